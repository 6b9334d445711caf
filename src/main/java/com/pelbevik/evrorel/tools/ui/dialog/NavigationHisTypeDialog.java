/*
 * Lets the user choose which kinds of mark points (text-only, picture, sound, video) a navigation
 * TTS config includes, and whether sound contents are played. The constructor keeps the caller's
 * config and installs an OK handler. onCreate finds the checkboxes and copies the config into
 * them. On OK the boxes are written back into that same config object, which is then handed to the
 * listener, so the caller's object changes even when no listener is set.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.TrackNavigationTtsConfig;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

public class NavigationHisTypeDialog extends ButtonDialog{
    private CheckBox textCheck;
    private CheckBox picCheck;
    private CheckBox audioCheck;
    private CheckBox videoCheck;
    private CheckBox audioContentCheck;
    private OnHisTypesSelectedListener listener;
    /**
     * Held by reference and edited in place on OK; cancel leaves it untouched.
     */
    private TrackNavigationTtsConfig config;

    public NavigationHisTypeDialog(Context context, TrackNavigationTtsConfig config, OnHisTypesSelectedListener onSelectedListener) {
        super(context);
        this.config = config;
        listener = onSelectedListener;
        setTitle(context.getString(R.string.navigation_his_select));
        addLayout(R.layout.dialog_set_navigation_his_type);
        setListener(new ButtonListener() {
            @Override
            public void ok() {
                // Each checkbox maps to one PointAttachType: a checked box adds that type to
                // hisTypes and an unchecked box removes it.
                if(!textCheck.isChecked()){
                    NavigationHisTypeDialog.this.config.hisTypes.remove(PointAttachType.NONE);
                }else{
                    NavigationHisTypeDialog.this.config.hisTypes.add(PointAttachType.NONE);
                }
                if(!picCheck.isChecked()){
                    NavigationHisTypeDialog.this.config.hisTypes.remove(PointAttachType.PICTURE);
                }else{
                    NavigationHisTypeDialog.this.config.hisTypes.add(PointAttachType.PICTURE);
                }
                if(!audioCheck.isChecked()){
                    NavigationHisTypeDialog.this.config.hisTypes.remove(PointAttachType.SOUND);
                }else{
                    NavigationHisTypeDialog.this.config.hisTypes.add(PointAttachType.SOUND);
                }
                if(!videoCheck.isChecked()){
                    NavigationHisTypeDialog.this.config.hisTypes.remove(PointAttachType.VIDEO);
                }else{
                    NavigationHisTypeDialog.this.config.hisTypes.add(PointAttachType.VIDEO);
                }
                // Sound contents are played only when both the sound box and its content box are
                // checked. For example, sound unchecked with content checked gives false.
                NavigationHisTypeDialog.this.config.isPlaySoundContent = audioCheck.isChecked()&&audioContentCheck.isChecked();
                // The listener is optional; without one, the config is still updated in place.
                if(listener!=null){
                    listener.onTypesSelected(NavigationHisTypeDialog.this.config);
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The checkbox fields that ok() reads are assigned only here, once the dialog is created.
        textCheck = (CheckBox) rootView.findViewById(R.id.cbText);
        picCheck = (CheckBox) rootView.findViewById(R.id.cbPic);
        audioCheck = (CheckBox) rootView.findViewById(R.id.cbAudio);
        audioContentCheck = (CheckBox) rootView.findViewById(R.id.cbAudioContent);
        videoCheck = (CheckBox) rootView.findViewById(R.id.cbVideo);
        if(config.hisTypes.contains(PointAttachType.NONE)){
            textCheck.setChecked(true);
        }else{
            textCheck.setChecked(false);
        }
        if(config.hisTypes.contains(PointAttachType.PICTURE)){
            picCheck.setChecked(true);
        }else{
            picCheck.setChecked(false);
        }
        // The content box is enabled only when sound is selected. Without sound, it is disabled
        // and cleared regardless of isPlaySoundContent.
        if(config.hisTypes.contains(PointAttachType.SOUND)){
            audioCheck.setChecked(true);
            audioContentCheck.setEnabled(true);
            audioContentCheck.setChecked(config.isPlaySoundContent);
        }else{
            audioCheck.setChecked(false);
            audioContentCheck.setEnabled(false);
            audioContentCheck.setChecked(false);
        }
        if(config.hisTypes.contains(PointAttachType.VIDEO)){
            videoCheck.setChecked(true);
        }else{
            videoCheck.setChecked(false);
        }
        // Keeps that rule while the dialog is open: unchecking sound clears and disables the
        // content box, and checking sound re-enables it but leaves it unchecked.
        audioCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    audioContentCheck.setEnabled(true);
                }else{
                    audioContentCheck.setChecked(false);
                    audioContentCheck.setEnabled(false);
                }
            }
        });

    }

    /**
     * Receives the same config instance that was passed to the constructor, already updated.
     */
    public interface OnHisTypesSelectedListener{
        void onTypesSelected(TrackNavigationTtsConfig config);
    }
}
