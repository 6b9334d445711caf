/*
 * Shows one comment row in a dynamic feed: setData fills the avatar, name, time and text, and
 * rewrites reply-tagged text into a readable "reply name：text" line. A tap on the row posts
 * EventFoundViewHairComment, unless the click came too fast or the user is banned. A touch
 * listener records where the finger is, so the long-press popup opens at that spot. The long-press
 * menu offers delete and copy for the user's own comments, or copy and report for others. Deleting
 * asks for confirmation, calls DynamicApi.deleteComment, and posts EventCommentDelete when the
 * call succeeds. The listeners read commentInfo, position, viewType and dataId, so setData must
 * run before the row can be tapped.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EventCommentDelete;
import com.pelbevik.evrorel.domain.events.EventFoundViewHairComment;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.ClipboardUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;
import com.pelbevik.evrorel.tools.utils.prompt.PopupList;
import com.pelbevik.evrorel.tools.utils.prompt.PromptUtil;
import app.util.DateUtil;
import app.toast.ToastManager;

public class DynamicCommentItemView extends LinearLayout {

    /**
     * 用户头像
     */
    private UserPictureView userPictureView;

    /**
     * 评论内容
     */
    private AutoLinkTextView contentView;

    /**
     * 时间
     */
    private TextView timeView;

    /**
     * 用户名
     */
    private UserNameView userNameView;
    /**
     * The tappable area that holds all three listeners set up in initViews.
     */
    private LinearLayout commentLayout;

    /**
     * Set by setData and read by every listener; it stays null until then.
     */
    private DynamicCommentInfo commentInfo;

    /**
     * 所属动态页面的位置
     */
    private int position = -1;
    /**
     * 当前列表的类型
     */
    private int viewType = -1;

    /**
     * Kept so the avatar listener can start OtherUserInfoActivity.
     */
    private Context context;

    /**
     * Id of the parent item, used when deleting; a value of 0 makes the delete code fall back to
     * commentInfo.commentInfo.dataId.
     */
    private long dataId;

    /**
     * Raw screen coordinates of the latest touch on commentLayout, used to place the long-press
     * popup.
     */
    private float touchX;

    private float touchY;


    /**
     * Code-only constructor; it keeps the context and then inflates the layout.
     */
    public DynamicCommentItemView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    /**
     * 功能：设置当前列表类型
     *
     * @param viewType
     */
    public void setCurrentViewType(int viewType) {
        // Only value 5 changes what the tap event carries; any other value makes the event carry
        // 1.
        this.viewType = viewType;
    }

    /**
     * 功能：设置评论信息
     *
     * @param info     评论信息
     * @param position 所属动态页面的位置
     */
    public void setData(DynamicCommentInfo info, final int position, long dataid) {
        // All fields are stored before the early return below, so the listeners have data even
        // when there is no user.
        this.dataId = dataid;
        commentInfo = info;
        this.position = position;
        String content = info.commentInfo.commentContent;
        // Reply text is rewritten only for type 0 when both tags are present. Example:
        // "<@>a_Tom</@>hi" gives s=4 and e=8, so the row shows the reply string, " Tom：hi".
        if (info.commentInfo.type == 0 && !TextUtils.isEmpty(info.commentInfo.commentContent) && info.commentInfo.commentContent.contains("<@>") && info.commentInfo.commentContent.contains("</@>")) {
            int s = info.commentInfo.commentContent.indexOf("_");
            int e = info.commentInfo.commentContent.indexOf("</@>");
            // s comes from the first "_" anywhere in the text; if that "_" comes after "</@>", the
            // raw text is shown instead.
            if (s < e) {
                content = getResources().getString(R.string.reply) + " " + info.commentInfo.commentContent.substring(s + 1, e) + "：" + info.commentInfo.commentContent.substring(e + 4);
            }
        }
        TextSpanUtil.spanText(contentView, content, true);
        long time = info.commentInfo.commentTime;
        // A zero or negative time is formatted as 0L, so the row always shows some time text.
        if (time > 0)
            timeView.setText(DateUtil.formatTime(time));
        else
            timeView.setText(DateUtil.formatTime(0L));
        final SimpleUserInfo userInfo = info.commentUser;
        // Without a user, the avatar listener is cleared and the name and picture are hidden.
        if (userInfo == null) {
            userPictureView.setOnClickListener(null);
            userPictureView.setVisibility(View.INVISIBLE);
            userNameView.setVisibility(View.INVISIBLE);
            return;
        }
        userPictureView.setVisibility(View.VISIBLE);
        userNameView.setVisibility(View.VISIBLE);
        userPictureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoActivity.start(context, userInfo.userId);
            }
        });
        // Only reached when commentUser is non-null; the visibility was reset to VISIBLE above
        // because recycled rows may have been hidden.
        userNameView.setNameAndLevel(userInfo.nickName, userInfo.level);
        userNameView.requestAuthentication(userInfo.userId, true);
        userPictureView.setPicId(userInfo.picId);
        userPictureView.setUserSex(userInfo.gender);

    }


    /**
     * Constructor used when the view is inflated from XML; it does the same setup as the code-only
     * one.
     */
    public DynamicCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    /**
     * Returns the text as displayed, so copy actions copy the rewritten reply text and not the raw
     * tagged text.
     */
    public String getCommentContent(){
        return contentView.getText().toString();
    }

    private void initViews(Context context) {
        // attachToRoot is true, so the item layout becomes this view's child and the findViewById
        // calls below search it.
        LayoutInflater.from(context).inflate(
                R.layout.listitem_comment, this, true);
        userPictureView = (UserPictureView) findViewById(R.id.userView);
        contentView = (AutoLinkTextView) findViewById(R.id.tvComment);
        timeView = (TextView) findViewById(R.id.tvTime);
        userNameView = (UserNameView) findViewById(R.id.unvUserName);
        commentLayout = (LinearLayout) findViewById(R.id.commentLayout);

        commentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both guards return silently, so a fast double tap or a banned user posts no
                // event.
                if (AppUtil.isFastClick())
                    return;
                if (ClosureManager.getInstance().checkBanned((byte) 1))
                    return;
                // The subscriber gets the comment, the row position, and 5 when viewType is 5,
                // otherwise 1.
                EventUtil.post(new EventFoundViewHairComment(commentInfo, position, viewType == 5 ? 5 : 1));
            }
        });
        commentLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = event.getRawX();
                touchY = event.getRawY();
                // Returning false leaves the event unconsumed, so the click and long-click
                // listeners still fire.
                return false;
            }
        });
        commentLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                PopupList popupList = new PopupList(getContext());
                // Menu items come from PromptUtil.showMenuItemList for the author's id; the raw
                // float coordinates are cut to int.
                popupList.showPopupListWindow(commentLayout, 0, (int) touchX, (int) touchY, PromptUtil.showMenuItemList(commentInfo.commentUser.userId),
                        new PopupList.PopupListListener() {
                            @Override
                            public boolean showPopupList(View adapterView,
                                                         View contextView, int contextPosition) {
                                // Always true, so the popup is shown for every long press.
                                return true;
                            }

                            @Override
                            public void onPopupListClick(View contextView,
                                                         int contextPosition, int position) {
                                // The same index means a different action depending on ownership:
                                // for your own comment 0 is delete and 1 is copy; for others 0 is
                                // copy and 1 is report.
                                if (PromptUtil.isMyComment(commentInfo.commentUser.userId)) {
                                    if (position == 0) {
                                        MessageDialog.showTextDialog(getContext(), "删除评论", "确定删除该评论吗？", new ButtonDialog.ButtonListener() {
                                            @Override
                                            public void ok() {
                                                // This local shadows the viewType field and is taken
                                                // from the row's position: position 4 gives 4, any
                                                // other position gives 2.
                                                int viewType = DynamicCommentItemView.this.position == 4 ? 4 : 2;
                                                DynamicApi.deleteComment(null, (byte) viewType,
                                                        commentInfo.commentInfo.commentId, dataId == 0 ? commentInfo.commentInfo.dataId : dataId, new HttpCallback<Long>() {
                                                            @Override
                                                            public void onAfterUIThread(@Nullable Long data, int code, @Nullable String desc, @Nullable Exception ext) {
                                                                // Code 0 means success; the event then carries the
                                                                // position, 1 or 0 depending on whether position is
                                                                // 4, the resolved data id and the comment id.
                                                                if (code == 0) {
                                                                    ToastManager.showText("删除成功", false);
                                                                    EventCommentDelete eventCommentDelete = new EventCommentDelete(
                                                                            DynamicCommentItemView.this.position, DynamicCommentItemView.this.position == 4 ? 1 : 0, dataId == 0 ? commentInfo.commentInfo.dataId : dataId, commentInfo.commentInfo.commentId);
                                                                    EventUtil.post(eventCommentDelete);
                                                                } else {
                                                                    // Any non-zero code shows the same network-failure
                                                                    // toast.
                                                                    ToastManager.showText("删除评论失败，请检查网络", false);
                                                                }
                                                            }
                                                        });
                                            }

                                            // Cancelling the dialog does nothing.
                                            @Override
                                            public void cancel() {

                                            }
                                        });
                                    } else if (position == 1) {
                                        ClipboardUtil.copy(getCommentContent());
                                        ToastManager.showText("复制成功", false);
                                    }
                                } else {
                                    if (position == 0) {
                                        ClipboardUtil.copy(getCommentContent());
                                        ToastManager.showText("复制成功", false);
                                    } else if (position == 1) {
                                        // Opens the report dialog with the comment id, the author
                                        // id and the constant 52.
                                        MessageDialog.showReportDialog(getContext(), commentInfo.commentInfo.commentId, commentInfo.commentUser.userId, 52);
                                    }
                                }
                            }
                        });
                // Returning true consumes the long press, so lifting the finger does not fire the
                // row click.
                return true;
            }
        });
    }
}
