package com.pelbevik.evrorel.tools.ui.activity.rankinglist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelbevik.android.entity.input.UserRankingInfo;
import com.pelbevik.evrorel.tools.databinding.ViewRankingListItemBinding;
import com.pelbevik.evrorel.tools.list.datasource.RankingListDataSource;

/**
 * One row of a ranking list: rank (a medal for the first three), avatar, name and score.
 */
public class RankingListItemView extends LinearLayout {

    private final ViewRankingListItemBinding binding;

    public RankingListItemView(Context context) {
        this(context, null);
    }

    public RankingListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewRankingListItemBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * @param position row index in the list
     * @param listType the list shown, a {@link RankingListDataSource.ListType} value
     * @param energy   true for the energy list
     */
    public void setData(int position, UserRankingInfo info, @RankingListDataSource.ListType int listType, boolean energy) {
        Object rank = info.getRank();
        if (rank instanceof Integer) {
            binding.ivRank.setVisibility(View.VISIBLE);
            binding.ivRank.setImageResource((Integer) rank);
            binding.tvRank.setVisibility(View.GONE);
        } else {
            binding.ivRank.setVisibility(View.GONE);
            binding.tvRank.setVisibility(View.VISIBLE);
            binding.tvRank.setText(String.valueOf(rank));
        }
        if (info.simpleUserInfo != null) {
            binding.upvUserPic.setPicId(info.simpleUserInfo.picId);
            binding.upvUserPic.setUserSex(info.simpleUserInfo.gender);
            binding.upvUserPic.setWidget(info.simpleUserInfo.headWidgetPicId);
            binding.unvUserName.setNameAndLevel(info.simpleUserInfo.getNickName(), info.simpleUserInfo.vipLevel);
        }
        binding.tvData.setText(String.valueOf(info.score));
    }
}
