/*
 * Shows a list of 26 time-zone offsets with the incoming index marked and scrolled into view, and
 * returns the index the user taps. The activity and its adapter share one list of GmtItem objects;
 * a tap clears every flag, marks the tapped row, stores its index in gmtPosition and finishes.
 * finish() is overridden to always return RESULT_OK carrying gmtPosition, so leaving without a tap
 * returns the index the screen was opened with.
 */
package com.pelbevik.evrorel.tools.utils.select_images_by_tacktime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import app.util.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择时区界面（照片调整时区时用到）
 *
 */
public class ChooseTimeActivity extends TemplateActivity {
    /**
     * One row of the list: its label and whether it currently shows as chosen.
     */
    private static class GmtItem {
        String label = "";
        boolean selected = false;

        GmtItem(String label, boolean selected) {
            this.label = label;
            this.selected = selected;
        }
    }

    /**
     * The same list object is handed to the adapter, so changes to selected flags made in either
     * place show in both.
     */
    List<GmtItem> gmtItems;
    private ListView gmtListView;
    private ChooseTimeAdapter adapter;
    /**
     * Starts as the index passed in and is changed only by a row tap; finish() returns whatever
     * value it holds.
     */
    int gmtPosition = 20;
    /**
     * Activity 间传递参数 时区选中的位置的key
     */
    public static final String RESULT_GTM_POSITION_KEY = "RESULT_GTM_POSITION";
    /**
     * Activity 间传递参数 进入本Activity时，当前选中的时区位置(字典表位置)
     */
    public static final String EXTRA_GTM_POSITION_KEY = "EXTRA_GTM_POSITION";


    /**
     * The caller receives the reply in onActivityResult under requestCode, with the index under
     * RESULT_GTM_POSITION_KEY.
     */
    public static void start(Activity context,int gtmIndex ,int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, ChooseTimeActivity.class);
        intent.putExtra(EXTRA_GTM_POSITION_KEY, gtmIndex);
        context.startActivityForResult(intent, requestCode);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_time_activity);
        titleBar.setTitle(getString(R.string.choose_time));
        titleBar.addBackButton(this);

        // Defaults to 20 when the caller gives no index.
        gmtPosition = getIntent().getIntExtra(EXTRA_GTM_POSITION_KEY,20);
        // Must run before the adapter is created; an index outside 0 to 25 makes buildGmtItems
        // throw.
        gmtItems = buildGmtItems(gmtPosition);
        gmtListView = (ListView) findViewById(R.id.gmt_choose);
        adapter = new ChooseTimeAdapter(ChooseTimeActivity.this,gmtItems);
        gmtListView.setAdapter(adapter);

        // The display height is read only to decide where the selected row sits on screen.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();


        // Places the selected row a quarter of the screen down from the top of the list; for
        // example, on a 1920-pixel-tall display it sits 1*1920/4 = 480 px below the top.
        gmtListView.setSelectionFromTop(gmtPosition,1*height/4);
    }

    /**
     * 创建时区列表数据
     * @param selectedPosition
     * @return
     */
    final List<GmtItem> buildGmtItems(int selectedPosition) {
        List<GmtItem> items = new ArrayList<>();
        // Same order as AdjustTimeActivity.getGmtLabel; positions are exchanged as plain indices,
        // so the two tables must match.
        String[] labels = new String[]{
                "GTM-12:00",
                "GTM-11:00",
                "GTM-10:00",
                "GTM-9:00",
                "GTM-8:00",
                "GTM-7:00",
                "GTM-6:00",
                "GTM-5:00",
                "GTM-4:00",
                "GTM-3:00",
                "GTM-2:00",
                "GTM-1:00",
                "GTM(格林尼治时间)",
                "GTM+01:00",
                "GTM+02:00",
                "GTM+03:00",
                "GTM+04:00",
                "GTM+05:00",
                "GTM+06:00",
                "GTM+07:00",
                "GTM+08:00(中国标准时间)",
                "GTM+09:00",
                "GTM+10:00",
                "GTM+11:00",
                "GTM+12:00",
                "GTM+13:00",
        };
        for (String label : labels) {
            items.add(new GmtItem(label, false));
        }
        // Exactly one item starts out flagged; List.get throws IndexOutOfBoundsException for an
        // index outside 0 to 25.
        items.get(selectedPosition).selected = true;
        return items;
    }

    @Override
    public void finish() {
        // Runs on every way out, including the default back press, which also calls finish(), so
        // the caller always gets RESULT_OK and an index.
        Intent data = new Intent();
        data.putExtra(RESULT_GTM_POSITION_KEY,gmtPosition);
        setResult(RESULT_OK,data);
        super.finish();
    }

    public class ChooseTimeAdapter extends BaseAdapter {
        List<GmtItem> items = null;

        public ChooseTimeAdapter(Context context, List<GmtItem> originItems) {
            setItems(originItems);
        }

        /**
         * A null list is replaced by an empty one so that getCount never dereferences null; the
         * list given is stored as-is, not copied.
         */
        public synchronized void setItems(List<GmtItem> originItems) {
            if (originItems == null) {
                this.items = new ArrayList<>();
            } else {
                this.items = originItems;
            }
            notifyDataSetChanged();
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
            // The position serves as the row id, since rows are never added or removed.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final int pos = position;
            ViewHolder viewHolder = null;
            // Builds a row and its holder once and keeps the holder in the view's tag; recycled
            // rows reuse it and skip the findViewById lookups.
            if (convertView == null) {
                convertView = View.inflate(AppContext.getContext(), R.layout.choose_time_view, null);
                viewHolder = new ViewHolder();
                viewHolder.timeText = (TextView) convertView.findViewById(R.id.tvGmtTime);
                viewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.gtm_time_sel);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            GmtItem item = (GmtItem) getItem(position);
            viewHolder.timeText.setText(item.label);
            // Both branches set the colour and the icon, so a recycled row that once showed the
            // chosen state does not keep it.
            if (item.selected) {
                viewHolder.timeText.setTextColor(getResources().getColor(R.color.titlebar_bg_nor));
                viewHolder.selectedIcon.setImageResource(R.mipmap.checkbox_nor_pic);
            } else {
                viewHolder.timeText.setTextColor(getResources().getColor(R.color.setting_tx_color));
                // Resource id 0 clears the icon.
                viewHolder.selectedIcon.setImageResource(0);
            }
            // pos is a final copy of position so the listener can use it; the listener is replaced
            // each time the row is bound.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重新设置元素的选中状态
                    for (int i = 0; i < items.size(); i++) {
                        // Clears every flag first so that exactly one row ends up selected.
                        items.get(i).selected = false;
                    }
                    items.get(pos).selected = true;
                    adapter.notifyDataSetChanged();
                    // Must be set before finish(), which reads it into the result.
                    gmtPosition = pos;
                    finish();
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public TextView timeText;
            public ImageView selectedIcon;
        }
    }
}
