/*
 * Lists the signed-in user's teams and, when a team row is tapped, delivers whatever content
 * arrived in the fragment arguments to that team's chat, or opens the team's details if nothing
 * did. loadLastStatus reads the outing, picture path, share data and chat message from the
 * arguments, then calls loadTeams. For a logged-in user, loadTeams refreshes the list through
 * TeamListDataSource; otherwise it clears the list and shows the empty view. Two event-bus
 * handlers keep the list current: one reloads everything, the other toggles per-team update
 * markers. When the fragment becomes visible again after its first resume, it re-reads the teams
 * from ZTeamInfoAppDB on a background task. loadTeams and showEmptyView dereference views created
 * in initViews, so initViews must run first.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.android.entity.input.OutingShareInfo;
import com.pelbevik.android.entity.input.TrackShareInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicShareInfo;
import com.pelbevik.android.entity.output.ShareUrlInfo;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.domain.events.EventMessageUpdate;
import com.pelbevik.evrorel.domain.events.EventTeamLiveComments;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.NewCommentTeamManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.ShareData;
import com.pelbevik.evrorel.tools.business.models.chat.Chat;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.activity.ChatActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ChatMessageForwardDialog;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.shizhefei.mvc.ILoadViewFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so that the two underlined links in the empty container share a
 * single click handler.
 */
public class NetTeamsFragment extends BaseFragment implements OnClickListener {
	/**
	 * Stays null unless the host passed to onAttach is a BaseActivity; it is then still passed to
	 * checkLogin, the launch calls and the divider.
	 */
	private BaseActivity activity;
	/**
	 * The four argument-derived fields below are checked in a fixed order on a row tap: outing,
	 * then picture path, then share data, then chat message. Only the first non-empty one is used.
	 */
	private OutingDetailInfo outingDetailInfo;
	private String picturePath;
	private TeamsAdapter adapter;
	private View createTeamView;
	private LinearLayout emptyContainer;
	private EvrorelRecyclerView recyclerView;
	private TextView tvCreateTeam;
	private TextView tvAddTeam;

	private ShareData shareData;

	private ChatMessage chatMessage;

	/**
	 * Refreshing goes through the recycler's own adapter and data source, so the empty view is
	 * toggled later by onHasData. The logged-out branch hides the list immediately instead.
	 */
	private void loadTeams() {
		if (AuthManager.getInstance().isLoggedIn()) {
            recyclerView.adapter.refresh();
		} else {
			// adapter is only created in initViews, so it can still be null here.
			if (adapter != null)
				adapter.notifyDataChanged(null, true);
			showEmptyView(true);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The instanceof test alone already rejects null.
		if (activity != null && activity instanceof BaseActivity) {
			this.activity = (BaseActivity) activity;
		}
	}

	@Override
	public void onClick(View v) {
		// The click is logged before dispatch, so taps on both links are tracked even when
		// checkLogin fails.
		BehaviorLogManager.getInstance().trackFragmentClick(this, v);
		switch (v.getId()) {
			case R.id.tvCreateTeam:
				if (AuthManager.getInstance().checkLogin(activity)) {
					CreateTeamActivity.launch(activity, 0L);
				}
				break;
			case R.id.tvAddTeam:
				if (AuthManager.getInstance().checkLogin(activity)) {
					SearchTeamsActivity.start(activity);
				}
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_net_teams, container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (recyclerView != null) {
            // Releases the recycler adapter's resources when the fragment is destroyed.
            recyclerView.adapter.destory();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventMessageUpdate event) {
		// Any message update triggers a full team reload, which also re-checks login.
		loadTeams();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports a monitoring event for this screen on every resume, not only the first.
		PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7,
				"Me.MyTeam.MyteamInterface", "Me.MyTeam"));
	}

	private void showEmptyView(boolean isShow) {
		// The list and the empty container are always shown exclusively of each other.
		recyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
		emptyContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void loadLastStatus() {
		super.loadLastStatus();
		// Keys that are absent leave their field null, which later falls through to opening team
		// details.
		Bundle extras = getArguments();
		if (extras != null) {
			outingDetailInfo = (OutingDetailInfo) extras.getSerializable("EXTRA_OUTING_DETAIL_INFO");
			picturePath = extras.getString("EXTRA_PICTURE");
			shareData = (ShareData) extras.getSerializable("EXTRA_SHARE_DATA");
			chatMessage = (ChatMessage) extras.getSerializable("EXTRA_CHAT_MESSSAGE");
		}
		// Reloads after the arguments are read, so the tap handlers see the final field values.
		loadTeams();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final EventTeamLiveComments event) {
		{
			// Each changed team's marker is found by tag; for team 42 the tag is "team_tv42". Rows
			// not currently in the view hierarchy return null and are skipped. The marker is shown
			// only while NewCommentTeamManager still contains the team.
			if (event.changedTeamIds.size() > 0) {
				for (Long teamId : event.changedTeamIds) {
					TextView tvUpdate = (TextView) recyclerView.findViewWithTag("team_tv" + teamId);
					if (tvUpdate != null)
						tvUpdate.setVisibility(NewCommentTeamManager.getInstance().containsTeam(teamId) ? View.VISIBLE : View.GONE);
				}
			}
		}
	}

	private void initViews(View view) {
		recyclerView = (EvrorelRecyclerView) view.findViewById(R.id.recyclerView);
        // Every loading and load-more callback is a no-op. The empty state comes only from
        // onHasData in the data source below.
        recyclerView.setLinearLayout(true, new ILoadViewFactory.ILoadView() {
            @Override
            public void showLoading() {

            }

            @Override
            public void showEmpty() {

            }

            @Override
            public void showFail(Exception e) {

            }

            @Override
            public void tipFail(Exception e) {

            }

            @Override
            public void restore() {

            }

            @Override
            public void init(View view, OnClickListener listener) {
            }
        }, new ILoadViewFactory.ILoadMoreView() {
            @Override
            public void showNomore() {

            }

            @Override
            public void showNormal() {

            }

            @Override
            public void showFail(Exception e) {

            }

            @Override
            public void init(ILoadViewFactory.FootViewAdder footerAdder, OnClickListener listener) {

            }

            @Override
            public void showLoading() {

            }
        });
		// Uses the activity from onAttach as the divider's context.
		recyclerView.recyclerView.addItemDecoration(new DividerItemDecoration(activity));
		// The data source reports whether any teams came back, and the empty view is the inverse
		// of that.
		recyclerView.adapter.setDataSource(new TeamListDataSource(new TeamListDataSource.OnHasDataListener() {
			@Override
			public void onHasData(boolean hasData) {
				showEmptyView(!hasData);
			}
		}));
		// The adapter starts with an empty LinkedList and is filled by the data source or by
		// onVisibilityChanged.
		adapter = new TeamsAdapter(getContext());
		recyclerView.adapter.setAdapter(adapter);
		
		createTeamView = view.findViewById(R.id.rlCreateTeam);
		// The create-team row is always shown and performs the same login-gated launch as the
		// tvCreateTeam link.
		createTeamView.setVisibility(View.VISIBLE);
		createTeamView.setClickable(true);
		createTeamView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BehaviorLogManager.getInstance().trackFragmentClick(NetTeamsFragment.this, v);
				if (AuthManager.getInstance().checkLogin(activity)) {
					CreateTeamActivity.launch(activity, 0L);
				}
			}
		});
		
		emptyContainer = (LinearLayout) view.findViewById(R.id.team_not_found_container);
		tvAddTeam = (TextView) view.findViewById(R.id.tvAddTeam);
		tvCreateTeam = (TextView) view.findViewById(R.id.tvCreateTeam);
		// ORs in the underline flag so that the paint's existing flags are kept.
		tvCreateTeam.getPaint().setFlags(tvCreateTeam.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tvAddTeam.getPaint().setFlags(tvAddTeam.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tvAddTeam.setOnClickListener(this);
		tvCreateTeam.setOnClickListener(this);
	}

	@Override
	protected void onVisibilityChanged(boolean isVisible) {
		super.onVisibilityChanged(isVisible);
		// The first resume is skipped because the initial list comes from loadTeams. Later
		// visibility reloads the current user's teams from the local database without a network
		// refresh.
		if (isVisible && !isFirstResume()) {
			BoltsUtil.excuteInBackground(new Callable<List<ZTeamInfoApp>>() {
				@Override
				public List<ZTeamInfoApp> call() throws Exception {
					return ZTeamInfoAppDB.getInstance().queryAll(BusinessConst.getUserId());
				}
			}, new Continuation<List<ZTeamInfoApp>, Object>() {
				@Override
				public Object then(Task<List<ZTeamInfoApp>> task) throws Exception {
					List<ZTeamInfoApp> data = task.getResult();
					// Replaces the adapter contents with the rows read from the database.
					adapter.notifyDataChanged(data, true);
					return null;
				}
			});
		}
	}

	public class TeamsAdapter extends BaseListAdapter<ZTeamInfoApp> {

		public TeamsAdapter(Context context) {
			// Each row inflates itemview_teams, which holds a TeamsItemView.
			super(context, R.layout.itemview_teams, new LinkedList<ZTeamInfoApp>());
		}

		@Override
		protected void convert(ViewHolder helper, final ZTeamInfoApp item, int position) {
			// Null rows are left unbound.
			if (item == null) {
				return;
			}
			TeamsItemView itemView = (TeamsItemView) helper.getView(R.id.vTeamsItemView);
			itemView.setData(item);
			// A fresh listener is set on every bind so that it captures this row's item.
			itemView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// 当有传入活动信息时
					if (outingDetailInfo != null) {
						OutingShareInfo shareInfo = new OutingShareInfo(outingDetailInfo.outingId,
								outingDetailInfo.outingName, outingDetailInfo.outingCoverUrl(),
								outingDetailInfo.sourceType, outingDetailInfo.initiatorInfo != null ? outingDetailInfo.initiatorInfo.outingAuthor() : "",
								outingDetailInfo.startTime, outingDetailInfo.days(), outingDetailInfo.destination, outingDetailInfo.outingTimeZone);
						ChatMessage message = ChatMessage.createSendOutingMessage(shareInfo, item.zTeamId, 1);
						ChatMessageDB.getInstance().create(message, item.name, item.pic_id);
						ChatActivity.start(mContext, new Chat(1, item.zTeamId, item.name, item.pic_id));
						((MyTeamsActivity) mContext).finish();
						return;
					}
					// 当有传入图片路径时
					if (!TextUtils.isEmpty(picturePath)) {
						// The picture is queued as a file message to this team, using the same
						// stored-message, open-chat and finish sequence as the outing branch.
						byte fileType = (byte) 0;
						String filePath = picturePath;
						ChatMessage message = ChatMessage.createSendFileMessage(filePath, fileType, item.zTeamId, 1, null);
						ChatMessageDB.getInstance().create(message, item.name, item.pic_id, true);
						ChatActivity.start(mContext, new Chat(1, item.zTeamId, item.name, item.pic_id));
						((MyTeamsActivity) mContext).finish();
						return;
					}

					// 当有传入分享数据时
					if (shareData != null) {
						// Each shareType branch also requires its own payload field to be present.
						// If no branch matches, no message is created, but the chat below is still
						// opened.
						if (shareData.shareType == 1006) {// 分享web
							ShareUrlInfo shareUrlInfo = new ShareUrlInfo(shareData.shareTargetUrl, shareData.imgUrlOrPath, shareData.title,
									shareData.content);
							ChatMessage urlMessage = ChatMessage.createSendShareUriMessage(shareUrlInfo, item.zTeamId, 1);
							ChatMessageDB.getInstance().create(urlMessage, item.name, item.pic_id);
						} else if (shareData.shareType == 1000
								&& !TextUtils.isEmpty(shareData.imgUrlOrPath)) { // 分享image
							ChatMessage message = ChatMessage.createSendFileMessage(shareData.imgUrlOrPath, (byte) 0, item.zTeamId,
									1, null);
							ChatMessageDB.getInstance().create(message, item.name, item.pic_id, true);
							((MyTeamsActivity) mContext).finish();
						} else if (shareData.shareType == 1001
								&& shareData.track != null) { // 分享轨迹数据
							TrackShareInfo shareTrackInfo = new TrackShareInfo(shareData.track.serverTrackid, shareData.track.OriginCreaterNickname,
									shareData.track.name, (int) shareData.track.totalDistance, (int) shareData.track.getTotalTime(),
									shareData.track.hisPointNums, shareData.track.thumbnailId);
							ChatMessage urlMessage = ChatMessage.createSendShareTrackMessage(shareTrackInfo, item.zTeamId, 1);
							ChatMessageDB.getInstance().create(urlMessage, item.name, item.pic_id);
							((MyTeamsActivity) mContext).finish();
						} else if (shareData.shareType == 1004 && shareData.interestPoint != null) {// 分享兴趣点数据
							ChatMessage urlMessage = ChatMessage.createSendInterestPointMessage(shareData.interestPoint, item.zTeamId,
									1);
							ChatMessageDB.getInstance().create(urlMessage, item.name, item.pic_id);
							((MyTeamsActivity) mContext).finish();
						} else if (shareData.shareType == 1005 && shareData.dynamicInfo != null) {// 分享动态数据
							ChatMessage urlMessage = ChatMessage.createSendShareDynamicMessage(new DynamicShareInfo(shareData.dynamicInfo), item.zTeamId,
									1);
							ChatMessageDB.getInstance().create(urlMessage, item.name, item.pic_id);
							((MyTeamsActivity) mContext).finish();
						}
						// Runs after whichever share branch applied, or none, so the user always
						// lands in this team's chat.
						ChatActivity.start(mContext, new Chat(1, item.zTeamId, item.name, item.pic_id));
						return;
					}

					// 当有传入聊天消息时
					if (chatMessage != null) {
						// Forwarding is handed to ChatMessageForwardDialog for this team.
						// Cancelling the dialog finishes the host MyTeamsActivity.
						ChatMessageForwardDialog cmfDialog = new ChatMessageForwardDialog(mContext, new Chat(1, item.zTeamId, item.name,
								item.pic_id), chatMessage);
						cmfDialog.setOnCancelListener(new OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								((MyTeamsActivity) mContext).finish();
							}
						});
						cmfDialog.show();
						return;
					}
					// With no pending content, a tap simply opens the team's detail screen.
					TeamsDataActivity.start(mContext, item.zTeamId);
				}
			});
			
		}
	}

}
