/*
 * Header for a detail screen that shows the praise count, up to five liker avatars and the comment
 * count, for either a DynamicInfo or a PositionFileDetail. Both bind methods follow the same
 * rules: no praise row when zanNum is 0 or less, a count label only above 5, and avatars passed
 * through setPraisePeoples. Tapping the praise row opens ZanListDialog for the dynamic when one is
 * set, otherwise for the position detail, with source flag 0 or 1.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.ColorUtil;
import com.pelbevik.evrorel.tools.utils.TintDrawableUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 用户动态详情点赞视图
 */
public class DynamicZanTitleView extends LinearLayout implements View.OnClickListener {
    private Context context;
    /**
     * Filled in initView with the five avatar views in layout order, so index i shows the i-th
     * picture id.
     */
    private List<CircleAvatarImageView> avatarViews = new ArrayList<>();
    private RelativeLayout praiseLayout;
    private LinearLayout praisePeopleLayout;
    private TextView praiseNumText;
    private TextView commentNumText;

    private SimpleUserInfo[] zanUsers;
    private PositionFileDetail positionDetail;
    private DynamicInfo dynamicInfo;

    public DynamicZanTitleView(Context context) {
        this(context, null);
    }

    public DynamicZanTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicZanTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_dynamic_detail_zan, this, true);
        praiseLayout = findViewById(R.id.llPraise);
        praisePeopleLayout = findViewById(R.id.llPraisePeople);
        praiseNumText = findViewById(R.id.tvPraiseNum);
        commentNumText = findViewById(R.id.tvCommentNum);
        avatarViews.add((CircleAvatarImageView) findViewById(R.id.civUserPic1));
        avatarViews.add((CircleAvatarImageView) findViewById(R.id.civUserPic2));
        avatarViews.add((CircleAvatarImageView) findViewById(R.id.civUserPic3));
        avatarViews.add((CircleAvatarImageView) findViewById(R.id.civUserPic4));
        avatarViews.add((CircleAvatarImageView) findViewById(R.id.civUserPic5));
        // mutate gives this drawable its own state, so tinting it does not change other users of
        // the same resource.
        Drawable arrow = getResources().getDrawable(R.mipmap.commom_arrow_right_grey).mutate();
        arrow = TintDrawableUtil.tintDrawable(arrow, ColorUtil.getColorStateList(getContext(), R.color.text_color_gray_invalid));
        // Bounds are required because setCompoundDrawables does not size the drawable itself.
        arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
        praiseNumText.setCompoundDrawables(null, null, arrow, null);

        praiseLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llPraise:
                if (dynamicInfo != null) {
                    // Flag 0 with the dynamic's id; a previously bound dynamic takes precedence
                    // over a position detail.
                    new ZanListDialog(getContext(), dynamicInfo.baseInfo.dynamicId, 0).show();
                } else if (positionDetail != null && positionDetail.base != null) {
                    new ZanListDialog(getContext(), positionDetail.base.id, 1).show();
                }
                break;
        }
    }

    public void setCommentNum(int num) {
        commentNumText.setText("评论(" + num + ")");
    }

    /**
     * Hides all five avatars, then shows and loads the first ids in order: 7 ids show five
     * avatars, 2 ids show the first two and leave three hidden, and null leaves all hidden.
     */
    public void setPraisePeoples(List<Long> headIconIds) {
        hideAvatars();
        if (headIconIds != null) {

            for (int i = 0; i < headIconIds.size(); i++) {
                if (i < 5) {
                    avatarViews.get(i).setVisibility(VISIBLE);
                    avatarViews.get(i).loadAvatar(headIconIds.get(i));
                }
            }
        }
    }

    public void bindDynamicInfo(DynamicInfo dynamicInfo) {
        if (dynamicInfo == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.dynamicInfo = dynamicInfo;
        zanUsers = dynamicInfo.zanUsers;
        // For example, zanNum 8 shows the row with the count label, 3 shows the row without the
        // label, and 0 hides the row.
        if (dynamicInfo.extInfo.zanNum <= 0) {
            praiseLayout.setVisibility(GONE);
        } else if (dynamicInfo.extInfo.zanNum > 5) {
            praiseLayout.setVisibility(VISIBLE);
            praiseNumText.setVisibility(VISIBLE);
            praiseNumText.setText("等" + dynamicInfo.extInfo.zanNum + "人觉得很赞");
        } else {
            praiseLayout.setVisibility(VISIBLE);
            praiseNumText.setVisibility(GONE);
        }

        if (zanUsers != null && zanUsers.length > 0) {
            List<Long> headIconList = new LinkedList<>();
            for (SimpleUserInfo zanUser : zanUsers) {
                // Repeated picIds are dropped and first-seen order is kept, so picIds 7, 7, 9
                // become 7, 9; bindPositionDetail keeps repeats.
                if (!headIconList.contains(zanUser.picId)) {
                    headIconList.add(zanUser.picId);
                }
            }
            praisePeopleLayout.setVisibility(VISIBLE);
            setPraisePeoples(headIconList);
        } else {
            praisePeopleLayout.setVisibility(GONE);
        }
    }

    public void bindPositionDetail(PositionFileDetail detail) {
        // When detail or its ext is null nothing changes, and the view keeps whatever it showed
        // before.
        if (detail != null && detail.ext != null) {
            positionDetail = detail;
            if (detail.zanNum <= 0) {
                praiseLayout.setVisibility(GONE);
            } else if (detail.zanNum > 5) {
                praiseLayout.setVisibility(VISIBLE);
                praiseNumText.setVisibility(VISIBLE);
                praiseNumText.setText("等" + detail.zanNum + "人觉得很赞");
            } else {
                praiseLayout.setVisibility(VISIBLE);
                praiseNumText.setVisibility(GONE);
            }
            zanUsers = detail.ext.zanUsers;
            if (zanUsers != null && zanUsers.length > 0) {
                List<Long> headIconList = new LinkedList<>();
                for (int i = 0; i < zanUsers.length; i++) {
                    headIconList.add(zanUsers[i].picId);
                }
                praisePeopleLayout.setVisibility(VISIBLE);
                setPraisePeoples(headIconList);
            } else {
                praisePeopleLayout.setVisibility(GONE);
            }
        }
    }

    private void hideAvatars() {
        if (!avatarViews.isEmpty()) {
            for (CircleAvatarImageView view : avatarViews) {
                view.setVisibility(GONE);
            }
        }
    }
}
