/*
 * Search screen for outings whose title bar holds a search field and a cancel text. Each search
 * from the field passes its text to the list view, which performs the search. The cancel text
 * closes the screen.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.os.Bundle;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.views.OutingSearchMultiTypeListView;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

/**
 * @Description 户外活动搜索界面
 */
public class OutingSearchMultiTypeActivity extends BaseActivity {

    private OutingSearchMultiTypeListView searchListView;
    private TitleBar searchTitleBar;
    private SearchEditView searchEditView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outing_search_multi_type);

        searchTitleBar = (TitleBar) findViewById(R.id.searchTitlebar);
        // The callback reads searchListView when it runs; that field is assigned at the end of
        // onCreate.
        searchEditView = searchTitleBar.addSearchView(new SearchEditView.SearchCallback() {
            @Override
            public void onSearch(String searchText, boolean resultEmpty) {
                searchListView.search(searchText);
            }
        }, "搜索活动、约伴、赛事", searchTitleBar.getDimenBtnLayoutMargin(), 0);
        searchEditView.setOnlySearchByButtonClick(false);
        // Tapping the right-hand cancel text finishes the activity.
        searchTitleBar.addRightText(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchListView = (OutingSearchMultiTypeListView) findViewById(R.id.searchView);
    }


}
