/*
 * Shows the signed-in user's Beidou contacts in a list, and swaps in an empty-state panel with an
 * add button when there are none. On each resume it checks login, loads the list in the background
 * through BeidouFriendHelper, and hands the result to the inner adapter. Contact-change events
 * then edit that adapter's list in place on the main thread. initView must run first, because it
 * creates the adapter and both panels that loadContacts and the event handler use. Tapping a row
 * opens a chat, and long-pressing it asks to delete that contact.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import app.util.AppContext;
import app.util.MainHandler;
import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.globallib.R;
import com.pelbevik.evrorel.bluetooth.BeidouFriendHelper;
import com.pelbevik.evrorel.bluetooth.entity.BeidouFriendBean;
import com.pelbevik.evrorel.domain.events.EventAccountChanged;
import com.pelbevik.evrorel.domain.events.EventBeidouContactChange;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.chat.Chat;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;
import com.pelbevik.evrorel.tools.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 北斗通讯录
 */
public class BeidouContactActivity extends BtBaseActivity implements View.OnClickListener {
    private static final String TAG = "BeidouContactActivity";
    // 联系人列表
    private ListView listView;
    // 联系人为空时显示的布局
    private View emptyView;
    // 联系人列表布局
    private View listContainer;
    /**
     * Created in initView and null until then, which is why the background event handler checks it
     * before use.
     */
    private BeidouContactAdapter adapter;
    //判断是否是第一次加载
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return com.pelbevik.evrorel.tools.R.layout.fragment_base;
    }

    @Override
    public void onClick(View v) {
        // Every click is tracked first; only the empty-state add button has an action here, and
        // other ids are just tracked.
        BehaviorLogManager.getInstance().trackActivityClick(getActivity(), v);
        ButtonUtils.avoidClickRepeatly(v);
        if (v.getId() == com.pelbevik.evrorel.tools.R.id.tv_empty_btn) {
            openAddContact();
        }
    }


    /**
     * Runs on an EventBus background thread. The adapter's list edit and the redraw are both
     * posted to the main thread. Events that arrive before initView has created the adapter are
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(EventBeidouContactChange event) {
        if (adapter == null) {
            return;
        }
        adapter.onContactChanged(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventAccountChanged event) {
        // Fires on any account change; only a logged-out state leads to the login dialog, and a
        // new login does not reload the list here.
        if (!AuthManager.getInstance().isLoggedIn()) {
            MessageDialog.showLoginDialog(getActivity());
        }
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        getActivity().setTitle(getString(R.string.beidou_contact));
        // The title-bar add icon and the empty-state button both lead to openAddContact.
        getActivity().getTitleBar().addRightIcon(com.pelbevik.evrorel.tools.R.drawable.btn_add_teams, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonUtils.avoidClickRepeatly(v);
                openAddContact();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, not just the first, so the list is read again each time the
        // activity returns to the foreground.
        loadContactsIfLoggedIn();
    }

    private void showToast(String msg) {
        ToastManager.showText(msg, false);
    }

    private void showToast(int msgId) {
        ToastManager.showResource(msgId,false);
    }

    private void openAddContact() {
        BaseActivity.launchActivity(getActivity(), BeidouAddToContactActivity.class);
    }

    /**
     * Without a session nothing is loaded, and the current list stays on screen behind the login
     * dialog.
     */
    private void loadContactsIfLoggedIn() {
        if (AuthManager.getInstance().isLoggedIn()) {
            loadContacts();
        } else {
            MessageDialog.showLoginDialog(getActivity());
        }
    }

    private void loadContacts() {
        // The loading indicator is dismissed first thing in the continuation, on both success and
        // failure.
        getActivity().showLoading(getString(R.string.tips_msg_loading));
        BoltsUtil.excuteInBackground(new Callable<List<BeidouFriendBean>>() {

            @Override
            public List<BeidouFriendBean> call() {
                // Runs off the calling thread; its result, or its exception, reaches the
                // continuation below through the Bolts task.
                return BeidouFriendHelper.getBlacklistedFriends();
            }
        }, new Continuation<List<BeidouFriendBean>, Object>() {

            @Override
            public Object then(Task<List<BeidouFriendBean>> task) {
                getActivity().dismissLoading();
                List<BeidouFriendBean> friends = null;
                // On failure the error is only printed, and both panels keep whatever visibility
                // they had.
                if (task.isFaulted()) {
                    task.getError().printStackTrace();
                } else {
                    friends = task.getResult();
                    logDebug("线程查看：" + Thread.currentThread());
                    // A null or empty result shows the empty panel without touching the adapter,
                    // so any earlier list stays in the adapter, hidden underneath.
                    if (friends == null || friends.isEmpty()) {
                        // 隐藏联系人列表，显示无数据
                        listContainer.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        adapter.setFriends(friends);
                        listContainer.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                    logDebug("数据长度：" + adapter.getCount());
                    // Example: on the first resume with network and an empty list as result, the
                    // toast is shown, firstLoad becomes false and refreshList runs; a null result
                    // skips the toast but still clears firstLoad. Later resumes skip this block.
                    if (NetworkUtils.isUseable() && firstLoad) {
                        if (friends != null && friends.isEmpty()) {
                            showToast(R.string.xlistview_header_hint_loading);
                        }
                        firstLoad = false;
                        refreshList();
                    }
                }
                return null;
            }
        });
    }

    /**
     * 拉取数据
     */
    private void refreshList() {
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        // The base layout supplies a FrameLayout; the empty panel and the list panel are both
        // added to it and toggled by visibility rather than replaced.
        FrameLayout containerView = (FrameLayout) contentView.findViewById(com.evrorel.appcore.R.id.container);
        // 填充空布局
        emptyView = View.inflate(AppContext.getContext(), com.pelbevik.evrorel.tools.R.layout.pager_empty, null);
        TextView tipView = (TextView) emptyView.findViewById(com.pelbevik.evrorel.tools.R.id.tv_empty_tips);
        tipView.setText(R.string.tips_msg_beidou_contact_empty);
        TextViewUtil.setMovementMethod(tipView, ScrollingMovementMethod.getInstance());
        TextView addBtn = (TextView) emptyView.findViewById(com.pelbevik.evrorel.tools.R.id.tv_empty_btn);
        addBtn.setText(R.string.add_now);
        addBtn.setOnClickListener(this);
        containerView.addView(emptyView);
        // 联系人列表
        listContainer = View.inflate(AppContext.getContext(), com.pelbevik.evrorel.tools.R.layout.fragment_beidou_contact, null);
        containerView.addView(listContainer);
        listView = (ListView) listContainer.findViewById(com.pelbevik.evrorel.tools.R.id.lv_beidou_contacts);
        // Starts with no data, so getCount is 0 until setFriends or a contact-change event fills
        // it.
        adapter = new BeidouContactAdapter(null);
        listView.setAdapter(adapter);
    }

    // 调试日志已关闭
    private void logDebug(String msg) {
    }

    /**
     * Caches the three text views of a row so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView infoView;
        TextView lastMsgView;
        TextView timeView;
    }

    /**
     * Holds the contacts shown by listView. setFriends replaces the whole list reference, while
     * applyContactChange edits it in place on the main thread.
     */
    public class BeidouContactAdapter extends BaseAdapter {
        private List<BeidouFriendBean> friends = null;
        private LayoutInflater inflater = LayoutInflater.from(getActivity());

        public BeidouContactAdapter(List<BeidouFriendBean> friends) {
            this.friends = friends;
        }

        /**
         * Falls back to fixed placeholder text when the last message is null or empty.
         */
        private String getLastMsgText(BeidouFriendBean friend) {
            String text = friend.lastMsgContent;
            if (TextUtils.isEmpty(text)) {
                text = "无消息记录";
            }
            return text;
        }

        @NonNull
        private String getLastMsgTime(BeidouFriendBean friend) {
            return formatTime(friend.lastMsgTime);
        }

        @Override
        public int getCount() {
            // Null and empty lists both count as 0.
            return friends != null && friends.size() > 0 ? friends.size() : 0;
        }

        /**
         * Positions at or past getCount yield null instead of throwing, and getView hides the row
         * for null.
         */
        @Override
        public BeidouFriendBean getItem(int position) {
            //防止视图层出现异常
            return getCount() > position ? friends.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            logDebug("getView:" + position);
            ViewHolder viewHolder;
            final BeidouFriendBean friend = getItem(position);
            // Rows are inflated once and then reused; on reuse, the holder stored in the tag is
            // fetched instead.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(com.pelbevik.evrorel.tools.R.layout.item_beidou_contact, null);
                viewHolder.infoView = (TextView) convertView.findViewById(com.pelbevik.evrorel.tools.R.id.tv_friend_info);
                viewHolder.lastMsgView = (TextView) convertView.findViewById(com.pelbevik.evrorel.tools.R.id.tv_last_msg_content);
                viewHolder.timeView = (TextView) convertView.findViewById(com.pelbevik.evrorel.tools.R.id.tv_last_msg_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            logDebug("friendInfo:" + friend);
            // A reused row may have been hidden before, so visibility is set explicitly in both
            // branches.
            if (friend == null) {
                convertView.setVisibility(View.GONE);
            } else {
                convertView.setVisibility(View.VISIBLE);
                String text = BeidouFriendHelper.getDisplayName(friend);
                String lastMsgText = getLastMsgText(friend);
                String timeText = getLastMsgTime(friend);
                viewHolder.infoView.setText(text);
                viewHolder.lastMsgView.setText(lastMsgText);
                viewHolder.timeView.setText(timeText);
                // 删除好友事件
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ButtonUtils.avoidClickRepeatly(v);
                        BeidouFriendHelper.confirmDeleteFriend(getActivity(), friend);
                        return true;
                    }
                });
                // 聊天事件
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ButtonUtils.avoidClickRepeatly(v);
                        // friend is captured per bind, so both listeners act on the contact the
                        // row showed when it was last bound.
                        Chat chat = new Chat(0, friend.beidouId, friend.nickName, friend.avatarId);
                        BeidouChatActivity.start(getActivity(), chat);
                    }
                });
            }
            return convertView;
        }

        /**
         * Times above 0 are formatted as 24-hour hour:minute with the date dropped, so a message
         * at 14:05 shows "14:05"; 0 or a negative time gives a fixed placeholder.
         */
        private String formatTime(long time) {
            String text;
            if (time > 0) {
                text = DateFormat.format("HH:mm", time).toString();
            } else {
                text = "无";
            }
            return text;
        }

        @NonNull
        private String getString(int resId) {
            return getActivity().getResources().getString(resId);
        }

        /**
         * 处理联系人变化
         */
        public void onContactChanged(final EventBeidouContactChange event) {
            // The list is edited and notifyDataSetChanged runs on the main thread, because this
            // method is called from a background thread.
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    applyContactChange(event);
                    notifyDataSetChanged();
                }
            });
        }

        private void applyContactChange(EventBeidouContactChange event) {
            // A change can arrive before any load, so a missing list is created here.
            if (friends == null) {
                friends = new ArrayList<>();
            }
            int action = event.action;
            boolean beenAdded = false;
            BeidouFriendBean oldDetail = null;
            // Codes 278 and 605 replace an entry only when one with the same beidouId already
            // exists; unknown ids are ignored.
            if (action == 278 || action == 605) {
                // 只替换已存在的联系人
                for (BeidouFriendBean info : friends) {
                    if (info.beidouId == event.beidouId) {
                        oldDetail = info;
                        beenAdded = true;
                        break;
                    }
                }
            } else if (action == 936) {
                for (BeidouFriendBean info : friends) {
                    if (info.beidouId == event.beidouId) {
                        oldDetail = info;
                        break;
                    }
                }
            } else if (action == 983) {
                beenAdded = true;
            }
            // Removal comes before adding, so a replaced contact moves to the end of the list; for
            // example, [A, B, C] with code 278 for B gives [A, C, event].
            if (oldDetail != null) {
                friends.remove(oldDetail);
            }
            if (beenAdded) {
                // The event object itself becomes the list entry.
                friends.add(event);
            }
        }

        public void setFriends(List<BeidouFriendBean> friends) {
            // When Utils.equal reports that the lists match, the reference is kept and no redraw
            // is posted.
            if (Utils.equal(this.friends, friends)) {
                logDebug("数据集没有变化，不需要刷新");
                return;
            }
            this.friends = friends;
            // The redraw is posted to the main thread because the caller's thread is not fixed
            // here.
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }
}
