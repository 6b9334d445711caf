/*
 * Lets the user edit the remark shown for one friend. start() packs the friend id into the intent,
 * and onCreate reads it back before setupViews runs. setupViews prefills the edit box from the
 * local friend record and attaches a watcher that caps the length, measured by
 * StringUtils.getChineseCharLength, and keeps the "n/max" counter current. submit sends the text
 * through FriendProxy. On success it writes the remark into the local record, posts an
 * EventFriendRemark and closes the screen.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import app.toast.ToastManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventFriendRemark;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.FriendInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;
import com.pelbevik.evrorel.tools.login.business.proxy.FriendProxy;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

public class RemarkActivity extends TemplateActivity {

    /**好友ID**/
    public static final String KEY_FRIEND_ID="EXTRA_FRIEND_ID";
    /**
     * Filled by readIntentExtras; it stays 0 when the extra is absent, because 0 is the fallback
     * passed to getIntentLong.
     */
    private long friendId = 0;

    /**备注编辑框**/
    private EditText remarkEditText;

    /**备注内容最长限制**/
    private int maxLength = 12;

    /**备注已输入字数显示TextView**/
    private TextView remainderText;

    /**
     * Starts this screen with friendId stored under KEY_FRIEND_ID, the key readIntentExtras reads.
     */
    public static void start(Context context, long friendId){
        Intent intent=new Intent();
        intent.setClass(context, RemarkActivity.class);
        intent.putExtra(KEY_FRIEND_ID, friendId);
        IntentUtil.startActivity(context,intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        // Must run before setupViews, which queries FriendInfoDB with friendId.
        readIntentExtras();
        setupViews();
    }

    private void readIntentExtras() {
        friendId = getIntentLong(KEY_FRIEND_ID, 0);
    }

    private void setupViews() {

        titleBar.setTitle(getString(R.string.remark_title));
        titleBar.addBackButton(this);
        titleBar.addRightText(this.getString(R.string.accomplish), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        remarkEditText = (EditText) findViewById(R.id.et_remark_content);
        FriendInfoApp friendInfoApp = FriendInfoDB.getInstance().query(friendId);
        if (friendInfoApp!=null) {
            // The prefill prefers a non-empty remark, then the nickname, then the name; for
            // example, remarks "" and nickname "" shows name. When no record exists the box stays
            // empty.
            if (friendInfoApp.remarks != null && !TextUtils.isEmpty(friendInfoApp.remarks))
                remarkEditText.setText(friendInfoApp.remarks);
            else remarkEditText.setText(TextUtils.isEmpty(friendInfoApp.nickname) ? friendInfoApp.name : friendInfoApp.nickname);
        }
        // Moves the cursor to the end so typing appends to the prefilled text.
        if (!remarkEditText.getText().toString().isEmpty()){
            remarkEditText.setSelection(remarkEditText.getText().length());
        }

        // Attached only after the prefill, so the setText calls above do not fire afterTextChanged
        // while remainderText is still unassigned.
        remarkEditText.addTextChangedListener(textWatcher);

        remainderText= (TextView) findViewById(R.id.tv_remark_remainder);

        // Seeds the counter from the prefilled text; an empty box shows "0/12".
        String remark = remarkEditText.getText().toString();
        if(!TextUtils.isEmpty(remark)) {
            int length=StringUtils.getChineseCharLength(remark);
            updateRemainder(length);
        }else{
            updateRemainder(0);
        }
    }

    /**
     * 输入框内容更改之后的处理
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Re-measures the whole text after every edit and feeds the result to the counter, so
            // deletions also lower it.
            int length=0;
            if(!TextUtils.isEmpty(arg0)) {
                length=StringUtils.getChineseCharLength(arg0.toString());
                //最大字数处理
                if(length>maxLength){
                    // Cuts everything past the prefix that limitedCharLength keeps within
                    // maxLength. Editing the Editable here re-enters afterTextChanged, and that
                    // second pass sees a length within the limit. For example, text measuring 14
                    // is trimmed, and the counter shows "12/12".
                    arg0.delete(
                            StringUtils.limitedCharLength(arg0.toString(),maxLength).length(),
                            arg0.length());
                    length=maxLength;
                    // The {a} placeholder in the string resource is replaced with maxLength, e.g.
                    // 12.
                    ToastManager.showText(App.app.getString(R.string.text_input_1)
                            .replace("{a}",""+maxLength),false);
                }
            }
            updateRemainder(length);
        }

    };

    /**
     * 更新已输入字数及最长限制的显示
     * @param alreadyLenth 已输入字数
     */
    private void updateRemainder(int alreadyLenth) {
        // Shows, for example, "5/12".
        remainderText.setText(alreadyLenth + "/" + maxLength);
    }

    private void submit(){
        // The loading indicator stays up until the callback runs, where dismissLoading is called
        // for both success and failure.
        showLoading("正在提交...");
        FriendProxy.setCustomerRemark(this, friendId, remarkEditText.getText().toString(), new HttpCallback<String>() {
            @Override
            public void onAfterUIThread(@Nullable String result, int errorCode, @Nullable String errorMsg, @Nullable Exception exp) {
                // errorCode 0 means success. The local record is updated and the event posted only
                // if the friend exists in FriendInfoDB. The event carries friendId for
                // subscribers.
                if (errorCode == 0) {
                    FriendInfoApp friendInfoApp = FriendInfoDB.getInstance().query(friendId);
                    if (friendInfoApp != null) {
                        friendInfoApp.remarks = remarkEditText.getText().toString();
                        FriendInfoDB.getInstance().add(friendInfoApp);
                        EventUtil.post(new EventFriendRemark(friendId));
                    }
                    // Both branches close the screen; only a non-empty remark shows the success
                    // toast.
                    if (remarkEditText.getText().toString().isEmpty()){
                        finish();
                    }else {
                        ToastManager.showText("备注成功！",false);
                        finish();
                    }
                } else ToastManager.showText("备注失败！",false);
                dismissLoading();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Logs the click first. Tapping the delete icon clears the box, and the watcher then resets
     * the counter to "0/12".
     */
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.iv_remark_delete:
                if (remarkEditText != null) {
                    remarkEditText.setText("");
                }
                break;
        }
    }
}
