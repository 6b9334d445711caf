/*
 * Shows team search results, bound with the key name of the current search info. On a tap, the
 * local team database decides where to go: a stored record opens the team's data page, and
 * otherwise the apply-to-join page opens with the full team info. The list starts empty.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;
import android.view.View;

import com.pelbevik.android.entity.input.ZTeamInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.db.access.ZTeamInfoAppDB;
import com.pelbevik.evrorel.tools.business.models.zteam.ZTeamInfoApp;
import com.pelbevik.evrorel.tools.list.datasource.ZTeamSearchDataSource;
import com.pelbevik.evrorel.tools.list.itemview.SearchTeamItemView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamApplyJoinActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsDataActivity;

import java.util.LinkedList;

import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SearchTeamAdapter extends BaseListAdapter<ZTeamInfo> {

    /**
     * Supplies the search info on every bind, so the key name reflects the latest search. The
     * provider itself must be non-null.
     */
    private ZTeamSearchDataSource.SearchInfoProvider teamListener;

    public SearchTeamAdapter(Context context, ZTeamSearchDataSource.SearchInfoProvider teamListener) {
        super(context, R.layout.itemview_search_team, new LinkedList<>());
        this.teamListener = teamListener;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final ZTeamInfo zTeamInfo, int i) {
        SearchTeamItemView searchTeamItemView = (SearchTeamItemView) viewHolder.getView(R.id.vSearchTeam);
        // getSearchInfo is called twice, once for the null check and once for keyName. When it
        // returns null the row is bound with an empty string instead.
        searchTeamItemView.setData(zTeamInfo, teamListener.getSearchInfo() != null ? teamListener.getSearchInfo().keyName : "");
        searchTeamItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zTeamInfo != null) {
                    // Already joined teams open their data page, others the apply page
                    ZTeamInfoApp id = ZTeamInfoAppDB.getInstance().query(zTeamInfo.id);
                    // The lookup runs at click time, not at bind time, so a team joined after the
                    // row was drawn still opens its data page.
                    if (id != null) {
                        // Both branches start activities with the adapter's mContext, not the
                        // tapped view's context.
                        TeamsDataActivity.start(mContext, zTeamInfo.id);
                    } else {
                        TeamApplyJoinActivity.start(mContext, zTeamInfo);
                    }
                }
            }
        });
    }
}
