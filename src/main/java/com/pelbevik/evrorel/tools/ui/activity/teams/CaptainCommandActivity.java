/*
 * Lists a team's captain commands and lets the captain add a track or spot command, or invite all
 * members to load the team onto the map or share their position. loadCommands reads the commands
 * and the spot count from CaptainCommandDB through BoltsUtil.excuteInBackground, then its
 * continuation sets the footer's track and spot buttons and hands the list to CommandAdapter.
 * Commands reload on the first resume and on every EventCaptaionCommandChanged. Each row's cancel
 * icon starts the CommandClickListener, ConfirmDeleteListener, DeleteResultListener and
 * RemoveCommandRunnable chain, which reaches back into this activity's package-visible adapter,
 * trackButton and spotButton.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.input.TeamLeaderCommand;
import com.pelbevik.evrorel.domain.events.EventCaptaionCommandChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.CaptainCommand;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.CaptainCommandDB;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.TimeUtilExt;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaptainCommandActivity extends TemplateActivity {

	/**
	 * Intent key for the team id: launch writes it and onCreate reads it, falling back to 0.
	 */
	public static final String EXTRA_TEAM_ID = "EXTRA_TEAM_ID";

	private long teamId;

	/**
	 * Replaced by each loadCommands background call and read in that call's continuation.
	 */
	private List<CaptainCommand> commands;

	CommandAdapter adapter;
	private ListView listView;
	private View footerView;
	TextView trackButton;

	TextView spotButton;
	/**
	 * Spot commands counted by the last load, passed on when the spot chooser is opened.
	 */
	private int spotCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_captain_command);

		teamId = getIntentLong(EXTRA_TEAM_ID, 0L);

		initViews();
	}

	/**
	 * Dispatches on the clicked view's id after logging the click; ids it does not know fall
	 * through and do nothing.
	 */
	public void onClick(View v) {
		BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
		switch (v.getId()) {
		case R.id.tvChooseTrack:
			// The track and spot choosers differ only in the second argument (0 against 2) and in
			// the last, where the spot path passes the current spotCount.
			SetPublishDataActivity.start(this, 0, teamId, 0);
			break;
		case R.id.tvChooseSpot:
			SetPublishDataActivity.start(this, 2, teamId, spotCount);
			break;
		case R.id.lyLoadTeamToMap:
			MessageDialog.showTextDialog(this, "邀请队员加载队伍到地图上", "确定邀请全体队员开启队伍“加载到地图上”开关？", new ButtonDialog.ButtonListener() {
				@Override
				public void ok() {
					// The team row supplies the name and picture id stored with the outgoing chat
					// message.
					ZTeamInfoApp zTeamInfoApp = ZTeamInfoAppDB.getInstance().query(teamId);
					// command type 2: load the team onto the map
					ChatMessage msg = ChatMessage.createSendCaptainCommandMessage(
							new TeamLeaderCommand((byte) 2, 0, null), teamId, 1);
					ChatMessageDB.getInstance().create(msg, zTeamInfoApp.name, zTeamInfoApp.pic_id);
				}
				@Override
				public void cancel() {}
			});
			break;
		case R.id.lySharedLocation:
			MessageDialog.showTextDialog(this, "邀请队员共享位置", "确定邀请全体队员开启队伍“共享我的位置”开关？", new ButtonDialog.ButtonListener() {
				@Override
				public void ok() {
					// Same as the map invite, but built with command type 1.
					ZTeamInfoApp zTeamInfoApp = ZTeamInfoAppDB.getInstance().query(teamId);
					// command type 1: share position
					ChatMessage msg = ChatMessage.createSendCaptainCommandMessage(
							new TeamLeaderCommand((byte) 1, 0, null), teamId, 1);
					ChatMessageDB.getInstance().create(msg, zTeamInfoApp.name, zTeamInfoApp.pic_id);
				}
				@Override
				public void cancel() {}
			});
			break;
		default:
			break;
		}

	}

	/**
	 * ThreadMode.MAIN makes EventBus deliver this on the main thread, so the reload always starts
	 * there.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventCaptaionCommandChanged event) {
		loadCommands();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Later refreshes come only from the change event, so returning from
		// SetPublishDataActivity does not reload by itself.
		if (isFirstResume())
			loadCommands();
	}

	private void loadCommands() {
		BoltsUtil.excuteInBackground(new Callable<Integer>() {
			@Override
			public Integer call() throws Exception {
				// Both queries run inside the callable, and the count is returned so the
				// continuation reads it as task.getResult().
				commands = CaptainCommandDB.getInstace().getCaptainCommandByTeamId(teamId);
				spotCount = CaptainCommandDB.getInstace().getSpotCaptainCommandNum(teamId);
				return spotCount;
			}

		}, new Continuation<Integer, Object>() {
			@Override
			public Object then(Task<Integer> task) throws Exception {
				// only one track command is allowed; hide the track option once one exists
				trackButton.setVisibility(View.VISIBLE);
				// For types [2, 1] the first pass keeps the button visible and the second hides it
				// and stops. An empty list leaves it visible from the line above.
				for (CaptainCommand cmd : commands) {
					if (cmd.type == 1) {
						trackButton.setVisibility(View.GONE);
						break;
					} else
						trackButton.setVisibility(View.VISIBLE);
				}
				// at most 10 spot commands
				if (task.getResult() >= 10) {
					// A result of 10 hides the spot button, and 9 shows it.
					spotButton.setVisibility(View.GONE);
				} else {
					spotButton.setVisibility(View.VISIBLE);
				}
				adapter.setCommands(commands);
				return null;
			}
		});

	}

	private void initViews() {
		titleBar.addBackButton(this);
		titleBar.setTitle("队长指令");
		listView = (ListView) findViewById(R.id.lvCaptainCommand);
		// The footer is inflated without a parent, so its two buttons are looked up in the footer
		// view, not in the activity layout.
		footerView = LayoutInflater.from(this).inflate(R.layout.activity_captain_command_footer, null);
		trackButton = (TextView) footerView.findViewById(R.id.tvChooseTrack);
		spotButton = (TextView) footerView.findViewById(R.id.tvChooseSpot);
		// The footer is added before setAdapter, which older Android versions require.
		listView.addFooterView(footerView);
		adapter = new CommandAdapter(this);
		listView.setAdapter(adapter);
	}

	public static void launch(Context context, long teamId) {
		Intent intent = new Intent();
		intent.setClass(context, CaptainCommandActivity.class);
		intent.putExtra(EXTRA_TEAM_ID, teamId);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
		// Android throws.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Keeps its own list in items, which setCommands copies into and removeCommand deletes from.
	 */
	class CommandAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private List<CaptainCommand> items = new LinkedList<>();

		public CommandAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Null swaps in a new empty list. Otherwise the contents are copied, so later changes to
		 * the caller's list do not reach the rows.
		 */
		public void setCommands(List<CaptainCommand> lstCaptainCommand) {
			if (lstCaptainCommand == null)
				this.items = new LinkedList<>();
			else
				synchronized (items) {
					items.clear();
					items.addAll(lstCaptainCommand);
				}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so no caller can tell rows apart by id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommandHolder holder = null;
			// A new row view gets a holder stored in its tag. A recycled row reuses that holder
			// and only rebinds it.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listitem_captain_command, null);
				holder = new CommandHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (CommandHolder) convertView.getTag();
			}
			CaptainCommand command = (CaptainCommand) getItem(position);
			holder.bind(command);

			return convertView;
		}

		/**
		 * List.remove(Object) drops only the first element equal to command.
		 */
		public void removeCommand(CaptainCommand command) {
			if (items != null) {
				synchronized (items) {
					items.remove(command);
					notifyDataSetChanged();
				}
			}
		}
	}

	class CommandHolder {

		/**
		 * Lets the listener chain started from this row reach the activity's loading indicator,
		 * adapter and buttons.
		 */
		final CaptainCommandActivity activity;
		public TextView titleView;
		public TextView timeView;
		public ImageView cancelButton;
		private CaptainCommand command;

		private CommandHolder(View convertView) {
			activity = CaptainCommandActivity.this;
			titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			timeView = (TextView) convertView.findViewById(R.id.tvResidualTime);
			cancelButton = (ImageView) convertView.findViewById(R.id.ivCancel);
		}

		public void bind(CaptainCommand command) {
			this.command = command;
			// type 1 is a track, anything else a spot
			titleView.setText((command.type == 1 ? "【轨迹】" : "【点】") + command.name);
			// Remaining time in milliseconds: an endTime 90 minutes ahead gives 5,400,000 to the
			// formatter.
			long time = command.endTime - System.currentTimeMillis();
			timeView.setText(TimeUtilExt.getFormatedTimeHMChinese(time));
			// A new listener on each bind keeps a recycled row's cancel icon pointing at the
			// command now shown.
			cancelButton.setOnClickListener(new CommandClickListener(this, command));
		}
	}

}
