// Stand-in for the weather widget SDK (cn.com.dallanor.cj.widget.view.ChangeBackInterface): a widget view that takes a downloaded background picture.
package cn.com.dallanor.cj.widget.view;

import android.graphics.Bitmap;

public interface ChangeBackInterface {
    void setBitmap(Bitmap bitmap);
}
