/*
 * Lets the user pick the position arrow icon and turn the motion-mode arrow on or off. The
 * constructor reads the saved arrow index and switch state from MapSettingsPrefs and shows the
 * matching icons. Tapping the default arrow row opens an ArrowPickerDialog; a new choice is saved
 * at once and announced with EventMyPositionConfigChanged. While the dialog is open, the switch
 * only shows or hides the motion arrow row. On dismiss, its value is saved if it differs from the
 * starting state, and EventMyPositionArrowChanged is posted if the arrow or the switch changed.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.domain.events.EventMyPositionArrowChanged;
import com.pelbevik.evrorel.domain.events.EventMyPositionConfigChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.MapSettingsPrefs;
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 箭头管理
 */
public class MyPositionArrowDialog extends TemplateActivity2 implements View.OnClickListener {

    private ImageView defaultArrowView;
    private RelativeLayout defaultArrowLayout;
    private ImageView motionArrowView;
    private RelativeLayout motionArrowLayout;
    private CheckBox motionSwitch;

    /**
     * Index into both icon arrays, kept equal to the last saved arrow choice.
     */
    private int arrowIndex;
    /**
     * Switch state at opening; dismiss compares against it to decide whether to save.
     */
    private boolean initialMotionMode;
    /**
     * Set by a new arrow pick or a changed switch; makes dismiss post the arrow-changed event.
     */
    private boolean arrowChanged = false;

    public MyPositionArrowDialog(Context context) {

        super(context);
        setContentView(R.layout.dialog_my_position_arrow_manage);
        titleBar.setTitle(context.getString(R.string.tile_source_text_23));
        // The back button goes through the overridden dismiss, so pending switch changes are saved
        // and the event is posted.
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        defaultArrowView = findViewById(R.id.ivDefaultArrow);
        motionArrowView = findViewById(R.id.ivMotionModeArrow);
        motionArrowLayout = findViewById(R.id.rlMotionModeArrow);
        defaultArrowLayout = findViewById(R.id.rlDefaultArrow);
        motionSwitch = findViewById(R.id.cbSwitchMotionModeArrow);
        defaultArrowLayout.setOnClickListener(this);


        //展示箭头
        arrowIndex = MapSettingsPrefs.getInt("KEY_MY_POSITION_ARROW_COMMON", MapSettingsPrefs.currentLocateMode);
        // One index picks both the no-speed and the with-speed icon, so the two arrays must match
        // in length and order. When nothing is saved, the index defaults to
        // MapSettingsPrefs.currentLocateMode.
        defaultArrowView.setImageResource(MapSettingsPrefs.normalNoSpeedIcons[arrowIndex]);
        motionArrowView.setImageResource(MapSettingsPrefs.normalHaveSpeedIcons[arrowIndex]);

        initialMotionMode = MapSettingsPrefs.isMotionModeArrowSwitch();
        motionSwitch.setChecked(initialMotionMode);
        motionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateMotionArrowVisibility();
            }
        });
        // Called once here because the listener fires only on later changes.
        updateMotionArrowVisibility();

    }

    private void updateMotionArrowVisibility() {
        boolean show = motionSwitch.isChecked();
        motionArrowLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dismiss() {
        // Toggling the switch and back leaves it equal to the starting value, so nothing is saved
        // and no event follows from the switch.
        if (initialMotionMode != motionSwitch.isChecked()) {
            arrowChanged = true;
            MapSettingsPrefs.setMotionModeArrowSwitch(motionSwitch.isChecked());
        }
        if (arrowChanged) {
            EventUtil.post(new EventMyPositionArrowChanged());
        }
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rlDefaultArrow) {
            // Copies the no-speed icon resource ids into a list for the picker.
            List<Integer> normalNoSpeedList = new ArrayList<>(MapSettingsPrefs.normalNoSpeedIcons.length);
            for (int i = 0, length = MapSettingsPrefs.normalNoSpeedIcons.length; i < length; i++) {
                normalNoSpeedList.add(MapSettingsPrefs.normalNoSpeedIcons[i]);
            }
            // The picker starts on the saved index, read with the same key and default as
            // arrowIndex.
            ArrowPickerDialog pickerDialog = new ArrowPickerDialog(getContext(), 0, MapSettingsPrefs.getInt("KEY_MY_POSITION_ARROW_COMMON", MapSettingsPrefs.currentLocateMode), normalNoSpeedList, new ArrowPickerDialog.OnItemSelectedListener() {
                @Override
                public void itemSelected(int index) {
                    // Picking the current arrow again does nothing. A new pick updates both icons,
                    // saves the index right away and posts a config event, while arrowChanged
                    // defers the arrow-changed event to dismiss.
                    if (arrowIndex != index) {
                        arrowChanged = true;
                        arrowIndex = index;
                        defaultArrowView.setImageResource(MapSettingsPrefs.normalNoSpeedIcons[index]);
                        motionArrowView.setImageResource(MapSettingsPrefs.normalHaveSpeedIcons[index]);
                        MapSettingsPrefs.saveInt("KEY_MY_POSITION_ARROW_COMMON", index);
                        EventBus.getDefault().post(new EventMyPositionConfigChanged());
                    }
                }
            });
            pickerDialog.show();
        }
    }
}
