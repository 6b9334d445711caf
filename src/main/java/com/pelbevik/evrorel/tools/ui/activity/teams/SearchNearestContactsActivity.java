/*
 * Searches users by the keyword typed into the title search bar and lists them under section
 * titles, with an invite button for one team. onRefresh clears both result lists, resets to page 1
 * and shows a loading message before starting a message load. searchUsers sends a paged UserAPI
 * query of ten users per page. SearchResultAdapter merges recentContacts and searchResults into
 * one list of section-title Strings and UserInfo rows. Each user row reads joinedUserIds, which
 * refreshJoinedMembers rebuilds from the local team-member table, to choose between the invite
 * look and the joined look.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.entity.output.PageInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;
import com.pelbevik.evrorel.tools.io.db.access.MessageDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamMemberSimpleInfoDB;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.widget.SearchTitleBar;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.XListView;
import com.pelbevik.evrorel.tools.utils.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SearchNearestContactsActivity extends TemplateActivity implements XListView.LoadMoreListener {
    private static final String TEAM_ID_EXTRA = "TEAMSID";

    private Context context;
    private EditText searchInput;
    XListView listView;
    TextView emptyView;
    SearchResultAdapter adapter;
    private ImageLoader imageLoader;
    private PageInfo pageInfo;
    InputMethodManager inputMethodManager;
    SearchTitleBar searchBar;
    /**
     * The two sources that refreshItems merges into the adapter's list; isResultEmpty is true only
     * when both are empty.
     */
    List<UserInfo> recentContacts = new ArrayList<UserInfo>();
    List<UserInfo> searchResults = new ArrayList<UserInfo>();

    private List<ZTeamMemberSimpleInfo> members = null;
    private List<Long> joinedUserIds = new ArrayList<Long>();
    /**
     * 0 until onCreate runs, then the intent's team id, or -1 when the extra is missing.
     */
    long teamId = 0;
    /**
     * 1-based page number sent by searchUsers; onRefresh resets it to 1 and onLoadMore advances
     * it.
     */
    short pageIndex = 1;
    /**
     * Chooses the loading message: the first fetch shows the searching text and later fetches show
     * the refreshing text.
     */
    boolean firstLoad = true;

    public static void start(Context context, long teamId) {
        Intent intent = new Intent();
        intent.putExtra(TEAM_ID_EXTRA, teamId);
        intent.setClass(context, SearchNearestContactsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_search_nearest_contacts);
        imageLoader = new ImageLoader(3);
        // Set before initViews, because the SearchResultAdapter constructor inflates through this
        // context.
        context = this;
        teamId = getIntent().getLongExtra(TEAM_ID_EXTRA, -1L);
        initViews();
    }

    private void initViews() {
        titleBar.addBackButton(this);
        searchBar = new SearchTitleBar(this, "用户名/昵称", new SearchTextChangeListener(this));
        titleBar.setMidContainView(searchBar);
        titleBar.addRightText(getString(R.string.search), new SearchButtonListener(this));
        // If the search bar already has focus, toggleSoftInput flips the keyboard state;
        // showSoftInput then requests the keyboard for the search bar.
        inputMethodManager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (searchBar.isFocused()) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        inputMethodManager.showSoftInput(searchBar, InputMethodManager.HIDE_NOT_ALWAYS);

        listView = (XListView) findViewById(R.id.mListView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new SearchResultAdapter();
        listView.setAdapter(adapter);
        emptyView = (TextView) findViewById(R.id.tvEmpty);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Trims surrounding whitespace, so input made only of spaces is sent as an empty keyword.
     */
    final String getKeyword() {
        return searchBar.getInputText().toString().trim();
    }

    /**
     * Starts a full refresh first, then replaces joinedUserIds with the member ids stored for
     * teamId. A null or empty query result leaves the list empty, so every user row then shows the
     * invite button.
     */
    final void refreshJoinedMembers() {
        onRefresh();
        members = ZTeamMemberSimpleInfoDB.getInstance().queryZTeamMembers(teamId);
        joinedUserIds.clear();
        if (members != null && members.size() > 0) {
            for (ZTeamMemberSimpleInfo m : members) {
                joinedUserIds.add(m.userId);
            }
        }
    }

    final boolean isResultEmpty() {
        return recentContacts.isEmpty() && searchResults.isEmpty();
    }

    /**
     * Both lists are cleared in place rather than replaced, because refreshItems rebuilds from
     * these same field objects.
     */
    @Override
    public void onRefresh() {
        if (recentContacts != null && recentContacts.size() > 0) {
            recentContacts.clear();
        }
        if (searchResults != null && searchResults.size() > 0) {
            searchResults.clear();
        }
        pageIndex = 1;
        showLoadingAndFetch();
    }

    /**
     * Moves to the next page, for example from 1 to 2; searchUsers then builds a new PageInfo that
     * carries this index.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        pageInfo.CurrPageIndex = pageIndex;
        searchUsers();
    }

    /**
     * Picks the loading text using firstLoad, clears that flag after the first use, and then
     * starts the message load.
     */
    public void showLoadingAndFetch() {
        if (firstLoad) {
            showLoading("正在搜索用户，请稍后......");
            firstLoad = false;
        } else {
            showLoading("正在刷新数据，请稍后......");
        }
        loadMessages();
    }

    /**
     * Each call sends the current trimmed keyword with a fresh PageInfo of page size 10; with
     * pageIndex 3 it asks for the third page of ten.
     */
    final void searchUsers() {
        String keyword = getKeyword();
        pageInfo = new PageInfo();
        pageInfo.CurrPageIndex = pageIndex;
        pageInfo.PageSize = 10;
        UserAPI.searchUser(this, keyword, pageInfo, new UserSearchCallback(this));
    }

    private void loadMessages() {
        MessageDB.getInstace().getAllMessagesAsyn(new SearchMessagesCallback(this, true));
    }

    /**
     * Releases the image loader and any loading dialog still shown when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        imageLoader.destroy();
        dismissLoading();
    }

    /**
     * Adapter with two row kinds: section titles drawn from String items and user rows drawn from
     * UserInfo items.
     */
    public class SearchResultAdapter extends BaseAdapter {

        // Section titles are held as plain strings, users as UserInfo
        static final int TYPE_TITLE = 0;
        static final int TYPE_ITEM = 1;

        /**
         * Mixed list: String elements are section titles, and every other element is treated as a
         * UserInfo.
         */
        private List<Object> items = new LinkedList<Object>();

        private LayoutInflater inflater = null;

        public SearchResultAdapter() {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Always adds the second section title, even when there are no search results. When
         * recentContacts is empty, its single title replaces the recent section. For example, 2
         * recent contacts and 3 results give 7 entries: title, 2 users, title, 3 users.
         */
        public void refreshItems() {
            // This local list shadows the field, so the field is left untouched here; the new list
            // is handed to SearchResultUiUpdater instead.
            List<Object> items = new LinkedList<Object>();
            if (recentContacts.isEmpty()) {
                items.add("无最近联系人");
            } else {
                items.add("最近联系人");
                items.addAll(recentContacts);
            }
            items.add("更多搜索结果");
            if (!searchResults.isEmpty()) {
                items.addAll(searchResults);
            }
            // runOnUiThread runs the updater at once when already on the UI thread and posts it
            // otherwise, so this method can be called from a background callback.
            runOnUiThread(new SearchResultUiUpdater(this, items));
        }

        /**
         * A null argument becomes an empty list. Pull-to-load is enabled only above 10 entries,
         * and section titles count toward that total: no recent contacts plus 8 results makes 10
         * entries and keeps it off, while 9 results makes 11 and turns it on.
         */
        public void setItems(List<Object> items) {
            if (items == null) {
                items = new LinkedList<Object>();
            }
            this.items = items;
            notifyDataSetChanged();
            if (items.size() > 10) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types, matching TYPE_TITLE and TYPE_ITEM, so ListView only passes getView a
            // recycled view of the same kind.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);
            if (item instanceof String) {
                return TYPE_TITLE;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = getItem(position);
            // The title row's root view is cast to TextView, so itemview_search_nearest_title must
            // inflate to a TextView.
            if (item instanceof String) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.itemview_search_nearest_title, parent, false);
                }

                ((TextView) convertView).setText(item.toString());
            } else {
                SearchResultViewHolder viewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.activity_search_nearest_contacts_item, parent, false);
                    viewHolder = new SearchResultViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (SearchResultViewHolder) convertView.getTag();
                }
                // Every non-String item is cast to UserInfo, so items may hold only Strings and
                // UserInfo objects.
                viewHolder.bind((UserInfo) item);
            }
            return convertView;
        }

        /**
         * Caches one user row's views; each row's holder is kept in the view's tag and reused
         * across positions.
         */
        public class SearchResultViewHolder {
            ImageView avatar;
            long avatarPicId;
            private TextView nameView;
            TextView inviteButton;
            private TextView messageView;

            public SearchResultViewHolder(View view) {
                avatar = (ImageView) view.findViewById(R.id.ivPhoto);
                nameView = (TextView) view.findViewById(R.id.tvUserName);
                inviteButton = (TextView) view.findViewById(R.id.tvInvite);
                messageView = (TextView) view.findViewById(R.id.tvMessage);
            }

            /**
             * Uses the same nickname-or-username label and join scan as the contacts screen's
             * rows; both button looks are set explicitly because holders are reused.
             */
            public void bind(final UserInfo info) {
                if (info != null && info.nickName != null) {
                    nameView.setText("" + info.nickName);
                } else {
                    nameView.setText(info.userName);
                }

                boolean isJoined = false;
                if (joinedUserIds != null && joinedUserIds.size() > 0) {
                    for (int i = 0; i < joinedUserIds.size(); i++) {
                        long mid = joinedUserIds.get(i);
                        if (mid == info.userId) {
                            inviteButton.setEnabled(false);
                            inviteButton.setText("已加入");
                            inviteButton.setBackgroundResource(R.drawable.btn_already_add);
                            isJoined = true;
                            break;
                        }
                    }
                }
                if (!isJoined) {
                    inviteButton.setText("邀请");
                    inviteButton.setEnabled(true);
                    inviteButton.setBackgroundResource(R.drawable.btn_invite_bg);
                }
                // Loads the avatar after the button state is set; the avatar click listener is
                // also replaced on every bind.
                loadAvatar(info);
                inviteButton.setOnClickListener(new SearchInviteClickListener(this, info));
            }

            private void loadAvatar(UserInfo userInfo) {

                // Recorded on every bind, since the holder may now show a different user. A
                // positive picId goes through the shared loader with SearchAvatarLoadCallback;
                // otherwise the default avatar is set.
                avatarPicId = userInfo.picId;
                if (userInfo.picId > 0) {
                    imageLoader.load(userInfo.picId, (byte) 32, new SearchAvatarLoadCallback(this), 120, 14400);
                } else {
                    avatar.setImageBitmap(BitmapUtils.loadResourceBitmap(context, R.drawable.ic_default_avatar, 120, 14400));
                }
                avatar.setOnClickListener(new SearchAvatarClickListener(this, userInfo));
            }
        }

    }

}
