/*
 * Shows one user's cloud photos in a four-column grid where date entries fill a whole row and
 * other entries take one cell. The grid is filled by a CloudPicDataSource keyed by the user id.
 * start puts the user id into the intent. onCreate reads it before initView builds the data
 * source, because initView uses that field. The photo-states text only shows a toast.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import app.toast.ToastManager;

import com.pelbevik.android.entity.input.CloudPicItemBean;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.adapter.CloudPicGridAdapter;
import com.pelbevik.evrorel.tools.list.datasource.paged.CloudPicDataSource;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 某人有位置的照片的地点分类界面
 */
public class CloudPicAddressCategoryActivity extends BaseActivity {

    /**
     * The key is shared by start, which writes it, and onCreate, which reads it.
     */
    private static final String extraUserId = "EXTRA_USER_ID";
    /**
     * The span lookup indexes this list by grid position, so it must hold the same entries the
     * grid shows, in the same order.
     */
    private List<CloudPicItemBean>  picItems = new ArrayList<>();
    private long userId;

    private void initView() {

        TextView   tvCloudPhotoStates = findViewById(R.id.tvCloudPhotoStates);
        tvCloudPhotoStates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonUtils.avoidClickRepeatly(v);
                ToastManager.showText("打开按地点分类的照片界面",false);
            }
        });

        EvrorelRecyclerView trcvPhotos = findViewById(R.id.trcvPhotos);

        final CloudPicGridAdapter cloudPicGridAdapter = new CloudPicGridAdapter(mActivity, picItems);


        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // A date entry returns 4 and takes a whole row of the 4-column grid. Any other entry
        // returns 1 and takes one cell. For example, a date followed by six photos uses one full
        // row, then a row of four and a row of two.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                CloudPicItemBean item = picItems.get(position);
                if (item.isDate()) {
                    return 4;
                } else if(item.isPic()) {
                    return 1;
                } else {
                    return 1;
                }
            }
        });
        trcvPhotos.recyclerView.setLayoutManager(gridLayoutManager);

        // userId has to be assigned before this line. That is why onCreate reads the intent before
        // calling initView.
        trcvPhotos.adapter.setDataSource(new CloudPicDataSource(userId, (short) 40));
        trcvPhotos.adapter.setAdapter(cloudPicGridAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getLongExtra returns -1 when the extra is absent. The catch only logs, so the screen
            // still opens.
            userId = getIntent().getLongExtra(extraUserId, -1L);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        // The layout must be set before initView, because initView looks up views in it.
        setContentView(R.layout.activity_cloud_pic_address_category);
        initView();
    }

    public static void start(Context context, long userId){
        Intent intent = new Intent(context, CloudPicAddressCategoryActivity.class);
        intent.putExtra(extraUserId, userId);
        IntentUtil.startActivity(context, intent);
    }
}
