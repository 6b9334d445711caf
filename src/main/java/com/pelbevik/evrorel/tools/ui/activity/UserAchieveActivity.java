/*
 * Shows a user's achievement groups in a vertical list: the signed-in user's when the customer id
 * is 0, or another user's when it is positive. onCreate reads the id from the launching intent and
 * builds the views. On the first resume, if the network is usable, loadAchieveList fetches the
 * groups, sorts them and hands them to the adapter, or shows an empty or failure message in place
 * of the list. An achievement-lit event shows a toast or a lottery dialog and then reloads the
 * list.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import app.util.NetworkUtils;
import app.toast.ToastManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.domain.events.EvenAchieveListUpdate;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.AchieveGroup;
import com.pelbevik.evrorel.tools.list.itemview.AchieveItemView;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserAchieveActivity extends TemplateActivity {

    /**
     * Extra key shared by start, which writes the id, and initData, which reads it.
     */
    private static final String CUSTOMER_ID_EXTRA_KEY = "EXTRA_CUSTOMER_ID";

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private AchieveAdapter adapter;

    private LinearLayout emptyLayout;

    private TextView emptyText;
    /**
     * 勋章接口用户ID
     */
    private long customerId = 0;

    private void loadAchieveList() {
        // A non-empty result with errorCode 0 is sorted by AchieveGroup's natural order and shown.
        // A non-null empty result shows the "no achievements" text whatever the error code.
        // Anything else, such as a null result, shows the load-failure text. dismissLoading runs
        // in every branch, including reloads started by the event handler, which show no loading
        // dialog.
        UserAPI.searchAchieveList(this, customerId, new HttpCallback<List<AchieveGroup>>() {

            @Override
            public void onAfterUIThread(@Nullable List<AchieveGroup> result, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
                if (errorCode == 0 && result != null && !result.isEmpty()) {
                    Collections.sort(result);
                    showAchieves(result);
                } else if (result != null && result.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText(getString(R.string.achieve_empty));
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // 加载失败
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText("加载失败，请检查网络或是否登录");
                    recyclerView.setVisibility(View.GONE);
                }
                dismissLoading();
            }
        });
    }

    private void initData() {
        // Falls back to 0, the signed-in user's own achievements, when the extra is absent.
        customerId = getIntentLong(CUSTOMER_ID_EXTRA_KEY, 0);
    }

    private void initView() {
        titleBar.addBackButton(this);
        // Any positive id is treated as another user for the title.
        if (customerId > 0) {
            titleBar.setTitle("TA的勋章");
        } else {
            titleBar.setTitle("我的勋章");
        }
        recyclerView = findViewById(R.id.rvAchieveList);
        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AchieveAdapter();
        recyclerView.setAdapter(adapter);
        emptyLayout = (LinearLayout) findViewById(R.id.lyAchieveEmpty);
        emptyText = (TextView) findViewById(R.id.tvAchieveEmpty);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_achieve);
        initData();
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EvenAchieveListUpdate event) {
        // The lottery dialog appears only for a non-null event of type 0 that carries a non-empty
        // reward URL. Every other case just shows a toast.
        if (event == null || TextUtil.isEmpty(event.rewardUrl) || event.type != 0) {
            ToastManager.showText("点亮成功", false);
        } else {
            // Both dialog callbacks open the reward URL, so closing the dialog either way leads to
            // the lottery page.
            MessageDialog.showSingleButtonDialog(this, "幸运大抽奖", "恭喜你获得" + event.rewardNum + "次抽奖机会，超值大礼等你来拿", "立刻前往抽奖", new ButtonDialog.ButtonListener() {
                @Override
                public void cancel() {
                    CommonWebviewActivity.start(UserAchieveActivity.this, event.rewardUrl, "", false);
                }
                @Override
                public void ok() {
                    CommonWebviewActivity.start(UserAchieveActivity.this, event.rewardUrl, "", false);
                }
            });
        }
        // 当勋章点亮事件，重新加载勋章数据
        loadAchieveList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume loads, so returning to this screen later does not refetch. Updates
        // after that come through the event handler.
        if (isFirstResume()) {
            if (NetworkUtils.isUseable()) {
                showLoading("请稍候...");
                loadAchieveList();
            } else {
                // 没有网络
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText(getString(R.string.network_connection_failure));
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param customerId 拥有者用户ID, 如果小于等于0,则显示自己的勋章,否则显示该用户的勋章
     */
    public static final void start(Context context, long customerId) {
        Intent intent = new Intent(context, UserAchieveActivity.class);
        intent.putExtra(CUSTOMER_ID_EXTRA_KEY, customerId);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Its backing list starts empty and is refilled in place by showAchieves.
     */
    private class AchieveAdapter extends CommonAdapter<AchieveGroup> {

        public AchieveAdapter() {
            super(UserAchieveActivity.this, R.layout.itemview_achieve, new LinkedList<AchieveGroup>());
        }

        @Override
        protected void convert(ViewHolder holder, AchieveGroup group, int position) {
            AchieveItemView itemView = (AchieveItemView) holder.getView(R.id.vAchieveItem);
            // Items are clickable only when customerId is exactly 0; the id is also passed to
            // bindGroup.
            if(customerId==0){
                itemView.setItemClickable(true);
            }else{
                itemView.setItemClickable(false);
            }
            itemView.bindGroup(group,customerId);
        }
    }

    private void showAchieves(List<AchieveGroup> achieves) {
        // Replaces the adapter's contents in place. A null list leaves the recycler visible but
        // empty.
        adapter.getDatas().clear();
        if (achieves != null) {
            adapter.getDatas().addAll(achieves);
        }
        adapter.notifyDataSetChanged();
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

}
