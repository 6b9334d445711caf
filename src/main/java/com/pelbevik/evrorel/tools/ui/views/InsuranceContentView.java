/*
 * Shows one insurance category: its picture, name, start and end dates, and two item lists, one
 * from the category's otherItems and one from its insureItems. Both list adapters are inner
 * instances that read the enclosing view's category field on every call. For that reason bindData
 * stores the category first, then refreshes each adapter and recalculates each list's height.
 * Before bindData runs, category is null and both lists report no rows.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.android.entity.po.InsureCategory;
import com.pelbevik.android.entity.po.InsureItem;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.utils.ListUtil;
import app.bitmap.ListViewHelper;
import app.util.StringFormatUtil;

import java.util.ArrayList;

/**
 * 保险内容视图
 */
public class InsuranceContentView extends LinearLayout {
    private final Context context;

    private final AutoLoadImageView pictureView;
    private final TextView titleView;
    private final TextView startDateView;
    private final TextView startDateDescView;
    private final TextView endDateView;
    private final TextView endDateDescView;
    private final ListView nonInsuranceListView;
    private final ListView contentListView;

    private final InsureItemAdapter nonInsuranceAdapter;
    private final InsureItemAdapter contentAdapter;

    /**
     * Shared by both adapters; null until bindData runs.
     */
    private InsureCategory category;

    public InsuranceContentView(Context context) {
        this(context, null);
    }

    public InsuranceContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_member_free_insurance, this, true);

        pictureView = findViewById(R.id.ivPicture);
        titleView = findViewById(R.id.tvTitle);
        startDateView = findViewById(R.id.tvStartDate);
        startDateDescView = findViewById(R.id.tvStartDateDesc);
        endDateView = findViewById(R.id.tvEndDate);
        endDateDescView = findViewById(R.id.tvEndDateDesc);
        nonInsuranceListView = findViewById(R.id.lvNonInsuranceContent);
        contentListView = findViewById(R.id.lvContent);

        nonInsuranceAdapter = new InsureItemAdapter(InsureItemAdapter.TYPE_OTHER);
        nonInsuranceListView.setAdapter(nonInsuranceAdapter);

        contentAdapter = new InsureItemAdapter(InsureItemAdapter.TYPE_INSURE);
        contentListView.setAdapter(contentAdapter);
    }

    public void bindData(String startDate, String endDate, InsureCategory category) {
        this.category = category;
        // The picture is loaded by its file id at 280 by 280.
        pictureView.loadFileImageScaled(category.picId, 280, 280, (byte) 91);
        titleView.setText(category.name);
        startDateView.setText(StringFormatUtil.format(R.string.placeholder_outing_start_time, startDate));
        endDateView.setText(StringFormatUtil.format(R.string.placeholder_outing_end_time, endDate));

        // Refreshing only after category is stored lets the adapters read the new item lists.
        // ListViewHelper then sets each ListView's height from the refreshed rows.
        nonInsuranceAdapter.notifyDataSetChanged();
        ListViewHelper.setListViewHeight(nonInsuranceListView);

        contentAdapter.notifyDataSetChanged();
        ListViewHelper.setListViewHeight(contentListView);
    }

    /**
     * 是否购买保险: 1 = free insurance. This view offers no purchase choice, so it answers 0 (not bought).
     */
    public int isBuyInsure() {
        return 0;
    }

    /**
     * Chooses which of the category's item lists to show by type; any value other than TYPE_OTHER
     * shows insureItems.
     */
    class InsureItemAdapter extends BaseAdapter {
        /** 其他 */
        public static final int TYPE_OTHER = 0;

        /** 保险 */
        public static final int TYPE_INSURE = 1;
        private final int type;

        public InsureItemAdapter(int type) {
            this.type = type;
        }

        private ArrayList<InsureItem> getItems() {
            // A null category yields a null list, which getCount passes to ListUtil.getSize.
            if (category == null) {
                return null;
            }
            if(type == TYPE_OTHER) {
                return category.otherItems;
            } else {
                return category.insureItems;
            }
        }

        @Override
        public int getCount() {
            return ListUtil.getSize(getItems());
        }

        @Override
        public InsureItem getItem(int position) {
            // ListView asks only for positions below getCount, so the list exists whenever this
            // runs.
            return getItems().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row shares id 0, and the adapter does not report stable ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InsureItem item = getItem(position);
            // Each row is inflated afresh; the passed convertView is not reused.
            convertView = View.inflate(context, R.layout.item_insurance_content, null);
            TextView titleText = convertView.findViewById(R.id.tvTitle);
            TextView descText = convertView.findViewById(R.id.tvDesc);

            // A full-width colon is appended unless the name already ends in a full-width or ASCII
            // colon. For example, 保额 becomes 保额：, while 保额: stays as it is.
            String title = StringFormatUtil.orEmpty(item.optionName);
            if (!title.endsWith("：") && !title.endsWith(":")) {
                title += "：";
            }
            titleText.setText(title);
            descText.setText(StringFormatUtil.orEmpty(item.description));

            return convertView;
        }
    }
}
