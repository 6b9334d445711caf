/*
 * Lets the user add a Beidou contact by typing a phone number, or open the screen for picking from
 * phone contacts. A valid number opens a confirm dialog prefilled with that number as both
 * nickname and phone. Confirming passes the nickname, possibly edited, and the number to
 * BeidouFriendHelper.addFriend. The outcome arrives as an EventBeidouContactChange on the main
 * thread, where one action code shows a success toast.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import app.util.DensityUtils;
import app.toast.ToastManager;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.bluetooth.BeidouFriendHelper;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventBeidouContactChange;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.base.TwoButtonDialog;
import com.pelbevik.evrorel.tools.ui.views.ContactInputView;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeidouAddToContactActivity extends BtBaseActivity implements View.OnClickListener {
    private static final String TAG = "BeidouAddToContactActivity";

    private ContactInputView inputView;
    private TwoButtonDialog confirmDialog;
    private EditText phoneInput;
    private FancyButton addButton;

    /**
     * Reuses a single dialog: if still showing it is dismissed, then its fields are reset to the
     * new number and its callback replaced, so a confirm saves only the latest number.
     */
    private void showAddConfirm(final String phoneCall) {
        if (ensureDialog()) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            inputView.setNickName(phoneCall);
            inputView.setPhoneNum(phoneCall);
            confirmDialog.setCallback(new TwoButtonDialog.TwoButtonListener() {

                @Override
                public void ok() {
                    // The nickname is read from the dialog at confirm time. The number saved is
                    // the validated phoneCall captured here, not re-read from the input view.
                    String nickName = inputView.getNickName();
                    // 此处调用对应的添加通讯录的方法即可；
                    addFriend(nickName, phoneCall);
                }

                @Override
                public void cancel() {
                }
            });
            confirmDialog.show();
        }
    }

    private int getColorRes(int colorId) {
        return getResources().getColor(colorId);
    }

    private void showToast(String msg) {
        ToastManager.showText(msg, false);
    }

    /**
     * Builds the input view and dialog on first use and keeps them for the activity's life; once
     * built, it returns true on every call.
     */
    private boolean ensureDialog() {
        if (confirmDialog == null) {
            inputView = new ContactInputView(getActivity());
            confirmDialog = new TwoButtonDialog(getActivity());
            confirmDialog.addContentView(inputView);
        }
        return confirmDialog != null;
    }

    @Override
    public void onClick(View v) {
        // The click is logged before the repeat-click guard runs, so guarded taps are still
        // tracked.
        BehaviorLogManager.getInstance().trackActivityClick(getActivity(),v);
        ButtonUtils.avoidClickRepeatly(v);
        switch (v.getId()) {
            case R.id.fbtn_add:
                String phone_num = EditTextUtil.getText(phoneInput);
                // Invalid input shows the phone-number notice toast and opens no dialog.
                if (StringUtils.isPhoneNumber(phone_num)) {
                    showAddConfirm(phone_num);
                } else {
                    showToastRes(com.pelbevik.globallib.R.string.cellphone_number_notice);
                }
                break;
            case R.id.rl_phone_contact:
                BaseActivity.launchActivity(this, BeidouAddPhoneContactActivity.class);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBeidouContactChange event) {
        // Actions 278 and 936 are accepted and ignored; only 983 gives feedback here, a toast with
        // the saved nickname and phone.
        switch (event.action) {
            case 278:
            case 936:
                break;
            case 983:
                showToast("保存好友成功，昵称：" + event.nickName + ",电话：" + event.phoneCall);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        setTitle(com.pelbevik.globallib.R.string.beidou_add_contact);
    }

    @Override
    public void onPause() {
        super.onPause();// Always call the superclass method first
    }

    @Override
    public void onResume() {
        super.onResume();// Always call the superclass method first
    }

    private void logDebug(String msg) {
        LogUtil.d(BeidouAddToContactActivity.class.getSimpleName() + ":" + msg);
    }

    private LinearLayout inputLayout;
    private RelativeLayout phoneContactLayout;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        addButton = (FancyButton) view.findViewById(R.id.fbtn_add);
        phoneInput = (EditText) view.findViewById(R.id.edt_input_phone_call);

        view.findViewById(R.id.rl_phone_contact).setOnClickListener(this);
        
        inputLayout = (LinearLayout) view.findViewById(R.id.ll_input_phone_call);
        inputLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Touching the input row moves focus to the row itself.
                inputLayout.setFocusable(true);
                inputLayout.setFocusableInTouchMode(true);
                inputLayout.requestFocus();

                // Returning false leaves the touch unconsumed, so normal touch handling still
                // runs.
                return false;
            }
        });

        // The dimension is already in pixels, so the text size is set with unit 0,
        // TypedValue.COMPLEX_UNIT_PX.
        int countChangeSize = getResources().getDimensionPixelSize(com.pelbevik.globallib.R.dimen.titlebar_btn_textsize);
        String addable = getString(com.pelbevik.globallib.R.string.add);
        addButton.setText(addable);
        addButton.setTextSize(0, countChangeSize);
        addButton.setTextColor(getColorRes(com.pelbevik.globallib.R.color.btn_green_normal));
        addButton.setOnClickListener(this);
        addButton.setBorderColor(getColorRes(com.pelbevik.globallib.R.color.btn_green_normal));
        // A 1dp border converted to pixels, in the same green as the text.
        addButton.setBorderWidth((int) DensityUtils.dpToPx(1.0F));
        addButton.setBackgroundColor(0);// 设置为透明色
        // Focus background is black at alpha 30 of 255, a faint dark tint over the transparent
        // fill.
        addButton.setFocusBackgroundColor(Color.argb(30, 0, 0, 0));
        addButton.setRadius(getResources().getDimensionPixelSize(com.pelbevik.globallib.R.dimen.fancy_button_radius_medium));
    }

    private void showToastRes(int resId) {
        ToastManager.showResource(resId, false);
    }

    private void addFriend(String nickName, String phoneNum) {
        BeidouFriendHelper.addFriend(nickName, phoneNum);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beidou_add_to_contact;
    }
}
