/*
 * Renders one year's calendar files as a vertical list grouped under month headers. loadYear first
 * shows cached entries, then asks the server when nothing is cached or the cache predates today. A
 * successful reply is written back to the cache and redrawn. fileModules is shared state: the
 * month header provider reads it by position, while setCalendarFiles copies it into the adapter's
 * own list, so both must be updated together. The hosting BaseActivity, reached through the stored
 * context, shows loading and errors, and it is finished when a year has no data at all.
 */
package com.pelbevik.evrorel.tools.ui.views.homepage;

import app.util.DateUtil;
import app.toast.ToastManager;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelbevik.android.entity.input.CalendarFileBaseInfo;
import com.pelbevik.android.entity.input.CalendarFileModule;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.LocationPictureCache;
import com.pelbevik.evrorel.tools.list.multitype.CalendarFileComplexBinder;
import com.pelbevik.evrorel.tools.list.multitype.CalendarFileSimpleBinder;
import com.pelbevik.evrorel.tools.listview.MonthItemDecoration;
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter;
import com.pelbevik.evrorel.tools.login.business.proxy.OutingProxy;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedList;

public class CalendarFileInfoListView extends RelativeLayout {

    private RecyclerView recyclerView;
    private CalendarFileModuleAdapter adapter;
    /**
     * Context passed at construction; loadYear and its callback resolve the hosting BaseActivity
     * from it.
     */
    private Context context;

    /**
     * Latest list for the loaded year; loadYear and the server reply replace it rather than mutate
     * it.
     */
    private ArrayList<CalendarFileModule> fileModules = new ArrayList<>();


    public CalendarFileInfoListView(Context context) {
        this(context, null);
    }

    public CalendarFileInfoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private String[] monthNames = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    private String getMonthName(int month) {
        // Month is 1-based: 1 gives "Jan" and 12 gives "Dec"; it must stay within 1–12 to index
        // the array.
        return monthNames[month - 1];
    }

    public void loadYear(int year) {
        fileModules = CalendarFileModule.getDatas(LocationPictureCache.getCalendarFileInfos(year));//先显示本地
        if (fileModules.isEmpty()) {
            // With no cache, a loading indicator covers the page until the request below answers.
            BaseActivity.fromContext(context).showLoading(context.getResources().getString(R.string.tips_msg_loading));
        } else {
            setCalendarFiles(fileModules);
        }
        // A non-empty cache whose day value equals today's skips the request entirely.
        long currentTime = System.currentTimeMillis();
        long saveTime = LocationPictureCache.getTimeByYear(year);
        // Reload from the server when nothing is cached or the cache is outdated
        if (fileModules.isEmpty() || DateUtil.getDayValue(currentTime) > DateUtil.getDayValue(saveTime)) {
            OutingProxy.reqAllCalendarFiles(null, year, new HttpCallback<ArrayList<CalendarFileBaseInfo>>() {
                @Override
                public void onAfterUIThread(@Nullable ArrayList<CalendarFileBaseInfo> calendarFileInfos, int errorCode, @Nullable String errorDesc, @Nullable Exception exception) {
                    // Dismissed on every reply, success or failure.
                    BaseActivity.fromContext(context).dismissLoading();
                    // An empty server list is a valid result: it is cached and shown as an empty
                    // page.
                    if (errorCode == 0 && calendarFileInfos != null) {
                        LocationPictureCache.saveCalendarFileInfos(year, calendarFileInfos);
                        fileModules = CalendarFileModule.getDatas(calendarFileInfos);
                        setCalendarFiles(fileModules);
                    } else {
                        // Falls back to a fixed message when the server sends no description.
                        ToastManager.showText(TextUtils.isEmpty(errorDesc) ? "获取数据失败" : errorDesc, true);
                        // Cached entries stay on screen after a failure; with nothing to show, the
                        // whole activity is closed.
                        if (fileModules.isEmpty()) {
                            BaseActivity.fromContext(context).finish();
                        }
                    }
                }
            });
        }
    }

    private void initViews(Context activity) {
        context = activity;
        // Inflated with attachToRoot true, so the layout's root joins this RelativeLayout.
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_calendar_file_info_list, this, true);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CalendarFileModuleAdapter(activity);
        recyclerView.setAdapter(adapter);


        MonthItemDecoration decoration = new MonthItemDecoration(activity, new MonthItemDecoration.MonthTextProvider() {
            @Override
            public String getTitle(int position) {
                // Zero-pads the month, e.g. 3 gives "03" and 11 gives "11"; positions past the
                // list give an empty header.
                return position < fileModules.size() ? (fileModules.get(position).month < 10 ? "0" + fileModules.get(position).month : fileModules.get(position).month + "") : "";
            }

            @Override
            public String getSubtitle(int position) {
                // Pairs the short name with the number, e.g. 3 gives "Mar".
                return position < fileModules.size() ? getMonthName(fileModules.get(position).month) : "";
            }
        });

        // A colour of 0 is fully transparent, so only the header text is drawn.
        decoration.setHeaderBackground(0X0);
        decoration.setHeaderHeight(getResources().getDimensionPixelOffset(R.dimen.dp_42));
        decoration.setTitleSize(getResources().getDimensionPixelOffset(R.dimen.dp_35));
        decoration.setTitleBold(false);
        recyclerView.addItemDecoration(decoration);
    }

    private void setCalendarFiles(ArrayList<CalendarFileModule> calendarFiles) {
        // The adapter keeps its own list, so fileModules is copied in; null leaves it empty.
        adapter.getData().clear();
        if (calendarFiles != null) {
            adapter.getData().addAll(calendarFiles);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Picks a row layout by CalendarFileModule.type: 1 uses the simple binder and 2 the complex
     * one.
     */
    private class CalendarFileModuleAdapter extends MultiItemTypeAdapter<CalendarFileModule> {

        public CalendarFileModuleAdapter(Context context) {
            super(context, new LinkedList<CalendarFileModule>());

            addItemViewDelegate(1, new CalendarFileSimpleBinder());
            addItemViewDelegate(2, new CalendarFileComplexBinder());
        }

        @Override
        public int getViewType(@Nullable CalendarFileModule fileModule, int position) {
            // Null items map to Integer.MAX_VALUE, a type that neither delegate is registered
            // under.
            return fileModule == null ? Integer.MAX_VALUE : fileModule.type;
        }
    }
}
