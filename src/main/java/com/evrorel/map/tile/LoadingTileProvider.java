/*
 * Shows a placeholder tile overlay with z-index 2 that serves the same pre-rendered tile for every
 * coordinate. That tile is either "loading" or, when showLoadingTile is false and the device is
 * not on Wi-Fi, a notice that maps download only on Wi-Fi. The constructor renders both tiles once
 * as PNG bytes. onMapReady adds the overlay once the map is loaded, and remove takes it off.
 */
package com.evrorel.map.tile;

import app.util.AppContext;
import app.util.DensityUtils;
import app.util.NetworkUtils;
import app.util.ViewDrawUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import com.amap.api.maps.model.Tile;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.TileProvider;
import com.evrorel.map.R;
import com.evrorel.map.model.interfaces.MapOverlay;
import com.evrorel.map.view.BaseMapView;

import java.io.ByteArrayOutputStream;

/**
 * 加载中的TileProvider
 */

public class LoadingTileProvider extends MapOverlay implements TileProvider {
    /**
     * Built once in the constructor and returned for every x, y, z.
     */
    private Tile loadingTile = null;
    private Tile wifiTile = null;
    private TileOverlayOptions overlayOptions = new TileOverlayOptions();
    private TileOverlay tileOverlay;
    private boolean showLoadingTile = true;

    public LoadingTileProvider(boolean showLoadingTile) {
        this.showLoadingTile = showLoadingTile;
        loadingTile = createTile(true);
        wifiTile = createTile(false);
        // The z-index is fixed at 2 by getZIndex; the map's disk cache is off and its memory cache
        // is on for these tiles.
        overlayOptions.tileProvider(this)
                .diskCacheEnabled(false).memoryCacheEnabled(true).zIndex(getZIndex()).visible(true);
    }

    private Tile createTile(boolean loadingTile) {
        // Drawn at 512×512 but declared to the map as 256×256 through getTileWidth and
        // getTileHeight.
        Bitmap bp = Bitmap.createBitmap(512, 512, Bitmap.Config.RGB_565);
        Canvas cs = new Canvas(bp);
        // Clears no flags and turns on anti-aliasing and bitmap filtering for everything drawn on
        // this canvas.
        cs.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        cs.drawColor(0xfffffcf7);

        paint.setColor(0xffeaeaea);
        if (loadingTile) {
            //正在加载中...
            paint.setTextSize(DensityUtils.dpToPx(13f));
            ViewDrawUtils.drawTextAlignCenter(cs, paint, "加载中", bp.getWidth() / 2, bp.getHeight() / 2);
        } else {
            //您已设置 仅wifi下载地图
            paint.setTextSize(DensityUtils.dpToPx(12f));
            // Text sits at 26/36 of the height: 512 * 26 / 36 = 369.
            ViewDrawUtils.drawTextAlignCenter(cs, paint, "您已设置仅wifi下载地图", bp.getWidth() / 2, bp.getHeight() * 26 / 36);
            Bitmap bitmap = BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.mipmap.icon_map_only_wifi);
            // If the icon resource fails to decode, the tile shows only the text.
            if (bitmap != null) {
                int cx = bp.getWidth() / 2;
                int cy = bp.getHeight() * 14 / 36;
                // For 512 px: cx = 256, cy = 199, d = 128, so bounds = (192, 135, 320, 263).
                int d = bp.getWidth() * 9 / 36;//icon直径
                Rect bounds = new Rect(cx - d / 2, cy - d / 2, cx + d / 2, cy + d / 2);
                ViewDrawUtils.drawBitmapFitCenter(cs, bitmap, bounds, paint);
            }


        }

        //绘制边框
        paint.setColor(0x99eaeaea);
        paint.setStrokeWidth(DensityUtils.dpToPx(1f));
        paint.setStyle(Paint.Style.STROKE);
        // The translucent border marks the tile edges so neighbouring placeholders are told apart.
        cs.drawRect(0, 0, bp.getWidth(), bp.getHeight(), paint);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        bp.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return new Tile(getTileWidth(), getTileHeight(), byteArrayOutputStream.toByteArray());
    }


    @Override
    public MapOverlay setZIndex(int zIndex) {
        // Ignores the value and returns null, so calls can't be chained.
        return null;
    }

    @Override
    public MapOverlay setVisible(boolean visible) {
        // Stored in the options too, so an overlay added later starts with this visibility.
        overlayOptions.visible(visible);
        if (tileOverlay != null) {
            tileOverlay.setVisible(visible);
        }
        return this;
    }

    @Override
    protected void onMapReady() {
        BaseMapView view = mapView;
        // The tileOverlay == null check keeps repeated callbacks from adding a second overlay; if
        // the map isn't loaded yet, nothing is added.
        if (view != null && view.isMapLoaded2()
                && tileOverlay == null) {
            tileOverlay = mapView.addTileOverlay2(overlayOptions);
        }
    }

    @Override
    public int getZIndex() {
        return 2;
    }

    @Override
    public void remove() {
        if (tileOverlay != null) {
            tileOverlay.setVisible(false);
            tileOverlay.remove();
            tileOverlay = null;
        }
        // Clearing mapView also stops a later onMapReady from adding the overlay again.
        mapView = null;
    }

    @Override
    public Tile getTile(int x, int y, int z) {
        // Example: showLoadingTile true always gives loadingTile; false gives loadingTile on Wi-Fi
        // and wifiTile otherwise. The Wi-Fi check runs on every request.
        return showLoadingTile || NetworkUtils.isWifi() ? loadingTile : wifiTile;
    }

    @Override
    public int getTileHeight() {
        return 256;
    }

    @Override
    public int getTileWidth() {
        return 256;
    }
}
