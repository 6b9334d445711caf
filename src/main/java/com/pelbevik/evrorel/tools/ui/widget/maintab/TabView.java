package com.pelbevik.evrorel.tools.ui.widget.maintab;

import app.util.AppContext;
import app.util.DensityUtils;
import app.util.ViewDrawUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.base.service.update.AppUpdater;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.domain.events.EvenFriendDynamicUpdate;
import com.pelbevik.evrorel.domain.events.EvenVersionsUpdate;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventChatMessageAdded;
import com.pelbevik.evrorel.domain.events.EventChatMessageDelete;
import com.pelbevik.evrorel.domain.events.EventChatMessageUpdate;
import com.pelbevik.evrorel.domain.events.EventClearUnreadMessage;
import com.pelbevik.evrorel.domain.events.EventFeedbackUnreadCountChanged;
import com.pelbevik.evrorel.domain.events.EventHomePageRefresh;
import com.pelbevik.evrorel.domain.events.EventMessageUpdate;
import com.pelbevik.evrorel.domain.events.EventRedDotAlertChanged;
import com.pelbevik.evrorel.domain.events.EventTabInvalidate;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.NewCommentTeamManager;
import com.pelbevik.evrorel.tools.io.db.access.ChatMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.io.db.access.PopInfoDB;
import com.pelbevik.evrorel.tools.io.file.RedDotAlertPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.main.MainActivity;
import com.pelbevik.evrorel.tools.ui.dialog.PopAdDialog;
import com.pelbevik.evrorel.tools.ui.fragment.main.HomePageFragment;
import com.pelbevik.evrorel.tools.ui.views.TabFragmentHost;
import com.pelbevik.evrorel.tools.upgrade.UpgradeManager;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FeedbackUtil;
import com.pelbevik.evrorel.tools.utils.NoticeMessageUtil;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public class TabView extends View implements MainTabController, SkinCompatSupportable {
    public static final int TAB_FIND = 0, TAB_OUTING = 1, TAB_TRACK = 2, TAB_EQUIPMENT = 3, TAB_ME = 4,TAB_COUNT = 5;
    public static int selectedTab = 0;
    public static int displayTab = selectedTab;
    private HashSet<Integer> redDotTabs = new HashSet<>(TAB_COUNT);
    private int homeState = 0;

    private long lastSelectTime = 0;
    private List<Bitmap> normalIcons, selectedIcons;
    private Bitmap refreshIcon;
    private List<String> titles;
    private Paint iconPaint, badgePaint, textPaint;
    private Drawable backgroundDrawable;
    private OnTabSelectListener tabListener;

    private void setView(Context context) {
        Resources res = getResources();
        setBackgroundColor(res.getColor(R.color.transparent));

        iconPaint = new Paint();
        iconPaint.setStyle(Paint.Style.FILL); // 设置填充样式
        iconPaint.setAntiAlias(true);// 抗锯齿

        badgePaint = new Paint();
        badgePaint.setStyle(Paint.Style.FILL); // 设置填充样式
        badgePaint.setTextSize(DensityUtils.dpToPx(9.0F));
        badgePaint.setAntiAlias(true);// 抗锯齿
        badgePaint.setColor(Color.WHITE);

        textPaint = new Paint();
        textPaint.setTextSize(DensityUtils.dpToPx(1.0F));
        textPaint.setAntiAlias(true);// 抗锯齿

        loadSkinResources();
        loadIcons();
        titles = new ArrayList<>(TAB_COUNT);
        titles.add(res.getString(R.string.discovery));
        titles.add(res.getString( R.string.outing));
        titles.add(res.getString( R.string.map_name));
        titles.add(res.getString( R.string.equipment));
        titles.add(res.getString(R.string.me));
    }

    private void loadSkinResources() {
        Context c = getContext();
        backgroundDrawable = SkinCompatResources.getDrawable(c, R.mipmap.skin_main_tab_background);
        textColorNormal = SkinCompatResources.getColor(c, R.color.skin_color_main_tab_text_nor);
        textColorSelected = SkinCompatResources.getColor(c, R.color.skin_color_main_tab_text_pre);
        redDotColor = SkinCompatResources.getColor(c, R.color.spot_color_red);
    }

    private void loadIcons() {
        Context c = getContext();
        List<Bitmap> bitmaps = new ArrayList<>(TAB_COUNT);
        bitmaps.add(BitmapUtils.getFromDrawable(SkinCompatResources.getDrawable(c, R.mipmap.skin_find_tabicon_nor)));
        bitmaps.add(BitmapUtils.getFromDrawable(SkinCompatResources.getDrawable(c, R.mipmap.skin_outing_tabicon_nor)));
        bitmaps.add(BitmapUtils.getFromDrawable(SkinCompatResources.getDrawable(c, R.mipmap.skin_track_tabicon)));
        bitmaps.add(BitmapUtils.getFromDrawable(SkinCompatResources.getDrawable(c, R.mipmap.skin_equipmemt_tabicon_nor)));
        bitmaps.add(BitmapUtils.getFromDrawable(SkinCompatResources.getDrawable(c, R.mipmap.skin_myself_tabicon_nor)));
        normalIcons = bitmaps;
        bitmaps = new ArrayList<>(TAB_COUNT);
        bitmaps.add(BitmapUtils.getFromDrawable(SkinCompatResources.getDrawable(c, R.mipmap.skin_find_tabicon_pre)));
        bitmaps.add(BitmapUtils.getFromDrawable(SkinCompatResources.getDrawable(c, R.mipmap.skin_outing_tabicon_pre)));
        bitmaps.add(BitmapUtils.getFromDrawable(SkinCompatResources.getDrawable(c, R.mipmap.skin_track_tabicon)));
        bitmaps.add(BitmapUtils.getFromDrawable(SkinCompatResources.getDrawable(c, R.mipmap.skin_equipmemt_tabicon_pre)));
        bitmaps.add(BitmapUtils.getFromDrawable(SkinCompatResources.getDrawable(c, R.mipmap.skin_myself_tabicon_pre)));
        selectedIcons = bitmaps;

        refreshIcon = BitmapUtils.getFromDrawable(SkinCompatResources.getDrawable(c, R.mipmap.skin_iv_home_page_refresh));
    }

    @Override
    public void onShow() {
        postInvalidate();
    }

    private void refreshRedDots() {
        BoltsUtil.excuteInBackground(new Callable<boolean[]>() {
            @Override
            public boolean[] call() {
                boolean[] isDisplay = new boolean[3];
                isDisplay[0] = hasRedDot() || FeedbackUtil.getUnreadCount() > 0 ||
                        NoticeMessageUtil.getMessageNum() > 0 ||
                        ChatMessageDB.getInstance().getUnreadMessageNum() > 0 ||
                        NoticeMessageDB.getInstace().getUnreadBackstageMessages()>0 ||
                        SpUtils.getBoolean("KEY_RED_DOT_ALERT_NEW_ACHIEVE", false) ||
                        SpUtils.getBoolean("KEY_RED_DOT_ALERT_TRIBE_UPDATE", false) ||
                        NewCommentTeamManager.getInstance().hasNewComments();
                isDisplay[1] = (RedDotAlertPrefs.isFriendDynamicAlert() || RedDotAlertPrefs.isCommunityAlert()) && AuthManager.getInstance().isLoggedIn();
                // 当前已选中装备Tab时不显示红点
                if (selectedTab != 3 && PopAdDialog.canShowPageType(4)) {
                    isDisplay[2] = PopInfoDB.getInstace().queryFirstUnshowed(4, EvrorelApplication.isFirstLaunch) != null;
                } else {
                    isDisplay[2] = false;
                }
                return isDisplay;
            }
        }, new Continuation<boolean[], Object>() {
            @Override
            public Object then(Task<boolean[]> task) {
                if (task.isFaulted()) {
                    redDotTabs.remove(TAB_ME);
                    redDotTabs.remove(TAB_FIND);
                    redDotTabs.remove(TAB_EQUIPMENT);
                } else {
                    boolean[] redDots = task.getResult();
                    if (redDots[0]) {
                        redDotTabs.add(TAB_ME);
                    } else {
                        redDotTabs.remove(TAB_ME);
                    }
                    if (redDots[1]) {
                        redDotTabs.add(TAB_FIND);
                    } else {
                        redDotTabs.remove(TAB_FIND);
                    }
                    if (redDots[2]) {
                        redDotTabs.add(TAB_EQUIPMENT);
                    } else {
                        redDotTabs.remove(TAB_EQUIPMENT);
                    }
                    postInvalidate();
                }
                return null;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFeedbackUnreadCountChanged event) {
        refreshRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessageUpdate event) {
        refreshRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChatMessageAdded event) {
        refreshRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChatMessageUpdate event) {
        refreshRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventChatMessageDelete event) {
        refreshRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvenVersionsUpdate event) {
        refreshRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvenFriendDynamicUpdate event) {
        refreshRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventRedDotAlertChanged event) {
        refreshRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTabInvalidate event) {
        refreshRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventClearUnreadMessage event) {
        refreshRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHomePageRefresh event) {
        if (event.getState() != 2) {
            homeState = event.getState();
            postInvalidate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged event) {
        if (event.isChanged) {
            refreshRedDots();
        }
    }

    private boolean hasRedDot() {
        if ("baidu7".equals(AppUtil.getAppChannel())) {
            return AppUpdater.hasPendingUpdate();
        }
        return UpgradeManager.getInstance().hasUpgradeInfo();
    }


    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setView(context);
    }

    public TabView(Context context) {
        super(context);
        setView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventUtil.register(this);
        refreshRedDots();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    /**
     * 绘制时开启抗锯齿和位图过滤
     */
    protected final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private int viewWidth, viewHeight, redDotColor, textColorSelected, textColorNormal;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas arg0) {
        super.onDraw(arg0);
        if (viewWidth <= 0 || viewHeight <= 0) return;
        arg0.setDrawFilter(drawFilter);

        backgroundDrawable.setBounds(0, 0, viewWidth, viewHeight);
        backgroundDrawable.draw(arg0);

        //绘制图片和文字
        int halfIconWidth, iconRectHeight;
        Rect iconRct = new Rect(), bmpPosition = new Rect(0, 0, 0, viewHeight);
        int eachWidth = viewWidth / TAB_COUNT;
        for (int i = 0; i < TAB_COUNT; i++) {
            bmpPosition.left = i * eachWidth;
            bmpPosition.right = bmpPosition.left + eachWidth;
            boolean isSelected = i == displayTab || i == selectedTab;
            List<Bitmap> iconList = isSelected ? selectedIcons : normalIcons;
            Bitmap icon = iconList.get(i);
            //轨迹Tab图标显示正方形
            if (i == TAB_TRACK) {
                //如果是轨迹Tab，对矩形内容进行Y轴居中
                halfIconWidth = viewHeight / 2;
                iconRectHeight = halfIconWidth * 2;
                iconRct.top = (viewHeight - iconRectHeight) / 2;
                iconRct.bottom = iconRct.top + iconRectHeight;
            } else {
                //其它Tab图标显示在文字上方
                halfIconWidth = viewHeight * 3 / 8;
                iconRct.top = viewHeight / 11;
                iconRct.bottom = viewHeight * 7 / 10;
            }
            if (i == TAB_FIND && homeState == 1) {
                icon = refreshIcon;
            }
            iconRct.left = bmpPosition.centerX() - halfIconWidth;
            iconRct.right = bmpPosition.centerX() + halfIconWidth;
            //绘制图片
            ViewDrawUtils.drawBitmapFitCenter(arg0, icon, iconRct, iconPaint);

            if (i != TAB_TRACK) {
                //绘制文字
                String txt = titles.get(i);
                if (i == TAB_FIND && homeState == 1) {
                    txt = "刷新";
                }
                int fontColor = isSelected ? textColorSelected : textColorNormal;
                iconPaint.setColor(fontColor);
                iconPaint.setTextSize(AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.dp_10));
                ViewDrawUtils.drawTextAlignCenter(arg0, iconPaint, txt, bmpPosition.centerX(), viewHeight - iconPaint.getTextSize() * 0.7f);
            }

            //如果存在红点，则绘制红点
            if (redDotTabs.contains(i)) {
                iconPaint.setColor(redDotColor);
                int padding = viewHeight / 12;
                float cx = iconRct.right - padding;
                float cy = iconRct.top + padding;

                if (i == TAB_ME) {
                    //个人中心显示数字
                    int unreadCount = NoticeMessageUtil.getMessageNum() +
                            ChatMessageDB.getInstance().getUnreadMessageNum() +
                            NoticeMessageDB.getInstace().getUnreadBackstageMessages();
                    if (unreadCount > 0) {
                        int textSize = viewHeight / 6;
                        badgePaint.setTextSize(textSize);
                        cx += (badgePaint.getTextSize() / 3);
                        String text = unreadCount <= 99 ? unreadCount + "" : "99+";
                        ViewDrawUtils.drawTextAlignCenterWithRoundBackground(arg0, badgePaint, text, cx, cy, 0xffff4055);
                    } else {
                        arg0.drawCircle(cx, cy, padding, iconPaint);
                    }
                } else {
                    arg0.drawCircle(cx, cy, padding, iconPaint);
                }
            }
        }
    }

    private int lastNotifiedTab = -1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int touchedTab = (int) (event.getX() / (viewWidth / TAB_COUNT));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchedTab == TAB_TRACK || touchedTab == TAB_EQUIPMENT) {
                displayTab = touchedTab;
                invalidate();
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (displayTab == TAB_TRACK || touchedTab == TAB_EQUIPMENT) {
                displayTab = selectedTab;
                invalidate();
            }
            selectTab(touchedTab);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setTabListener(OnTabSelectListener listener) {
        tabListener = listener;
    }

    @Override
    public void selectTab(int tab) {
        if (tab == TAB_TRACK || tab == TAB_EQUIPMENT) {
            if (tabListener != null) {
                tabListener.selectTab(tab);
            }
            return;
        }
        long now = System.currentTimeMillis();
        if ((now - lastSelectTime) < 100) {
            return;
        }
        if (tab == TAB_FIND) {//点击发现Tab
            if (homeState == 1) {//首页刷新状态
                int tabPosition = 0;
                if (MainActivity.currentInstance != null) {
                    TabFragmentHost tabFragmentHost = MainActivity.currentInstance.getTabFragmentHost();
                    if (tabFragmentHost != null) {
                        HomePageFragment fragment = tabFragmentHost.getHomePageFragment();
                        if (fragment != null) {
                            tabPosition = fragment.getCurrentTab();
                        }
                    }
                }
                EventUtil.post(new EventHomePageRefresh(2, tabPosition));
            } else if (homeState == 3) {//回到发现Tab，恢复刷新状态
                homeState = 1;
            }
        } else {//点击其它Tab
            if (homeState == 1) {//是刷新状态时
                homeState = 3;//离开发现Tab时暂存刷新状态
            }
        }

        lastSelectTime = now;
        selectedTab = tab;
        displayTab = selectedTab;
        invalidate();
        if (tabListener != null && lastNotifiedTab != selectedTab) {
            tabListener.selectTab(selectedTab);
            lastNotifiedTab = selectedTab;
        }
    }

    @Override
    public void onHide() {
        postInvalidate();
    }

    @Override
    public void applySkin() {
        loadSkinResources();
        loadIcons();
        postInvalidate();
    }
}
