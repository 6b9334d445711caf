/*
 * Shows the comments of one outing and lets the user write a new comment or reply to one. onCreate
 * reads the outing id and source from the intent and closes the screen when the id is below 1.
 * setupViews then connects the paged data source, the input watcher, keyboard-resize padding, the
 * picture preview, the emoticon panel and the saved draft. Tapping a row fills the input with a
 * reply prefix and stores the reply target in fields that the text watcher, the send handler and
 * sendComment all read and reset. Sending strips the prefix, adds an <@>id_name</@> tag, uploads
 * the optional picture off the UI thread, publishes the comment and reloads the list. Whether the
 * emoticon panel or the keyboard is showing is always changed through switchPanel.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import app.toast.ToastManager;
import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.input.CommentInfo;
import com.pelbevik.android.entity.input.OutingCommentInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.domain.events.EventOutingCommentChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.business.models.Emoticon;
import com.pelbevik.evrorel.tools.io.db.access.InputDraftDao;
import com.pelbevik.evrorel.tools.io.db.entity.InputDraft;
import com.pelbevik.evrorel.tools.list.datasource.OutingCommentListDataSource;
import com.pelbevik.evrorel.tools.list.itemview.OutingCommentItemView;
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.views.EmoticonItemView;
import com.pelbevik.evrorel.tools.ui.views.EmoticonView;
import com.pelbevik.evrorel.tools.ui.widget.ResizeLayout;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

public class OutingCommentActivity extends TemplateActivity implements View.OnClickListener {
    /**
     * This field is package-visible so that CommentMenuListener and DeleteCommentCallback can read
     * it through adapter.activity.
     */
    long outingId = 0;
    /**
     * The source is passed unchanged to OutingCommentListDataSource together with the id.
     */
    private byte outingSource = 0;
    private EvrorelRecyclerView commentList;
    private CommentAdapter commentAdapter;
    private RelativeLayout commentRootLayout;
    private EditText commentInput;
    private RelativeLayout picturePart;
    private ImageView commentPicView;
    private ImageView commentImageDelete;
    /**
     * These intent keys are written by launch and read back in onCreate.
     */
    public static final String EXTRA_OUTING_ID = "extra_outing_id";
    public static final String EXTRA_OUTING_SOURCE = "extra_outing_source";
    /**
     * This request code is matched in onActivityResult when the image picker returns.
     */
    public static final int REQUEST_PICK_IMAGE = 100;
    private ResizeLayout resizeLayout;
    private ImageView expressionButton;      // 发表言论的表情按钮
    /**
     * Reply state: replyUserId and replyCommentId mark the target and are cleared when the prefix
     * is edited away. replyPrefix is the exact text inserted into the input, and replyCommentId is
     * 0 when the comment is not a reply.
     */
    private String replyUserId = "";
    private String replyUserName = "";
    /**
     * This is the prefix without surrounding whitespace. It is used to reject an input that holds
     * nothing but the prefix.
     */
    private String replyPrefixTrimmed = "";
    private String replyPrefix = "";
    private long replyCommentId;
    /**
     * STATUS_NONE means no panel is open, so the keyboard may show; STATUS_EXPRESSION means the
     * emoticon panel is open.
     */
    public static final int STATUS_NONE = 0, STATUS_EXPRESSION = 1;
    @SendStatus
    private int sendStatus = STATUS_NONE;
    /**
     * This view is created lazily from a ViewStub by getEmoticonView; use that method instead of
     * reading the field directly.
     */
    private EmoticonView emoticonView;       // 表情视图
    private LinearLayout emoticonContainer;
    /**
     * The draft is loaded in setupViews for this outing, and saveDraft writes it on every text
     * change.
     */
    private InputDraft draft;
    /**
     * Local path of the chosen picture. When it is null or empty, uploadPicture uploads nothing
     * and returns 0.
     */
    private String picPath;

    private EmoticonItemView.OnEmoticonClickListener emoticonListener =
            new EmoticonItemView.OnEmoticonClickListener() {
                @Override
                public void onEmoticonClick(Emoticon emoticon) {
                    // An emoticon of type -1 acts as a backspace on the input. Any other emoticon
                    // inserts its resource at the cursor.
                    if (emoticon.type == -1) {
                        TextSpanUtil.animDelDown(commentInput);
                    } else {
                        TextSpanUtil.insertSystemEmoticon(commentInput, emoticon.resId);
                    }
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden, and ADJUST_RESIZE makes the window shrink when the keyboard
        // opens, which is what ResizeLayout reports.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.outing_comment_list);
        outingId = getIntentLong(EXTRA_OUTING_ID, 0);
        outingSource = getIntentByte(EXTRA_OUTING_SOURCE, (byte) 0);
        // The method finishes and returns before setupViews, so all views stay null. This is why
        // onDestroy and onFirstResume check commentList for null.
        if (outingId < 1) {
            finish();
            return;
        }

        setupViews();
    }

    private void setupViews() {
        titleBar.addBackButton((Activity) this);
        titleBar.setTitle(getString(R.string.pinglun));
        commentList = getViewById(R.id.commentList);
        commentList.setLinearLayout(true);
        commentAdapter = new CommentAdapter(mActivity);
        commentList.recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, 1, getResources().getColor(R.color.line_color_grey)));
        // The data source loads the comments for this outing and source into commentAdapter; the
        // first load happens in onFirstResume.
        commentList.adapter.setDataSource(new OutingCommentListDataSource(outingId, outingSource));
        commentList.adapter.setAdapter(commentAdapter);
        commentInput = getViewById(R.id.etComment);
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    // If the user edits part of the reply prefix away, the reply target is dropped
                    // and the text is sent as a plain comment. replyPrefix itself is kept.
                    if (!TextUtils.isEmpty(replyPrefix) && !s.toString().contains(replyPrefix)) {
                        replyUserId = "";
                        replyCommentId = 0;
                    }
                    // The input grows with its content, from 1 line up to 4. For example, 6
                    // laid-out lines give 4, and a count of 0 gives 1.
                    int lines = commentInput.getLineCount();
                    lines = (lines < 1) ? 1 : lines;
                    commentInput.setLines(Math.min(lines, 4));
                } else {
                    // Emptying the input also drops the reply target. The empty text is still
                    // passed to saveDraft, which clears the stored draft.
                    replyUserId = "";
                    replyCommentId = 0;
                    commentInput.setLines(1);
                }
                //存草稿
                saveDraft(s.toString());
            }
        });
        commentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus with the emoticon panel open closes the panel and opens the
                // keyboard.
                if (hasFocus) {
                    //  输入框获取焦点，关闭面板并打开键盘
                    if (sendStatus != STATUS_NONE) {
                        switchPanel(STATUS_NONE, true);
                    } else if (sendStatus == STATUS_EXPRESSION) {
                        getEmoticonView().setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // A tap on an input that already has focus fires no focus change, so the tap handler
        // switches back to the keyboard as well.
        commentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPanel(STATUS_NONE, true);
            }
        });

        commentRootLayout = (RelativeLayout) findViewById(R.id.rlCommentRoot);
        resizeLayout = (ResizeLayout) findViewById(R.id.vCommentRootRa);
        resizeLayout.setOnResizeListener(new ResizeLayout.OnResizeListener() {
            // This starts as true (keyboard closed), so only real changes in the resized state
            // lead to padding updates.
            private boolean lastResized = true;

            public void onResizeChanged(final boolean resized, MotionEvent ev) {
                if (lastResized != resized) {// 状态有变化
                    lastResized = resized;
                    // Posted so the padding changes after the layout pass that reported the
                    // resize.
                    resizeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (resized) {//键盘收起
                                commentList.setPadding(0, 0, 0, 0);
                                commentRootLayout.setPadding(0, 0, 0, 0);
                            } else {//键盘展开
                                // While the keyboard is open, the root is moved up by the keyboard
                                // height and the list is pushed down by the same amount. When the
                                // keyboard closes, both paddings are reset to 0.
                                commentList.setPadding(0, resizeLayout.getKeyboardHeight(), 0, 0);
                                commentRootLayout.setPadding(0, -resizeLayout.getKeyboardHeight(), 0, 0);
                            }
                        }
                    });
                }
            }
        });

        picturePart = (RelativeLayout) findViewById(R.id.rlCommentPicPart);
        commentPicView = (ImageView) findViewById(R.id.ivCommentPic);
        commentImageDelete = (ImageView) findViewById(R.id.ivCommentImageDelete);
        commentImageDelete.setOnClickListener(this);

        // 输入框上方的表情面板容器
        emoticonContainer = (LinearLayout) findViewById(R.id.llEmoticonContainer);

        //表情控件
        expressionButton = (ImageView) findViewById(R.id.ivCommentExpression);
        expressionButton.setOnClickListener(this);

        // 草稿
        draft = InputDraftDao.getInstance().queryById(
                2, outingId);
        // The draft is keyed by outingId, and only non-empty saved text is put back into the
        // input.
        String content = draft.content;
        if (!TextUtils.isEmpty(content)) {
            TextSpanUtil.spanText(commentInput, content);
        }
    }


    /**
     * A marker annotation with no members, used on sendStatus and switchPanel; it lists no allowed
     * values itself.
     */
    public
    @interface SendStatus {
    }


    /**
     * Row adapter for the comment list. Its items start as an empty LinkedList that the data
     * source fills. rawX and rawY hold the screen position of the last touch on any row, which
     * CommentLongClickListener uses to place its popup.
     */
    class CommentAdapter extends BaseListAdapter<OutingCommentInfo> {
        float rawY;
        float rawX;
        /**
         * This exposes the activity to CommentLongClickListener, CommentMenuListener and
         * DeleteCommentCallback.
         */
        final OutingCommentActivity activity = OutingCommentActivity.this;

        public CommentAdapter(Context activity) {
            super(activity, R.layout.itemview_outing_commentlist, new LinkedList<OutingCommentInfo>());
        }


        @Override
        protected void convert(ViewHolder holder, final OutingCommentInfo info, final int position) {
            final OutingCommentItemView itemView = holder.getView(R.id.vCommentItemView);
            itemView.setData(info);
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    rawX = event.getRawX();
                    rawY = event.getRawY();
                    // Returning false lets the touch go on to the click and long-click handlers;
                    // the touch listener only records where the finger was.
                    return false;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setReplyTarget(info, position);
                }
            });
            itemView.setOnLongClickListener(new CommentLongClickListener(this, info, itemView, position));
        }


        /**
         * 设置回复对象
         */
        private void setReplyTarget(OutingCommentInfo info, int position) {
            // Builds the prefix as the reply string, a space, the author name and a full-width
            // colon. setText replaces anything already typed, and the watcher then saves the
            // prefix as the draft.
            replyPrefix = getString(R.string.reply) + " " + info.commentUser.outingAuthor() + "：";
            commentInput.setText(replyPrefix);
            replyPrefixTrimmed = replyPrefix.trim();
            replyCommentId = info.commentinfo.commentId;
            replyUserId = info.commentUser.userId;
            replyUserName = info.commentUser.outingAuthor();
            try {
                commentInput.requestFocus();
                // The cursor is placed after the prefix so typing continues after it. Any
                // exception here is printed and ignored.
                commentInput.setSelection(replyPrefix.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                // Null data, as when the picker is cancelled, is ignored. Only the first returned
                // image is used.
                if (data != null) {
                    List<ImageBean> imageList = SelectImagesByAllTimeActivity.getReturnImages(data);
                    if (!imageList.isEmpty()) {
                        // 显示
                        String imagePath = imageList.get(0).getLocalFilePath();
                        if (!TextUtils.isEmpty(imagePath))
                            showPicPreview(imagePath);
                        else {
                            ToastManager.showText("图片获取失败", false);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (commentList != null) {
            // Releases the list adapter's resources when the screen is destroyed.
            commentList.adapter.destory();
        }
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        if (commentList != null) {
            // The first comment load happens here, not in onCreate.
            commentList.adapter.refresh();
        }
    }


    @Override
    public void onClick(View v) {
        // Every click is logged before it is handled, including clicks dropped later by the
        // fast-click guard.
        BehaviorLogManager.getInstance().trackActivityClick(mActivity,v);
        switch (v.getId()) {
            case R.id.tvRightText:
                // Send path: repeated fast taps and banned users are stopped before any input is
                // read.
                if (AppUtil.isFastClick()) {
                    return;
                }
                // 被封禁时不能评论
                if(ClosureManager.getInstance().checkBanned((byte) 0)){
                    return;
                }
                final String comment = EditTextUtil.getText(commentInput);
                // The send is rejected when the input is empty or holds only the prefix. For
                // example, "reply Ann：  " trims to the trimmed prefix and shows a toast.
                if (TextUtils.isEmpty(comment) || comment.trim().equals(replyPrefixTrimmed)) {
                    ToastManager.showText(getString(R.string.app_comment_0), false);
                    return;
                }
                String content;
                // Every copy of the prefix is removed. For example, "reply Ann：hi" becomes "hi".
                if (!TextUtils.isEmpty(replyPrefix) && comment.contains(replyPrefix)) {
                    content = comment.replace(replyPrefix, "");
                } else {
                    content = comment;
                }
                // The mention tag is added only while replyUserId is still set. With id 42 and
                // name Ann, the content becomes "<@>42_Ann</@>hi". replyUserName is never cleared,
                // so the id is the value that switches the tag off.
                if (!TextUtils.isEmpty(replyUserId) && !TextUtils.isEmpty(replyUserName)) {
                    content = "<@>" + replyUserId + "_" + replyUserName + "</@>" + content;
                }
                final CommentInfo commentInfo = new CommentInfo((byte) 0, content);
                // A stored reply target gives the comment id of the comment being replied to;
                // otherwise 0 is sent.
                if (replyCommentId > 0) {
                    commentInfo.commentId = replyCommentId;
                } else {
                    commentInfo.commentId = 0;
                    replyCommentId = 0;
                }
                // The loading dialog stays up until sendComment's response or an upload failure
                // dismisses it.
                showLoading(getString(R.string.message_send_text_1));
                BoltsUtil.excuteInBackground(new Callable<Long>() {
                    @Override
                    public Long call() throws Exception {
                        // This returns 0 when there is no picture, so the result is still
                        // non-null.
                        return uploadPicture();
                    }
                }, new Continuation<Long, Object>() {
                    @Override
                    public Object then(Task<Long> task) throws Exception {
                        // A null result counts as a failed upload. With no picture, picIds becomes
                        // {0} and the comment is still sent. The failure path posts to the UI
                        // thread itself, and sendComment posts its own UI work too.
                        if (task.getResult() != null) {
                            commentInfo.picIds = new long[]{task.getResult()};
                            sendComment(commentInfo);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastManager.showText("图片上传失败", false);
                                    dismissLoading();
                                }
                            });
                        }
                        return null;
                    }
                });

                break;
            case R.id.ivCommentImage:
                // Opens the image picker for a single image; the result arrives in
                // onActivityResult under REQUEST_PICK_IMAGE.
                SelectImagesByAllTimeActivity.launchForResult(OutingCommentActivity.this, REQUEST_PICK_IMAGE,1,false,null,"");
                break;
            case R.id.ivCommentExpression:
                if (AppUtil.isFastClick()) {
                    return;
                }
                // 表情面板
                if (sendStatus == STATUS_EXPRESSION) {
                    // The button toggles the panel. When the panel is open, it closes without
                    // opening the keyboard. When it is closed, it opens, and toggleKeyboard hides
                    // the keyboard because the status is no longer STATUS_NONE.
                    switchPanel(STATUS_NONE, false);
                } else {
                    switchPanel(STATUS_EXPRESSION, true);
                }
                break;
            case R.id.ivCommentImageDelete:
                // Clearing the path means uploadPicture returns 0 on the next send.
                picPath = null;
                picturePart.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A synchronous network call, so it is run only from the background callable in onClick. Its
     * value becomes the comment's single picture id.
     */
    private long uploadPicture() {
        if (!TextUtil.isEmpty(picPath)) {
            return OkHttpUtil.uploadFileToEvrorelSync(null, new File(picPath), 0, null);
        }
        return 0;
    }

    private void saveDraft(String content) {
        // The draft is written only when the text has actually changed, and the time is stamped
        // with the write.
        if (draft != null && !draft.content.equals(content)) {
            draft.content = content;
            draft.time = System.currentTimeMillis();
            InputDraftDao.getInstance().createOrUpdate(draft);
        }
    }

    /**
     * Builds the intent with the two extras that onCreate reads. An id below 1 makes the screen
     * close at once.
     */
    public static void launch(Context context,long outingId,byte outingSource){
        Intent intent=new Intent();
        intent.setClass(context,OutingCommentActivity.class);
        intent.putExtra(EXTRA_OUTING_ID,outingId);
        intent.putExtra(EXTRA_OUTING_SOURCE,outingSource);
        IntentUtil.startActivity(context,intent);
    }

    /**
     * 发送评论
     */
    private void sendComment(final CommentInfo commentInfo) {
        // The response is posted to the UI thread before it touches any views.
        OutingProxy.publishOutingComment(outingId, commentInfo, new OnResultTListener<Integer>() {
            @Override
            public void onResponse(final short tag,final int code,final String msg,final Integer result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            // Clearing the input fires the watcher, which also clears the reply
                            // target and saves an empty draft.
                            commentInput.setText("");
                            replyPrefixTrimmed = "";
                            replyUserId = "";
                            replyCommentId = 0;
                            picPath = null;
                            picturePart.setVisibility(View.GONE);
                            InputMethodManager imm = (InputMethodManager) OutingCommentActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null)
                                imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);

                            // result fills the same event slot that DeleteCommentCallback fills
                            // with the list size. After that, the list is reloaded from the data
                            // source so the new comment appears.
                            EventUtil.post(new EventOutingCommentChanged(outingId, result));
                            if (commentList != null) {
                                commentList.adapter.refresh();
                            }
                            ToastManager.showText(OutingCommentActivity.this.getString(R.string.app_comment_1), false);
                        } else {
                            ToastManager.showText("" + msg, true);
                        }
                        // The loading dialog is dismissed on success and on error.
                        dismissLoading();
                    }
                });
            }

        });
    }


    /**
     * 回收键盘
     */
    public void hideKeyboard() {
        InputMethodUtil.hideSoftInput(mActivity, commentInput.getWindowToken());
    }

    /**
     * 弹出键盘
     */
    public void showKeyboard() {
        InputMethodUtil.showSoftInput(mActivity, commentInput);
    }

    /**
     * 切换表情面板状态，再按 flag 打开或收起键盘
     */
    @SuppressLint("WrongConstant")
    public void switchPanel(@SendStatus final int status, boolean flag) {
        // getEmoticonView inflates the panel the first time it is needed, so this method can be
        // called before the panel exists.
        sendStatus = status;
        if (sendStatus == STATUS_NONE) {
            getEmoticonView().setVisibility(View.GONE);
            emoticonContainer.setVisibility(View.GONE);
        } else if (sendStatus == STATUS_EXPRESSION) {
            emoticonContainer.setVisibility(View.VISIBLE);
            getEmoticonView().setVisibility(View.VISIBLE);
        }
        toggleKeyboard(flag);
    }

    /**
     * 切换键盘开关
     */
    public void toggleKeyboard(boolean flag) {
        // With flag true, the keyboard is shown only when no panel is open, so this path never
        // shows the keyboard and the emoticon panel together. With flag false, the input loses
        // focus and the keyboard is hidden.
        if (flag) {
            if(sendStatus == STATUS_NONE){
                showKeyboard();
            }else{
                hideKeyboard();
            }
        } else {
            commentInput.clearFocus();
            hideKeyboard();
        }
    }

    /**
     * 显示图片预览
     */
    private void showPicPreview(String filepath) {
        // Setting picPath here is what makes the next send upload the picture; the preview is
        // loaded at 200 by 200.
        picPath = filepath;
        picturePart.setVisibility(View.VISIBLE);
        ImageLoadUtil.loadImageIntoView(mActivity,commentPicView,picPath,
                R.drawable.friends_sends_pictures_no,R.drawable.friends_sends_pictures_no,200,200);
    }

    @SuppressLint("WrongConstant")
    public EmoticonView getEmoticonView() {
        // A ViewStub can be inflated only once, so the inflated view is cached and later calls
        // return the same instance.
        if (emoticonView == null) {
            emoticonView = (EmoticonView) ((ViewStub) findViewById(R.id.vsEmoticon)).inflate();
            emoticonView.setVisibility(View.GONE);
            emoticonView.setItemListener(emoticonListener);
        }
        return emoticonView;
    }

}
