/*
 * Inflates the outing search list layout into itself and exposes its condition selector, set to
 * type 1, for callers to configure.
 */
package com.pelbevik.evrorel.tools.ui.activity.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.OutingSearchSelectView;

public class SearchOutingView extends RelativeLayout {


    /**
     * Assigned in init, so it is non-null after either constructor.
     */
    public OutingSearchSelectView conditionView;

    public SearchOutingView(Context context) {
        super(context);
        init(context);
    }

    public SearchOutingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(final Context context){
        // With attachToRoot true, the layout's children become children of this view, which is why
        // findViewById works on the next line.
        LayoutInflater.from(context).inflate(R.layout.view_outing_search_list,  this,true);
        conditionView=(OutingSearchSelectView)findViewById(R.id.vOutingCondition);
        conditionView.setType(1);
    }
}
