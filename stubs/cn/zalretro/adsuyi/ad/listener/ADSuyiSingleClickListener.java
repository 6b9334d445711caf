// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.ad.listener.ADSuyiSingleClickListener): a click listener that ignores
// clicks following within 500 ms of the last one.
package cn.zalretro.adsuyi.ad.listener;

import android.os.SystemClock;
import android.view.View;

public abstract class ADSuyiSingleClickListener implements View.OnClickListener {
    private long lastClick;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= 500) {
            lastClick = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
