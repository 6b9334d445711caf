/*
 * A dialog with a message and two buttons, built from a layout and view ids looked up by name
 * through MResource. The buttons are public so the caller attaches its own listeners. show
 * installs the inflated view after the base dialog has been created.
 */
package com.dradebex.hailiaosdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dradebex.hailiaosdk.MResource;

/**
* 用于显示设置的对话框
*/
public class ConfigDialog extends AlertDialog {

	private View mView;
	private Context context;
	public TextView mTextView;
	public Button button_yes;
	public Button button_no;

	public ConfigDialog(Context context, String msg, String name1,String name2) {
		super(context);
		this.context = context;
		init(msg,name1,name2);
	}

	protected ConfigDialog(Context context) {
		super(context);
	}

	/**
	 * Reads this.context, so it needs the public constructor; the protected one skips it and
	 * leaves mView unset.
	 */
	private void init(String msg,String name1,String name2){
		LayoutInflater mInflater = (LayoutInflater)this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
		mView = mInflater.inflate(MResource.getIdByName(context, "layout", "dialog_config"), null);
		mTextView = (TextView)mView.findViewById(MResource.getIdByName(context, "id", "config_content"));

		button_yes = (Button)mView.findViewById(MResource.getIdByName(context, "id", "config_yes"));
		button_no = (Button)mView.findViewById(MResource.getIdByName(context, "id", "config_no"));
        // name1 labels the "no" button and name2 the "yes" button, the reverse of the parameter
        // order one might expect.
        button_no.setText(name1);
        button_yes.setText(name2);
		mTextView.setText(msg);
	}

	/**
	 * AlertDialog installs its own layout when it is first created inside super.show, so the
	 * custom view is set afterwards to replace it.
	 */
	public void show() {
		super.show();
		setContentView(mView);
	}
	
    
}
