/*
 * Shows the signed-in user's blocked ("shielded") friends as a list sorted by first letter, with a
 * letter side bar for jumping to a section. On each resume, initData re-wires the side bar and, if
 * the user is logged in, loadBlackFriends reads the local table in the background and shows it. It
 * then asks the server once per activity instance, gated by needRemoteSync. The server reply
 * rewrites the local table through BlackFriendInfoDB. The adapter's firstword letters drive three
 * things: the side bar's letters, the section headers in rows, and the jump position for a touched
 * letter.
 */
package com.pelbevik.evrorel.tools.ui.activity.friends;

import app.util.NetworkUtils;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.BlackFriendInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.BlackFriendInfoDB;
import com.pelbevik.evrorel.tools.io.db.access.FriendInfoDB;
import com.pelbevik.evrorel.tools.login.business.proxy.FriendProxy;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.friends.sortlist.SideBar;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.SpellingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class BlackFriendsListActivity extends TemplateActivity
{

    private ListView listView;
    private SideBar sideBar;
    private TextView sideBarDialog;

    private BlackFriendsAdapter adapter;

    /**
     * Set to false just before the first server request, and never set back to true, so later
     * resumes only reload the local table.
     */
    private boolean needRemoteSync = true;

    private LinearLayout noDataLayout;

    /**
     * 请求屏蔽好友
     */
    private void requestBlackFriends()
    {
        // Only errorCode 0 is handled; any other result only dismisses the loading hint and leaves
        // the list and the local table as they were.
        FriendProxy.queryAuthorMaskList(this, (PageInfo) null, new HttpCallback<List<SimpleUserInfo>>()
        {

            @Override
            public void onAfterUIThread(@Nullable List<SimpleUserInfo> responseObj, int errorCode, @Nullable String message, @Nullable Exception exception)
            {
                if (errorCode == 0)
                {
                    List<BlackFriendInfoApp> fullList = new ArrayList<BlackFriendInfoApp>();
                    // A non-empty reply is turned into BlackFriendInfoApp rows. A null or empty
                    // reply goes to the else branch, which clears both the list and the local
                    // table.
                    if (responseObj != null && responseObj.size() > 0)
                    {
                        BlackFriendInfoApp simpleInfo;
                        for (SimpleUserInfo friendInfo : responseObj)
                        {
                            simpleInfo = new BlackFriendInfoApp();
                            simpleInfo.friendId = friendInfo.userId;
                            simpleInfo.name = friendInfo.userName;
                            simpleInfo.nickname = friendInfo.nickName;
                            simpleInfo.pic_id = friendInfo.picId;
                            // A remark name is taken only when the user is also in FriendInfoDB's
                            // friend ids; otherwise remarks is the empty string.
                            simpleInfo.remarks = FriendInfoDB.ids.contains(simpleInfo.friendId) ? FriendInfoDB.remarksNames.get(Long.valueOf(friendInfo.userId)) : "";

                            // The sort letter comes from the remark when there is one, else from
                            // the nickname, so the letter matches the name shown in the row.
                            if (simpleInfo.remarks != null && !simpleInfo.remarks.isEmpty())
                            {
                                simpleInfo.firstword = SpellingUtils.getSortLetterData(simpleInfo.remarks);
                            }
                            else
                            {
                                simpleInfo.firstword = SpellingUtils.getSortLetterData(friendInfo.nickName);
                            }

                            fullList.add(simpleInfo);
                        }


                        //隐藏空数据提示布局
                        noDataLayout.setVisibility(View.GONE);

                        // A visible side bar means local rows are already on screen. In that case
                        // the fresh list is only written to the local table below, and it appears
                        // the next time loadBlackFriends reads that table.
                        if (sideBar.getVisibility() == View.GONE)
                        {
                            dismissLoading();
                            updateSideBar(fullList);
                            adapter.setData(fullList);
                        }
                        BlackFriendInfoDB.getInstance().updateAllBlackFriends(fullList);
                    }
                    else
                    {
                        // The server reports no blocked friends, so the list, the stored rows and
                        // the side bar are cleared, and the empty-state layout is shown.
                        dismissLoading();
                        adapter.setData(fullList);
                        //把数据库屏蔽好友信息删除
                        BlackFriendInfoDB.getInstance().deleteAllBlackFriends();
                        //隐藏侧边栏
                        sideBar.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    dismissLoading();
                }
            }
        });
    }

    private void initData()
    {
        // The side bar shows the touched letter in this dialog text view while the user drags over
        // it.
        sideBar.setTextView(sideBarDialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.LetterChangeListener()
        {

            @Override
            @SuppressLint("NewApi")
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection("#".equals(s) ? '|' : s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });

        // Reached from every onResume, so returning to the screen re-reads the local table each
        // time.
        loadBlackFriendsIfLoggedIn();
    }

    private void initView()
    {
        titleBar.setTitle(getResources().getString(R.string.friend_shield_lsit));
        titleBar.addBackButton(this);
        listView = (ListView) findViewById(R.id.fListView);
        listView.setDividerHeight(0);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBarDialog = (TextView) findViewById(R.id.sidebar_dialog);
        noDataLayout = (LinearLayout) findViewById(R.id.llNoData);
        adapter = new BlackFriendsAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_friends_list);

        initView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // initData runs on every resume, not once in onCreate, so the list is reloaded whenever
        // the screen comes back.
        initData();
    }

    private void loadBlackFriendsIfLoggedIn()
    {
        if (AuthManager.getInstance().isLoggedIn())
        {
            loadBlackFriends();
        }
        else
        {
            // A logged-out user sees no side bar, and the adapter keeps whatever it already holds.
            sideBar.setVisibility(View.GONE);
        }
    }

    private void loadBlackFriends()
    {
        // 先加载本地屏蔽好友列表
        BoltsUtil.excuteInBackground(new Callable<List<BlackFriendInfoApp>>()
        {

            @Override
            public List<BlackFriendInfoApp> call() throws Exception
            {
                // The local table is queried in the background, keyed by the current user id from
                // BusinessConst.
                return BlackFriendInfoDB.getInstance().queryAllBlackFriends(BusinessConst.getUserId());
            }
        }, new Continuation<List<BlackFriendInfoApp>, Object>()
        {
            @Override
            public Object then(Task<List<BlackFriendInfoApp>> task) throws Exception
            {
                final List<BlackFriendInfoApp> temp = task.getResult();
                if (temp != null && !temp.isEmpty())
                {
                    // setData is posted to the list view and the sidebar hide goes through
                    // runOnUiThread, so both adapter and view changes run on the UI thread.
                    listView.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            adapter.setData(temp);
                        }
                    });
                    updateSideBar(temp);
                }
                else
                {
                    //隐藏侧边栏
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            sideBar.setVisibility(View.GONE);
                        }
                    });
                }

                // The server is contacted only when the network is usable and this instance has
                // not synced yet. The loading hint appears only when there were no local rows to
                // show meanwhile.
                if (NetworkUtils.isUseable() && needRemoteSync)
                {
                    if (temp.isEmpty())
                        showLoading(getResources().getString(R.string.xlistview_header_hint_loading));
                    needRemoteSync = false;
                    // 请求屏蔽好友
                    requestBlackFriends();
                }
                return null;
            }
        });
    }

    /**
     * Builds the side bar from the distinct first letters in list order. Every "|" entry collapses
     * into a single "#". The bar's height is then sized to the letter count before it is made
     * visible.
     */
    private void updateSideBar(List<BlackFriendInfoApp> temp) {
        List<String> sideLetters = new ArrayList<String>();
        for (BlackFriendInfoApp item : temp) {
            if (!sideLetters.contains(item.firstword)) {
                // "|" itself is never added to the list, so the contains check above cannot filter
                // it; this branch and the empty one below make sure "#" is added once.
                if ("|".equals(item.firstword) && !sideLetters.contains("#")) {
                    sideLetters.add("#");
                } else if("|".equals(item.firstword) && sideLetters.contains("#")){
                } else{
                    sideLetters.add(item.firstword);
                }
            }
        }

        //动态设置侧边栏高度
        RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams) sideBar.getLayoutParams();
        Paint mLetterPaint = new Paint();
        mLetterPaint.setTextSize(35);
        Rect rect = new Rect();
        mLetterPaint.getTextBounds("A", 0, 1, rect);
        // Each letter gets the height of an "A" at text size 35 plus 8, and 10 is added overall.
        // If "A" measured h = 25, then 3 letters give 3 × 33 + 10 = 109.
        pp.height = (rect.height() + 8) * sideLetters.size() + 10;
        sideBar.setLayoutParams(pp);

        sideBar.setSideBarString(sideLetters);
        sideBar.setVisibility(View.VISIBLE);
    }

    /**
     * Backs the list and also acts as a SectionIndexer. A section is the int char code of a row's
     * firstword, so rows must arrive grouped by letter for headers and jumps to line up.
     */
    private class BlackFriendsAdapter extends BaseAdapter implements SectionIndexer
    {

        private LayoutInflater inflater = LayoutInflater.from(BlackFriendsListActivity.this);
        private List<BlackFriendInfoApp> items = new ArrayList<BlackFriendInfoApp>();

        public BlackFriendsAdapter()
        {
        }

        public void setData(List<BlackFriendInfoApp> items)
        {
            // Keeps the caller's list reference as it is; later changes to that list show up after
            // the next notify.
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            // Treats a null list as empty.
            return items != null && items.size() > 0 ? items.size() : 0;
        }

        @Override
        public Object getItem(int position)
        {
            // Positions past the end yield null instead of throwing.
            if (items.size() > position)
            {
                return items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        class ViewHolder
        {
            TextView nameView;
            TextView nickNameView;
            TextView catalogView;
            CircleAvatarImageView avatarView;
            LinearLayout linePart;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final BlackFriendInfoApp friend = (BlackFriendInfoApp) getItem(position);
            if (friend == null)
            {
                return null;
            }
            final ViewHolder holder;
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.black_friends_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tvFriendsName);
                holder.nickNameView = (TextView) convertView.findViewById(R.id.tvFriendsNickName);
                holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
                holder.avatarView = (CircleAvatarImageView) convertView.findViewById(R.id.ivFriendsPhoto);
                holder.linePart = (LinearLayout) convertView.findViewById(R.id.line_part);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            // 根据position获取分类的首字母的Char ascii值
            int section = getSectionForPosition(position);

            // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
            if (position == getPositionForSection(section))
            {
                // The first row of each letter group gets the letter header and hides its divider
                // line. For firstwords "A","A","B", rows 0 and 2 show headers.
                holder.catalogView.setVisibility(View.VISIBLE);
                holder.linePart.setVisibility(View.GONE);
                // "|" is the bucket for names without a letter, and it is displayed as "#" to
                // match the side bar.
                if ("|".equals(friend.firstword)) {
                    holder.catalogView.setText("#");
                } else {
                    holder.catalogView.setText(friend.firstword);
                }
            }
            else
            {
                holder.catalogView.setVisibility(View.GONE);
                holder.linePart.setVisibility(View.VISIBLE);
            }

            // 如果有备注，使用备注
            if (!TextUtils.isEmpty(friend.remarks))
            {
                holder.nickNameView.setText(friend.remarks);
            }
            else
            {
                holder.nickNameView.setText(friend.nickname);
            }
            // The account name is prefixed with the localized "account" label and a full-width
            // colon.
            holder.nameView.setText(getResources().getString(R.string.account) + "：" + friend.name);

            // The click listener is set again on every bind because recycled row views would
            // otherwise open the previous friend.
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    OtherUserInfoActivity.start(BlackFriendsListActivity.this, friend.friendId);
                }
            });

            setAvatar(friend.pic_id, holder.avatarView);

            return convertView;
        }

        private void setAvatar(final long userId, CircleAvatarImageView imageView)
        {
            // The avatar is loaded by the row's pic_id value, which is boxed to a Long.
            imageView.loadAvatar(Long.valueOf(userId));
        }

        @Override
        public Object[] getSections()
        {
            return null;
        }

        @Override
        public int getPositionForSection(int section)
        {
            // Linear scan for the first row whose upper-cased firstword starts with the given char
            // code. For firstwords "a","b","b", section 66 ('B') returns 1, and a missing letter
            // returns -1.
            for (int i = 0; i < getCount(); i++)
            {
                if (items.get(i) != null)
                {
                    String sortStr = items.get(i).firstword;
                    if (sortStr != null)
                    {
                        if (sortStr.toUpperCase().charAt(0) == section)
                        {
                            return i;
                        }
                    }
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position)
        {
            // Returns the first char of firstword as an int. An out-of-range position, a null
            // firstword or an empty firstword throws, and the catch turns that into -1.
            try
            {
                if (items.get(position) != null)
                {
                    return items.get(position).firstword.charAt(0);
                }
                return -1;

            }
            catch (Exception e)
            {
                return -1;
            }
        }

    }

}
