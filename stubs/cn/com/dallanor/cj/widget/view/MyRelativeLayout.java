// Stand-in for the weather widget SDK's base view (cn.com.dallanor.cj.widget.view.MyRelativeLayout): builds the widget's text and picture cells and maps weather values to colours, angles and pictures.
package cn.com.dallanor.cj.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class MyRelativeLayout extends RelativeLayout {

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A centred single-line text cell. */
    public TextView getTextView(Activity context, int id, String text, int color) {
        TextView textView = new TextView(context);
        textView.setId(id);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        return textView;
    }

    /** A picture cell that loads the picture at the address. */
    public MyImageView getImage(Activity context, int id, String url) {
        MyImageView imageView = new MyImageView(context);
        imageView.setId(id);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageURL(url);
        return imageView;
    }

    /** Wraps a cell in its own layout: a picture fills it, a text is centred in it. */
    public RelativeLayout getViewParent(Activity context, View view) {
        RelativeLayout parent = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = view instanceof ImageView
                ? new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                : new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(view, params);
        return parent;
    }

    /** The colour of an air quality category, after China's AQI standard (HJ 633-2012). */
    public int getAirAqiBack(String qlty) {
        if (qlty == null) {
            return Color.WHITE;
        }
        if (qlty.contains("优")) return Color.rgb(0, 228, 0);
        if (qlty.contains("良")) return Color.rgb(255, 255, 0);
        if (qlty.contains("轻度")) return Color.rgb(255, 126, 0);
        if (qlty.contains("中度")) return Color.rgb(255, 0, 0);
        if (qlty.contains("重度")) return Color.rgb(153, 0, 76);
        if (qlty.contains("严重")) return Color.rgb(126, 0, 35);
        return Color.WHITE;
    }

    /** The colour name of an alarm level (blue, yellow, orange or red), as used in the alarm icon's address. */
    public String getAlarmColor(String level) {
        if (level != null) {
            if (level.contains("红")) return "red";
            if (level.contains("橙")) return "orange";
            if (level.contains("黄")) return "yellow";
        }
        return "blue";
    }

    /** The text colour of an alarm level. */
    public int getAlarmTextColor(String level) {
        switch (getAlarmColor(level)) {
            case "red":
                return Color.RED;
            case "orange":
                return Color.rgb(255, 165, 0);
            case "yellow":
                return Color.YELLOW;
            default:
                return Color.BLUE;
        }
    }

    /** The compass bearing (degrees) of a wind direction name: the direction the wind comes from. */
    public int getWindAngle(String windDir) {
        if (windDir == null) {
            return 0;
        }
        switch (windDir) {
            case "东北风":
                return 45;
            case "东风":
                return 90;
            case "东南风":
                return 135;
            case "南风":
                return 180;
            case "西南风":
                return 225;
            case "西风":
                return 270;
            case "西北风":
                return 315;
            default:
                return 0;
        }
    }

    /** A picture from the app's assets, or null when there is none. */
    public Bitmap getImageFromAssetsFile(Activity context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** A copy of the picture with its corners rounded by the radius (px). */
    public Bitmap getRoundCornerImage(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }
}
