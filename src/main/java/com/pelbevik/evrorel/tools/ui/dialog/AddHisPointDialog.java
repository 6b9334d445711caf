/*
 * Shows a dialog that saves a named mark point into the track currently being recorded. The point
 * can carry a picture, sound or video attachment. The constructor builds the layout, picks the
 * title and attachment preview from the attach type, and wires both buttons. show() then opens the
 * keyboard on the name field after a delay. On confirm, the point comes from the cached last track
 * point, which is used only once, or else from the location manager's latest point; it is filled
 * with the name, attachment and current track id, marked as a local unsynced history point, and
 * written through TrackPointDB.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.business.managers.TrackRecorder;
import com.pelbevik.evrorel.tools.business.models.AttachFile;
import com.pelbevik.evrorel.tools.business.models.HisPointMarkerStatus;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.SynchStatus;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.storage.LocationCache;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.widget.AttachFileImageView;
import com.pelbevik.evrorel.tools.ui.widget.LimitByChineseLengthEditText;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.InputMethodUtil;
import app.util.MainHandler;
import app.toast.ToastManager;

import java.sql.SQLException;

/**
 * 添加标注点，提供输入名称。
 * 点击确定按钮后，将标注点保存到当前轨迹。
 */
public class AddHisPointDialog extends ButtonDialog{

    /**
     * Its text becomes the point name, and it must be non-empty only for points without an
     * attachment.
     */
    private LimitByChineseLengthEditText nameEdit;
    private AttachFileImageView attachView;
    public AddHisPointDialog(Context context, final PointAttachType attachType, final String attachPath){
        super(context);
        setTitle(App.app.getString(R.string.his_point_add));
        addLayout(R.layout.dialog_save_his_points);
        // A null attach type is stored and validated as NONE. The raw attachType still picks the
        // title below, where null falls into the text-only branch.
        final PointAttachType tempType = null==attachType?PointAttachType.NONE:attachType;
        // No ButtonListener is passed; the click handlers set directly on okButton and
        // cancelButton below carry the behaviour.
        setListener(null);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only text-only points must be named; with an attachment, an empty name is
                // accepted and saved as an empty string.
                if(tempType==PointAttachType.NONE){
                    if(TextUtils.isEmpty(nameEdit.getText())){
                        ToastManager.showText(App.app.getString(R.string.his_points_add_name), false);
                        return;
                    }
                }
                // Prefers the point cached in LocationCache and clears the cache once it is taken,
                // so a cached point serves at most one mark; otherwise it falls back to
                // LocationManager2's latest point.
                TrackPoint trackPoint = LocationCache.lastTrackPoint;
                if(trackPoint==null){
                    trackPoint = LocationManager2.getInstance().getLatestTrackPoint();
                }else{
                    LocationCache.lastTrackPoint = null;
                }
                // When neither source has a point, nothing is saved, and a failure message is
                // shown before closing.
                if(trackPoint!=null){
                    trackPoint.attachPath = attachPath;
                    trackPoint.attachType = tempType;
                    trackPoint.name = nameEdit.getText().toString();
                    trackPoint.trackId = TrackRecorder.getInstance().getCurrentTrackId();
                    // These flags mark the point as a locally created history point that is not
                    // yet synced. serverFileId starts at zero, and serverFileSize holds the local
                    // size of the attachment file.
                    trackPoint.isHistory = true;
                    trackPoint.isLocal = true;
					trackPoint.synchStatus = SynchStatus.UNSync;
					trackPoint.serverFileId = 0;
					trackPoint.serverFileSize = FileUtil.getFileSize(attachPath);
                    try {
                        // The marker status is saved before the insert, so it is kept even when
                        // the insert throws.
                        SpUtils.saveHisPointMarkerStatus(HisPointMarkerStatus.WithTitle);
                        // A SQLException is logged and the user is shown a save failure message.
                        // The dialog still closes.
                        TrackPointDB.getInstace().recordAHisPointToCurTrack(trackPoint);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        ToastManager.showText(App.app.getString(R.string.save_failure), false);
                    }
                }else{
                    ToastManager.showText(App.app.getString(R.string.save_failure), false);
                }
                // Every path that passes the name check closes the dialog, whether or not the save
                // succeeded.
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The OK handler reads nameEdit only when clicked, and by then these lookups have already
        // run.
        attachView = (AttachFileImageView) rootView.findViewById(R.id.ivAttachFile);
        nameEdit = (LimitByChineseLengthEditText) rootView.findViewById(R.id.etHisPoint);
        nameEdit.requestFocus();
        TextView titleText = (TextView) rootView.findViewById(R.id.tvTitle);
        // Picture, sound and video each get their own title and a visible preview of the attached
        // file. Any other value, null included, shows the text-only title and hides the preview.
        if (attachType == PointAttachType.PICTURE) {
            titleText.setText(App.app.getString(R.string.his_points_add_picture));
            attachView.setVisibility(View.VISIBLE);
            attachView.setAttachFile(new AttachFile(attachType,attachPath));
        } else if (attachType == PointAttachType.SOUND) {
            titleText.setText(App.app.getString(R.string.his_points_add_voice));
            attachView.setVisibility(View.VISIBLE);
            attachView.setAttachFile(new AttachFile(attachType,attachPath));
        } else if (attachType == PointAttachType.VIDEO) {
            titleText.setText(App.app.getString(R.string.his_points_add_video));
            attachView.setVisibility(View.VISIBLE);
            attachView.setAttachFile(new AttachFile(attachType,attachPath));
        }else {
            titleText.setText(App.app.getString(R.string.his_points_add_text));
            attachView.setVisibility(View.GONE);
        }
        nameEdit.setHint("给标注点命个名吧！");
        // Places the cursor after any text the field already holds.
        if (nameEdit.getText() != null) {
            nameEdit.setSelection(nameEdit.getText().length());
        }
    }

    @Override
    public void show() {
        super.show();
        // Taps outside the dialog no longer close it.
        setCanceledOnTouchOutside(false);
        // The soft keyboard is requested 500 ms after show() through the main handler, not
        // immediately.
        MainHandler.postDelayed(new Runnable() {
            public void run() {
                InputMethodUtil.showSoftInput(AddHisPointDialog.this.getContext(), AddHisPointDialog.this.nameEdit);
            }
        } , 500L);
    }
}
