/*
 * Lists team invitation messages and lets the user accept or delete each one. On every resume,
 * onResume starts a LoadInvitesTask, which reads the invites from MessageDB on a background
 * thread. Back on the UI thread, the task hands them to TeamInviteAdapter and marks each unread
 * one as read. Each InviteItemHolder row binds one Message, loads the sender's avatar through the
 * shared ImageLoader, and accepts the invite through ZTeamProxy.requestJoinTeam. On success the
 * joined flag is stored by orderNum and a new load task refreshes the list.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.Message;
import com.pelbevik.evrorel.tools.io.db.access.MessageDB;
import com.pelbevik.evrorel.tools.login.business.proxy.ZTeamProxy;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.BaseDialog;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.LogUtils;
import com.pelbevik.evrorel.tools.utils.MessageNotifier;
import com.pelbevik.evrorel.tools.utils.ToastUtils;
import com.pelbevik.evrorel.tools.utils.image.ImageLoader;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TeamInviteActivity extends TemplateActivity {
	
	/**
	 * Assigned in onCreate before initViews creates the adapter, whose inflater field reads it at
	 * construction; the avatar click handler also uses it.
	 */
	Context context;
	TeamInviteAdapter adapter;
	private ListView listView;
	private TextView emptyView;  //没数据时的提示
	private ImageLoader loader;
	
	public static void start(Context context)
	{
		Intent intent = new Intent();
		intent.setClass(context, TeamInviteActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_teams);
		context = this;
		// One loader serves every row's avatar and is released in onDestroy.
		loader = new ImageLoader(2);
		initViews();
	}
	
	private void initViews()
	{
		titleBar.setTitle(getString(R.string.team_invite));
		titleBar.addBackButton(this);
		emptyView = (TextView) findViewById(R.id.tvEmpty); //初始化空数据提示
		listView = (ListView) findViewById(R.id.mListView);
		adapter = new TeamInviteAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// A new task is created each time because an AsyncTask instance can be executed only once.
		if (canLoadData())
			new LoadInvitesTask().execute();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		loader.release();
	}

	public class TeamInviteAdapter extends BaseAdapter
	{
		private List<Message> messages = new ArrayList<Message>();
		private LayoutInflater inflater = LayoutInflater.from(context);
				
		/**
		 * Only swaps the list and refreshes; marking messages as read happens in
		 * LoadInvitesTask.handleResult. Null becomes an empty list.
		 */
		public void setMessages(List<Message> messages)
		{
			this.messages = messages == null ? new ArrayList<Message>() : messages;
			notifyDataSetChanged();
		}

		/**
		 * The argument is matched against Message.id. Only the first match is removed, and the
		 * list is refreshed whether or not anything matched.
		 */
		public void removeMessage(int orderNum)
		{
			for (Iterator<Message> itr = messages.iterator(); itr.hasNext();)
			{
				Message msg = itr.next();
				if (msg.id == orderNum)
				{
					itr.remove();
					break;
				}
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			return messages.size();
		}

		@Override
		public Object getItem(int position)
		{
			return messages.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Reuses a recycled row's holder from its tag, or inflates and tags a new row. bind then
		 * overwrites every view with the current message.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			InviteItemHolder holder;
			if (view == null)
			{
				view = inflater.inflate(R.layout.team_invite_item_view, parent, false);
				holder = new InviteItemHolder(view);
				view.setTag(holder);
			}else
			{
				holder = (InviteItemHolder) view.getTag();
			}
			
			holder.bind((Message) getItem(position));
			return view;
		}

		/**
		 * Holds one row's views plus the Message bound last. Because rows are recycled, the click
		 * handlers act on whatever message is bound when the click happens.
		 */
		public class InviteItemHolder implements View.OnLongClickListener,
				View.OnClickListener
		{
			ImageView photo;
			Message message;
			private TextView timeView;
			private TextView messageView;
			TextView agreeButton;

			public InviteItemHolder(View contentView)
			{
				photo = (ImageView) contentView.findViewById(R.id.ivPhoto);
				timeView = (TextView) contentView.findViewById(R.id.tvTime);
				messageView = (TextView) contentView.findViewById(R.id.tvMessage);
				agreeButton = (TextView) contentView.findViewById(R.id.btnAgree);
				contentView.setOnLongClickListener(this);
			}
			
			public void bind(Message message)
			{
				this.message = message;
				SimpleUserInfo userInfo = null;
				try
				{
					userInfo = message.getExtendObject("userInfo", SimpleUserInfo.class);
				} catch (Exception e)
				{
					LogUtils.error(getClass(), e.toString());
				}
	            // Shows the default avatar first so a recycled row never keeps the previous
	            // sender's picture while the new one loads.
	            photo.setImageResource(R.drawable.ic_default_avatar);  //默认头像
				if (userInfo != null) //获取该用户头像图片
				{
					final long picId = userInfo.picId;
					final Message boundMessage = message;
					loader.loadImage(picId, (byte) 34, new ImageLoader.ImageLoadListener()
					{
						@Override
						public void onImageLoaded(Bitmap bitmap)
						{
							// A late callback for a row that has since been rebound is dropped by
							// comparing the bound Message object.
							if (InviteItemHolder.this.message == boundMessage)
								photo.setImageBitmap(bitmap);
						}
					}, 300, 90000);
				}
				messageView.setText(message.content);
				timeView.setText(DateUtils.getFormatedDataHM(message.time));
				// isJoy is set by setIsJoyWithOrderNum after a successful join. A joined invite
				// gets a disabled button, so it cannot be accepted twice from this row.
				if (message.getExtendInfoBoolean("isJoy"))
				{
					agreeButton.setText("已加入");
					agreeButton.setEnabled(false);
				} else
				{
					agreeButton.setText("同意");
					agreeButton.setEnabled(true);
				}
				agreeButton.setOnClickListener(this);
				// Captured per bind; when userInfo could not be parsed, tapping the avatar does
				// nothing.
				final SimpleUserInfo clickedUser = userInfo;
				photo.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (clickedUser != null)
							OtherUserInfoActivity.start(context, clickedUser.userId);
					}
				});
			}

			@Override
			public void onClick(View v)
			{
				showLoading("正在加入队伍，请稍后......");
				// Joins the team given by the message's dataId, passing the sender's userId; the
				// loading indicator is dismissed in onFinish.
				ZTeamProxy.requestJoinTeam(message.dataId, message.userId, (byte) 3, "",
						new BaseHttpListener()
						{
							@Override
							public void doAfterSuccess(Object result)
							{
								ToastUtils.show("成功加入车队", false);
								MessageDB.getInstace().setIsJoyWithOrderNum(message.getExtendInfo("orderNum"), true);
								// The stored flag is only in the database at this point, so the
								// fresh LoadInvitesTask below is what makes the row show as
								// joined.
								TeamInviteAdapter.this.notifyDataSetChanged();
								new LoadInvitesTask().execute();
							}
							
							@Override
							public void onFailure(String msgTip)
							{
								ToastUtils.show(msgTip, false);
							}
							
							@Override
							public void onFinish()
							{
								super.onFinish();
								dismissLoading();
							}
						});
			}

			@Override
			public boolean onLongClick(View v)
			{
				ConfirmDialog.show(activity, getString(R.string.prompt), "您确定要删除此消息吗？",
						new BaseDialog.OnConfirmListener()
						{
							@Override
							public void onConfirm()
							{
								MessageDB.getInstace().deleteMessage(message.myUserId, message.userId, message.msgType);
								removeMessage(message.id);
							}
						});
				return false;
			}
		}
	}
	
	/**
	 * doInBackground runs the query off the UI thread, and onPostExecute runs handleResult on the
	 * UI thread. The messages field keeps the last query result, which is the same list returned
	 * as result.
	 */
	public class LoadInvitesTask extends AsyncTask<Void, Void, List<Message>>
	{
		List<Message> messages = new ArrayList<Message>();
		@Override
		protected List<Message> doInBackground(Void... params)
		{
			return queryInvites(params);
		}
		
		@Override
		protected void onPostExecute(List<Message> result)
		{
			handleResult(result);
		}
		
		protected List<Message> queryInvites(Void... params)
		{
			messages = MessageDB.getInstace().getZTeamInviteMessages();
			return messages;
		}
		
		protected void handleResult(List<Message> result)
		{
			super.onPostExecute(result);
			// A null or empty result leaves the adapter untouched, so rows from an earlier load
			// stay visible.
			if (result != null && result.size() > 0)
			{
				adapter.setMessages(messages);
				// For each unread message, the database is updated before the in-memory flag and
				// MessageNotifier. A SQLException skips that message and leaves it unread.
				for (Message message : result)
				    if (!message.isRead)
				    {
						try
						{
							MessageDB.getInstace().updateReadedStatus(message);
							message.isRead = true;
							MessageNotifier.onMessageRead(message.id);
						} catch (SQLException e)
						{
							e.printStackTrace();
						}
					}
			}
		}
	}

}
