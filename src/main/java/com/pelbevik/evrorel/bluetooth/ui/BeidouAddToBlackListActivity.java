/*
 * Shows the current user's Beidou chat partners as candidates for the blacklist. Until a load
 * finishes, the list shows ten generated sample rows held in static fields. Each resume checks
 * login and, when logged in, rebuilds the list from stored Beidou messages. The background step
 * counts received messages per chat id. The continuation then installs a new adapter and switches
 * between the list and the empty page. An account-change event shows the login prompt when it
 * leaves the user logged out.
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

import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.bluetooth.BeidouAddBlacklistAdapter;
import com.pelbevik.evrorel.bluetooth.BeidouFriendHelper;
import com.pelbevik.evrorel.bluetooth.entity.BeidouFriendBean;
import com.pelbevik.evrorel.bluetooth.entity.BeidouFriendCopy;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeidouAddToBlackListActivity extends BtBaseActivity implements View.OnClickListener {
    BeidouAddBlacklistAdapter adapter;
    private static final String TAG = "BeidouAddToBlackListActivity";


    /**
     * Sample rows for the adapter built in initView. The static block fills this once, when the
     * class loads, and every instance shares it.
     */
    static ArrayList<BeidouFriendCopy> friendList = new ArrayList<>();
    /**
     * Read once at class load, so it does not follow later account changes; the loader reads the
     * id again on each load.
     */
    static long userId = BusinessConst.getUserId();
    static BeidouFriendCopy tempCopy;

    static {
        // 示例数据
        for (int i = 0; i < 10; i++) {
            tempCopy = new BeidouFriendCopy();
            tempCopy.beidouId = i;
            tempCopy.userId = userId;
            tempCopy.phoneCall = i;
            // Category cycles 0, 1, 2, 0, … as i runs from 0 to 9.
            tempCopy.category = (short) (i % 3);
            tempCopy.type = 1;
            tempCopy.nickName = i + "的用户昵称";
            tempCopy.name = i + "的用户名";
            tempCopy.lastMsgContent = i + "消息";
            // Random time below 10,000,000,000 and random index from 0 to 99, so sample ordering
            // and counts differ on each process start.
            tempCopy.lastMsgTime = (long) (Math.random() * 10000000000l);
            tempCopy.index = (int) (Math.random() * 100);
            friendList.add(tempCopy);
        }
    }

    private ListView listView;

    /**
     * Cleared after the first load that completes while the network is usable; it gates the
     * one-time toast and the refreshOnLogin call.
     */
    private boolean firstLoad = true;
    private View emptyView;
    private View contentView;
    private FancyButton actionButton;

    /**
     * Called from onResume, so the list reloads on every resume while logged in. When logged out,
     * only the login prompt shows and the list keeps what it had.
     */
    private void ensureLoggedIn() {
        if (AuthManager.getInstance().isLoggedIn()) {
            loadBlacklistCandidates();
        } else {
            MessageDialog.showLoginPromptDialog(getActivity());
        }
    }


    private void loadBlacklistCandidates() {
        getActivity().showLoading(getString(R.string.tips_msg_loading));
        BoltsUtil.excuteInBackground(new Callable<ArrayList<BeidouFriendCopy>>() {

            @Override
            public ArrayList<BeidouFriendCopy> call() {
                ArrayList<BeidouFriendCopy> all_list = new ArrayList<>();
                ArrayList<Long> chatList = new ArrayList<>();
                // Messages sent by the current user are skipped, so chatList holds one chatUid per
                // received message; a chat with only outgoing messages yields no row.
                List<ChatMessage> all = BeidouFriendHelper.loadBeidouMessages();
                long userId = BusinessConst.getUserId();
                for (ChatMessage msg : all) {
                    if (msg.fromUserId != userId) {
                        // 需要把自己排除在外
                        chatList.add(msg.chatUid);
                    }
                }
                // 降序排序，使相同的会话id排在一起
                Collections.sort(chatList, new Comparator<Long>() {

                    @Override
                    public int compare(Long lhs, Long rhs) {
                        return Long.compare(rhs, lhs);
                    }
                });
                // Walks the sorted list one run of equal ids at a time. lastIndexOf finds the
                // run's last position, so end - start is that chat's received-message count.
                // Example: [5,3,5,3,3] sorts to [5,5,3,3,3]. Start 0 gives end 2, so chat 5 gets
                // index 2. Start 2 gives end 5, so chat 3 gets index 3. Start 5 stops the loop.
                int len = chatList.size();
                int start = 0;
                int end = 0;
                while (start < len) {
                    long CCId = chatList.get(start);
                    end = chatList.lastIndexOf(CCId);
                    end = end + 1;

                    // One friend lookup per distinct chat id; the copy's index is then overwritten
                    // with the message count.
                    BeidouFriendBean bfb = BeidouFriendHelper.getBeidouFriend(CCId);
                    BeidouFriendCopy bfc = new BeidouFriendCopy(bfb);
                    bfc.index = end - start;
                    all_list.add(bfc);
                    start = end;
                }
                return all_list;
            }

        }, new Continuation<ArrayList<BeidouFriendCopy>, Object>() {
            @Override
            public Object then(Task<ArrayList<BeidouFriendCopy>> task) {
                // Loading is dismissed before the result is checked, so the indicator closes on
                // failure too.
                getActivity().dismissLoading();
                // On failure only the stack trace is printed and the views stay as they were.
                if (task.isFaulted()) {
                    // 报错
                    task.getError().printStackTrace();
                } else {
                    // 结果
                    ArrayList<BeidouFriendCopy> all_list = task.getResult();
                    logDebug("线程查看：" + Thread.currentThread());
                    // The loaded rows replace what the list showed before, so the count below is
                    // the size of this batch.
                    if (all_list != null) {
                        adapter = new BeidouAddBlacklistAdapter(getActivity(), all_list);
                        listView.setAdapter(adapter);
                    }
                    if (adapter.getCount() > 0) {
                        contentView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        contentView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    logDebug("数据长度：" + adapter.getCount());
                    // Runs at most once per activity instance, on the first successful load while
                    // the network is usable. If no rows came back, it shows the loading-hint
                    // toast; it then clears firstLoad and calls refreshOnLogin.
                    if (NetworkUtils.isUseable() && firstLoad) {
                        if (all_list.isEmpty()) {
                            showToastRes(R.string.xlistview_header_hint_loading);
                        }
                        firstLoad = false;
                        refreshOnLogin();
                    }
                }
                return null;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Passes the tapped view to the ButtonUtils repeat-click guard.
        ButtonUtils.avoidClickRepeatly(v);
        v.getId();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged event) {
        if (!AuthManager.getInstance().isLoggedIn()) {
            MessageDialog.showLoginPromptDialog(getActivity());
        }
    }

    private void refreshOnLogin() {
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        setTitle(R.string.beidou_add_black_list);
    }

    @Override
    public void onPause() {
        super.onPause();// Always call the superclass method first
    }

    @Override
    public void onResume() {
        super.onResume();// Always call the superclass method first
        ensureLoggedIn();
    }

    private void showToast(String msg) {
        ToastManager.showText(msg, false);
    }

    private void logDebug(String msg) {
        LogUtil.d(BeidouAddToBlackListActivity.class.getSimpleName() + ":" + msg);
    }

    private void showToastRes(int resId) {
        ToastManager.showResource(resId, false);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The empty page and the content view are both added to this FrameLayout, and the load
        // result decides which one is visible.
        FrameLayout container = (FrameLayout)view.findViewById(com.evrorel.appcore.R.id.container);
        
        emptyView = View.inflate(AppContext.getContext(), com.pelbevik.evrorel.tools.R.layout.pager_empty, null);
        TextView tvTips = (TextView) emptyView.findViewById(com.pelbevik.evrorel.tools.R.id.tv_empty_tips);
        tvTips.setText(R.string.tips_msg_beidou_msg_receive_empty);
        TextViewUtil.setMovementMethod(tvTips, ScrollingMovementMethod.getInstance());
        TextView tvBtn = (TextView) emptyView.findViewById(com.pelbevik.evrorel.tools.R.id.tv_empty_btn);
        // The empty page's action button is hidden on this screen.
        tvBtn.setVisibility(View.GONE);
        container.addView(emptyView);
        
        contentView = View.inflate(AppContext.getContext(), com.pelbevik.evrorel.tools.R.layout.fragment_beidou_contact, null);
        container.addView(contentView);
        listView = (ListView) contentView.findViewById(com.pelbevik.evrorel.tools.R.id.lv_beidou_contacts);
        // The first adapter shows the static sample rows until a completed load replaces it.
        adapter = new BeidouAddBlacklistAdapter(getActivity(), friendList);
        listView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        // This base layout supplies the container FrameLayout that initView fills.
        return com.pelbevik.evrorel.tools.R.layout.fragment_base;
    }

}
