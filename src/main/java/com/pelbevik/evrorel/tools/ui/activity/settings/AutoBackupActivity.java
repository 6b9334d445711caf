/*
 * Shows the auto-backup settings: one switch each for sport records, tracks and interest points,
 * with a Wi-Fi-only sub-switch under tracks and under interest points. onCreate loads the saved
 * switches from AutoBackupPrefs into the checkboxes and then attaches listeners. The listeners
 * only recolour labels, keep each sub-switch tied to its main switch and log clicks. Nothing is
 * saved while the screen is open: onDestroy writes all five values back and starts a sync or
 * backup for each category that was switched from off to on during this visit.
 */
package com.pelbevik.evrorel.tools.ui.activity.settings;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.InterestPointBackupManager;
import com.pelbevik.evrorel.tools.business.managers.SportRecordSyncManager;
import com.pelbevik.evrorel.tools.business.managers.TrackBackupManager;
import com.pelbevik.evrorel.tools.io.file.AutoBackupPrefs;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;

/**
 * 自动备份
 */
public class AutoBackupActivity extends TemplateActivity {
	private CheckBox sportBackupBox, trackBackupBox, trackBackupWifiBox, interestPointBackupBox, interestPointBackupWifiBox;
	private TextView sportBackupText, trackBackupText, interestPointBackupText, interestPointBackupWifiText, trackBackupWifiText;
	/**
	 * Saved state at entry, captured in onCreate before any listener exists; onDestroy compares
	 * against these so work starts only on an off-to-on change, never when a switch was already
	 * on.
	 */
	private boolean sportBackupInitial, trackBackupInitial, interestPointBackupInitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auto_backup);
		sportBackupBox = getViewById(R.id.cbSportBackup);
		sportBackupText = getViewById(R.id.tvSportBackup);
		trackBackupBox = getViewById(R.id.cbTrackBackup);
		trackBackupWifiBox = getViewById(R.id.cbTrackBackupWifi);
		trackBackupText = getViewById(R.id.tvTrackBackup);
		trackBackupWifiText = getViewById(R.id.tvTrackBackupWifi);
		interestPointBackupBox = getViewById(R.id.cbInterestPointBackup);
		interestPointBackupWifiBox = getViewById(R.id.cbInterestPointBackupWifi);
		interestPointBackupText = getViewById(R.id.tvInterestPointBackup);
		interestPointBackupWifiText = getViewById(R.id.tvInterestPointBackupWifi);
		
		titleBar.setTitle(getString(R.string.auto_backup));
		titleBar.addBackButton(this);
		sportBackupInitial=AutoBackupPrefs.isSportBackupSwitch();
		// The checkbox is set before its listener is attached, so loading saved state neither logs
		// a click nor runs the listener.
		sportBackupBox.setChecked(sportBackupInitial);
        sportBackupBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				BehaviorLogManager.getInstance().trackActivityClick(mActivity, buttonView);
				updateSportTextColor();
			}
		});
        // The listener does not run for the initial state, so the label colour is set here
        // explicitly.
        updateSportTextColor();
        
        trackBackupInitial=AutoBackupPrefs.isTrackBackupSwitch();
        trackBackupBox.setChecked(trackBackupInitial);
        trackBackupBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateTrackTextColor();
				// Turning tracks on forces Wi-Fi-only on, and turning it off clears it, so
				// Wi-Fi-only is false whenever the main switch is off. setChecked fires the Wi-Fi
				// box's own listener when its state changes, which recolours its label and logs a
				// click as well.
				if(isChecked) {
					trackBackupWifiBox.setChecked(true);
				} else {
					trackBackupWifiBox.setChecked(false);
				}
				// The Wi-Fi label is recoloured again below because the Wi-Fi listener ran before
				// this enabled change and saw the old enabled state.
				trackBackupWifiBox.setEnabled(isChecked);
				BehaviorLogManager.getInstance().trackActivityClick(mActivity, buttonView);
				updateTrackWifiTextColor();
			}
		});
        updateTrackTextColor();
        // Saved Wi-Fi-only shows only while tracks are on; otherwise the box starts unchecked and
        // disabled. The listener is attached afterwards, so this setup is not logged.
        trackBackupWifiBox.setChecked(trackBackupBox.isChecked()&&AutoBackupPrefs.isTrackOnlyWifi());
        trackBackupWifiBox.setEnabled(trackBackupBox.isChecked());
        trackBackupWifiBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateTrackWifiTextColor();
				BehaviorLogManager.getInstance().trackActivityClick(mActivity, buttonView);
			}
		});
        updateTrackWifiTextColor();
        interestPointBackupInitial =AutoBackupPrefs.isInterestPointSwitch();
        interestPointBackupBox.setChecked(interestPointBackupInitial);
        interestPointBackupBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateInterestPointTextColor();
				// Same coupling as for tracks: the Wi-Fi-only box follows the main switch and is
				// disabled while it is off.
				if(isChecked) {
					interestPointBackupWifiBox.setChecked(true);
				} else {
					interestPointBackupWifiBox.setChecked(false);
				}
				interestPointBackupWifiBox.setEnabled(isChecked);
				BehaviorLogManager.getInstance().trackActivityClick(mActivity, buttonView);
				updateInterestPointWifiTextColor();
			}
		});
        updateInterestPointTextColor();
        // Same rule as tracks: shown checked only if the main switch is on and Wi-Fi-only was
        // saved.
        interestPointBackupWifiBox.setChecked(interestPointBackupBox.isChecked()&& AutoBackupPrefs.isInterestPointOnlyWifi());
        interestPointBackupWifiBox.setEnabled(interestPointBackupBox.isChecked());
        interestPointBackupWifiBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				updateInterestPointWifiTextColor();
				BehaviorLogManager.getInstance().trackActivityClick(mActivity, buttonView);
			}
		});
        updateInterestPointWifiTextColor();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Example: sport starts off and the user checks it, so the switch is saved as true and a
		// download followed by startUpload(false, false) begins. If it started on, only the value
		// is saved.
		AutoBackupPrefs.setSportBackupSwitch(sportBackupBox.isChecked());
		if(sportBackupBox.isChecked()&&!sportBackupInitial) {
			SportRecordSyncManager.getInstance().startDownload();
			SportRecordSyncManager.getInstance().startUpload(false, false);
		}
		AutoBackupPrefs.setTrackBackupSwitch(trackBackupBox.isChecked());
		// Saved from the box as shown; the listeners and the initial setup keep it false whenever
		// tracks are off.
		AutoBackupPrefs.setTrackOnlyWifi(trackBackupWifiBox.isChecked());
		// Track backup starts only when tracks went from off to on; the Wi-Fi-only value is
		// already saved above before the backup is started.
		if(trackBackupBox.isChecked()&&!trackBackupInitial) {
			TrackBackupManager.getInstance().startBackup();
		}
		AutoBackupPrefs.setInterestPointSwitch(interestPointBackupBox.isChecked());
		AutoBackupPrefs.setInterestPointOnlyWifi(interestPointBackupWifiBox.isChecked());
		// Interest-point backup starts under the same off-to-on rule, after both of its values are
		// saved.
		if(interestPointBackupBox.isChecked()&&!interestPointBackupInitial) {
			InterestPointBackupManager.getInstance().startBackup();
		}
	}

	/**
	 * The label uses the normal gray only when the box is both checked and enabled; any other
	 * state uses the invalid gray. The four helpers below apply the same rule to their own box and
	 * label.
	 */
	private void updateInterestPointTextColor() {
		if(interestPointBackupBox.isChecked()&&interestPointBackupBox.isEnabled()) {
			interestPointBackupText.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
		} else {
			interestPointBackupText.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
		}
	}

	private void updateInterestPointWifiTextColor() {
		if(interestPointBackupWifiBox.isChecked()&&interestPointBackupWifiBox.isEnabled()) {
			interestPointBackupWifiText.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
		} else {
			interestPointBackupWifiText.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
		}
	}

	private void updateSportTextColor() {
		if(sportBackupBox.isChecked()&&sportBackupBox.isEnabled()) {
			sportBackupText.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
		} else {
			sportBackupText.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
		}
	}

	private void updateTrackTextColor() {
		if(trackBackupBox.isChecked()&&trackBackupBox.isEnabled()) {
			trackBackupText.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
		} else {
			trackBackupText.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
		}
	}

	private void updateTrackWifiTextColor() {
		if(trackBackupWifiBox.isChecked()&&trackBackupWifiBox.isEnabled()) {
			trackBackupWifiText.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
		} else {
			trackBackupWifiText.setTextColor(getResources().getColor(R.color.text_color_gray_invalid));
		}
	}


}
