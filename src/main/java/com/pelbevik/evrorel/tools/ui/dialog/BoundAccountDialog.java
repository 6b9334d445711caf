/*
 * Shows a fullscreen notice that a phone number is already bound to another account, listing that
 * account's username, nickname and non-zero counts of tracks, interest points, friends and teams.
 * The constructor sets the layout, then looks up views and wires clicks, and then fills the views
 * from the account. This order is needed because findViewById finds these views only after
 * setContentView. Confirming calls ConfirmListener and closes the dialog; tapping the note area
 * only closes it.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.ThirdpartyAccount;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 绑定账号弹出提示框
 */
public class BoundAccountDialog extends FullscreenBaseDialog {
    /**
     * Each of these rows is hidden when its matching count is zero or below.
     */
    private LinearLayout trackLayout,interestPointLayout,friendLayout,teamLayout;
    private ConfirmListener listener;
    /**
     * Text views that bindAccount fills from the account.
     */
    private TextView nickNameView,accountText,trackCountView,interestPointCountView,friendCountView,teamCountView;

    public BoundAccountDialog(Context context, ThirdpartyAccount account,ConfirmListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_binding_phone_important_note);
        initViews();
        bindAccount(account);
    }
    private void initViews(){
        trackLayout = (LinearLayout) findViewById(R.id.llTrackNum);
        interestPointLayout = (LinearLayout) findViewById(R.id.llInterestPointNum);
        friendLayout = (LinearLayout) findViewById(R.id.llFriendNum);
        teamLayout =(LinearLayout)findViewById(R.id.llTeamNum);
        accountText = (TextView) findViewById(R.id.accountText);
        nickNameView = (TextView) findViewById(R.id.tvUserNickName);
        trackCountView = (TextView) findViewById(R.id.tvTrackNum);
        interestPointCountView = (TextView) findViewById(R.id.tvInterestPointNum);
        friendCountView = (TextView) findViewById(R.id.tvFriendNum);
        teamCountView =(TextView)findViewById(R.id.tvTeamNum);
        ((FancyButton) findViewById(R.id.btnBind)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the bind button does nothing, not even dismiss.
                if (listener != null){
                    listener.onConfirm();
                    dismiss();
                }
            }
        });
        findViewById(R.id.rlImportantNote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the note area closes the dialog without calling the listener.
                dismiss();;
            }
        });
    }

    /**
     * A null account leaves every view as the layout defines it. Each count row is shown only for
     * values above zero, so with trackCount 0 and friendCount 3, the track row is hidden and the
     * friend row shows "3".
     */
    private void bindAccount(final ThirdpartyAccount account){
        if (null != account){
            // The heading names the bound account's username before the details below it.
            accountText.setText("该号码已绑定账号"+account.username+"，账号主要信息：");
            // The nickname line is hidden when the nickname is null or empty.
            if (!TextUtils.isEmpty(account.nickName)){
                nickNameView.setVisibility(View.VISIBLE);
                nickNameView.setText("昵称："+account.nickName);
            }else {
                nickNameView.setVisibility(View.GONE);
            }
            if (account.trackCount > 0){
                trackLayout.setVisibility(View.VISIBLE);
                trackCountView.setText(account.trackCount+"");
            }else {
                trackLayout.setVisibility(View.GONE);
            }
            if (account.ipointCount>0){
                interestPointLayout.setVisibility(View.VISIBLE);
                interestPointCountView.setText(account.ipointCount+"");
            }else {
                interestPointLayout.setVisibility(View.GONE);
            }
            if (account.friendCount>0){
                friendLayout.setVisibility(View.VISIBLE);
                friendCountView.setText(account.friendCount+"");
            }else {
                friendLayout.setVisibility(View.GONE);
            }
            if (account.teamCount>0){
                teamLayout.setVisibility(View.VISIBLE);
                teamCountView.setText(account.teamCount+"");
            }else {
                teamLayout.setVisibility(View.GONE);
            }
        }
    }

    public interface ConfirmListener{
        void onConfirm();
    }
}
