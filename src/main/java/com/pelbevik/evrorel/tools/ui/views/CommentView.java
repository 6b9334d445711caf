/*
 * Shows up to three comment previews in fixed child slots, plus an optional all-comments count.
 * bindComments fills slot i with comment i and hides any slot that has no comment; the count line
 * appears only when the total passed in is above three.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo;
import com.pelbevik.evrorel.tools.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 动态评论项视图
 */
public class CommentView extends LinearLayout{

    private AddCommentView comment1View;
    private AddCommentView comment2View;
    private AddCommentView comment3View;
    private TextView commentNumText;
    /**
     * Holds the three slots in layout order so bindComments can reach them by index 0 to 2.
     */
    private List<AddCommentView> commentViews = new LinkedList<AddCommentView>();

    public CommentView(Context context) {
        this(context,null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_comment,this,true);
        comment1View = (AddCommentView)findViewById(R.id.vComment1);
        comment2View = (AddCommentView)findViewById(R.id.vComment2);
        comment3View = (AddCommentView)findViewById(R.id.vComment3);
        commentViews.add(comment1View);
        commentViews.add(comment2View);
        commentViews.add(comment3View);
        commentNumText = (TextView)findViewById(R.id.tvCommNum);
    }


    public void bindComments(List<DynamicCommentInfo> comments,int createrId, long dynamicId) {
        // Passes a total of 0, which always hides the count line.
        bindComments(comments,createrId,dynamicId,0);
    }

    public void bindComments(List<DynamicCommentInfo> comments,int createrId, long dynamicId,int totalNum) {
        // The loop is fixed at three to match the slot list; comments must not be null, and
        // entries after the third are ignored. Example: two comments show slots 0 and 1 and hide
        // slot 2.
        for(int i=0;i<3;i++){
            if(i<comments.size()) {
                commentViews.get(i).setVisibility(VISIBLE);
                commentViews.get(i).bindComment(comments.get(i),createrId, dynamicId);
            } else {
                commentViews.get(i).setVisibility(GONE);
            }
        }
        // The count only appears when there are more comments than slots, e.g. totalNum 5 shows it
        // and 3 hides it.
        if(totalNum>3){
            commentNumText.setVisibility(VISIBLE);
            commentNumText.setText(getResources().getString(R.string.all_comment_num,totalNum));
        } else {
            commentNumText.setVisibility(GONE);
        }
    }
}
