/*
 * Shows a full-screen guidance overlay with a hint text and an anchor image whose centre is moved
 * onto a given screen point. The hint depends on whether action equals CONVERT_KEY, and a tap
 * anywhere on the background closes the overlay.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;

/***
* @Description : 运动引导
*/
public class GuidanceDialog extends FullscreenBaseDialog {
	
	/**
	 * Each instance keeps its own location. A shown dialog positions its anchor with
	 * the location it was constructed with.
	 */
	private int[] anchorLocation=null;
	private View anchorView;
	private String action;
	private TextView hintText;
	public GuidanceDialog(Context context,String action ,int[] location) {
		super(context);
		setContentView(R.layout.dialog_sport_guidance);
		View bgView = findView(R.id.flMain);
		anchorView=findView(R.id.ivAnchor);
		anchorView.setVisibility(View.INVISIBLE);
		hintText = (TextView) findView(R.id.tv1);
		this.action=action;
		// action must not be null, since equals is called on it. Any value other than CONVERT_KEY,
		// SELECT_KEY included, gets the second hint.
		if (action.equals(CONVERT_KEY)) {
			hintText.setText("点击切换数据");
		}else{
			hintText.setText("点击查看运动数据");
		}
		anchorLocation=location;
		bgView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GuidanceDialog.this.dismiss();
			}
		});
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// 将锚点视图中心移到指定位置后再显示
		anchorView.post(new Runnable() {
			
			@Override
			public void run() {
				// The anchor stays INVISIBLE, which still keeps its layout size, until this posted
				// task has placed it. For example, a 40 by 40 anchor with location {200, 300}
				// lands at x 180, y 280; location needs at least two entries.
				int w = anchorView.getWidth();
				int h = anchorView.getHeight();
				int x=anchorLocation[0]-w/2;
				int y=anchorLocation[1]-h/2;
				anchorView.setX(x);
				anchorView.setY(y);
				anchorView.setVisibility(View.VISIBLE);
			}
		});
	}
	public static String SELECT_KEY="GUIDANCE_DATA_SELECT";
	public static String CONVERT_KEY="GUIDANCE_DATA_CONVERT";
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}
}
