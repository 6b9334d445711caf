/*
 * Edits the user's nickname in one team, which is loaded from the local database by the TEAMSID
 * extra; a missing team ends the activity. A text watcher caps the input at maxLength as measured
 * by StringUtils.getChineseCharLength and updates a used/max counter. Saving sends the team id,
 * user id, nickname and location-sharing flag to the server. On success it stores the team locally
 * and returns the new nickname as the activity result.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.android.entity.input.ZTeamPersonalSetting;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import app.toast.ToastManager;

public class SetTeamsMyNickname extends TemplateActivity {
    public static String EXTRA_NEW_NICK_NAME = "NEW_NICK_NAME";
    private TextView remainderText;
    private EditText nicknameEdit;
    private ZTeamInfoApp team;
    /**
     * This one limit drives both the trimming in the watcher and the counter text, for example
     * 12/25.
     */
    private int maxLength = 25;
    private TextWatcher nicknameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = 0;
            if (s != null) {
                // Too long input is cut to the prefix limitedCharLength returns, then measured
                // again. Deleting from the Editable here runs the watcher once more, and that pass
                // falls into the else branch.
                if (StringUtils.getChineseCharLength(s.toString()) > maxLength) {
                    String limitStr = StringUtils.limitedCharLength(s.toString(), maxLength);
                    s.delete(limitStr.length(), s.length());
                    length = StringUtils.getChineseCharLength(s.toString());
                    // The {a} placeholder in the prompt string becomes the limit, so the toast
                    // shows 25.
                    String strPublish = App.app.getString(R.string.text_input_1).replace("{a}", maxLength + "");
                    ToastManager.showText(strPublish, false);
                } else length = StringUtils.getChineseCharLength(s.toString());
            }
            updateRemainder(length);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_teame_my_nickname);
        titleBar.addBackButton(this);
        titleBar.setTitle("我在队伍中的昵称");
        titleBar.addRightText(getString(R.string.save1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is blank after trimming is rejected, but the untrimmed text is what
                // gets saved.
                if (TextUtils.isEmpty(nicknameEdit.getText().toString().trim())) {
                    ToastManager.showText("昵称不能为空", true);
                    return;
                }
                showLoading("正在处理...");
                // Set before the request because buildSetting reads team.nickName. It stays
                // changed in memory even if the server call fails.
                team.nickName = nicknameEdit.getText().toString();
                ZTeamProxy.modifyPersonalSetting(buildSetting(), new OnResultTListener<Void>() {
                    @Override
                    public void onResponse(short commandId, final int resultCode, final String msg, Void obj) {
                        dismissLoading();
                        if (resultCode == 0) {
                            ZTeamInfoAppDB.getInstance().createOrUpdate(team, true);
                            // The result carries the new nickname under EXTRA_NEW_NICK_NAME, and
                            // the local database is updated first.
                            Intent result = new Intent(SetTeamsMyNickname.this, TemplateActivity.class);
                            result.putExtra(EXTRA_NEW_NICK_NAME, team.nickName);
                            setResult(RESULT_OK, result);
                            finish();
                        } else runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastManager.showText("连接失败" + (TextUtils.isEmpty(msg) ? "" : "，" + msg), true);
                            }
                        });
                    }
                });
            }
        });
        // The save listener above is already attached, but the views below are bound only when the
        // team exists.
        team = ZTeamInfoAppDB.getInstance().query(getIntentLong("TEAMSID", 0));
        if (team == null) {
            finish();
            return;
        }
        remainderText = (TextView) findViewById(R.id.tvRemainder);
        nicknameEdit = (EditText) findViewById(R.id.etNickname);
        nicknameEdit.setText(team.nickName);
        // Puts the cursor after the existing nickname.
        if (nicknameEdit.getText() != null)
            nicknameEdit.setSelection(nicknameEdit.getText().length());
        nicknameEdit.addTextChangedListener(nicknameWatcher);
        // The counter starts only for a non-empty nickname; otherwise it keeps its layout text
        // until the first edit.
        if (!TextUtils.isEmpty(team.nickName))
            updateRemainder(StringUtils.getChineseCharLength(team.nickName.toString()));
    }

    private ZTeamPersonalSetting buildSetting() {
        ZTeamPersonalSetting teamSetting = new ZTeamPersonalSetting();
        teamSetting.teamId = team.zTeamId;
        teamSetting.userId = team.userId;
        teamSetting.teamNickName = team.nickName;
        teamSetting.isShareLocation = team.isShareLocation;
        return teamSetting;
    }

    private void updateRemainder(int length) {
        remainderText.setText(length + "/" + maxLength);
    }

}
