/*
 * Runs a cloud client request off the UI thread with a progress dialog shown from the constructor.
 * With a localPath, it uploads that file to remoteDir under remoteName. With a null localPath, it
 * makes the single-argument client call with remoteName alone. onPostExecute dismisses the dialog
 * and shows an alert: the error text on failure, and a success message only after an upload.
 */
package com.evrator.android.supersimplenotes.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.baidu.pcs.error.PcsKnownException;
import com.baidu.pcs.http.PcsIoException;
import com.evrator.android.supersimplenotes.GoodNotes;
import com.evrator.android.supersimplenotes.NoteApplication;
import com.evrator.android.util.Utils;

public class UploadTask extends AsyncTask {
    private com.baidu.b.a_2 client;
    private String localPath;
    private String remoteDir;
    private String remoteName;
    private GoodNotes notes;
    private final ProgressDialog progressDialog;
    
    /**
     * Empty until a failure replaces it with the exception's message, which may be null.
     */
    String errorMessage = "";

    public UploadTask(GoodNotes notes, com.baidu.b.a_2 client, String localPath,
            String remoteDir, String remoteName) {
        this.client = client;
        this.localPath = localPath;
        this.remoteDir = remoteDir;
        this.remoteName = remoteName;
        this.notes = notes;
        progressDialog = new ProgressDialog(notes);
        progressDialog.setMessage("正在上传数据 ...");
        progressDialog.show();
    }

    private NoteApplication getNoteApp() {
        return (NoteApplication)NoteApplication.getInstance();
    }

    protected Boolean upload(Object params[]) {
        boolean ret = false;
        try {
            // The null check on localPath chooses the operation here and again in finishUpload, so
            // the two checks must stay in agreement.
            if (localPath != null) {
                Log.i("PcsAndroidDemo",
                        "Upload " + localPath + " to " + remoteDir + "/" + remoteName);
                client.a(localPath, remoteDir, remoteName);
                // Also set on success, although finishUpload reads errorMessage only when upload
                // returned false.
                errorMessage = "备份成功!";
            } else {
                Log.i("PcsAndroidDemo", "mkdir " + remoteName);
                client.a(remoteName);
            }
            ret = true;
        } catch (PcsKnownException e) {
            e.printStackTrace();
            errorMessage = e.errorMsg;
            // When the error's errorCode equals 110, the app's auth-error handler also runs.
            if (e.errorCode == 110L) {
                getNoteApp().handleAuthError();
            }
            ret = false;
        } catch (PcsIoException e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            ret = false;
        }
        return ret;
    }

    protected void finishUpload(Boolean success) {
        progressDialog.dismiss();
        if (!success.booleanValue()) {
            // A null message from either exception is replaced by a generic upload-error text
            // before ",请重试!" is appended.
            if (errorMessage == null) {
                errorMessage = "上传错误";
            }
            Utils.showAlert(notes, errorMessage + ",请重试!");
        } else {
            // After a successful call without a local file, no alert is shown.
            if (localPath != null) {
                Utils.showAlert(notes, "备份成功!");
            }
        }
    }

    @Override
    protected Object doInBackground(Object params[]) {
        return upload(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishUpload((Boolean)result);
    }

}
