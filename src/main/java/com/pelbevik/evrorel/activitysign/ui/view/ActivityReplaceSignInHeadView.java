/*
 * Lets the user type a phone number or personal id, or start a QR scan, and turns each typed code
 * into a saved ReplaceSignIn for one of the sign-ins the host supplies. The host passes those
 * sign-ins through setSignInInfo, which also enables or disables the two buttons. On submit,
 * onClick checks the text and picks phone or personal-id handling. That handler then uses the only
 * sign-in or asks the user to pick one in a ListSelectDialog, saves the record and clears the box.
 * Scanning is handed to CaptureActivity.
 */
package com.pelbevik.evrorel.activitysign.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelbevik.evrorel.activitysign.db.dao.ReplaceSignInDbManager;
import com.pelbevik.evrorel.activitysign.model.ActivitySignIn;
import com.pelbevik.evrorel.activitysign.model.ReplaceSignIn;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.qrcode.activity.CaptureActivity;
import com.pelbevik.evrorel.tools.ui.dialog.base.ListSelectDialog;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 代签到头部视图
 */
public class ActivityReplaceSignInHeadView extends LinearLayout implements View.OnClickListener {
    private View     idAndPhoneButton;
    private View     qrCodeButton;
    private EditText idAndPhoneEdit;
    private View listTipView;

    /**
     * Request code passed when launching CaptureActivity, so the host activity can match it
     * against incoming results.
     */
    public static final int REQUEST_CODE_CAPTURE = 567;
    /**
     * Starts empty, so a submit before setSignInInfo does nothing; setSignInInfo replaces this
     * reference with the caller's list rather than copying it.
     */
    List<ActivitySignIn> signInList = new ArrayList<>();

    public ActivityReplaceSignInHeadView(Context context) {
        super(context);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnIdAndPhone:
                // Empty input shows a toast and stops; text that StringUtils.isPhoneNumber accepts
                // is handled as a phone number, anything else as a personal id.
                String text = EditTextUtil.getText(idAndPhoneEdit);
                if (text == null || TextUtils.isEmpty(text)) {
                    ToastUtil.showToastInfo("请先输入编码", false);
                    return;
                } else if (StringUtils.isPhoneNumber(text)) {
                    signInByPhone(text);
                } else {
                    signInByPersonalId(text);
                }
                break;
            case R.id.btnQrCode:
                // The context is cast to Activity, so this view must be created with an Activity
                // context or the cast throws ClassCastException.
                CaptureActivity.startForResult((Activity) getContext(), REQUEST_CODE_CAPTURE);
                break;
        }
    }

    /**
     * Sets all three controls regardless of signInList, unlike setSignInInfo, which only touches
     * the two buttons.
     */
    public void setEnable(boolean enable) {
        idAndPhoneEdit.setEnabled(enable);
        idAndPhoneButton.setEnabled(enable);
        qrCodeButton.setEnabled(enable);
    }

    public void setListTipVisiable(boolean boo){
        // GONE rather than INVISIBLE, so the hidden tip takes no layout space.
        listTipView.setVisibility(boo?View.VISIBLE:View.GONE);
    }

    public void setSignInInfo(List<ActivitySignIn> signInList){
        this.signInList =signInList;
        // A null or empty list disables both buttons; the edit box keeps whatever state it had.
        if (this.signInList != null && this.signInList.size() > 0) {
            idAndPhoneButton.setEnabled(true);
            qrCodeButton.setEnabled(true);
        }else{
            idAndPhoneButton.setEnabled(false);
            qrCodeButton.setEnabled(false);
        }
    }

    private void initView() {
        // Inflating with attachToRoot true makes the layout's views children of this one, so the
        // findViewById calls below find them; both constructors run this before any field is used.
        LayoutInflater.from(getContext()).inflate(R.layout.headview_activity_replace_signin, this, true);
        setOrientation(LinearLayout.VERTICAL);
        idAndPhoneEdit = (EditText) findViewById(R.id.etIdAndPhone);
        idAndPhoneButton = findViewById(R.id.btnIdAndPhone);
        qrCodeButton = findViewById(R.id.btnQrCode);
        listTipView = findViewById(R.id.tvListTip);
        idAndPhoneButton.setOnClickListener(this);
        qrCodeButton.setOnClickListener(this);
    }

    public void clearInput() {
        idAndPhoneEdit.setText("");
    }

    public ActivityReplaceSignInHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void signInByPersonalId(String personalId) {
        // With no sign-ins nothing happens; with exactly one it is used directly and no dialog
        // appears.
        if (signInList != null && signInList.size() > 0) {
            if (signInList.size() == 1) {
                replaceSignInByPersonalId(personalId, signInList.get(0));
            } else {
                // Titles are built in list order, so the index the dialog reports picks the
                // matching entry from signInList.
                List<String> titles = new ArrayList<>(signInList.size());
                for (ActivitySignIn signIn : signInList) {
                    titles.add(signIn.activityGroup + "  " + signIn.name);
                }
                new ListSelectDialog(getContext(), titles, new ListSelectDialog.ItemSelectListener() {
                    @Override
                    public void itemSelected(int which) {
                        replaceSignInByPersonalId(personalId, signInList.get(which));
                    }
                }
                ).show();
            }
        }

    }

    private void signInByPhone(String phone) {
        // Same selection flow as signInByPersonalId, ending in replaceSignInByPhone instead.
        if (signInList != null && signInList.size() > 0) {
            if (signInList.size() == 1) {
                replaceSignInByPhone(phone, signInList.get(0));
            } else {
                List<String> titles = new ArrayList<>(signInList.size());
                for (ActivitySignIn signIn : signInList) {
                    titles.add(signIn.activityGroup + "  " + signIn.name);
                }
                new ListSelectDialog(getContext(), titles, new ListSelectDialog.ItemSelectListener() {
                    @Override
                    public void itemSelected(int which) {
                        replaceSignInByPhone(phone, signInList.get(which));
                    }
                }
                ).show();
            }
        }

    }

    final void replaceSignInByPersonalId(String personalId, ActivitySignIn activitySignIn) {
        // Copies the activity, volunteer group and track point ids plus the group and name from
        // the chosen sign-in, saves the record through the shared ReplaceSignInDbManager, then
        // empties the box for the next code.
        ReplaceSignIn replaceSignIn = ReplaceSignIn.createByPersonalId(personalId,
                activitySignIn.activityId,
                activitySignIn.volunteerGroupId,
                activitySignIn.serverTrackHisPointId,
                activitySignIn.activityGroup, activitySignIn.name);
        ReplaceSignInDbManager.getInstance().save(replaceSignIn);
        clearInput();
    }

    final void replaceSignInByPhone(String phone, ActivitySignIn activitySignIn) {
        // Differs from replaceSignInByPersonalId only in the ReplaceSignIn factory it calls.
        ReplaceSignIn replaceSignIn = ReplaceSignIn.createByPhoneNumber(phone,
                activitySignIn.activityId,
                activitySignIn.volunteerGroupId,
                activitySignIn.serverTrackHisPointId,
                activitySignIn.activityGroup, activitySignIn.name);
        ReplaceSignInDbManager.getInstance().save(replaceSignIn);
        clearInput();
    }
}
