/*
 * Shows a private-letter chat between the logged-in user and one other user named by the intent
 * extras, and lets the user send text letters. Letters are read from PrivateLetterDB on a
 * background AsyncTask started on every onResume, after each saved letter and on each
 * EventPrivateLetterUpdate. The result replaces the adapter's list on the UI thread and the list
 * jumps to its last row. LetterViewHolder puts letters sent by the current user on the right and
 * others on the left, loads each sender's avatar by picture id and opens that sender's profile on
 * click. ActivityState.privateLetterListPaused is set in onPause and cleared in onResume, marking
 * whether this screen is in the foreground.
 */
package com.pelbevik.evrorel.tools.ui.activity.message;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.PrivateLetter;
import com.pelbevik.evrorel.domain.events.EventPrivateLetterUpdate;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.views.MessageSendView;
import com.pelbevik.evrorel.tools.ui.widget.ResizeLayout;
import com.pelbevik.evrorel.tools.utils.ActivityState;
import com.pelbevik.evrorel.tools.utils.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.TimeUtilExt;
import com.pelbevik.evrorel.tools.io.db.access.PrivateLetterDB;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.business.models.Emoticon;
import com.pelbevik.evrorel.tools.utils.image.ImageLoader;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrivateLetterListActivity extends TemplateActivity {
	
	public static final String EXTRA_TO_USER_ID = "extra_to_user_id";
	
	public static final String EXTRA_TO_USER_NAME = "extra_to_user_name";
	
	public static final String EXTRA_TO_ICON = "extra_to_icon";
	
	public static final String EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID";
	
	/**
	 * Sets only the user id, name and icon extras; EXTRA_MESSAGE_ID is left out, so messageId
	 * reads as 0 and back just finishes.
	 */
	public static void start(Context context, long userId, String userName, long iconId) {
		Intent intent = new Intent();
		intent.setClass(context, PrivateLetterListActivity.class);
		intent.putExtra(EXTRA_TO_USER_ID, userId);
		intent.putExtra(EXTRA_TO_USER_NAME, userName);
		intent.putExtra(EXTRA_TO_ICON, iconId);
		context.startActivity(intent);
	}
	
	ListView listView;
	LetterAdapter adapter;
	
	String draftText = "";
	private ImageLoader imageFetcher;
	
	ResizeLayout resizeLayout;
	RelativeLayout listWrapper;
	
	private HashMap<ImageView, Long> avatarTargets = new HashMap<ImageView, Long>();
	long currentUserId;	// 当前用户id
	long targetUserId;	// 聊天好友用户id
	String targetUserName;
	long targetIcon;
	private EditText editor;
	private View footerView;
	MessageSendView messageSendView;
	private int messageId;
	
	/**
	 * Mirrors the last list handed to the adapter; null until the first load finishes or after a
	 * failed query.
	 */
	List<PrivateLetter> letters = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_private_letter_list);
		// With no auth info currentUserId stays 0, so the sender comparison in bind and the
		// database query both use 0.
		if (AuthManager.getInstance().getAuthInfo() != null) {
			this.currentUserId = AuthManager.getInstance().getAuthInfo().userId;
		}
		// Missing extras fall back to 0, and a missing name leaves the title set to null.
		this.targetUserId = this.getIntent().getLongExtra(EXTRA_TO_USER_ID, 0);
		this.targetUserName = this.getIntent().getStringExtra(EXTRA_TO_USER_NAME);
		this.messageId = this.getIntent().getIntExtra(EXTRA_MESSAGE_ID, 0);
		this.targetIcon = this.getIntent().getLongExtra(EXTRA_TO_ICON, 0);
		
		titleBar.setVisibility(View.VISIBLE);
		this.titleBar.setTitle(this.targetUserName);
		this.titleBar.addBackButton(this);
		
		imageFetcher = new ImageLoader(1);
		this.listView = (ListView) this.findViewById(R.id.umeng_fb_reply_list);
		// letters is still null here, so the adapter starts with its own empty list until the
		// first load completes.
		this.adapter = new LetterAdapter(this, letters);
		this.listView.setAdapter(adapter);
		this.messageSendView = (MessageSendView) findViewById(R.id.messageSendView);
		this.listWrapper = (RelativeLayout) this.findViewById(R.id.umeng_fb_conversation_list_wrapper);
		this.resizeLayout = (ResizeLayout) findViewById(R.id.rlContainer);
		this.resizeLayout.setOnResizeListener(new LetterResizeListener(this));
		
		this.messageSendView.setOnSendClickListener(new LetterSendListener(this));
	}
	
	@Override
	public void onBackPressed() {
		// A positive message id (only present when a caller supplied EXTRA_MESSAGE_ID) makes back
		// relaunch the main screen after finishing instead of just returning.
		if(messageId > 0) {
			finish();
			MainActivity.launchMain(this);
		} else {
			finish();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before reloading, and every resume re-queries the database, so
		// letters saved while paused appear on return.
		ActivityState.privateLetterListPaused = false;
		loadLetters();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		ActivityState.privateLetterListPaused = true;
	}
	
	private void loadLetters() {
		// A new task is created for each call, since an AsyncTask instance can only be executed
		// once.
		new LoadLettersTask(this, this).execute();
	}
	
	/**
	 * Holds its own reference to the list it shows; both the constructor and setLetters turn null
	 * into an empty ArrayList, so getCount never sees null.
	 */
	public class LetterAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private List<PrivateLetter> letters;
		
		public LetterAdapter(Context context, List<PrivateLetter> letters) {
			if(letters == null) {
				this.letters = new ArrayList<PrivateLetter>();
			} else {
				this.letters = letters;
			}
			inflater = LayoutInflater.from(context);
		}
		
		/**
		 * Swaps in the new list and redraws; callers here run it on the UI thread (onPostExecute),
		 * as notifyDataSetChanged requires.
		 */
		public synchronized void setLetters(List<PrivateLetter> list) {
			if(list == null) {
				this.letters = new ArrayList<PrivateLetter>();
			} else {
				this.letters = list;
			}
			this.notifyDataSetChanged();
		}
		
		/**
		 * Locks on the list object itself, then removes the letter and redraws the list.
		 */
		public void removeLetter(PrivateLetter letter) {
			if(this.letters != null) {
				synchronized(this.letters) {
					this.letters.remove(letter);
					this.notifyDataSetChanged();
				}
			}
		}
		
		@Override
		public int getCount() {
			return this.letters.size();
		}

		@Override
		public Object getItem(int position) {
			return this.letters.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final LetterViewHolder viewHolder;
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.umeng_fb_list_item, null);
				// The holder finds its child views once and is stored in the tag, so recycled
				// views skip the lookups.
				viewHolder = new LetterViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (LetterViewHolder) convertView.getTag();
			}
			// The position is passed so bind can read the previous letter from the adapter for the
			// date gap check.
			viewHolder.bind((PrivateLetter) getItem(position), position);
			return convertView;
		}
		
	}

	/**
	 * Not static, so it reaches the activity's adapter, currentUserId and imageFetcher directly.
	 */
	class LetterViewHolder {
		public View itemView;
		public ImageView leftAvatar;
		public ImageView rightAvatar;
		public TextView leftContent;
		public TextView rightContent;
		public TextView dateText;
		
		PrivateLetter letter;
		
		public View leftLayout;
		public View rightLayout;
		public LetterViewHolder(View itemView) {
			leftAvatar = (ImageView) itemView.findViewById(R.id.ivLeftAvatar);
			rightAvatar = (ImageView) itemView.findViewById(R.id.ivRightAvatar);
			leftContent = (TextView) itemView.findViewById(R.id.tvLeftContent);
			rightContent = (TextView) itemView.findViewById(R.id.tvRightContent);
			dateText = (TextView) itemView.findViewById(R.id.tvDate);
			leftLayout = itemView.findViewById(R.id.rlLeft);
			rightLayout = itemView.findViewById(R.id.rlRight);
			// Date text size is fixed at 14dip once per inflated view, not on each bind.
			dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		}
		
		public void bind(PrivateLetter letter, int position) {
			// Stored so the click listeners read the letter bound at click time, even after the
			// view is recycled.
			this.letter = letter;
			if(position == 0) {
				this.dateText.setVisibility(View.VISIBLE);
				this.dateText.setText(TimeUtilExt.getFormatTimeStyle(letter.time, false));
			} else {
				// Example: letters at 20:00 and 20:21 differ by 1,260,000 ms, over 1,200,000, so
				// the time shows; GONE here also removes the date's space from the row.
				PrivateLetter preLetter = (PrivateLetter) adapter.getItem(position - 1);
				// show the time again only when more than 20 minutes passed since the previous letter
				if(letter.time - preLetter.time > 1200000L) {
					this.dateText.setVisibility(View.VISIBLE);
					this.dateText.setText(TimeUtilExt.getFormatTimeStyle(letter.time, false));
				} else {
					this.dateText.setVisibility(View.GONE);
				}
			}
			// Example: with currentUserId 42, a letter whose fromUserId is 42 goes on the right
			// and one from 7 goes on the left.
			if(this.letter.fromUserId == currentUserId) {	// 消息发送者是自己 「本人名片」
				this.rightLayout.setVisibility(View.VISIBLE);
				this.leftLayout.setVisibility(View.GONE);
				if(letter != null) {
					// The avatar is fetched by the sender's picture id, and the bitmap is applied
					// through a listener that holds this holder.
					imageFetcher.loadImage(letter.fromPicId, (byte) 32, new RightAvatarLoadListener(this), 120, 120 * 120);
				} else {
					this.rightAvatar.setImageBitmap(BitmapUtils.decodeResource(context, R.drawable.ic_default_avatar, 120, 120 * 120));
				}
				
				this.rightContent.setText(letter.content);
				// A fresh listener is set on each bind, replacing the one from the view's previous
				// letter.
				this.rightAvatar.setOnClickListener(new RightAvatarClickListener(this));
			} else {
				this.rightLayout.setVisibility(View.GONE);
				this.leftLayout.setVisibility(View.VISIBLE);
				if(letter != null) {
					imageFetcher.loadImage(letter.fromPicId, (byte) 32, new LeftAvatarLoadListener(this), 120, 120 * 120);
				} else {
					this.leftAvatar.setImageBitmap(BitmapUtils.decodeResource(context, R.drawable.ic_default_avatar, 120, 120 * 120));
				}
				
				this.leftContent.setText(letter.content);
				this.leftAvatar.setOnClickListener(new LeftAvatarClickListener(this));
			}
		}
	}
	
	/** 键盘弹出时列表滚到最后一条 */
	static class LetterResizeListener implements ResizeLayout.OnResizeListener {
		private final PrivateLetterListActivity activity;

		LetterResizeListener(PrivateLetterListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResizeChanged(boolean isShowKeyboard, MotionEvent event) {
			if (isShowKeyboard && activity.adapter.getCount() > 0) {
				activity.listView.setSelection(activity.adapter.getCount() - 1);
			}
		}
	}

	/** 私信只发文字：保存到本地私信并刷新列表 */
	static class LetterSendListener implements MessageSendView.OnSendClickListener {
		private final PrivateLetterListActivity activity;

		LetterSendListener(PrivateLetterListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onEditorSend(MessageSendView view) {
			EditText editText = view.getTextEditor();
			// A missing editor counts as empty, and trimming makes whitespace-only input such as "
			// " empty too, so nothing is saved.
			String content = editText == null ? "" : editText.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				return;
			}
			try {
				// On SQLException the method returns before clearing the editor, so the typed text
				// stays for another try.
				PrivateLetterDB.getInstace().saveSendPrivateLetter(activity.targetUserId, content);
			} catch (SQLException e) {
				e.printStackTrace();
				return;
			}
			view.clearEditor();
			// The new letter reaches the screen by reloading from the database, the same path as
			// every other update, not by adding it to the adapter.
			activity.loadLetters();
		}

		@Override
		public void onEmoticonSelected(Emoticon emoticon) {
		}

		@Override
		public void onSendLocation() {
		}

		@Override
		public void onSendPoint() {
		}

		@Override
		public void onSendTrack() {
		}

		@Override
		public void onSendPicture() {
		}

		@Override
		public void onSendCaptainCommand() {
		}
	}

	/** 从数据库读出与对方的私信，在界面线程交给列表 */
	static class LoadLettersTask extends AsyncTask<Void, Void, List<PrivateLetter>> {
		private final PrivateLetterListActivity activity;
		private final Context context;

		LoadLettersTask(PrivateLetterListActivity activity, Context context) {
			this.activity = activity;
			this.context = context;
		}

		@Override
		protected List<PrivateLetter> doInBackground(Void... voids) {
			try {
				// Loads the letters between the current user and the chat partner by their two
				// ids.
				return PrivateLetterDB.getInstace().getPrivateLetters(activity.currentUserId, activity.targetUserId);
			} catch (SQLException e) {
				e.printStackTrace();
				// A failed query yields null, which setLetters turns into an empty list, clearing
				// the letters on screen.
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<PrivateLetter> result) {
			// Both the activity field and the adapter end up holding the same list object.
			activity.letters = result;
			activity.adapter.setLetters(result);
			// After each load the list jumps to the newest letter, e.g. 12 letters select index
			// 11; an empty result leaves the selection alone.
			if (activity.adapter.getCount() > 0) {
				activity.listView.setSelection(activity.adapter.getCount() - 1);
			}
		}
	}

	/** 本人头像加载完成 */
	static class RightAvatarLoadListener implements ImageLoader.ImageLoadListener {
		private final LetterViewHolder holder;

		RightAvatarLoadListener(LetterViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onImageLoaded(Bitmap bitmap) {
			// A null bitmap leaves the avatar's current image untouched.
			if (bitmap != null) {
				holder.rightAvatar.setImageBitmap(bitmap);
			}
		}
	}

	/** 对方头像加载完成 */
	static class LeftAvatarLoadListener implements ImageLoader.ImageLoadListener {
		private final LetterViewHolder holder;

		LeftAvatarLoadListener(LetterViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onImageLoaded(Bitmap bitmap) {
			if (bitmap != null) {
				holder.leftAvatar.setImageBitmap(bitmap);
			}
		}
	}

	/** 点本人头像打开本人资料 */
	static class RightAvatarClickListener implements View.OnClickListener {
		private final LetterViewHolder holder;

		RightAvatarClickListener(LetterViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			// For right-side rows fromUserId is the current user, so this opens the user's own
			// profile through the same screen used for others.
			OtherUserInfoActivity.start(v.getContext(), holder.letter.fromUserId);
		}
	}

	/** 点对方头像打开对方资料 */
	static class LeftAvatarClickListener implements View.OnClickListener {
		private final LetterViewHolder holder;

		LeftAvatarClickListener(LetterViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			OtherUserInfoActivity.start(v.getContext(), holder.letter.fromUserId);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventPrivateLetterUpdate event) {
		loadLetters();
	}

}
