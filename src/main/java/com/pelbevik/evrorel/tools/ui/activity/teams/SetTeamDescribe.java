/*
 * Edits a team's description and saves it both to the server and to the local database. onCreate
 * loads the team by the TEAMSID extra and closes at once if none is found. The text watcher caps
 * the text at maxLength, as measured by StringUtils.getChineseCharLength, and keeps the counter
 * label current. Saving copies the edited text into team and sends the team's fields through
 * ZTeamImpl.modifyTeam. Only on a zero result code does it write the team locally and return the
 * description under DESCRIBE_EXTRA_KEY.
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

public class SetTeamDescribe extends TemplateActivity {
	public static String DESCRIBE_EXTRA_KEY = "TEAM_DESCRIBE";
	/**
	 * 数据实体对象
	 */
	private ZTeamInfoApp team;
	private EditText descEdit;
	private int maxLength = 500;
	private TextView remainderText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_teame_describe);
		titleBar.addBackButton(this);
		titleBar.setTitle("队伍描述");
		titleBar.addRightText("保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared team object is updated before the request, so after a failed save it
				// already holds the edited text and a retry resends it.
				team.desc = descEdit.getText().toString();
				showLoading("修改中....");
				ZTeamImpl.modifyTeam(buildModifyInfo(), new OnResultTListener<Void>() {
					@Override
					public void onResponse(short sequence, int resultCode, String message, Void data) {
						dismissLoading();
						// Only result code 0 counts as success.
						if(resultCode==0){
							ZTeamInfoAppDB.getInstance().createOrUpdate(team, true);
							Intent i=new Intent(SetTeamDescribe.this,TemplateActivity.class);
							i.putExtra(DESCRIBE_EXTRA_KEY, team.desc);
							setResult(RESULT_OK,i);
							finish();
						}else{
							// The toast is posted through runOnUiThread so it is shown from the UI
							// thread, whichever thread delivers the callback.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastManager.showText("网络连接失败，请重试！", false);
								}
							});
						}
					}
				});
			}
		});
		team=ZTeamInfoAppDB.getInstance().query(getIntent().getLongExtra("TEAMSID", 0l));
		// Returning here matters because the lines below dereference team.
		if(team==null){finish();return;}
		descEdit = (EditText) findViewById(R.id.etDescribe);
		descEdit.setText(team.desc);
		// place the cursor at the end of the loaded description
		if (descEdit.getText() != null) {
			descEdit.setSelection(descEdit.getText().length());
		}
		remainderText = (TextView) findViewById(R.id.tvRemainder);
		descEdit.addTextChangedListener(textWatcher);
		// The counter starts from the loaded text's length, or 0 when the text is empty.
		String text = descEdit.getText().toString();
		if(!TextUtils.isEmpty(text)){
			updateRemainder(StringUtils.getChineseCharLength(text));
		}else{
			updateRemainder(0);
		}
	}

	/**
	 * The request carries all of these team fields, not just the description, copied from the
	 * local record.
	 */
	private ZTeamModifyInfo buildModifyInfo() {
		ZTeamModifyInfo info = new ZTeamModifyInfo();
		info.teamId = team.zTeamId;
		info.name = team.name;
		info.pic_id = team.pic_id;
		info.locationShareTimePeriod = team.locationShareTimePeriod;
		info.locationShareDistancePeriod = team.locationShareDistancePeriod;
		info.desc = team.desc;
		info.privacyLevel = team.privacyLevel;
		return info;
	}

	private void updateRemainder(int length) {
		remainderText.setText(length + "/" + maxLength);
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
			// Null text counts as length 0.
			int length = 0;
			if (s != null) {
				// Over the limit, the text is cut back to the prefix that
				// StringUtils.limitedCharLength keeps within maxLength. Deleting from the Editable
				// runs this watcher again, and that pass finds the text within range.
				if (StringUtils.getChineseCharLength(s.toString()) > maxLength) {
					s.delete(StringUtils.limitedCharLength(s.toString(), maxLength).length(), s.length());
					length = StringUtils.getChineseCharLength(s.toString());
					ToastManager.showText(App.app.getString(R.string.text_input_1).replace("{a}",maxLength +""), false);
				} else {
					length = StringUtils.getChineseCharLength(s.toString());
				}
			}
			updateRemainder(length);
		}
	};
}
