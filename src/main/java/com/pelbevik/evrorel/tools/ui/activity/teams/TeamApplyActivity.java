/*
 * Lists stored team join-request messages and lets the user approve or delete each one. On every
 * resume, onResume reads the requests from MessageDB and passes them to TeamApplyAdapter.
 * setMessages also marks each unread message as read, both in the database and through
 * MessageNotifier. Each row's ApplyItemHolder binds one Message, loads the sender's avatar through
 * the activity's single ImageLoader, and sends an approval through ZTeamProxy. On success the
 * joined flag is stored by orderNum and the whole list is reloaded from the database.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TeamApplyActivity extends TemplateActivity
{
	/**
	 * Set to this activity in onCreate before initViews builds the adapter, whose inflater field
	 * reads it at construction; the avatar click handler also uses it.
	 */
	Context context;
	private TextView emptyView;  //没数据时的提示
	private ListView listView;
	TeamApplyAdapter adapter;
	private ImageLoader loader;

	public static void start(Context context)
	{
		Intent intent = new Intent();
		intent.setClass(context, TeamApplyActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_teams);
		context = this;
		initViews();
		// Shared by every row's avatar request and released in onDestroy.
		loader = new ImageLoader(2);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every resume, so approvals or deletions made while the screen was hidden show up
		// when the user returns.
		if (canLoadData())
		{
			List<Message> messages = MessageDB.getInstace().getZTeamRequestMessages();
			adapter.setMessages(messages);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		loader.release();
	}

	private void initViews()
	{
		titleBar.setTitle(getString(R.string.team_apply));
		titleBar.addBackButton(this);
		emptyView = (TextView) findViewById(R.id.tvEmpty); //初始化空数据提示
		listView = (ListView) findViewById(R.id.mListView);
		adapter = new TeamApplyAdapter();
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);  //设置是数据为空时显示提示
	}

	/**
	 * 车队申请消息适配器
	 *
	 */
	public class TeamApplyAdapter extends BaseAdapter
	{
		private List<Message> messages = new LinkedList<Message>();
		private LayoutInflater inflater = LayoutInflater.from(context);

		/**
		 * A null argument becomes an empty list. For each unread message the database row is
		 * updated first; only if that succeeds is the in-memory flag set and MessageNotifier told.
		 * A SQLException leaves that message unread and moves on to the next one.
		 */
		public void setMessages(List<Message> items)
		{
			if (items == null)
				items = new LinkedList<Message>();
			this.messages = items;
			for (Message message : messages)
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
			notifyDataSetChanged();
		}

		/**
		 * The argument is compared with Message.id. Only the first match is removed, and the list
		 * is refreshed even when nothing matched.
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
			return 0;
		}

		/**
		 * A recycled row brings its holder back through the view tag; a new row is inflated and
		 * tagged only when none is offered. bind resets every view either way, so nothing from the
		 * row's earlier message remains.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			ApplyItemHolder holder;
			if (view == null)
			{
				view = inflater.inflate(R.layout.team_apply_item_view, parent, false);
				holder = new ApplyItemHolder(view);
				view.setTag(holder);
			}else
			{
				holder=(ApplyItemHolder) view.getTag();
			}
			holder.bind((Message) getItem(position));
			return view;
		}
		
		/**
		 * Holds one row's views and the Message currently bound to it. Rows are recycled, so
		 * message changes on each bind, and the click handlers read it at click time rather than
		 * at construction.
		 */
		public class ApplyItemHolder implements View.OnClickListener, View.OnLongClickListener
		{
			ImageView photo;
			Message message;
			private TextView timeView;
			private TextView messageView;
			TextView agreeButton;
			
			public ApplyItemHolder(View contentView)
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
				// Reset before the asynchronous load so a recycled row does not show the previous
				// sender's picture while the new one arrives.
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
							// The callback can arrive after the row was rebound to another
							// message; the bitmap is applied only while the holder still points at
							// the same Message object.
							if (ApplyItemHolder.this.message == boundMessage)
								photo.setImageBitmap(bitmap);
						}
					}, 300, 90000);
				}
				messageView.setText(message.content);
				timeView.setText(DateUtils.getFormatedDataHM(message.time));

				// isJoy is the flag setIsJoyWithOrderNum stores after a successful approval. When
				// it is set, the button is disabled so the same request cannot be approved again
				// from this row.
				if (message.getExtendInfoBoolean("isJoy"))
				{
					agreeButton.setText("已同意");
					agreeButton.setEnabled(false);
				} else
				{
					agreeButton.setText("同意");
					agreeButton.setEnabled(true);
				}
				agreeButton.setOnClickListener(this);
				// Captured per bind so the avatar opens the profile of the user shown at bind
				// time; with no parsed userInfo, tapping does nothing.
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
				// The request is identified by the bound message's orderNum extension, and the
				// loading indicator shown above is dismissed in onFinish.
				ZTeamProxy.handleJoinTeamRequest((byte) 1, message.getExtendInfo("orderNum"), "",
						new BaseHttpListener()
						{
							@Override
							public void onFinish()
							{
								super.onFinish();
								dismissLoading();
							}

							@Override
							public void doAfterSuccess(Object result)
							{
								ToastUtils.show("成功加入车队", false);
								// Persists the joined flag keyed by orderNum, then reloads the
								// list from the database.
								MessageDB.getInstace().setIsJoyWithOrderNum(message.getExtendInfo("orderNum"), true);
								TeamApplyAdapter.this.setMessages(MessageDB.getInstace().getZTeamRequestMessages());
							}

							@Override
							public void onFailure(String msgTip)
							{
								ToastUtils.show(msgTip, false);
							}
						});
			}

			@Override
			public boolean onLongClick(View v)
			{
				// On confirmation the stored message is deleted by owner, sender and message type,
				// then removed from the in-memory list by its id. Returning false reports the long
				// press as not consumed.
				ConfirmDialog.show(activity, getString(R.string.prompt), "您确定要删除此消息吗？",
						new BaseDialog.OnConfirmListener()
						{
							@Override
							public void onConfirm()
							{
								MessageDB.getInstace().deleteMessage(message.myUserId,
										message.userId, message.msgType);
								removeMessage(message.id);
							}
						});
				return false;
			}
		}
	}

}
