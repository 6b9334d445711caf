/*
 * Shows up to five comment previews for one dynamic in fixed DynamicCommentItemView slots, plus a
 * more-comments link and a related-recommendation label. bindComments stores the dynamic id and
 * comment source, fills slot i with comment i and hides the rest. The link's click handler reads
 * those stored fields to open DynamicCommentListActivity.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.DynamicCommentItemView;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicCommentListActivity;

import java.util.ArrayList;
import java.util.List;

public class DynamicCommentView extends LinearLayout{
    private Context context;
    /**
     * Slots in layout order; initViews adds five, which bindComments reaches by index 0 to 4.
     */
    private List<DynamicCommentItemView> commentItemViews = new ArrayList<>(4);
    private TextView moreCommentText;
    private TextView relativeRecommendText;
    private long dynamicId;
    /**
     * Stays -1 until bindComments supplies a source.
     */
    private int commentSource = -1;
    private List<DynamicCommentInfo> comments;
    public DynamicCommentView(Context context) {
        super(context);
        initViews(context);
    }

    public DynamicCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_dynamic_comment,this,true);
        commentItemViews.add((DynamicCommentItemView)findViewById(R.id.vDynamicComment1));
        commentItemViews.add((DynamicCommentItemView)findViewById(R.id.vDynamicComment2));
        commentItemViews.add((DynamicCommentItemView)findViewById(R.id.vDynamicComment3));
        commentItemViews.add((DynamicCommentItemView)findViewById(R.id.vDynamicComment4));
        commentItemViews.add((DynamicCommentItemView)findViewById(R.id.vDynamicComment5));
        moreCommentText = (TextView)findViewById(R.id.tvMoreDynamicComment);
        relativeRecommendText = (TextView)findViewById(R.id.tvDynamicRelativeRecommend);
        moreCommentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id and source are read from the fields at click time, so the link opens the
                // last bound dynamic. Nothing opens while the id is still 0 or negative.
                if(dynamicId > 0) {
                    DynamicCommentListActivity.Companion.start(context, dynamicId, commentSource);
                }
            }
        });
    }

    /**
     * 相关推荐
     */
    public void setRelativeRecommend(boolean show){
        relativeRecommendText.setVisibility(show ? VISIBLE : GONE);
    }

    public void bindComments(int commentTotal,List<DynamicCommentInfo> comments, long dynamicId, int commentSource) {
        this.commentSource = commentSource;
        this.dynamicId = dynamicId;
        this.comments = comments;
        // The link appears only when the total is above the five slots, e.g. 6 shows it and 5
        // hides it; it depends on the total, not on the list size.
        moreCommentText.setVisibility(commentTotal>5 ? VISIBLE : GONE);
        if (comments != null) {
            // Example: three comments fill slots 0 to 2 and hide slots 3 and 4; any comments after
            // the fifth are not shown.
            for (int i = 0; i < 5; i++) {
                if (i < comments.size()) {
                    commentItemViews.get(i).setVisibility(VISIBLE);
                    commentItemViews.get(i).setData(comments.get(i), commentSource, dynamicId);
                } else {
                    commentItemViews.get(i).setVisibility(GONE);
                }
            }
        } else {
            // A null list hides every slot, while the link still follows commentTotal.
            for (int i = 0; i < 5; i++) {
                commentItemViews.get(i).setVisibility(View.GONE);
            }
        }
    }
}
