/*
 * Shows a praise button, browse count, comment count and a comment preview for one feed item,
 * which is either a DynamicInfo (setData or setDataWithSourceType) or an ArticleFoundInfo
 * (setArticleInfo). The setDisplayMode methods all funnel into setDisplayModeFull, which sets the
 * type labels and chooses between the praise button and the nickname. The source field, set by the
 * binders, steers later behaviour: source 3 makes the article id the target, and DETAIL_MODE hides
 * the comment list. Tapping praise updates the button at once and sends the praise through
 * DynamicApi. PraiseResponseListener then writes the server count and the current user into the
 * bound model, rebinds, and posts EventDynamicPraiseCommentChanged; on failure it rebinds the
 * unchanged model. Tapping comment opens DynamicDetailActivity in DETAIL_MODE, and otherwise posts
 * EventFoundViewHairComment after login and ban checks.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.ArticleFoundInfo;
import com.pelbevik.android.entity.input.CommentInfo;
import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicCommentInfo;
import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.domain.events.EventDynamicPraiseCommentChanged;
import com.pelbevik.evrorel.domain.events.EventFoundViewHairComment;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.ClosureManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.DynamicApi;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.DynamicDetailActivity;
import com.pelbevik.evrorel.tools.ui.views.dynamic.base.DynamicTypeAndHighQuality;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import app.toast.ToastManager;
import app.util.MainHandler;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PraiseAndCommentView extends LinearLayout implements View.OnClickListener {
    /**
     * Prefix of the praise button's tag; the item id is appended, so id 42 gives
     * dynamic_praise_iv42.
     */
    public static final String TAG_PRAISE_ICON = "dynamic_praise_iv";
    public static final String TAG_PRAISE_TEXT = "dynamic_praise_tv";
    public static final String TAG_PRAISE_PEOPLE = "dynamic_praise_people";

    private TextView tvBrowseNum;
    private PraiseLabelView btnPraise;
    private DynamicTypeAndHighQuality lyTypeAndHighQuality;
    private LinearLayout lyPraiseAndShare;
    private TextView btnComment;
    private CommentView llComment;
    private TextView tvNewsNickname;
    /**
     * Bound dynamic item, set to null by setData(null); while null, the praise click, and the
     * comment click outside DETAIL_MODE, show a toast and return unless source is 3.
     */
    DynamicInfo dynamicInfo;
    Context hostContext;
    /**
     * Bound article, set only by setArticleInfo with a non-null argument; setData does not clear
     * it, and onClick sends an article praise whenever it is non-null and state is not 2.
     */
    ArticleFoundInfo articleInfo;
    /**
     * Caller-supplied origin code: 3 routes ids and comment binding to the article, DETAIL_MODE
     * hides the comment list, and 0 changes how PraiseResponseListener records a dynamic praise.
     */
    int source = 0;
    /**
     * Article praise state: 2 shows the button checked and blocks another article praise; a
     * successful reply sets 2, a failed one sets 1.
     */
    int state = 0;

    /**
     * Cached from zanUsers on each praise bind.
     */
    private SimpleUserInfo[] praiseUser;
    /**
     * Comments of the last bound item; the task posted by setCommentContent reads this field when
     * it runs, not when it is posted, so a later bind replaces what it shows.
     */
    private DynamicCommentInfo[] comments;
    public static final int DETAIL_MODE = 5;

    public PraiseAndCommentView(Context context) {
        this(context, null);
    }

    public PraiseAndCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Used for string lookup, and cast to BaseActivity by the praise reply handler to dismiss
        // the loading indicator, so the host context must be a BaseActivity.
        this.hostContext = context;
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true makes the layout's children children of this view, so
        // the findViewById calls below resolve; only the praise and comment buttons get this view
        // as their click listener.
        LayoutInflater.from(context).inflate(R.layout.view_praise_comment, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.com_padding_small);
        this.setPadding(padding, 0, padding, 0);
        this.tvBrowseNum = ((TextView) findViewById(R.id.tvBrowseNum));
        this.btnPraise = ((PraiseLabelView) findViewById(R.id.btnPraise));
        btnPraise.setOnClickListener(this);
        this.lyTypeAndHighQuality = ((DynamicTypeAndHighQuality) findViewById(R.id.lyTypeAndHighQuality));
        this.lyPraiseAndShare = ((LinearLayout) findViewById(R.id.lyPraiseAndShare));
        this.btnComment = ((TextView) findViewById(R.id.btnComment));
        btnComment.setOnClickListener(this);
        this.llComment = ((CommentView) findViewById(R.id.llComment));
        this.tvNewsNickname = ((TextView) findViewById(R.id.tvNewsNickname));
    }

    /**
     * 带来源的数据设置
     *
     * @param dynamicInfo
     * @param source
     */
    public void setDataWithSourceType(DynamicInfo dynamicInfo, int source) {
        // Source is stored before setData because bindDynamicComments reads it to decide whether
        // DETAIL_MODE hides the comment list.
        this.source = source;
        setData(dynamicInfo);
    }

    public void setDisplayMode(int sourceType, int localType, int highQuality) {
        // Passing -1 as the sub type means the video branch in setDisplayModeFull, which needs sub
        // type 0, never runs from here.
        setDisplayModeWithFlags(sourceType, localType, -1, highQuality);
    }

    public void setDisplayModeWithFlags(int sourceType, int localType, int localSubType, int highQuality) {
        setDisplayModeEx(sourceType, localType, localSubType, highQuality, false);
    }

    public void setDisplayModeEx(int sourceType, int localType, int localSubType, int highQuality, boolean isWonderful) {
        setDisplayModeFull(sourceType, localType, localSubType, highQuality, isWonderful, false);
    }

    /**
     * Example: (2, 13, -1, 1, false, false) sets type label 13/-1, marks the item high quality,
     * shows the type label because the source type is 2, and hides the praise button in favour of
     * the nickname. isVideo reaches the label only when the local type is 3 and the sub type is 0.
     */
    public void setDisplayModeFull(int sourceType, int localType, int localSubType, int highQuality, boolean isWonderful, boolean isVideo) {
        boolean isShowLabel = false;
        if (localType == 3 && localSubType == 0) {//设置视频标签
            lyTypeAndHighQuality.setIsVideo(isVideo);
        }
        lyTypeAndHighQuality.setTypeLabel(localType, localSubType);
        lyTypeAndHighQuality.setWonderfulLabel(highQuality == 1, isWonderful);
        if (sourceType == 2 || sourceType == DETAIL_MODE) {
            isShowLabel = true;
        }
        setIsHomeList(isShowLabel);
        if (localType == 13) {//不显示点赞按钮，显示昵称
            btnPraise.setVisibility(GONE);
            tvNewsNickname.setVisibility(VISIBLE);
        } else {
            btnPraise.setVisibility(VISIBLE);
            tvNewsNickname.setVisibility(GONE);
        }
    }

    public void setIsHomeList(boolean isTip) {
        lyTypeAndHighQuality.setTypeVisible(isTip);
    }

    /**
     * Fills the counters with raw numbers and disables the comment button; it hides praise and the
     * comment preview but leaves the nickname's visibility as setDisplayModeFull set it.
     */
    public void bindPlaceholder(String githubName, int actQty, int dynamicQty) {
        btnPraise.setVisibility(GONE);
        llComment.setVisibility(GONE);
        tvNewsNickname.setText(githubName);
        tvBrowseNum.setText(actQty + "");
        btnComment.setText(dynamicQty + "");
        btnComment.setEnabled(false);
    }

    public void setNewsNickname(String githubName) {
        tvNewsNickname.setText(githubName);
    }

    /**
     * Source is updated even for a null article; in that case only the comment preview is hidden,
     * and earlier praise state and visibility stay as they were.
     */
    public void setArticleInfo(ArticleFoundInfo articleInfo, int state, int source) {
        this.source = source;
        if (articleInfo != null) {
            this.articleInfo = articleInfo;
            this.state = state;
            this.setVisibility(View.VISIBLE);
            bindArticlePraise(articleInfo, state, false);
            bindArticleComments(articleInfo);
        } else {
            llComment.setVisibility(GONE);
        }
    }

    public void setData(final DynamicInfo mDynamicInfo) {
        if (mDynamicInfo != null) {
            this.setVisibility(View.VISIBLE);
            btnComment.setVisibility(VISIBLE);
            lyPraiseAndShare.setVisibility(VISIBLE);
            llComment.setVisibility(View.VISIBLE);

            // bindDynamicPraise dereferences extInfo, so a null extInfo resets only the check
            // state. The dynamicInfo field always takes the new item.
            this.dynamicInfo = mDynamicInfo;
            if (mDynamicInfo.extInfo != null) {
                bindDynamicPraise(mDynamicInfo, false);
            } else {
                bindDynamicPraise(null, false);
            }
            bindDynamicComments(mDynamicInfo);
        } else {
            // Clearing the reference lets onClick detect an unpublished item; articleInfo is left
            // as it was.
            dynamicInfo = null;
            btnPraise.setMIsChecked(false);
            btnComment.setVisibility(GONE);
            lyPraiseAndShare.setVisibility(GONE);
            llComment.setVisibility(GONE);
        }
    }

    /**
     * Unlike the dynamic path, both the browse and praise counts go through StringUtils
     * formatting; a zero browse count shows empty text. Every call in this class passes false for
     * praiseAnim, so these rebinds never animate.
     */
    private void bindArticlePraise(ArticleFoundInfo article, int praise, Boolean praiseAnim) {
        if (article == null) {
            btnPraise.setMIsChecked(false);
            return;
        }
        this.praiseUser = article.zanUsers;
        tvBrowseNum.setText(article.browseNum > 0 ? StringUtils.getFormatValueUnitWanRoundUp(article.browseNum, 1) : "");
        btnPraise.setTag(TAG_PRAISE_ICON + article.id);
        btnPraise.setMTextContent(StringUtils.getFormatValueUnitWanRoundUp(article.praiseNum,1));
        // Only state 2 counts as praised; any other value, including 0 and 1, shows the button
        // unchecked.
        if (praise == 2)
            btnPraise.setMIsChecked(true);
        else
            btnPraise.setMIsChecked(false);
        if (praiseAnim)
            btnPraise.startPraiseAnimation();
    }

    /**
     * Tags the comment button and preview with the article id, e.g. dynamic_comment_tv42. A null
     * comments array hides the preview; a non-null one schedules setCommentContent, which hides it
     * again if the array is empty. A comment count of 0 leaves the button text empty.
     */
    private void bindArticleComments(ArticleFoundInfo article) {
        if (article == null) {
            llComment.setVisibility(View.GONE);
            return;
        }
        if (article != null) {
            btnComment.setTag("dynamic_comment_tv" + article.id);
            llComment.setTag("dynamic_comment_ll" + article.id);
            comments = article.comments;
            if (comments != null) {
                llComment.setVisibility(View.VISIBLE);
                setCommentContent(article.commentNum);
            } else {
                llComment.setVisibility(View.GONE);
            }

            btnComment.setText(article.commentNum > 0 ? StringUtils.getFormatValueUnitWanRoundUp(article.commentNum, 1) + "" : "");
        }
    }


    /**
     * A non-null item must carry extInfo and baseInfo, because both are read without checks;
     * setData passes null here when extInfo is null. The praise count is shown raw, e.g. 12000
     * stays 12000, whereas the article path formats it through StringUtils.
     */
    private void bindDynamicPraise(final DynamicInfo dynamicInfo, Boolean praiseAnim) {
        if (dynamicInfo == null) {
            btnPraise.setMIsChecked(false);
        } else {
            this.praiseUser = dynamicInfo.zanUsers;
            tvBrowseNum.setText(dynamicInfo.extInfo.viewNum > 0 ? StringUtils.getFormatValueUnitWanRoundUp(dynamicInfo.extInfo.viewNum, 1) : "");
            btnPraise.setTag(TAG_PRAISE_ICON + dynamicInfo.baseInfo.dynamicId);
            btnPraise.setMTextContent(dynamicInfo.extInfo.zanNum + "");
            if (dynamicInfo.extInfo.isZan == 1)
                btnPraise.setMIsChecked(true);
            else
                btnPraise.setMIsChecked(false);
            if (praiseAnim)
                btnPraise.startPraiseAnimation();
        }
    }

    /**
     * 设置评论内容
     *
     * @param numCommentZan
     */
    public void setCommentContent(final int numCommentZan) {
        // Posting defers the work through MainHandler, so the comments and source fields are read
        // when the task runs. The array is wrapped by Arrays.asList while holding its lock, and an
        // empty array hides the preview. The target id is the article id when source is 3 and the
        // dynamic id otherwise.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<DynamicCommentInfo> commentList = null;
                if (comments != null) {
                    synchronized (comments) {
                        commentList = Arrays.asList(comments);
                    }
                }
                if (commentList != null && commentList.size() > 0) {
                    llComment.bindComments(commentList, source, source == 3 ? articleInfo.id : dynamicInfo.baseInfo.dynamicId, numCommentZan);
                } else {
                    llComment.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * When extInfo is null nothing is changed here, so the tags, preview and count text keep
     * whatever an earlier bind set. In DETAIL_MODE the preview stays hidden, but the count on the
     * button is still set.
     */
    private void bindDynamicComments(DynamicInfo dynamicInfo) {
        if (dynamicInfo == null) {
            llComment.setVisibility(View.GONE);
            return;
        }

        if (dynamicInfo.extInfo != null) {
            btnComment.setTag("dynamic_comment_tv" + dynamicInfo.baseInfo.dynamicId);
            llComment.setTag("dynamic_comment_ll" + dynamicInfo.baseInfo.dynamicId);
            comments = dynamicInfo.comments;
            if (comments != null) {
                //如果是详情，不显示评论列表，但是显示评论数量
                if (source == DETAIL_MODE) {
                    llComment.setVisibility(View.GONE);
                } else {
                    llComment.setVisibility(View.VISIBLE);
                    setCommentContent(dynamicInfo.extInfo.commentNum);
                }
            } else {
                llComment.setVisibility(View.GONE);
            }

            // The comment count is shown raw here, and a count of 0 shows empty text; the article
            // path formats it instead.
            btnComment.setText(dynamicInfo.extInfo.commentNum > 0 ? dynamicInfo.extInfo.commentNum + "" : "");

        }
    }

    @Override
    public void onClick(View v) {
        int btnId = v.getId();
        // In DETAIL_MODE the tap opens DynamicDetailActivity with the bound item, with no login,
        // ban or null check here.
        if (btnId == R.id.btnComment) {//发表评论
            if (source == DETAIL_MODE) {
                DynamicDetailActivity.startFromViewWithInfo(v, dynamicInfo, source, true);
            } else {
                // Source 3 binds articles, so a null dynamicInfo counts as an unpublished item
                // only for other sources.
                if (dynamicInfo == null && source != 3) {//说明动态还没有发布
                    ToastManager.showText("未发布的动态不能评论，请稍候再试", false);
                    return;
                }
                if (AuthManager.getInstance().checkLogin(getContext())) {
                    // checkBanned receives type 1 here; a true result ends the tap with no further
                    // feedback from this view.
                    if (ClosureManager.getInstance().checkBanned((byte) 1)) {
                        return;
                    }
                    long dynamicId = 0;
                    if (source == 3)
                        dynamicId = articleInfo.id;
                    else
                        dynamicId = dynamicInfo.baseInfo.dynamicId;
                    // The event carries the chosen id, a 0, and the source in two slots; this view
                    // posts it and does nothing more.
                    EventUtil.post(new EventFoundViewHairComment(dynamicId, 0, source, source));
                }
            }
        } else if (btnId == R.id.btnPraise) {//点赞
            // Praise applies the same unpublished check as comment, then requires login and a
            // usable network, with a toast when the network is down.
            if (dynamicInfo == null && source != 3) {//说明动态还没有发布
                ToastManager.showText("未发布的动态不能点赞，请稍候再试", false);
                return;
            }
            if (AuthManager.getInstance().checkLogin(getContext())) {
                if (NetworkUtils.isUseable()) {
                    // A dynamic is sent only when not already praised (isZan is not 1), and an
                    // article only when state is not 2; if both are bound, one tap sends both.
                    if (dynamicInfo != null && dynamicInfo.extInfo != null && dynamicInfo.baseInfo != null) {
                        if (dynamicInfo.extInfo.isZan != 1) {
                            sendPraise(dynamicInfo.baseInfo.dynamicId, (byte) 0);
                        }
                    }
                    if (articleInfo != null)
                        if (state != 2) {
                            sendPraise(articleInfo.id, (byte) 1);
                        }
                } else {
                    ToastManager.showText(hostContext.getString(R.string.network_connection_failure), false);
                }
            }
        }

    }

    /**
     * Updates the button before any reply: a dynamic with zanNum 9 shows 10, checked and
     * animating. The praise goes out as a CommentInfo with type 1, empty text and the praise type,
     * and the listener then corrects or reverts this display.
     */
    private void sendPraise(long id, final byte praiseType) {
        if (praiseType == 0 && dynamicInfo != null && dynamicInfo.extInfo != null) {
            btnPraise.setMTextContent((dynamicInfo.extInfo.zanNum + 1) + "");
            btnPraise.setMIsChecked(true);
            btnPraise.startPraiseAnimation();
        } else if (articleInfo != null) {
            btnPraise.setMTextContent(StringUtils.getFormatValueUnitWanRoundUp((articleInfo.praiseNum + 1),1));
            btnPraise.setMIsChecked(true);
            btnPraise.startPraiseAnimation();
        }
        DynamicApi.sendCommentBySocket(id, new CommentInfo((byte) 1, "", praiseType), new PraiseResponseListener(this, id, praiseType));
    }

    /**
     * Static nested class that keeps a strong reference to the view, plus the target id and praise
     * type (0 for dynamic, 1 for article), so the reply is applied to the matching model.
     */
    static class PraiseResponseListener implements OnResultTListener {
        final PraiseAndCommentView owner;
        final long id;
        final byte praiseType;

        PraiseResponseListener(PraiseAndCommentView owner, long id, byte praiseType) {
            this.owner = owner;
            this.id = id;
            this.praiseType = praiseType;
        }

        @Override
        public void onResponse(short t, int resultCode, String resultDesc, final Object addPriseNum) {
            if (resultCode == 0 || resultCode == 12003) {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The payload is read as an Object array whose first element is the new
                        // praise count as an Integer.
                        Object[] zanList = (Object[]) addPriseNum;
                        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
                        if (praiseType == 0 && owner.dynamicInfo != null && owner.dynamicInfo.extInfo != null) {
                            int mPraiseNum = (int) zanList[0];
                            // A non-positive count is raised to 1, e.g. a reply of 0 stores 1.
                            owner.dynamicInfo.extInfo.zanNum = mPraiseNum > 0 ? mPraiseNum : 1;
                            owner.dynamicInfo.extInfo.isZan = 1;
                            SimpleUserInfo[] praiseUser = owner.dynamicInfo.zanUsers;
                            SimpleUserInfo su = new SimpleUserInfo(authInfo.userId, authInfo.getNikeName(), authInfo.picId);
                            List<SimpleUserInfo> mUsers = new ArrayList<>();
                            if (praiseUser != null) {
                                Collections.addAll(mUsers, praiseUser);
                            }
                            // With source 0 the current user is not added to the praise list, and
                            // the event's last flag is true instead of false.
                            if (owner.source != 0) {
                                mUsers.add(0, su);
                            }
                            owner.dynamicInfo.zanUsers = mUsers.toArray(new SimpleUserInfo[mUsers.size()]);
                            owner.bindDynamicPraise(owner.dynamicInfo, false);
                            if (owner.source != 0)
                                EventUtil.post(new EventDynamicPraiseCommentChanged(0, id, owner.dynamicInfo.extInfo.zanNum,
                                        owner.source, false));
                            else
                                EventUtil.post(new EventDynamicPraiseCommentChanged(0, id, owner.dynamicInfo.extInfo.zanNum,
                                        owner.source, true));
                        }
                        // The article count is stored as received, and state becomes 2 so further
                        // taps send nothing. The current user is always put first in zanUsers
                        // before the rebind.
                        if (praiseType == 1 && owner.articleInfo != null) {
                            owner.articleInfo.praiseNum = (int) zanList[0];
                            owner.state = 2;
                            SimpleUserInfo[] praiseUser = owner.articleInfo.zanUsers;
                            SimpleUserInfo su = new SimpleUserInfo(authInfo.userId, authInfo.getNikeName(), authInfo.picId);
                            List<SimpleUserInfo> mUsers = new ArrayList<>();
                            if (praiseUser != null) {
                                Collections.addAll(mUsers, praiseUser);
                            }
                            mUsers.add(0, su);
                            owner.articleInfo.zanUsers = mUsers.toArray(new SimpleUserInfo[mUsers.size()]);
                            owner.bindArticlePraise(owner.articleInfo, owner.state, false);
                            EventUtil.post(
                                    new EventDynamicPraiseCommentChanged(0, id, (int) zanList[0], owner.source, false));
                        }
                    }
                });
            } else {
                // The model was never changed on failure, so rebinding from it undoes the
                // optimistic count and check; for articles, state 1 shows unchecked and allows
                // another try.
                ToastManager.showText("点赞失败：" + resultDesc, true);
                // The rebind is posted to the main thread through MainHandler.
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (praiseType == 0) {
                            owner.bindDynamicPraise(owner.dynamicInfo, false);
                        } else {
                            owner.state = 1;
                            owner.bindArticlePraise(owner.articleInfo, owner.state, false);
                        }
                    }
                });
            }
            ((BaseActivity) owner.hostContext).dismissLoading();
        }
    }
}
