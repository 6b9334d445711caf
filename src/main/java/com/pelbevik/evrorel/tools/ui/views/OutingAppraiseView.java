/*
 * Star-rating row for an outing: a rating bar, its numeric score and an appraisal count line.
 * bindData either fills all three from an AppraiseBaseInfo or resets them to the empty state.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatRatingBar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.AppraiseBaseInfo;
import com.pelbevik.evrorel.tools.R;

import app.util.StringFormatUtil;

/**
 * 户外评分
 */
public class OutingAppraiseView extends LinearLayout {
    /**
     * 评价数量
     */
    private TextView ratingCountView;
    /**
     * 星星分数值
     */
    private TextView starView;
    /**
     * 星星评分
     */
    private AppCompatRatingBar ratingBar;

    /**
     * 有评论的提示文案
     */
    @StringRes
    private int appraiseHintRes = R.string.placeholder_person_appraise_already;

    public void setTvClickListener(View.OnClickListener onClickListener) {
        ratingCountView.setOnClickListener(onClickListener);
    }

    public void setAppraiseCount(int count) {
        ratingCountView.setVisibility(VISIBLE);
        String appraiseCount;
        if (count > 0) {
            // A positive count gets a leading "| " separator before the hint text, e.g. 5 gives "|
            // " plus the hint formatted with 5; zero or less shows the no-appraisal text.
            appraiseCount = "| " + StringFormatUtil.format(appraiseHintRes, count);
        } else {
            appraiseCount = StringFormatUtil.format(R.string.msg_non_appraise_yet);
        }
        ratingCountView.setText(appraiseCount);
    }

    public void setData(AppraiseBaseInfo info) {
        bindData(info, 0);
    }

    public void setRating(float rating) {
        starView.setVisibility(VISIBLE);
        starView.setText(String.valueOf(rating));
        ratingBar.setRating(rating);
    }

    public OutingAppraiseView(Context context, AttributeSet attr) {
        super(context, attr);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_outing_appraise, this, true);
        ratingCountView = (TextView) findViewById(R.id.tvRatingCount);
        starView = (TextView) findViewById(R.id.tvStar);
        ratingBar = (AppCompatRatingBar) findViewById(R.id.rbStar);
        resetRating();
    }

    /**
     * 重置开始信息
     */
    private void resetRating() {
        // Hides the score text and zeroes the bar but leaves the count line's visibility as it
        // was.
        starView.setVisibility(GONE);
        ratingCountView.setText(R.string.msg_non_appraise_yet);
        ratingBar.setRating(0.0f);
    }

    /**
     * 展示户外活动评分处理
     * @param appraiseHintRes 自定义的评论文案
     */
    public void bindData(AppraiseBaseInfo info, @StringRes int appraiseHintRes) {
        // A custom hint id replaces the stored one for this and later calls; 0, as passed by
        // setData, keeps the current one.
        if (appraiseHintRes > 0) {
            this.appraiseHintRes = appraiseHintRes;
        }
        // Data is shown only with a positive appraisal count; a null info or a count of 0 resets
        // the row even if a score is present.
        if(info != null && info.appraiseNum > 0){
            setAppraiseCount(info.appraiseNum);
            setRating(info.score);
        }else {
            resetRating();
        }
    }
}
