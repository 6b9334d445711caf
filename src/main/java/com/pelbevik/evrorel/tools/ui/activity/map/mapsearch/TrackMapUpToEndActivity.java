/*
 * Lists tracks found for a start and end point, or around one point, taking coordinates, point
 * names and the isLong flag from intent extras written by startTrackMap or startTrackMapLong.
 * onCreate builds the title bar, a headline that highlights a point name, a track-type selector
 * and a paged recycler list. The list is backed by TrackSearchDataSource, which reads the
 * coordinates and sort type through coordinateProvider at query time. The first page loads in
 * onFirstResume, and later pages load while the user scrolls near the end. The map button opens
 * TrackShowMapUpToEndActivity at the page and row of the first visible item. buildUri gives a URI
 * form using the same keys.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.mapsearch;

import app.util.DensityUtils;
import app.util.NetworkUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.list.adapter.SearchTrackAdapter;
import com.pelbevik.evrorel.tools.list.datasource.TrackSearchDataSource;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.widget.RecordTypeChoiceView;
import com.pelbevik.evrorel.tools.ui.widget.TrackTypeSelectView;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderRecycleViewScrollListener;

public class TrackMapUpToEndActivity extends TemplateActivity implements View.OnClickListener {

    /**
     * Extra keys shared by the start methods and onCreate; buildUri also uses them as query
     * parameter names.
     */
    public static final String EXTRA_START_POINT_NAME = "extra_start_point_name";
    public static final String EXTRA_END_POINT_NAME = "extra_end_point_name";

    public static final String EXTRA_START_LAT = "extra_start_lat";
    public static final String EXTRA_START_LON = "extra_start_lon";
    public static final String EXTRA_END_LAT = "extra_end_lat";
    public static final String EXTRA_END_LON = "extra_end_lon";
    public static final String EXTRA_IS_LONG = "extra_is_long";

    public double startLat;
    public double startLon;
    public double endLat;
    public double endLon;

    public String startPointName;
    public String endPointName;

    private TextView titleText;

    /**
     * Chooses both the title text and the adapter configuration; read from EXTRA_IS_LONG in
     * onCreate.
     */
    public boolean isLong = false;
    private TrackTypeSelectView trackTypeSelectView;
    private TextView searchButton;
    private RelativeLayout titlePart;
    private EvrorelRecyclerView recyclerView;
    private TrackSearchDataSource dataSource;
    /**
     * Net value of the chosen TrackType, from localToNetValue; it stays 0 until the user picks a
     * type, and the data source reads it as the sort type.
     */
    private int trackType = 0;


    private static final int DEFAULT_PAGE_INDEX = 1;
    private SearchTrackAdapter adapter;
    /**
     * Base of the string that buildUri returns.
     */
    private static String ACTIVITY_URI = "app://tracks.example/TrackMapUpToEndActivity";

    @Override
    public void onBackPressed() {
        // Back first closes an open type selector, and only leaves the screen when the selector is
        // already hidden.
        if (trackTypeSelectView.getVisibility() == View.VISIBLE) {
            trackTypeSelectView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Same extras as startTrackMapLong, with isLong always false.
     */
    public static void startTrackMap(Context context, double startLat, double startLon, double endLat, double
            endLon, String startPointName, String endPointName) {
        Intent intent = new Intent();
        intent.setClass(context, TrackMapUpToEndActivity.class);
        intent.putExtra(EXTRA_START_LAT, startLat);
        intent.putExtra(EXTRA_START_LON, startLon);
        intent.putExtra(EXTRA_END_LAT, endLat);
        intent.putExtra(EXTRA_END_LON, endLon);
        intent.putExtra(EXTRA_START_POINT_NAME, startPointName);
        intent.putExtra(EXTRA_END_POINT_NAME, endPointName);
        intent.putExtra(EXTRA_IS_LONG, false);
        IntentUtil.startActivity(context, intent);
    }

    public static void startTrackMapLong(Context context, double startLat, double startLon, double endLat, double
            endLon, String startPointName, String endPointName, boolean isLong) {
        Intent intent = new Intent();
        intent.setClass(context, TrackMapUpToEndActivity.class);
        intent.putExtra(EXTRA_START_LAT, startLat);
        intent.putExtra(EXTRA_START_LON, startLon);
        intent.putExtra(EXTRA_END_LAT, endLat);
        intent.putExtra(EXTRA_END_LON, endLon);
        intent.putExtra(EXTRA_START_POINT_NAME, startPointName);
        intent.putExtra(EXTRA_END_POINT_NAME, endPointName);
        intent.putExtra(EXTRA_IS_LONG, isLong);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            case R.id.btn_uptoend_map:
                // Falls back to index 1 when the list is not yet created.
                int i = 1;
                if (recyclerView != null) {
                    i = recyclerView.getFirstVisibleItemPosition();
                }
                // Pages of ten items, counted from the one-based position
                int position = i + 1;
                TrackShowMapUpToEndActivity.startForResult(this, startLat, startLon, endLat, endLon, trackType, isLong,
                        (short) (position % 10 != 0 ? position / 10 + 1 : position / 10), i % 10, 1);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uptoend_track_map_list);

        // Each coordinate defaults to 0 when its extra is missing.
        startLat = getIntentDouble(EXTRA_START_LAT, 0);
        startLon = getIntentDouble(EXTRA_START_LON, 0);
        endLat = getIntentDouble(EXTRA_END_LAT, 0);
        endLon = getIntentDouble(EXTRA_END_LON, 0);
        isLong = getIntentBoolean(EXTRA_IS_LONG, false);
        titleBar.addBackButton((Activity) this);
        titleBar.clearRightViews();
        if (isLong) {
            titleBar.setTitle(getString(R.string.nearby_track));
        } else {
            titleBar.setTitle(getString(R.string.up_end_search_title));
        }

        // The right title text toggles the type selector and carries a square arrow drawable sized
        // to 80% of the medium-small text dimension.
        searchButton = titleBar.addRightText(getString(R.string.search_text19), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trackTypeSelectView.getVisibility() == View.VISIBLE) {
                    trackTypeSelectView.setVisibility(View.GONE);
                } else {
                    trackTypeSelectView.setVisibility(View.VISIBLE);
                }
            }
        });
        final Drawable drawable = getResources().getDrawable(R.drawable.title_arrow);
        int wh = (int) (getResources().getDimension(R.dimen.com_textsize_medium_small) * 0.8f);
        drawable.setBounds(0, 0, wh, wh);
        searchButton.setCompoundDrawables(null, null, drawable, null);
        searchButton.setCompoundDrawablePadding((int) DensityUtils.dpToPx(5));
        startPointName = getIntentString(EXTRA_START_POINT_NAME, null);
        endPointName = getIntentString(EXTRA_END_POINT_NAME, null);

        trackTypeSelectView = (TrackTypeSelectView) getViewById(R.id.lyTrackType);
        titleText = (TextView) getViewById(R.id.title_up_end);
        titlePart = (RelativeLayout) getViewById(R.id.title_up_end_part);
        String titleTemp = "";
        // One name gives the around-this-point headline with that name, and both names give the
        // from-to headline. With neither name the headline block is hidden and titleTemp stays
        // empty, so no span is applied.
        if (TextUtils.isEmpty(startPointName) && !TextUtils.isEmpty(endPointName)) {
            titleTemp = "“" + endPointName + "”的周边轨迹";
        } else if (!TextUtils.isEmpty(startPointName) && TextUtils.isEmpty(endPointName)) {
            titleTemp = "“" + startPointName + "”的周边轨迹";
        } else if (!TextUtils.isEmpty(startPointName) && !TextUtils.isEmpty(endPointName)) {
            titleTemp = "从“" + startPointName + "”到“" + endPointName + "”的轨迹";
        } else {
            titlePart.setVisibility(View.GONE);
        }
        if (!"".equals(titleTemp)) {
            SpannableString spannableString = new SpannableString(titleTemp);
            // Colours the text between the first opening and the first closing curly quote. In the
            // from-to form that is the start name only: in "从“A”到“B”…" the span runs from index 2
            // to 3 and covers "A".
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_orange_normal)), titleTemp.indexOf("“") + 1, titleTemp.indexOf("”"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleText.setText(spannableString);
        }


        // Tapping the selector while it shows hides it.
        trackTypeSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trackTypeSelectView.getVisibility() == View.VISIBLE) {
                    trackTypeSelectView.setVisibility(View.GONE);
                } else {
                    trackTypeSelectView.setVisibility(View.VISIBLE);
                }
            }
        });
        // On a new choice this hides the selector and replaces the right title view with the type
        // name and the same arrow. It then stores the net value and reloads the list from the top.
        trackTypeSelectView.setTrackTypeChangeListener(new RecordTypeChoiceView.OnRecordTypeChangeListener() {
            @Override
            public void onRecordTypeChanged(Object type) {
                trackTypeSelectView.setVisibility(View.GONE);
                if (searchButton != null) {
                    titleBar.clearRightViews();
                }
                searchButton = titleBar.addRightText(((TrackType) type).getTrackTypeName(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (trackTypeSelectView.getVisibility() == View.VISIBLE) {
                            trackTypeSelectView.setVisibility(View.GONE);
                        } else {
                            trackTypeSelectView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                final Drawable drawable = getResources().getDrawable(R.drawable.title_arrow);
                int wh = (int) (getResources().getDimension(R.dimen.com_textsize_medium_small) * 0.8f);
                drawable.setBounds(0, 0, wh, wh);
                searchButton.setCompoundDrawables(null, null, drawable, null);
                searchButton.setCompoundDrawablePadding((int) DensityUtils.dpToPx(5));
                // trackType must be set before refresh, because the data source reads it through
                // getSortType when it builds the query.
                trackType = ((TrackType) type).localToNetValue();
                recyclerView.adapter.refresh();
                recyclerView.scrollToPosition(recyclerView.recyclerView, 0);
            }
        });
        // The adapter's two arguments depend on isLong and on whether both start coordinates equal
        // 999.
        if (isLong) {
            if (startLat == 999 && startLon == 999) {
                adapter = new SearchTrackAdapter(this, 2, 2);
            }
        } else {
            if (startLat == 999 && startLon == 999) {
                adapter = new SearchTrackAdapter(this, 1, 2);
            } else {
                adapter = new SearchTrackAdapter(this, 1, 1);
            }
        }
        recyclerView = (EvrorelRecyclerView) findViewById(R.id.recycler_view);

        recyclerView.setLinearLayout(true);

        // coordinateProvider reads the activity fields each time it is called, so the values
        // parsed above and later type changes are picked up.
        dataSource = new TrackSearchDataSource(coordinateProvider);
        recyclerView.adapter.setDataSource(dataSource);
        recyclerView.adapter.setAdapter(adapter);
        // Requests the next page when scrolling down, the data source has more, the network is
        // usable and the last visible row is within five of the end. Example: with 20 items, a
        // last visible index of 15 triggers a load.
        recyclerView.recyclerView.addOnScrollListener(new PauseImageLoaderRecycleViewScrollListener(mActivity) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastItem = TrackMapUpToEndActivity.this.recyclerView.linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = TrackMapUpToEndActivity.this.recyclerView.linearLayoutManager.getItemCount();
                // dy>0 表示向下滑动
                if (dataSource != null && dataSource.hasMore() && lastItem >= totalItemCount - 5 && dy > 0) {
                    if (NetworkUtils.isUseable()) {
                        TrackMapUpToEndActivity.this.recyclerView.adapter.loadMore();
                    }
                }
            }
        });
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        recyclerView.adapter.refresh();
    }

    /**
     * Supplies the search query's coordinates and sort type from the activity's current fields.
     */
    private TrackSearchDataSource.PositionSearchParams coordinateProvider = new TrackSearchDataSource
            .PositionSearchParams() {
        @Override
        public double getStartLat() {
            return startLon;
        }

        @Override
        public double getStartLng() {
            return startLat;
        }

        @Override
        public double getEndLat() {
            return endLon;
        }

        @Override
        public double getEndLng() {
            return endLat;
        }

        @Override
        public int getSortType() {
            return trackType;
        }
    };

    /**
     * Appends every value to ACTIVITY_URI as text without encoding, for example
     * "…?extra_start_lat=1.0&extra_start_lon=2.0&…&extra_is_long=false"; a null point name appears
     * as "null".
     */
    public static String buildUri(double startLat, double
            startLon, double endLat, double endLon, String startPointName, String endPointName, boolean isLong) {
        return ACTIVITY_URI + "?" + EXTRA_START_LAT + "=" + startLat + "&" + EXTRA_START_LON + "=" + startLon + "&" +
                EXTRA_END_LAT + "=" + endLat + "&" + EXTRA_END_LON + "=" + endLon + "&" + EXTRA_START_POINT_NAME + "=" +
                startPointName + "&" + EXTRA_END_POINT_NAME + "=" + endPointName + "&" + EXTRA_IS_LONG + "=" + isLong;
    }
}
