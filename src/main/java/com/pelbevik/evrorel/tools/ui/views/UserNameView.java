/*
 * Shows a user's nickname with an optional level badge and a certification flag, all inflated from
 * one layout. Callers set name and level directly, while requestAuthentication fetches
 * certification status over the network and applies flag and colour through setAuthStyle. The
 * view's tag holds the user id of the latest request, and a colour set through setUserNameColor
 * takes priority over the certification colour.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.GuideAuthentications;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.login.business.proxy.LeaderProxy;
import app.util.StringFormatUtil;
import app.util.DensityUtils;

public class UserNameView extends android.widget.LinearLayout {



	private TextView nameView;
	private TextView levelText;//等级
	private ImageView flagView;//认证标示
	private LinearLayout levelContainer;
	/**
	 * Null until setUserNameColor is called; while null, setAuthStyle picks the name colour
	 * itself.
	 */
	private Integer nameColor = null;

	public UserNameView(Context context) {
		this(context, null);
	}

	public UserNameView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public UserNameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.initViews(context);
	}
	
	private void initViews(Context context)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_user_name, this, true);
		
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		
		// 用户昵称
		nameView = (TextView)view.findViewById(R.id.tvName);
		// 用户等级
		levelText = (TextView)view.findViewById(R.id.tvLevel);
		// 用户认证标示
		flagView = (ImageView)view.findViewById(R.id.ivVerifyFlag);
		// 用户等级布局
		levelContainer = (LinearLayout)view.findViewById(R.id.llLevel);
	}

	/**
	 * 用户昵称TextView
	 */
	public TextView getUserName(){
		return nameView;
	}
	
	/**
	 * 设置等级点击事件
	 */
	public void setLevelOnClickListener(OnClickListener l) {
		levelContainer.setOnClickListener(l);
	}

	/**
	 * 设置用户昵称大小
	 */
	public void setTextSize(int size){
		// The size is taken in pixels, not scaled pixels.
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	/**
	 * 设置用户昵称字体
	 */
	public void setTypeface(Typeface typeface){
		nameView.setTypeface(typeface);
	}
	
	/**
	 * 设置用户昵称字体颜色
	 */
	public void setUserNameColor(int color)
	{
		nameView.setTextColor(color);
		this.nameColor = color;
	}

	/**
	 * 设置用户昵称的最大宽度
	 */
	public void setUserNameMaxWidth(float maxWidth) {
		// The argument is in dp and is converted to pixels before use.
		nameView.setMaxWidth((int) DensityUtils.dpToPx(maxWidth));
	}
	
	/**
	 * 用户昵称点击事件
	 */
	public void setUserNameOnClickListener(OnClickListener l)
	{
		nameView.setOnClickListener(l);
	}
	public void setUserNameShadow(int nameShadowColor) {
		nameView.setShadowLayer(1, 1, 1, nameShadowColor);
	}

	/**
	 * 设置昵称和等级
	 */
	public void setNameAndLevel(String name, int level)
	{
		// A null or empty name clears the text instead of keeping the previous one, so a reused
		// view does not show an earlier name.
		if(!TextUtils.isEmpty(name))
		{
			nameView.setText(name);
		}
		else
		{
			nameView.setText("");
		}
		
		// Zero or negative levels hide the whole badge container, not just the number.
		if(level > 0)
		{
			levelContainer.setVisibility(View.VISIBLE);
			levelText.setText(String.valueOf(level));
		}
		else
		{
			levelContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * 从网络加载领队和俱乐部认证
	 * @param userId 用户编号
	 * @param isLeaderColor 是否按认证状态着色,true-认证用户高亮、非认证用户深色,false-白色
	 */
	public void loadAuthentication(String userId,boolean isLeaderColor)
	{
		long uid = StringFormatUtil.stringToLong(userId);
		requestAuthentication(uid, isLeaderColor);
	}
	/**
	 * 从网络加载领队和俱乐部认证
	 * @param userId 用户编号
	 * @param isLeaderColor 是否按认证状态着色,true-认证用户高亮、非认证用户深色,false-白色
	 */
	public void requestAuthentication(final long userId, final boolean isLeaderColor){
		// The tag records which user this view last asked about; if the view is rebound to another
		// id before the reply arrives, the check in the callback drops the older answer.
		setTag(userId);
		LeaderProxy.fetchAuthenticationStatus(userId, new HttpCallback<GuideAuthentications>() {
			@Override
			public void onAfterUIThread(@Nullable GuideAuthentications result, int errorCode, @Nullable String errorDesc, @Nullable Exception error) {
				if(((Long) UserNameView.this.getTag()).longValue() != userId){
					//只处理本View填充Tag的情况
					return;
				}
				boolean clubAuth = false;
				boolean leaderAuth = false;
				// A null result counts as neither certification, which hides the flag.
				if(result != null) {
					clubAuth = result.isClubAuthed();
					leaderAuth = result.isLeaderAuthed();
				}
				UserNameView.this.setAuthStyle(leaderAuth, clubAuth, isLeaderColor);
			}
		}, false);
	}
	/**
	 * 设置领队和俱乐部认证样式
	 * @param isLeaderAuth 是否为领队
	 * @param isClubAuth 是否为俱乐部
	 * @param isLeaderColor 是否按认证状态着色
	 */
	public void setAuthStyle(boolean isLeaderAuth, boolean isClubAuth, boolean isLeaderColor){
		setFlagIcon(isLeaderAuth, isClubAuth);
		int color = R.color.white;
		// With no explicit colour and isLeaderColor true, a leader or club gets the leader colour
		// and anyone else black_49; with isLeaderColor false the name turns white.
		if(this.nameColor == null){
			if(isLeaderColor){
				if(isLeaderAuth || isClubAuth){
					color = R.color.text_color_leader_name;
				}else{
					color = R.color.black_49;
				}
			}
			nameView.setTextColor(getResources().getColor(color));
		}
	}
	
	private void setFlagIcon(boolean isLeaderAuth, boolean isClubAuth){
		// Club certification takes precedence over leader certification when both are set.
		if(isClubAuth){
			flagView.setVisibility(View.VISIBLE);
			flagView.setImageResource(R.mipmap.ic_flag_club);
		}else if(isLeaderAuth){
			flagView.setVisibility(View.VISIBLE);
			flagView.setImageResource(R.mipmap.ic_flag_leader);
		}else{
			flagView.setVisibility(View.GONE);
		}
	}
}
