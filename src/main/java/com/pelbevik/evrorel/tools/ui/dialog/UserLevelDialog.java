/*
 * Shows a level-up notice: the new level, an HTML-coloured summary of the user's stats and a
 * horizontal list of awards. bindUserLevel fills all of these from a UserUpLevelInfo and keeps it
 * for the light-up button. Tapping that button posts an achievement update on the default EventBus
 * and then closes the dialog. Touching outside never cancels it, because show turns that off each
 * time.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import app.util.StringFormatUtil;

import com.pelbevik.evrorel.domain.events.EvenAchieveListUpdate;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.AwardInfo;
import com.pelbevik.evrorel.tools.business.models.UserUpLevelInfo;
import com.pelbevik.evrorel.tools.list.itemview.AwardItemView;
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedList;
import java.util.List;

/**
 * 用户升级提示
 */
public class UserLevelDialog extends PositionedDialog{
	private ViewGroup rootView;
	private TextView lightUpButton;
	private TextView levelView;
	private TextView contentView;
	private View divider;
	private TextView awardTitleView;
	private RecyclerView awardList;
	private AwardAdapter awardAdapter;
	private UserUpLevelInfo userLevelInfo;

	public UserLevelDialog(Context context) {
		super(context);
		rootView = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_user_level, null);
		setContentView(rootView);
		initViews();
	}

	private void initViews() {
		levelView = (TextView) rootView.findViewById(R.id.tvUserLevelShow);
		contentView = (TextView) rootView.findViewById(R.id.tvUserLevelContent);
		divider = findViewById(com.pelbevik.evrorel.tools.htmledit.R.id.vLine);
		awardTitleView = (TextView)findViewById(R.id.tvAwardTitle);
		awardList = (RecyclerView) rootView.findViewById(R.id.rvUserLevelAward);
		LinearLayoutManager llm = new LinearLayoutManager(getContext());
		llm.setOrientation(LinearLayoutManager.HORIZONTAL);
		awardList.setLayoutManager(llm);
		awardAdapter = new AwardAdapter();
		awardList.setAdapter(awardAdapter);
		lightUpButton = (TextView) rootView.findViewById(R.id.fbLightUp);
		lightUpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If nothing has been bound, the button just closes the dialog without posting an
				// event.
				if(userLevelInfo != null){
					EventBus.getDefault().post(new EvenAchieveListUpdate(userLevelInfo.getRewardUrl(),userLevelInfo.getRewardNum(),1));
				}
				dismiss();
			}
		});
	}



	@Override
	public void show() {
		super.show();
		// This runs after super.show, so outside taps are disabled every time the dialog is shown.
		setCanceledOnTouchOutside(false);
	}

	public void bindUserLevel(UserUpLevelInfo userUpLevelInfo){
		// A null argument leaves the previous content and the stored info untouched.
		if(userUpLevelInfo != null){
			userLevelInfo = userUpLevelInfo;
			levelView.setText("Lv"+userUpLevelInfo.level);

			String per;
			// A non-numeric or null per fails parsing and falls back to the raw text. For example,
			// "abc" gives "abc%", and null gives "null%", since the NullPointerException is caught
			// too.
			try {
				float f = Float.parseFloat(userUpLevelInfo.per);
				per = StringUtils.getDigit(f,1) + "%";
			} catch (Exception e) {
				per = userUpLevelInfo.per + "%";
			}

			// Each value is wrapped in an orange font tag, so Html.fromHtml below renders it
			// coloured inside the tip text.
			String a = "<font color='#FCAB05'>"+userUpLevelInfo.days+"</font>";
			String b = "<font color='#FCAB05'>"+userUpLevelInfo.trackCount+"</font>";
			String c = "<font color='#FCAB05'>"+userUpLevelInfo.joinOutingCount+"</font>";
			String d = "<font color='#FCAB05'>"+userUpLevelInfo.communityDynamicCount+"</font>";
			String e = "<font color='#FCAB05'>"+per+"</font>";

			// The tip resource must contain the literal markers {a} to {e}. A missing marker
			// simply drops that value from the text.
			String str = StringFormatUtil.getString(R.string.user_level_tip).replace("{a}",a).replace("{b}",b).replace("{c}",c).replace("{d}",d).replace("{e}",e);
			contentView.setText(Html.fromHtml(str));

			List<AwardInfo> list = userUpLevelInfo.awards;
			if(list != null && !list.isEmpty()){
				List<AwardInfo> awards = new LinkedList<>();
				for (AwardInfo info : userUpLevelInfo.awards) {
					// Only award types 1, 3, 4 and 6 are listed. If all awards have other types,
					// the section is still shown, with an empty list.
					if(info.type == 1 || info.type == 3
							|| info.type == 4 || info.type == 6)
						awards.add(info);
				}
				divider.setVisibility(View.VISIBLE);
				awardTitleView.setVisibility(View.VISIBLE);
				awardList.setVisibility(View.VISIBLE);
				// The adapter's own list is cleared and refilled in place, so awards from an
				// earlier bind do not pile up.
				awardAdapter.getDatas().clear();
				awardAdapter.getDatas().addAll(awards);
				awardAdapter.notifyDataSetChanged();
			}
            //没有奖励则隐去
            else {
                // With a null or empty award list, the divider, title and list are all hidden.
                divider.setVisibility(View.GONE);
                awardTitleView.setVisibility(View.GONE);
                awardList.setVisibility(View.GONE);
            }
		}
	}

	private class AwardAdapter extends CommonAdapter<AwardInfo> {

		public AwardAdapter() {
			super(getContext(), R.layout.itemview_award, new LinkedList<AwardInfo>());
		}

		@Override
		protected void convert(ViewHolder viewHolder, AwardInfo info, int position) {

			AwardItemView vAwardItem = (AwardItemView) viewHolder.getView(R.id.vAwardItem);
			// Every award row is bound with the same fixed arguments, true and 2.
			vAwardItem.bindAward(info, true, 2);

		}
	}
}
