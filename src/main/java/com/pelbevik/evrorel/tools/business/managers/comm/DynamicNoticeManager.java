/*
 * Turns dynamic-feed events from the ListenerManager into NoticeMessage objects and hands each one
 * to postNotice. shutdown installs an anonymous DynamicListener with three handlers (comments and
 * likes, position pictures, and admiring messages), and initialize clears that listener. Notices
 * therefore flow only while the listener installed by shutdown is in place. Each handler packs its
 * event-specific extras into a JSON string that travels inside the notice, along with the sender,
 * the ids and the time. getInstance creates the single instance lazily under a class-level lock.
 */
package com.pelbevik.evrorel.tools.business.managers.comm;

import android.text.TextUtils;

import com.pelbevik.android.ListenerManager;
import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo;
import com.pelbevik.android.entity.output.D13Req;
import com.pelbevik.android.entity.output.D15Req;
import com.pelbevik.android.entity.output.D17Req;
import com.pelbevik.android.listener.impl.DynamicListener;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import app.util.AppContext;
import app.util.StringFormatUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态
 */
public class DynamicNoticeManager extends SystemEventManager {
    private static volatile DynamicNoticeManager instance = null;

    private DynamicNoticeManager() {
        notifyId = 8;
    }

    public static DynamicNoticeManager getInstance() {
        // Creation and return both happen under the lock, so concurrent first calls still yield
        // one instance. The lock is taken on every call, not only the first.
        synchronized (OutingNoticeManager2.class) {
            if (instance == null) instance = new DynamicNoticeManager();
            return instance;
        }
    }

    @Override
    public void initialize() {
        // Removes the dynamic listener, so this manager posts no notices until shutdown installs
        // one again.
        ListenerManager.getInstance().setDynamicListener(null);
    }

    @Override
    public void shutdown() {
        // Each of the three callbacks builds a NoticeMessage and passes it to postNotice. A
        // JSONException while building the extras drops that event after printing the stack trace.
        ListenerManager.getInstance().setDynamicListener(new DynamicListener() {
            @Override
            public void onReceiveCommentMsg(D13Req req) {
                DynamicCommentInfo dynamicCommentInfo = req.info;
                String content = "";
                String title = "";
                // type 0 marks a comment. Any other type is treated as a like, handled further
                // down, and leaves title empty.
                if (dynamicCommentInfo.commentInfo.type == 0) {
                    // A comment that contains both the <@> and </@> tags is a reply naming a user.
                    // An empty comment, or one missing either tag, is posted as a plain comment.
                    if (!TextUtils.isEmpty(dynamicCommentInfo.commentInfo.commentContent)
                            && dynamicCommentInfo.commentInfo.commentContent.contains("<@>")
                            && dynamicCommentInfo.commentInfo.commentContent.contains("</@>")) {
                        // The id is the text between <@> and the first underscore. For example,
                        // "<@>123_Bob</@>：hi" yields "123", which is then parsed to a long.
                        String name = dynamicCommentInfo.commentInfo.commentContent.substring(dynamicCommentInfo.commentInfo.commentContent.indexOf("<@>") + 3, dynamicCommentInfo.commentInfo.commentContent.indexOf("_"));
                        long userId = StringFormatUtil.stringToLong(name);
                        // When the named user is the logged-in user, the title says someone
                        // replied to their comment; otherwise it uses the ordinary commented-on
                        // wording. In both cases businessType 2 and 0 pick fixed texts, and any
                        // other value embeds the post title.
                        if (userId == AuthManager.getInstance().getUserId()) {
                            if (dynamicCommentInfo.commentInfo.businessType == 2) {
                                title = "在位置图片（视频）中回复了你的评论";
                            } else if (dynamicCommentInfo.commentInfo.businessType == 0) {
                                title = "在动态中回复了你的评论";
                            } else {
                                title = "在帖子“" + dynamicCommentInfo.title + "”回复了你的评论";
                            }
                        } else {
                            if (dynamicCommentInfo.commentInfo.businessType == 2) {
                                title = "评论了你的位置图片（视频）";
                            } else if (dynamicCommentInfo.commentInfo.businessType == 0) {
                                title = "评论了你的动态";
                            } else {
                                title = "评论了你的帖子“" + dynamicCommentInfo.title + "”";
                            }
                        }

                        // The shown content is whatever follows the first full-width colon after
                        // </@>. For "<@>123_Bob</@>：hi", singleStr is "：hi", the colon sits at
                        // index 0 and content becomes "hi". With no colon, indexOf gives -1 and
                        // the whole tail is kept.
                        int place = dynamicCommentInfo.commentInfo.commentContent.indexOf("</@>");// 回复
                        String regex = "：";
                        String singleStr = dynamicCommentInfo.commentInfo.commentContent.substring((place + 4));
                        int id = singleStr.indexOf("：");
                        content = singleStr.substring(id + regex.length());
                    } else {
                        if (dynamicCommentInfo.commentInfo.businessType == 2) {
                            title = "评论了你的位置图片（视频）";
                        } else if (dynamicCommentInfo.commentInfo.businessType == 0) {
                            title = "评论了你的动态";
                        } else {
                            title = "评论了你的帖子“" + dynamicCommentInfo.title + "”";
                        }
                        content = dynamicCommentInfo.commentInfo.commentContent;// 评论
                    }
                }
                // For likes, content is replaced by a liked-your text chosen by the same
                // businessType rule, while title stays empty.
                if (dynamicCommentInfo.commentInfo.type != 0) {
                    if (dynamicCommentInfo.commentInfo.businessType == 2) {
                        content = "赞了你的位置图片（视频）";
                    } else if (dynamicCommentInfo.commentInfo.businessType == 0) {
                        content = "赞了你的动态";
                    } else {
                        content = "赞了你的帖子“" + dynamicCommentInfo.title + "”";
                    }
                }

                JSONObject json = new JSONObject();
                try {
                    // The whole comment info is serialized into the extras. Only comments also
                    // carry the computed title under "content".
                    json.put("commentInfo", JsonUtil.getJsonString(dynamicCommentInfo));
                    if (dynamicCommentInfo.commentInfo.type == 0) {
                        json.put("content", title);
                    }
                    // An empty post title is stored as the fixed picture label.
                    json.put("title", TextUtils.isEmpty(dynamicCommentInfo.title) ? "图片" : dynamicCommentInfo.title);
                    String stringE = json.toString();
                    // The notice code follows type and businessType. Comments map 2→6004, 0→6002
                    // and anything else→7002; likes map 2→6003, 0→6001 and anything else→7001. The
                    // sender is the commenting user, and the dynamic id from the request becomes
                    // the target id.
                    NoticeMessage noticeMessage = new NoticeMessage(
                            dynamicCommentInfo.commentInfo.type == 0 ?
                                    dynamicCommentInfo.commentInfo.businessType == 2 ? 6004 : dynamicCommentInfo.commentInfo.businessType == 0 ?
                                            6002 : 7002
                                    : dynamicCommentInfo.commentInfo.businessType == 2 ? 6003 : dynamicCommentInfo.commentInfo.businessType == 0 ?
                                    6001 : 7001,
                            "动态通知",
                            dynamicCommentInfo.commentUser.getNickName(),
                            content,
                            dynamicCommentInfo.commentUser.userId,
                            req.dynamicId,
                            dynamicCommentInfo.commentUser.picId,
                            stringE,
                            req.getTime());
                    postNotice(noticeMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivePositionPic(D15Req req) {
                JSONObject json = new JSONObject();
                try {
                    // Position-picture notices carry only choDate in their extras. They use the
                    // app name as the heading, an empty sender name and user id 0, with the
                    // picture and file ids taken from the request.
                    json.put("choDate", req.getChoDate());
                    String stringE = json.toString();
                    NoticeMessage noticeMessage = new NoticeMessage(
                            6005,
                            AppContext.getContext().getResources().getString(R.string.app_names),
                            "",
                            req.getMsgContent(),
                            0,
                            req.getMyPicId(),
                            req.getFileId(),
                            stringE,
                            req.getTime());
                    postNotice(noticeMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceuveAdmiringMseeage(D17Req req) {
                JSONObject json = new JSONObject();
                try {
                    // Admiring notices use code 6006 and store the title and money in the extras.
                    // Sender fields come from the request's user info, and the article id is the
                    // target.
                    json.put("title", req.getTitle());
                    json.put("money", req.getMoney());
                    String stringE = json.toString();
                    NoticeMessage noticeMessage = new NoticeMessage(
                            6006,
                            "动态通知",
                            req.getUserInfo().getNickName(),
                            req.getContent(),
                            req.getUserInfo().userId,
                            req.getArticleId(),
                            req.getUserInfo().picId,
                            stringE,
                            req.getTime());
                    postNotice(noticeMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
