/*
 * Login dialog callback. On completion it stores the access_token without recording a time, then
 * lists the cloud backups. Errors become a toast, and cancelling is ignored.
 */
package com.evrator.android.supersimplenotes;

import android.os.Bundle;
import com.baidu.auth.DialogListener;

class CloudLoginCallback implements DialogListener {
    final GoodNotes notes;

    CloudLoginCallback(GoodNotes notes) {
        this.notes = notes;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Bundle values) {
        String token = values.getString("access_token");
        notes.app.setAccessToken(token);
        notes.listCloudBackups();
    }

    @Override
    public void onError(String message) {
        notes.showToast(message);
    }

}
