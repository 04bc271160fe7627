/*
 * Feedback form: submitFeedback reads the content and the optional contact field, refuses empty
 * content with an alert, and otherwise starts a FeedbackSubmitThread with both strings and a
 * visible progress dialog.
 */
package com.evrator.android.util;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class Feedback extends UtilActivity {

  /**
   * Content is required; contact is read only after that check and may be empty. The dialog is
   * still showing when this method returns, and the thread receives it.
   */
  final void submitFeedback() {
    String content = ((TextView) findViewById(R.id.feedback_content)).getText().toString();
    if (Utils.isEmpty(content)) {
      Utils.showAlert(this, getString(R.string.msg_feedback_empty));
      return;
    }
    String contact = ((TextView) findViewById(R.id.feedback_contact)).getText().toString();
    ProgressDialog progressDialog =
        Utils.showProgress(this, getString(R.string.msg_progress_submit_feedback));
    new FeedbackSubmitThread(this, contact, content, progressDialog).start();
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.feedback);
    TextView submitButton = (TextView) findViewById(R.id.submit_feedback);
    submitButton.setOnClickListener(new FeedbackClickListener(this));
    ActionBar actionBar = getSupportActionBar();
    actionBar.setTitle(getString(R.string.label_feedback));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    String label = getString(R.string.label_finish);
    // The only action is finish, shown in the action bar when there is room.
    menu.add(label).setIcon(R.drawable.ic_back).setOnMenuItemClickListener(
        new FinishMenuItemListener(this)).setShowAsAction(
        MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
    return true;
  }

}
