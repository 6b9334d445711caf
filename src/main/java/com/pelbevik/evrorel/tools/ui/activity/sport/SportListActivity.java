/*
 * Shows a list of sport records passed in through the launching intent, grouped under day headings
 * when the list covers a week or a month. start packs the records, a date-type code and a title
 * into the intent. onCreate reads them back, shortens the title for the title bar, sets up
 * SportListAdapter and calls refreshList to build the flattened row list. Database events from
 * EventBus later redraw adapter rows or remove one, on the main thread.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.domain.events.EventSportRecordDb;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import app.util.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 运动历史列表
 */
public class SportListActivity extends TemplateActivity {

    public static final String EXTRA_SPORT_DATE_TYPE = "extra_sport_date_type";
    public static final String EXTRA_SPORT_TITLE = "extra_sport_title";
    public static final String EXTRA_SPORT_LIST = "extra_sport_list";

    private List<SportRecord> records = null;
    private int dateType = 0;// 0-天，1-周，2-月
    private String title = "";

    private ListView listView;
    private SportListAdapter sportAdapter;
    private TextView emptyView;
    private ImageView lineView;

    /**
     * The list goes in as a Serializable, so its runtime class must implement Serializable or the
     * cast throws ClassCastException; onCreate reads the same three keys back.
     */
    public static void start(Context activity, int type, List<SportRecord> records, String title) {
        Intent i = new Intent();
        i.setClass(activity, SportListActivity.class);
        i.putExtra(EXTRA_SPORT_DATE_TYPE, type);
        i.putExtra(EXTRA_SPORT_TITLE, title);
        i.putExtra(EXTRA_SPORT_LIST, (Serializable) records);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_listview);
        // The cast is unchecked; a missing extra leaves records null, which refreshList handles
        // like an empty list.
        records = (List<SportRecord>) getIntent().getSerializableExtra(EXTRA_SPORT_LIST);
        dateType = getIntent().getIntExtra(EXTRA_SPORT_DATE_TYPE, 0);
        title = getIntent().getStringExtra(EXTRA_SPORT_TITLE);
        if (!TextUtils.isEmpty(title)) {
            if (dateType == 0) {// 天
                titleBar.setTitle(title);
            } else if (dateType == 1) {// 周
                // A week title shaped a.b.c-d.e.f becomes a.b.c-e.f; the title needs a '-'
                // followed by at least three '.'-separated parts, or the indexing throws
                // ArrayIndexOutOfBoundsException.
                String[] t = title.split("-");
                String[] t2 = t[1].split("\\.");
                titleBar.setTitle(t[0] + "-" + t2[1] + "." + t2[2]);
            } else {// 月
                // A month title a.b.c becomes a.b, so at least two '.'-separated parts are
                // required.
                String[] t = title.split("\\.");
                titleBar.setTitle(t[0] + "." + t[1]);
            }
        } else {
            titleBar.setTitle("");
        }
        emptyView = (TextView) findViewById(R.id.tvEmpty);
        lineView = (ImageView) findViewById(R.id.ivLine);
        listView = (ListView) findViewById(R.id.listView);
        listView.setDividerHeight(0);
        // The adapter starts with null data; refreshList below supplies the rows.
        sportAdapter = new SportListAdapter(this, null, dateType, lineView);
        listView.setAdapter(sportAdapter);
        refreshList();
        titleBar.addBackButton(this);
    }

    public void refreshList() {
        // With no records the empty tip is shown and the line image hidden; the adapter is not
        // given a list in this branch.
        if (records == null || records.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
            emptyView.setText(getString(R.string.sport_list_tip));
        } else {
            emptyView.setVisibility(View.INVISIBLE);
            lineView.setVisibility(View.VISIBLE);
            // Sorts the intent's list in place; the heading logic below relies on records of the
            // same day being adjacent after this sort.
            Collections.sort(records, new RecordTimeComparator(this));
            List<Object> list = new ArrayList<>();
            String lastDay = null;
            for (SportRecord record : records) {
                String day = DateUtil.formatDay(record.startTime);
                // For week or month lists a day string is added as a heading row whenever the day
                // changes, so records r1, r2 on day X and r3 on day Y become [X, r1, r2, Y, r3];
                // day lists (dateType 0) hold only records.
                if (!day.equals(lastDay)) {
                    if (dateType != 0)
                        list.add(day);
                }
                list.add(record);
                lastDay = day;
            }
            sportAdapter.setData(list);
        }

    }

    /**
     * dbType 2 redraws the current rows; dbType 1 removes the row for the first changed id, so
     * changedDbIds must not be empty or next() throws NoSuchElementException; other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSportRecordDb event) {
        if (event.dbType == 2) {
            sportAdapter.notifyDataSetChanged();
        } else if (event.dbType == 1) {
            sportAdapter.removeItem(event.changedDbIds.iterator().next().intValue());
        }
    }
}
