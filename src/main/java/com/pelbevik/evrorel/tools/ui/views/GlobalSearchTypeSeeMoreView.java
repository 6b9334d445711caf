/*
 * Shows a single "see more" label whose text is picked from a global search module's type, so each
 * result group can offer its own link to more results; both constructors inflate the same layout
 * into this view before setData is called.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.GlobalSearchModule;
import com.pelbevik.evrorel.tools.R;

public class GlobalSearchTypeSeeMoreView extends RelativeLayout {

    private TextView textView;

    private Context context;

    public GlobalSearchTypeSeeMoreView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // attachToRoot true puts the inflated children straight into this RelativeLayout, so
        // findViewById on this view finds the label.
        LayoutInflater.from(context).inflate(R.layout.view_global_search_type_see_more, this,true);
        textView = (TextView) findViewById(R.id.tv_type_see_more);
    }

    /**
     * Types 1 to 6 map to track, posts, outing, team, equipment and user labels; any other type
     * sets empty text, and null data leaves the current text unchanged. Example: type 4 shows the
     * see_more_team string.
     */
    public void setData(GlobalSearchModule data){
        if (data != null){
            String text = "";
            switch (data.type) {
                case 1:
                    text = context.getResources().getString(R.string.see_more_track);
                    break;
                case 4:
                    text = context.getResources().getString(R.string.see_more_team);
                    break;
                case 3:
                    text = context.getResources().getString(R.string.see_more_outing);
                    break;
                case 5:
                    text = context.getResources().getString(R.string.see_more_equipment);
                    break;
                case 2:
                    text = context.getResources().getString(R.string.see_more_posts);
                    break;
                case 6:
                    text = context.getResources().getString(R.string.see_more_user);
                    break;
            }
            textView.setText(text);
        }
    }

    public GlobalSearchTypeSeeMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
}
