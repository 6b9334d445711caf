/*
 * Builds an offline download task for an area drawn as a polygon; type 0 gathers contour tif
 * blocks and any other type gathers road network blocks. onCreate reads the polygon and type,
 * computes a GeoSpan from the points and, in setupViews, selects every block whose rectangle
 * intersects the polygon. The file sizes of those blocks are summed into tifTotalSize or
 * netTotalSize. On first resume the existing tasks load in the background so that confirm can
 * reject a duplicate name. Confirm then checks the name, asks for consent when not on Wi-Fi,
 * compares the total with free storage, and finally createTask hands a new task to the matching
 * manager and finishes with RESULT_OK.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.offline;

import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.model.OfflineConfig;
import com.pelbevik.evrorel.map.model.TrackNetInfo;
import com.pelbevik.evrorel.map.util.TileUtil;
import com.pelbevik.evrorel.map.util.TrackNetManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.TifInfo;
import com.pelbevik.evrorel.tools.io.db.access.NetsTaskDB;
import com.pelbevik.evrorel.tools.io.db.access.TifsTaskDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.LimitByChineseLengthEditText;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.loadnet.NetManager;
import com.pelbevik.evrorel.tools.utils.loadnet.RoadNetTask;
import com.pelbevik.evrorel.tools.utils.tif.TifManager;
import com.pelbevik.evrorel.tools.utils.tif.TifTask;
import com.pelbevik.evrorel.tools.utils.tif.TifUtil;
import com.pelbevik.evrorel.tools.model.GeoSpan;
import com.evrorel.model.PointD;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 新建离线下载任务（等高线或路网）
 */
public class ContourNewTaskActivity extends TemplateActivity {
	private static final String EXTRA_POLYGON_POINT = "ExtrePolygonPoint";
	private static final String EXTRA_TASK_TYPE = "ExtreTaskType";
	/**
	 * 0 takes the contour path; every other value takes the road network path in setupViews,
	 * confirm and createTask. onFirstResume, however, loads existing tasks only for 1.
	 */
	private int taskType = 0;

	/** 多边形图斑区域点 **/
	private ArrayList<LatLng> polygonPoints;

	/** 框选多边形矩形外边框 **/
	private GeoSpan geoSpan;
	/** 任务名称 **/
	private LimitByChineseLengthEditText nameEdit;
	/** 显示文件大小 **/
	private TextView sizeView;
	/** 选中的等高线tif块总大小 **/
	private long tifTotalSize = 0;
	/** 选中的路网总大小 **/
	private long netTotalSize = 0;
	/** 在当前区域选中的离线等高线tif块 **/
	private List<TifInfo> selectedTifs = new ArrayList<TifInfo>();

	/** 在当前区域选中的轨迹路网 **/
	private List<TrackNetInfo> selectedNets = new ArrayList<TrackNetInfo>();
	/** 等高线下载任务 **/
	private List<TifTask> tifTasks = new ArrayList<TifTask>();
	/** 路网下载任务 **/
	private List<RoadNetTask> netTasks = new ArrayList<RoadNetTask>();

	/**
	 * Runs from onCreate after setContentView, so the views exist. The block selection at the end
	 * runs synchronously on the main thread, before the first resume.
	 */
	private void setupViews() {
		titleBar.addBackButton(this);
		nameEdit = (LimitByChineseLengthEditText) findViewById(R.id.etTaskName);
		sizeView = getViewById(R.id.tvTifSize);
		titleBar.addRightText(getString(R.string.confirm), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order: repeated taps are ignored, then an empty name, invalid
				// file-name characters and a name already used by a loaded task are each rejected.
				// Every failure shows a toast and stops.
				if (AppUtil.isFastClick()) {
					return;
				}
				String trackName = EditTextUtil.getText(nameEdit);
				if (TextUtils.isEmpty(trackName)) {
					ToastManager.showText(App.app.getString(R.string.offline_down_text_0), false);
					return;
				}
				if (!FileUtil.isValidFileName(trackName)) {
					ToastManager.showText((App.app.getString(R.string.offline_down_text_1) + " \\ / : * ?\"< > |"), false);
					return;
				}
				if (isNameExists(trackName)) {
					ToastManager.showText("该数据名称已经存在，请重新输入", false);
					return;
				}
				// On Wi-Fi the storage check runs directly. Otherwise a dialog asks first, and
				// only its ok button continues; cancel does nothing.
				if (NetworkUtils.isWifi()) {
					if (taskType == 0)
						checkTifSpaceAndCreate();
					else
						checkNetSpaceAndCreate();
				} else {

					MessageDialog.showTextDialog(ContourNewTaskActivity.this, getString(R.string.prompt), (App.app.getString(R.string.osmmap_download_tips)), new ButtonDialog.ButtonListener() {

						@Override
						public void ok() {
							if (taskType == 0)
								checkTifSpaceAndCreate();
							else
								checkNetSpaceAndCreate();
						}

						@Override
						public void cancel() {

						}
					});
				}
			}
		});
		if (taskType == 0) {
			titleBar.setTitle(getString(R.string.tile_source_12));
			selectTifsInArea();
		} else {
			titleBar.setTitle(getString(R.string.tile_source_13));
			selectNetsInArea();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		polygonPoints = getIntent().getParcelableArrayListExtra(EXTRA_POLYGON_POINT);
		taskType = getIntentInteger(EXTRA_TASK_TYPE, 0);
		// Without a polygon there is nothing to select, so the activity closes before any layout
		// is set. The return keeps setupViews from iterating a null list.
		if (polygonPoints == null) {
			finish();
			return;
		}
		// geoSpan is derived from the polygon points; it narrows the block lookup and is stored in
		// the created task.
		this.geoSpan = new GeoSpan(polygonPoints);
		setContentView(R.layout.activity_tif_new_task);
		setupViews();
	}

	@Override
	public void onFirstResume() {
		super.onFirstResume();
		// These loads fill tifTasks or netTasks in the background. Until a load finishes, the list
		// is empty and isNameExists finds no clash.
		if (taskType == 0)
			loadTifTasks();
		else if (taskType == 1)
			loadNetTasks();
	}

	private void createTask() {
		showLoading("正在创建任务");
		BoltsUtil.excuteInBackground(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Type 0 always yields true. For road networks, false means there is no latest
				// network version, no selected block or a zero total size, and the continuation
				// reports that as no road network to download.
				if (taskType == 0) {

					String trackName = EditTextUtil.getText(nameEdit);
					TifTask tifTask = new TifTask(trackName, geoSpan, polygonPoints, selectedTifs, tifTotalSize);
					TifManager.getInstance().addTask(tifTask);
				} else {
					TrackNetInfo witchVersion = TrackNetManager.getInstance().getLatest();
					if (witchVersion == null || selectedNets.size() <= 0 || netTotalSize <= 0) {
						return false;
					}
					String trackName = EditTextUtil.getText(nameEdit);
					RoadNetTask netTask = new RoadNetTask(trackName, geoSpan, polygonPoints, selectedNets, netTotalSize, witchVersion.version);
					NetManager.getInstance().addTask(netTask);

				}
				return true;
			}
		}, new Continuation<Boolean, Object>() {
			@Override
			public Object then(Task<Boolean> t) {
				dismissLoading();
				// BoltsUtil turns an exception in the background step into a null result.
				if (!t.isFaulted() && t.getResult() != null) {
					// A true result sets RESULT_OK and closes the screen; a false result keeps it
					// open with a toast so the user can pick another area.
					if (!t.getResult())
						ToastManager.showText("当前区域无路网可供下载", false);
					else {
						setResult(Activity.RESULT_OK);
						finish();
					}

				} else {
					ToastManager.showText("创建任务失败", false);
				}
				return null;
			}
		});

	}

	/** 加载路网下载任务 **/
	private void loadNetTasks() {
		BoltsUtil.excuteInBackground(new Callable<List<RoadNetTask>>() {
			@Override
			public List<RoadNetTask> call() {
				// Only tasks of the latest road network version are loaded, so the duplicate-name
				// check compares against those alone. A null query result becomes an empty list.
				List<RoadNetTask> list = NetsTaskDB.getInstace().queryAllNetTask(TrackNetManager.getInstance().getLatestVersion());
				if (list == null) {
					list = new ArrayList<RoadNetTask>(1);
				}
				return list;
			}
		}, new Continuation<List<RoadNetTask>, Object>() {

			@Override
			public Object then(Task<List<RoadNetTask>> task) {
				if (task.getResult() != null) {
					netTasks.clear();
					netTasks.addAll(task.getResult());
				}
				return null;
			}
		});
	}

	/** 加载等高线下载任务 **/
	private void loadTifTasks() {
		BoltsUtil.excuteInBackground(new Callable<List<TifTask>>() {
			@Override
			public List<TifTask> call() {
				// A null query result becomes an empty list, so a successful load always replaces
				// the contents of tifTasks.
				List<TifTask> list = TifsTaskDB.getInstace().queryAllTifTask();
				if (list == null) {
					list = new ArrayList<TifTask>(1);
				}
				return list;
			}
		}, new Continuation<List<TifTask>, Object>() {

			@Override
			public Object then(Task<List<TifTask>> task) {
				if (task.getResult() != null) {
					tifTasks.clear();
					tifTasks.addAll(task.getResult());
				}
				return null;
			}
		});
	}

	/** 检查存储空间 **/
	private void checkNetSpaceAndCreate() {
		// For example, 500 MB selected with 300 MB free shows the tip with "{a}" replaced by the
		// free-size string, then returns. Both dialog buttons do nothing, so no task is created
		// and the screen stays open.
		if (netTotalSize > OfflineConfig.getCurStorageAvilableSize()) {// 如果选中的路网大小比剩余空间还大
			String tips = FileUtil.getSizeStr(OfflineConfig.getCurStorageAvilableSize());
			MessageDialog.showTextDialogWithoutNeutral(mActivity, getString(R.string.prompt), App.app.getString(R.string.net_space_tips).replace("{a}", tips),
					new ButtonDialog.ButtonListener() {
						@Override
						public void ok() {
						}

						@Override
						public void cancel() {
						}
					});
			return;
		}
		createTask();
	}

	/** 选择当前框取区域下的 瓦片图 */
	private void selectTifsInArea() {

		// 第一步先取出框选范围内所有的Tif记录
		List<TifInfo> tifs = TifUtil.getTifsByGeoSpan(new GeoSpan(geoSpan.minLon, geoSpan.maxLat, geoSpan.maxLon, geoSpan.minLat));

		// 第二步：创建多变形点
		List<PointD> polygonPoints = new ArrayList<PointD>();
		// The LatLng polygon is copied to PointD with longitude as x and latitude as y, the form
		// rectIntersectsTrack takes. This local list hides the field of the same name.
		for (LatLng latLng : this.polygonPoints) {
			polygonPoints.add(new PointD(latLng.longitude, latLng.latitude));
		}

		// 第三布：判断相交tif
		if (!polygonPoints.isEmpty() && !tifs.isEmpty()) {
			// A block is kept when its rectangle intersects the polygon, not only when it lies
			// fully inside. Its file size is added to tifTotalSize, which starts at 0 and is
			// summed only here.
			for (TifInfo tif : tifs) {
				// 若tif框中的多边形相交，则添加至选中数组中
				if (TileUtil.rectIntersectsTrack(tif.minLon, tif.minLat, tif.maxLat, tif.maxLon, polygonPoints)) {

					selectedTifs.add(tif);
					tifTotalSize += tif.fileSize;
				}
			}
		}

		// For example, three blocks of 20, 30 and 50 MB display a count of 3 and the size string
		// for 100 MB.
		sizeView.setText("(" + selectedTifs.size() + "区块， " + FileUtil.getSizeStr(tifTotalSize) + ")");
		// With no intersecting block the screen finishes. finish only schedules the close, so the
		// toast line after it still runs.
		if (selectedTifs.size() < 1) {
			finish();
			ToastManager.showText("该区域没有可下载的等高线数据，请重新选择", false);
		}

	}

	/** 选择当前框取区域下的 路网 */
	private void selectNetsInArea() {
		// 第一步先取出框选范围内所有的路网记录
		List<TrackNetInfo> nets = TifUtil.getNetsByGeoSpan(this.geoSpan);
		// 第二步：创建多变形点
		List<PointD> polygonPoints = new ArrayList<PointD>();
		// Same conversion as for tifs. The road network lookup uses geoSpan as it is, while the
		// tif lookup builds a new GeoSpan from its corner values.
		for (LatLng latLng : this.polygonPoints) {
			polygonPoints.add(new PointD(latLng.longitude, latLng.latitude));
		}
		// 第三布：判断相交块
		if (!polygonPoints.isEmpty() && !nets.isEmpty()) {
			for (TrackNetInfo tif : nets) {
				// 若块框中的多边形相交，则添加至选中数组中
				if (TileUtil.rectIntersectsTrack(tif.minLon, tif.minLat, tif.maxLat, tif.maxLon, polygonPoints)) {
					// Same intersect-and-sum rule as for tifs. netTotalSize feeds both the storage
					// check and the zero-size guard in createTask.
					selectedNets.add(tif);
					netTotalSize += tif.fileSize;

				}
			}
		}
		sizeView.setText("(" + selectedNets.size() + "区块， " + FileUtil.getSizeStr(netTotalSize) + ")");
		if (selectedNets.size() < 1) {
			finish();
			ToastManager.showText("该区域没有可下载的轨迹路网数据，请重新选择", false);
		}
	}

	/** 检查存储空间 **/
	private void checkTifSpaceAndCreate() {
		// Same rule as checkNetSpaceAndCreate, but it compares tifTotalSize and uses the contour
		// tip text.
		if (tifTotalSize > OfflineConfig.getCurStorageAvilableSize()) {// 如果选中的瓦片大小比剩余空间还大
			String tips = FileUtil.getSizeStr(OfflineConfig.getCurStorageAvilableSize());
			MessageDialog.showTextDialogWithoutNeutral(mActivity, getString(R.string.prompt), App.app.getString(R.string.tif_space_tips).replace("{a}", tips),
					new ButtonDialog.ButtonListener() {

						@Override
						public void ok() {
						}

						@Override
						public void cancel() {
						}
					});
			return;
		}
		createTask();
	}

	/**
	 * 启动新建任务界面
	 * 
	 * @param polygonPoints
	 *            表示选中的范围
	 * @param taskType
	 *            任务类型：0 等高线，1 路网
	 */
	public static void start(Activity activity, ArrayList<LatLng> polygonPoints, int taskType, int requestCode) {
		// The polygon travels as a parcelable list, and onCreate finishes at once if it is
		// missing.
		Intent intent = new Intent(activity, ContourNewTaskActivity.class);
		intent.putExtra(EXTRA_TASK_TYPE, taskType);
		intent.putParcelableArrayListExtra(EXTRA_POLYGON_POINT, polygonPoints);
		activity.startActivityForResult(intent, requestCode);
	}

	/** 判断是否在任务列表中已经存在该名称 **/
	private boolean isNameExists(String name) {
		// Names are matched exactly, with String.equals, against the loaded task list of the
		// current type. Types other than 0 and 1 never report a clash.
		if (taskType == 0) {
			if (!tifTasks.isEmpty()) {
				for (TifTask task : tifTasks) {
					if (task.name.equals(name)) {
						return true;
					}
				}

			}
		} else if (taskType == 1) {
			if (!netTasks.isEmpty()) {
				for (RoadNetTask netTask : netTasks) {
					if (netTask.name.equals(name)) {
						return true;
					}
				}

			}
		} else {
			return false;
		}
		return false;
	}

}
