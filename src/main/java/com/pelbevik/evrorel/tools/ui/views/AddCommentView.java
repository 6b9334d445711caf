/*
 * Renders one comment of a dynamic post as a single line of tappable text made of the commenter's
 * name, an optional reply target and the content. The text is first built as HTML and parsed
 * inside a Callable that is passed to BoltsUtil.excuteInBackground. Each HTML link is then
 * replaced by a CommentSpan that carries the comment's ids, and emoticons are resolved. The
 * continuation puts the result on the text view unless the task failed.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pelbevik.android.entity.input.CommentInfo;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.CommentSpan;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.TextSpanUtil;

import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

/**
 * 评论列表
 */
public class AddCommentView extends LinearLayout {
    /**
     * Kept from initView so the callable can pass it to each CommentSpan it creates.
     */
    private Context context;
    private AutoLinkTextView textView;//评论文本框

    public AddCommentView(Context context) {
        super(context);
        initView(context);
    }

    public AddCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors end here, so textView is set before bindComment can run. The inflated
     * layout must hold an AutoLinkTextView with id tvContent, or the cast fails.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.listitem_found_comment, this, true);
        textView = (AutoLinkTextView) findViewById(R.id.tvContent);
        //为啥出现什么文字一长按，底下长按部分都变灰色
        textView.setLongClickable(false);
        // The medium-small dimension is read in pixels and scaled down, e.g. 30px becomes 27px,
        // then set with COMPLEX_UNIT_PX so it is not scaled a second time.
        float scale = 0.9f;//放大缩小倍数
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.com_textsize_medium_small) * scale);
    }

    /**
     * A null comment leaves the view untouched, so a reused view keeps its previous text. position
     * and dynamicId are only passed through to each CommentSpan.
     */
    public void bindComment(final DynamicCommentInfo dynamicComment, final int position, final long dynamicId) {
        if (dynamicComment != null) {
            BoltsUtil.excuteInBackground(new Callable<SpannableStringBuilder>() {
                @Override
                public SpannableStringBuilder call() throws Exception {
                    //用户昵称和ID
                    String commentUserName = "";
                    // When commentUser is null, the name stays empty and the id stays 0, which
                    // gives a zero-length name link.
                    long commentCreatorId = 0l;
                    if (dynamicComment.commentUser != null) {
                        SimpleUserInfo commentUser = dynamicComment.commentUser;
                        commentUserName = commentUser.getNickName();
                        commentCreatorId = commentUser.userId;
                    }

                    //评论的类型和评论的内容，回复对象昵称
                    String content = "", replyNickName = "";
                    CommentInfo commentInfo = dynamicComment.commentInfo;
                    if (commentInfo == null) {
                        // A missing commentInfo is replaced by a default instance, so the type and
                        // content checks below need no null checks.
                        commentInfo = new CommentInfo();
                    }
                    //被回复的人的ID
                    long replyId = 0;
                    StringBuilder sb = new StringBuilder();
                    // The href 'mName' becomes the URL of this link's URLSpan and is later passed
                    // to its CommentSpan. The name is HTML-escaped, so markup in a nickname shows
                    // as plain text.
                    sb.append("<a style=\"text-decoration:none;\" href='mName' ><font color='#ff30a569'>" + TextUtils.htmlEncode(String.valueOf(commentUserName)) + "</font> </a>");
                    // For example, "<@>42_Bob</@>hello" gives "<@>" at 0 and the id from index 3
                    // up to the underscore at 5, so "42". "</@>" is at 9, so the nickname is "
                    // Bob" and the content is "：hello" from index 13.
                    if (commentInfo.type == 0 && !TextUtils.isEmpty(commentInfo.commentContent) && commentInfo.commentContent.contains("<@>") && commentInfo.commentContent.contains("</@>")) {
                        //评论的类型为文本类型，并且说明了是回复某人，解析评论的“回复谁”和“内容”

                        //下划线
                        int separatorIndex = commentInfo.commentContent.indexOf("_");

                        int lastTagIndex = commentInfo.commentContent.indexOf("</@>");
                        String replyIdStr = commentInfo.commentContent.substring(commentInfo.commentContent.indexOf("<@>") + 3, separatorIndex);
                        // A non-numeric id, or a missing underscore in the substring above, throws
                        // here. That faults the task, and the continuation then leaves the text
                        // unchanged.
                        replyId = Long.parseLong(replyIdStr);
                        replyNickName = " " + commentInfo.commentContent.substring(separatorIndex + 1, lastTagIndex);
                        content = "：" + commentInfo.commentContent.substring(lastTagIndex + 4);
                    } else {
                        //评论内容
                        content = "：" + (commentInfo.commentContent == null ? "" : commentInfo.commentContent);
                    }
                    // The reply segment is added only for a positive parsed id. Plain comments,
                    // and replies with id 0, show just the name and the content.
                    if (replyId > 0l) {
                        sb.append("回复");
                        sb.append("<font><a style=\"text-decoration:none;\" href='toName'><font color='#ff494949'>" + TextUtils.htmlEncode(replyNickName) + "  </a></font>");
                    }
                    // The content is escaped too, so any tags in a comment body stay literal text.
                    sb.append("<font><a style=\"text-decoration:none;\" href='content'><font color='#ff999999'>" + TextUtils.htmlEncode(content) + "  </a></font>");
                    Spanned spanned = Html.fromHtml(sb.toString());
                    //解析@和链接内容（文本和图片）
                    int end = spanned.length();
                    // Link positions are read from this copy because style is about to lose all
                    // its spans.
                    Spannable spannableStr = Spannable.Factory.getInstance().newSpannable(spanned);
                    Object[] urlSpans = spannableStr.getSpans(0, end, URLSpan.class);
                    SpannableStringBuilder style = new SpannableStringBuilder(spanned);
                    style.clearSpans();// should clear old spans
                    // Each HTML link is swapped for a CommentSpan over the same range. The span
                    // gets the link's href, the commenter id and name, the reply id, position,
                    // dynamicId and commentId.
                    for (Object urlSpan : urlSpans) {
                        URLSpan span = (URLSpan) urlSpan;
                        CommentSpan myNoUnderLineSpan = new CommentSpan(span.getURL(), context, commentCreatorId, commentUserName,
                                replyId, position, dynamicId, commentInfo.commentId);
                        int startLink = spannableStr.getSpanStart(span);
                        int endLink = spannableStr.getSpanEnd(span);
                        // INCLUSIVE_EXCLUSIVE lets text inserted at the start of a range join the
                        // span, but not text appended at its end.
                        style.setSpan(myNoUnderLineSpan, startLink, endLink, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    // 找到span标签进行匹配
                    TextSpanUtil.handleEmoticonImg(textView,style);
                    return style;
                }
            }, new Continuation<SpannableStringBuilder, Object>() {
                @Override
                public Object then(Task<SpannableStringBuilder> task) throws Exception {
                    // A faulted task, e.g. one from a malformed reply tag, is dropped and the text
                    // is not changed.
                    if (!task.isFaulted()) {
                        SpannableStringBuilder style = task.getResult();
                        textView.setText(style);
                    }
                    return null;
                }
            });
        }
    }
}
