/*
 * An Android debug screen in which each button fires one call into the team, friend, outing,
 * sport-record, step, Bluetooth, location, Garmin, speech or file helpers, and reports the outcome
 * through toasts, the log or the result text view. onCreate binds the input and output views and
 * sets the paging values that the paged requests reuse. onClick dispatches on the clicked view's
 * id, and most team buttons depend on the first team record stored locally for the current user.
 * Step ids fetched by one button are kept in a shared field that a second button reads, so those
 * two must be pressed in that order.
 */
package com.pelbevik.evrorel.unittest;

import app.util.AppContext;
import app.util.DateUtil;
import app.util.ProcessUtils;
import app.toast.ToastManager;

import bolts.Continuation;
import bolts.Task;

import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.android.entity.input.CommentInfo;
import com.pelbevik.android.entity.input.CreateOutingResult;
import com.pelbevik.android.entity.input.FriendSimpleInfo;
import com.pelbevik.android.entity.input.OutingBriefInfo;
import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.android.entity.input.OutingMemberApplyInfo;
import com.pelbevik.android.entity.input.OutingSourceType;
import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.entity.input.ZTeamPersonalSetting;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.inf.impl.SystemImpl;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.stepcounter.StepDateUtils;
import com.pelbevik.evrorel.baidutts.TtsManager;
import com.pelbevik.evrorel.bluetooth.BluetoothPacketBuilder;
import com.pelbevik.evrorel.bluetooth.BtConnectionManager;
import com.pelbevik.evrorel.bluetooth.HandmicManager;
import com.pelbevik.evrorel.bluetooth.InterPhoneManager;
import com.pelbevik.evrorel.domain.PageData;
import com.pelbevik.evrorel.domain.events.EventStepChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.GarminManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.Statistics;
import com.pelbevik.evrorel.tools.business.models.StepInfo;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.login.business.proxy.FriendProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingApi;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.BusinessOutingDetailActivity;
import com.pelbevik.evrorel.tools.ui.views.homepage.CalendarFileInfoListActivity;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.ActivityLifecycleListener;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.CompressUtil;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil;
import com.pelbevik.evrorel.tools.utils.ListUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.SimulateLocationManager;
import com.pelbevik.evrorel.tools.utils.StepNetUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.Executable;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.pelbevik.evrorel.tools.utils.threadhelper.ThreadExecuteHelper;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;
import com.pelbevik.evrorel.tools.utils.upgrade.DownloadListActivity;
import com.pelbevik.totalstepcounter.db.total.TodayTotalStepDB;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A screen built on TemplateActivity whose fields hold the bound views and the state shared
 * between button handlers.
 */
public class TestActivity extends TemplateActivity{

    /**
     * Its label is kept in step with the simulated-location state by updateSimulateButton.
     */
    private Button simulateButton;

	/**
	 * Inputs for Bluetooth payload text, picture id or tag, speech text and the Garmin start and
	 * end times, all bound in onCreate.
	 */
	private EditText bluetoothSendEdit,picIdEdit,ttsEdit,garminStartEdit,garminEndEdit;
	private AutoLoadImageView picView;

	/**
	 * Handles every test button by switching on the view id. Before the switch it looks up the
	 * current user's first stored team, because several cases need its team id. Cases that need a
	 * team show a toast and return when none was found. Network results come back through
	 * callbacks and are shown as toasts.
	 */
	public void onClick(View v) {
        ZTeamInfoApp zTeamInfoApp = null;
        // Any exception here, including an empty result list where get(0) fails, is swallowed and
        // leaves zTeamInfoApp null. The team-dependent cases below check for that null.
        try {
            zTeamInfoApp = ZTeamInfoAppDB.getInstance().queryAll(BusinessConst.getUserId()).get(0);
        } catch (Exception e) {
        }
        switch (v.getId()) {
			case R.id.btn1:
                // Writes a throwable that was built but never thrown to the error log path, so the
                // log-writing code can be tried without a real crash.
                IntensifyFileUtil.errorToFile(FilePaths.getErrorLogPath(), new Throwable("测试："));
				break;
            case R.id.btn2:
                if (zTeamInfoApp==null)
                {
                    ToastManager.showText("没有队伍",false);
                    return;
                }
                // Sends a join request for the stored team as the signed-in user, with a fixed
                // byte flag and an empty message. Only the numeric result code is toasted.
                ZTeamProxy.requestJoinTeam(zTeamInfoApp.zTeamId, AuthManager.getInstance().getAuthInfo().userId, (byte) 1, "", new OnResultTListener<ZTeamInfo>() {
                    @Override
                    public void onResponse(short tag, int resultCode, String resultMsg, ZTeamInfo data) {
                        ToastManager.showText(resultCode+"", true);
                    }
                });
                break;
            case R.id.btn3:
                // Replies to a join request with fixed strings and does not need a stored team, so
                // it has no null check.
                ZTeamProxy.handleJoinTeamRequest((byte) 1, "test", "test", new OnResultTListener<Void>() {
                    @Override
                    public void onResponse(short tag, int resultCode, String resultMsg, Void data) {
                        ToastManager.showText(resultCode+"", true);
                    }
                });
                break;
            case R.id.btn4:
                if (zTeamInfoApp==null)
                {
                    ToastManager.showText("没有队伍",false);
                    return;
                }
                // A fixed user id is invited, so this case only shows a real effect when that
                // account exists on the server being tested.
                long userId = 413550;
                ZTeamProxy.inviteToJoinTeam(zTeamInfoApp.zTeamId, new long[]{userId}, new OnResultTListener<Void>() {
                    @Override
                    public void onResponse(short tag, int resultCode, String resultMsg, Void data) {
                        ToastManager.showText(resultCode+"", true);
                        // On a nonzero code two toasts appear: first the code, then the network
                        // message.
                        if(resultCode != 0){
                            ToastManager.showText(getResources().getString(com.pelbevik.globallib.R.string.network_text_1), false);
                        }
                    }
                });
                break;
            case R.id.btn5:
                if (zTeamInfoApp==null)
                {
                    ToastManager.showText("没有队伍",false);
                    return;
                }
                ZTeamProxy.exitTeam(zTeamInfoApp.zTeamId, new OnResultTListener<Void>() {
                    @Override
                    public void onResponse(short tag, int resultCode, String resultMsg, Void data) {
                        ToastManager.showText(resultCode+"", true);
                        if(resultCode != 0){
                            ToastManager.showText(getResources().getString(com.pelbevik.globallib.R.string.network_text_1), false);
                        }
                    }
                });
                break;
            case R.id.btn6:
                if (zTeamInfoApp==null)
                {
                    ToastManager.showText("没有队伍",false);
                    return;
                }
                // Removes the same fixed user id from the stored team, with a byte flag of 0.
                ZTeamProxy.removeMembersFromTeam(zTeamInfoApp.zTeamId, new long[]{413550}, (byte)0, new OnResultTListener<Void>() {
                    @Override
                    public void onResponse(short tag, int resultCode, String resultMsg, Void data) {
                        // Unlike the cases above, the code is shown only on success, and any other
                        // code shows just the network message.
                        if (resultCode == 0){
                            ToastManager.showText(resultCode+"", true);
                        } else{
                            ToastManager.showText(getResources().getString(com.pelbevik.globallib.R.string.network_text_1), false);
                        }
                    }
                });
                break;
            case R.id.btn7:
                if (zTeamInfoApp==null)
                {
                    ToastManager.showText("没有队伍",false);
                    return;
                }
                // The request body is built from the stored team record by createTeamSetting.
                ZTeamProxy.modifyPersonalSetting(createTeamSetting(zTeamInfoApp), new OnResultTListener<Void>() {
                    @Override
                    public void onResponse(short tag, int resultCode, String resultMsg, Void data) {
                        ToastManager.showText(resultCode+"", true);
                    }
                });
                break;
            case R.id.btn8:
                if (zTeamInfoApp==null)
                {
                    ToastManager.showText("没有队伍",false);
                    return;
                }
                // Marks the stored team through setWatchTeam and toasts the code it returns.
                ZTeamProxy.setWatchTeam(zTeamInfoApp.zTeamId, new OnResultTListener<Void>() {
                    @Override
                    public void onResponse(short tag, int resultCode, String result, Void data) {
                        ToastManager.showText(resultCode+"", true);
                    }
                });
                break;

            case R.id.btn15:
                // Sends the request with the current user's own id. The success toast is shown only
                // for result code 0; any other code shows the network message.
                FriendProxy.requestAddFriend(BusinessConst.getUserId(), (byte) 1, "加个好友吧", new OnResultTListener<Object>() {
                    @Override
                    public void onResponse(short tagId, int resultCode, String resultMsg, Object data) {
                        if (resultCode == 0) {
                            ToastManager.showText("发送成功", true);
                        } else {
                            ToastManager.showText(getResources().getString(com.pelbevik.globallib.R.string.network_text_1), false);
                        }
                    }
                });
                break;
            case R.id.btn16:
                // Uses pageInfo, which onCreate sets to page 1 with a page size of 10.
                FriendProxy.queryFriendInfos(this, pageInfo, new HttpCallback<List<FriendSimpleInfo>>() {
                    @Override
                    public void onAfterUIThread(@Nullable List<FriendSimpleInfo> friendSimpleInfos, int resultCode, @Nullable String resultMsg, @Nullable Exception error) {
                        // The list is only stored on the field and is not shown. It may be null
                        // when the request fails.
                        friends = friendSimpleInfos;
                    }
                });

                break;
			case R.id.btnO11:
				// The outing cases below send fixed ids and ignore their responses, so their
				// effect can only be seen on the server side or in logs.
				OutingProxy.handleJoinOutingRequest((byte) 1, "555", "", new OnResultTListener<Void>() {
					@Override
					public void onResponse(short s, int i, String s1, Void aVoid) {

					}
				});
				break;
			case R.id.btnO19:
				OutingProxy.inviteOtherJoinOuting(123, new long[]{AuthManager.getInstance().getAuthInfo().userId}, new OnResultTListener<Object>() {
					@Override
					public void onResponse(short s, int i, String s1, Object o) {

					}
				});
				break;
			case R.id.btnO25:
				OutingProxy.quitOther(123, new OnResultTListener<Object>() {
					@Override
					public void onResponse(short s, int i, String s1, Object o) {

					}
				});
				break;
			case R.id.btnO27:
				OutingProxy.removeOtherMember(123, AuthManager.getInstance().getAuthInfo().userId, new OnResultTListener<Object>() {
					@Override
					public void onResponse(short s, int i, String s1, Object o) {

					}
				});
				break;
			case R.id.btnO31:
				OutingProxy.reportCheck(123, (byte) 0, "同意", new OnResultTListener<Object>() {
					@Override
					public void onResponse(short s, int i, String s1, Object o) {

					}
				});
				break;
			case R.id.btnO35:
				// Only builds a local CommentInfo with type 0; nothing is sent.
				CommentInfo comment = new CommentInfo();
				comment.type = 0;
				break;
		case R.id.btnBlueToothSend:
            String content = EditTextUtil.getText(bluetoothSendEdit);
            // Empty input is skipped. The text is turned into bytes with the platform default
            // charset before it is passed with two fixed numeric arguments.
            if (!TextUtils.isEmpty(content)) {
                BtConnectionManager.getInstance().sendData(content.getBytes(), 1, 4);
            }
			break;
            case R.id.btnDeleteLocal:
                // Runs on ThreadExecuteHelper with notifyListener, which shows loading before the
                // work, puts the returned string in resultView on success and dismisses loading
                // afterwards.
                ThreadExecuteHelper.execute(new Executable<String>(notifyListener) {
                    @Override
                    public String execute() throws Exception {
                        // Integer.parseInt throws on empty or non-numeric input. That exception
                        // leaves execute, so no success text is produced.
                        int recordId = Integer.parseInt(getTextById(R.id.etDeleteLocal));
                        // The false argument is passed straight through to deleteASportRecord.
                        SportRecordDB.getInstace().deleteASportRecord(recordId, false);
                        return "deleted " +recordId;
                    }
                });
                break;
                case R.id.btnDeleteSports:
                // Ids are joined by "-", so "12-34" becomes [12, 34]. split always returns at
                // least one element, so the length check always passes. Empty text gives [""]; a
                // part that Long.valueOf cannot parse shows a toast and sends nothing.
                String[] recordIdArr = getTextById(R.id.etDeleteSports).split("-");
                if (recordIdArr.length > 0) {
                    // The list is sized to the number of parts, so "12-34" allocates room for two
                    // ids.
                    List<Long> ids = new ArrayList<>(recordIdArr.length);
                    for (String recordIdStr : recordIdArr) {
                        try {
                            ids.add(Long.valueOf(recordIdStr));
                        } catch (NumberFormatException e) {
                            ToastManager.showText("请输入有效的记录ID", false);
                            return;
                        }
                    }
                    // Called only when every part parsed, because the first bad part returns out
                    // of onClick.
                    UserAPI.deleteSportRecord(mActivity, ids, new HttpCallback<List<Long>>() {
                        @Override
                        public void onAfterUIThread(@Nullable List<Long> deletedIds, int resultCode, @Nullable String resultMsg, @Nullable Exception error) {
                            // Ids the server reports as deleted are written to the error log. A
                            // null or empty list logs nothing.
                            if (deletedIds != null && deletedIds.size() > 0) {
                                LogUtil.e("deleteSportRecord" + deletedIds.toString());
                            }
                        }
                    });
                }
                break;
            case R.id.btnBlueToothShareMyPos:
                // The handmic share always runs. The interphone share runs only on Android 6.0
                // (API 23, M) and later.
                HandmicManager.INSTANCE.shareMyPos();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    InterPhoneManager.INSTANCE.shareMyPos();
                }
                break;
            case R.id.btnBlueToothSharePos:
                // Collects the positions to send. With none, it toasts and returns before any
                // Bluetooth or network call.
                LinkedList positions = BluetoothPacketBuilder.getSharedMemberPositions();
                if (positions.isEmpty()) {
                    ToastManager.showText("未查询到要发送的位置信息（临时队伍一小时内的位置，网络队伍分享位置的成员位置）", false);
                    return;
                }
                // The Bluetooth send is skipped when no device is connected, but the count toast
                // and the server upload below still happen.
                if (BtConnectionManager.getInstance().isAnyConnected()) {
                    BluetoothPacketBuilder.sendSharedPositions(positions);
                }
                ToastManager.showText("U3发送" + positions.size() + "个位置", false);
                // Uploads the same positions to the server and toasts the result code and message
                // it returns.
                SystemImpl.uploadTeamPosition(positions, new OnResultTListener<Void>() {
                    @Override
                    public void onResponse(short s, int code, String msg, Void aVoid) {
                        ToastManager.showText("U4反馈：resultCode = " + code + "，resultMsg = " + msg, false);
                    }
                });
                break;
            case R.id.btnSimulateLocation:
                // Simulation cannot start until a real location fix exists.
                if (LocationManager2.getInstance().getAccurateLocation() == null) {
                    ToastManager.showText("请先等待定位成功", false);
                    return;
                }
                // Flips the simulation state, relabels the button to match, then opens the main
                // activity on tab index 2.
                if (SimulateLocationManager.getInstace().isStarted()) {
                    SimulateLocationManager.getInstace().stop();
                } else {
                    SimulateLocationManager.getInstace().start();
                }
                updateSimulateButton();
                MainActivity.startMainActivityWithTab(mActivity, 2);
                break;
			case R.id.btnUploadSport:{
				// Opens the calendar file list screen.
				BaseActivity.launchActivity(this,CalendarFileInfoListActivity.class);
			}
				break;
			case R.id.btnUploadFile:
				break;
			case R.id.btnTrafficStats:{
				showTrafficStats();
			}
				break;
			case R.id.btnViewPic:{
				String idOrTag = EditTextUtil.getText(picIdEdit);
				// The id or tag from the input is turned into a URL by HttpUrlUtil with a fixed
				// byte type. The zeros are passed as the remaining loader arguments.
				picView.loadImageWithDefault(HttpUrlUtil.getUrlFromIdOrUrl(idOrTag, (byte)121), 0, 0, 0);
			}
                break;
			case R.id.btnTtsSpeak:
				speakTts();
                break;
			case R.id.btnUnZipFolder:
				unzipTrack();
				break;
            case R.id.btnCreateOuting:
                OutingDetailInfo outingDetailInfo = new OutingDetailInfo();
                OutingProxy.createOuting(outingDetailInfo, new HttpCallback<CreateOutingResult>() {
                    @Override
                    public void onAfterUIThread(@Nullable CreateOutingResult createOutingResult, int resultCode, @Nullable String resultMsg, @Nullable Exception error) {

                    }
                });
                break;
			case R.id.btnU11:
				UserAPI.sendUserInfoChange((byte)1, 437489, new OnResultTListener<Object>() {
					@Override
					public void onResponse(short s, int i, String s1, Object o) {

					}
				});
				break;
            case R.id.btnGetGarminDetail:
                // Both fields must hold epoch values as text. If either is empty nothing is
                // started.
                final String startTimeStr = garminStartEdit.getText().toString();
                final String endTimeStr = garminEndEdit.getText().toString();
                if (!TextUtil.isEmpty(startTimeStr) && !TextUtil.isEmpty(endTimeStr)) {

                    BoltsUtil.excuteInBackground(new Callable<String>() {
                        @Override
                        public String call() throws Exception {
                            // Long.valueOf runs on the background thread, so non-numeric input
                            // fails the task instead of the click handler.
                            return GarminManager.INSTANCE.fetchActivityDetail(Long.valueOf(startTimeStr), Long.valueOf(endTimeStr));
                        }
                    }, new Continuation<String, Object>() {
                        @Override
                        public Object then(Task<String> task) throws Exception {
                            // A Bolts task that faulted or returned null gives a null result here,
                            // which becomes an empty string so the toast and log still run.
                            String garminDetail = task.getResult();
                            if (garminDetail == null) {
                                garminDetail = "";
                            }
                            ToastManager.showText(garminDetail, true);
                            Log.e("GarminDetail", "GarminDetail = " + garminDetail);
                            return null;
                        }
                    });
                }
                break;

            case R.id.btnDownSport:

                break;
            case R.id.btnQuerySportIds:
                // Launches BusinessOutingDetailActivity without extras.
                BaseActivity.launchActivity(this, BusinessOutingDetailActivity.class);
                break;
            case R.id.btnIncrementalUpgrade:// 增量升级测试
                BaseActivity.launchActivity(this, IncrementalUpgradeTestActivity.class);
                break;
            case R.id.btnReqOutingMembers:
                // Asks for the members of a fixed outing id with the MOFANG source type and
                // ignores the reply.
                OutingProxy.reqOutingMembers(215, OutingSourceType.MOFANG, new HttpCallback<List<OutingMemberApplyInfo>>() {
                    @Override
                    public void onAfterUIThread(@Nullable List<OutingMemberApplyInfo> members, int resultCode, @Nullable String resultMsg, @Nullable Exception error) {

                    }
                });
                break;
            case R.id.btnReqOutingDetail:
                // Statistics.fillParamsFromView builds the first argument from the clicked view.
                // The outing id, source type and trailing 0 are fixed.
                OutingApi.getOutingDetail(Statistics.INSTANCE.fillParamsFromView(v), 123, OutingSourceType.EVROREL_GATHING, 0, new HttpCallback<OutingDetailInfo>() {
                    @Override
                    public void onAfterUIThread(@Nullable OutingDetailInfo outingDetailInfo, int resultCode, @Nullable String resultMsg, @Nullable Exception error) {

                    }
                });
                break;
            case R.id.btnReqOutingBriefInfoList:

                break;
            case R.id.btnReqMyOutingBriefInfoList:
                // Reuses the shared pageInfo for paging, and the reply is ignored.
                OutingApi.getMyOutingBriefInfos(0, pageInfo, new HttpCallback<PageData<OutingBriefInfo>>() {
                    @Override
                    public void onAfterUIThread(@Nullable PageData<OutingBriefInfo> outingBriefInfoPageData, int resultCode, @Nullable String resultMsg, @Nullable Exception error) {

                    }
                });
                break;
            case R.id.btnReqFoundList:

                break;
            case R.id.btnDownloadManager:
                BaseActivity.launchActivity(this, DownloadListActivity.class);
                break;
            case R.id.btnBoundaryTest:
                BaseActivity.launchActivity(mActivity, BoundaryTestActivity.class);
                break;
            case R.id.btnPermissionTest:
                BaseActivity.launchActivity(this, PermissionTestActivity.class);
                break;

            case R.id.btnClearStepStatus:
                break;
            case R.id.btnKillProcess:
                //关闭所有activity
                ActivityLifecycleListener.INSTANCE.closeAllActivitys();
                //杀掉进程
                ProcessUtils.killSelf();
                break;
            case R.id.btnShapeTest:
                BaseActivity.launchActivity(mActivity, ShapelessTestActivty.class);
                break;
            case R.id.btnReqStepIds:
                // Requests step ids for the range from ten days ago to now. It stores them in the
                // volatile stepIds field for btnReqStepPieces and shows them in resultView.
                BoltsUtil.excuteInBackground(new Callable<List<Long>>() {
                    @Override
                    public List<Long> call() throws Exception {
                        // Loading is shown from inside the background work and dismissed in the
                        // continuation.
                        showLoading("");
                        long time = System.currentTimeMillis();
                        // The start is ten times DateUtil.getDayMillis() before the current time.
                        // Both ends are turned into date keys by StepDateUtils.
                        long tenDaysAgo = time - DateUtil.getDayMillis() * 10;
                        stepIds = StepNetUtil.INSTANCE.reqStepIds(StepDateUtils.getDateKey(tenDaysAgo), StepDateUtils.getDateKey(time));
                        return stepIds;
                    }
                }, new Continuation<List<Long>, Object>() {
                    @Override
                    public Object then(Task<List<Long>> task) throws Exception {
                        // Reads the field rather than the task result. When the field is null or
                        // empty the view is cleared.
                        if (stepIds != null && !stepIds.isEmpty()) {
                            resultView.setText("" + ListUtil.toString(stepIds));
                        } else {
                            resultView.setText("");
                        }
                        dismissLoading();
                        return null;
                    }
                });
                break;
            case R.id.btnReqStepPieces:
                // Needs ids from btnReqStepIds first. Without them it toasts and returns.
                if (stepIds == null || stepIds.isEmpty()) {
                    ToastManager.showText("请先点击上面的按钮，或者暂时云端没有数据可以测试", false);
                    return;
                }

                BoltsUtil.excuteInBackground(new Callable<List<StepInfo>>() {
                    @Override
                    public List<StepInfo> call() throws Exception {
                        showLoading("");
                        // Checked again in the background because the field can be replaced
                        // between the click and the time this work runs.
                        if (stepIds == null || stepIds.isEmpty()) {
                            return null;
                        }
                        List<Long> reqIds = new LinkedList<>();
                        int size = stepIds.size();
                        // The i <= 3 bound caps the request at four ids: with ten stored ids
                        // indices 0 to 3 are sent, and with two stored ids only 0 and 1.
                        for (int i = 0; i < size && i <= 3; i++) {
                            reqIds.add(stepIds.get(i));
                        }
                        return StepNetUtil.INSTANCE.reqStepInfos(reqIds);
                    }
                }, new Continuation<List<StepInfo>, Object>() {
                    @Override
                    public Object then(Task<List<StepInfo>> task) throws Exception {
                        // The step pieces are shown as text through ListUtil.toString.
                        List<StepInfo> stepInfos = task.getResult();
                        resultView.setText("" + ListUtil.toString(stepInfos));
                        dismissLoading();
                        return null;
                    }
                });
                break;
		}
	}

    /**
     * Filled by the btn16 callback and not read anywhere else in this class.
     */
    private List<FriendSimpleInfo> friends;
    /**
     * Volatile because it is written on a background thread in btnReqStepIds and read from other
     * threads in the step cases.
     */
    private volatile List<Long> stepIds = new LinkedList<Long>();
	/**
	 * Shared output view for the background helpers and notifyListener.
	 */
	private TextView resultView;

    private TextView stepsView;
    /**
     * Shows today's total from TodayTotalStepDB. A percentage is added only when progress is above
     * zero, so updateSteps(45) adds ", 45%" and updateSteps(0) shows the count alone.
     */
    private void updateSteps(int progress) {
        stepsView.setText("步数：" + TodayTotalStepDB.INSTANCE.queryTodaySteps() + (progress > 0 ? "， 进度：" + progress + "%" : ""));
    }

	/**
	 * Listener for ThreadExecuteHelper tasks. Each override calls super first, then drives the
	 * loading indicator and resultView.
	 */
	private TNotifyListener<String> notifyListener = new TNotifyListener<String>(true) {
		@Override
		public void onSucceed(String result) {
			super.onSucceed(result);
			resultView.setText(result);
		}
		@Override
		public void onPostExecute() {
			super.onPostExecute();
			dismissLoading();
		}
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			showLoading("");
		}
	};

    /**
     * Looks up the app's uid and logs the bytes received and sent for that uid as reported by
     * TrafficStats, with sizes formatted by FileUtil. The values go only to the log.
     */
    private void showTrafficStats() {
        int uid = AppUtil.getUid(AppContext.getContext());
        long traffic = TrafficStats.getUidRxBytes(uid);
        long traffic2 = TrafficStats.getUidTxBytes(uid);
        LogUtil.e("流量使用情况,接收:" + FileUtil.getSizeStr(traffic) + ";发送:" + FileUtil.getSizeStr(traffic2));
    }

	/**
	 * Empty input is ignored. Anything else goes to TtsManager.speak.
	 */
	private void speakTts() {
		String content = ttsEdit.getText().toString();
		if(!TextUtils.isEmpty(content)){
			TtsManager.INSTANCE.speak(content);
		}
	}



	long[] trackIds = new long[]{9837508,9837507,9837506,9837504,9837503,9837502,9837501,9837500,9837499,9797617};

	/**
	 * Unzips the test archive into the test output directory on a background thread and logs how
	 * many milliseconds the unzip took.
	 */
	private void unzipTrack() {
		final String zipPath = FilePaths.getTestZipPath();
		final String unzipDir = FilePaths.getTestOutDir();

		BoltsUtil.excuteInBackground(new Callable<Object>() {
			@Override
			public Object call() throws Exception {
				long time = System.currentTimeMillis();
				CompressUtil.unzip(zipPath, unzipDir, "ZIP_PASSWORD_PLACEHOLDER", null);
				LogUtil.e("轨迹路网解压时间:" + (System.currentTimeMillis() - time));
				return null;
			}
		});
	}

	/**
	 * EventBus delivers EventStepChanged on the main thread, so updating the steps view here
	 * touches the view on the UI thread. It passes progress 0, so only the count is refreshed.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventStepChanged event) {
        updateSteps(0);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        pageInfo.CurrPageIndex = 1;
        pageInfo.PageSize = 10;

        resultView = (TextView) getViewById(R.id.tvResult);
        stepsView = (TextView) getViewById(R.id.tvSteps);
        bluetoothSendEdit = (EditText) getViewById(R.id.etBlueToothSend);
        simulateButton = (Button) getViewById(R.id.btnSimulateLocation);
        picView = (AutoLoadImageView) getViewById(R.id.ivPic);
        ttsEdit = (EditText) getViewById(R.id.etTtsEditText);
        picIdEdit = (EditText) getViewById(R.id.etPicId);
        garminStartEdit = (EditText) getViewById(R.id.etGarminStartUploadTime);
        garminEndEdit = (EditText) getViewById(R.id.etGarminEndUploadTime);
        // tv1 shows a fixed sample string as it stands.
        TextView tv = (TextView) getViewById(R.id.tv1);

        String city = "abc<@>162672_abc fgf</@>你妹gas@USER_162672_昵称sdfgdfsg";

        tv.setText(city);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only on the first resume does it fill the step count and the simulate label. Later step
        // changes arrive through onEventMainThread.
        if(isFirstResume()){
            updateSteps(0);
            updateSimulateButton();
        }
    }

    /**
     * Casts the found view to EditText, so it only suits ids of EditText views. It returns the
     * text as typed, possibly empty.
     */
    private String getTextById(int id) {
        return ((EditText) getViewById(id)).getText().toString();
    }

    /**
     * Initialized with the instance, so it exists before onCreate sets its page index and size.
     */
    private PageInfo pageInfo = new PageInfo();

    /**
     * Copies the team id, user id, nickname and location-sharing flag from the stored record into
     * a fresh personal-setting request.
     */
    private ZTeamPersonalSetting createTeamSetting(ZTeamInfoApp zTeamInfoApp) {
        ZTeamPersonalSetting setting = new ZTeamPersonalSetting();
        setting.teamId = zTeamInfoApp.zTeamId;
        setting.userId = zTeamInfoApp.userId;
        setting.teamNickName = zTeamInfoApp.nickName;
        setting.isShareLocation = zTeamInfoApp.isShareLocation;
        return setting;
    }

    /**
     * Sets the button text to the stop label while simulation is running and to the start label
     * otherwise, so it always names the action the next tap takes.
     */
    private void updateSimulateButton() {
        if (SimulateLocationManager.getInstace().isStarted()) {
            simulateButton.setText("停止模拟位置");
        } else {
            simulateButton.setText("开始模拟位置");
        }
    }




}
