/*
 * Binds one row of SearchTeamAdapter in a plain Robolectric activity and checks its text and where
 * a tap on the row leads. Whether a team counts as joined is read from ZTeamInfoAppDB: a team
 * stored there opens TeamsDataActivity with its id, and any other team opens
 * TeamApplyJoinActivity. Rows are built by calling the adapter's create and bind methods directly.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.android.entity.input.ZTeamInfoExt;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamApplyJoinActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsDataActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The team search results: a row shows the team, and a tap opens the team's page when the user is
 * already in it (it is in the local team table), otherwise the request to join.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTeamAdapterTest {

    /**
     * A fully set-up activity for each test instance; the activities it starts are read from its
     * shadow.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * creater is written without being assigned, so a new ZTeamInfo must already hold one. ext is
     * given an empty ZTeamInfoExt.
     */
    private static ZTeamInfo team(long id, String name, int members) {
        ZTeamInfo team = new ZTeamInfo();
        team.id = id;
        team.name = name;
        team.memberCount = members;
        team.creater.nickName = "Lee";
        team.ext = new ZTeamInfoExt();
        return team;
    }

    private View row(ZTeamInfo team) {
        SearchTeamAdapter adapter = new SearchTeamAdapter(activity, () -> null);
        // The list holds only this team, so it sits at position 0.
        adapter.notifyDataChanged(Arrays.asList(team), true);
        ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    @Test
    public void aTeamNotJoinedOpensTheRequestToJoin() {
        View row = row(team(3101, "Ridge Runners", 12));
        assertEquals("Ridge Runners", ((TextView) row.findViewById(R.id.tvTeamName)).getText().toString());
        // The member count 12 appears inside the label text, as the expected string shows.
        assertEquals("人数：12人", ((TextView) row.findViewById(R.id.tvPeopleNum)).getText().toString());

        row.findViewById(R.id.llData).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamApplyJoinActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aJoinedTeamOpensItsPage() {
        ZTeamInfo joined = team(3102, "Lake Club", 4);
        // Storing the team in the local team table is what makes the adapter treat it as joined.
        ZTeamInfoAppDB.getInstance().createOrUpdate(ZTeamInfoApp.parse(joined, null), false);

        row(joined).findViewById(R.id.llData).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamsDataActivity.class.getName(), next.getComponent().getClassName());
        // The team id travels as a long extra, and 0 is the default when it is missing.
        assertEquals(3102L, next.getLongExtra(TeamsDataActivity.EXTRA_TEAMS_ID, 0));
    }
}
