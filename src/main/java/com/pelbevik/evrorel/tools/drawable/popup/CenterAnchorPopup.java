/*
 * A non-focusable PopupWindow placed by screen coordinates taken from an anchor view.
 */
package com.pelbevik.evrorel.tools.drawable.popup;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class CenterAnchorPopup extends PopupWindow {
    public CenterAnchorPopup(View view, int width, int height) {
        super(view, width, height, false);
    }

    /**
     * 在view顶部居中显示popupwindow
     * @param anchor 锚点view
     * @param xMargin x方向偏移
     * @param yMargin y方向偏移
     */
    public void showAtAnchorCenter(View anchor, int xMargin, int yMargin) {
        int[] viewLocation = new int[2];
        int[] tempLocation = new int[2];
        anchor.getLocationOnScreen(viewLocation);
        // x is the anchor's horizontal center and y its top edge; with LEFT|TOP gravity, adding
        // the margins gives the popup's top-left corner, e.g. an anchor at (100, 400) of width 80
        // with margins (0, -50) gives (140, 350).
        tempLocation[0] = viewLocation[0] + anchor.getWidth() / 2;
        tempLocation[1] = viewLocation[1];

        super.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, tempLocation[0]+xMargin, tempLocation[1]+yMargin);
    }
}
