/*
 * Shows the comment list of one track with an input bar for posting a comment or a reply. onCreate
 * reads the track id and an optional message id and finishes at once when the track id is below 1.
 * Otherwise setupViews wires a list backed by TrackCommentDataSource, the input box and a
 * keyboard-resize listener, then restores a saved draft. Tapping a comment row fills the reply
 * fields, which onClick later turns into a tagged prefix before sending through TrackProxy.
 * Long-pressing a row opens a menu to copy, delete or report, and every text change is written
 * back to the draft record through saveDraft.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.tools.utils.HandlerUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;

import com.pelbevik.android.entity.input.TrackComment;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.io.db.access.InputDraftDao;
import com.pelbevik.evrorel.tools.io.db.entity.InputDraft;
import com.pelbevik.evrorel.tools.list.datasource.TrackCommentDataSource;
import com.pelbevik.evrorel.tools.list.itemview.CommentItemView;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;
import com.pelbevik.evrorel.tools.login.business.proxy.TrackProxy;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.widget.ResizeLayout;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.ClipboardUtil;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;
import com.pelbevik.evrorel.tools.utils.prompt.PopupList;
import com.pelbevik.evrorel.tools.utils.prompt.PromptUtil;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.LinkedList;
import java.util.List;

public class CommentListActivity extends TemplateActivity{
	public static final String EXTRA_TRACK_ID="EXTRA_TRACK_ID";
	/**
	 * start never sets this extra, so it is 0 for screens opened that way. A positive value
	 * changes back navigation so that the main screen is launched.
	 */
	public static final String EXTRA_MESSAGE_ID="EXTRA_MESSAGE_ID";

	/**
	 * Stays 0 until onCreate reads the extra. The list data source, the draft lookup, sending and
	 * deleting all key off this value.
	 */
	long trackId=0;
	private EditText commentEdit;
	private EvrorelRecyclerView commentList;
	private ImageView imageButton;
	private ImageView expressionButton;
	private ResizeLayout resizeLayout;
	private RelativeLayout bottomLayout;
	/**
	 * replyText is the trimmed reply prefix, used to reject a send that holds only that prefix.
	 * replyHint is the untrimmed prefix, stripped from the text before sending. The comment id,
	 * user id and name make up the reply target. A row tap sets all of these fields and a
	 * successful send clears them.
	 */
	private String replyText = "";
	private long replyCommentId;
	private long replyUserId;
	private String replyName = "";
	private String replyHint = "";
	private CommentAdapter commentAdapter;
	private int messageId;
	/**
	 * Loaded in setupViews, and saveDraft writes only while it is non-null.
	 */
	private InputDraft draft;

	private void setupViews() {
		titleBar.setTitle(getString(R.string.pinglun));
		titleBar.addBackButton(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A positive messageId also launches the main screen after finishing; otherwise
				// the screen only finishes.
				if (messageId > 0) {
					finish();
					MainActivity.launchMain(CommentListActivity.this);
				} else {
					finish();
				}
			}
		});
		commentList = (EvrorelRecyclerView) getViewById(R.id.lvLocationCommentList);
		commentList.setLinearLayout(true);
		commentAdapter = new CommentAdapter(mActivity);
		TrackCommentDataSource dataSource = new TrackCommentDataSource(trackId);
		commentList.adapter.setDataSource(dataSource);
		commentList.adapter.setAdapter(commentAdapter);
		imageButton = (ImageView) findViewById(R.id.ivCommentImage);
		expressionButton = (ImageView) findViewById(R.id.ivCommentExpression);
		commentEdit = (EditText) getViewById(R.id.etComment);
		commentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The line count is clamped to the range 1 to 4, so the box grows with its content
				// up to four lines. Empty text skips the resize, so the box keeps whatever line
				// setting it last had.
				if (!TextUtils.isEmpty(s)) {
					int lineCount = commentEdit.getLineCount();
					if (lineCount < 1) {
						lineCount = 1;
					}
					if (lineCount > 4) {
						commentEdit.setLines(4);
					} else {
						commentEdit.setLines(lineCount);
					}
				}
				// This also runs for empty text, so clearing the box after a send also clears the
				// stored draft content.
				saveDraft(s.toString());
			}
		});
		bottomLayout = (RelativeLayout) findViewById(R.id.rlBottomInput);
		resizeLayout = (ResizeLayout) findViewById(R.id.rlCommentRoot);
		resizeLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
			// Remembers the last keyboard state so that padding changes only when the state flips,
			// not on every resize event.
			private boolean lastKeyboardHidden = true;

			@Override
			public void onResizeChanged(final boolean keyboardHidden, final MotionEvent event) {
				if (lastKeyboardHidden != keyboardHidden) {
					lastKeyboardHidden = keyboardHidden;
					// The padding change is deferred to the view's message queue rather than
					// applied inside the resize callback.
					resizeLayout.post(new Runnable() {
						@Override
						public void run() {
							if (keyboardHidden) {
								commentList.setPadding(0, 0, 0, 0);
								bottomLayout.setPadding(0, 0, 0, 0);
							} else {
								// While the keyboard is up, the list is pushed down and the bottom
								// bar pulled up by the same keyboard height. Both reset to 0 when
								// the keyboard hides.
								commentList.setPadding(0, resizeLayout.getKeyboardHeight(), 0, 0);
								bottomLayout.setPadding(0, -resizeLayout.getKeyboardHeight(), 0, 0);
							}
						}
					});
				}
			}
		});
		//显示草稿
		draft = InputDraftDao.getInstance().queryById(5, trackId);
		// Only a non-empty draft is put back, and it goes through TextSpanUtil.spanText rather
		// than a plain setText.
		String draftContent = draft.content;
		if (!TextUtils.isEmpty(draftContent)) {
			TextSpanUtil.spanText(commentEdit, draftContent);
		}
	}

	@Override
	public void onBackPressed() {
		// Hardware back with a positive messageId launches the main screen without calling finish
		// here, unlike the title-bar back button.
		if (messageId > 0) {
			MainActivity.launchMain(this);
		} else {
			finish();
		}
	}

	/**
	 * No listener set up in the shown code points here. Every click is logged, and only
	 * btnApplySend does anything.
	 */
	public void onClick(View view) {
		BehaviorLogManager.getInstance().trackActivityClick(mActivity, view);
		switch (view.getId()) {
			case R.id.btnApplySend://发送评论
				if (AppUtil.isFastClick()) return;
				String text = EditTextUtil.getText(commentEdit);
				// Rejects empty text and text that trims to exactly the reply prefix. For example,
				// tapping a row and sending the untouched replyHint shows the empty-comment toast.
				if (TextUtils.isEmpty(text) || text.trim().equals(replyText)) {
					ToastUtil.showToastInfo(getString(R.string.app_comment_0), false);
					return;
				}
				// The visible reply prefix is removed wherever it occurs. The reply target travels
				// in the tag built next instead.
				if (!TextUtils.isEmpty(replyHint)) {
					if (text.contains(replyHint)) {
						text = text.replace(replyHint, "");
					}
				}
				// 回复时在内容前加上被回复用户的标记
				String replayName = "";
				if (replyUserId > 0 && !TextUtils.isEmpty(replyName)) {
					// Example: replyUserId 42 and replyName "abc" give the prefix <@>42_abc</@>,
					// placed before the remaining text.
					replayName = "<@>" + replyUserId + "_" + replyName + "</@>";
				}
				text = replayName + text;
				showLoading(getString(R.string.message_send_text_1));
				// replyCommentId is 0 for a top-level comment, because it starts at 0 and is reset
				// to 0 after each successful send.
				TrackProxy.trackComment(trackId, text, replyCommentId, new OnResultTListener() {
					@Override
					public void onResponse(short command, int resultType, String resultInfo, Object object) {
						// resultType 0 means success. The reset of the input and list is wrapped
						// in a Runnable handed to HandlerUtil.post. The failure toast and
						// dismissLoading run directly in this callback.
						if (resultType == 0) {
							HandlerUtil.post(new Runnable() {
								@Override
								public void run() {
									// Clearing the box fires the watcher, so the stored draft is
									// emptied as well. The list is then refreshed and scrolled to
									// position 0.
									commentEdit.setText("");
									replyText="";
									replyHint = "";
									replyCommentId = 0;
									replyUserId = 0;
									replyName = "";
									InputMethodUtil.hideSoftInput(CommentListActivity.this, commentEdit.getWindowToken());
									if (commentList.adapter != null) {
										commentList.adapter.refresh();
										commentList.scrollToPosition(commentList.recyclerView, 0);
									}
									ToastUtil.showToastInfo(getString(R.string.app_comment_1), false);
								}
							});
						} else {
							ToastUtil.showToastInfo(getString(R.string.app_comment_2), false);
						}
						dismissLoading();
					}
				});
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keyboard starts hidden, and ADJUST_RESIZE makes the window shrink for it, which is
		// the size change the ResizeLayout listener reacts to.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_comment_list);
		trackId = getIntentLong(EXTRA_TRACK_ID, 0);
		messageId = getIntentInteger(EXTRA_MESSAGE_ID, 0);
		// A missing or non-positive track id closes the screen before any views are set up,
		// leaving commentList null. onDestroy and onFirstResume check for that.
		if (trackId < 1) {
			finish();
			return;
		}
		setupViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (commentList != null) {
			commentList.adapter.destory();
		}
	}

	@Override
	protected void onFirstResume() {
		super.onFirstResume();
		if (commentList != null) {
			// The first page is loaded here on first resume, not in setupViews.
			commentList.adapter.refresh();
		}
	}

	public static void start(Context context, long trackId) {
		Intent intent = new Intent();
		intent.setClass(context, CommentListActivity.class);
		intent.putExtra(EXTRA_TRACK_ID, trackId);
		IntentUtil.startActivity(context, intent);
	}

	/**
	 * Writes only when the content differs from the stored value, stamping the current time.
	 * Repeated identical text therefore causes no database write.
	 */
	private void saveDraft(String content) {
		if (draft != null && !draft.content.equals(content)) {
			draft.content = content;
			draft.time = System.currentTimeMillis();
			InputDraftDao.getInstance().createOrUpdate(draft);
		}
	}

	class CommentAdapter extends BaseListAdapter<TrackComment> {
		/**
		 * Last raw touch coordinates on any row, used to place the long-press popup. The touch
		 * listener returns false, so clicks and long-clicks still fire.
		 */
		float rawX;
		float rawY;

		public CommentAdapter(Context context) {
			super(context, R.layout.itemview_commentlist, new LinkedList<TrackComment>());
		}

		@Override
        protected void convert(ViewHolder viewHolder, final TrackComment comment, final int position) {
			CommentItemView commentItemView = (CommentItemView) viewHolder.getView(R.id.vCommentItemView);
			commentItemView.bindComment(comment, messageId);
			commentItemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping a row starts a reply: the prefix replaces any typed text and the
					// caret is moved after it.
					replyHint = getString(R.string.reply) + " " + comment.commentName + "：";
					commentEdit.setText(replyHint);
					replyText = replyHint.trim();
					replyCommentId = comment.trackCommentId;
					replyUserId = comment.commentUserId;
					replyName = comment.commentName;
					try {
						commentEdit.requestFocus();
						commentEdit.setSelection(replyHint.length());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			commentItemView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					rawX = event.getRawX();
					rawY = event.getRawY();
					return false;
				}
			});
			commentItemView.setOnLongClickListener(new CommentLongClickListener(comment, commentItemView, position));

		}

		class CommentLongClickListener implements View.OnLongClickListener {
			final TrackComment comment;
			final CommentItemView itemView;
			final int position;

			CommentLongClickListener(TrackComment comment, CommentItemView itemView, int position) {
				this.comment = comment;
				this.itemView = itemView;
				this.position = position;
			}

			@Override
			public boolean onLongClick(View v) {
				// The menu items depend on the comment's user id, and onPopupListClick relies on
				// PromptUtil.isMyComment to map indexes to actions.
				List<String> menu = PromptUtil.showMenuItemList(comment.commentUserId);
				new PopupList(itemView.getContext()).showPopupListWindow(itemView, position, (int) rawX, (int) rawY, menu, new CommentMenuListener());
				return true;
			}

			class CommentMenuListener implements PopupList.PopupListListener {

				@Override
				public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
					return true;
				}

				@Override
				public void onPopupListClick(View contextView, int contextPosition, int position) {
					// For the user's own comments, index 0 deletes and index 1 copies. For other
					// comments, index 0 copies and index 1 opens the report dialog.
					if (PromptUtil.isMyComment(comment.commentUserId)) {
						if (position == 0) {
							DynamicApi.deleteComment(this, (byte) 3, comment.trackCommentId, trackId, new DeleteCommentCallback());
						} else if (position == 1) {
							ClipboardUtil.copy(comment.commentContent);
						}
					} else {
						if (position == 0) {
							ClipboardUtil.copy(comment.commentContent);
						} else if (position == 1) {
							MessageDialog.showReportDialog(mActivity, comment.trackCommentId, comment.commentUserId, 53);
						}
					}

				}

				class DeleteCommentCallback extends HttpCallback<Long> {

					@Override
					public void onAfterUIThread(@Nullable Long result, int errorCode, @Nullable String errorDesc, @Nullable Exception e) {
						if (errorCode == 0) {
							// On success the comment is removed from the local list and the list
							// is redrawn without a refresh.
							CommentAdapter.this.getData().remove(comment);
							CommentAdapter.this.notifyDataSetChanged();
							ToastUtil.showToastInfo("删除成功", false);
						} else {
							ToastUtil.showToastInfo("删除评论失败，请检查网络", false);
						}
					}
				}
			}
		}
	}
}
