/*
 * Shows up to three outing comments in fixed item slots, plus a more button that opens the full
 * comment list for the bound outing and type.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelbevik.android.entity.input.OutingCommentInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.OutingCommentItemView;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingCommentActivity;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 户外评论列表
 */

public class OutingCommentView extends LinearLayout {

    /**
     * Holds the three slots in layout order; bindComments indexes it from 0 to 2.
     */
    private List<OutingCommentItemView> commentItemViews = new ArrayList<>(4);
    private FancyButton moreButton;
    private long outingId;
    private byte outingType;

    private List<OutingCommentInfo> comments;
    private Context context;

    public OutingCommentView(Context context) {
        super(context);
        initViews(context);
    }

    public OutingCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_outing_comment, this, true);
        commentItemViews.add((OutingCommentItemView)findViewById(R.id.vOutingComment1));
        commentItemViews.add((OutingCommentItemView)findViewById(R.id.vOutingComment2));
        commentItemViews.add((OutingCommentItemView)findViewById(R.id.vOutingComment3));
        moreButton = (FancyButton) findViewById(R.id.tvMoreOutingComment);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored id stays 0 until bindComments runs, so taps before a positive id is
                // bound open nothing.
                if (outingId > 0) {
                    OutingCommentActivity.launch(context, outingId, outingType);
                }
            }
        });
    }

    /**
     * 绑定评论
     */
    public void bindComments(int commentCount, List<OutingCommentInfo> comments, long outingId, byte outingType) {
        this.outingId = outingId;
        this.comments = comments;
        this.outingType = outingType;
        // The button depends on the total count passed in, not the list size, e.g. a count of 10
        // with a list of 3 shows it.
        moreButton.setVisibility(commentCount > 3 ? VISIBLE : GONE);
        if (comments != null) {
            // Fills slots from the front of the list; entries past the third are not shown, and
            // slots beyond the list size are hidden, e.g. 2 comments hide slot three.
            for (int i = 0; i < 3; i++) {
                if (i < comments.size()) {
                    commentItemViews.get(i).setVisibility(VISIBLE);
                    commentItemViews.get(i).setData(comments.get(i));
                } else {
                    commentItemViews.get(i).setVisibility(GONE);
                }
            }
        } else {
            // A null list hides every slot.
            for (int i = 0; i < 3; i++) {
                commentItemViews.get(i).setVisibility(GONE);
            }
        }
    }
}
