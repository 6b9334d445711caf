/*
 * Shows a list of report reasons and forwards the chosen one to ReportContentActivity. start packs
 * the target and report details into an intent, and onCreate reads them back into fields and binds
 * the seven selector icons. Clicking a reason marks its icon, maps it to a report type byte and
 * launches the content screen for a result. When that screen returns RESULT_OK, this one finishes
 * as well.
 */
package com.pelbevik.evrorel.tools.ui.activity.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

public class ReportInfoActivity extends TemplateActivity {

	/**
	 * Request code for the content screen; onActivityResult matches it to finish after a
	 * successful report.
	 */
	public static final int REPORT_REQUEST_CODE=11;
    public static final String EXTRA_REPORT_USER_ID="EXTRA_REPORT_USER_ID";     //被举报用户Id
    public static final String EXTRA_TARGET_USER_ID = "EXTRA_TARGET_USER_ID";
    public static final String EXTRA_MESSAGE_TIME = "EXTRA_MESSAGE_TIME";
    public static final String EXTRA_TARGET_TYPE ="EXTRA_TARGET_TYPE";          //举报目标类型
    public static final String EXTRA_REPORT_WEB_URL = "EXTRA_REPORT_WEB_URL";   //被举报对象的网页地址

    /**
     * Check-mark icons, one per reason row; after selectReason runs, at most one of them is
     * visible.
     */
    private ImageView reasonSelector1;
	private ImageView reasonSelector2;
	private ImageView reasonSelector3;
	private ImageView reasonSelector4;
	private ImageView reasonSelector5;
	private ImageView reasonSelector6;
	private ImageView reasonSelector7;

	private long targetUserId;
	private long reportUserId;
	private int targetType;
	private long messageTime;
	private String reportWebUrl;

	/**
	 * Maps reason numbers 1 to 5 to types 0 to 4, but 6 maps to 6 and 7 maps to 5. Any other
	 * number shows no icon and still launches the report with type 0.
	 */
	private void selectReason(int id){
		hideAllReasonSelectors();
		int type = 0;
		switch (id) {
		case 1:
			reasonSelector1.setVisibility(View.VISIBLE);
			type = 0;
			break;
		case 2:
			reasonSelector2.setVisibility(View.VISIBLE);
			type = 1;
			break;
		case 3:
			reasonSelector3.setVisibility(View.VISIBLE);
			type = 2;
			break;
		case 4:
			reasonSelector4.setVisibility(View.VISIBLE);
			type =3;
			break;
		case 5:
			reasonSelector5.setVisibility(View.VISIBLE);
			type = 4;
			break;
		case 6:
			reasonSelector6.setVisibility(View.VISIBLE);
			type =6;
			break;
		case 7:
			reasonSelector7.setVisibility(View.VISIBLE);
			type = 5;
			break;
		default:
			break;
		}
        // targetUserId is passed as the report target id. A launch happens on every click, so
        // choosing another reason after coming back opens a new report screen.
        ReportContentActivity.startReport(this,targetUserId,reportUserId,(byte)type,targetType,messageTime,reportWebUrl,REPORT_REQUEST_CODE);
	}

	/**
	 * Both overloads launch through IntentUtil rather than startActivityForResult, so the caller
	 * receives no result from this screen.
	 */
	public static void start(Context context, long targetUserId, long reporUserId, int targetType, long messageTime,String urlPath) {
		Intent intent = new Intent();
		intent.setClass(context, ReportInfoActivity.class);
		intent.putExtra(EXTRA_TARGET_USER_ID, targetUserId);
		intent.putExtra(EXTRA_REPORT_USER_ID, reporUserId);
		intent.putExtra(EXTRA_TARGET_TYPE, targetType);
		intent.putExtra(EXTRA_MESSAGE_TIME,messageTime);
		intent.putExtra(EXTRA_REPORT_WEB_URL,urlPath);
		IntentUtil.startActivity(context, intent);
	}
    /**
     * Shortcut with no message time, which is later replaced by the send time, and an empty web
     * URL.
     */
    public static void start(Context context, long targetUserId, long reporUserId, int targetType) {
        start(context, targetUserId, reporUserId, targetType,0,"");
    }

	/**
	 * Absent extras default to 0 and an empty URL; these values are passed on unchanged to the
	 * content screen.
	 */
	private void readIntentExtras() {
		targetUserId = getIntentLong(EXTRA_TARGET_USER_ID, 0);
		reportUserId= getIntentLong(ReportInfoActivity.EXTRA_REPORT_USER_ID, 0);
		targetType = getIntentInteger(ReportInfoActivity.EXTRA_TARGET_TYPE, 0);
		messageTime=getIntentLong(ReportInfoActivity.EXTRA_MESSAGE_TIME,0L);
        reportWebUrl=getIntentString(ReportInfoActivity.EXTRA_REPORT_WEB_URL,"");
	}

	/**
	 * Hides every icon first so that a new selection replaces the previous one.
	 */
	private void hideAllReasonSelectors() {
		reasonSelector1.setVisibility(View.GONE);
		reasonSelector2.setVisibility(View.GONE);
		reasonSelector3.setVisibility(View.GONE);
		reasonSelector4.setVisibility(View.GONE);
		reasonSelector5.setVisibility(View.GONE);
		reasonSelector6.setVisibility(View.GONE);
		reasonSelector7.setVisibility(View.GONE);
	}
	private void setupViews() {
		titleBar.setTitle(getString(R.string.report));
        titleBar.addBackButton(ReportInfoActivity.this);
		// The selectors must be bound before any reason click, since hideAllReasonSelectors uses
		// all seven.
		reasonSelector1 = getViewById(R.id.report_sel1);
		reasonSelector2 = getViewById(R.id.report_sel2);
		reasonSelector3 = getViewById(R.id.report_sel3);
		reasonSelector4 = getViewById(R.id.report_sel4);
		reasonSelector5 = getViewById(R.id.report_sel5);
		reasonSelector6 = getViewById(R.id.report_sel6);
		reasonSelector7 = getViewById(R.id.report_sel7);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as backing out of the content screen, keeps this screen open so
		// that another reason can be chosen.
		if(requestCode==REPORT_REQUEST_CODE && resultCode== Activity.RESULT_OK){
			finish();
		}
	}

	/**
	 * Logs each click, then sends the seven reason rows to selectReason and the note row to an
	 * informational dialog with empty callbacks.
	 */
	public void onClick(View v){
	    BehaviorLogManager.getInstance().trackActivityClick(mActivity,v);
		switch (v.getId()) {
		case R.id.report_reason1:
			selectReason(1);
			break;
		case R.id.report_reason2:
			selectReason(2);
			break;
		case R.id.report_reason3:
			selectReason(3);
			break;
		case R.id.report_reason4:
			selectReason(4);
			break;
		case R.id.report_reason5:
			selectReason(5);
			break;
		case R.id.report_reason6:
			selectReason(6);
			break;
		case R.id.report_reason7:
			selectReason(7);
			break;
		case R.id.report_note:
			MessageDialog.showTextDialogWithoutNeutral(this, getString(R.string.report_note), getString(R.string.report_note_content), new ButtonDialog.ButtonListener() {
				public void ok() {
				}

				public void cancel() {
				}
			});
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_info);
		readIntentExtras();
		setupViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
