/*
 * Builds the rows on a background task each time the screen resumes or an EventMessageUpdate
 * arrives, then replaces the adapter's data in the continuation. Rows come from two sources,
 * stored notices grouped by MessageListType and stored chats, merged into one list sorted newest
 * first. The empty label appears only after a load ends with no rows.
 */
package com.pelbevik.evrorel.tools.ui.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbevik.evrorel.domain.events.EventMessageUpdate;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.NoticeMessage;
import com.pelbevik.evrorel.tools.business.models.chat.Chat;
import com.pelbevik.evrorel.tools.io.db.access.ChatDB;
import com.pelbevik.evrorel.tools.io.db.access.NoticeMessageDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

/**
 * 我的消息：每类系统通知一行（最新一条和未读数）和每个会话一行，按最新时间排列。
 */
public class MyMessageListActivity extends TemplateActivity {

    private MessageAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_messages);
        titleBar.addBackButton(this);
        titleBar.setTitle(R.string.my_message_list_title);
        RecyclerView listView = (RecyclerView) findViewById(R.id.listView);
        emptyView = (TextView) findViewById(R.id.tvEmpty);
        // Hidden until a load completes, so it does not show before any data has been read.
        emptyView.setVisibility(View.GONE);
        adapter = new MessageAdapter(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back to the foreground, not only when it is created.
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessageUpdate event) {
        loadData();
    }

    private void loadData() {
        BoltsUtil.excuteInBackground(new Callable<List<ListItem>>() {
            @Override
            public List<ListItem> call() throws Exception {
                return queryItems();
            }
        }, new Continuation<List<ListItem>, Object>() {
            @Override
            public Object then(Task<List<ListItem>> task) throws Exception {
                List<ListItem> items = task.getResult();
                // A null result or an activity that is finishing leaves the rows already shown
                // untouched.
                if (items == null || isFinishing()) {
                    return null;
                }
                // The adapter's own list is refilled in place, cleared and then filled, rather
                // than swapped for a new list.
                adapter.getDatas().clear();
                adapter.getDatas().addAll(items);
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                return null;
            }
        });
    }

    /**
     * Runs inside the background callable. It returns one row for each notice type that has at
     * least one message, plus one row for each chat.
     */
    private static List<ListItem> queryItems() {
        final List<ListItem> items = new ArrayList<>();
        for (MessageListType type : MessageListType.values()) {
            List<NoticeMessage> messages = NoticeMessageDB.getInstace().getMessages(type);
            // A type with no stored messages gets no row.
            if (messages == null || messages.isEmpty()) {
                continue;
            }
            // getMessages gives the newest first
            NoticeMessage newest = messages.get(0);
            // Counts every message of this type whose isRead is 0, so five messages with two
            // unread give a row count of 2.
            int unread = 0;
            for (NoticeMessage message : messages) {
                if (message.isRead == 0) {
                    unread++;
                }
            }
            items.add(new ListItem(new NoticeItem(type, newest.content, newest.time, unread, newest.id)));
        }
        List<Chat> chats = ChatDB.getInstance().queryAll();
        if (chats != null) {
            for (Chat chat : chats) {
                items.add(new ListItem(new ChatItem(chat)));
            }
        }
        Collections.sort(items, new Comparator<ListItem>() {
            @Override
            public int compare(ListItem lhs, ListItem rhs) {
                // The arguments are swapped so that larger times sort first: a notice at 200 and a
                // chat at 100 come out as the notice, then the chat.
                return Long.compare(timeOf(rhs), timeOf(lhs));
            }
        });
        return items;
    }

    private static long timeOf(ListItem item) {
        if (item.object instanceof NoticeItem) {
            return ((NoticeItem) item.object).time;
        }
        // Any row that is not a notice is cast to ChatItem, because queryItems builds only these
        // two kinds.
        return ((ChatItem) item.object).maxTime;
    }
}
