/*
 * Shows the details of one sign-in the user made at a point of a tracked activity: point name,
 * group, distance from the first point, ranking, sign-in time and when results are announced.
 * onCreate reads the track info by the database ID passed in the intent, then the sign-in record
 * by track ID and point index, and finishes early if either is missing. Activity base info and the
 * logged-in user's info are optional and only change the team name, nickname and avatar. A static
 * list of live instances lets a new screen close older ones for the same track, and onDestroy
 * removes each entry. When the stored ranking is not positive, updateRankingView asks the record
 * to update it, and SignInRankingCallback redraws the view on success.
 */
package com.pelbevik.evrorel.activitysign.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.activitysign.db.dao.ActivityBaseInfoDao;
import com.pelbevik.evrorel.activitysign.db.dao.ActivitySignInDao;
import com.pelbevik.evrorel.activitysign.db.dao.ActivityTrackInfoDao;
import com.pelbevik.evrorel.activitysign.model.ActivityBaseInfo;
import com.pelbevik.evrorel.activitysign.model.ActivitySignIn;
import com.pelbevik.evrorel.activitysign.model.ActivityTrackInfo;
import com.pelbevik.evrorel.domain.events.EventSignInSucceedChanged;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.share.ShareUtil;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 活动执行中-签到-时间排名等信息
 */
public class ActivitySignInDetailsActivity extends BaseActivity {
	/** 活动跟踪信息对象的数据库自动增长ID */
	public static final String EXTRA_ACTIVITY_TRACK_INFO_DB_ID="ExtraActivityTrackInfoDbId";
	/** 点的顺序号 */
	public static final String EXTRA_POINT_INDEX="ExtraPointIndex";

	/** 用户信息 */
	private AuthInfo authInfo;
	/** 活动跟踪信息对象 */
	private ActivityTrackInfo activityTrackInfo;
	/** 活动基本信息 */
	private ActivityBaseInfo activityBaseInfo;
	/** 当前签到点的顺序号 */
	private int pointIndex;
	/** 该活动跟踪点的签到记录 */
	ActivitySignIn signInRecord;
	
	/** 活动名称 */
	private TextView activityNameView;
	/** 队名 */
	private TextView teamNameView;
	/** 用户昵称 */
	private TextView nickNameView;
	/** 签到分组 */
	private TextView groupView;
	/** 签到点名称 */
	private TextView nameView;
	/** 距起点的距离 */
	private TextView distanceView;
	/** 签到名次 */
	TextView rankingView;
	/** 签到时间 */
	private TextView signInTimeView;
	/** 结果公布时间的提示文字 */
	private TextView resultTipsView;
	/** 用户头像控件 */
	private CircleAvatarImageView avatarView;
	/** 关闭当前活动的控件 */
	private ImageView dismissView;
	/** 第一个操作按钮 */
	private Button firstButton;
	/** 第二个操作按钮 */
	private Button secondButton;

	/** 签到视图 */
	View signInView;
	
	
	/**
	 * Shared by all instances and synchronized because it is static; entries are added in onCreate
	 * after the duplicate check and removed in onDestroy.
	 */
	private static List<ActivitySignInDetailsActivity> activeInstances=Collections.synchronizedList(new ArrayList<ActivitySignInDetailsActivity>(8));
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// IDs below 1, including the default 0 when the extra is absent, end the screen before any
		// layout is set.
		long activityTrackInfoDbId=this.getIntentLong(EXTRA_ACTIVITY_TRACK_INFO_DB_ID, 0);
		if(activityTrackInfoDbId<1){
			this.finish();
			return;
		}
		this.activityTrackInfo=ActivityTrackInfoDao.getInstance().queryById((int)activityTrackInfoDbId);
		if(this.activityTrackInfo==null){
			this.finish();
			return;
		}
		// Defaults to -1 when the extra is missing; the index is passed to querySignIn unchanged.
		this.pointIndex=this.getIntentInteger(EXTRA_POINT_INDEX, -1);
		this.authInfo=AuthManager.getInstance().getAuthInfo();
		this.setContentView(com.pelbevik.evrorel.tools.R.layout.dialog_activity_sign_in_details);
		
		// 防止重复显示：关闭同一活动已打开的界面
		for(int i=ActivitySignInDetailsActivity.activeInstances.size()-1; i>=0; i--){
			try {
				ActivitySignInDetailsActivity a=ActivitySignInDetailsActivity.activeInstances.get(i);
				if(a.activityTrackInfo.id==this.activityTrackInfo.id){
					a.finish();
				}
			} catch (Exception e) {
			}
		}
		ActivitySignInDetailsActivity.activeInstances.add(this);
		
		this.activityBaseInfo=ActivityBaseInfoDao.getInstance().queryByActivityId(this.activityTrackInfo.activityId);
		this.signInRecord=ActivitySignInDao.getInstance().querySignIn(this.activityTrackInfo.id, this.pointIndex);
		// By this point the instance is already in activeInstances; finishing here leads to
		// onDestroy, which removes it again.
		if(this.signInRecord==null){
			this.finish();
			return;
		}
		
		this.signInView=this.getViewById(com.pelbevik.evrorel.tools.R.id.llSignDetail);
		this.activityNameView=getViewById(com.pelbevik.evrorel.tools.R.id.tvActivityName);
		this.teamNameView=getViewById(com.pelbevik.evrorel.tools.R.id.tvTeamName);
		this.nickNameView=getViewById(com.pelbevik.evrorel.tools.R.id.tvNickName);
		this.groupView=getViewById(com.pelbevik.evrorel.tools.R.id.tvActivityGroup);
		this.nameView=getViewById(com.pelbevik.evrorel.tools.R.id.tvName);
		this.distanceView=getViewById(com.pelbevik.evrorel.tools.R.id.tvDistance);
		this.rankingView=getViewById(com.pelbevik.evrorel.tools.R.id.tvRanking);
		this.signInTimeView=getViewById(com.pelbevik.evrorel.tools.R.id.tvSignInTime);
		this.resultTipsView=getViewById(com.pelbevik.evrorel.tools.R.id.tv_result_tips);
		this.avatarView=getViewById(com.pelbevik.evrorel.tools.R.id.iv_head);
		
		this.dismissView=getViewById(com.pelbevik.evrorel.tools.R.id.ivDismiss);
		this.dismissView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		this.firstButton=getViewById(com.pelbevik.evrorel.tools.R.id.btnFirst);
		this.secondButton=getViewById(com.pelbevik.evrorel.tools.R.id.btnSecond);
		this.firstButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share text is built from what the views currently show, so it matches the
				// dialog; nameView fills both the first and the fourth placeholder.
				share(com.pelbevik.android.util.StringUtils.format(R.string.placeholder_share_sign_in, 
						nameView.getText(), groupView.getText(), distanceView.getText(), nameView.getText()));
			}
		});
		this.secondButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		this.initData();
		// Without a logged-in user the avatar is hidden, and initData has already set the nickname
		// to empty.
		if(this.authInfo!=null){
			this.avatarView.setVisibility(View.VISIBLE);
			loadAvatar(this.avatarView,this.authInfo.picId);
		}else{
			this.avatarView.setVisibility(View.GONE);
		}
		
		// Posted only when a sign-in record was found, since every earlier exit returns before
		// this line.
		EventUtil.post(new EventSignInSucceedChanged());// 通知签到状态变化
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivitySignInDetailsActivity.activeInstances.remove(this);
	}
	
	/**
	 * Expects activityTrackInfo and signInRecord to be non-null, which onCreate ensures before
	 * calling it.
	 */
	private void initData(){
		this.activityNameView.setText(this.activityTrackInfo.activityName);
		this.groupView.setText(this.activityTrackInfo.activityGroup);
		this.teamNameView.setText(this.activityBaseInfo==null ? "" : this.activityBaseInfo.activityTeamName);
		this.nickNameView.setText(this.authInfo!=null ? this.authInfo.getNikeName() : "");
		this.nameView.setText(this.signInRecord.name);
		// The first point always shows 0. For other points a negative distanceToFirstPoint is
		// clamped on the next line, so -12 becomes 0, while 1500 goes to the formatter unchanged.
		int distance=this.signInRecord.isFirstPoint() ? 0 : this.signInRecord.distanceToFirstPoint;
		this.distanceView.setText(StringUtils.getFormatDistance(distance>0 ? distance : 0));
		updateRankingView();
		long signInGmtTime=this.signInRecord.signInGmtTime;
		// A time of 0 or less means no sign-in time is known, and "---" is shown instead.
		if(signInGmtTime>0){
			this.signInTimeView.setText(DateUtils.getFormatedDateMDHMS(signInGmtTime));
		}else{
			this.signInTimeView.setText("---");
		}
		int deallineHours=this.activityTrackInfo.deallineHours;
		// A positive deallineHours, e.g. 3, is filled into the announce-in placeholder; 0 or a
		// negative value picks the fixed message instead.
		String tips=deallineHours<=0 ? getString(R.string.msg_tips_sign_result_announce_maybe_error) : com.pelbevik.android.util.StringUtils.format(R.string.placeholder_tips_sign_result_announce_in, deallineHours);
		this.resultTipsView.setText(tips);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back finishes the screen, and false is returned for every key.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			this.finish();
		}
		return false;
	}
	
	/** 更新签到排名视图 **/
	final void updateRankingView(){
		// A positive ranking is shown in its own colour between the two fixed text parts.
		// Otherwise "---" fills that slot and a ranking update is requested with a callback bound
		// to this screen.
		if(signInRecord.ranking>0){
			this.rankingView.setText(Html.fromHtml("<font color='#FF000000'>第</font>"
					+ "<font color='#ffCC3333'>"
					+ signInRecord.ranking
					+ "</font><font color='#FF000000'>位签到</font>"));
		}else{
			this.rankingView.setText(Html.fromHtml("<font color='#FF000000'>第</font>"
					+ "<font color='#ffCC3333'>"
					+ "---"
					+ "</font><font color='#FF000000'>位签到</font>"));
			// 排名未知时更新排名
			this.signInRecord.updateRanking(new SignInRankingCallback(this));
		}
	}
	
	/**
	 * 打开当前Activity
	 */
	public static void start(Context context, long activityTrackInfoDbId, int pointIndex) {
		// Builds the intent that onCreate reads back: the track info database ID as a long and the
		// point index as an int.
		Intent intent = new Intent();
		intent.setClass(context, ActivitySignInDetailsActivity.class);
		intent.putExtra(ActivitySignInDetailsActivity.EXTRA_ACTIVITY_TRACK_INFO_DB_ID, activityTrackInfoDbId);
		intent.putExtra(ActivitySignInDetailsActivity.EXTRA_POINT_INDEX, pointIndex);
		IntentUtil.startActivity(context, intent);
	}
	
	final void share(String contents){
		ShareUtil shareUtil=new ShareUtil(this);
		// Only the text is passed; the other arguments are empty strings or null.
		shareUtil.shareWithPlatformList(contents, "", "", null, null, null);
	}
	
	/**
	 * 加载头像
	 */
	private void loadAvatar(CircleAvatarImageView pointV, long picId){
		pointV.setAvatarId(picId);
	}
	
	/**
	 * Shows the ranking once the server returned one; a failed or skipped request leaves "---".
	 */
	static class SignInRankingCallback implements OnResultTListener<Integer> {
		private final ActivitySignInDetailsActivity activity;

		SignInRankingCallback(ActivitySignInDetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(short sequence, int status, String desc, Integer ranking) {
			// The text is redrawn from signInRecord.ranking, not from the callback argument, which
			// is only checked for null. A non-zero status, a null ranking or a finishing screen
			// leaves the view unchanged.
			if (status == 0 && ranking != null && !activity.isFinishing()) {
				activity.updateRankingView();
			}
		}
	}
}
