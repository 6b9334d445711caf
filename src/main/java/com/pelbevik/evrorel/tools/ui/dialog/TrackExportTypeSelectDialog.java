/*
 * Shows a title-bar dialog listing track export formats and reports the tapped format, together
 * with the dialog's export area view, to an ExportTypeListener. The constructor sets the layout,
 * wires the back button to dismiss, enables or disables the KML option, records a monitoring event
 * and fills the optional hint text. onClick then maps each option row to a type constant. Choosing
 * a type does not close the dialog, so what happens next is left to the listener.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2;

@SuppressWarnings("ResourceType")
public class TrackExportTypeSelectDialog extends TemplateActivity2 implements View.OnClickListener{

    private Context context;
    private ExportTypeListener listener;
    private View exportPartView;
    private TextView kmlTrackView;

    /**
     * The constants do not match the view names: the KML row yields TYPE_ONE, llTypeOne yields
     * TYPE_TWO and llTypeTwo yields TYPE_THREE.
     */
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;
    public static final int TYPE_THREE = 2;

    public @interface TrackExportType{}

    /**
     *
     * @param context
     * @param title 对话框标题
     * @param showHint 是否显示导出路径提示文字
     * @param enableKmlTrack 是否可以选择kml轨迹导出项
     */
    public TrackExportTypeSelectDialog(Context context, String title, boolean showHint, boolean enableKmlTrack, ExportTypeListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        setContentView(R.layout.dialog_track_export_type);
        titleBar.setTitle(title);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        exportPartView = findViewById(R.id.track_export_part);
        kmlTrackView = (TextView) findViewById(R.id.tvTypeKmlTrack);
        View kmlTrackLayout = findViewById(R.id.llTypeKmlTrack);
        // When the option is disabled, no click listener is attached to the KML row, so taps on it
        // never reach onClick.
        if (enableKmlTrack) {
            kmlTrackLayout.setEnabled(true);
            kmlTrackView.setEnabled(true);
            kmlTrackLayout.setOnClickListener(this);
        } else {
            kmlTrackLayout.setEnabled(false);
            kmlTrackView.setEnabled(false);
        }
        findViewById(R.id.llTypeOne).setOnClickListener(this);
        findViewById(R.id.llTypeTwo).setOnClickListener(this);

        TextView tvKmlPath = (TextView) findViewById(R.id.tvKmlPath);
        // A monitoring event is reported each time this dialog is constructed, before it is shown.
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(
                7,"Me.ShareFile.ShareFileInterface", "Me.ShareFile"));
        if (showHint) {
            tvKmlPath.setText("“导出后，轨迹将被放置到“手机存储卡/trailapp/kmls/export”目录下");
        } else {
            tvKmlPath.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is logged before it is dispatched, including clicks that end up dismissing
        // the dialog.
        BehaviorLogManager.getInstance().trackDialogClick(this, v);
        switch (v.getId()) {
            case R.id.llTypeKmlTrack:
                if (listener!=null)
                    listener.onExportTypeSelected(TYPE_ONE, exportPartView);
                break;
            case R.id.llTypeOne:
                if (listener!=null)
                    listener.onExportTypeSelected(TYPE_TWO,exportPartView);
                break;
            case R.id.llTypeTwo:
                if (listener!=null)
                    listener.onExportTypeSelected(TYPE_THREE,exportPartView);
                break;
            // Any other view sent to this listener closes the dialog instead of reporting a type.
            default:
                dismiss();
                break;
        }
    }

    public interface ExportTypeListener{
        /**
         * 当导出轨迹的类型被选中时回调
         * @param exportType 导出轨迹类型
         * @param exportPartView 对话框中的导出区域view
         */
        void onExportTypeSelected(@TrackExportType int exportType, View exportPartView);
    }
}
