/*
 * Authorization dialog callback. On completion it stores the returned access_token and the current
 * time in the application, then starts the netdisk upload. Errors are shown as a toast, and
 * cancelling does nothing.
 */
package com.evrator.android.supersimplenotes;

import android.os.Bundle;
import com.baidu.auth.DialogListener;

class CloudAuthCallback implements DialogListener {
    final GoodNotes notes;
    CloudAuthCallback(GoodNotes notes) {
        this.notes = notes;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Bundle values) {
        String token = values.getString("access_token");
        notes.app.setAccessToken(token);
        notes.app.setAccessTokenTime(System.currentTimeMillis());
        notes.uploadToNetdisk();
    }

    @Override
    public void onError(String message) {
        notes.showToast(message);
    }

}
