/*
 * Shows a user-feed sport entry as a title view plus at most one thumbnail, taken from the first
 * file of a draft or a published entry. bindItem shows the image view and loads that file through
 * loadImage when one exists, and hides the view otherwise.
 */
package com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraftFile;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;

import java.util.List;

/**
 * 用户动态列表项-运动
 */
public class UserDynamicSportItemView extends UserDynamicBaseItemView {
	private DynamicTitleView titleView;
	private ImageView imageView;
	
	public UserDynamicSportItemView(Context context) {
        this(context, null);
    }
    public UserDynamicSportItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.itemview_user_dynamic_list_sport, contentContainer, true);
        titleView = (DynamicTitleView) findViewById(R.id.dcwtjContent);
        imageView = (ImageView) findViewById(R.id.ivSport);
    }

    @Override
    public void bindItem(Object item, boolean showTime, boolean showTopSpace) {
        super.bindItem(item, showTime, showTopSpace);
        titleView.setData(item);
        // An item of neither type leaves the image view's visibility as the previous binding set
        // it.
        if(item instanceof DynamicDraft) {
        	List<DynamicDraftFile> draftFileInfos = ((DynamicDraft) item).getFiles();
    		if (draftFileInfos != null && !draftFileInfos.isEmpty()) {
                imageView.setVisibility(View.VISIBLE);
    			// Only the first draft file is used; the draft file itself supplies the path or
    			// URL for list items.
    			loadImage(imageView, draftFileInfos.get(0).getListItemFilePathOrUrl());
    		} else {
                imageView.setVisibility(GONE);
    		}
        } else if(item instanceof DynamicInfo){
            FileDto[] fileInfos = ((DynamicInfo) item).baseInfo.files;
            if(fileInfos != null && fileInfos.length >= 1){
                imageView.setVisibility(View.VISIBLE);
                // Published files are loaded through fileLoadUrl with the fixed argument 92, which
                // appears only here.
                loadImage(imageView, fileInfos[0].fileLoadUrl((byte) 92));
            }else{
                imageView.setVisibility(GONE);
            }
        }
    }
    
    /**
     * Every thumbnail goes through ImageLoadUtil with the view's own context and the same fixed
     * arguments 0, 0, 200 and 200.
     */
    private void loadImage(ImageView imageView, String imagePath) {
        ImageLoadUtil.loadImageIntoView(getContext(), imageView, imagePath, 0,0,200,200);
    }
    
	@Override
	protected void refreshStatus() {
		
	}
}
