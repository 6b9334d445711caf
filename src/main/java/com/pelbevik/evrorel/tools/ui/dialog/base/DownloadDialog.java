/*
 * A download prompt offering a "tif" part, a "net" part, or both, each shown with a name and a
 * selection box. setDownloadType picks which parts appear and sets a fixed title; the type is kept
 * in a field and passed to DownloadListener2 callbacks. When both parts are offered, pressing
 * download turns the two check boxes into a narrower type before reporting it. Every button press
 * closes the dialog, except a download press with nothing selected.
 */
package com.pelbevik.evrorel.tools.ui.dialog.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import app.toast.ToastManager;

public class DownloadDialog extends PositionedDialog {

    protected TextView titleView;
    private TextView downloadButton, cancelButton, ignoreButton;
    private RelativeLayout tifPart, netPart;
    private CheckBox tifCheckBox, netCheckBox;
    private TextView tifNameView, netNameView;
    protected ViewGroup rootView;
    protected DownloadListener2 listener;
    /**
     * 0 means both parts, 1 only the tif part, 2 only the net part, as set by setDownloadType; it
     * starts at 0 until set.
     */
    private int downloadType;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnDown:
                    if (listener != null) {
                        // Both parts offered: the checked boxes decide what gets downloaded
                        if (downloadType == 0) {
                            // Example: tif checked and net unchecked changes the field from 0 to
                            // 1, so onDownload(1) is called. The field keeps the narrowed value
                            // afterwards.
                            if (tifCheckBox.isChecked() && netCheckBox.isChecked()) {
                                downloadType = 0;
                            } else if (tifCheckBox.isChecked() && !netCheckBox.isChecked()) {
                                downloadType = 1;
                            } else if (!tifCheckBox.isChecked() && netCheckBox.isChecked()) {
                                downloadType = 2;
                            } else if (!tifCheckBox.isChecked() && !netCheckBox.isChecked()) {
                                // Returning here skips both the listener call and dismiss(), so
                                // the dialog stays open for the user to pick a part.
                                ToastManager.showText("请勾选下载选项",false);
                                return;
                            }
                        }
                        listener.onDownload(downloadType);
                    }
                    break;
                case R.id.btnCancle:
                    if (listener != null) {
                        // Cancel and ignore pass the type as configured, without reading the check
                        // boxes.
                        listener.onCancel(downloadType);
                    }
                    break;

                case R.id.btnIgnore:
                    if (listener != null) {
                        listener.onIgnore(downloadType);
                    }
                    break;

                default:
                    break;
            }
            // Reached for all buttons, and also when no listener is set.
            dismiss();
        }
    };

    public DownloadDialog(Context context) {
        super(context);
        rootView = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_tif_net_down, null);
        setContentView(rootView);

        titleView = (TextView) rootView.findViewById(R.id.tvDownTitle);

        tifPart = (RelativeLayout) rootView.findViewById(R.id.rlDownTifPart);
        tifNameView = (TextView) rootView.findViewById(R.id.tvTifName);
        tifCheckBox = (CheckBox) rootView.findViewById(R.id.cbTifSelect);


        netPart = (RelativeLayout) rootView.findViewById(R.id.rlDownNetPart);
        netNameView = (TextView) rootView.findViewById(R.id.tvNetName);
        netCheckBox = (CheckBox) rootView.findViewById(R.id.cbNetSelect);

        downloadButton = (TextView) rootView.findViewById(R.id.btnDown);
        cancelButton = (TextView) rootView.findViewById(R.id.btnCancle);
        ignoreButton = (TextView) rootView.findViewById(R.id.btnIgnore);
        downloadButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        ignoreButton.setOnClickListener(clickListener);
    }

    public DownloadDialog(Context context, DownloadListener2 listener) {
        this(context);
        setListener(listener);
    }

    /**
     * Shows the parts for the type before the listener is stored again.
     */
    public DownloadDialog(Context context, int type, String tifName, String netName, DownloadListener2 listener) {
        this(context, listener);
        setDownloadType(type, tifName, netName);
        setListener(listener);
    }
    public void setTitleText(String text) {
        titleView.setText(text);
    }
    /**
     * Types other than 0, 1 and 2 store the value but leave the views and the title as inflated.
     */
    public void setDownloadType(int type, String tifName, String netName){
        downloadType = type;
        if (downloadType == 0) {
            tifPart.setVisibility(View.VISIBLE);
            netPart.setVisibility(View.VISIBLE);
            titleView.setText("等高线/轨迹路网数据");
            tifNameView.setText(tifName);
            netNameView.setText(netName);
        } else if (downloadType == 1) {
            tifPart.setVisibility(View.VISIBLE);
            netPart.setVisibility(View.GONE);
            titleView.setText("等高线数据");
            tifNameView.setText(tifName);
            // With only one part offered, its check box is hidden because the click handler never
            // reads it for type 1 or 2.
            tifCheckBox.setVisibility(View.GONE);
        } else if (downloadType == 2) {
            tifPart.setVisibility(View.GONE);
            netPart.setVisibility(View.VISIBLE);
            titleView.setText("轨迹路网");
            netNameView.setText(netName);
            netCheckBox.setVisibility(View.GONE);
        }
    }
    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public interface DownloadListener2 {
        void onIgnore(int downType);

        void onDownload(int downType);

        void onCancel(int downType);
    }
}
