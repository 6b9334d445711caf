/*
 * Builds the backup guide from a view binding. "Later" only closes it, and "open immediately"
 * turns the backup switch on, starts the backup and then closes. Overriding show() records in
 * AutoBackupPrefs that the guide was shown.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.pelbevik.evrorel.tools.business.managers.TrackBackupManager;
import com.pelbevik.evrorel.tools.databinding.DialogTrackAutoBackupGuideBinding;
import com.pelbevik.evrorel.tools.io.file.AutoBackupPrefs;

/**
 * 轨迹自动备份开启引导: offered once, when local tracks wait for backup and the track backup
 * switch is off. "Open immediately" turns the switch on and starts the backup.
 */
public class TrackLoadTipDialog extends Dialog {

    public TrackLoadTipDialog(Activity activity) {
        super(activity);
        // The binding is inflated without a parent and its root becomes the dialog content.
        DialogTrackAutoBackupGuideBinding binding = DialogTrackAutoBackupGuideBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());
        binding.btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.btnOpenImmediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch is saved before the backup is started.
                AutoBackupPrefs.setTrackBackupSwitch(true);
                TrackBackupManager.getInstance().startBackup();
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The guide is recorded only after super.show() returns, so a dialog that is built but
        // never shown is not recorded.
        AutoBackupPrefs.showTrackGuide();
    }
}
