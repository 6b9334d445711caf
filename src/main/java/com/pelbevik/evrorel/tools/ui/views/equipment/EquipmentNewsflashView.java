/*
 * Shows a vertically scrolling ticker of goods reports and opens a report's url when its item is
 * tapped. setData reads the "goodsReports" list from a module's data map and hands it to
 * setReportData. setReportData records each report's url in urlMap by position and passes the
 * reports to the VerticalTextview that initView set up.
 */
package com.pelbevik.evrorel.tools.ui.views.equipment;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pelbevik.android.entity.input.equipment.EquipModule;
import com.pelbevik.android.entity.input.equipment.GoodsReport;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.views.VerticalTextview;
import com.pelbevik.evrorel.tools.utils.JsonUtil;

import java.util.HashMap;
import java.util.List;

public class EquipmentNewsflashView extends LinearLayout {

    private Context context;
    private VerticalTextview verticalTextView;

    /**
     * Maps list position to report url. It is rebuilt on each non-empty setReportData call, so
     * clicks match the latest list.
     */
    private HashMap<Integer, String> urlMap = new HashMap<Integer, String>();

    public EquipmentNewsflashView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public EquipmentNewsflashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public void setData(EquipModule module) {
        if (module == null) return;
        String goodJson = JsonUtil.getJsonString(module.data.get("goodsReports"));
        List<GoodsReport> reports = JsonUtil.readList(goodJson, GoodsReport.class);
        setReportData(reports);
    }

    /**
     * A null list hides the view. An empty list returns early and leaves the visibility, urlMap
     * and ticker as they were.
     */
    public void setReportData(List<GoodsReport> reports){
        if (reports == null) {
            this.setVisibility(GONE);
            return;
        }
        int reportsSize = reports.size();
        if (reports == null || reportsSize <= 0) return;
        this.setVisibility(VISIBLE);
        urlMap.clear();
        for(int i = 0; i < reportsSize; i++){
            urlMap.put(i, reports.get(i).url);
        }
        verticalTextView.setData(reports);
        verticalTextView.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions outside the map are ignored. With three reports, position 2 opens the
                // third url and position 3 does nothing.
                if(urlMap.size() > position){
                    CommonWebviewActivity.launch(context, urlMap.get(position), "", false);
                }
            }
        });
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.itemview_newsflash_view, this);
        verticalTextView = (VerticalTextview) findViewById(R.id.vt_newflash);
        // Passes text size 13, bold, and the gray and red color resources as the two colors
        // VerticalTextview takes.
        verticalTextView.setTextStyle(13, Typeface.BOLD, getResources().getColor(R.color.gray_444444), getResources().getColor(R.color.red_fb6666));
        verticalTextView.setAnimTime(500);
    }

}
