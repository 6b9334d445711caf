/*
 * Shows one Beidou contact's nickname and phone number, looked up by the id passed in the intent
 * extra, and offers a delete button that goes through BeidouFriendHelper's confirmation. start
 * builds the intent, and initView loads the contact and closes the screen when no contact matches
 * that id.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import app.toast.ToastManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.bluetooth.BeidouFriendHelper;
import com.pelbevik.evrorel.bluetooth.entity.BeidouFriendBean;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonOrangeRound;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

public class BeidouFriendDetailActivity extends BtBaseActivity {
    /**
     * Key for the long contact id that start writes and loadFriend reads.
     */
    public static final String EXTRA_CHAT_UID_KEY = "EXTRA_CHAT_UID";
    private long friendUid;
    private BeidouFriendBean friend;
    private TextView nicknameView;
    private TextView phoneView;
    private FancyButtonOrangeRound deleteButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beidou_friend_detail;
    }

    private void showToast(String msg) {
        ToastManager.showText(msg, false);
    }

    private void showToast(int msgId) {
        ToastManager.showResource(msgId,false);
    }

    private void loadFriend() {
        Bundle bundle = getIntent().getExtras();
        // A missing extra falls back to -1, which is then looked up like any other id.
        friendUid = bundle.getLong(EXTRA_CHAT_UID_KEY, -1L);
        friend = BeidouFriendHelper.getBeidouFriend(friendUid);
        // finish only schedules closing, so friend is still null afterwards and callers must
        // return early, as initView does.
        if (friend == null) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        setTitle(BeidouFriendHelper.getDisplayName(friend));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public static void start(Context context, long friendId) {
        Intent intent = new Intent();
        intent.setClass(context, BeidouFriendDetailActivity.class);
        intent.putExtra(EXTRA_CHAT_UID_KEY, friendId);
        // The id goes in as a long, matching the getLong read in loadFriend.
        IntentUtil.startActivity(context, intent);
    }

    private void logDebug(String msg) {
        LogUtil.d(BeidouFriendDetailActivity.class.getSimpleName() + ":" + msg);
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        loadFriend();
        // Skips all view setup when the contact was not found, since every step below reads
        // friend.
        if (friend == null) {
            return;
        }
        nicknameView = (TextView) contentView.findViewById(R.id.tv_nickname);
        phoneView = (TextView) contentView.findViewById(R.id.tv_phone_num);
        deleteButton = (FancyButtonOrangeRound) contentView.findViewById(R.id.btn_delete);
        nicknameView.setText(friend.nickName);
        // phoneCall is turned into text with String.valueOf and shown as is.
        phoneView.setText(String.valueOf(friend.phoneCall));
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The click is tracked before the delete confirmation opens.
                BehaviorLogManager.getInstance().trackActivityClick(getActivity(), view);
                BeidouFriendHelper.confirmDeleteFriend(getActivity(), friend);
            }
        });
    }

    private void refresh() {
    }
}
