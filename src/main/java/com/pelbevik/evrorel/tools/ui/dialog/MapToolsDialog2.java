/*
 * A full-screen dialog that hosts a MapToolsView, which slides in from the right each time it is
 * shown. A tap on the root view collapses the panel. When the panel reports it is hidden, the
 * listener dismisses the dialog, so closing runs collapse, then onHidden, then dismiss.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.widget.MapToolsView;

/**
 * 地图工具布局
 */
public class MapToolsDialog2 extends FullscreenBaseDialog {

	public MapToolsView toolsView;
	
	public MapToolsDialog2(Context context) {
		super(context);
		this.setContentView(R.layout.dialog_map_tools_view);
		toolsView = (MapToolsView) findViewById(R.id.vMapTools);
		findViewById(R.id.rootView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toolsView.collapse();
			}
		});
	}
	
 	@Override
	public void show() {
		super.show();
		// The alarm badge is refreshed on every show, so each opening reflects current state.
		toolsView.refreshAlarmBadge();
		toolsView.expand();
		Animation animation=AnimationUtils.loadAnimation(this.getContext(), R.anim.right_to_left);
		toolsView.startAnimation(animation);
		toolsView.setVisibility(View.VISIBLE);
		// The listener is set again on every show, replacing the previous one.
		toolsView.setAnimChangeListener(new MapToolsView.AnimChangeListener() {
			@Override
			public void onShown() {
				
			}
			@Override
			public void onHidden() {
				MapToolsDialog2.this.dismiss();
			}
		});
	}
	
}
