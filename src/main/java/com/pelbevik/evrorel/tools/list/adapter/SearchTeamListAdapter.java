/*
 * Binds ZTeamInfo search results into SearchTeamItemView with the keyName of the current search
 * info. A tap checks ZTeamInfoAppDB for the team's id: a local record opens TeamsDataActivity with
 * that id, and a missing one opens TeamApplyJoinActivity with the whole team info.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;
import android.view.View;

import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.list.datasource.ZTeamSearchDataSource;
import com.pelbevik.evrorel.tools.list.itemview.SearchTeamItemView;
import com.pelbevik.evrorel.tools.listview.adapter.MVCCommonAdapter;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamApplyJoinActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsDataActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.LinkedList;

public class SearchTeamListAdapter extends MVCCommonAdapter<ZTeamInfo> {
    /**
     * Must not be null, because convert calls getSearchInfo on it without a check.
     */
    private ZTeamSearchDataSource.SearchInfoProvider searchContentProvider;

    public SearchTeamListAdapter(Context context, ZTeamSearchDataSource.SearchInfoProvider searchContentProvider) {
        super(context, R.layout.itemview_search_team, new LinkedList<ZTeamInfo>());
        this.searchContentProvider = searchContentProvider;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final ZTeamInfo teamInfo, int pos) {
        SearchTeamItemView searchTeamItemView = (SearchTeamItemView) viewHolder.getView(R.id.vSearchTeam);
        // getSearchInfo is called twice, once for the null test and once for keyName. A null
        // result gives an empty string.
        searchTeamItemView.setData(teamInfo, searchContentProvider.getSearchInfo() != null ? searchContentProvider.getSearchInfo().keyName : "");
        searchTeamItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (teamInfo != null) {
                    // The lookup runs at tap time, so a team stored or removed after binding still
                    // leads to the right screen.
                    if (ZTeamInfoAppDB.getInstance().query(teamInfo.id) != null) {
                        // mContext is the context held by the base adapter.
                        TeamsDataActivity.start(mContext, teamInfo.id);
                    } else {
                        TeamApplyJoinActivity.start(mContext, teamInfo);
                    }
                }
            }
        });
    }
}
