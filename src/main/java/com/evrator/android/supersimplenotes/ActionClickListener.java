/*
 * View click listener whose only action is asking the GoodNotes activity to share the app.
 */
package com.evrator.android.supersimplenotes;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final GoodNotes notes;

    ActionClickListener(GoodNotes notes) {
        this.notes = notes;
    }

    @Override
    public void onClick(View v) {
        notes.shareApp();
    }

}
