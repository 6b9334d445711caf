/*
 * Shows the interest points stored on the server and filters them by the text typed into the title
 * bar's search field. The list is filled once by an asynchronous database load when the screen is
 * created. A search runs the same way whether it comes from the right "search" text, the search
 * field's own callback, or a cloud-change event on the main thread. Each search builds a new
 * condition from the current input text and redraws the list with it.
 */
package com.pelbevik.evrorel.tools.ui.activity.interestpoint;

import android.os.Bundle;
import android.view.View;

import com.pelbevik.evrorel.domain.events.EventInterestPointClaudChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.business.models.interestpointclaud.InterestPointSearchCondition;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.ui.widget.InterestPointClaudListView;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 我的收藏的兴趣点，即收藏在服务器端的兴趣点 */
public class InterestPointSearchDownListActivity extends TemplateActivity {

    /** 兴趣点列表 */
    private InterestPointClaudListView listView;
    private SearchEditView searchView;

    /** 按输入的文字搜索兴趣点 */
    public void searchInterestPoints() {
        // The first condition argument is null and only the typed text narrows the list. The
        // condition is applied before the refresh so that the redraw uses it.
        InterestPointSearchCondition mInterestPointSearchCondition = new InterestPointSearchCondition(null, searchView.getInputText());
        listView.applySearchCondition(mInterestPointSearchCondition);
        listView.refreshRecyclerView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_interest_point_search_down);
        listView = findViewById(R.id.mListView);

        //加载兴趣点
        InterestPointDB.getInstace().getServerIdListAsync(new TNotifyListener<List<InterestPoint>>(true) {
            @Override
            public void onSucceed(List<InterestPoint> jdata) {
                super.onSucceed(jdata);
                // The list first shows the loaded points without any search condition. A later
                // search filters whatever the list view currently holds.
                listView.setInterestPoints(jdata);
            }
        });

        titleBar.setTitle("");
        titleBar.addBackButton(this);
        titleBar.addRightText(getString(R.string.search), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchInterestPoints();
            }
        });
        // The click listener created above only runs after onCreate returns, and
        // searchInterestPoints reads searchView. So both search triggers depend on this assignment
        // having already happened.
        searchView = titleBar.addSearchView(new SearchEditView.SearchCallback() {

            @Override
            public void onSearch(String txt, boolean rightBtnClick) {
                searchInterestPoints();
            }
        }, getString(R.string.track_search_text_2), 0, 0);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventInterestPointClaudChanged event){
        // Reruns the current search when the cloud point set changes, so the visible list follows
        // the new data under the same text.
        searchInterestPoints();
    }
}
