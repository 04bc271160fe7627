/*
 * Shows a list of Note objects as rows with a title, a body preview and a relative time. A row
 * view is reused when one is offered, filled from the note at that position and tagged with the
 * note so click handlers can read it back. The application is reached through a weak reference for
 * colours and the preview length setting.
 */
package com.evrator.android.supersimplenotes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrator.android.util.Utils;

import java.lang.ref.WeakReference;
import java.util.List;

public class NoteListAdapter extends BaseAdapter {
	private List items;
	private WeakReference appRef;
	private LayoutInflater inflater;
	/**
	 * Read once in the constructor and shown instead of the body for any note with a non-empty
	 * password.
	 */
	private final String keepSecretText;

	public NoteListAdapter(List items, NoteApplication app) {
		this.items = items;
		appRef = new WeakReference(app);
		inflater = LayoutInflater.from(app);
		keepSecretText = app.getString(R.string.note_content_keep_secret);
	}

	private NoteApplication getApp() {
		return (NoteApplication) appRef.get();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		Note note = (Note) items.get(position);
		return note.getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Note note = (Note) items.get(position);
		View view;
		if (convertView == null)
			view = inflater.inflate(R.layout.readmode_bookmark_listitem, null);
		else
			view = convertView;

		TextView title = (TextView) view
				.findViewById(R.id.readmode_bookmark_list_title);
		title.setText(note.getTitle());
		// Notes with a positive order get the red title colour.
		title.setTextColor(getApp().getResources().getColor(
				note.getOrder() > 0 ? R.color.red : R.color.note_title));

		TextView des = (TextView) view
				.findViewById(R.id.readmode_bookmark_list_des);
		String content = note.getBody();
		String pass = note.getPassword();

		// With preview length 10, the body "abc\ndefghijkl" becomes "abc  defghijkl" (14
		// characters) and is cut to "abc  defgh ...". A length of 0 or less shows the whole body
		// on one line.
		if ((pass != null) && (pass.length() != 0)) {
			content = keepSecretText;
		} else {
			int length = getApp().getPreviewLength();
			content = content.replace("\n", "  ");
			if ((length > 0) && (content.length() > length))
				content = content.substring(0, length) + " ...";
		}
		des.setText(content);

		TextView date = (TextView) view
				.findViewById(R.id.readmode_bookmark_list_date);
		long updateTime = note.getUpdateTime();
		// An update time of 0 or less hides the date. Setting VISIBLE explicitly restores a reused
		// row whose date was hidden before.
		if (updateTime > 0L) {
			date.setVisibility(View.VISIBLE);
			date.setText(Utils
					.formatTimeAgo(updateTime));
		} else {
			date.setVisibility(View.GONE);
		}
		view.setTag(note);

		view.setVisibility(View.VISIBLE);
		return view;
	}
}
