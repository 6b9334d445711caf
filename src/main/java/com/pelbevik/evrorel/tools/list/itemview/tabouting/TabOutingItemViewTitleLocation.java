/*
 * Shows a header row with a name taken from a model and a city label read from stored preferences.
 * Tapping the city logs the click and opens a city choosing dialog. The view does not watch the
 * stored city, so a caller must call refreshCity after it changes; setData fills both labels at
 * once.
 */
package com.pelbevik.evrorel.tools.list.itemview.tabouting;

import app.util.AppContext;
import app.util.DensityUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.tabouting.TabOutingTitleLocationInfo;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.dialog.CityChooseDialog;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;

public class TabOutingItemViewTitleLocation extends RelativeLayout {
    private TextView cityView;
    private TextView nameView;
    private TabOutingTitleLocationInfo info;

    public TabOutingItemViewTitleLocation(Context context) {
        this(context, null);
    }

    public TabOutingItemViewTitleLocation(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates with attachToRoot true so the layout's children are added directly to this
        // view, which the findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.tabouting_title_location, this, true);
        int hPadding = getResources().getDimensionPixelSize(R.dimen.root_view_left_right_edge_padding);
        // Vertical padding is 60% of the edge padding, truncated toward zero: 40 px gives 24 px.
        int vPadding = (int) (hPadding * 0.6F);
        setPadding(hPadding, vPadding, hPadding, vPadding);
        nameView = (TextView) findViewById(R.id.tvName);
        cityView = (TextView) findViewById(R.id.tvSearchCity);
        TextViewUtil.addLeftDrawableToTextView(cityView, R.mipmap.icon_location_white, R.color.white, DensityUtils.dpToPxInt(5.0F));
        cityView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(AppContext.getActivity(getContext()), v);
                // Uses the constructor's context rather than getContext(), and builds a new dialog
                // on every tap.
                new CityChooseDialog(context, 1).show();
            }
        });
    }

    public void refreshCity() {
        cityView.setText(SpUtils.getCityName());
    }

    /**
     * The model must be non-null because its name is read at once; the city is reloaded from
     * storage here too.
     */
    public void setData(TabOutingTitleLocationInfo info) {
        this.info = info;
        nameView.setText(info.getName());
        cityView.setText(SpUtils.getCityName());
    }
}
