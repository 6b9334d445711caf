/*
 * Renders one topic tile: initViews inflates listitem_hot_topic into this layout and keeps its
 * child views, and setDate fills them from a TagSubject, choosing a background image and a title
 * style.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.dynamic.TagSubject;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;

/**
 * Description 热门话题显示item 
 */
public class HotTopicItemView extends RelativeLayout{

	private ImageView topicImage;
	private TextView titleText;
	private TextView joinNumText;
	private View transparentView;
	
    /**
     * 构造器
     * @param context
     */
    public HotTopicItemView(Context context) {
        super(context);
        initViews(context);
    }
    /**
     * 构造器
     * @param context
     * @param attrs
     */
    public HotTopicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 初始化View
     * @param context
     */
    private void initViews(Context context){
        // With attachToRoot set to true, the layout's views become children of this
        // RelativeLayout, so findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.listitem_hot_topic, this,true);
        topicImage = (ImageView) findViewById(R.id.ivHotTopic);
        titleText = (TextView) findViewById(R.id.tvHotTopicTitle);
        joinNumText = (TextView) findViewById(R.id.tvJoinNum);
        transparentView=findViewById(R.id.vTransparent);
    }

    /**
     * 设置数据
     */
    public void setDate(TagSubject topic){
		// A positive picId loads the remote picture sized to ImageSize3ofScreen and shows the
		// overlay view. Otherwise, a title equal to the more_label string gets its own background
		// with no overlay, and any other title gets the default background with the overlay.
		if(topic.picId>0){//有图片
			ImageLoadUtil.loadImageIntoView(getContext(), topicImage, HttpUrlUtil.getDownloadFileUrl(topic.picId,(byte)91),0,0,ImageLoadUtil.ImageSize3ofScreen,ImageLoadUtil.ImageSize3ofScreen);	
			transparentView.setVisibility(View.VISIBLE);
		}else{
			if(getResources().getString(R.string.more_label).equals(topic.title)){//“更多”按钮
				topicImage.setImageResource(R.mipmap.bg_more_hot_topic);
				transparentView.setVisibility(View.GONE);
			}else{//没有图片的话题，取默认图片
				topicImage.setImageResource(R.mipmap.bg_hot_topic);
				transparentView.setVisibility(View.VISIBLE);
			}
			
		}
		// Example: artNum 3 and dynamicNum 4 give 7, shown as #title# in white with 7人参与.
		int joinNum=topic.artNum+topic.dynamicNum;//参与人数=帖子数+动态的条数
		// The plain green title with no count shows only when the sum is 0 or less and id is -1;
		// any other id keeps the hashed style even with a count of 0.
		if(joinNum>0||topic.id!=-1){
			titleText.setText("#"+topic.title+"#");
			titleText.setTextColor(getResources().getColor(R.color.white));
			joinNumText.setVisibility(View.VISIBLE);
			joinNumText.setText(joinNum+"人参与");
		}else{//不显示“#”，也不显示参与人数
			titleText.setText(topic.title);
			titleText.setTextColor(getResources().getColor(R.color.base_green));
			joinNumText.setVisibility(View.GONE);
		}
    }
}
