/*
 * Searches for places by keyword and hands the chosen result's coordinates to the registered
 * listeners. Keywords come from the title-bar search view, the right "search" text or a history
 * entry. Each goes through doSearch, which calls LocationSearchUtil and fills the result list from
 * its callback. Explicit searches (type 1) validate input, move the keyword to the front of a
 * search-history list and save that list as JSON through SpUtils. Searches while typing (type 0)
 * skip validation and history. The searchHistory list is shared by doSearch, the clear button and
 * the history adapter. That adapter holds either the list itself or a subList view of its first
 * eight entries.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2.SearchResultAdapter;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.ui.widget.CustomGridView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.JsonUtil;
import com.pelbevik.evrorel.tools.utils.LocationSearchResult;
import com.pelbevik.evrorel.tools.utils.LocationSearchUtil;
import app.toast.ToastManager;
import app.util.MainHandler;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchDialog extends TemplateActivity2 {

    private SearchEditView searchEditView;
    private RelativeLayout historyLayout;
    private CustomGridView historyGridView;
    private TextView clearHistoryButton;
    private ListView resultListView;
    private View emptyView;

    private SearchResultAdapter resultAdapter;
    private SearchHistoryAdapter historyAdapter;

    /**
     * Most recent keyword first. It stays an empty list when nothing is stored.
     */
    private List<String> searchHistory = new ArrayList<>();
    private final String city;
    private OnLocationSelectedListener resultListener;
    private OnLatLngSelectedListener latLngListener;

    public LocationSearchDialog(Context context, OnLatLngSelectedListener latLngListener) {
        // Delegates with a fixed city string.
        this(context, "中国", latLngListener);
    }

    @Override
    public void show() {
        super.show();
        searchEditView.getEtSearchEdit().requestFocus();
        // Asks for the keyboard 500 ms after focus is requested, giving the window time to be
        // shown before the keyboard request.
        MainHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                searchEditView.focusAndShowKeyboard();
            }
        }, 500);
    }

    /**
     * Builds the whole page. In the search callback, a new search (isNew) runs as type 0, so it is
     * neither validated nor recorded. Otherwise it runs as type 1. The right "search" text always
     * runs type 1, and AppUtil.isFastClick suppresses repeated taps.
     */
    public LocationSearchDialog(Context context, String city, OnLatLngSelectedListener latLngListener) {
        super(context);
        this.latLngListener = latLngListener;
        this.city = city;

        setContentView(R.layout.dialog_location_search);

        titleBar.addBackButton(this);
        titleBar.addRightText(context.getString(R.string.search), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtil.isFastClick()) {
                    return;
                }
                doSearch(1, searchEditView.getInputText());
            }
        });
        searchEditView = titleBar.addSearchView(new SearchEditView.SearchCallback() {
            @Override
            public void onSearch(String content, boolean isNew) {
                if (isNew){
                    doSearch(0, content);
                }else {
                    doSearch(1, content);
                }
            }
        }, "请输入地址", 0, 0);
        searchEditView.setOnlySearchByButtonClick(false);


        historyLayout = (RelativeLayout) findViewById(R.id.rlSearchHistorical);
        historyGridView = (CustomGridView) findViewById(R.id.cdvSearchHistorical);
        clearHistoryButton = (TextView) findViewById(R.id.atvClear);
        resultListView = (ListView) findViewById(R.id.lvResult);
        emptyView = findView(R.id.rlEmpty);

        // Starts with no results until the first search callback.
        resultAdapter = new SearchResultAdapter(getContext(), null);
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnItemClickListener(itemClickListener);

        // History is stored as a JSON list of strings. An empty stored value hides the history
        // area and leaves searchHistory as its initial empty list.
        String s = SpUtils.getMyLocationDefault();
        if (TextUtils.isEmpty(s)) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            searchHistory = JsonUtil.readList(s, String.class);
        }
        // Shows at most eight entries. For example, with ten stored keywords the grid gets
        // subList(0, 8), the eight most recent, because new keywords are inserted at index 0.
        historyAdapter = new SearchHistoryAdapter(getContext(), searchHistory.size() <= 8 ? searchHistory : searchHistory.subList(0, 8));
        historyGridView.setAdapter(historyAdapter);
        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyLayout.setVisibility(View.GONE);
                searchHistory.clear();
                // Storing "" makes the next dialog start with the history area hidden.
                SpUtils.setMyLocationDefault("");
            }
        });
    }

    /**
     * @param searchType 0：不记录历史的搜索；1：主动搜索，记录到搜索历史
     * @param key 搜索关键字
     */
    private void doSearch(final int searchType, final String key) {
        if (TextUtils.isEmpty(key)&&searchType==1) {
            ToastManager.showText(getContext().getString(R.string.search_map_text_4), false);
            return;
        }
        if (!NetworkUtils.isUseable()&&searchType==1) {
            ToastManager.showText(getContext().getString(R.string.network_abnormal_text), false);
            return;
        }

        if (searchType==1){
            searchEditView.hideKeyboard();
            // Removes at most one existing copy before inserting at the front. For example, [a, b,
            // c] searched with b becomes [b, a, c]. The break is needed because removing from the
            // list inside a for-each and then continuing would throw
            // ConcurrentModificationException.
            for (String s : searchHistory) {
                if (key.equals(s)) {
                    searchHistory.remove(s);
                    break;
                }
            }
            searchHistory.add(0, key);
            historyAdapter.setItems(searchHistory.size() <= 8 ? searchHistory : searchHistory.subList(0, 8));
            // The background thread serializes a copy, so later changes to searchHistory on the UI
            // thread cannot alter what is being written.
            final List<String> historySnapshot = new ArrayList<>(searchHistory);
            BoltsUtil.excuteInBackground(new Runnable() {
                @Override
                public void run() {
                    SpUtils.setMyLocationDefault(JsonUtil.getJsonString(historySnapshot));
                }
            });
        }
        LocationSearchUtil.INSTANCE.searchLocation(key, new HttpCallback<List<LocationSearchResult>>() {

            @Override
            public void onBeforeUIThread() {
                super.onBeforeUIThread();
                if (searchType==1) {
                    BeansExtensionsKt.showLoading2(getContext());
                }
            }

            @Override
            public void onAfterUIThread(@Nullable List<LocationSearchResult> locationSearchResults, int i, @Nullable String s, @Nullable Exception e) {
                // Loading is dismissed and the adapter is updated on every callback, even with
                // null results or an error.
                BeansExtensionsKt.dismissLoading(getContext());
                resultAdapter.setResults(locationSearchResults, key);
                // With no results, a type 1 search shows the empty view and hides history. A type
                // 0 search shows history again only when there is some, and otherwise leaves
                // visibility as it was.
                if (locationSearchResults == null || locationSearchResults.isEmpty()) {
                    if (searchType==1){
                        emptyView.setVisibility(View.VISIBLE);
                        historyLayout.setVisibility(View.GONE);
                    }else {
                        if (!searchHistory.isEmpty()){
                            historyLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    historyLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                }
            }

        });

    }

    /**
     * A result without a GPS location, or a null row, only shows a toast. Each set listener
     * receives the coordinates and calls dismiss. If both are set, dismiss runs twice, and if
     * neither is set the dialog stays open.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LocationSearchResult result = (LocationSearchResult) parent.getItemAtPosition(position);
            if (result != null) {
                if (result.getGpsLocation()!=null) {
                    LatLng center=new LatLng(result.getGpsLocation().latitude,result.getGpsLocation().longitude,false);
                    if (resultListener!=null){
                        result.getGpsLocation().latitude=center.latitude;
                        result.getGpsLocation().longitude=center.longitude;
                        resultListener.onLocationSelected(result);
                        searchEditView.hideKeyboard();
                        dismiss();
                    }
                    if (latLngListener!=null){
                        latLngListener.onLatLngSelected(center);
                        searchEditView.hideKeyboard();
                        dismiss();
                    }
                } else {
                    ToastManager.showText(getContext().getString(R.string.location_toast_text), false);
                }
            } else {
                ToastManager.showText(getContext().getString(R.string.location_toast_text), false);
            }
        }
    };

    public interface OnLocationSelectedListener {
        void onLocationSelected(LocationSearchResult result);
    }

    public interface OnLatLngSelectedListener {
        void onLatLngSelected(LatLng latLng);
    }

    /**
     * Returns this so the call can be chained onto construction.
     */
    public LocationSearchDialog setResultListener(OnLocationSelectedListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    /**
     * Holds the list reference it is given rather than a copy, so changes to searchHistory show
     * through it.
     */
    private class SearchHistoryAdapter extends BaseAdapter {

        private List<String> items;
        private Context context;

        SearchHistoryAdapter(Context context, List<String> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the holder stored as the view's tag.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SearchHistoryHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.itemview_city, null);
                holder = new SearchHistoryHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SearchHistoryHolder) convertView.getTag();
            }
            holder.bind(convertView, items.get(position), position);
            return convertView;
        }

        private void setItems(List<String> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public class SearchHistoryHolder {
            public TextView keyText;

            SearchHistoryHolder(View view) {
                keyText = (TextView) view.findViewById(R.id.atvKey);
            }

            /**
             * The click listener is reset on every bind so a recycled row searches its current
             * keyword. Tapping fills the search box and runs an explicit search, which moves that
             * keyword to the front of the history.
             */
            public void bind(View convertView, final String key, int position) {
                keyText.setText(key);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        searchEditView.setInputText(key);
                        doSearch(1, key);
                    }
                });
            }
        }
    }
}
