/*
 * Lets the user pick a reminder distance on a SeekView and passes the chosen value to a callback
 * when OK is pressed. The constructor only stores the starting distance and wires the buttons.
 * View lookup, seeding the SeekView and the first label update all happen in onCreate, so the view
 * fields exist only after the dialog is created. The label switches between meters and kilometers
 * depending on the value.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.SeekView;
import com.pelbevik.evrorel.tools.utils.StringUtils;

public class DistanceRemindDialog extends ButtonDialog {
    private TextView distanceText;
    private TextView unitText;
    private SeekView seekView;
    /**
     * Starting value, applied to the SeekView in onCreate.
     */
    private int distance = 0;

    public DistanceRemindDialog(Context context,int distance, final OnDistanceSetListener listener) {
        super(context);
        this.distance = distance;
        addLayout(R.layout.dialog_set_dis);
        setTitle(context.getString(R.string.distance_remind));
        setListener(new ButtonListener() {
            @Override
            public void ok() {
                if (listener != null) {
                    // Reads the SeekView's current value, not the stored distance field, which is
                    // only set in the constructor.
                    listener.onDistanceSelected(seekView.getDistance());
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    private void updateDistanceText(int dis) {
        String distanceStr = "";
        int DIS_FLAG = 9999;
        // Values up to 9998 show as whole meters. From 9999 up they are shown in km: for example,
        // 12345 becomes 12.345f and is passed to the formatter with 1 as the decimal argument.
        if (dis < DIS_FLAG) {
            distanceStr = dis + "";
            unitText.setText(App.app.getString(R.string.meter));
        } else {
            distanceStr = StringUtils.getFormatDecimal(dis / 1000f, 1);
            unitText.setText(App.app.getString(R.string.km));
        }

        distanceText.setText(distanceStr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        distanceText = (TextView) rootView.findViewById(R.id.ledDis);
        unitText = (TextView) rootView.findViewById(R.id.tv_unit);
        seekView = (SeekView) rootView.findViewById(R.id.disSeekView);
        seekView.setValue(distance);
        seekView.setOnSeekProgressListener(new SeekView.SeekProgressListener() {
            @Override
            public void onProgress(int progress) {
                updateDistanceText(progress);
            }
        });
        // Fills the labels right away, so they are correct before the first progress callback.
        updateDistanceText(seekView.getDistance());
    }

    @Override
    public void show() {
        setCenter();
        super.show();
    }

    public interface OnDistanceSetListener {
        void onDistanceSelected(int distance);
    }
}
