/*
 * Hosts a single dynamic card inside the inflated details layout. setData or setDraft empties the
 * author container, builds one card through the matching createView overload, and adds it as the
 * only child. Both overloads pick the card class by the numeric type, put it in view type 1, then
 * bind either server data or a local draft with its file list. The context field is set in
 * initView, which every constructor reaches, so the builders can only run on a fully constructed
 * view. stopVideo relies on the current card being child 0 of the container.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.FileIdPath;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicBaseView;

import java.util.ArrayList;

public class DynamicDetailsView extends FrameLayout {

    /**
     * Set by initView and passed to every card built by the createView overloads.
     */
    private Context context;
    /**
     * Container for the single card: setDraft and setData replace its content, and stopVideo reads
     * its child 0.
     */
    public RelativeLayout authorLayout;

    public DynamicDetailsView(Context context) {
        this(context, null);
    }

    private void initView(Context context){
        this.context=context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.view_dynamic_details, this, true);
        authorLayout = (RelativeLayout) findViewById(R.id.lyDynamicAuthor);
    }

    public void setDraft(DynamicDraft draft, ArrayList<FileIdPath> mFilePaths) {
        // Clearing first keeps at most one card in the container, so stopVideo always finds the
        // current card at index 0.
        if (authorLayout.getChildCount() > 0) {
            authorLayout.removeAllViews();
        }
        authorLayout.addView(createView(draft, mFilePaths));
    }

    public void setData(DynamicInfo info) {
        if (authorLayout.getChildCount() > 0) {
            authorLayout.removeAllViews();
        }
        authorLayout.addView(createView(info));

    }

    public DynamicDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public DynamicDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private View createView(DynamicInfo mInfo) {
        // 动态发布类型：0、图文 1、轨迹 2、运动 3、活动 4、领队随行 5、专辑
//           6、兴趣点 7、定位相册
        DynamicBaseView view;
        // Type 8 and any value outside the listed ones reach the else branch and throw, so callers
        // must filter out unknown types before binding.
        if (mInfo.baseInfo.type == 0) {
            view = new DynamicImageTextView(context);
        } else if (mInfo.baseInfo.type == 1) {
            view = new DynamicTrackView(context);
        } else if (mInfo.baseInfo.type == 2) {
            view = new DynamicSportView(context);
        } else if (mInfo.baseInfo.type == 3) {
            view = new DynamicOutingView(context);
        } else if (mInfo.baseInfo.type == 4) {
            view = new DynamicZTeamView(context);
        } else if (mInfo.baseInfo.type == 5) {
            view = new DynamicTrackAlbumView(context);
        } else if (mInfo.baseInfo.type == 6) {
            view = new DynamicInterestPointView(context);
        } else if (mInfo.baseInfo.type == 7) {
            view = new DynamicLocPicView(context);
        } else if (mInfo.baseInfo.type == 9) {
            view = new DynamicUrlView(context);//网页链接
        } else {
            throw new IllegalArgumentException("No\u00a0dynamiclist\u00a0found");
        }
        // The view type is set before setData because the card reads it while binding; in
        // DynamicImageTextView 1 equals TYPE_DETAIL, which hides the list gap and the
        // praise/comment bar.
        view.setViewType(1);
        view.setData(mInfo);
        return view;
    }

    public void stopVideo(){
        // Only an image-text card releases video here; an empty container or any other card type
        // does nothing.
        if (authorLayout.getChildCount() > 0) {
        View view = authorLayout.getChildAt(0);
        if (view instanceof DynamicImageTextView) {
            DynamicImageTextView dynamicImageTextView = (DynamicImageTextView) view;
            dynamicImageTextView.getTextImageVideo().releaseVideo();
        }

    }
    }
    /**
     * Mirrors createView(DynamicInfo) but reads draft.type and binds through bindDraft, so the
     * type table must be kept the same in both methods.
     */
    public View createView(DynamicDraft draft, ArrayList<FileIdPath> mFilePaths){
        // 动态发布类型：0、图文 1、轨迹 2、运动 3、活动 4、领队随行 5、专辑
//           6、兴趣点 7、定位相册
        DynamicBaseView view;
        if (draft.type == 0) {
            view = new DynamicImageTextView(context);
        } else if (draft.type == 1) {
            view = new DynamicTrackView(context);
        } else if (draft.type == 2) {
            view = new DynamicSportView(context);
        } else if (draft.type == 3) {
            view = new DynamicOutingView(context);
        } else if (draft.type == 4) {
            view = new DynamicZTeamView(context);
        } else if (draft.type == 5) {
            view = new DynamicTrackAlbumView(context);
        } else if (draft.type == 6) {
            view = new DynamicInterestPointView(context);
        } else if (draft.type == 7) {
            view = new DynamicLocPicView(context);
        } else if (draft.type == 9) {
            view = new DynamicUrlView(context);//网页链接
        } else {
            throw new IllegalArgumentException("No\u00a0dynamiclist\u00a0found");
        }
        view.setViewType(1);
        view.bindDraft(draft, mFilePaths);
        return view;

    }
}
