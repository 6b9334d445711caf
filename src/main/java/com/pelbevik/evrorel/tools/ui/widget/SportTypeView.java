/*
 * Shows nine sport-type choices from a layout and reports which one the user tapped. Each choice
 * is a container layout holding a FancyButton. The buttons are made non-clickable so taps reach
 * the containers, and onClick maps the container id to a SportType that dispatchSportType hands to
 * the listener. The view keeps no selected state of its own, so any highlighting is up to the
 * listener or the layout.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.SportType;
import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 类描述：运动类型选择控件
 */
public class SportTypeView extends RelativeLayout implements View.OnClickListener {
    private FancyButton onFootButton;
    private FancyButton walkButton;
    private FancyButton runButton;
    private FancyButton rideButton;
    private FancyButton climbButton;
    private FancyButton skatingButton;
    private FancyButton skiButton;
    private FancyButton rowingButton;
    private FancyButton swimmingButton;
    /**
     * Null until set; taps are then ignored.
     */
    private OnSportTypeChangeListener listener = null;

    public SportTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the layout's children to this view so the findViewById calls below can find
        // them.
        LayoutInflater.from(context).inflate(R.layout.view_sport_type, this, true);

        onFootButton = (FancyButton) findViewById(R.id.btnOnFoot);
        walkButton = (FancyButton) findViewById(R.id.btnWalk);
        runButton = (FancyButton) findViewById(R.id.btnRun);
        rideButton = (FancyButton) findViewById(R.id.btnRide);
        climbButton = (FancyButton) findViewById(R.id.btnClimb);
        skatingButton = (FancyButton) findViewById(R.id.btnSkating);
        skiButton = (FancyButton) findViewById(R.id.btnSki);
        rowingButton = (FancyButton) findViewById(R.id.btnRowing);
        swimmingButton = (FancyButton) findViewById(R.id.btnSwimming);
        // A clickable child would consume the touch itself, so the containers' click listeners
        // would never fire.
        onFootButton.setClickable(false);
        walkButton.setClickable(false);
        runButton.setClickable(false);
        rideButton.setClickable(false);
        climbButton.setClickable(false);
        skatingButton.setClickable(false);
        skiButton.setClickable(false);
        rowingButton.setClickable(false);
        swimmingButton.setClickable(false);

        // Each container shares this view's onClick, which tells them apart by id.
        findViewById(R.id.lyOnFoot).setOnClickListener(this);
        findViewById(R.id.lyWalk).setOnClickListener(this);
        findViewById(R.id.lyRun).setOnClickListener(this);
        findViewById(R.id.lyRide).setOnClickListener(this);
        findViewById(R.id.lyClimb).setOnClickListener(this);
        findViewById(R.id.lySkating).setOnClickListener(this);
        findViewById(R.id.lySki).setOnClickListener(this);
        findViewById(R.id.lyRowing).setOnClickListener(this);
        findViewById(R.id.lySwimming).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each container id maps to one SportType; any other id is ignored.
        switch (v.getId()) {
            case R.id.lyOnFoot:
                dispatchSportType(SportType.ON_FOOT);
                break;
            case R.id.lyClimb:
                dispatchSportType(SportType.CLIMB);
                break;
            case R.id.lyRide:
                dispatchSportType(SportType.RIDE);
                break;
            case R.id.lyRun:
                dispatchSportType(SportType.RUN);
                break;
            case R.id.lyWalk:
                dispatchSportType(SportType.WALK);
                break;
            case R.id.lySkating:
                dispatchSportType(SportType.SKATING);
                break;
            case R.id.lySki:
                dispatchSportType(SportType.SKI);
                break;
            case R.id.lyRowing:
                dispatchSportType(SportType.ROWING);
                break;
            case R.id.lySwimming:
                dispatchSportType(SportType.SWIMMING);
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops reporting.
     */
    public void setSportTypeChangeListener(OnSportTypeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards every tap, even on the type chosen last time, since no previous value is kept.
     */
    private void dispatchSportType(SportType sportType) {
        if (listener != null) {
            listener.onSportTypeChanged(sportType);
        }
    }

    /**
     * Receives the tapped type on each tap.
     */
    public interface OnSportTypeChangeListener {
        void onSportTypeChanged(SportType newType);
    }

}
