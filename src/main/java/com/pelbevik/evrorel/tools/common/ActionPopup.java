/*
 * Builds a full-width bottom popup with one equal-width text button per ShareItem, each showing
 * the item's name with its icon above. Tapping a button closes the popup and then passes the item
 * to the registered Callback, if any. Items come only from ShareUtil, for TYPE_SHARE with an
 * Activity context.
 */
package com.pelbevik.evrorel.tools.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.share.ShareItem;
import com.pelbevik.evrorel.tools.share.ShareUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * A row of actions that slides up at the bottom of the window. The type picks the actions:
 * TYPE_SHARE (2) offers the social platforms of ShareUtil.getDefaultPlatforms.
 */
public class ActionPopup extends PopupWindow {
	public static final int TYPE_SHARE = 2;

	/** Told which action was tapped; the popup closes itself first. */
	public interface Callback {
		void onAction(ShareItem item);
	}

	private Callback callback;

	public ActionPopup(Context context, int type) {
		super(context);
		List<ShareItem> items = getItems(context, type);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setBackgroundColor(Color.WHITE);
		// 16 dp of vertical padding converted to pixels: at density 2.0 that is 32 px.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		row.setPadding(0, padding, 0, padding);
		for (final ShareItem item : items) {
			TextView itemView = new TextView(context);
			itemView.setGravity(Gravity.CENTER);
			itemView.setText(item.shareName);
			// shareType is used as the drawable resource shown above the text.
			itemView.setCompoundDrawablesWithIntrinsicBounds(0, item.shareType, 0, 0);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (callback != null) {
						callback.onAction(item);
					}
				}
			});
			// Zero width with weight 1 shares the row equally, so four items each get a quarter.
			row.addView(itemView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		}
		setContentView(row);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A background together with outside-touchable and focusable lets a tap outside or Back
		// close the popup.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private static List<ShareItem> getItems(Context context, int type) {
		if (type == TYPE_SHARE && context instanceof Activity) {
			return new ShareUtil((Activity) context).getDefaultPlatforms();
		}
		// Any other type or a non-Activity context gives no items and an empty row.
		return new LinkedList<ShareItem>();
	}

	/** Shows the popup at the bottom of the anchor's window. */
	public void show(View anchor) {
		showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}
}
