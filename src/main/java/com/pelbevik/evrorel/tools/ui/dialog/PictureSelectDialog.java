/*
 * Lets the user pick a picture source, photograph or album, from a two-row list and reports the
 * tapped row to a PictureSourceListener before closing. The button bar is hidden, so tapping a row
 * is the only way to choose.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

public class PictureSelectDialog extends ButtonDialog {
	public PictureSelectDialog(Context context, final PictureSourceListener listener) {
		super(context);
		this.listener4 = listener;
		titleView.setText(context.getString(R.string.picture_select));
		hideButtonBar();
		// The adapter is built on a light-themed context, so its rows use that theme's text
		// styling.
		ContextThemeWrapper wrapper = new ContextThemeWrapper(context, android.R.style.Theme_Light);
		String[] strs = { context.getString(R.string.photograph),
				context.getString(R.string.photoalbum) };
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(wrapper,
				android.R.layout.simple_list_item_1, strs);
		ListView listView = new ListView(context);
		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position follows the order of strs: 0 is photograph, 1 is album. The dialog
				// closes on any tap, whether or not a listener is set.
				if (listener4 != null)
					listener4.itemSelected(position);
				dismiss();
			}
		});
		addView(listView);
	}

	private PictureSourceListener listener4;

	public interface PictureSourceListener {
		/** 0为拍照，1为从相册中选择 */
		void itemSelected(int position);
	}
}
