/*
 * Runs a cloud client request off the UI thread while a progress dialog, shown from the
 * constructor, stays visible. Depending on remoteFile.c(), it either fetches a result into
 * fileList or downloads the remote file to a fixed cache file. onPostExecute hands the result back
 * to GoodNotes: fileList goes to showCloudRestoreChoice and the local path goes to restoreFrom. On
 * failure, an alert shows the stored error message.
 */
package com.evrator.android.supersimplenotes.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.baidu.pcs.error.PcsKnownException;
import com.baidu.pcs.http.PcsIoException;
import com.baidu.b.b_2;
import com.evrator.android.supersimplenotes.GoodNotes;
import com.evrator.android.supersimplenotes.NoteApplication;
import com.evrator.android.util.Utils;

import java.io.File;
import java.util.List;

public class DownloadTask extends AsyncTask {

    private GoodNotes notes;

    private b_2 remoteFile;
    private com.baidu.b.a_2 client;

    private final ProgressDialog progressDialog;

    private String localPath;
    private List fileList;
    /**
     * Starts empty and is replaced by the exception's message on failure. That message can be
     * null, which finishDownload handles.
     */
    String errorMessage = "";

    public DownloadTask(GoodNotes notes, com.baidu.b.a_2 client,
            b_2 remote) {
        this.notes = notes;
        this.client = client;
        remoteFile = remote;
        progressDialog = new ProgressDialog(notes);
        // The dialog text depends on the same c() check that download later uses to choose its
        // request.
        if (remote.c()) {
            progressDialog.setMessage("获取目录 " + remote.a());
        } else {
            progressDialog.setMessage("下载 " + remote.a());
        }
        progressDialog.show();
    }

    private NoteApplication getNoteApp() {
        return (NoteApplication)NoteApplication.getInstance();
    }

    protected Boolean download(Object params[]) {
        boolean ret = false;
        String source = remoteFile.a();
        try {
            Log.i("Downloader", "Get " + remoteFile.a());
            if (remoteFile.c()) {
                // Fills fileList with the client's result for the source, passing the fixed
                // arguments "time", "sc", 0 and 5.
                fileList = client.a(source, "time", "sc", 0, 5);
                ret = true;
            } else {
                File sdDir = getNoteApp().getCacheDir();
                // Every download overwrites the same file in the app cache directory, and
                // localPath keeps its absolute path for finishDownload.
                File dest = new File(sdDir, "ssn_restore_file.txt");
                localPath = dest.getAbsolutePath();
                client.a(source, localPath);
                ret = true;
            }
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

    protected void finishDownload(Boolean success) {
        progressDialog.dismiss();
        if (!success.booleanValue()) {
            // A null message from either exception is replaced by a generic download-error text
            // before ",请重试!" is appended.
            if (errorMessage == null) {
                errorMessage = "下载错误";
            }
            Utils.showAlert(notes, errorMessage + ",请重试!");
        } else {
            if (remoteFile.c()) {
                notes.showCloudRestoreChoice(fileList);
            } else {
                notes.restoreFrom(localPath);
            }
        }
    }

    @Override
    protected Object doInBackground(Object params[]) {
        return download(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishDownload((Boolean)result);
    }

}
