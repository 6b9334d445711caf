/*
 * Shows a panel pinned to the left edge for choosing a base map tile source. onCreate registers
 * for EventBus events and picks the starting selection: an explicit id if one was given, otherwise
 * the stored one. It then loads sources on a background task whose continuation hands them to the
 * page view. That view's selection callback updates the static currentLayerId and, when
 * persistSelection is true, the stored preference. A tile-source database change event reloads the
 * list, and dismiss plays the slide-out animation and unregisters from events.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.pelbevik.evrorel.domain.events.EventTileSourceDBChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.business.models.TileSource.TileSourceList;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.offline.OfflineEntranceActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.offline.gaode.GaodeOfflineMapManager;
import com.pelbevik.evrorel.tools.ui.activity.settings.MapSetActivity;
import com.pelbevik.evrorel.tools.ui.views.LeftAndRightSlidingView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图层设置对话框
 */
public class MapLayerSetDialog extends Dialog  implements View.OnClickListener {
	/**
	 * 当前选中的图层编号
	 */
	public static int currentLayerId;
	/**
	 * Used for loading animations and launching activities from the panel's entries.
	 */
	private Context context;
	/**
	 * 是否需要保存选中状态
	 */
	private boolean persistSelection=true;
	private boolean showAsDialog=true;
	
	/**
	 * 初始化的时候同步显示的图层编号
	 */
	private int initialTileSourceId=0;
	/**
	 * 加载后的图层列表
	 */
	private List<TileSourceList> tileSourceLists=new ArrayList<>(18);
	private LeftAndRightSlidingView slidingView;
	private LinearLayout parentLayout;
	/**
	 * 当前选中的图层 
	 */
	private int selectedTileSourceId=0;
	private MapLayerSetBaseMapPageView baseMapPageView;
	/**
	 * 显示模式
	 */
	private int displayMode=1;
	public MapLayerSetDialog(@NonNull Context context) {
		this(context, true, 0);
	}

	public MapLayerSetDialog(Context context, boolean persistSelection, int initialTileSourceId) {
		this(context, persistSelection,true,initialTileSourceId);
	}
	public MapLayerSetDialog(@NonNull Context context, boolean persistSelection,boolean showAsDialog, int initialTileSourceId) {
		this(context, persistSelection,showAsDialog,initialTileSourceId,1);
	}
	/**
	 * 
	 * @param persistSelection 是否需要保存选择，true为全局有效，false为在调用页面有效
	 * @param initialTileSourceId 初始选择
	 * @param displayMode 显示模式
	 */
	public MapLayerSetDialog(Context context, boolean persistSelection, boolean showAsDialog, int initialTileSourceId, int displayMode) {
		super(context, R.style.MapSettingDialog);
		this.context = context;
		this.persistSelection=persistSelection;
		this.showAsDialog = showAsDialog;
		this.initialTileSourceId = initialTileSourceId;
		this.displayMode = displayMode;
	}

	/**
	 * slidingView is only assigned in onCreate, so this relies on the dialog having been created.
	 */
	@Override
	public void dismiss() {
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.pop_left_out);
		slidingView.startAnimation(anim);
		// This unregister pairs with the register in onCreate, so a closed dialog no longer
		// reloads on database events.
		EventUtil.unregister(this);
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		BehaviorLogManager.getInstance().trackDialogClick(this, v);
		v.getId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventUtil.register(this);
		setContentView(R.layout.dialog_layer_set);
		// An initial id of 0 or less means the stored preference supplies the starting selection.
		selectedTileSourceId=initialTileSourceId>0?initialTileSourceId:SpUtils.getTileSourceId();
		currentLayerId=selectedTileSourceId;
		
		slidingView = (LeftAndRightSlidingView) findViewById(R.id.ll_Content);
		parentLayout = (LinearLayout) findViewById(R.id.ll_parent);
		// 底图视图
		baseMapPageView = (MapLayerSetBaseMapPageView) findViewById(R.id.llBaseMap);
		
		View rlOfflineMap = findViewById(R.id.rlOfflineMap);
		View rlMapSetting = findViewById(R.id.rlMapSetting);
		// When the choice is not saved, the offline map and settings entries are hidden, so the
		// panel offers selection only.
		if(persistSelection){
			rlOfflineMap.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GaodeOfflineMapManager.getInstance();
					BaseActivity.launchActivity(context, OfflineEntranceActivity.class);
				}
			});
			rlMapSetting.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseActivity.launchActivity(context, MapSetActivity.class);
				}
			});
		}else{
			rlOfflineMap.setVisibility(View.GONE);
			rlMapSetting.setVisibility(View.GONE);
		}
		
		slidingView.setReturnListener(new LeftAndRightSlidingView.OnReturnListener() {

			@Override
			public void onReturn() {
				MapLayerSetDialog.this.dismiss();

			}

		});
		slidingView.setParent(parentLayout);
		
		loadTileSources();
	}

	/**
	 * POSTING delivers on whatever thread posted the event; the reload itself queries in the
	 * background.
	 */
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onEventMainThread(EventTileSourceDBChanged event) {
		loadTileSources();
	}
	
	@Override
	public void show() {
		super.show();
		// The window attributes are changed after super.show() so the window exists. START|TOP
		// gravity with full height and wrapped width makes a left-side strip.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.START | Gravity.TOP;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().getDecorView().setPadding(0, 0, 0, 0);
		getWindow().setAttributes(lp);
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.pop_left_in);
		slidingView.startAnimation(anim);
	}
	
	/**
	 * 加载瓦片资源
	 */
	private void loadTileSources() {
		BoltsUtil.excuteInBackground(new Callable<List<TileSourceList>>() {
			
			@Override
			public List<TileSourceList> call() throws Exception {
				// Two built-in sources are added. If the database returns null they lead the list.
				// Otherwise both go at index 2, which needs at least two database entries.
				// Inserting satellite and then standard at the same index puts standard first, so
				// [A, B, C] becomes [A, B, Standard, Satellite, C].
				List<TileSource> list = TileSourceDB.getInstace().getAllTileSources();
				if (list == null) {
					list = new LinkedList<TileSource>();
					list.add(0, TileSource.GaodeSatelliteTileSource);
					list.add(0, TileSource.GaodeStandardTileSource);
				} else {
					list.add(2, TileSource.GaodeSatelliteTileSource);
					list.add(2, TileSource.GaodeStandardTileSource);
				}
				// An explicit initial id keeps deciding what is shown on every reload, even after
				// the user picks another source.
				int showedId=initialTileSourceId>0?initialTileSourceId:selectedTileSourceId;
				List<TileSourceList> tileSourceLists=new ArrayList<>(18);
				// When the choice is not saved, only the first source whose id matches showedId is
				// kept. If none matches, the list passed on is empty.
				boolean canShowSelected=!persistSelection;//不需要保存选择时
				boolean needFindSelected=true;//不需要保存选择时，显示用
				int showedCount=3;
				if (!list.isEmpty()) {
					for (TileSource tileSource : list) {
						TileSourceList tileSourceList = tileSource.getTileSourceList();
						if (canShowSelected) {
							//只显示当前选中的
							if (needFindSelected) {
								if (tileSourceList.tileSourceId==showedId) {
									tileSourceLists.add(tileSourceList);
									needFindSelected=false;
								}
							}
						}else {
							//显示全部
							if (showedCount>0) {
								showedCount--;
							}
							tileSourceLists.add(tileSourceList);
						}
					}
				}
				return tileSourceLists;
			}
		}, new Continuation<List<TileSourceList>, Object>() {

			@Override
			public Object then(Task<List<TileSourceList>> task) throws Exception {
				List<TileSourceList> tileSourceLists=task.getResult();
				// The page view gets the latest selectedTileSourceId, so a reload keeps the user's
				// current pick highlighted.
				baseMapPageView.setData(tileSourceLists,selectedTileSourceId,false, new MapLayerSetBaseMapPageView.BaseMapSelectListener() {
					
					@Override
					public void onSelected(int tileSourceId) {
						if (persistSelection) {//需要保存选择
							SpUtils.saveTileSourceId(tileSourceId);
						}
						// The static field is updated whether or not the choice is saved, so it
						// always reflects the most recent pick.
						currentLayerId=tileSourceId;
						selectedTileSourceId=tileSourceId;
					}
				});
				return null;
			}
		});
	}
}
