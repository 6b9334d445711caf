/*
 * Builds the marker for one cluster of position files as a Callable that the layer runs in the
 * background. With pictures enabled it takes the file's thumbnail from the layer's cache or
 * downloads it through Picasso, caches it, and adds a count badge. If the download fails it falls
 * back to a stock thumb icon. Otherwise it uses a per-type icon. It also records in
 * layer.thumbMode which style it chose, and the layer later compares that against the zoom.
 */
package app.map.cluster;

import app.config.AppConfig;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.android.entity.input.PositionFile;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.map.model.PositionFileCluster;
import com.pelbevik.evrorel.map.util.PositionPictureMarkerCache;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.squareup.picasso.Picasso;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.overlay.MarkerIconInfo;
import com.evrorel.map.path.cluster.Cluster;

import java.io.IOException;
import java.util.concurrent.Callable;

class ClusterMarkerLoader implements Callable<AbstractMarkerItem> {
    final PositionFileClusterLayer layer;
    final PositionFile file;
    final Cluster<PositionFileCluster> cluster;
    final boolean showPicture;
    final int count;

    ClusterMarkerLoader(PositionFileClusterLayer layer, PositionFile file,Cluster<PositionFileCluster> cluster
            , boolean showPicture,int count) {
        this.layer = layer;
        this.file = file;
        this.cluster = cluster;
        this.showPicture = showPicture;
        this.count = count;
    }

    @Override
    public AbstractMarkerItem call() {
        byte iconType = file.iconType;
        LatLng latLng = cluster.getLatLng();
        MarkerIconInfo icon;
        if (showPicture) {
            // Set before loading so the layer's next mode check sees this style whether or not the
            // picture arrives.
            layer.thumbMode = true;
            long picId = file.picId();
            // The cache holds pictures before badging, with the video overlay already added when
            // needed, so the badge is drawn afresh on each build.
            Bitmap bitmap = layer.thumbnailCache.get(picId);
            if (bitmap == null) {
                try {
                    if (file.fileType == 2) {//视频的缩略图，叠一个视频图标
                        bitmap = BitmapUtils.spliceBitmapCenter(Picasso.get().load(HttpUrlUtil
                                .getDownloadFileUrl(picId, (byte) 32)).
                                resize(AppConfig.TITLE_WIDTH, AppConfig.TITLE_WIDTH).centerCrop().tag(layer.picassoTag).get()
                                , ((BitmapDrawable) layer.getMapView().getResources().getDrawable(cn.jzvd.R.drawable.src_video_play)).getBitmap());
                    } else {
                        bitmap = Picasso.get().load(HttpUrlUtil.getDownloadFileUrl(picId, (byte) 32)).
                                resize(AppConfig.TITLE_WIDTH, AppConfig.TITLE_WIDTH).
                                centerCrop().tag(layer.picassoTag).get();
                    }
                    layer.thumbnailCache.put(picId, bitmap);
                } catch (IOException e) {
                    LogUtil.e(e.getMessage());
                    bitmap = null;
                }
            }
            if (bitmap != null) {
                // The badge number comes from file.num, not from the cluster size held in count.
                bitmap = layer.drawCountBadge(bitmap, file.num);
                icon = new MarkerIconInfo(bitmap,1,Color.RED);
            } else {
                icon = new MarkerIconInfo(R.mipmap.marker_position_thumb,AppConfig.TITLE_WIDTH,1,Color.RED);
            }
        } else {
            layer.thumbMode = false;
            // Groups of more than one item use the shadowed variant of the type icon, and count is
            // passed to the icon as well.
            icon = new MarkerIconInfo(count > 1 ? PositionPictureMarkerCache.getMarkerIconWithShadow(iconType) : PositionPictureMarkerCache.getMarkerIcon(iconType),count);
        }
        return new ClusterMarkerItem(this,latLng,icon, "", "", layer.getZIndex());
    }


}
