/*
 * Turns outing-related push messages into saved notice records and Android notifications.
 * shutdown() installs an OutingListener whose callbacks build a NoticeMessage with a numeric type,
 * display text and a JSON extras string, often post EventOutingChanged for the outing, and pass
 * the record to the inherited postNotice; initialize() removes that listener. A rejected join
 * request and every O79 message are instead saved to NoticeMessageDB here and shown directly,
 * unless the news switch is off. When an icon must be fetched first, a BitmapTarget callback later
 * reads the manager's title, content, outingId and url fields, so those fields are set before the
 * load begins.
 */
package com.pelbevik.evrorel.tools.business.managers.comm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.pelbevik.android.ListenerManager;
import com.pelbevik.android.api.O81Command;
import com.pelbevik.android.entity.input.OutingCommentInfo;
import com.pelbevik.android.entity.input.OutingMemberBriefInfo;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.output.outing.O13Req;
import com.pelbevik.android.entity.output.outing.O17Req;
import com.pelbevik.android.entity.output.outing.O21Req;
import com.pelbevik.android.entity.output.outing.O23Req;
import com.pelbevik.android.entity.output.outing.O29Req;
import com.pelbevik.android.entity.output.outing.O33Req;
import com.pelbevik.android.entity.output.outing.O37Req;
import com.pelbevik.android.entity.output.outing.O39Req;
import com.pelbevik.android.entity.output.outing.O43Req;
import com.pelbevik.android.entity.output.outing.O47Req;
import com.pelbevik.android.entity.output.outing.O51Req;
import com.pelbevik.android.entity.output.outing.O63Req;
import com.pelbevik.android.entity.output.outing.O67Req;
import com.pelbevik.android.entity.output.outing.O71Req;
import com.pelbevik.android.entity.output.outing.O75Req;
import com.pelbevik.android.entity.output.outing.O79Req;
import com.pelbevik.android.listener.impl.OutingListener;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.domain.events.EventOutingChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.YouZanWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.outings.OutingDetailActivity;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.MyVibrator;
import com.pelbevik.evrorel.tools.utils.NotificationUtil;
import com.pelbevik.evrorel.tools.utils.RegexpUtil;
import com.pelbevik.evrorel.tools.utils.TopToastUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.youzan.androidsdk.tool.WebUtil;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppContext;
import app.util.MainHandler;

public class OutingNoticeManager2 extends SystemEventManager {

    /**
     * Volatile so a thread reading the instance after getInstance sees it fully built.
     */
    private volatile static OutingNoticeManager2 instance;
    /**
     * Channel id for O79 web notifications. handleOuting79Notice deletes this channel before each
     * notify, and the local channelId variables in the two show methods hide this field.
     */
    private static final String channelId = "ChannalIdOuting";

    /**
     * Every call takes the class lock, so racing first calls still create only one instance.
     */
    public static OutingNoticeManager2 getInstance() {
        synchronized (OutingNoticeManager2.class) {
            if (instance == null) {
                instance = new OutingNoticeManager2();
            }
        }
        return instance;
    }

    private OutingNoticeManager2() {
        // notifyId is inherited. Every notification posted through notificationManager here uses
        // this one id, so a new outing or news notification replaces the one currently shown.
        notifyId = 4;
    }

    @Override
    public void shutdown() {
        // Registers the listener that receives outing push callbacks; initialize() replaces it
        // with null.
        ListenerManager.getInstance().setOutingListener(new OutingListener() {
            @Override
            public void onReceiveOuting79(O79Req req) {
                // O79 messages skip postNotice and are saved and shown by handleOuting79Notice.
                handleOuting79Notice(req);
            }

            @Override
            public void onReceiveOutingManager(O75Req req) {
                // Type 5018 has no JSON extras; a fixed prompt string goes in the extras slot
                // where other handlers put JSON.
                NoticeMessage nm = new NoticeMessage(5018, "活动管理员", "", req.content, 0, req.outingId, 0, "活动管理员给您发了一条消息", req.getTime());
                postNotice(nm);
            }

            @Override
            public void onReceiveOutingResult(O81Command.O81Req req) {

                // Extras carry the review text and the accept action. If a put throws, nothing is
                // posted for this message.
                JSONObject jsonData = new JSONObject();
                try {
                    jsonData.put("text", req.getText());
                    jsonData.put("accept", req.getAction());
                    NoticeMessage nm = new NoticeMessage(5023, "约伴审核通知",
                            req.getOutingName(), req.getContent(), 0, req.getOutingId(), 0, jsonData.toString(), req.getTime());
                    postNotice(nm);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveInviteJoinOuting(O21Req req) {
            }

            @Override
            protected Object clone() throws CloneNotSupportedException {
                return super.clone();
            }

            @Override
            public void onReceiveOutingMemberChange(O23Req req) {
            }

            @Override
            public void onReceiveJoinOutingReq(O13Req req) {
                // A JSONException here is only printed, so the notice is still posted with
                // whatever the JSON holds at that point.
                JSONObject jsonData = new JSONObject();
                try {
                    jsonData.put("orderNum", req.orderNum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Type 5005: the applicant's nickname, userId and picId fill the sender fields.
                NoticeMessage nm = new NoticeMessage(5005, "活动申请", req.userInfo.getNickName(), "申请加入“" + req.outingName + "”活动",
                        req.userInfo.userId, req.outingId, req.userInfo.picId, jsonData.toString(), req.getTime());
                EventUtil.post(new EventOutingChanged(req.outingId));
                postNotice(nm);
            }

            @Override
            public void onReceiveJoinOutingResponse(O17Req req) {
                // accept == 1 posts type 5006 through postNotice and adds the leader phone only
                // when contactPhone is non-empty. Any other value builds a 5006 rejection carrying
                // the reason and the cover id, and shows it at once through handleNoticeMessage.
                // EventOutingChanged follows on both paths.
                if (req.accept == 1) {
                    NoticeMessage nm = new NoticeMessage(5006, "活动通知", req.userInfo.getNickName(),
                            "您报名的“" + req.outingName + "”的活动已通过" + (TextUtils.isEmpty(req.contactPhone) ? "" : "，领队电话 " + req.contactPhone),
                            req.userInfo.userId, req.outingId, req.userInfo.picId, "", req.getTime());
                    postNotice(nm);
                } else {//被拒绝后弹出通知提示
                    NoticeMessage message = new NoticeMessage(5006, req.outingName,req.userInfo.getNickName(),
                            "你参加该活动的报名请求被拒绝，拒绝理由是："+req.text,req.userInfo.userId, req.outingId, req.coverId, "", req.getTime());
                    handleNoticeMessage(message,17);
                }
                EventUtil.post(new EventOutingChanged(req.outingId));
            }

            @Override
            public void onReceiveOutingCancel(O43Req req) {
                OutingMemberBriefInfo memberBriefInfo = req.memberBriefInfo;
                String content = "";
                // type 0 gives notice type 5004 and any other type gives 5003. For type 0 the
                // closing text depends on whether memberBriefInfo.userId equals the current user.
                // The isAllNumber check comes first because parseLong would throw
                // NumberFormatException on a non-numeric id.
                if (req.type == 0) {
                    if (RegexpUtil.isAllNumber(memberBriefInfo.userId) && Long.parseLong(memberBriefInfo.userId) == BusinessConst.getUserId())
                        content = "“" + req.outingName + "”活动由于发布信息不符合要求，现已被关闭。";
                    else
                        content = "您参加的“" + req.outingName + "”活动已关闭。";
                } else {
                    content = "您参加的“" + req.outingName + "”活动已被取消。";
                }
                // The member info is stored as a JSON string inside the extras, together with type
                // and text.
                JSONObject jsonData = new JSONObject();
                try {
                    jsonData.put("memberBriefInfo", JsonUtil.getJsonString(memberBriefInfo));
                    jsonData.put("type", req.type);
                    jsonData.put("text", req.text);
                    NoticeMessage nm = new NoticeMessage(req.type == 0 ? 5004 : 5003, "活动通知", memberBriefInfo.outingAuthor(), content, 0, req.outingId, 0, jsonData.toString(), req.getTime());
                    EventUtil.post(new EventOutingChanged(req.outingId));
                    postNotice(nm);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveMemberExitOuting(O39Req req) {
                // type 1 means the member left (5013). Any other type means the sign-up was
                // withdrawn (5007), and the text changes to match.
                NoticeMessage nm = new NoticeMessage(req.type == 1 ? 5013 : 5007, "活动通知", req.userInfo.getNickName(), (req.type == 1 ? "已退出“" : "已取消报名“") + req.outingName + "”活动",
                        req.userInfo.userId, req.outingId, req.userInfo.picId, "", req.getTime());
                EventUtil.post(new EventOutingChanged(req.outingId));
                postNotice(nm);
            }

            @Override
            public void onReceiveOutingCostEdit(O71Req req) {
                String content = "";
                //SimpleUserInfo编辑者
                SimpleUserInfo fromUser = req.fromUser;
                int messageType = 0;
                // type 0 and type 1 both map to 5012, and type 2 maps to 5011. Any other type
                // leaves messageType at 0, and the guard below drops the message without posting
                // anything.
                if (req.type == 0) {
                    content = "“" + req.outingName + "”结束了，快点来更新费用明细吧~";
                    messageType = 5012;
                } else if (req.type == 1) {
                    content = "您还未更新“" + req.outingName + "”活动的费用明细，将不能在两步路平台发活动！";
                    messageType = 5012;
                } else if (req.type == 2) {
                    content = "您参加的“" + req.outingName + "”活动更新了费用明细，快来看看吧！";
                    messageType = 5011;
                }
                if (messageType > 0) {
                    JSONObject jsonData = new JSONObject();
                    try {
                        jsonData.put("type", req.type);
                        long picId = 0;
                        String nickname = "";
                        // fromUser may be null; the notice then gets picId 0 and an empty
                        // nickname.
                        if (fromUser != null) {
                            picId = fromUser.picId;
                            nickname = fromUser.getNickName();
                        }
                        NoticeMessage nm = new NoticeMessage(messageType, "活动通知", nickname, content, 0, req.outingId, picId, jsonData.toString(), req.getTime());
                        EventUtil.post(new EventOutingChanged(req.outingId));
                        postNotice(nm);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onReceiveOutingDataAlter(O51Req req) {
                // req.content is used unchanged as the notice text, and the outing author from
                // memberBriefInfo becomes the sender name.
                OutingMemberBriefInfo memberBriefInfo = req.memberBriefInfo;
                JSONObject jsonData = new JSONObject();
                try {
                    jsonData.put("memberBriefInfo", JsonUtil.getJsonString(memberBriefInfo));
                    NoticeMessage nm = new NoticeMessage(5010, "活动通知", memberBriefInfo.outingAuthor(), req.content, 0, req.outingId, 0, jsonData.toString(), req.getTime());
                    EventUtil.post(new EventOutingChanged(req.outingId));
                    postNotice(nm);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveOutingJurisdictionAlter(O47Req req) {
                OutingMemberBriefInfo memberBriefInfo = req.memberBriefInfo;
                String content;
                // Roles 6, 4 and 3 each get their own text. Every other role value gets the
                // ordinary-member text. All of them use type 5015.
                if (req.role == 6)
                    content = "您被设为 “" + req.outingName + "”活动的财务";
                else if (req.role == 4)
                    content = "您被设为 “" + req.outingName + "”活动的协作";
                else if (req.role == 3)
                    content = "您被设为 “" + req.outingName + "”活动的留守";
                else
                    content = "您被设为 “" + req.outingName + "”活动的普通成员";
                JSONObject jsonData = new JSONObject();
                try {
                    jsonData.put("memberBriefInfo", JsonUtil.getJsonString(memberBriefInfo));
                    NoticeMessage nm = new NoticeMessage(5015, "活动通知", memberBriefInfo.outingAuthor(), content, 0, req.outingId, 0, jsonData.toString(), req.getTime());
                    EventUtil.post(new EventOutingChanged(req.outingId));
                    postNotice(nm);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveRemovedFromOuting(O29Req req) {
                JSONObject jsonData = new JSONObject();
                try {
                    jsonData.put("memberBriefInfo", JsonUtil.getJsonString(req.memberBriefInfo));
                    // Type 5014 keeps the member info in the extras and names the outing author as
                    // sender.
                    NoticeMessage nm = new NoticeMessage(5014, "活动通知", req.memberBriefInfo.outingAuthor(), "您已被踢除“" + req.outingName + "”活动", 0, req.outingId, 0, jsonData.toString(), req.getTime());
                    EventUtil.post(new EventOutingChanged(req.outingId));
                    postNotice(nm);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveReportCheckResponse(O33Req req) {
                // Only an accepted report (accept == 1) produces a 5008 notice; any other value
                // posts nothing.
                if (req.accept == 1) {
                    NoticeMessage nm = new NoticeMessage(5008, "活动通知", "", "您发布的“" + req.outingName + "”活动报备已通过", 0, req.outingId, 0, "", req.getTime());
                    postNotice(nm);
                }
            }

            @Override
            public void onReceiveOutingInsuranceAuditing(O67Req req) {
                String content;
                // Both outcomes use type 5009, and req.text goes into the extras either way.
                if (req.accept == 1) {
                    content = "“" + req.outingName + "”活动的免费保险申请成功，赶快喊人来参加吧~";
                } else {
                    content = "“" + req.outingName + "”活动的免费保险申请失败，下次再接再厉~";
                }
                JSONObject jsonData = new JSONObject();
                try {
                    jsonData.put("text", req.text);
                    NoticeMessage nm = new NoticeMessage(5009, "活动通知", "", content, 0, req.outingId, 0, jsonData.toString(), req.getTime());
                    EventUtil.post(new EventOutingChanged(req.outingId));
                    postNotice(nm);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveOutingPush(O63Req req) {
                String content;
                // An empty push text falls back to a recruiting message built from the outing
                // name. This handler passes req.picId as the icon, reads req.time directly instead
                // of getTime(), and posts no EventOutingChanged.
                if (TextUtils.isEmpty(req.text))
                    content = "“" + req.outingName + "”活动队员招募中，赶快来参加吧~";
                else
                    content = req.text;
                JSONObject jsonData = new JSONObject();
                try {
                    jsonData.put("sourceType", req.sourceType);
                    NoticeMessage nm = new NoticeMessage(5016, "活动通知", req.outingName, content, 0, req.outingId, req.picId, jsonData.toString(), req.time);
                    postNotice(nm);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveCommentInfo(O37Req req) {
                String content = "";
                String commentText = "";
                OutingCommentInfo commentInfo = req.commentInfo;
                // Type 0 is a comment; any other type is a like, with fixed text and type 5001. A
                // comment counts as a reply only when it contains both <@> and </@>. The reply
                // text is what follows </@> and then the first full-width colon. Example:
                // "<@>u</@>：nice" becomes "：nice" after </@>, then "nice". With no colon, indexOf
                // gives -1 and substring(0) keeps the whole remainder.
                if (commentInfo.commentinfo.type == 0) {
                    if (TextUtils.isEmpty(commentInfo.commentinfo.commentContent) || commentInfo.commentinfo.commentContent.indexOf("<@>") < 0 || commentInfo.commentinfo.commentContent.indexOf("</@>") < 0) {   //发表的评论
                        content = "评论了您的活动“" + req.outingName + "”";
                        commentText = commentInfo.commentinfo.commentContent;
                    } else {   //回复的评论
                        content = "在活动“" + req.outingName + "”中回复了您的评论";
                        String comment = commentInfo.commentinfo.commentContent;
                        int iIndex = comment.indexOf("</@>");
                        comment = comment.substring(iIndex + 4);
                        int iIndex2 = comment.indexOf("：");
                        commentText = comment.substring(iIndex2 + 1);
                    }
                }
                JSONObject jsonData = new JSONObject();
                try {
                    jsonData.put("commentInfo", JsonUtil.getJsonString(commentInfo));
                    jsonData.put("outingName", req.outingName);
                    // Only comments store the composed content line in the extras; likes leave it
                    // out.
                    if (commentInfo.commentinfo.type == 0) {
                        jsonData.put("content", content);
                    }
                    NoticeMessage nm = new NoticeMessage((commentInfo.commentinfo.type == 0 ? 5002 : 5001), "活动通知",
                            commentInfo.commentUser.outingAuthor(), (commentInfo.commentinfo.type == 0) ? commentText : "赞了您的活动“" + req.outingName + "”", 0, req.outingId, 0, jsonData.toString(), req.getTime());
                    EventUtil.post(new EventOutingChanged(req.outingId));
                    // Comment and like notices go to DynamicNoticeManager instead of this
                    // manager's postNotice.
                    DynamicNoticeManager.getInstance().postNotice(nm);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }

    @Override
    public void initialize() {
        // Clears the outing listener that shutdown() installs.
        ListenerManager.getInstance().setOutingListener(null);
    }

    private void handleNoticeMessage(final NoticeMessage notice, int kind) {
        // The outer catch prints failures from saving the notice. The inner catch logs failures
        // while deciding on or posting the notification. Neither rethrows.
        try {
            NoticeMessage saved = NoticeMessageDB.getInstace().createOrUpdateMessage(notice);
            // A null result from createOrUpdateMessage stops all further handling, so nothing is
            // shown.
            if (saved == null) {
                return;
            }
            try {
                // The news switch defaults to on. When it is off, no notification is posted, and a
                // top toast appears only if the app is in the foreground.
                boolean isOpen = SpUtils.getBoolean("KEY_NEWS_SWITCH", true);
                if (!isOpen) {
                    if (AppUtil.isAppForeground()) {
                        TopToastUtils.showToastInfo();
                    }
                    return;
                }

                // The check reads the saved record's icon, while the download URL below is built
                // from the incoming notice's icon. Without an icon the notification is posted
                // right away with no bitmap.
                if (saved.icon > 0) {
                    // the loaded-bitmap callback reads these fields
                    title = notice.title;
                    content = notice.content;
                    outingId = notice.dataId;
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // kind 0 makes the callback show an outing notification. The target
                            // joins pendingTargets until its callback removes it, and the image is
                            // loaded at exactly ImageSize10ofScreen on both sides.
                            BitmapTarget target = new BitmapTarget(0);
                            pendingTargets.add(target);
                            Context context = AppContext.getContext();
                            String url = HttpUrlUtil.getDownloadFileUrl(notice.icon, (byte) 32);
                            int sizeSmall = ImageLoadUtil.ImageSize10ofScreen;
                            ImageLoadUtil.loadBitmapExact(context, url, sizeSmall, sizeSmall, target);
                        }
                    });
                } else {
                    MainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            showOutingNotification(null, notice.title, notice.content, notice.dataId);
                        }
                    });
                }


            } catch (Exception e) {
                LogUtil.e(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared state for pending icon loads. handleNoticeMessage sets title, content and outingId,
     * and handleOuting79Notice sets title, content and url. BitmapTarget reads them only when its
     * bitmap arrives, so it shows the values of the most recent message that set them.
     */
    private String title;
    private long outingId;
    private String url;
    private String content;

    /**
     * Picasso keeps only a weak reference to a Target, so this set holds each BitmapTarget from
     * the start of its load until its callback removes it.
     */
    final Set<Target> pendingTargets = new HashSet<Target>();

    /**
     * Receives the icon bitmap and shows the matching notification on the main handler. kind 0
     * shows the outing detail notification and any other kind shows the news notification, both
     * built from the manager's shared fields.
     */
    class BitmapTarget implements Target {
        private int kind;   // kind=1 为新鲜事

        public BitmapTarget(int kind) {
            super();
            this.kind = kind;
        }

        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (kind == 0) {
                        showOutingNotification(bitmap, title, content, outingId);
                    } else {
                        showNewsNotification(bitmap, title, content, url);
                    }
                    // Removal happens inside the posted runnable, after the notification has been
                    // shown.
                    pendingTargets.remove(BitmapTarget.this);
                }
            });
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            MainHandler.post(new Runnable() {

                @Override
                public void run() {
                    showOutingNotification(null, title, content, outingId);
                }
            });

            // On failure the target is removed right away, before the posted runnable runs.
            pendingTargets.remove(this);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }

    //活动通知
    private void showOutingNotification(Bitmap bitmap, String title, String notificationContent, long outingId) {
        // bitmap may be null, which leaves the layout's image view untouched. Tapping the
        // notification opens OutingDetailActivity for outingId.
        Context context = AppContext.getContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_notify_remoteviews);
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.ivRemote, bitmap);
        }
        remoteViews.setTextViewText(R.id.tvNotifyTitle, title);
        remoteViews.setTextViewText(R.id.tvNotifyContent, notificationContent);
        Intent intentWeb = new Intent(context, OutingDetailActivity.class);
        intentWeb.setClass(context, OutingDetailActivity.class);
        intentWeb.putExtra("EXTRA_OUTING_ID", outingId);
        intentWeb.putExtra("EXTRA_OUTING_SOURCE", 0);
        intentWeb.putExtra(OutingDetailActivity.backToMainExtra,false);
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an Activity.
        intentWeb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every outing
        // notification and replaces its extras, so it carries the most recent outingId.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intentWeb, PendingIntent.FLAG_UPDATE_CURRENT);

        // This local id hides the static channelId field.
        String channelId = "openNitifToOutingDetail";
        NotificationCompat.Builder notificationBuilder = NotificationUtil.createNotificationBuilder(notificationManager, channelId, NotificationManager.IMPORTANCE_DEFAULT);
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationBuilder.setContentIntent(pi);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(notificationContent);
        notificationBuilder.setCustomContentView(remoteViews);

        // Both switches default to true when unset. With ring off no sound is set, and
        // setOnlyAlertOnce keeps updates to a notification that is already showing from alerting
        // again.
        boolean isOpenRing = SpUtils.getBoolean("KEY_RING_SWITCH", true);
        boolean isOpenShake = SpUtils.getBoolean("KEY_SHAKE_SWITCH", true);
        if (isOpenRing) {
            notificationBuilder.setSound(Uri.parse("android.resource://" + AppContext.getContext().getPackageName() + "/2131689473"));
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        } else {
            notificationBuilder.setSound(null);
            notificationBuilder.setOnlyAlertOnce(true);
        }

        Notification notification = notificationBuilder.build();
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (notificationManager != null) {
            notificationManager.notify(notifyId, notification);
        }
        // Vibration runs directly for 1000 ms after posting, not through the notification
        // defaults.
        if (isOpenShake) {//震动
            MyVibrator.getInstance().vibrate(1000);
        }
    }

    /**
     * Types 1, 2 and 3 use the app name as title (5019, 5020, 5021). Any other type uses the
     * outing name as title and the cover id as icon (5022). Type 1 and the 5022 branch also post
     * EventOutingChanged. Example: type 4 gives 5022 and the icon notification below. Type 5 also
     * gives 5022 but fails the type == 4 test, so it gets the plain web notification.
     */
    private void handleOuting79Notice(O79Req req) {
        int messageType = 0;
        long icon = 0;
        title = "";
        if (req.type == 1) {
            messageType = 5019;
            title = AppContext.getContext().getResources().getString(R.string.app_names);
            EventUtil.post(new EventOutingChanged(req.outingId));
        } else if (req.type == 2) {
            messageType = 5020;
            title = AppContext.getContext().getResources().getString(R.string.app_names);
        } else if (req.type == 3) {
            messageType = 5021;
            title = AppContext.getContext().getResources().getString(R.string.app_names);
        } else {
            messageType = 5022;
            title = req.outingName;
            icon = req.coverId;
            EventUtil.post(new EventOutingChanged(req.outingId));
        }
        // url and content join title in the shared fields that a kind-1 BitmapTarget reads when
        // the icon arrives.
        url = req.url;
        content = req.content;
        // outingId fills both the fifth and sixth arguments. req.url goes in the extras slot,
        // which the icon path reads back as extendJsonString.
        NoticeMessage nm = new NoticeMessage(messageType, title, req.outingName, req.content, req.outingId, req.outingId, icon, req.url, req.getTime());
        try {
            NoticeMessage saved = NoticeMessageDB.getInstace().createOrUpdateMessage(nm);
            // A null save result ends handling before the news switch is checked.
            if (saved == null) {
                return;
            }
            try {
                boolean isOpen = SpUtils.getBoolean("KEY_NEWS_SWITCH", true);
                if (!isOpen) {
                    if (AppUtil.isAppForeground()) {
                        TopToastUtils.showToastInfo();
                    }
                    return;
                }
                // Type 4 passes the saved icon id, title, content and URL to IconLoadTask. Every
                // other type builds a web intent now: YouZanWebviewActivity for pages WebUtil
                // recognises, CommonWebviewActivity otherwise.
                if (req.type == 4) {
                    postIconNotification(saved.icon, saved.title, saved.content, saved.extendJsonString);
                } else {
                    Intent intentWeb = new Intent();
                    if (WebUtil.isYouzanPage(url)) {
                        intentWeb.setClass(AppContext.getContext(), YouZanWebviewActivity.class);
                        intentWeb.putExtra("EXTRA_WEB_URL_STRING", url);
                    } else {
                        intentWeb.setClass(AppContext.getContext(), CommonWebviewActivity.class);
                        intentWeb.putExtra(CommonWebviewActivity.EXTRA_WEB_URL, url);
                    }
                    intentWeb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent pi = PendingIntent.getActivity(AppContext.getContext(), 0, intentWeb, PendingIntent.FLAG_UPDATE_CURRENT);
                    // The static channel is deleted, then passed to notifyNotification with this
                    // manager's notifyId. Ring and shake switches default to true.
                    NotificationUtil.deleteNotificationChannel(channelId);
                    NotificationUtil.notifyNotification(title, System.currentTimeMillis(), title, content, false, SpUtils.getBoolean("KEY_RING_SWITCH", true), SpUtils.getBoolean("KEY_SHAKE_SWITCH", true), pi, notifyId, channelId);
                }
            } catch (Exception e) {
                LogUtil.e(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 需要加载图标的通知
    private void postIconNotification(final long outingId, final String title, final String content, final String url) {
        // IconLoadTask gets this manager so its target and fallback can reach pendingTargets and
        // showNewsNotification.
        MainHandler.post(new IconLoadTask(this, outingId, title, content, url));
    }

    /**
     * Package-private so FallbackNotifyTask and the kind-1 target path can call it. It matches
     * showOutingNotification, except that tapping opens the URL in YouZanWebviewActivity or
     * CommonWebviewActivity, and it posts on channel openNitifNews.
     */
    void showNewsNotification(Bitmap bitmap, String title, String content, String url) {
        Context context = AppContext.getContext();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_notify_remoteviews);
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(R.id.ivRemote, bitmap);
        }
        remoteViews.setTextViewText(R.id.tvNotifyTitle, title);
        remoteViews.setTextViewText(R.id.tvNotifyContent, content);
        Intent intentWeb = new Intent();
        if (WebUtil.isYouzanPage(url)) {
            intentWeb.setClass(context, YouZanWebviewActivity.class);
            intentWeb.putExtra("EXTRA_WEB_URL_STRING", url);
        } else {
            intentWeb.setClass(context, CommonWebviewActivity.class);
            intentWeb.putExtra(CommonWebviewActivity.EXTRA_WEB_URL, url);
        }
        intentWeb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(context, 0, intentWeb, PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = "openNitifNews";
        NotificationCompat.Builder notificationBuilder = NotificationUtil.createNotificationBuilder(notificationManager, channelId, NotificationManager.IMPORTANCE_DEFAULT);
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationBuilder.setContentIntent(pi);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(content);
        notificationBuilder.setCustomContentView(remoteViews);

        boolean isOpenRing = SpUtils.getBoolean("KEY_RING_SWITCH", true);
        boolean isOpenShake = SpUtils.getBoolean("KEY_SHAKE_SWITCH", true);
        // Both switches on gives DEFAULT_ALL, ring only gives DEFAULT_SOUND, shake only gives
        // DEFAULT_VIBRATE, and both off sets no defaults.
        if (isOpenRing && isOpenShake) {
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        } else {
            if (isOpenRing) {
                notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
            } else if (isOpenShake) {
                notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
            }
        }

        Notification notification = notificationBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (notificationManager != null) {
            notificationManager.notify(notifyId, notification);
        }
    }



}
