/*
 * Row view for choosing an outing: it inflates its own layout into itself, and bind() fills the
 * name, cover image, date text, an ownership tag and a selected mark from an OutingBriefInfo and
 * the currently selected outing id.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.ui.shape.ShapeTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;

public class SelectOutingItemView extends RelativeLayout {
    private AutoLoadImageView coverImage;
    private TextView nameText;
    private TextView infoText;
    private ImageView selectedIcon;
    private ShapeTextView tagText;

    public SelectOutingItemView(Context context) {
        super(context);
        initViews(context);
    }

    public SelectOutingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.itemview_select_outing, this);
        coverImage = (AutoLoadImageView) findViewById(R.id.ivOutingCover);
        nameText = (TextView) findViewById(R.id.tvOutingName);
        infoText = (TextView) findViewById(R.id.tvOutingInfo);
        selectedIcon = (ImageView) findViewById(R.id.ivSelected);
        tagText = (ShapeTextView) findViewById(R.id.tvOutingTag);
    }

    public void bind(OutingBriefInfo outingInfo, long selectedOutingId) {
        nameText.setText(outingInfo.outingName);
        String url = outingInfo.outingCoverUrl();
        coverImage.setDefaultResId(R.mipmap.bg_outing_cover_small);
        // The same placeholder is set as the default and passed to the load, which is requested at
        // 400 by 300.
        coverImage.loadImageWithDefault(url, R.mipmap.bg_outing_cover_small, 400, 300);
        infoText.setText(BeansExtensionsKt.getDateDaysText(outingInfo));
        // The tag shows only when feiShangYe() holds, a user is signed in (id above 0) and the
        // initiator is known; otherwise it is hidden, so a reused row drops an old tag.
        if (outingInfo.feiShangYe() && AuthManager.getInstance().getUserId() > 0 && outingInfo.initiatorInfo != null) {
            tagText.setVisibility(View.VISIBLE);
            // initiatorInfo.userId is a string and must parse as a long; one label marks outings
            // the current user started, the other marks those they did not start.
            if (Long.parseLong(outingInfo.initiatorInfo.userId) == AuthManager.getInstance().getUserId()) {
                tagText.setText("我发布的");
            } else {
                tagText.setText("我参加的");
            }
        } else {
            tagText.setVisibility(View.GONE);
        }
        // The check mark shows only on the row whose outingId equals selectedOutingId; an id that
        // matches no row leaves every row unmarked.
        setSelectedPic(selectedOutingId == outingInfo.outingId);
    }

    public void setSelectedPic(boolean selected) {
        selectedIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
