/*
 * AlertDialog that shows a title and a scrollable message in a custom layout and passes its two
 * buttons to a ConfirmCallback. The constructor only stores the texts, and onCreate builds the
 * view. It sets the layout, shows the primary section and hides the secondary one, inflates the
 * message panel into the content frame, and wires OK to ConfirmClickListener (code 1) and cancel
 * to CancelClickListener (code 2). The callback is read at click time, so it can be set at any
 * point before a button is pressed. The buttons do not dismiss the dialog; the callback must do
 * so.
 */
package com.evrator.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextDialog extends AlertDialog {

	private String title, message;
	protected FrameLayout container;
	protected LayoutInflater inflater;
	ConfirmCallback callback;

	protected TextDialog(Context context, String title, String message) {
		super(context);
		this.title = title;
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(LayoutIds.dialog);
		LinearLayout primary = (LinearLayout) findViewById(ViewIds.primaryLayout);
		LinearLayout secondary = (LinearLayout) findViewById(ViewIds.secondaryLayout);
		primary.setVisibility(View.VISIBLE);
		secondary.setVisibility(View.GONE);
		
		// set the dialog title
		((TextView) findViewById(ViewIds.titleText)).setText(this.title);
		inflater = LayoutInflater.from(this.getContext());
		LinearLayout viewPanel = (LinearLayout) inflater.inflate(LayoutIds.dialogMessage, null, false);
		TextView textView = (TextView) viewPanel.findViewById(ViewIds.messageText);
		textView.setText(this.message);
		// Makes the message TextView scroll by touch, so long text can be read within the panel.
		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		container = (FrameLayout) findViewById(ViewIds.contentFrame);
		container.addView(viewPanel);
		((TextView) findViewById(ViewIds.okButton)).setOnClickListener(new ConfirmClickListener(this));
		((TextView) findViewById(ViewIds.cancelButton)).setOnClickListener(new CancelClickListener(this));
	}

}
