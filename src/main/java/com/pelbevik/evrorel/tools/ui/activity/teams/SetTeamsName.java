/*
 * Lets the user rename a team that is loaded from the local database by the TEAMSID intent extra.
 * onCreate loads the record into teamInfo and fills the edit box. The textWatcher keeps a length
 * counter current and cuts any input beyond maxLength. On save, the trimmed name is written into
 * teamInfo, a copy built by buildModifyInfo is sent through ZTeamImpl.modifyTeam, and only on a
 * zero result code is the record saved locally and the name returned to the caller before
 * finishing.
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

import app.toast.ToastManager;

import com.pelbevik.android.entity.input.ZTeamModifyInfo;
import com.pelbevik.android.inf.impl.ZTeamImpl;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.StringUtils;

/**
 * 编辑队伍名
 */
public class SetTeamsName extends TemplateActivity {
    /**
     * Result extra key under which the saved, trimmed name is returned with RESULT_OK.
     */
    public static String EXTRA_TEAMS_NAME = "TeamsName";
    private ZTeamInfoApp teamInfo;
    private EditText nameEdit;
    /**
     * The limit is measured by StringUtils.getChineseCharLength, not by String.length(). It is
     * used both to cut input and as the counter's denominator.
     */
    private int maxLength = 12;
    /**
     * Label showing the measured length against maxLength, written only through updateRemainder.
     */
    private TextView remainderText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_teame_name);
        titleBar.addBackButton(this);
        titleBar.setTitle("更改队伍名称");
        titleBar.addRightText(getString(R.string.save1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is used for the empty check, the saved name and the result
                // extra, so a name made only of spaces is rejected.
                final String name = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastManager.showText("队伍名称不能为空", true);
                    return;
                }
                // This must be set before buildModifyInfo(), which reads every field from
                // teamInfo. The trimmed text is what gets sent and stored.
                teamInfo.name = name;
                showLoading("修改中....");
                ZTeamImpl.modifyTeam(buildModifyInfo(), new OnResultTListener<Void>() {
                    @Override
                    public void onResponse(short id, int resultCode, String resultDesc, Void content) {
                        // A zero resultCode is the only success case. Any other code leaves the
                        // local database record as it was and shows a retry toast.
                        dismissLoading();
                        if (resultCode == 0) {
                            ZTeamInfoAppDB.getInstance().createOrUpdate(teamInfo, true);
                            // This intent only carries the result extra for setResult; the caller
                            // reads EXTRA_TEAMS_NAME from it.
                            Intent intent = new Intent(SetTeamsName.this, TemplateActivity.class);
                            intent.putExtra(EXTRA_TEAMS_NAME, name);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    ToastManager.showText("网络连接失败，请重试！",false);
                                }
                            });
                        }
                    }
                });
            }
        });

        // If the intent has no TEAMSID, the lookup uses id 0. Either way, a null record closes the
        // screen before any view is bound or filled.
        teamInfo = ZTeamInfoAppDB.getInstance().query(getIntentLong("TEAMSID", 0));
        if (teamInfo == null) {
            finish();
            return;
        }
        nameEdit = (EditText) findViewById(R.id.etName);
        nameEdit.setText(teamInfo.name);
        // Places the cursor after the prefilled name.
        if (nameEdit.getText() != null) {
            nameEdit.setSelection(nameEdit.getText().length());
        }
        remainderText = (TextView) findViewById(R.id.tvRemainder);
        // The watcher is attached after setText, so it does not run for the prefilled name; the
        // counter is set once by hand below.
        nameEdit.addTextChangedListener(textWatcher);
        String keyWord = nameEdit.getText().toString();
        // Empty text shows 0 without measuring it; with maxLength 12 the label then reads 0/12.
        if (!TextUtils.isEmpty(keyWord)) {
            updateRemainder(StringUtils.getChineseCharLength(keyWord));
        } else {
            updateRemainder(0);
        }
    }

    /**
     * 构建要修改的队伍信息
     */
    private ZTeamModifyInfo buildModifyInfo() {
        // Copies every field from teamInfo, so the request resends the current picture,
        // description, privacy level and share periods along with the new name.
        ZTeamModifyInfo zTeamModifyInfo = new ZTeamModifyInfo();
        zTeamModifyInfo.teamId = teamInfo.zTeamId;
        zTeamModifyInfo.name = teamInfo.name;
        zTeamModifyInfo.pic_id = teamInfo.pic_id;
        zTeamModifyInfo.locationShareTimePeriod = teamInfo.locationShareTimePeriod;
        zTeamModifyInfo.locationShareDistancePeriod = teamInfo.locationShareDistancePeriod;
        zTeamModifyInfo.desc = teamInfo.desc;
        zTeamModifyInfo.privacyLevel = teamInfo.privacyLevel;
        return zTeamModifyInfo;
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stays 0 when the Editable is null, so the label then shows 0 over the limit.
            int length = 0;
            if (s != null) {
                // Over the limit, the text is cut to the length of the prefix that
                // limitedCharLength returns. Deleting from the Editable in place re-enters this
                // callback, and that nested call finds the text within the limit and refreshes the
                // counter.
                if (StringUtils.getChineseCharLength(s.toString()) > maxLength) {
                    int index = s.length();
                    String str = StringUtils.limitedCharLength(s.toString(), maxLength);
                    s.delete(str.length(), index);
                    length = StringUtils.getChineseCharLength(s.toString());
                    // The toast fills the {a} placeholder of the string resource with maxLength,
                    // for example 12.
                    ToastManager.showText(App.app.getString(R.string.text_input_1).replace("{a}", "" + maxLength), false);
                } else {
                    length = StringUtils.getChineseCharLength(s.toString());
                }
            }
            updateRemainder(length);
        }
    };

    /**
     * 更新已输入字数的显示（已输入/上限）
     */
    private void updateRemainder(int remainder) {
        // For example, a measured length of 7 with maxLength 12 shows 7/12.
        remainderText.setText(remainder + "/" + (maxLength));
    }

}
