/*
 * Chooses the default dot radius and spacing for the loading animation from the default display's
 * pixel width and density. Both getters step through the same width bands. Within each band every
 * density branch returns the same value, so only the width decides the result.
 */
package cn.jzvd;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenDimens {

    private int screenWidth;
    private int densityDpi;

    /**
     * Reads both values once, when the object is constructed, so later display changes are not
     * reflected.
     */
    public ScreenDimens(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        densityDpi = displayMetrics.densityDpi;
    }

    /**
     * Radius by width: 1400 and up gives 35, 1000 to 1399 gives 30, 700 to 999 gives 25, and
     * anything narrower gives 20. A 1080 px wide screen gets 30, which ExoVideoAnim uses as a
     * pixel default.
     */
    public int getDefaultCircleRadius() {
        int size;
        if (screenWidth >= 1400) {
            size = 35;
        } else if (screenWidth >= 1000) {
            if (densityDpi >= 480) {
                size = 30;
            } else {
                size = 30;
            }
        } else if (screenWidth >= 700) {
            if (densityDpi >= 320) {
                size = 25;
            } else if (densityDpi >= 240) {
                size = 25;
            } else {
                size = 25;
            }

        } else if (screenWidth >= 500) {
            if (densityDpi >= 320) {
                size = 20;
            } else if (densityDpi >= 240) {
                size = 20;
            } else {
                size =20;
            }

        } else {
            size = 20;
        }

        return size;
    }

    /**
     * Spacing by width: 8 from 1000 up, 5 from 700 to 999, and 3 below that. A 1080 px wide screen
     * gets 8.
     */
    public int getDefaultCircleSpacing() {
        int spacing;
        if (screenWidth >= 1400) {
            spacing = 8;
        } else if (screenWidth >= 1000) {
            if (densityDpi >= 480) {
                spacing = 8;
            } else {
                spacing = 8;
            }
        } else if (screenWidth >= 700) {
            if (densityDpi >= 320) {
                spacing = 5;
            } else if (densityDpi >= 240) {
                spacing = 5;
            } else {
                spacing = 5;
            }
        } else if (screenWidth >= 500) {
            if (densityDpi >= 320) {
                spacing = 3;
            } else if (densityDpi >= 240) {
                spacing = 3;
            } else {
                spacing =3;
            }
        } else {
            spacing = 3;
        }

        return spacing;
    }
}
