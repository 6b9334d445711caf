/*
 * Holds the three text views of one city row so that a recycled row can be rebound to another
 * city. createView must run before bind, because bind writes into the views that createView looks
 * up. A click acts on the city bound last and picks the manager call from that city's state at the
 * moment of the click.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.offline.gaode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import app.toast.ToastManager;

/**
 * 高德离线地图的城市条目：名称、大小和下载状态，点击开始、暂停或更新下载
 */
public class OfflineCityItemView implements View.OnClickListener {

    private final Context context;
    private final GaodeOfflineMapManager offlineMapManager;
    private TextView nameText;
    private TextView sizeText;
    private TextView statusText;
    private OfflineMapCity city;

    public OfflineCityItemView(Context context, GaodeOfflineMapManager offlineMapManager) {
        this.context = context;
        this.offlineMapManager = offlineMapManager;
    }

    /**
     * Inflated without a parent, so no parent applies the layout root's size parameters. The item
     * itself is the click listener for the whole row.
     */
    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.offlinemap_child, null);
        nameText = (TextView) view.findViewById(R.id.name);
        sizeText = (TextView) view.findViewById(R.id.name_size);
        statusText = (TextView) view.findViewById(R.id.download_progress_status);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * The stored city serves later clicks. The texts show the state at bind time and change only
     * when the row is bound again.
     */
    public void bind(OfflineMapCity city) {
        this.city = city;
        nameText.setText(city.getCity());
        sizeText.setText(FileUtil.getSizeStr(city.getSize()));
        statusText.setText(getStatusText(city.getState(), city.getcompleteCode()));
    }

    /**
     * Only LOADING shows progress, so completeCode 42 ends the loading label with 42%. Any state
     * not listed gives an empty label.
     */
    private static String getStatusText(int state, int completeCode) {
        switch (state) {
            case OfflineMapStatus.SUCCESS:
                return "已下载";
            case OfflineMapStatus.LOADING:
                return "下载中 " + completeCode + "%";
            case OfflineMapStatus.UNZIP:
                return "解压中";
            case OfflineMapStatus.WAITING:
                return "等待中";
            case OfflineMapStatus.PAUSE:
                return "已暂停";
            case OfflineMapStatus.NEW_VERSION:
                return "有更新";
            case OfflineMapStatus.ERROR:
                return "下载出错";
            default:
                return "";
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before the first bind do nothing.
        if (city == null) {
            return;
        }
        int state = city.getState();
        try {
            if (state == OfflineMapStatus.LOADING || state == OfflineMapStatus.WAITING) {
                // pauseDownload is given no city, so which download it pauses is up to the
                // manager.
                offlineMapManager.pauseDownload();
            } else if (state == OfflineMapStatus.NEW_VERSION) {
                offlineMapManager.updateCity(city.getCity());
            } else if (state != OfflineMapStatus.SUCCESS && state != OfflineMapStatus.UNZIP) {
                offlineMapManager.downloadCity(city.getCity());
            }
        } catch (AMapException e) {
            // A failure from the manager is shown as a toast with the SDK's message instead of
            // leaving the click handler.
            ToastManager.showText(e.getErrorMessage(), false);
        }
    }
}
