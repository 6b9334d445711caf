/*
 * Shows one user's list of posts in a UserDynamicView, with an empty-or-error tip and a publish
 * entry. start() passes the user id as an extra. onCreate closes the page when the id is below 1,
 * and otherwise wires the view's data and loading listeners before setting the user. Main-thread
 * EventBus handlers keep the list and the locally stored frozen post list in step: position-file
 * deletions and post deletions are applied to storage in the background and to the adapter on
 * screen. Publishing goes through PublishHelper with request codes 200 and 201, which return
 * through onActivityResult. The first resume asks the draft uploader to send its next draft.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import cn.jzvd.JZVideoPlayer;

import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.domain.events.EventDynamicDelete;
import com.pelbevik.evrorel.domain.events.EventDynamicDraftCreateOrUpdate;
import com.pelbevik.evrorel.domain.events.EventPositionPicUpdate;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.DynamicDraftUploader;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.UserDynamicView;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.XListView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import app.bitmap.PublishHelper;
import app.toast.ToastManager;
import app.util.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserDynamicActivity extends TemplateActivity {

	/**
	 * Key that start() writes the user id under and onCreate reads it back from.
	 */
	public static final String EXTRA_USER_ID = "ExtraUserId";
	public static final int REQUEST_CODE_CREATE = 200;//发布动态页面请求码
	/**
	 * 201, derived from REQUEST_CODE_CREATE; onActivityResult hands both codes to PublishHelper.
	 */
	public static final int REQUEST_CODE_CREATE_RESULT = REQUEST_CODE_CREATE + 1;
	//用户id
	private long userId;

	private TextView tvTipText;//空白提示
	private View createDynamicView;
	//动态列表控件
	private UserDynamicView dynamicView;

	/**
	 * 跳转到用户动态页面
	 * @param activity
	 */
	public static void start(Context activity,long userId){
		Intent intent = new Intent();
		intent.setClass(activity, UserDynamicActivity.class);
		intent.putExtra(EXTRA_USER_ID, userId);
		// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
		// context such as the application context.
		if(!(activity instanceof Activity)){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		activity.startActivity(intent);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventPositionPicUpdate event) {
		// Only updateType 0 removes a position file; any other value is ignored here.
		if (event.updateType == 0)
			removePositionPic(event.postionId);
	}

	private void removePositionPic(final long postionId){
		// The callable scans stored frozen posts for the file and returns the id of the post that
		// held it; the continuation then drops that post from the adapter.
		BoltsUtil.excuteInBackground(new Callable<Long>() {
			@Override
			public Long call() {
				// 0 means no match, and the continuation skips ids that are not above 0.
				long dynamicId = 0;
				boolean found = false;
				List<DynamicInfo> frozenDynamicList = SpUtils.getFrozenDynamicList();
				if(frozenDynamicList!=null&&frozenDynamicList.size()>0){
					dynamicLoop:
					for(DynamicInfo d : frozenDynamicList){
						if(d.baseInfo!=null){
							if(d.baseInfo.positionFiles!=null&&d.baseInfo.positionFiles.size()>0){
								for(PositionFileDetail p : d.baseInfo.positionFiles){
									if(p.base!=null&&p.base.id==postionId){
										dynamicId = d.baseInfo.dynamicId;
										found = true;
										d.baseInfo.positionFiles.remove(p);
										// Leaves the file loop right after the first match, and the
										// dynamic loop stops below, so at most one file is removed.
										// Removing inside a for-each is only allowed because
										// iteration stops at once; otherwise
										// ConcurrentModificationException is thrown.
										break;
									}
								}
							}
							// For the post that held the file: if files remain, the list is saved
							// with it; if none remain, the post is dropped. The unlabeled break
							// leaves the post loop, so removing d inside the for-each does not
							// throw.
							if(found){
								if(d.baseInfo.positionFiles.size()>0)
									SpUtils.saveFrozenDynamicList(frozenDynamicList);
								else
									frozenDynamicList.remove(d);
								break;
							}
						}
					}
					if (frozenDynamicList==null)
						frozenDynamicList = new ArrayList<>();
					// Runs after the scan whether or not a match was found, but only when the
					// stored list was non-empty.
					SpUtils.saveFrozenDynamicList(frozenDynamicList);
				}
				return dynamicId;
			}
		}, new Continuation<Long,Object>() {
			@Override
			public Object then(Task<Long> task){
				long dynamicId = task.getResult();
				// A null adapter means the list has not been set up yet, so nothing is removed on
				// screen.
				if (dynamicId > 0 && dynamicView.getAdapter() != null) {
					dynamicView.getAdapter().removeDynamic(dynamicId);
					// Removing the last item switches to state 1, which shows the empty prompt and
					// the publish button.
					if (dynamicView.getAdapter().isEmpty()) {
						updateTipState(1);
					}
					ToastManager.showText(getResources().getString(R.string.delete_succeed), false);
				}
				return null;
			}
		});

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final EventDynamicDelete event) {
		// Only type 1 deletions with a positive id are handled; other deletions leave this page
		// untouched.
		if (event != null && event.dynamicId > 0 && event.type == 1) {
			// ThreadMode.MAIN already delivers on the UI thread, where runOnUiThread runs the
			// Runnable at once, so the adapter changes before the storage cleanup is queued.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (dynamicView.getAdapter() != null) {
						dynamicView.getAdapter().removeDynamic(event.dynamicId);
						if (dynamicView.getAdapter().isEmpty()) {
							final XListView xListView = dynamicView.getXListView();
							// While pull-to-load is enabled, an emptied list calls onRefresh
							// instead of showing the empty tip.
							if (xListView!=null && xListView.getEnablePullLoad()) {
								dynamicView.onRefresh();
							}else {
								updateTipState(1);
							}
						}
						ToastManager.showText(getResources().getString(R.string.delete_succeed),false);
					}
				}
			});
			BoltsUtil.excuteInBackground(new Callable<Object>() {
				@Override
				public Object call() {
					List<DynamicInfo> frozenDynamicList = SpUtils.getFrozenDynamicList();
					if(frozenDynamicList!=null&&frozenDynamicList.size()>0) {
						for (DynamicInfo d : frozenDynamicList) {
							if (d.baseInfo != null&&
									d.baseInfo.dynamicId == event.dynamicId){
								// Removing inside the for-each is followed at once by break, so
								// the iteration never resumes.
								frozenDynamicList.remove(d);
								break;
							}
						}
					}

					// Writes the list back even when no post matched; a null list is stored as an
					// empty one.
					if (frozenDynamicList==null)
						frozenDynamicList = new ArrayList<>();
					SpUtils.saveFrozenDynamicList(frozenDynamicList);
					return null;
				}
			});
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventDynamicDraftCreateOrUpdate event) {
		// Only draft creation closes the page; updates are ignored.
		if (event.isCreate)
			finish();
	}

	@Override
	public void onBackPressed() {
		// When JZVideoPlayer.backPress() returns true, the back press is consumed and the
		// activity stays open.
		if (JZVideoPlayer.backPress()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra defaults to 0 and fails the check below, so the page closes before the
		// layout is inflated and the view fields stay null.
		userId = getIntentLong(EXTRA_USER_ID, 0);
		if (userId < 1) {
			finish();
			return;
		}
		setContentView(R.layout.activity_user_dynamic);
		tvTipText = (TextView) findViewById(R.id.tvTipText);
		createDynamicView = findViewById(R.id.tvCreateDynamic);
		dynamicView = (UserDynamicView) findViewById(R.id.lvUserDynamicView);
		dynamicView.setIsHaveDataListener(new UserDynamicView.HasDataListener() {
			// Receives the same state codes that updateTipState documents.
			@Override
			public void onStateChange(int state) {
				//判断是否有数据，没有数据的时候就要显示提示
				updateTipState(state);
			}
		});
		dynamicView.setDataLoadListener(new UserDynamicView.PageListener() {
			@Override
			public void onLoadStart() {
				showLoading("数据加载中");
			}

			@Override
			public void onLoadFinished() {
				dismissLoading();
			}
		});
		titleBar.addBackButton(this);
		titleBar.setTitle("我的动态");
		//头部显示发布按钮
		titleBar.addRightIcon(R.drawable.title_haic_dynamic, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Debounces repeated taps so that only one recorder is opened.
				if (AppUtil.isFastClick()) {
					return;
				}
				PublishHelper.openRecordVideo(UserDynamicActivity.this, REQUEST_CODE_CREATE);
			}
		});
		//设置获取动态的用户id
		dynamicView.setUser(userId, false);
	}

	/**
	 *  根据数据状态显示空白提示
	 *  @param state ：0 为加载中状态，或者有数据状态；1 没有自己动态；2、3 加载异常；
	 */
	private void updateTipState(int state ) {
		// State 0 hides both the tip and the publish button.
		if (state == 0){
			tvTipText.setVisibility(View.GONE);
			createDynamicView.setVisibility(View.GONE);
			return;
		}
		tvTipText.setVisibility(View.VISIBLE);
		// The publish button is hidden by default, and only case 1 shows it again.
		createDynamicView.setVisibility(View.GONE);
		switch (state){
			case 1: {
				tvTipText.setText("快去发布您在" + AppContext.getAppContext().getString(R.string.app_names) + "的第一条动态");
				createDynamicView.setVisibility(View.VISIBLE);
				createDynamicView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (AppUtil.isFastClick()) {
							return;
						}
						PublishHelper.openRecordVideo(UserDynamicActivity.this, REQUEST_CODE_CREATE);
					}
				});
				break;
			}
			case 2:
				// When items are already listed, the error goes to a toast and the tip is hidden
				// so the list stays readable; with zero items the message is placed in the tip
				// instead.
				if (dynamicView.getDataLoader().getTotalDatas().size() > 0){
					tvTipText.setVisibility(View.GONE);
					ToastManager.showText(getResources().getString(R.string.o_tip_text_1),false);
				}else {
					tvTipText.setText(getResources().getString(R.string.o_tip_text_1));
				}
				break;
			case 3:
				if (dynamicView.getDataLoader().getTotalDatas().size() > 0){
					tvTipText.setVisibility(View.GONE);
					ToastManager.showText(getResources().getString(R.string.network_text_1),false);
				}else {
					tvTipText.setText(getResources().getString(R.string.network_text_1));
				}
				break;
			// Any other state, such as 4 or a negative value, hides both views.
			default:
				tvTipText.setVisibility(View.GONE);
				createDynamicView.setVisibility(View.GONE);
				break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_CREATE || requestCode == REQUEST_CODE_CREATE_RESULT) {
			PublishHelper.handleDynamicImageResult(this, requestCode, resultCode, data, REQUEST_CODE_CREATE);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();

		// Only the first resume triggers an upload, so returning to the page does not start
		// another one.
		if (isFirstResume())
			DynamicDraftUploader.getInstance().uploadNext();
	}
}
