/*
 * Lists the users that a given user follows, or the users who follow them, with search by user
 * name or nickname. onCreate reads the user id, follow type and optional ShareData from the
 * intent, and initView passes them to FollowListView. The relation type is 1 for the signed-in
 * user's own list and 2 for another user's list; together with the follow type it selects the
 * title. The list's adapter is refreshed on setup and destroyed in onDestroy.
 */
package com.pelbevik.evrorel.tools.ui.activity.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.business.models.ShareData;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.views.FollowListView;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

public class FollowListActivity extends TemplateActivity
{
    public static final String KEY_USER_ID = "EXTRA_USER_ID";
    public static final String KEY_FOLLOW_TYPE = "EXTRA_FOLLOW_TYPE";
    public static final String KEY_FOLLOW_SHARE_DATA = "EXTRA_FOLLOW_SHARE_DATA";
    private long userId;
    private byte followType;
	private byte relationType;
    private FollowListView followListView;
    private ShareData shareData;
    private SearchEditView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_list);

		// A missing user id defaults to 0, which makes initView finish the activity.
		userId = getIntentLong(KEY_USER_ID, 0);
		followType = getIntentByte(KEY_FOLLOW_TYPE,(byte)0);
        shareData = (ShareData) getIntent().getSerializableExtra(KEY_FOLLOW_SHARE_DATA);

        initView();
    }
    
    private void initView()
    {
    	followListView = (FollowListView) findViewById(R.id.rvFollowListView);
    	followListView.setLinearLayout(true);

        if (shareData != null)
        {
            followListView.setShareData(shareData);
        }

        if (userId > 0)
        {
            // Comparing with the signed-in user id gives 1 for one's own list and 2 for someone
            // else's. With user 42 signed in and viewing 42, the result is 1.
            relationType = (byte)(userId == AuthManager.getInstance().getUserId() ? 1 : 2);
            followListView.setup(relationType,followType, userId);
        	followListView.adapter.refresh();
        }
        else
        {
        	// After finish the rest of initView still runs, with relationType left at 0, so the
        	// title falls into the "ta" branch.
        	finish();
        }

        searchView = (SearchEditView) findViewById(R.id.vSearch);
        searchView.setInputHintText("用户名、昵称查找");

        // Only followType 1 selects the "people followed" titles; any other value selects the
        // "followers" titles.
        titleBar.setTitle(relationType == 1 ?
                (followType == 1 ? getString(R.string.my_follow_people) : getString(R.string.follow_my_people)) :
                (followType == 1 ? getString(R.string.ta_follow_people) : getString(R.string.follow_ta_people)));
        titleBar.addBackButton(this);

        searchView.setSearchCallback(new SearchEditView.SearchCallback() {
            @Override
            public void onSearch(String key, boolean inputing) {
                // Every search callback, whether typing is in progress or finished, forwards the
                // key straight to the list.
                followListView.search(key);
            }
        });
     }
    
    @Override
    protected void onDestroy()
    {
        // The adapter is released before the superclass teardown.
        followListView.adapter.destory();

        super.onDestroy();
    }

    public static void start(Context context, long userId, byte followType)
    {
        Intent intent = new Intent();
        intent.setClass(context, FollowListActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_FOLLOW_TYPE,followType);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Same as the two-argument start, plus ShareData that initView hands to the list.
     */
    public static void start(Context context, long userId, byte followType, ShareData shareData)
    {
        Intent intent = new Intent();
        intent.setClass(context, FollowListActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_FOLLOW_TYPE,followType);
        intent.putExtra(KEY_FOLLOW_SHARE_DATA, shareData);
        IntentUtil.startActivity(context, intent);
    }
}
