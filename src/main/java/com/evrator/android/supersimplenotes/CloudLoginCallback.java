package com.evrator.android.supersimplenotes;

import android.os.Bundle;

/**
 * Login callback for restore: it stores the token, then lists the cloud backups.
 */
class CloudLoginCallback implements com.baidu.a.d {
    final GoodNotes notes;

    CloudLoginCallback(GoodNotes note) {
        notes = note;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(Bundle values) {
        String token = values.getString("access_token");
        // Unlike CloudAuthCallback, no token time is recorded here.
        notes.app.setAccessToken(token);
        notes.listCloudBackups();
    }

    @Override
    public void a(String message) {
        notes.showToast(message);
    }

}
