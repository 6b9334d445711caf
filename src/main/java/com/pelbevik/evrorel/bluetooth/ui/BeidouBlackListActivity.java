/*
 * Shows the Beidou friends returned by BeidouFriendHelper.getAllBeidouFriends in a blacklist
 * adapter. The add-to-blacklist screen opens from a title-bar text button or from the empty page's
 * button. Each resume checks login and, when logged in, loads the friends in a Bolts task. The
 * continuation pushes them into the adapter and shows either the list or the empty page. Logging
 * out while the screen is open brings up the login prompt.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import app.util.AppContext;
import app.util.NetworkUtils;
import app.toast.ToastManager;
import bolts.Continuation;
import bolts.Task;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.bluetooth.BeidouBlacklistAdapter;
import com.pelbevik.evrorel.bluetooth.BeidouFriendHelper;
import com.pelbevik.evrorel.bluetooth.entity.BeidouFriendBean;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;

import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeidouBlackListActivity extends BtBaseActivity implements View.OnClickListener {
    private static final String TAG = "BeidouBlackListActivity";
    /**
     * Created with no items in initView. Later loads update it through replaceItems instead of
     * replacing it, so listView keeps this adapter.
     */
    BeidouBlacklistAdapter adapter;
    private ListView listView;
    private boolean firstLoad = true;
    private View emptyView;
    private View contentView;
    private TextView addButton;

    private void openAddActivity() {
        BaseActivity.launchActivity(BeidouBlackListActivity.this, BeidouAddToBlackListActivity.class);
    }

    /**
     * Runs on every resume, so coming back from the add screen reloads the list.
     */
    private void checkLogin() {
        if (AuthManager.getInstance().isLoggedIn()) {
            loadBlacklist();
        } else {
            MessageDialog.showLoginPromptDialog(getActivity());
        }
    }


    private void loadBlacklist() {
        // Relies on initView having set adapter, contentView and emptyView, since the continuation
        // uses all three.
        getActivity().showLoading(getString(R.string.tips_msg_loading));
        BoltsUtil.excuteInBackground(new Callable<List<BeidouFriendBean>>() {

            @Override
            public List<BeidouFriendBean> call() {
                return BeidouFriendHelper.getAllBeidouFriends();
            }

        }, new Continuation<List<BeidouFriendBean>, Object>() {
            @Override
            public Object then(Task<List<BeidouFriendBean>> task) {
                getActivity().dismissLoading();
                // On failure the stack trace is printed and the views are left as they were.
                if (task.isFaulted()) {
                    // 报错
                    task.getError().printStackTrace();
                } else {
                    // 结果
                    List<BeidouFriendBean> all_list = task.getResult();
                    logDebug("线程查看：" + Thread.currentThread());
                    // A null or empty result does not call replaceItems; it only switches
                    // visibility to the empty page.
                    if (all_list != null && !all_list.isEmpty()) {
                        adapter.replaceItems(all_list);
                        contentView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        contentView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    logDebug("数据长度：" + adapter.getCount());
                    // Happens at most once per activity instance, on the first completed load
                    // while the network is usable. An empty or null result shows the loading-hint
                    // toast; then firstLoad is cleared and refreshEmptyState is called.
                    if (NetworkUtils.isUseable() && firstLoad) {
                        if (all_list == null || all_list.isEmpty()) {
                            showToastRes(R.string.xlistview_header_hint_loading);
                        }
                        firstLoad = false;
                        refreshEmptyState();
                    }
                }
                return null;
            }
        });
    }



    @Override
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(getActivity(),v);
        ButtonUtils.avoidClickRepeatly(v);
        switch (v.getId()) {
            // Only the empty page's button is routed here; the title-bar button has its own
            // listener.
            case com.pelbevik.evrorel.tools.R.id.tv_empty_btn:
                openAddActivity();
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged event) {
        if (!AuthManager.getInstance().isLoggedIn()) {
            MessageDialog.showLoginPromptDialog(getActivity());
        }
    }

    private void refreshEmptyState() {
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        setTitle(getString(R.string.beidou_black_list));

        // The right-hand title text opens the same add screen as the empty page's button, behind
        // the same repeat-click guard.
        addButton = getTitleBar().addRightText(getString(R.string.add), new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                ButtonUtils.avoidClickRepeatly(v);
                openAddActivity();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();// Always call the superclass method first
    }

    @Override
    public void onResume() {
        super.onResume();// Always call the superclass method first
        checkLogin();
    }

    private void showToast(String msg) {
        ToastManager.showText(msg, false);
    }

    private void logDebug(String msg) {
        LogUtil.d(BeidouBlackListActivity.class.getSimpleName() + ":" + msg);
    }

    private void showToastRes(int resId) {
        ToastManager.showResource(resId, false);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        FrameLayout container = (FrameLayout)view.findViewById(com.evrorel.appcore.R.id.container);
        
        emptyView = View.inflate(AppContext.getContext(), com.pelbevik.evrorel.tools.R.layout.pager_empty, null);
        TextView tvTips = (TextView) emptyView.findViewById(com.pelbevik.evrorel.tools.R.id.tv_empty_tips);
        tvTips.setText(R.string.tips_msg_beidou_blacklist_empty);
        TextViewUtil.setMovementMethod(tvTips, ScrollingMovementMethod.getInstance());
        TextView tvBtn = (TextView) emptyView.findViewById(com.pelbevik.evrorel.tools.R.id.tv_empty_btn);
        tvBtn.setText(R.string.add_now);
        // This activity handles the tap in onClick, which opens the add screen.
        tvBtn.setOnClickListener(this);
        container.addView(emptyView);
        
        contentView = View.inflate(AppContext.getContext(), com.pelbevik.evrorel.tools.R.layout.fragment_beidou_contact, null);
        container.addView(contentView);
        listView = (ListView) contentView.findViewById(com.pelbevik.evrorel.tools.R.id.lv_beidou_contacts);
        // Starts with no items; loadBlacklist fills it after login is confirmed.
        adapter = new BeidouBlacklistAdapter(getActivity(), null);
        listView.setAdapter(adapter);

    }

    @Override
    protected int getLayoutId() {
        return com.pelbevik.evrorel.tools.R.layout.fragment_base;
    }

}
