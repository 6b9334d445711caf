/*
 * Shows a track point's attached photo inside a container sized to the photo's aspect ratio, then
 * overlays a panel with the distance from the track's first point, the track's recorded time, the
 * point's altitude, a reverse-geocoded landmark, a small drawing of the whole track and a user/app
 * caption. The static start method puts the point lists in static fields before launching, and
 * onDestroy clears them. onCreate reads the extras and builds the layout, then loadAttachPicture
 * decodes the photo, sizes the container, inflates the overlay and only then calls fillTrackInfo
 * to fill it. Sharing renders the container to a JPEG through saveSharePicture, which caches the
 * file path so repeated calls reuse one file.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks;

import app.util.AppContext;
import app.util.DateUtil;
import app.util.NumberUtils;
import app.util.TimeUtils;
import app.util.ViewDrawUtils;
import app.toast.ToastManager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.GeocodeCallback;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.managers.ReverseGeocodeManager;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraftFile;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.login.business.models.AuthInfo;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.share.ShareItem;
import com.pelbevik.evrorel.tools.share.ShareUtil;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.dynamic.CreateDynamicActivity;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.QuaryLocationDetail;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;
import com.evrorel.map.path.TileMath;
import com.evrorel.model.PointD;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public class HisPointPicShareActivity extends BaseActivity {
    /**
     * Intent key for the Parcelable TrackPoint whose photo, position, altitude and time are shown.
     */
    public static final String EXTRA_TRACK_POINT = "EXTRA_TRACK_POINT";

    /**
     * Intent key for whether the point belongs to the track being recorded now; the key string
     * differs from the constant's name, so both sides must use this constant.
     */
    public static final String EXTRA_IS_RECORD = "EXTRA_ISRECORD";
    /**
     * Points passed by start outside the Intent; used to draw the track thumbnail when the
     * database yields no points for the point's trackId.
     */
    private static List<TrackPoint> sharedTrackPoints;

    /**
     * Line points passed by start; used only as the fallback for computing distance to the first
     * point when the database has none.
     */
    private static List<LineLatlng> sharedLatlngs;

    /**
     * Holds the photo and the inflated overlay; it is resized to the photo's aspect ratio and is
     * the view captured into the shared image.
     */
    private RelativeLayout drawingContainer;
    private TitleBar titleBar;
    private ImageView trackImageView;

    /**
     * Overlay thumbnail; like the overlay text views below, it stays null until loadAttachPicture
     * inflates the overlay.
     */
    private ImageView sharePreviewImage;

    private TextView distanceText;
    private TextView timeText;
    private TextView altitudeText;
    private TextView versionText;
    private TextView locationText;
    /**
     * The formatted distance split into number and unit, kept after display.
     */
    private String distanceValue;
    private String distanceUnit;
    private String altitudeValue;
    private String locationName;
    private TextView distanceUnitText;
    /**
     * Read from EXTRA_TRACK_POINT; when it is null no photo is loaded, so the overlay is never
     * built.
     */
    private TrackPoint trackPoint;

    private ShareUtil shareUtil;
    /**
     * When true, the time shown comes from TrackRecorder's current track instead of the stored
     * track in TrackDB.
     */
    private boolean isRecord = false;
    private Track track = null;

    /**
     * Cached path of the saved share JPEG; empty means not saved yet or the last save failed, so
     * the next call tries again.
     */
    private String sharePicPath = "";
    /**
     * Sets the layout and title bar; the share icon opens the dialog only when checkLogin returns
     * true.
     */
    private void setupViews() {
        setContentView(R.layout.hispoint_pic_share_view);

        titleBar = (TitleBar) getViewById(R.id.title_bar);
        titleBar.setTransparentStyle();
        titleBar.addBackButton(this);
        titleBar.addRightIcon(R.mipmap.title_share,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AuthManager.getInstance().checkLogin(HisPointPicShareActivity.this)){
                    showShareDialog();
                }
            }
        });
        drawingContainer = (RelativeLayout) findViewById(R.id.drawing_view_container);
        trackImageView = (ImageView) findViewById(R.id.iv_hispoint_pic_show);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras must be read before loadAttachPicture, which depends on trackPoint; the overlay
        // fields are assigned later, inside its continuation.
        super.onCreate(savedInstanceState);

        readIntentExtras();
        setupViews();
	    loadAttachPicture();
        shareUtil = new ShareUtil(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the static lists with this screen; a new start call must supply them again.
        sharedTrackPoints = null;
        sharedLatlngs = null;
    }

    private void readIntentExtras(){
        trackPoint = getIntent().getParcelableExtra(EXTRA_TRACK_POINT);
        isRecord   =getIntentBoolean(EXTRA_IS_RECORD, false);
    }
    /**
     * Returns the cached path if set; otherwise it names the file after the current timestamp in
     * the watermark directory, captures drawingContainer and saves it as JPEG at quality 60. A
     * null capture or failed save resets the path and returns an empty string, which
     * showShareDialog treats as failure.
     */
    private String saveSharePicture(){
        if(!TextUtil.isEmpty(sharePicPath)){
            return sharePicPath;
        }
        sharePicPath= FilePaths.getWaterMarkDir()+"/"+DateUtil.formatTimestamp(System.currentTimeMillis());
        Bitmap bitmap = ViewDrawUtils.getBitmapFromView(drawingContainer);
        if(bitmap!=null){
            if(BitmapUtils.saveJpgBitmap(bitmap,sharePicPath,60)){
                return sharePicPath;
            }else{
                sharePicPath = "";
                return "";
            }
        }else {
            sharePicPath = "";
            return "";
        }

    }

    /**
     * 填充数据
     */
    private void fillTrackInfo(){
        // Called only after the overlay is inflated, so its views exist. If the distance to the
        // first point is not initialised yet, a Callable computes it from the track's stored line
        // points, falling back to sharedLatlngs, and the continuation formats it; the check is
        // repeated inside the Callable.
        if (trackPoint != null) {
            if (!trackPoint.isDistanceToFirstPointInited()) {
                BoltsUtil.excuteInBackground(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        if (!trackPoint.isDistanceToFirstPointInited()) {
                            List<LineLatlng> localTrackPoints = new ArrayList<LineLatlng>();
                            try {
                                // If getTrack returns null, the next call throws; the catch keeps
                                // the empty list so the sharedLatlngs fallback is tried.
                                Track track = TrackDB.getInstace().getTrack(trackPoint.trackId);
                                localTrackPoints = TrackPointDB.getInstace().getTrackPointsByLocalId(trackPoint.trackId, track.getLinePointsFilePath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (localTrackPoints != null && localTrackPoints.size() > 0) {
                                trackPoint.initDistanceToFirstPoint(localTrackPoints);
                            } else if (sharedLatlngs != null && sharedLatlngs.size() > 0) {
                                trackPoint.initDistanceToFirstPoint(sharedLatlngs);
                            }
                        }
                        return null;
                    }
                }, new Continuation<Object, Object>() {
                    @Override
                    public Object then(Task<Object> task) throws Exception {
                        if (trackPoint != null) {
                            //转格式
                            String dis[] = StringUtils.getFormatDistanceArray(NumberUtils.roundToInt(trackPoint.getDistanceToFirstPoint()));
                            distanceValue = dis[0];
                            distanceUnit = dis[1];
                            // Compares the raw distance, so only an exact zero shows the fixed
                            // "0.00" and "m".
                            if(trackPoint.getDistanceToFirstPoint()!=0){
                                distanceText.setText(distanceValue);
                                distanceUnitText.setText(distanceUnit);
                            }else{
                                distanceText.setText("0.00");
                                distanceUnitText.setText("m");
                            }
                        }
                        return null;
                    }
                });
            } else {
                //转格式
                String dis[] = StringUtils.getFormatDistanceArray(NumberUtils.roundToInt(trackPoint.getDistanceToFirstPoint()));
                distanceValue = dis[0];
                distanceUnit = dis[1];
                if(trackPoint.getDistanceToFirstPoint()!=0){
                    distanceText.setText(distanceValue);
                    distanceUnitText.setText(distanceUnit);
                }else{
                    distanceText.setText("0.00");
                    distanceUnitText.setText("m");
                }
            }
            // A time of zero shows zeros; otherwise the track comes from the recorder or TrackDB
            // per isRecord, and a null track leaves timeText unchanged.
            if(trackPoint.time!=0){
                try {
                    if(isRecord){
                        track = TrackRecorder.getInstance().getCurrentTrack();
                    }else{
                        track = TrackDB.getInstace().getTrack(trackPoint.trackId);
                    }
                    if(track!=null){
                        int[] hms= TimeUtils.getHMS(track.getRealRecordTime());
                        int hour=hms[0];
                        int minute=hms[1];
                        int second=hms[2];
                        String time="";
                        // Hours below 10 are zero-padded and larger ones printed as is; if getHMS
                        // returns {1, 2, 5} the text is "01:02:05", and {125, 0, 9} gives
                        // "125:00:09".
                        if(hour>9){
                            time=hour+"";
                        }else{
                            time=String.format("%02d",hour);
                        }
                        time+=":"+String.format("%02d",minute)+":"+String.format("%02d",second);
                        timeText.setText(time);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    timeText.setText("00:00:00");
                }
            }else{
                timeText.setText("00:00:00");
            }

            // Altitude is shown rounded to a whole number.
            altitudeValue = NumberUtils.roundToInt(trackPoint.altitude)+"";
            altitudeText.setText(altitudeValue);
            // Only a successful lookup sets the landmark; onError leaves the location text as it
            // was.
            ReverseGeocodeManager.requestAddress(new LatLng(trackPoint.latitude, trackPoint.longitude, false), new GeocodeCallback() {
                @Override
                public void onSuccess(QuaryLocationDetail.AddressInfo addressInfo) {
                    locationName = addressInfo.landmarks;
                    locationText.setText(locationName);
                }
                @Override
                public void onError() {}
            });
        }
        // Builds the thumbnail: first from stored line points when trackId is positive, else from
        // sharedTrackPoints converted with getLineLatlng. A null result leaves the preview image
        // unchanged.
        BoltsUtil.excuteInBackground(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                if (trackPoint != null && trackPoint.trackId > 0) {
                    Track track = TrackDB.getInstace().getTrack(trackPoint.trackId);
                    // A missing track yields null here, so the sharedTrackPoints path is tried.
                    List<LineLatlng> localTrackPoints = track == null ? null : TrackPointDB.getInstace().getTrackPointsByLocalId(trackPoint.trackId, track.getLinePointsFilePath());
                    if (localTrackPoints != null && !localTrackPoints.isEmpty()) {
                        return createTrackBitmap(localTrackPoints);
                    }
                }
                if (sharedTrackPoints != null && sharedTrackPoints.size() > 0) {
                    List<LineLatlng> localTrackPoints = new ArrayList<LineLatlng>(sharedTrackPoints.size());
                    for (TrackPoint trackPoint : sharedTrackPoints) {
                        localTrackPoints.add(trackPoint.getLineLatlng());
                    }
                    return createTrackBitmap(localTrackPoints);
                }
                return null;
            }
        }, new Continuation<Bitmap, Object>() {
            @Override
            public Object then(Task<Bitmap> task) throws Exception {
                if (task.getResult() != null) {
                    sharePreviewImage.setImageBitmap(task.getResult());
                }
                return null;
            }
        });
        // With AuthInfo the caption names the user and the app; without it, only the app.
        AuthInfo authInfo = AuthManager.getInstance().getAuthInfo();
        if(authInfo!=null){
            versionText.setText("-- ID:"+authInfo.userName+" via "+ AppContext.getContext().getString(R.string.app_names));
        }else{
            versionText.setText("via "+ AppContext.getContext().getString(R.string.app_names));
        }
	}
	/**
	 * Decodes the file at attachPath through BitmapDecodeUtil; a null bitmap ends here without
	 * building the overlay.
	 */
	private void loadAttachPicture() {
		if (trackPoint != null) {
			BoltsUtil.excuteInBackground(new Callable<Bitmap>() {
				@Override
				public Bitmap call() throws Exception {
					return BitmapDecodeUtil.decodeBitmapFromFile(mActivity, new File(trackPoint.attachPath),1040000);
				}
			}, new Continuation<Bitmap, Object>() {
				@Override
				public Object then(Task<Bitmap> task) throws Exception {
					if (task.getResult() != null) {
						try {
							Bitmap bitmap = task.getResult();
                            // scale is width over height to two decimals. Landscape or square
                            // photos take the full screen width; for example 4000x3000 gives 1.33,
                            // so a 1080 wide screen gets a container 812 high.
                            float scale = computeScale(bitmap.getWidth(), bitmap.getHeight());
                            if (bitmap.getWidth() >= bitmap.getHeight()) {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(App.app.getScreenWidth(), (int) (App.app.getScreenWidth() / scale));
                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                drawingContainer.setLayoutParams(layoutParams);
                            } else {
                                RelativeLayout.LayoutParams layoutParams;
                                // Portrait photos fill the screen height unless that would be
                                // wider than the screen. With scale 0.75 on 1080x1920, 1920*0.75 =
                                // 1440 exceeds 1080, so the container is 1080x1440; with scale 0.5
                                // it is 960x1920.
                                if ((int) (App.app.getScreenHeight() * scale) > App.app.getScreenWidth()) {
                                    layoutParams = new RelativeLayout.LayoutParams(App.app.getScreenWidth(), (int) (App.app.getScreenWidth() / scale));
                                } else {
                                    layoutParams = new RelativeLayout.LayoutParams((int) (App.app.getScreenHeight() * scale), App.app.getScreenHeight());
                                }
                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                drawingContainer.setLayoutParams(layoutParams);
                            }
                            trackImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
							//设置图片到图形imageview
							trackImageView.setImageBitmap(bitmap);
							//分享预览界面数据
							View view = LayoutInflater.from(HisPointPicShareActivity.this).inflate(R.layout.view_track_pic_share, null);
							sharePreviewImage =  (ImageView)view.findViewById(R.id.tv_PicPreView);
							distanceText = (TextView)view.findViewById(R.id.tv_share_distance);
							distanceUnitText = (TextView)view.findViewById(R.id.tv_share_distance_unit);
							timeText = (TextView)view.findViewById(R.id.tv_share_time);
							locationText = (TextView)view.findViewById(R.id.tv_share_location);
                            altitudeText = (TextView) view.findViewById(R.id.tv_share_altitude);
                            versionText = (TextView) view.findViewById(R.id.tv_version);
                            view.setLayoutParams(new ViewGroup.LayoutParams(trackImageView.getLayoutParams().width,trackImageView.getLayoutParams().height));
                            drawingContainer.addView(view);
                            fillTrackInfo();
						} catch (Exception e) {
                            // Any exception while building the overlay is only printed, leaving
                            // the photo without the panel.
                            e.printStackTrace();
						}
					}
					return null;
				}
			});
		}
	}
	private void showShareDialog(){
        // After the first successful save, each saveSharePicture call returns the cached path, so
        // every branch below shares the same file; the exists check catches a file removed after
        // saving.
        if(!TextUtil.isEmpty(saveSharePicture())){
            if(!new File(saveSharePicture()).exists()){
                ToastManager.showText("分享失败",false);
                return;
            }
            // Only the dynamic item is passed in; the click handler dispatches on shareKey.
            Set<ShareItem> shareItems = new LinkedHashSet<ShareItem>();
            shareItems.add(ShareUtil.DYNAMIC_ITEM);
            shareUtil.shareImageWithPlatforms(saveSharePicture(),"","",shareItems,new ShareUtil.ShareItemClickListener<ShareItem>(){
                @Override
                public void itemClicked(ShareItem item) {
                    if("QZone".equals(item.shareKey)){
			            shareUtil.shareImageToPlatform(saveSharePicture(),
			                AppContext.getContext().getString(R.string.app_names), "", item.shareKey);
                        return;
                    }
                    // Opens CreateDynamicActivity with a draft of the saved image and the point's
                    // coordinates, or 0.0 for both when there is no point, using request code 1.
                    if("Dynamic".equals(item.shareKey)){
                        DynamicDraftFile dynamicDraftFile = new DynamicDraftFile(
                            0L, saveSharePicture(), 0,
                            trackPoint != null ? trackPoint.latitude : 0.0,
                            trackPoint != null ? trackPoint.longitude : 0.0);
                        CreateDynamicActivity.Launcher.startWithDraftFile(HisPointPicShareActivity.this,dynamicDraftFile,1);
                        dismissLoading();
                        return;
                    }
                    // Any other platform gets the image with the app name as its title.
                    shareUtil.shareImageToPlatform(saveSharePicture(),
                        AppContext.getContext().getString(R.string.app_names), "", item.shareKey);

                }

                @Override
                public void onDismiss() {
                }
            });
        }else{
            ToastManager.showText("分享失败",false);
        }
	}

    /**
     * 启动分享页，并暂存轨迹点集合
     */
    public static void start(Activity activity,TrackPoint trackPoint,List<TrackPoint> sharedTrackPoints,List<LineLatlng> sharedLatlngs,boolean isRecord){
        // Only the point travels in the Intent; the lists live in static fields until the launched
        // screen's onDestroy, and a second start before then replaces them.
        Intent intent=new Intent();
        intent.setClass(activity,HisPointPicShareActivity.class);
        intent.putExtra(EXTRA_TRACK_POINT, (Parcelable) trackPoint);
        HisPointPicShareActivity.sharedTrackPoints = sharedTrackPoints;
        HisPointPicShareActivity.sharedLatlngs = sharedLatlngs;
        intent.putExtra(EXTRA_IS_RECORD, isRecord);
        activity.startActivity(intent);
    }
    /**
     * 根据轨迹点集合绘制单张轨迹图
     */
    public Bitmap createTrackBitmap(List<LineLatlng> localTrackPoints) {
        // Projects each point to pixels at zoom 18 with 256-pixel tiles, tracks the bounding box,
        // scales the path into a square bitmap and draws a translucent fill, a 1-pixel white
        // border and a 3-pixel white path. Returns null for a null or empty list.
        if (localTrackPoints == null || localTrackPoints.isEmpty()) {
            return null;
        }
        List<PointD> points = new ArrayList<>();
        int minX = 0;
        int maxX = 0;
        int minY = 0;
        int maxY = 0;
        for (LineLatlng point : localTrackPoints) {
            //点的缩放视图的级别
            int mapLevel = 18;
            Point point1 = TileMath.latLngToPixel(256, point.gpsLatlng.latitude, point.gpsLatlng.longitude, mapLevel, null);
            // minX and minY start at 0, which is treated as unset, so the first projected value
            // replaces it; maxX and maxY start at 0 and are raised by any larger value.
            if (minX == 0) {
                minX = point1.x;
            }
            if (point1.x < minX) {
                minX = point1.x;
            }
            if (point1.x > maxX) {
                maxX = point1.x;
            }
            if (minY == 0) {
                minY = point1.y;
            }
            if (point1.y < minY) {
                minY = point1.y;
            }
            if (point1.y > maxY) {
                maxY = point1.y;
            }
            points.add(new PointD(point1.x, point1.y));
        }

        // The longer span keeps scale 1, and the shorter one gets its ratio to it. Each span counts
        // as at least 1 pixel, and scales and ratios round up, so no divisor here is zero.
        BigDecimal valueMaxX = new BigDecimal(Math.max(maxX - minX, 1));
        BigDecimal valueMaxY = new BigDecimal(Math.max(maxY - minY, 1));

        float xScale =1;
        float yScale =1;
        if(valueMaxX.floatValue()>valueMaxY.floatValue()){//横向尺寸大
            yScale = valueMaxY.divide(valueMaxX,2, BigDecimal.ROUND_UP).floatValue();
        }else{
            xScale = valueMaxX.divide(valueMaxY,2, BigDecimal.ROUND_UP).floatValue();
        }

        // Each span is mapped onto 10% of the screen width times its scale. For example, spans of
        // 400x200 on a 1080 wide screen give yScale 0.50, xRatio 400/108 = 3.71 and yRatio 200/54
        // = 3.71, so the shape is not distorted.
        float xRatio = valueMaxX.divide(new BigDecimal(App.app.getScreenWidth() * xScale * 0.1), 2, BigDecimal.ROUND_UP).floatValue();//转换
        float yRatio = valueMaxY.divide(new BigDecimal(App.app.getScreenWidth() * yScale * 0.1), 2, BigDecimal.ROUND_UP).floatValue();
        //预留背景边框距离线段长度，表示当比例为1时的长度差距
        float alpha =(float)(App.app.getScreenWidth()*0.15)*(1-xScale);
        float beta = (float)(App.app.getScreenWidth()*0.15)*(1-yScale);

        float linePointX = 0;
        float linePointY = 0;
        Path pathLine = new Path();
        PointD linePointTemp = null;
        for (PointD point : points) {
            // Each point's offset from the minimum is divided by its ratio and rounded half up to
            // three decimals; with an x span of 400 and xRatio 3.71, the rightmost point maps to
            // 107.817 before the 10-pixel margin.
            linePointX = new BigDecimal(point.x - minX).divide(new BigDecimal(xRatio), 3, BigDecimal.ROUND_HALF_UP).floatValue();
            linePointY = new BigDecimal(point.y - minY).divide(new BigDecimal(yRatio), 3, BigDecimal.ROUND_HALF_UP).floatValue();
            // linePointTemp only marks whether a point was seen: the first point starts the path
            // with moveTo and the rest extend it with lineTo.
            if (linePointTemp == null) {
                //画笔移到初始点
                pathLine.moveTo(linePointX + 10+alpha/2, linePointY + 10+beta/2);
            } else {
                pathLine.lineTo(linePointX + 10+alpha/2, linePointY + 10+beta/2);
            }
            linePointTemp = point;
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        //画笔颜色
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

        Paint paintAreaBg = new Paint();
        // Translucent black fill behind the path.
        paintAreaBg.setColor(0x88000000);
        paintAreaBg.setStyle(Paint.Style.FILL);
        paintAreaBg.setStrokeWidth(3f);
        paintAreaBg.setAntiAlias(true);
        //取整数
        int bgWidth = (int) (App.app.getScreenWidth()*0.1) + 45;
        int bgHeight = (int) (App.app.getScreenWidth()*0.1) + 45;
        Bitmap bitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_4444); //设置位图的宽高
        Canvas canvas = new Canvas(bitmap);
        // The fill and border are inset 3 pixels at the top-left and 5 at the bottom-right.
        canvas.drawRect(3, 3, bgWidth-5, bgHeight-5, paintAreaBg);
        paint.setStrokeWidth(1f);
        canvas.drawRect(3, 3, bgWidth-5, bgHeight-5, paint);
        paint.setStrokeWidth(3f);
        canvas.drawPath(pathLine, paint);
        return bitmap;
    }
    public float computeScale(int width,int height){
        //宽高比
        BigDecimal widthScale= new BigDecimal(width).divide(new BigDecimal(height),2,BigDecimal.ROUND_HALF_UP);
        return widthScale.floatValue();
    }

}
