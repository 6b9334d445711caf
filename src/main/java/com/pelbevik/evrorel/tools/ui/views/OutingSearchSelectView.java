/*
 * Stacks an OutingQueryConditionView above an OutingSearchListView and links them, so every result
 * from the condition view and every new keyword reloads the list. The list's data source is built
 * in the constructor while selectedType is still 0, so setType later changes the type on that
 * existing source.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pelbevik.android.entity.input.SelectOutingCondition;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.datasource.OutingListDataSource;

public class OutingSearchSelectView extends LinearLayout {
    public OutingSearchListView searchList;
    public OutingQueryConditionView queryCondition;

    private int selectedType;
    private final OutingListDataSource.Callback itemListener = new OutingListCallback(this);

    public OutingSearchSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.view_outing_condition_select, this, true);

        searchList = (OutingSearchListView) findViewById(R.id.lvOuting);
        queryCondition = (OutingQueryConditionView) findViewById(R.id.vOutingQueryCondition);

        queryCondition.setOnResultListener(new OutingQueryConditionView.OnResultListener() {
            @Override
            public void onResult(SelectOutingCondition condition) {
                // Only triggers a reload. The condition is not passed along here.
                searchList.refreshList();
            }
        });

        searchList.setDataSource(itemListener,null, selectedType);

        searchList.setPublishVisible(false);
    }


    /**
     * The keyword is stored on the condition first, so the reload that follows sees it.
     */
    public void setSearchKeyword(String strKeyword) {
        queryCondition.setKeywordCriteria(strKeyword);
        searchList.refreshList();
    }


    public void setType(int type){
        this.selectedType = type;
        searchList.setType(type);
    }

    /**
     * Refreshes the search list through its controller.
     */
    public void refreshList() {
        searchList.recyclerView.adapter.refresh();
    }
}
