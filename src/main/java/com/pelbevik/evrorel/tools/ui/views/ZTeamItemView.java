/*
 * Shows one team as a clickable row with picture, name, title and member count, or a status line
 * when the team is dissolved. bindTeam stores the team and its state and fills the row. onClick
 * later reads those two fields, looks the team up in a local database in the background, and opens
 * either the team details or the join-request screen. State 0 is the normal case and 1 means
 * dissolved; the row is hidden when the team is missing with state 0, or when the state is neither
 * 0 nor 1.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicTeamInfo;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamApplyJoinActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsDataActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import app.toast.ToastManager;

import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

public class ZTeamItemView extends LinearLayout implements View.OnClickListener {
	
	//内容容器
	private LinearLayout itemPart;

	private AutoLoadImageView picView;
	private TextView nameText; 
	private TextView titleText;
	private TextView hiddenLabel;
	
	private TextView memberCountText;
	private TextView extraLabel;
	
	private LinearLayout trackContainer;
	private TextView statusText;
	
	private DynamicTeamInfo teamInfo;
	private byte teamState;
	private Drawable memberIcon;
	
	/**
	 * Requested width and height, in pixels, for the scaled team picture.
	 */
	private int picSize = 140; //图片尺寸
	
	private Context context;
	
	public ZTeamItemView(Context context) {
		super(context);
		this.context = context;
		initViews(context);
	}

	public ZTeamItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(context);
		 
	}
	
	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_item_type, this);
		
		itemPart = (LinearLayout) findViewById(R.id.ll_item_type_part);
		itemPart.setOnClickListener(this);
		picView = (AutoLoadImageView) findViewById(R.id.iv_item_type_icon);
		nameText = (TextView) findViewById(R.id.tvItemName);
		titleText = (TextView) findViewById(R.id.tvItemType);
		hiddenLabel = (TextView) findViewById(R.id.tvHidden);
		hiddenLabel.setVisibility(View.GONE);
		memberCountText = (TextView) findViewById(R.id.tvMemberCount);
		extraLabel = (TextView) findViewById(R.id.tvExtralabel);
		extraLabel.setVisibility(View.GONE);
		
		statusText = (TextView) findViewById(R.id.tvTextStatus);
		trackContainer = (LinearLayout) findViewById(R.id.llTrackContainer);
		
	}

	/**
	 * 绑定队伍信息，异常或队伍解散，则itemPart不显示
	 * @param team 队伍信息
	 * @param state 队伍状态
	 */
	public boolean bindTeam(DynamicTeamInfo team, byte state) {
		// Visibility is reset first because a previous call may have hidden the row.
		itemPart.setVisibility(View.VISIBLE);
		if (team==null || state!=0) {  // 数据异常或队伍解散
			teamInfo = team;
			teamState = state;
			trackContainer.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			// With state 1 the row stays visible with the dissolved message; any other error case
			// hides the row, though the fields above still change.
			if(state == 1){
				statusText.setText("该队伍已被解散");
			}else{
				itemPart.setVisibility(View.GONE);
			}
			return false;
		}
		// teamInfo and teamState are updated on every call, and onClick reads them.
		teamInfo = team;
		teamState = state;
		trackContainer.setVisibility(View.VISIBLE);
		statusText.setVisibility(View.GONE);
		
		// loadPicture reads teamInfo, so it must come after the assignment above.
		loadPicture();
		nameText.setText(""+team.name);
		titleText.setText(context.getString(R.string.myteam_title));
		memberIcon = context.getResources().getDrawable(R.mipmap.ic_team_num);			
		// setCompoundDrawables draws the icon at its bounds, so they are set to its intrinsic size
		// first.
		memberIcon.setBounds(0, 0, memberIcon.getIntrinsicWidth(), memberIcon.getIntrinsicHeight());
		memberCountText.setCompoundDrawables(memberIcon, null, null, null);
		memberCountText.setText(""+team.memberNum);
		
		return true;		
	}
	
	private void loadPicture() {
		if (teamInfo==null) {
	 		return;
		}
		
		long picid = teamInfo.picId;
	 	picView.setDefaultResId(R.mipmap.icon_dynamic_team);
		// Ids of 0 or less use the bundled team icon; others are loaded from their download URL,
		// scaled to 140 by 140.
		if (picid > 0) {
			String picUrl = HttpUrlUtil.getDownloadFileUrl(picid, (byte) 34);
			picView.loadScaledImage(picUrl, picSize, picSize);
		} else {
			picView.setImageResource(R.mipmap.icon_dynamic_team);
		}
	}
	
	@Override
	public void setClickable(boolean clickable){
		// Only turning clicks off has an effect, and only on the inner row; true is ignored and
		// this view's own clickable flag is never changed.
		if(!clickable && itemPart != null){
			itemPart.setClickable(false);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_item_type_part && teamInfo!=null ) {
			if (teamState==0) {
				// The membership lookup runs in the background. A team found in the local table
				// opens its details, and any other team opens the join-request screen.
				BoltsUtil.excuteInBackground(new Callable<Boolean>() {

					@Override
					public Boolean call() throws Exception {	
						// 是否是我的队伍
						return ZTeamInfoAppDB.getInstance().query(teamInfo.teamId) != null;
					}
					
				},new Continuation<Boolean, Object>(){

					@Override
					public Object then(Task<Boolean> task) throws Exception {
						
						if (task.getResult()) {
							//我的队伍，进入队伍详情
							TeamsDataActivity.start(context, teamInfo.teamId);
						}else{
							//未加入的队伍才进入申请加入该队伍界面
							TeamApplyJoinActivity.start(context, teamInfo.teamId);
						}
						return null;
					}						
					
				});
			} else {
				// Reached for a non-zero state with a team present: 1 shows the dissolved message,
				// anything else the data error message.
				if (teamState == 1) {
					ToastManager.showText("该队伍已被解散", false);
				} else {
					ToastManager.showText("数据异常", false);
				}
			}
		}
	}
}
