// Stand-in for the weather widget SDK's image view (cn.com.dallanor.cj.widget.view.MyImageView): shows a picture downloaded from an address, optionally rotated.
package cn.com.dallanor.cj.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyImageView extends ImageView {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private interface OnLoaded {
        void onLoaded(Bitmap bitmap);
    }

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURL(String url) {
        setImageURL(url, 0);
    }

    /** Shows the picture at the address, turned by rotate degrees. */
    public void setImageURL(String url, final int rotate) {
        load(url, new OnLoaded() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                setRotation(rotate);
                setImageBitmap(bitmap);
            }
        });
    }

    /** Downloads the picture for the widget view registered with ChangeBackUtil. */
    public void getBitmap(String url) {
        load(url, new OnLoaded() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                ChangeBackUtil.changeBack(bitmap);
            }
        });
    }

    /** Downloads on a worker thread and answers on the main thread; a failed download changes nothing. */
    private static void load(final String url, final OnLoaded onLoaded) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    final Bitmap bitmap;
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    if (bitmap != null) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                onLoaded.onLoaded(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
