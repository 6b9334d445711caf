/*
 * A menu dialog with two to four buttons. The layout is chosen by which trailing labels are null,
 * and layouts and ids are looked up by name through MResource. The buttons are public so the
 * caller wires their listeners, and show installs the inflated view after the base dialog is
 * created.
 */
package com.dradebex.hailiaosdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dradebex.hailiaosdk.MResource;

/**显示菜单的对话框*/
public class MenuDialog extends AlertDialog {

	private View mView;
	private Context context;
	public Button button01;
	public Button button02;
	public Button button03;
	public Button button04;

	public MenuDialog(Context context, String name1, String name2, String name3, String name4) {
		super(context);
		this.context = context;
		init(name1, name2, name3, name4);
	}

	protected MenuDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	protected MenuDialog(Context context) {
		super(context);
	}

	private void init(String name1, String name2, String name3, String name4) {
		LayoutInflater mInflater = (LayoutInflater)this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
		// A non-null name4 selects the four-button layout, which also sets button03 from name3,
		// even if it is null. For example, ("A","B",null,null) falls through to the two-button
		// layout, and button03 and button04 stay null.
		if(name4 != null){
			mView = mInflater.inflate(MResource.getIdByName(context, "layout", "dialog_menu_fourchosen"), null);
			
			button04 = (Button)mView.findViewById(MResource.getIdByName(context, "id", "menu_button4"));
			button04.setText(name4);
			
			button03 = (Button)mView.findViewById(MResource.getIdByName(context, "id", "menu_button3"));
			button03.setText(name3);
		}
		else if(name3 != null){
			mView = mInflater.inflate(MResource.getIdByName(context, "layout", "dialog_menu_threechosen"), null);
			
			button03 = (Button)mView.findViewById(MResource.getIdByName(context, "id", "menu_button3"));
			button03.setText(name3);
		}
		else{
			mView = mInflater.inflate(MResource.getIdByName(context, "layout", "dialog_menu_twochosen"), null);
			
		}

		// All three layouts are expected to contain menu_button1 and menu_button2.
		button01 = (Button)mView.findViewById(MResource.getIdByName(context, "id", "menu_button1"));
		button02 = (Button)mView.findViewById(MResource.getIdByName(context, "id", "menu_button2"));

		button01.setText(name1);
		button02.setText(name2);
	}

	/**
	 * Set after super.show because AlertDialog installs its own layout on first creation. With the
	 * protected constructors mView stays unset.
	 */
	public void show() {
		super.show();
		setContentView(mView);
	}
	
}
