/*
 * A paragraph-list item that switches between a single add icon and a row of type choices (image,
 * text, video). The static selectedPosition, shared by every instance, records which item has its
 * type row open, and setPosition compares it with the item's own position to choose the mode.
 * Tapping the add icon posts an EventTravelArticleChanged of type 5 carrying the previous
 * selection, then opens this item's type row. Picking a type opens a picker dialog or the HTML
 * editor, then returns to add mode and resets the selection to 0.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.domain.events.EventTravelArticleChanged;
import com.pelbevik.evrorel.tools.ui.dialog.SelectDialog;
import com.pelbevik.evrorel.tools.utils.EventUtil;

public class AddForumInfoItemView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Shared across all instances; every choice, tap on the type row or other click resets it to
	 * 0.
	 */
	public static int selectedPosition = 0;
	
	int position;
	
	private ImageView addInfoIcon;
	private ImageView forumImageIcon;
	private ImageView forumTextIcon;
	private ImageView forumVideoIcon;
	private LinearLayout forumTypeLayout;
	
	Context context;
	ForumInfoEditActivity activity;
	
	public AddForumInfoItemView(Context context) {
		super(context);
		activity = (ForumInfoEditActivity)context;
		this.context = context;
		initViews();
	}
	
	public AddForumInfoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivAddForumInfo:
		{	
			// The event carries the old selectedPosition, read before the next statement
			// overwrites it with this item's position.
			int addOrDeleteType = 5;
			EventUtil.post(new EventTravelArticleChanged(addOrDeleteType,selectedPosition));
			selectedPosition = position;
			setAddMode(false);
		}
			break;
		case R.id.llAddForumType:
			setAddMode(true);
			selectedPosition = 0;
			break;
			
		case R.id.ivForumImage:
		{
			new SelectDialog(context, "选择照片", new PhotoPickListener(this)).show();
			setAddMode(true);
			selectedPosition = 0;
		}
			break;
			
		case R.id.ivForumText:
		{
			// Opens the HTML editor with empty text for this item's position and mode 1; the text
			// click in ForumInfoItemView passes existing text and 0 instead.
			TravelArticleHtmlEditActivity.start(context, "", position, 1);
			setAddMode(true);
			selectedPosition = 0;
		}
			break;
			
		case R.id.ivForumVadio:
		{
			new SelectDialog(context, "选择视频", new VideoPickListener(this)).show();
			setAddMode(true);
			selectedPosition = 0;
		}
			break;
		default:
			setAddMode(true);
			selectedPosition = 0;
			break;
		}
	}
	
	private void initViews()
	{
		LayoutInflater.from(context).inflate(R.layout.itemview_add_forum_info, this);

		addInfoIcon = (ImageView)this.findViewById(R.id.ivAddForumInfo);
		forumImageIcon = (ImageView)this.findViewById(R.id.ivForumImage);
		forumTextIcon = (ImageView)this.findViewById(R.id.ivForumText);
		forumVideoIcon = (ImageView)this.findViewById(R.id.ivForumVadio);
		forumTypeLayout = (LinearLayout)this.findViewById(R.id.llAddForumType);
		
		addInfoIcon.setOnClickListener(this);
		forumImageIcon.setOnClickListener(this);
		forumTextIcon.setOnClickListener(this);
		forumVideoIcon.setOnClickListener(this);
		forumTypeLayout.setOnClickListener(this);
	}
	
	/**
	 * The add icon and the type row are mutually exclusive: exactly one of them is visible.
	 */
	public void setAddMode(boolean isAddMode)
	{
		addInfoIcon.setVisibility(isAddMode?View.VISIBLE:View.GONE);
		forumTypeLayout.setVisibility(isAddMode?View.GONE:View.VISIBLE);
	}
	
	public void setPosition(int position)
	{
		// Compares with the shared selection before storing the new position, e.g. with
		// selectedPosition 3 only the item bound to 3 shows its type row.
		setAddMode(selectedPosition!=position);
		this.position = position;
		// Tags embed the position so each item's views can be told apart by tag.
		addInfoIcon.setTag("ivAddForumInfo"+position);
		forumTypeLayout.setTag("llAddForumType"+position);
	}
}
