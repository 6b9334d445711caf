/*
 * Shows a one-time rating prompt with three buttons: rate in the app market, send feedback, or
 * close. The only way to open it is showIfNeeded, which checks the network and a saved flag before
 * building the dialog. Each button logs the click, dismisses the dialog, and then starts its own
 * action.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.util.NetworkUtils;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog;
import com.pelbevik.evrorel.tools.utils.FeedbackUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

/**评分对话框
 */
public class GradeDialog extends PositionedDialog implements View.OnClickListener
{

	private TextView marketButton;
	private TextView opinionView;
	private TextView closeButton;
	private Context context;

	/**
	 * Private, so callers must go through showIfNeeded and its network and flag checks.
	 */
	private GradeDialog(Context context)
	{
		super(context);
		setContentView(R.layout.dialog_grade);
		this.context = context;
		marketButton = findViewById(R.id.tvAPPMarket);
		opinionView = findViewById(R.id.tvOpinion);
		closeButton = findViewById(R.id.tvColse);

		marketButton.setOnClickListener(this);
		opinionView.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	//网络可用且从未弹出过时才弹出，弹出后记录不再弹出
	public static void showIfNeeded(Context context){
		if(!NetworkUtils.isUseable()){
			return;
		}
		if(SpUtils.isScoreTipOpen()){
			return;
		}
		// The flag is saved before the dialog is shown, so the prompt is not shown again even if
		// the user only closes it.
		SpUtils.setScoreTipOpen(true);
		new GradeDialog(context).show();
	}

	@Override
	public void onClick(View v) {
		// Every click is logged, including close, before its action runs.
		BehaviorLogManager.getInstance().trackDialogClick(this, v);
		switch(v.getId()){
			case R.id.tvAPPMarket:
				dismiss();
				IntentUtil.goMarketToScore(context);
				break;
			case R.id.tvOpinion:
				dismiss();
				FeedbackUtil.openFeedbackActivity();
				break;
			case R.id.tvColse:
				dismiss();
				break;
		}
	}


}
