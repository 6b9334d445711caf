/*
 * Lets the user edit a sorted set of distances in meters, shown as removable labels in a wrapping
 * layout. The add button checks the typed value before adding it to the set and rebuilding the
 * labels: text must be present, the set must hold fewer than three entries, and the value must be
 * new and between 10 and 10000. onCreate draws the starting labels, and each label's delete icon
 * removes both its view and its set entry. The caller's set is kept by reference and changed in
 * place, then handed back through the listener on dismiss.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import app.toast.ToastManager;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * 距离设置
 */
public class DistanceSetDialog extends TemplateActivity2 {
	public TreeSet<Integer> distances;
	public OnDistancesChangedListener listener;
	
	private AutoLineLayout distanceLayout;
	private EditText distanceInput;
	private View addButton;
	
	/**距离设置
	 * 
	 * @param distances 距离数组
	 */
	public DistanceSetDialog(final Context context, TreeSet<Integer> distances, OnDistancesChangedListener listener) {
		super(context);
		if (this.distances == null) {
			this.distances=new TreeSet<Integer>();
		}
		// The caller's set is used directly, so every add and remove below also changes the set
		// the caller holds.
		this.distances=distances;
		this.listener=listener;
		
		setContentView(R.layout.dialog_navigation_his_dis_set);
		getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		titleBar.setTitle(context.getString(R.string.biaozhudian_set));
		titleBar.addBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		distanceLayout=(AutoLineLayout) findViewById(R.id.lyDistances);
		distanceInput = (EditText) findViewById(R.id.etAddDistance);// 添加距离
		addButton = findViewById(R.id.btnAddDistance);
		// The hint shows the same 10 to 10000 meter range that the click handler enforces.
		distanceInput.setHint(context.getString(R.string.broadcast_distance)+"[10,10000]"+context.getString(R.string.meter));
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String disStr=EditTextUtil.isHaveContent(distanceInput);
				if (TextUtils.isEmpty(disStr)) {
					ToastManager.showText(App.app.getString(R.string.biaozhudian_set_1),false);
					return;
				} else if (DistanceSetDialog.this.distances.size()>=3) {
					ToastManager.showText(App.app.getString(R.string.biaozhudian_set_2),false);
					return;
				}
				int dis=0;
				// If parsing fails, dis stays 0 and the range check below rejects it. For example,
				// "abc" becomes 0 and shows the range message.
				try {
					dis=Integer.parseInt(disStr);
				} catch (Exception e) {
					LogUtil.e(getClass(), e.toString());
				}
				if (DistanceSetDialog.this.distances.contains(dis)) {
					ToastManager.showText(App.app.getString(R.string.biaozhudian_set_3),false);
					return;
				}
				if (dis<10||dis>10000) {
					ToastManager.showText(App.app.getString(R.string.biaozhudian_set_4).replace("{a}", "10")
							.replace("{b}", "10000"), false);
					return;
				}
				// The input is cleared only after every check passes, so rejected text stays in
				// the field for correction.
				distanceInput.setText("");
				DistanceSetDialog.this.distances.add(dis);
				refreshDistanceViews();
			}
		});
		
	}

	/**刷新距离值显示
	 */
	private void refreshDistanceViews() {
		// The rebuild is posted to the layout's queue and runs on the UI thread. Labels follow the
		// TreeSet's ascending order, so adding 50 to {20, 100} shows 20, 50, 100.
		distanceLayout.post(new Runnable() {
			@Override
			public void run() {
				synchronized (distanceLayout) {
					distanceLayout.removeAllViews();
					if (!distances.isEmpty()) {
						Iterator<Integer> iterator = distances.iterator();
						while (iterator.hasNext()) {
							addDistanceView(iterator.next().intValue());
						}
					}
				}
			}
		});
	}

	@Override
	public void dismiss() {
		// The listener is called after the window closes, including when the title bar back button
		// closes it.
		super.dismiss();
		if (listener!=null) {
			listener.onDistancesChanged(distances);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The starting labels are built here, once the dialog is created, from the set the
		// constructor stored.
		refreshDistanceViews();
	}
	
	private void addDistanceView(final int distance) {
		final View labelView = LayoutInflater.from(getContext()).inflate(R.layout.view_track_label, null);
		TextView tvLabel = (TextView) labelView.findViewById(R.id.tvLabel);
		tvLabel.setText(distance + App.app.getString(R.string.meter));
		ImageView ivDelete = (ImageView) labelView.findViewById(R.id.ivDelete);
		ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A delete updates the view and the set directly without rebuilding, so the other
				// labels keep their order.
				distanceLayout.removeView(labelView);
				distances.remove(distance);
			}
		});
		distanceLayout.addView(labelView);
	}
	
	public interface OnDistancesChangedListener {

		/**
		 * 改变时调用
		 */
		void onDistancesChanged(TreeSet<Integer> distances);
	}
	
}
