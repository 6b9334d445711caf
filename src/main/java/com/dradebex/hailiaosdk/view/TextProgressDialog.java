/*
 * A progress dialog whose content is swapped for a layout looked up by resource name at runtime.
 * The constructor inflates that layout and finds its text view once, setTextView changes the
 * message, and show installs the layout.
 */
package com.dradebex.hailiaosdk.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dradebex.hailiaosdk.MResource;

public class TextProgressDialog extends ProgressDialog {
	private Context context;
	private View mView;
	public TextView mTextView;
	public TextProgressDialog(Context context) {
		super(context);
		this.context = context;
		init(); 
	}
	private void init(){
		mView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(MResource.getIdByName(getContext(), "layout", "view_progressbar"), null);
		mTextView = (TextView) mView.findViewById(MResource.getIdByName(getContext(), "id", "text_progressbar"));
		setCanceledOnTouchOutside(false);
	}
	public void setTextView(String text){
		mTextView.setText(text);
	}
	@Override
	public void show() {
		super.show();
		// setContentView runs after super.show, so the inflated layout replaces the default
		// progress content each time the dialog is shown.
		setContentView(mView);
	}
}
