/*
 * Shows the sign-in points of one stored track, found by the track's local database id passed in
 * the intent. The points come from the local DAO into SignInAdapter, and a button switches between
 * showing only signed points and showing all of them. A pull refresh reloads the local rows, then
 * asks the server for the group's sign-in times and rankings, writes them back to the database and
 * reloads again. Each point's distance to the first point is worked out in the background, and a
 * missing ranking is requested once per point the first time its row binds. Event bus messages
 * close the page when its track changes and reload it when its sign-ins change. The static helper
 * classes hold the activity and check isFinishing before they touch views.
 */
package com.pelbevik.evrorel.activitysign.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.SignInPoint;
import com.pelbevik.android.inf.impl.ActivityImpl;
import com.pelbevik.android.listener.OnResultTListener;
import com.pelbevik.evrorel.ActivityUrls;
import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.activitysign.db.dao.ActivityBaseInfoDao;
import com.pelbevik.evrorel.activitysign.db.dao.ActivitySignInDao;
import com.pelbevik.evrorel.activitysign.db.dao.ActivityTrackInfoDao;
import com.pelbevik.evrorel.activitysign.model.ActivityBaseInfo;
import com.pelbevik.evrorel.activitysign.model.ActivitySignIn;
import com.pelbevik.evrorel.activitysign.model.ActivityTrackInfo;
import com.pelbevik.evrorel.domain.events.EventActivityChanged;
import com.pelbevik.evrorel.domain.events.EventActivitySignInChanged;
import com.pelbevik.evrorel.tools.base.AppSettings;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.share.ShareUtil;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.FlingStopLoadListView;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.XListView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des：活动签到信息页面
 *
 */
public class ActivitySignInActivity extends TemplateActivity implements XListView.XListViewListener{
    /**
     * Carries a long local id: start writes it and onCreate reads it with a default of 0, which
     * closes the page.
     */
    public final static String EXTRA_ACTIVITY_TRACK_INFO_DB_ID = "ExtraActivityTrackInfoDbId";

    FlingStopLoadListView listView;
    private TextView selectButton;
    private View contentView;

    View footerView;

    /**
     * Stays null if onCreate finishes early, so the event handlers test it before use.
     */
    ActivityTrackInfo trackInfo;

    private TextView activityNameView;
    private TextView activityGroupView;
    private TextView signerView;
    SignInAdapter adapter = null;

    /**只显示签到成功的点？*/
    private boolean showSucceedOnly = true;
    /**
     * Point ids whose ranking has already been requested, so rebinding a row does not ask again;
     * ids are never removed, so each point is asked at most once for the life of this page.
     */
    final HashSet<Long> rankingRequestedIds = new HashSet<>();
    /**
     * Loaded on the first resume; null when no base info is stored for the activity, in which case
     * no team name is shown.
     */
    private ActivityBaseInfo activityBaseInfo;


    //<editor-fold desc="加载数据">
    // 重新加载签到点
    private void reloadSignIns() {
        List<ActivitySignIn> sips;
        // The button text is set with the query so that it always matches the list on screen.
        if (showSucceedOnly){
            sips = ActivitySignInDao.getInstance().querySucceedSignIns(trackInfo.id);
            selectButton.setText(getString(R.string.show_succeed_sign_in));
        }else{
            sips = ActivitySignInDao.getInstance().queryAllSignIns(trackInfo.id);
            selectButton.setText(getString(R.string.show_all_sign_in));
        }
        // Replacing the list also notifies the adapter, so the rows redraw.
        adapter.replaceSignIns(sips);
    }
    //</editor-fold>

    //<editor-fold desc="请求组签到信息">
    private void requestGroupSignIn(){
        // With no group (0 or less) or no rows there is nothing to ask for, but the refresh header
        // is still stopped so that it does not stay open.
        if (trackInfo.groupId <= 0 || adapter.getSignIns().isEmpty()){
            listView.stopRefresh();
            return;
        }
        // GroupSignInCallback stores the result, stops the refresh and reloads the list.
        ActivityImpl.getInstance().activityReqGroupSignInfoAsync(trackInfo.groupId, new GroupSignInCallback(this));
    }
    //</editor-fold>

    /**设置是否只显示签到成功的签到点*/
    public void onClick(View view) {
        if (view.getId() == com.pelbevik.evrorel.tools.R.id.btnSelect) {
            // Switching the filter can bring in points whose distance has not been worked out yet,
            // so distances are checked again after the reload.
            showSucceedOnly = !showSucceedOnly;
            reloadSignIns();
            calculateDistances();
        }
    }

    //<editor-fold desc="activity方法实现">
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, and the page closes before any view is set up.
        long trackInfoDbId = this.getIntentLong(EXTRA_ACTIVITY_TRACK_INFO_DB_ID, 0);
        if (trackInfoDbId < 1) {
            finish();
            return;
        }
        // The DAO takes an int, matching the int type of ActivityTrackInfo.id.
        trackInfo = ActivityTrackInfoDao.getInstance().queryById((int) trackInfoDbId);
        if (trackInfo == null) {
            finish();
            return;
        }

        // The layout must be set before the findViewById calls below.
        setContentView(com.pelbevik.evrorel.tools.R.layout.dialog_activity_sign_in);
        titleBar.addBackButton(this);
        titleBar.setTitle(getString(R.string.singn_in));
        //添加分享
        titleBar.addRightIcon(com.pelbevik.evrorel.tools.R.mipmap.title_share, new ShareClickListener(this));

        listView = (FlingStopLoadListView) findViewById(com.pelbevik.evrorel.tools.R.id.lvItems);
        selectButton = (TextView) findViewById(com.pelbevik.evrorel.tools.R.id.btnSelect);
        contentView = findViewById(com.pelbevik.evrorel.tools.R.id.contentView);

        View headerView = LayoutInflater.from(this).inflate(com.pelbevik.evrorel.tools.R.layout.view_activity_sign_in_header, null);
        activityNameView = (TextView) headerView.findViewById(com.pelbevik.evrorel.tools.R.id.tvActivityName);
        activityGroupView = (TextView) headerView.findViewById(com.pelbevik.evrorel.tools.R.id.tvTeamName);
        signerView = (TextView) headerView.findViewById(com.pelbevik.evrorel.tools.R.id.tvSignerName);
        footerView = LayoutInflater.from(this).inflate(com.pelbevik.evrorel.tools.R.layout.view_activity_sign_in_footer, null);

        // The header is added before the adapter is set, which older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setPullRefreshEnable(true);
        // Loading more is off, which is why onLoadMore is empty.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new SignInAdapter();
        listView.setFlingAdapter(adapter);
        // ListArrange adds or removes the footer as the row count changes.
        listView.setArrange(new ListArrange(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventActivityChanged event) {
        // Closes the page only when an event with dbType 1 lists this track's local id among the
        // changed ids.
        if (trackInfo != null
                && event.dbType == 1
                && event.changedDbIds.contains(trackInfo.id)){
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventActivitySignInChanged event){
        if (trackInfo != null
                && event.activityTrackInfoDbId == trackInfo.id){
            reloadSignIns();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is loaded only on the first resume; after that, the events and pull refresh keep it
        // current.
        if (isFirstResume()){
            activityBaseInfo = ActivityBaseInfoDao.getInstance().queryByActivityId(trackInfo.activityId);
            activityNameView.setText(trackInfo.activityName);
            // The group name and the team name are joined by three spaces; without base info, the
            // team part is empty.
            activityGroupView.setText(trackInfo.activityGroup+"   "+(activityBaseInfo==null?"":activityBaseInfo.activityTeamName));
            AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
            signerView.setText(authInfo!=null?authInfo.getNikeName():"");
            reloadSignIns();
            // Both calls read the adapter's list, so they must run after reloadSignIns; each
            // returns early when the list is empty.
            requestGroupSignIn();
            calculateDistances();
        }
    }
    private void calculateDistances(){
        if (adapter.getSignIns().isEmpty()){
            return;
        }
        List<ActivitySignIn> nds = new ArrayList<>();
        for(ActivitySignIn p:adapter.getSignIns()){
            // Only points with no distance yet are collected, so switching the filter back and
            // forth does not repeat the work.
            if (!p.isDistanceToFirstPointInited()){
                nds.add(p);
            }
        }
        if (nds.isEmpty()){
            return;
        }
        // DistanceInitTask fills in the distances off the UI thread, then DistanceInitContinuation
        // redraws the rows.
        BoltsUtil.excuteInBackground(new DistanceInitTask(this, nds), new DistanceInitContinuation(this));
    }

    /**
     * 获取页面关联的运动轨迹信息
     * @return 运动轨迹信息
     */
    public ActivityTrackInfo getTrackInfo(){
        return trackInfo;
    }

    @Override
    public void onRefresh() {
        // A pull refresh first shows the local data, then asks the server for updates.
        reloadSignIns();
        requestGroupSignIn();
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * 刷新列表布局
     */
    public void refreshListLayout(){
        // Posting defers the layout request until the current message has finished.
        listView.post(new RefreshLayoutRunnable(ActivitySignInActivity.this));
    }
    //</editor-fold>

    //<editor-fold desc="进入页面 分享">
    public static void start(Context context, long trackInfoDbId) {
        Intent intent = new Intent();
        intent.setClass(context, ActivitySignInActivity.class);
        intent.putExtra(EXTRA_ACTIVITY_TRACK_INFO_DB_ID, trackInfoDbId);
        IntentUtil.startActivity(context, intent);
    }

    final void share(String siginInUrl) {
        ShareUtil shareUtil = new ShareUtil(this);
        // Only the URL is given; the other share arguments are left empty or null.
        shareUtil.shareWithPlatformList(siginInUrl, "", "", null, null, null);
    }
    //</editor-fold>

    //<editor-fold desc="签到点数据类">
    /**
     * 签到点视图数据
     */
    public class SignInItemHolder {
        /**
         * Binds one row's views to one sign-in point; a holder is made for each inflated row view
         * and kept in the view's tag.
         */
        private View itemView;
        private ActivitySignIn signIn;
        public TextView nameView;
        public TextView distanceView;
        public TextView rankingView;
        public TextView timeView;
        public ImageView statusIcon;
        private View itemBackground;

        public SignInItemHolder(View itemView) {
            this.itemView = itemView;
            nameView = (TextView) itemView.findViewById(com.pelbevik.evrorel.tools.R.id.tvName);
            distanceView = (TextView) itemView.findViewById(com.pelbevik.evrorel.tools.R.id.tvDistance);
            rankingView = (TextView) itemView.findViewById(com.pelbevik.evrorel.tools.R.id.tvRanking);
            timeView = (TextView) itemView.findViewById(com.pelbevik.evrorel.tools.R.id.tvSignTime);
            statusIcon = (ImageView)itemView.findViewById(com.pelbevik.evrorel.tools.R.id.ivSigninSucceed);
            itemBackground = itemView.findViewById(com.pelbevik.evrorel.tools.R.id.contentView);

            // Runs once for each new holder, so the name shrinks by 10% only once per view, e.g.
            // 40 px becomes 36 px.
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (nameView.getTextSize() * 0.9f));
        }

        public void bind(ActivitySignIn signInPoint) {
            this.signIn = signInPoint;
            nameView.setText(signInPoint.name);
            // The first point, and any point without a positive distance, shows 0.
            int distance = (!signInPoint.isFirstPoint() && signInPoint.distanceToFirstPoint > 0) ? signInPoint.distanceToFirstPoint : 0;
            distanceView.setText(StringUtils.getFormatDistance(distance));
            if (signInPoint.ranking > 0){
                rankingView.setText("第" + signInPoint.ranking + "名");
                // Clearing the tag means no pending RankingCallback can write to this row, since
                // each callback checks for its own tag.
                rankingView.setTag(null);
            }else{
                rankingView.setText("---");
                // The tag marks which point this row is waiting on; RankingCallback writes only if
                // the tag still matches when the answer arrives.
                rankingView.setTag("ranking" + signInPoint.id);
                // The id is recorded before the request is sent, so a quick rebind does not send a
                // second one.
                if (!rankingRequestedIds.contains(signInPoint.id)){
                    rankingRequestedIds.add(signInPoint.id);
                    signInPoint.updateRanking(new RankingCallback(this, signInPoint));
                }
            }
            // A positive sign-in time means the point is signed, and the row takes the signed icon
            // and colours; otherwise it is greyed out.
            if (signInPoint.signInGmtTime > 0) {
                timeView.setText(DateUtils.getFormatedDateMDHMS(signInPoint.signInGmtTime));
                statusIcon.setBackgroundResource(com.pelbevik.evrorel.tools.R.drawable.icon_signin_succeed);
                itemBackground.setBackgroundResource(com.pelbevik.evrorel.tools.R.drawable.bg_activity_signin_item);
                nameView.setTextColor(getResources().getColor(R.color.black));
                distanceView.setTextColor(getResources().getColor(R.color.text_color_red));
                rankingView.setTextColor(getResources().getColor(R.color.text_color_red));
                timeView.setTextColor(getResources().getColor(R.color.black));
            } else {
                timeView.setText("---");
                statusIcon.setBackgroundResource(com.pelbevik.evrorel.tools.R.drawable.icon_not_signin);
                itemBackground.setBackgroundResource(com.pelbevik.evrorel.tools.R.drawable.bg_activity_not_signin_item);
                nameView.setTextColor(getResources().getColor(R.color.text_color_gray_hit));
                distanceView.setTextColor(getResources().getColor(R.color.text_color_gray_hit));
                rankingView.setTextColor(getResources().getColor(R.color.text_color_gray_hit));
                timeView.setTextColor(getResources().getColor(R.color.text_color_gray_hit));
            }
            // A new listener is made on every bind, so a click always acts on the point shown now.
            itemView.setOnClickListener(new SignInClickListener(this, signInPoint));
        }
    }
    /**
     * 签到点数据Adapter
     */
    class SignInAdapter extends FlingStopLoadListView.FlingAdapter {
        /**
         * The adapter owns this list; getSignIns returns it directly, and the other methods read
         * it and change the point objects in it.
         */
        private List<ActivitySignIn> signIns = new ArrayList<>();
        private SignInAdapter(){

        }

        public void replaceSignIns(List<ActivitySignIn> sips) {
            signIns.clear();
            // A null or empty argument just leaves the list cleared.
            if (sips != null && !sips.isEmpty()){
                signIns.addAll(sips);
            }
            notifyDataSetChanged();
        }

        public List<ActivitySignIn> getSignIns() {
            return signIns;
        }

        @Override
        public int getCount() {
            return signIns.size();
        }

        @Override
        public Object getItem(int position) {
            return signIns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SignInItemHolder itemHolder;
            // While the list is flinging, a fresh view is inflated even when a recycled one is
            // offered. isFlinging and mActivity come from FlingAdapter.
            if (null == convertView || isFlinging) {
                convertView = LayoutInflater.from(mActivity).inflate(com.pelbevik.evrorel.tools.R.layout.itemview_activity_signin, null);
                itemHolder = new SignInItemHolder(convertView);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (SignInItemHolder) convertView.getTag();
            }
            // During a fling, rows are bound only if AppSettings.bindWhileFling is set; otherwise
            // they stay unbound until they are redrawn.
            if (!isFlinging || AppSettings.bindWhileFling){
                itemHolder.bind((ActivitySignIn) getItem(position));
            }
            return convertView;
        }
    }
    //</editor-fold>

    /**
     * Stores the sign-in times and rankings the server has for the group's points, then reloads
     * the list on the UI thread; the pull-to-refresh header is closed either way.
     */
    static class GroupSignInCallback implements OnResultTListener<List<SignInPoint>> {
        private final ActivitySignInActivity activity;

        GroupSignInCallback(ActivitySignInActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(short sequence, int status, String desc, List<SignInPoint> points) {
            // Database writes run on the thread the callback is called on, before the UI work is
            // posted.
            if (status == 0 && points != null) {
                for (SignInPoint point : points) {
                    // Only positive values are written, so a server 0 never erases a sign-in time
                    // or ranking that is already stored.
                    if (point.signInTime > 0) {
                        ActivitySignInDao.getInstance().updateField(point.hisPointId, activity.trackInfo.id, ActivitySignIn.FILED_SIGNIN_GMT_TIME, point.signInTime);
                    }
                    if (point.ranking > 0) {
                        ActivitySignInDao.getInstance().updateField(point.hisPointId, activity.trackInfo.id, ActivitySignIn.FILED_RANKING, point.ranking);
                    }
                }
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Once the page is finishing, its views are left alone.
                    if (activity.isFinishing()) {
                        return;
                    }
                    activity.listView.stopRefresh();
                    if (status == 0) {
                        // The list reloads only on success; on failure the header is closed and
                        // the old rows stay.
                        activity.reloadSignIns();
                    }
                }
            });
        }
    }

    /** Shares the activity's page. */
    static class ShareClickListener implements View.OnClickListener {
        private final ActivitySignInActivity activity;

        ShareClickListener(ActivitySignInActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Shares the activity page's URL, built from the server activity id.
            activity.share(ActivityUrls.getActivityUrl(activity.trackInfo.activityId));
        }
    }

    /** Keeps the footer under the rows while there are rows, and takes it away when there are none. */
    static class ListArrange implements FlingStopLoadListView.Arrange {
        private final ActivitySignInActivity activity;
        /**
         * Records whether the footer is in the list now, so it is added or removed only when the
         * state changes.
         */
        private boolean footerAdded = false;

        ListArrange(ActivitySignInActivity activity) {
            this.activity = activity;
        }

        @Override
        public void arrange(FlingStopLoadListView listView) {
            final boolean hasRows = activity.adapter != null && activity.adapter.getCount() > 0;
            if (hasRows != footerAdded) {
                // Changing the footers during layout is not allowed, so it is done right after.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The state is checked again inside the posted task, because several posts
                        // can queue before the first runs, and the flag keeps the footer from
                        // being added twice.
                        if (hasRows && !footerAdded) {
                            activity.listView.addFooterView(activity.footerView, null, false);
                            footerAdded = true;
                        } else if (!hasRows && footerAdded) {
                            activity.listView.removeFooterView(activity.footerView);
                            footerAdded = false;
                        }
                    }
                });
            }
        }
    }

    /** Works out each point's distance from the first point, off the UI thread. */
    static class DistanceInitTask implements Callable<Void> {
        private final ActivitySignInActivity activity;
        private final List<ActivitySignIn> points;

        DistanceInitTask(ActivitySignInActivity activity, List<ActivitySignIn> points) {
            this.activity = activity;
            this.points = points;
        }

        @Override
        public Void call() {
            for (ActivitySignIn point : points) {
                // These are the same objects the adapter list holds, so the distances they receive
                // appear on the next bind.
                point.initDistanceToFirstPoint(activity.trackInfo.id, activity.trackInfo.activityGroup, null);
            }
            return null;
        }
    }

    /** Shows the distances once they are worked out. */
    static class DistanceInitContinuation implements Continuation<Void, Void> {
        private final ActivitySignInActivity activity;

        DistanceInitContinuation(ActivitySignInActivity activity) {
            this.activity = activity;
        }

        @Override
        public Void then(Task<Void> task) {
            // A finishing page gets no redraw.
            if (!activity.isFinishing()) {
                activity.adapter.notifyDataSetChanged();
                activity.refreshListLayout();
            }
            return null;
        }
    }

    /** Lays the list out again. */
    static class RefreshLayoutRunnable implements Runnable {
        private final ActivitySignInActivity activity;

        RefreshLayoutRunnable(ActivitySignInActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // No layout is requested once the page is finishing.
            if (!activity.isFinishing()) {
                activity.listView.requestLayout();
            }
        }
    }

    /**
     * Shows a ranking that came back on the row, if the row still shows that point (its ranking
     * view still carries the point's tag).
     */
    static class RankingCallback implements OnResultTListener<Integer> {
        private final SignInItemHolder holder;
        private final ActivitySignIn signIn;

        RankingCallback(SignInItemHolder holder, ActivitySignIn signIn) {
            this.holder = holder;
            this.signIn = signIn;
        }

        @Override
        public void onResponse(short sequence, int status, String desc, Integer ranking) {
            // The ranking is shown only for a successful, positive answer while the row's tag
            // still names this point; if the row has since been rebound to another point, the
            // answer is dropped.
            if (status == 0 && ranking != null && ranking > 0
                    && ("ranking" + signIn.id).equals(holder.rankingView.getTag())) {
                holder.rankingView.setText("第" + ranking + "名");
                holder.rankingView.setTag(null);
            }
        }
    }

    /** Opens the sign-in details of a signed point. */
    static class SignInClickListener implements View.OnClickListener {
        private final SignInItemHolder holder;
        private final ActivitySignIn signIn;

        SignInClickListener(SignInItemHolder holder, ActivitySignIn signIn) {
            this.holder = holder;
            this.signIn = signIn;
        }

        @Override
        public void onClick(View v) {
            // Points with no sign-in time ignore clicks.
            if (signIn.signInGmtTime > 0) {
                ActivitySignInDetailsActivity.start(v.getContext(), signIn.activityTrackInfoDbId, signIn.pointIndex);
            }
        }
    }

}
