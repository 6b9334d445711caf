/*
 * Binds rows of SearchUserAdapter in a plain Robolectric activity, checks the text and views
 * shown, then checks the activity a tap starts. One user has every field set. The other has no
 * nickname, an empty signature and level 0, which show the username alone, the default signature
 * text and a hidden level view.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.SimpleUserInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.OtherUserInfoActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The user search results: each row shows the user's names with the signature and level, and a
 * tap opens that user's page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchUserAdapterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds a SimpleUserInfo directly from its fields, with no database involved.
     */
    private static SimpleUserInfo user(long id, String userName, String nickName, String signature, int level) {
        SimpleUserInfo u = new SimpleUserInfo();
        u.userId = id;
        u.userName = userName;
        u.nickName = nickName;
        u.signature = signature;
        u.level = level;
        return u;
    }

    /** The row the list shows at a position, bound as the RecyclerView binds it. */
    private static View row(SearchUserAdapter adapter, int position, FrameLayout parent) {
        ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aRowShowsTheUserAndATapOpensTheirPage() {
        SearchUserAdapter adapter = new SearchUserAdapter(activity, () -> "hill");
        adapter.notifyDataChanged(Arrays.asList(user(42, "hillwalker", "Ann", "Up early", 3)), true);
        FrameLayout parent = new FrameLayout(activity);

        View row = row(adapter, 0, parent);
        // The nickname comes first, then the username in parentheses: Ann and hillwalker give
        // Ann(hillwalker).
        assertEquals("Ann(hillwalker)", text(row, R.id.tvUserName));
        assertEquals("Up early", text(row, R.id.tvAutograph));
        // Level 3 makes the level view visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.llUserLevel).getVisibility());

        // Tapping the row starts OtherUserInfoActivity with the user id 42 as a long extra.
        row.findViewById(R.id.vSearchUser).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42L, next.getLongExtra(OtherUserInfoActivity.EXTRA_USER_ID, 0));
    }

    @Test
    public void aUserWithoutNicknameSignatureOrLevelShowsTheDefaults() {
        // Here the adapter's lambda returns an empty string.
        SearchUserAdapter adapter = new SearchUserAdapter(activity, () -> "");
        adapter.notifyDataChanged(Arrays.asList(user(7, "quiet", null, "", 0)), true);

        View row = row(adapter, 0, new FrameLayout(activity));
        // A null nickname leaves the username alone, without parentheses.
        assertEquals("quiet", text(row, R.id.tvUserName));
        // An empty signature is replaced by the user_data_text_0 string.
        assertEquals(activity.getString(R.string.user_data_text_0), text(row, R.id.tvAutograph));
        // Level 0 removes the level view from layout (GONE, not INVISIBLE).
        assertEquals(View.GONE, row.findViewById(R.id.llUserLevel).getVisibility());
    }
}
