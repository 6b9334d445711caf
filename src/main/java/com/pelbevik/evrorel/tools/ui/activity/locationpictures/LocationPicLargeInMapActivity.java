/*
 * Shows one location picture or video as a marker on a map at the coordinates passed in the
 * intent. onCreate reads the extras written by one of the three static starters and closes the
 * screen if the coordinates are invalid. It then builds a PositionFileDetail by one of three
 * routes: a server request by position id, a local object built from a file path, or a server
 * request by file id. loadMarkerImage renders the marker bitmap in a background task, and its
 * continuation swaps the old marker for a new one. Zoom events switch between a generic type icon
 * and a thumbnail icon, using the shared fields positionDetail, marker and maxZoomReached.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import app.config.AppConfig;
import app.bitmap.BitmapHelper;
import app.util.BitmapCache;
import app.util.DensityUtils;
import app.util.GeoUtils;
import app.toast.ToastManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.pelbevik.android.entity.input.FileDto;
import com.pelbevik.android.entity.input.PositionFileBase;
import com.pelbevik.android.entity.input.PositionFileDetail;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.util.HttpUrlUtil;
import com.pelbevik.evrorel.domain.events.EventLocationPicsChange;
import com.pelbevik.evrorel.domain.events.EventMapZoomChanged;
import com.pelbevik.evrorel.map.util.PositionPictureMarkerCache;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.login.business.proxy.PositionHttpApi;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseMapActivity;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.VideoThumbnailUtil;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.squareup.picasso.Picasso;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.overlay.MarkerIconInfo;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  位置图片大图地图模式
 */
public class LocationPicLargeInMapActivity extends BaseMapActivity {

    /**
     * Position-file id key; a value above 0 makes onCreate load from the server by this id, ahead
     * of the path and file-id routes.
     */
    public static final String EXTRA_ID = "id";
    /**目标ID*/
    public static final String EXTRA_TARGET_ID = "TARGETID";
    /**文件ID*/
    public static final String EXTRA_FILE_ID = "FILEID";
    /**来源*/
    public static final String EXTRA_SOURCE = "source";
    /**
     * The key text is spelled "longtitude", so callers must use this constant rather than a
     * literal, or the longitude falls back to 0.
     */
    public static final String EXTRA_LONGITUDE = "longtitude";
    public static final String EXTRA_LATITUDE = "latitude";
    /**文件路径*/
    public static final String EXTRA_POSITION_PATH = "POSITION_PATH";
    /**文件类型*/
    public static final String EXTRA_POSITION_FILETYPE = "POSITION_FILETYPE";

    /**
     * Assigned in onCreate only after the coordinate check and setContentView, so it is null
     * before that and stays null when the check fails.
     */
    private MapViewWithButton mapView5;
    /**
     * 经度
     */
    private double longitude;
    /**
     * 纬度
     */
    private double latitude;
    /**
     * 位置文件详情
     */
    private PositionFileDetail positionDetail;
    /**当前地图缩放级别是否达到最大值*/
    private boolean maxZoomReached = false;
    /**位置标识点*/
    private AbstractMarkerItem marker;

    @Override
    protected ArcgisMapView createMapView() {
        // Returns whatever mapView5 holds at call time, which is null until onCreate assigns it.
        return mapView5;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras fall back to 0 or an empty string, and onCreate treats these as "not
        // supplied".
        long positionId = getIntentLong(EXTRA_ID, 0);
        longitude = getIntentDouble(EXTRA_LONGITUDE, 0);
        latitude = getIntentDouble(EXTRA_LATITUDE, 0);
        String path = getIntentString(EXTRA_POSITION_PATH, "");
        int fileType = getIntentInteger(EXTRA_POSITION_FILETYPE, 0);
        long fileId = getIntentLong(EXTRA_FILE_ID, 0);
        byte source = getIntentByte(EXTRA_SOURCE, (byte) 0);
        long targetId = getIntentLong(EXTRA_TARGET_ID, 0);
        // The check runs before setContentView, so for invalid coordinates no layout or map is
        // created before finish.
        if (!GeoUtils.isValidCoordinate(latitude, longitude)) {
            ToastManager.showText("位置无效,位置文件打开失败", false);
            finish();
            return;
        }
        setContentView(R.layout.activity_location_pic_large_in_map);

        mapView5 = findViewById(R.id.mapView5);
        mapView5.setLocationButtonVisible(false);
        mapView5.initMapPosition();
        mapView5.addIconButton(0, R.mipmap.commom_arrow_left_green, view -> finish(), "返回");
        mapView5.setTitleBarVisible(true);
        mapView5.getAMap().setMapType(1);
        mapView5.setZoomVisible(false);
        mapView5.setLayerButtonVisible(false);
        mapView5.hideBottomBar();

        // Each of the three loading routes dismisses this dialog when its data is ready or its
        // request fails.
        showLoading("数据加载中");
        // Order of precedence is position id, then path, then file id; for example, an intent with
        // both an id and a path loads from the server.
        if (positionId > 0) {
            loadPositionFile(positionId);
        } else if (!TextUtils.isEmpty(path)) {
            // The path route builds a detail with no creater, so loadMarkerImage can only pick the
            // non-owner icon types 0 or 2.
            FileDto file = new FileDto();
            file.fileType = (byte) fileType;
            file.pathOrUrl = path;
            file.longtitude = longitude;
            file.latitude = latitude;
            positionDetail = new PositionFileDetail();
            PositionFileBase base = new PositionFileBase();
            base.file = file;
            positionDetail.base = base;
            loadMarkerImage(false);
            dismissLoading();
        } else if (fileId > 0) {
            PositionHttpApi.requestPositionFileInfoByFileId(this, fileId, (byte) source, targetId, (byte) 1, new HttpCallback<PositionFileDetail>() {
                @Override
                public void onAfterUIThread(@Nullable PositionFileDetail data, int errorCode, @Nullable String msg, @Nullable Exception error) {
                    dismissLoading();
                    if (errorCode == 0 && data != null) {
                        positionDetail = data;
                        loadMarkerImage(false);
                    } else {
                        ToastManager.showText(msg, true);
                    }
                }
            });
        }
        // Centers on the intent coordinates at once; addMarker centers again on the same point
        // once the marker exists.
        mapView5.setCenter(new LatLng(latitude, longitude, false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLocationPicsChange event) {
        // Type 1 only removes the marker from the map; the field keeps its reference until the
        // next loadMarkerImage replaces it.
        if (event.type == 1) {
            if (marker != null) {
                marker.remove();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 加载标记点图标
     *
     * @param hasImg 是否使用文件缩略图作为图标
     */
    private void loadMarkerImage(boolean hasImg) {
        // Without a base there is no file data to choose an icon from, so no marker is built.
        if (positionDetail == null || positionDetail.base == null) {
            return;
        }
        // The bitmap work runs in the background because Picasso's get() blocks while it loads the
        // thumbnail.
        BoltsUtil.excuteInBackground(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                Bitmap bitmap;
                if (hasImg) {
                    String pathOrUrl = "";
                    // For fileType 0 the thumbnail URL comes from the file's list-item URI at size
                    // 32.
                    if (positionDetail.base.file != null && positionDetail.base.file.fileType == 0) {
                        Uri uri = positionDetail.base.file.listItemFilePathOrUrl((byte) 32);
                        pathOrUrl = (uri == null ? "" : uri.toString());
                    } else if (positionDetail.base.file != null && positionDetail.base.file.fileType == 2) {
                        // For fileType 2 a server cover id above 0 wins; otherwise a thumbnail
                        // file path is derived from the video's local path or URL.
                        if (positionDetail.base.file.firstPicId > 0) {
                            pathOrUrl = HttpUrlUtil.getDownloadFileUrl(positionDetail.base.file.firstPicId, (byte) 32);
                        } else {
                            Uri uri = positionDetail.base.file.getFileLocalPathOrUrl();
                            if (uri != null) {
                                File defaultVideoPic = new File(VideoThumbnailUtil.getVideoThumbnailPath(uri.toString(), FilePaths.getPictureLocationDir()));
                                pathOrUrl = Uri.fromFile(defaultVideoPic).toString();
                            }
                        }
                    }
                    Bitmap b2 = null;
                    if (!TextUtils.isEmpty(pathOrUrl)) {
                        try {
                            b2 = Picasso.get().load(pathOrUrl)
                                    .resize(AppConfig.TITLE_WIDTH, AppConfig.TITLE_WIDTH).centerCrop()
                                    .tag(mActivity)
                                    .get();
                        } catch (IOException e) {
                            b2 = null;
                        }
                    }
                    // When no thumbnail loads, a placeholder is used; videos also get a play icon
                    // spliced into its center.
                    if (b2 == null) {
                        // The cached bitmap is copied to a mutable ARGB_8888 bitmap so splicing
                        // and drawing never touch the shared cache entry.
                        b2 = BitmapCache.getBitmap(R.drawable.location_pic_load_bg).copy(Bitmap.Config.ARGB_8888, true);
                        if (positionDetail.base.file != null && positionDetail.base.file.fileType == 2) {
                            b2 = BitmapUtils.spliceBitmapCenter(b2, BitmapCache.getBitmap(R.drawable.src_video_play).copy(Bitmap.Config.ARGB_8888, true));
                        }
                    } else if (positionDetail.base.file.fileType == 2) {
                        b2 = BitmapUtils.spliceBitmapCenter(b2, BitmapCache.getBitmap(R.drawable.src_video_play).copy(Bitmap.Config.ARGB_8888, true));
                    }
                    bitmap = drawMarkerIcon(b2);
                } else {
                    FileDto file = positionDetail.base.file;
                    int type;
                    if (file != null && file.fileType == 2) {
                        // Icon type codes: image by another user 0, own image 1, video by another
                        // user 2, own video 3; for example, a video whose creater id equals the
                        // signed-in user id gives 3.
                        type = positionDetail.creater != null && positionDetail.creater.userId == AuthManager.getInstance().getUserId() ? 3 : 2;
                    } else {
                        type = positionDetail.creater != null && positionDetail.creater.userId == AuthManager.getInstance().getUserId() ? 1 : 0;
                    }
                    bitmap = PositionPictureMarkerCache.getMarkerIcon(type);
                }
                return bitmap;
            }
        }, new Continuation<Bitmap, Object>() {
            @Override
            public Object then(Task<Bitmap> task) throws Exception {
                // The previous marker is removed first, so each reload leaves exactly one marker
                // on the map.
                if (marker != null) {
                    marker.remove();
                    marker = null;
                }
                // The continuation reads the coordinate and detail fields as they are when it
                // runs, not as they were when the task started.
                addMarker(task, latitude, longitude, positionDetail);
                return null;
            }
        });
    }

    /**
     * 绘制自定义Marker图标
     *
     * @param b1 图标Bitmap
     * @return 返回自定义后的图标
     */
    private Bitmap drawMarkerIcon(@NonNull Bitmap b1) {
        // The thumbnail's corners are rounded before it is pasted into the pin base image.
        b1 = BitmapHelper.roundCorners(b1, DensityUtils.dpToPx(3.0F));
        Bitmap b2 = BitmapCache.getBitmap(R.mipmap.marker_position_thumb);
        Bitmap markerBitmap = b2.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(markerBitmap);
        //标识点底图宽
        int imgW = markerBitmap.getWidth();
        //标识点底图高
        int imgH = markerBitmap.getHeight();
        // The half-side of the thumbnail square scales with the base height; for a 100x120 px base
        // at density 2, point_y = 38 - 6 = 32, giving a 64x64 square centered at (50,60).
        int point_y = (int) (imgH * 38f / 120) - DensityUtils.dpToPxInt(3);
        Paint wPaint = new Paint();
        wPaint.setAntiAlias(true);
        // The whole thumbnail is scaled into that centered square and drawn on the mutable copy of
        // the base.
        canvas.drawBitmap(b1, new Rect(0, 0, b1.getWidth(), b1.getHeight()),
                new Rect(imgW / 2 - point_y, imgH / 2 - point_y, imgW / 2 + point_y, imgH / 2
                        + point_y), wPaint);
        return markerBitmap;
    }

    /**
     * 添加标识点
     *
     * @param task    图标加载任务
     * @param poi_lat 纬度
     * @param poi_lng 经度
     * @param data    关联数据
     */
    private void addMarker(Task<Bitmap> task, double poi_lat, double poi_lng, @Nullable PositionFileDetail data) {
        Bitmap bitmap = task.getResult();
        marker = new AbstractMarkerItem(new LatLng(poi_lat, poi_lng, false), new MarkerIconInfo(bitmap, 1),
                "标题", "描述", 63) {
            @Override
            public MarkerClickListener createInfoAdapter() {
                return new MarkerClickListener() {
                    @Override
                    public void onMarkerClick(Marker marker) {
                        marker.showInfoWindow();
                    }
                };
            }
        };
        // An anchor at bottom center puts the pin tip on the coordinate rather than the image's
        // middle.
        marker.setAnchor(0.5f, 1.0f);
        marker.setVisible(true);
        marker.setClickable(false);
        // The detail is stored as the marker tag so map code holding only the marker can reach its
        // data.
        marker.setTag(data);
        if (mapView5 != null) {
            marker.attachToMapView(mapView5);
            // The info window and recentering need the underlying map marker, which exists only
            // after attachToMapView.
            if (marker.getMarker() != null) {
                marker.getMarker().showInfoWindow();
                mapView5.setCenter(new LatLng(poi_lat, poi_lng, false));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMapZoomChanged event) {
        int zoomLevel = event.newZoom;
        // Thumbnails show only at the tile maximum zoom and only if that maximum is at least 16;
        // for example, max 18 at zoom 18 is true, but max 15 at zoom 15 is false.
        boolean reached = mapView5 != null && zoomLevel >= 16
                && zoomLevel == mapView5.getTileMaxZoomLevel();
        // The image is rebuilt only when the state flips, so repeated events at the same zoom keep
        // the current marker.
        if (this.maxZoomReached != reached) {
            this.maxZoomReached = reached;
            loadMarkerImage(this.maxZoomReached);
        }
    }


    /**
     * @param context    上下文
     * @param positionId 位置文件ID
     * @param longitude  位置经度
     * @param latitude   位置纬度
     */
    public static void start(Context context, long positionId, double longitude, double latitude) {
        Intent intent = new Intent(context, LocationPicLargeInMapActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows a context that is not an activity to start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_ID, positionId);
        intent.putExtra(EXTRA_LONGITUDE, longitude);
        intent.putExtra(EXTRA_LATITUDE, latitude);
        IntentUtil.startActivity(context, intent);
    }


    /**
     * @param context   上下文
     * @param path      文件路径
     * @param longitude 经度
     * @param latitude  纬度
     * @param fileType  文件类型
     */
    public static void startByPath(Context context, String path, double longitude, double latitude, int fileType) {
        Intent intent = new Intent(context, LocationPicLargeInMapActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // fileType should follow the codes loadMarkerImage checks: 0 for an image and 2 for a
        // video.
        intent.putExtra(EXTRA_POSITION_PATH, path);
        intent.putExtra(EXTRA_LONGITUDE, longitude);
        intent.putExtra(EXTRA_LATITUDE, latitude);
        intent.putExtra(EXTRA_POSITION_FILETYPE, fileType);
        IntentUtil.startActivity(context, intent);
    }



    /**
     * @param context        上下文
     * @param positionFileId 位置文件ID
     * @param source         来源
     * @param targetId       目标ID
     * @param longitude      经度
     * @param latitude       纬度
     */
    public static void startByFileId(Context context, long positionFileId, byte source, long targetId, double longitude, double latitude) {
        Intent intent = new Intent(context, LocationPicLargeInMapActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Used only when no position id or path is given; source and targetId are passed through
        // to the file-id request.
        intent.putExtra(EXTRA_FILE_ID, positionFileId);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        intent.putExtra(EXTRA_LONGITUDE, longitude);
        intent.putExtra(EXTRA_LATITUDE, latitude);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * 加载位置文件详情
     *
     * @param positionId 位置文件ID
     */
    private void loadPositionFile(long positionId) {
//        向服务器上请求数据
        PositionHttpApi.requestPositionFileInfo(this, positionId, (byte) 1, new HttpCallback<PositionFileDetail>() {
            @Override
            public void onAfterUIThread(@Nullable PositionFileDetail data, int errorCode, @Nullable String msg, @Nullable Exception error) {
                // Success stores the detail and builds the generic icon; failure shows the server
                // message and leaves the map without a marker.
                dismissLoading();
                if (errorCode == 0 && data != null) {
                    positionDetail = data;
                    loadMarkerImage(false);
                } else {
                    ToastManager.showText(msg, true);
                }
            }
        });
    }
}
