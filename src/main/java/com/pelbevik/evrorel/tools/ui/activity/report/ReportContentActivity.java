/*
 * Collects a free-text description for a report and sends it to the server. In onCreate,
 * readIntentExtras copies the launch extras into fields, then setupViews wires the title bar and
 * the text box. Tapping the title bar's commit text builds a ReportInfo from those fields and the
 * typed text, then passes it to submitReport. After a successful submit, the activity returns
 * RESULT_OK to the caller that launched it through startReport.
 */
package com.pelbevik.evrorel.tools.ui.activity.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.pelbevik.android.entity.input.ReportInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.FriendProxy;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

public class ReportContentActivity extends TemplateActivity {


    /**
     * Intent extra keys written by startReport and read by readIntentExtras; both sides must use
     * these same constants, or the values fall back to their defaults.
     */
    public static final String EXTRA_REPORTTYPE = "EXTRA_REPORTTYPE";                       //举报类型
    public static final String EXTRA_REPORTTARGET_ID = "EXTRA_REPORTTARGET_ID";             //举报目标Id
    public static final String EXTRA_REPORT_USER_ID = "EXTRA_REPORT_USER_ID";               //举报目标用户Id
    public static final String EXTRA_TARGET_TYPE = "EXTRA_TARGET_TYPE";                     //被举报目标类型
    public static final String EXTRA_MESSAGE_TIME = "EXTRA_MESSAGE_TIME";
    public static final String EXTRA_REPORT_WEB_URL = "EXTRA_REPORT_WEB_URL";               //网页地址

    /**
     * Report parameters copied from the launch intent; each stays at 0, or an empty URL, when its
     * extra is absent.
     */
    private long reportTargetId = 0;
    private byte reportType = (byte) 0x0;
    private long reportUserId;
    private int targetType;
    private long messageTime;
    private String reportWebUrl;

    private EditText contentEdit;

    /**
     * The user id is set only when AuthManager holds an AuthInfo; otherwise it keeps ReportInfo's
     * default.
     */
    private ReportInfo buildReportInfo() {
        ReportInfo reportInfo = new ReportInfo();
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if (authInfo != null) {
            reportInfo.userId = authInfo.userId;
        }
        reportInfo.reportTargetId = reportTargetId;
        reportInfo.reportUserId=reportUserId;
        reportInfo.reportType = reportType;
        reportInfo.targetType=targetType;
        reportInfo.reportContent = contentEdit.getText().toString();
        // A message time of 0 or below means none was given, so the current clock time is sent
        // instead; for example, startReport called with 0 yields System.currentTimeMillis() at the
        // moment of submit.
        reportInfo.messagetime=messageTime>0?messageTime:System.currentTimeMillis();
        reportInfo.productType= (byte) 0;
        reportInfo.reportWebUrl=reportWebUrl;
        return reportInfo;
    }

    /**
     * Must run before setupViews and any submit, because buildReportInfo reads these fields.
     */
    private void readIntentExtras() {
        reportTargetId=getIntentLong(EXTRA_REPORTTARGET_ID,0L);
        reportUserId=getIntentLong(EXTRA_REPORT_USER_ID,0L);
        reportType = getIntentByte(EXTRA_REPORTTYPE, (byte) 0);
        targetType=getIntentInteger(EXTRA_TARGET_TYPE,0);
        messageTime=getIntentLong(EXTRA_MESSAGE_TIME,0);
        reportWebUrl=getIntentString(EXTRA_REPORT_WEB_URL,"");
    }

    private void setupViews() {
        titleBar.setTitle(getString(R.string.report));
        titleBar.addBackButton(ReportContentActivity.this);
        // The report is built before submitReport checks for empty text, so a rejected attempt
        // builds an object that is then thrown away.
        titleBar.addRightText(getString(R.string.report_reason_commit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportInfo reportInfo = buildReportInfo();
                submitReport(reportInfo);
            }
        });

        contentEdit = (EditText) findViewById(R.id.et_report_content);

    }

	/**
	 * Logs the click, then shows an informational dialog for the note view; both of its button
	 * callbacks are empty.
	 */
	public void onClick(View v){
		BehaviorLogManager.getInstance().trackActivityClick(mActivity,v);
		switch (v.getId()) {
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
        setContentView(R.layout.activity_report_content);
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
    /**
     * Launches this screen for a result, with every report parameter as an extra; the requestCode
     * returns in the caller's onActivityResult, and RESULT_OK comes only after a successful
     * submit.
     */
    public static void startReport(Activity activity,long reportingTargetId,long reportUserId,byte type,int targetType,long messageTime,String reportwebUrl,int requestCode){
        Intent intent=new Intent();
        intent.setClass(activity,ReportContentActivity.class);
        intent.putExtra(EXTRA_REPORTTARGET_ID,reportingTargetId);
        intent.putExtra(EXTRA_REPORT_USER_ID,reportUserId);
        intent.putExtra(EXTRA_REPORTTYPE,type);
        intent.putExtra(EXTRA_TARGET_TYPE,targetType);
        intent.putExtra(EXTRA_MESSAGE_TIME,messageTime);
        intent.putExtra(EXTRA_REPORT_WEB_URL,reportwebUrl);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Reads the text again and rejects zero-length content with a prompt; text made only of spaces
     * still passes, since only isEmpty is checked.
     */
    private void submitReport(ReportInfo reportInfo) {
        String content = contentEdit.getText().toString();
        if(content.isEmpty()){
            MessageDialog.showTextDialogWithoutNeutral(this, getString(R.string.prompt), "请描述被举报人的恶意行为！", new ButtonDialog.ButtonListener() {
                public void ok() {
                }

                public void cancel() {
                }
            });
            return;
        }
        if (reportInfo != null) {
            // The loading indicator covers the network call and is dismissed in the callback after
            // either result dialog is shown.
            showLoading("正在提交...");
            FriendProxy.reportUser(this, reportInfo,new HttpCallback<String>() {

                @Override
                public void onAfterUIThread(@Nullable String data, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
                    // An error code of 0 means success; any other code shows the failure string
                    // followed by the server's error description.
                    if (errorCode == 0) {
                        MessageDialog.showTextDialogWithoutNeutral(ReportContentActivity.this, getString(R.string.prompt), "你的举报已提交审核，感谢你的支持！", new ButtonDialog.ButtonListener() {
                            public void ok() {
                            }

                            // Only the success dialog's cancel callback sets RESULT_OK and
                            // finishes, which in turn lets ReportInfoActivity close too.
                            public void cancel() {
                                Intent intent=new Intent();
                                setResult(RESULT_OK,intent);
                                ReportContentActivity.this.finish();
                            }
                        });
                    } else {
                        MessageDialog.showTextDialogWithoutNeutral(ReportContentActivity.this, getString(R.string.prompt), getResources().getString(R.string.user_report_fail) + errorDesc, new ButtonDialog.ButtonListener() {
                            public void ok() {
                            }

                            public void cancel() {
                            }
                        });
                    }
                    dismissLoading();
                }
            });
        }
    }
}
