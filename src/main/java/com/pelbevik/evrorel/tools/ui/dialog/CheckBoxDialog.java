/*
 * Builds a dialog that shows a title, a tip text and one pre-set check box, then reports to the
 * caller's listener when ok or cancel is pressed, handing over the box state as read at the moment
 * of confirming.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

/**
* @描述:复选框对话框
*/
public class CheckBoxDialog extends ButtonDialog{
	
	/**
	 * 复选框对话框回调监听
	 */
	public interface CheckBoxDialogListener{
		void ok(boolean isChecked);
		void cancel();
	}
	
	public CheckBoxDialog(Context context,String title,String checkBoxTitle,String tip,boolean isUsing,final CheckBoxDialogListener listener) {
		super(context);
		addLayout(R.layout.dialog_check_box_show_text);
		final CheckBox checkBox=(CheckBox)findViewById(R.id.checkBox);
		TextView textView=(TextView)findViewById(R.id.tvText);
		setTitle(title);
		checkBox.setText(checkBoxTitle);
		checkBox.setChecked(isUsing);
		textView.setText(tip);
		setListener(new ButtonListener() {
			@Override
			public void ok() {
				// Reads the box when ok fires rather than at construction, so the user's toggles
				// are included; a null listener makes both buttons report nothing.
				if(listener!=null)
					listener.ok(checkBox.isChecked());
			}
			@Override
			public void cancel() {
				if(listener!=null)
					listener.cancel();
			}
		});
	}
}
