/*
 * Shows the current feedback conversation as a chat list whose rows are read straight from the
 * shared FeedbackManager conversation each time the list draws. Because the adapter keeps no copy,
 * its row count and contents follow whatever that shared reply list holds at draw time. onCreate
 * builds the views, asks FeedbackManager to sync and attaches the input, resize, click and layout
 * listeners. Developer replies are drawn on the left with the launcher icon and the user's own
 * replies on the right with their avatar. An EventSendFeedbacks delivered on the main thread only
 * asks the list to redraw.
 */
package com.pelbevik.evrorel.tools.ui.activity.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.events.EventSendFeedbacks;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.widget.ResizeLayout;
import com.pelbevik.evrorel.tools.utils.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.FeedbackManager;
import com.pelbevik.evrorel.tools.utils.TimeUtil;
import com.pelbevik.evrorel.tools.utils.image.ImageLoader;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.text.SimpleDateFormat;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reuses the shared feedback list layout ids, so the same item layout serves left (developer) and
 * right (user) bubbles.
 */
public class ConversationActivity extends TemplateActivity {
	ListView replyList;
	ConversationAdapter adapter;
	/**
	 * Read once in onCreate; when null, the user's own rows get the default avatar instead of a
	 * fetched picture.
	 */
	AuthInfo authInfo;
	private Button sendButton;
	EditText contentEditor;

	ResizeLayout resizeLayout;
	RelativeLayout listWrapper;

	private ImageLoader imageFetcher;

	class ConversationAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;

		public ConversationAdapter(Context context_) {
			this.context = context_;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A null reply list counts as zero rows, so an empty conversation shows an empty list.
			List<Reply> replys = FeedbackManager.getInstance().getConversation().getReplyList();
			if (replys == null) {
				return 0;
			}
			return replys.size();
		}

		@Override
		public Object getItem(int position) {
			return FeedbackManager.getInstance().getConversation().getReplyList().get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so an id is only valid until the shared list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ReplyViewHolder holder;
			// A recycled view already carries its holder in the tag, so the child lookups run once
			// per inflated view and not on every bind.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.umeng_fb_list_item, null);
				holder = new ReplyViewHolder();
				holder.rightAvatar = (ImageView) convertView.findViewById(R.id.ivRightAvatar);
				holder.leftAvatar = (ImageView) convertView.findViewById(R.id.ivLeftAvatar);
				holder.dateText = (TextView) convertView.findViewById(R.id.tvDate);

				holder.leftContent = (TextView) convertView.findViewById(R.id.tvLeftContent);
				holder.rightContent = (TextView) convertView.findViewById(R.id.tvRightContent);
				holder.leftLayout = convertView.findViewById(R.id.rlLeft);
				holder.rightLayout = convertView.findViewById(R.id.rlRight);

				convertView.setTag(holder);
			} else {
				holder = (ReplyViewHolder) convertView.getTag();
			}

			Reply reply = FeedbackManager.getInstance().getConversation().getReplyList().get(position);

			// The first row always shows its time, since it has no earlier reply to compare
			// against.
			if (position == 0) {
				holder.dateText.setVisibility(View.VISIBLE);
				holder.dateText.setText(TimeUtil.getFormatTimeStyle(reply.getDatetime().getTime(), true));
			} else {
				// Example: replies at 10:00 and 10:25 differ by 1,500,000 ms, which exceeds
				// 1,200,000, so the time shows; replies at 10:00 and exactly 10:20 differ by
				// exactly 1,200,000 and do not.
				Reply lastReply = FeedbackManager.getInstance().getConversation().getReplyList().get(position - 1);
				// show the time again only when more than 20 minutes passed since the previous reply
				if (reply.getDatetime().getTime() - lastReply.getDatetime().getTime() > 1200000L) {
					holder.dateText.setVisibility(View.VISIBLE);
					holder.dateText.setText(TimeUtil.getFormatTimeStyle(reply.getDatetime().getTime(), true));
				} else {
					// INVISIBLE keeps the date's space in the row, so bubbles keep the same
					// vertical offset whether or not a time is shown.
					holder.dateText.setVisibility(View.INVISIBLE);
				}
			}

			// Both side layouts have their visibility set on every bind because a recycled view
			// may still show the other side from its previous reply.
			if (reply instanceof DevReply) {
				holder.rightLayout.setVisibility(View.GONE);
				holder.leftLayout.setVisibility(View.VISIBLE);
				holder.leftContent.setText(reply.getContent());
				holder.leftAvatar.setImageBitmap(BitmapUtils.decodeResource(ConversationActivity.this.context, R.drawable.ic_launcher, 120, 120 * 120));
			} else {
				holder.rightLayout.setVisibility(View.VISIBLE);
				holder.leftLayout.setVisibility(View.GONE);
				// With a logged-in user the right avatar is fetched by that user's picture id;
				// without auth info the default avatar drawable is decoded instead.
				if (authInfo != null) {
					imageFetcher.loadImage(authInfo.picId, (byte) 32, new ReplyAvatarCallback(this, holder), 120, 120 * 120);
				} else {
					holder.rightAvatar.setImageBitmap(BitmapUtils.decodeResource(ConversationActivity.this.context, R.drawable.ic_default_avatar, 120, 120 * 120));
				}

				// only the text before the "###" separator is shown
				if (reply.getContent().contains("###")) {
					// Example: content "hello###extra" splits into "hello" and "extra", and only
					// "hello" is displayed.
					String content = reply.getContent().split("###")[0];
					holder.rightContent.setText(content);
				} else {
					holder.rightContent.setText(reply.getContent());
				}
			}

			return convertView;
		}

		class ReplyViewHolder {
			ImageView rightAvatar;
			TextView rightContent;
			ImageView leftAvatar;
			TextView leftContent;
			TextView dateText;
			View leftLayout;
			View rightLayout;

			/**
			 * Acts only when there is no previous reply: it then shows the date in the default
			 * date-time format; with a non-null lastReply it changes nothing.
			 */
			public void bindDate(Reply reply, Reply lastReply) {
				if (lastReply == null) {
					dateText.setVisibility(View.VISIBLE);
					dateText.setText(SimpleDateFormat.getDateTimeInstance().format(reply.getDatetime()));
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The keyboard starts hidden, and the window resizes rather than pans when it opens, so
		// the list area shrinks above the input.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
					 | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.umeng_fb_activity_conversation);

		titleBar.setVisibility(View.VISIBLE);
		titleBar.addBackButton(this);
		titleBar.setTitle(getString(R.string.feedback));

		authInfo = AuthManager.getInstance().getAuthInfo();
		imageFetcher = new ImageLoader(1);
		sendButton = (Button) findViewById(R.id.btnSend);
		contentEditor = (EditText) findViewById(R.id.editor);
		// Any exception while wiring the views is printed and finish() is requested; finish() does
		// not end onCreate, so the lines after this block still run.
		try {
			replyList = (ListView) findViewById(R.id.umeng_fb_reply_list);
			adapter = new ConversationAdapter(this);
			replyList.setAdapter(adapter);

			FeedbackManager.getInstance().sync();

			contentEditor.addTextChangedListener(new FeedbackTextWatcher(this));
			listWrapper = (RelativeLayout) this.findViewById(R.id.umeng_fb_conversation_list_wrapper);
			resizeLayout = (ResizeLayout) findViewById(R.id.rlContainer);
			resizeLayout.setOnResizeListener(new ConversationResizeListener(this));

			this.sendButton.setOnClickListener(new SendFeedbackClickListener(this));
		} catch (Exception exception) {
			exception.printStackTrace();
			finish();
		}

		replyList.getViewTreeObserver().addOnGlobalLayoutListener(new ConversationLayoutListener(this));
		FeedbackManager.getInstance().syncReplies(null);
	}

	public void scrollToBottom() {
		// Example: with 5 rows the selection moves to index 4; with 0 or 1 row nothing is changed.
		int count = adapter.getCount();
		if(count > 1) {
			replyList.setSelection(count - 1);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventSendFeedbacks event) {
		adapter.notifyDataSetChanged();
	}

}
