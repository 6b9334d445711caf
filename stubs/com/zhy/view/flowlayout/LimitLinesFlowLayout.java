// Stand-in for the LimitLinesFlowLayout of the zhy flowlayout package (com.zhy.view.flowlayout):
// a FlowLayout with a row limit that reports after layout whether children were left out and
// how many fit.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class LimitLinesFlowLayout extends FlowLayout {
    public interface DoneListener {
        /**
         * @param hasMore whether some children did not fit in the allowed rows
         * @param count   how many children fit
         */
        void onDone(boolean hasMore, int count);
    }

    private DoneListener doneListener;
    private boolean reported;
    private boolean lastHasMore;
    private int lastCount = -1;

    public LimitLinesFlowLayout(Context context) {
        super(context);
    }

    public LimitLinesFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitLinesFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxRows(int maxRows) {
        setMaxLines(maxRows, null);
        reported = false;
    }

    public void setDoneListener(DoneListener listener) {
        doneListener = listener;
        reported = false;
    }

    /** Reports after a layout whose result differs from the last one reported. */
    @Override
    protected void onLaidOut() {
        final boolean hasMore = isLimited();
        final int count = getShownCount();
        if (doneListener == null || (reported && hasMore == lastHasMore && count == lastCount)) return;
        reported = true;
        lastHasMore = hasMore;
        lastCount = count;
        final DoneListener listener = doneListener;
        post(() -> listener.onDone(hasMore, count));
    }
}
