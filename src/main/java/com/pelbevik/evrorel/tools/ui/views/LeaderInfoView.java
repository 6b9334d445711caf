/*
 * Shows a leader's rating, guide authentication icon, city, signature and medals inside an
 * inflated view_leader_info layout. setData, setSettingInfo and setAchieveInfo each fill their own
 * area independently. setAchieveInfo also stores the userId that onClick uses to open the review
 * list, the leader info page or the achievement page. Medal images go into five fixed image slots.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.AppraiseBaseInfo;
import com.pelbevik.android.entity.input.AppraiseInfo;
import com.pelbevik.android.entity.input.UserInfoExt;
import com.pelbevik.android.entity.input.UserSettingInfo;
import com.pelbevik.android.entity.input.guideauthentication.GuideAuthentication;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.login.business.account.LoginUserManager;
import com.pelbevik.evrorel.tools.ui.activity.LeaderOutingAppraiseListActivity;
import com.pelbevik.evrorel.tools.ui.activity.UserAchieveActivity;
import com.pelbevik.evrorel.tools.ui.activity.areaselection.AddressUtil;
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.LeaderInfoActivity;
import com.pelbevik.evrorel.tools.utils.HandlerUtil;

import java.util.LinkedList;
import java.util.List;

@Deprecated
public class LeaderInfoView extends LinearLayout implements View.OnClickListener {
	/**
	 * Kept so that onClick can start activities.
	 */
	private Context context;

	/**
	 * All child views are looked up here, so they exist before any setter runs.
	 */
	public LeaderInfoView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_leader_info, this, true);

		ratingView = (OutingAppraiseView) findViewById(R.id.rbvRating);
		ratingView.setOnClickListener(this);
		authStateIcon = (ImageView) findViewById(R.id.ivAuthenticationState);
		appraiseLayout = (LinearLayout) findViewById(R.id.llAppraise);
		medalLayout = (LinearLayout) findViewById(R.id.llMedal);
		addMedalLayout = (LinearLayout) findViewById(R.id.llAddMedal);
		addressText = (TextView) findViewById(R.id.tvAddress);
		signText = (TextView) findViewById(R.id.tvSign);
		medalNumText = (TextView) findViewById(R.id.tvMedalNum);
		addressLayout = (LinearLayout) findViewById(R.id.llAddress);
		signLayout = (LinearLayout) findViewById(R.id.llSign);
		medalImage1 = (AutoLoadImageView)findViewById(R.id.ivMedal1);
		medalImage2 = (AutoLoadImageView)findViewById(R.id.ivMedal2);
		medalImage3 = (AutoLoadImageView)findViewById(R.id.ivMedal3);
		medalImage4 = (AutoLoadImageView)findViewById(R.id.ivMedal4);
		medalImage5 = (AutoLoadImageView)findViewById(R.id.ivMedal5);
		medalLayout.setOnClickListener(this);
		appraiseLayout.setOnClickListener(this);

		medalSize = getResources().getDimensionPixelSize(R.dimen.com_list_h_small);
	}
	/**
	 * A null info changes nothing. With no reviews the rating view is made INVISIBLE, so it keeps
	 * its space in the layout.
	 */
	public void setData(AppraiseInfo appraiseInfo) {
		if (appraiseInfo != null) {
			AppraiseBaseInfo appraiseBaseInfo = appraiseInfo.appraiseBaseInfo;
			if (appraiseBaseInfo.appraiseNum > 0) {
				appraiseLayout.setVisibility(View.VISIBLE);
				ratingView.setAppraiseInfo(appraiseBaseInfo, R.string.placeholder_person_rate_already);
			} else {
				ratingView.setVisibility(INVISIBLE);
			}
		}
	}
	/**
	 * userId is stored before any check, so the click targets work even when the medal area is
	 * hidden. Example: count 3 with three achieves → text "3" and a list of three picIds.
	 */
	public void setAchieveInfo(UserInfoExt userInfoExt, long userId){
		this.userId = userId;
		if (userInfoExt != null&&userInfoExt.illumineAchieveCount > 0) {
			medalNumText.setText(userInfoExt.illumineAchieveCount+"");
			if (userInfoExt.achieves!= null && userInfoExt.achieves.length > 0){
				List<Long> picIds = new LinkedList<>();
				for (int i=0, size = userInfoExt.achieves.length; i<size; i++){
					picIds.add(userInfoExt.achieves[i].picId);
				}
				setMedal(picIds);
			}else {
				// The medal area is hidden when the count is positive but there are no achieve
				// entries.
				medalLayout.setVisibility(GONE);
			}

		} else {
			medalLayout.setVisibility(GONE);
		}
	}

	public void setMedal(final List<Long> picIds) {
		// Medal display is deferred by posting a SetMedalTask that holds this view and the ids.
		HandlerUtil.post(new SetMedalTask(this, picIds));
	}
	AutoLoadImageView medalImage1, medalImage2, medalImage3, medalImage4, medalImage5;
	private int medalSize;

	/**
	 * Indexes 0–4 map to slots 1–5, and any other index is ignored, so at most five medals appear.
	 * Each slot is made visible and then loaded with the same placeholder, size and last argument.
	 */
	private void setMedalImage(final Long picId, int index) {
		switch (index) {
			case 0:
				medalImage1.setVisibility(VISIBLE);
				medalImage1.loadImage(picId, R.drawable.icon_loading_trans_small, 320, 320, (byte) 91);
				break;
			case 1:
				medalImage2.setVisibility(VISIBLE);
				medalImage2.loadImage(picId, R.drawable.icon_loading_trans_small, 320, 320, (byte) 91);
				break;
			case 2:
				medalImage3.setVisibility(VISIBLE);
				medalImage3.loadImage(picId, R.drawable.icon_loading_trans_small, 320, 320, (byte) 91);
				break;
			case 3:
				medalImage4.setVisibility(VISIBLE);
				medalImage4.loadImage(picId, R.drawable.icon_loading_trans_small, 320, 320, (byte) 91);
				break;
			case 4:
				medalImage5.setVisibility(VISIBLE);
				medalImage5.loadImage(picId, R.drawable.icon_loading_trans_small, 320, 320, (byte) 91);
				break;
		}

	}


	private OutingAppraiseView ratingView;//领队评分
	private TextView addressText;//领队城市
	private TextView signText;//领队个性签名
	private LinearLayout appraiseLayout;//评分区域总布局
	private LinearLayout medalLayout;//勋章区域总布局
	LinearLayout addMedalLayout;//添加勋章
	private TextView medalNumText;//领队勋章数量
	private LinearLayout addressLayout;//领队城市区域
	private LinearLayout signLayout;//领队个性签名区域
	private ImageView authStateIcon;//导游认证状态

	/**
	 * Set only by setAchieveInfo; until then it is 0, and clicks pass 0.
	 */
	private long userId;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rbvRating:
				LeaderOutingAppraiseListActivity.start(context, userId);
				break;
			case R.id.llAppraise:
				LeaderInfoActivity.launch(context, userId);
				break;
			case R.id.llMedal:
				// For the logged-in user's own profile, 0 is passed instead of the id.
				if (LoginUserManager.getInstance().getUserId() == userId){
					UserAchieveActivity.start(getContext(), 0);
				}else {
					UserAchieveActivity.start(getContext(), userId);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 显示导游相关信息
	 *
	 * @param userSettingInfo
	 * @param sing
	 * @param address
	 */
	public void setSettingInfo(UserSettingInfo userSettingInfo, String sing, int address) {
		// A positive area code shows its name from AddressUtil; 0 or less hides the city row.
		if (address > 0) {
			addressLayout.setVisibility(VISIBLE);
			addressText.setText(AddressUtil.getInstance().getAreaName(address));
		} else {
			addressLayout.setVisibility(GONE);
		}

		if (!TextUtils.isEmpty(sing)) {
			signLayout.setVisibility(VISIBLE);
			signText.setText(sing);
		} else {
			signLayout.setVisibility(GONE);
		}

		// A null setting or authentication leaves the review area as it was.
		if (userSettingInfo != null && userSettingInfo.authentication != null) {
			GuideAuthentication auth = userSettingInfo.authentication;
			float score = auth.score;
			if (score > 0) {
				appraiseLayout.setVisibility(View.VISIBLE);
				// 状态3表示认证通过
				if (auth.status == 3) {
					authStateIcon.setVisibility(VISIBLE);
					authStateIcon.setImageResource(R.drawable.ic_authentication_state);
				} else {
					// Only the image changes here; the icon's visibility is left as it was.
					authStateIcon.setImageResource(R.drawable.ic_not_authentication);
				}
				ratingView.setRating(score);
			} else {
				appraiseLayout.setVisibility(View.GONE);
			}
		}
	}
}
