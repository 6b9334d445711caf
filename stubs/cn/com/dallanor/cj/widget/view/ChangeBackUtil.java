// Stand-in for the weather widget SDK (cn.com.dallanor.cj.widget.view.ChangeBackUtil): the widget view waiting for a background picture; MyImageView.getBitmap hands the picture to the one registered last.
package cn.com.dallanor.cj.widget.view;

import android.graphics.Bitmap;

public class ChangeBackUtil {
    private static ChangeBackInterface current;

    public static void setHBackInterface(ChangeBackInterface view) {
        current = view;
    }

    public static void setLLBackInterface(ChangeBackInterface view) {
        current = view;
    }

    public static void setRLBackInterface(ChangeBackInterface view) {
        current = view;
    }

    public static void setVBackInterface(ChangeBackInterface view) {
        current = view;
    }

    static void changeBack(Bitmap bitmap) {
        if (current != null && bitmap != null) {
            current.setBitmap(bitmap);
        }
    }
}
