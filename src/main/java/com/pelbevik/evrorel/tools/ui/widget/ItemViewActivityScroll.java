/*
 * A frame layout that inflates a picture-and-description item and sends its own clicks to an
 * ActivityScrollClickListener built with this view. setData keeps the given advertisement and
 * loads its picture only when the picture's fileId differs from the one already held.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.AdvertisementInfo;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.PxUtil;

public class ItemViewActivityScroll extends FrameLayout
{
	private ImageView pictureView;
	private TextView descView;
	AdvertisementInfo advertisement;
	
	public ItemViewActivityScroll(Context context) 
	{
		this(context,null);
	}
	
	public ItemViewActivityScroll(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initViews();
	}
	
	private void initViews()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.itemview_activity_scroll, this, true);
		pictureView = (ImageView) findViewById(R.id.ivScroll);
		descView = (TextView) findViewById(R.id.tvDesc);
		setOnClickListener(new ActivityScrollClickListener(this));
	}
	
	public void setData(AdvertisementInfo advertisement)
	{
		// The picture reloads when the stored ad is null, the new ad is null, or the two
		// pic.fileId values differ, so repeat calls with the same fileId skip the load. Passing
		// null clears the stored ad but leaves the last picture on screen.
		if (this.advertisement == null || advertisement == null || this.advertisement.pic.fileId != advertisement.pic.fileId)
		{
			this.advertisement = advertisement;
			if (advertisement != null)
			{
				// The picture is requested at a 400 by 180 dp target size, converted to pixels
				// with PxUtil.
				ImageLoadUtil.loadImageIntoView(getContext(), pictureView, HttpUrlUtil.getDownloadFileUrl(advertisement.pic.picId(), (byte) 121),0,0,PxUtil.dip2pxInt(400),PxUtil.dip2pxInt(180));
			}
		}
	}
}
