/*
 * A prompt that offers up to two choices plus cancel, with the title and labels chosen by type.
 * Choice 1 or 2 reports the byte 1 or 2 to the optional listener and then dismisses. Cancel
 * dismisses without a callback.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog;

/**
 * 多个选择框
 */
public class MoreChoiceDialog extends PositionedDialog implements View.OnClickListener {
	/**
	 * Read only in setupViews to choose the texts. It is never sent to the listener.
	 */
	private int type;
	private TextView titleView;
	private TextView choice1View;
	private TextView choice2View;
	private TextView cancelView;
	private ChoiceListener listener;
	
	/**
	 * 多个选择框
	 * @param type 1,删除好友；2，不再关注；3，两个共存；4,文件处理方式；5,入队申请；6,入队邀请
	 */
	public MoreChoiceDialog(Context context, int type, ChoiceListener listener) {
		super(context);
		this.type=type;
		this.listener=listener;
		// setupViews branches on type, so type must be assigned before this call.
		setupViews(context);
	}
	
	private void setupViews(Context context) {
		setContentView(R.layout.dialog_more_choice);
		titleView=(TextView) findViewById(R.id.tvTitle);
		choice2View=(TextView) findViewById(R.id.tvChoice2);
		choice1View=(TextView) findViewById(R.id.tvChoice1);
		cancelView=(TextView) findViewById(R.id.tvCancel);
		choice2View.setOnClickListener(this);
		choice1View.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		
		// Types outside 1 to 6 fall through to the plain delete-friend prompt. Type 2 and that
		// fallback hide choice 2, so only choice 1 can be reported.
		if (type==4) {//有多个附件
			titleView.setText("部分兴趣点有多个附件，请选择：");
			choice1View.setText("保存为多个标注点");
			choice2View.setText("仅第一个附件保存为标注点");
		}else if (type==1) {//删除好友
			titleView.setText("确定删除好友，同时不再关注Ta？");
			choice1View.setText("仅删除好友");
			choice2View.setText("删除好友并取消关注");
		}else if (type==2) {//不再关注
			titleView.setText("确定不再关注此人？");
			choice1View.setText(context.getString(R.string.confirm));
			choice2View.setVisibility(View.GONE);
		}else if (type==3) {//两个共存
			titleView.setText("确定不再关注此人，同时从好友列表删除Ta？");
			choice1View.setText(context.getString(R.string.only_cancel_follow));
			choice2View.setText("取消关注并删除好友");
		}else if (type==5 || type==6) {//入队申请、入队邀请：1 同意，2 拒绝
			titleView.setText(type==5 ? "处理入队申请" : "处理入队邀请");
			choice1View.setText("同意");
			choice2View.setText("拒绝");
		}else {//删除好友
			titleView.setText("确定删除好友？");
			choice1View.setText(context.getString(R.string.confirm));
			choice2View.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tvChoice1:// 选择1
			// The listener is optional. The dialog dismisses whether or not one is set.
			if (listener!=null) {
				listener.onChoiceSelected((byte)1);
			}
			dismiss();
			break;
		case R.id.tvChoice2:// 选择2
			if (listener!=null) {
				listener.onChoiceSelected((byte)2);
			}
			dismiss();
			break;
			
		case R.id.tvCancel:// 取消
			dismiss();
			break;

		default:
			break;
		}
	}
	
	/**
	 * The reported byte is the button position, not a meaning. Callers interpret it by the type
	 * they passed, so for type 1 a 2 means delete the friend and unfollow.
	 */
	public interface ChoiceListener {
		/**
		 * @param type 1,选择1;2，选择2;
		 */
		void onChoiceSelected(byte type);
	}
	
}
