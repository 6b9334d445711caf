/*
 * Hosts MyFriendsFragment and forwards to it whatever context the caller launched with. Each start
 * overload puts at most one extra on the intent: a team id, outing details, a picture ShareData or
 * a chat message. onCreate reads those extras, and the first onResume builds a Bundle from them
 * for the fragment. A fragment already in the container is reused rather than added again.
 */
package com.pelbevik.evrorel.tools.ui.activity.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.pelbevik.android.entity.input.OutingDetailInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.ShareData;
import com.pelbevik.evrorel.tools.business.models.chat.ChatMessage;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

public class MyFriendsActivity extends TemplateActivity {
	public static final String KEY_TEAM_ID = "EXTRA_TEAM_ID";
	public static final String KEY_OUTING_DETAIL_INFO = "EXTRA_OUTING_DETAIL_INFO";
	public static final String KEY_CHAT_MESSAGE = "EXTRA_CHAT_MESSAGE";
    public static final String KEY_PICTURE = "EXTRA_PICTURE";
	private long teamId = 0;
	private OutingDetailInfo outingDetailInfo = null;
    private ShareData pictureShareData;

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MyFriendsActivity.class);
		IntentUtil.startActivity(context, intent);
	}

	public static void start(Context context, long teamId) {
		Intent intent = new Intent();
		intent.setClass(context, MyFriendsActivity.class);
		intent.putExtra(KEY_TEAM_ID, teamId);
		IntentUtil.startActivity(context, intent);
	}

	public static void start(Context context,OutingDetailInfo outingDetailInfo) {
		Intent intent = new Intent();
		intent.setClass(context, MyFriendsActivity.class);
		intent.putExtra(KEY_OUTING_DETAIL_INFO, outingDetailInfo);
		IntentUtil.startActivity(context, intent);
	}

    public static void start(Context context, ShareData data) {
        Intent intent = new Intent();
        intent.setClass(context, MyFriendsActivity.class);
        intent.putExtra(KEY_PICTURE, data);
        IntentUtil.startActivity(context, intent);
    }

	private MyFriendsFragment fragment;
	private ChatMessage chatMessage;

	@Override
	public void onBackPressed() {
		// Only delegates to the default back behaviour.
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_track_map_search);
		titleBar.clearLeftViews();
		titleBar.addBackButton(this);
		this.teamId = getIntentLong(KEY_TEAM_ID, 0);
		// Outing details are read only when no positive team id was passed, so a team id takes
		// precedence.
		if(teamId <= 0)
		{
			this.outingDetailInfo = (OutingDetailInfo) getIntent().getSerializableExtra(
					KEY_OUTING_DETAIL_INFO);
		}
        pictureShareData = (ShareData) getIntent().getSerializableExtra(KEY_PICTURE);
        chatMessage = (ChatMessage) getIntent().getSerializableExtra(KEY_CHAT_MESSAGE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The fragment is set up only on the first resume, so returning to the screen does not add
		// it again.
		if (isFirstResume()) {
			showFragment();
		}

	}

	private void showFragment() {

		Bundle bundle = new Bundle();
		// The team id is stored under "TEAM_ID", not KEY_TEAM_ID, while the other extras keep
		// their intent keys.
		bundle.putLong("TEAM_ID", teamId);
		bundle.putSerializable(KEY_OUTING_DETAIL_INFO,outingDetailInfo);
        bundle.putSerializable(KEY_PICTURE,pictureShareData);
        bundle.putSerializable(KEY_CHAT_MESSAGE,chatMessage);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// After the activity is recreated, the fragment manager may already hold a
		// MyFriendsFragment in the container while the field is null. Picking it up here prevents
		// a second copy from being added.
		if (fragment == null && getSupportFragmentManager().findFragmentById(R.id.lyContainer) instanceof MyFriendsFragment) {
			fragment = (MyFriendsFragment) getSupportFragmentManager().findFragmentById(R.id.lyContainer);
		}
		// A reused fragment keeps its earlier arguments; this Bundle is attached only to a newly
		// created fragment.
		if (fragment == null) {
			fragment = new MyFriendsFragment();
			fragment.setArguments(bundle);
			ft.add(R.id.lyContainer, fragment);
		}
		ft.show(fragment);
		ft.commit();
	}

	/**
	 * Opens the friend list carrying a chat message, which the fragment receives under
	 * KEY_CHAT_MESSAGE.
	 */
	public static void start(Context context, ChatMessage msg) {
		Intent intent = new Intent();
		intent.setClass(context, MyFriendsActivity.class);
		intent.putExtra(KEY_CHAT_MESSAGE, msg);
		IntentUtil.startActivity(context, intent);
	}

}
