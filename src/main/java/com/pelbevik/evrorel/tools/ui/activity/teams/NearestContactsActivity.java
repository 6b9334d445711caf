/*
 * Shows a contact list for one team, with an invite button on each row and a joined look for users
 * who are already team members. The team id comes from the intent built by start. Each onResume
 * runs onRefresh, which starts a message load through MessageDB and, in the same call, rebuilds
 * joinedUserIds from the member rows stored locally in ZTeamMemberSimpleInfoDB. ContactsAdapter
 * draws the users list and checks joinedUserIds while binding each row, so both must be current
 * when the list is redrawn. Every avatar request goes through one ImageLoader that the activity
 * owns and releases in onDestroy.
 */
package com.pelbevik.evrorel.tools.ui.activity.teams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamMemberSimpleInfo;
import com.pelbevik.evrorel.tools.io.db.access.MessageDB;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamMemberSimpleInfoDB;
import com.pelbevik.evrorel.tools.receivers.NetworkConnectionChangeReceiver;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.ListViewState;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.XListView;
import com.pelbevik.evrorel.tools.utils.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.ToastUtils;
import com.pelbevik.evrorel.tools.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NearestContactsActivity extends TemplateActivity implements XListView.LoadMoreListener {
    /**
     * This activity itself, used by the adapter's inflater and by the default-avatar bitmap
     * loading.
     */
    Context context;
    XListView listView;
    ContactsAdapter adapter;
    TextView emptyView;
    private String teamName;
    /**
     * Team whose stored members count as joined; it is -1 when the launching intent carried no id.
     */
    long teamId;
    private static final String TEAM_ID_EXTRA = "TEAMSID";
    private static final String TEAM_NAME_EXTRA = "TEAMNAME";
    /**
     * Rows shown by ContactsAdapter; when offline, its emptiness decides whether the empty view
     * appears.
     */
    List<UserInfo> users = new ArrayList<UserInfo>();

    private List<ZTeamMemberSimpleInfo> members = null;
    /**
     * User ids of the current team members; each refresh or load-more clears and refills it, and
     * every row bind scans it.
     */
    private List<Long> joinedUserIds = new ArrayList<Long>();

    private ImageLoader imageLoader;

    /**
     * Puts the team id and name under the same extra keys that onCreate reads back.
     */
    public static void start(Context context, long teamId, String teamName) {
        Intent intent = new Intent();
        intent.setClass(context, NearestContactsActivity.class);
        intent.putExtra(TEAM_ID_EXTRA, teamId);
        intent.putExtra(TEAM_NAME_EXTRA, teamName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearest_contacts);
        // Must be set before initViews, because the ContactsAdapter constructor inflates through
        // this context.
        context = this;
        teamId = getIntent().getLongExtra(TEAM_ID_EXTRA, -1L);
        teamName = getIntent().getStringExtra(TEAM_NAME_EXTRA);
        // Created here and destroyed in onDestroy; every row's avatar request uses this one
        // loader.
        imageLoader = new ImageLoader(3);
        initViews();
    }

    /**
     * Turns on pull-to-refresh and turns off pull-to-load; this activity receives both list
     * callbacks through setXListViewListener.
     */
    private void initViews() {
        titleBar.addBackButton(this);
        titleBar.setTitle(getString(R.string.invite_person));
        titleBar.addRightIcon(R.drawable.btn_search, new OpenSearchListener(this));
        listView = (XListView) findViewById(R.id.mListView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        adapter = new ContactsAdapter();
        listView.setAdapter(adapter);
        emptyView = (TextView) findViewById(R.id.tvEmpty);
    }

    private void refreshOnResume() {
        onRefresh();
    }

    /**
     * Android calls onResume after onCreate and again on every return to the screen, so the list
     * and the joined state are reloaded each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshOnResume();
    }

    /**
     * Sets the loading state, scrolls to the top and hides the empty view before branching on
     * connectivity.
     */
    @Override
    public void onRefresh() {
        listView.setListState(ListViewState.Loading);
        listView.startRefresh();
        listView.setSelection(0);
        emptyView.setVisibility(View.GONE);
        if (NetworkConnectionChangeReceiver.isConnected()) {
            // Starts the message load, then rebuilds the joined ids from the local team-member
            // table. The list goes back to Normal here only when the team has at least one stored
            // member.
            loadMessages();
            joinedUserIds.clear();
            members = ZTeamMemberSimpleInfoDB.getInstance().queryZTeamMembers(teamId);
            if (members != null && members.size() > 0) {
                for (ZTeamMemberSimpleInfo m : members) {
                    joinedUserIds.add(m.userId);
                }
                listView.setListState(ListViewState.Normal);
            }
        } else {
            ToastUtils.show(this.getString(R.string.network_text_1), false);
            if (users.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            listView.stopRefresh();
        }
    }

    /**
     * Follows the same flow as onRefresh but does not scroll to the top, and when offline it stops
     * the load-more footer instead of the refresh header.
     */
    @Override
    public void onLoadMore() {
        listView.setListState(ListViewState.Loading);
        emptyView.setVisibility(View.GONE);
        if (NetworkConnectionChangeReceiver.isConnected()) {
            loadMessages();
            joinedUserIds.clear();
            members = ZTeamMemberSimpleInfoDB.getInstance().queryZTeamMembers(teamId);
            if (members != null && members.size() > 0) {
                for (ZTeamMemberSimpleInfo m : members) {
                    joinedUserIds.add(m.userId);
                }
            }
        } else {
            ToastUtils.show(this.getString(R.string.network_text_1), false);
            if (users.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            listView.stopLoadMore();
        }
    }

    private void loadMessages() {
        MessageDB.getInstace().getAllMessagesAsyn(new ContactsMessageCallback(this, true));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imageLoader.destroy();
    }

    /**
     * Adapter over the activity's users list with a single row layout; each row's
     * ContactViewHolder is kept in the view's tag.
     */
    public class ContactsAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        public ContactsAdapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null users list and an empty one both give 0 rows.
            return users != null && users.size() > 0 ? users.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids change whenever the list is reloaded or
            // reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The first use of a row inflates it and caches its views in a holder; recycled rows
            // reuse that holder, so bind must reset every view it touches.
            ContactViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_nearest_contacts_item, parent, false);
                viewHolder = new ContactViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ContactViewHolder) convertView.getTag();
            }
            viewHolder.bind(users.get(position));
            return convertView;
        }

        public class ContactViewHolder {
            ImageView avatar;
            /**
             * Pic id of the user last bound to this holder; it is overwritten on each bind because
             * holders move between positions.
             */
            long avatarPicId;
            private TextView messageView;
            TextView inviteButton;
            private TextView timeView;

            public ContactViewHolder(View view) {
                avatar = (ImageView) view.findViewById(R.id.ivPhoto);
                inviteButton = (TextView) view.findViewById(R.id.btnAgree);
                messageView = (TextView) view.findViewById(R.id.tvMessage);
                timeView = (TextView) view.findViewById(R.id.tvTime);
            }

            /**
             * The label uses nickName when present and userName otherwise; the "" + concatenation
             * turns the nickname into a String.
             */
            public void bind(final UserInfo info) {
                loadAvatar(info);
                if (info != null && info.nickName != null) {
                    messageView.setText("" + info.nickName);
                } else {
                    messageView.setText(info.userName);
                }
                // Linear scan of joinedUserIds for this row's user. A match disables the button
                // and gives it the joined text and background; for example, userId 7 in [3, 7]
                // stops at index 1.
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
                // A recycled row may still have the joined look, so the invite text, enabled state
                // and background are set explicitly whenever no match was found.
                if (!isJoined) {
                    inviteButton.setText("邀请");
                    inviteButton.setEnabled(true);
                    inviteButton.setBackgroundResource(R.drawable.btn_invite_bg);
                }
                // A new listener is set on every bind, so a click acts on the user now shown
                // rather than on the user the row held before.
                inviteButton.setOnClickListener(new InviteClickListener(this, info));
            }

            /**
             * A positive picId is loaded through the shared ImageLoader with AvatarLoadCallback;
             * zero or a negative value shows the bundled default avatar at once.
             */
            private void loadAvatar(UserInfo userInfo) {
                avatarPicId = userInfo.picId;
                if(userInfo.picId > 0){
                    imageLoader.load(userInfo.picId, (byte) 32, new AvatarLoadCallback(this), 120, 14400);
                }else {
                    avatar.setImageBitmap(BitmapUtils.loadResourceBitmap(context, R.drawable.ic_default_avatar, 120, 14400));
                }
                avatar.setOnClickListener(new AvatarClickListener(this, userInfo));
            }
        }

    }

}
