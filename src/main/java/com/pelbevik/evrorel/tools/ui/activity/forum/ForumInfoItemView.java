/*
 * Displays one paragraph of the edit screen and turns taps on it into edits. bind stores the
 * TravelContent and position, passes the position to the embedded AddForumInfoItemView, sets arrow
 * visibility, chooses a thumbnail by fileInfo.fileType (0 image, 1 sound, 2 video, otherwise text)
 * and fills the description and plain-text body. Clicks open replace-media dialogs, the HTML
 * editor or a delete confirmation, or post EventTravelArticleChanged with type 2 for the up arrow
 * and 3 for the down arrow. bind must run before any click, because the click paths read content.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.travelarticl.TravelContent;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.domain.events.EventTravelArticleChanged;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.SelectDialog;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;

/**
 * 描述：
 {@link ForumInfoEditActivity}页面Item的定义
 * */
public class ForumInfoItemView extends RelativeLayout implements View.OnClickListener {

	Context context;
	ForumInfoEditActivity activity;
	
	private AddForumInfoItemView addInfoView;
	ImageView picView;
	private ImageView videoPicView,deleteView,upArrowView,downArrowView;
	private TextView contentTextView;
	private TextView descriptView;
	
	private RelativeLayout wrapperLayout;
	
	private TravelContent content;
	int position;
	
	public ForumInfoItemView(Context context) {
		super(context);
		activity = (ForumInfoEditActivity)context;
		this.context = context;
		initViews();
	}
	
	public ForumInfoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivPic:
		{
			// Acts only when a paragraph with an attachment is bound; sound or other file types do
			// nothing here.
			if(content!=null && content.fileInfo!=null)
			{
				if(content.fileInfo.fileType==0)
				{
					new SelectDialog(context, "选择照片", new ChangePhotoListener(this)).show();
				}
				else if(content.fileInfo.fileType==2)
				{
					new SelectDialog(context,"选择视频",new ChangeVideoListener(this)).show();
				}
			}
		}
			break;
		case R.id.htmlEditText:
		{
		   // Reads content.text directly, so this relies on bind having set content.
		   TravelArticleHtmlEditActivity.start(context, content.text, position, 0);
		}
		    break;
			
		case R.id.ivDelete:
		{
			// Deletion happens only after the user confirms, through DeleteItemListener.
			ConfirmDialog.showConfirm(context, "删除", "确定删除该段？", new DeleteItemListener(this));
			
		}
			break;
			
		case R.id.ivUpArrow:
		{
			EventUtil.post(new EventTravelArticleChanged(2,position));
		}
		    break;
		case R.id.ivDownArrow:
		{
			EventUtil.post(new EventTravelArticleChanged(3,position));
		}
		    break;

		default:
			break;
		}
	}

	/**
	 * 绑定段落数据并刷新显示
	 */

	public void bind(TravelContent item,int position,int childCount)
	{
		this.content = item;
		this.position = position;
		addInfoView.setPosition(position);	
		// The up arrow is hidden only when position is exactly 2, and the down arrow only when
		// position equals childCount; e.g. with childCount 6, the row at 6 shows only the up
		// arrow.
		upArrowView.setVisibility(position==2?View.GONE:View.VISIBLE);
		downArrowView.setVisibility(position==childCount?View.GONE:View.VISIBLE);
		// Cleared first so that only the video branch below turns the play overlay back on.
		videoPicView.setVisibility(View.GONE);
		picView.setTag("ivpic"+position);
		videoPicView.setTag("ivvadiopic"+position);

		// 有附件
		if(content.fileInfo!=null)
		{
			// 视频数据
			if(content.fileInfo.fileType==2){
				// 视频播放按钮加载出来
				videoPicView.setVisibility(View.VISIBLE);
				// A server-side first frame is used when firstPicId is positive; otherwise a
				// non-empty local path is decoded off the UI thread by LoadLocalPicTask and
				// delivered to PicLoadedCallback; if neither is present, picView keeps whatever
				// image it already had.
				if(content.fileInfo.firstPicId>0) {
					ImageLoadUtil.loadImageIntoView(getContext(), picView, content.fileInfo.firstPicUrl((byte) 121), R.drawable.icon_loading_small, R.drawable.icon_loading_small, ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);
				}else if(!TextUtils.isEmpty(content.fileInfo.pathOrUrl)){
					BoltsUtil.excuteInBackground(new LoadLocalPicTask(this, content),new PicLoadedCallback(this));

				}

			}else if(content.fileInfo.fileType==0){
				// A positive fileId selects the server URL; otherwise pathOrUrl is loaded as
				// given.
				String url = content.fileInfo.fileId>0?content.fileInfo.fileLoadUrl((byte) 121):content.fileInfo.pathOrUrl;
				ImageLoadUtil.loadImageIntoView(getContext(), picView, url, R.drawable.icon_loading_small, R.drawable.icon_loading_small, ImageLoadUtil.ImageSize4ofScreen, ImageLoadUtil.ImageSize4ofScreen);

			}else if(content.fileInfo.fileType==1)
			{
				picView.setImageResource(R.mipmap.bg_forum_type_sound);
			}else{// 文字数据
				picView.setImageResource(R.mipmap.bg_forum_type_text);
			}
		}else{
				picView.setImageResource(R.mipmap.bg_forum_type_text);
		}
		
		// 如果该文字段有描述
		if(!TextUtils.isEmpty(content.descriptStr))
		{
			descriptView.setVisibility(View.VISIBLE);
			descriptView.setText(content.descriptStr);
			// When a description is shown, the body gets two lines instead of three, so the row
			// keeps roughly the same height.
			contentTextView.setMaxLines(2);
		}else{
			descriptView.setVisibility(View.GONE);
			contentTextView.setMaxLines(3);
		}
		
		contentTextView.setTag("description"+position);
		// Html.fromHtml strips the stored markup so the row shows plain text; null or empty text
		// gives an empty string.
		contentTextView.setText(TextUtils.isEmpty(content.text)?"":Html.fromHtml(content.text).toString());
	}
	
	/**
	 * Inflates the row layout and registers this view as the click handler for the picture, text,
	 * delete and arrow views; the video overlay gets no listener.
	 */
	private void initViews()
	{
		LayoutInflater.from(context).inflate(R.layout.itemview_forum_info, this);
		
		addInfoView = (AddForumInfoItemView)this.findViewById(R.id.addForumInfoItemView);
		
		picView = (ImageView)this.findViewById(R.id.ivPic);
		videoPicView = (ImageView)this.findViewById(R.id.ivVadioPic);
		
		deleteView = (ImageView)this.findViewById(R.id.ivDelete);
		upArrowView = (ImageView)this.findViewById(R.id.ivUpArrow);
		downArrowView = (ImageView)this.findViewById(R.id.ivDownArrow);
		
		contentTextView = (TextView)this.findViewById(R.id.htmlEditText);
		descriptView = (TextView)this.findViewById(R.id.tvTrackDatas);
		
		picView.setOnClickListener(this);
		contentTextView.setOnClickListener(this);
		
		deleteView.setOnClickListener(this);
		upArrowView.setOnClickListener(this);
		downArrowView.setOnClickListener(this);
	}

}
