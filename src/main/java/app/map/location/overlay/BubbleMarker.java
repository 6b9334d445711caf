/*
 * Provides a map marker that shows either a plain icon or a generated bubble image, and can pan
 * the map to keep itself on screen. showText builds a BubbleDrawable (a dot with the text in a box
 * below it), turns it into a bitmap and sets it as the marker icon. showIcon sets a drawable
 * resource instead. Both replace whatever icon was set before.
 */
package app.map.location.overlay;

import app.util.AppContext;
import app.util.DensityUtils;
import app.util.ViewDrawUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.tools.drawable.shape.PaintDrawable;
import com.pelbevik.evrorel.tools.ui.views.DefaultTextView;
import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import com.evrorel.map.marker.base.AbstractMarkerItem;
import com.evrorel.map.model.interfaces.MarkerClickListener;
import com.evrorel.map.overlay.MarkerIconInfo;

public class BubbleMarker extends AbstractMarkerItem {


    public BubbleMarker() {
        super(null, null, "", "", 59, 0.5f, 0.5f);
    }

    public void showText(String text) {
        // The drawable is laid out in its constructor, so it can be turned into a bitmap straight
        // away.
        MarkerIconInfo break_iconInfo = new MarkerIconInfo(BitmapUtils.getFromDrawable(new BubbleDrawable(AppContext.getContext(), text)), 0);
        setIconInfo(break_iconInfo);
    }

    public void setPosition2(LatLng latLng) {
        setPosition(latLng);
    }

    public void showIcon(int icon) {
        // The icon size is 20dp converted to pixels.
        MarkerIconInfo iconInfo = new MarkerIconInfo(icon, (int) DensityUtils.dpToPx(20f), 0);
        setIconInfo(iconInfo);
    }

    /**
     * 保持当前marker，在地图上看见时，如果当前marker超出地图显示区域，调整地图中心点，使得当前marker在地图显示范围
     */
    public void keepVisible(ArcgisMapView mapView) {
        // With no position yet, the map is left alone.
        if (position != null) {
            Point point = mapView.toScreenPoint(position);
            int vPaddingDp = DensityUtils.dpToPxInt(40);
            // The visible area is inset 40dp on the left, top and right, and 80dp at the bottom. A
            // marker inside that band near the edge still counts as off screen and recenters the
            // map.
            Rect rect = new Rect(vPaddingDp, vPaddingDp, mapView.getWidth() - vPaddingDp, mapView.getHeight() - vPaddingDp * 2);
            if (!rect.contains(point.x, point.y)) {
                mapView.moveToLatLng(position);
            }
        }
    }


    @Override
    public MarkerClickListener createInfoAdapter() {
        return null;
    }

    /**
     * Bitmap layout from top to bottom: an empty band, a white dot exactly at the vertical centre,
     * then the rounded text box filling the lower half. The dot lands at the 0.5/0.5 anchor passed
     * to the marker.
     */
    public static class BubbleDrawable extends PaintDrawable {

        private TextView label;
        private int radius = (int) DensityUtils.dpToPx(7);
        private int padding = (int) DensityUtils.dpToPx(7);
        /**
         * The gap above the dot equals padding, which keeps the top and bottom halves the same
         * height.
         */
        private int pointerGap = (int) padding;
        private Rect bounds = new Rect();

        BubbleDrawable(Context context, String text) {
            //油漆工具
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);

            //文字
            label = new DefaultTextView(context);
            label.setBackground(null);
            label.setText(text);
            label.setMaxLines(2);
            int maxWidth = (int) DensityUtils.dpToPx(100);
            // The label is capped at 100dp minus the padding on both sides, so the box, with its
            // padding, is at most 100dp wide.
            label.setMaxWidth(maxWidth - padding * 2);
            label.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setTextColor(Color.WHITE);
            // The 12dp size is converted to pixels here and applied in pixel units.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) DensityUtils.dpToPx(12f));
            label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //先测量并布局文字，绘制时需要用到其尺寸
            label.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Without this layout pass, getWidth and getHeight would return 0, and draw and the
            // intrinsic sizes all depend on them.
            label.layout(0, 0, label.getMeasuredWidth(), label.getMeasuredHeight());
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.setDrawFilter(antiAliasFilter);
            int w = getIntrinsicWidth();
            int h = getIntrinsicHeight();
            //绘制中央定位点
            canvas.drawCircle(w / 2, pointerGap + label.getHeight() + padding + radius, radius, paint);
            // With empty text, only the dot is drawn, but the drawable keeps its full size.
            if (label.getText().length() > 0) {
                //绘制气泡
                bounds.set(0,
                        pointerGap + label.getHeight() + padding * 2 + radius,
                        w,
                        h);
                ViewDrawUtils.drawMapMarkerBackgroundDown(canvas, bounds, padding, 0xCC363636, paint);
                canvas.save();
                // The extra 5dp moves the text down below the pointer of the box background.
                canvas.translate(padding, pointerGap + label.getHeight() + padding * 2 + radius * 2 + DensityUtils.dpToPx(5f));
                label.draw(canvas);
                canvas.restore();
            }
        }

        @Override
        public int getIntrinsicHeight() {
            // The two label heights and two gaps make the area above the dot as tall as the area
            // below it.
            return label.getHeight() + padding * 2 + pointerGap + radius + pointerGap + label.getHeight() + radius;
        }

        @Override
        public int getIntrinsicWidth() {
            // The width is never smaller than the dot radius, even when the label has no width.
            return Math.max(label.getWidth() + padding * 2, radius);
        }
    }
}
