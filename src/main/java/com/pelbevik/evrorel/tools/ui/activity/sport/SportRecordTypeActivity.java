/*
 * Presents a grid of sport types for recording an activity: each tappable layout matches one
 * SportType constant, and a tap opens SportSetUpActivity for that type. onCreate sets the layout
 * before setupViews, which fills in the inherited title bar with the title and a back button.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import android.os.Bundle;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;

public class SportRecordTypeActivity extends TemplateActivity {

    /**
     * Every click is logged first, and the view id then picks the sport type; an id not listed in
     * the switch is logged but opens nothing.
     */
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
        switch (v.getId()) {
            // Each case differs only in the SportType it passes, so supporting a new sport takes a
            // layout id and a matching case here.
            case R.id.lyOnFoot:
                SportSetUpActivity.start(SportRecordTypeActivity.this, SportType.ON_FOOT);
                break;
            case R.id.lyBadminton:
                SportSetUpActivity.start(SportRecordTypeActivity.this, SportType.BADMINTON);
                break;
            case R.id.lyBasketball:
                SportSetUpActivity.start(SportRecordTypeActivity.this, SportType.BASKETBALL);
                break;
            case R.id.lyRide:
                SportSetUpActivity.start(SportRecordTypeActivity.this, SportType.RIDE);
                break;
            case R.id.lyFootball:
                SportSetUpActivity.start(SportRecordTypeActivity.this, SportType.FOOTBALL);
                break;
            case R.id.lyGolf:
                SportSetUpActivity.start(SportRecordTypeActivity.this, SportType.GOLF);
                break;
            case R.id.lyRun:
                SportSetUpActivity.start(SportRecordTypeActivity.this, SportType.RUN);
                break;
            case R.id.lySkating:
                SportSetUpActivity.start(SportRecordTypeActivity.this, SportType.SKATING);
                break;
            case R.id.lySki:
                SportSetUpActivity.start(SportRecordTypeActivity.this, SportType.SKI);
                break;
            case R.id.lySkipping:
                SportSetUpActivity.start(SportRecordTypeActivity.this, SportType.SKIPPING);
                break;
            case R.id.lyVolleyball:
                SportSetUpActivity.start(SportRecordTypeActivity.this, SportType.VOLLEYBALL);
                break;
            case R.id.lySwimming:
                SportSetUpActivity.start(SportRecordTypeActivity.this, SportType.SWIMMING);
                break;
            case R.id.lyYoga:
                SportSetUpActivity.start(SportRecordTypeActivity.this, SportType.YOGA);
                break;
            case R.id.lyRowing:
                SportSetUpActivity.start(SportRecordTypeActivity.this, SportType.ROWING);
                break;
            case R.id.lyTennis:
                SportSetUpActivity.start(SportRecordTypeActivity.this, SportType.TENNIS);
                break;
            case R.id.lyTableTennis:
                SportSetUpActivity.start(SportRecordTypeActivity.this, SportType.TABLE_TENNIS);
                break;
            case R.id.lyClimb:
                SportSetUpActivity.start(SportRecordTypeActivity.this, SportType.CLIMB);
                break;
            case R.id.lyWalk:
                SportSetUpActivity.start(SportRecordTypeActivity.this, SportType.WALK);
                break;
            case R.id.lyStairClimbing:
                SportSetUpActivity.start(SportRecordTypeActivity.this, SportType.STAIR_CLIMBING);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before setupViews, since setupViews calls methods on titleBar.
        setContentView(R.layout.activity_sport_record_type);
        setupViews();
    }

    /**
     * Sets the title text and a back button on the title bar inherited from TemplateActivity.
     */
    public void setupViews() {
        titleBar.setTitle(getString(R.string.input_sport));
        titleBar.addBackButton(this);

    }

}
