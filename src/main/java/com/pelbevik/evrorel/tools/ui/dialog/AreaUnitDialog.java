/*
 * Shows one area value converted into nine units and lets the user pick a unit, as a fullscreen
 * dialog. The constructor inflates and binds the views first, then parses the area string and
 * fills every row. Tapping a row posts an EventMapAreaUnitChange with that row's unit code and
 * closes the dialog. Rows 1–4 use codes 1–4, row 5 uses code 0, and rows 6–9 use codes 5–8.
 * showAreaValues and onClick repeat this mapping, so a row's shown value and posted code match
 * only while both stay in step. show and dismiss slide the content panel in from and out to the
 * right.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.domain.events.EventMapAreaUnitChange;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

/**
 * 面积的单位的选择
 *
 */
public class AreaUnitDialog extends FullscreenBaseDialog implements View.OnClickListener {

    private TitleBar titleBar;
    /**
     * The panel that the show and dismiss animations run on, so it must be bound before either is
     * called.
     */
    private LinearLayout contentLayout;
    private LinearLayout unitLayout1;
    private LinearLayout unitLayout2;
    private LinearLayout unitLayout3;
    private LinearLayout unitLayout4;

    private LinearLayout unitLayout5;
    private LinearLayout unitLayout6;
    private LinearLayout unitLayout7;
    private LinearLayout unitLayout8;
    private LinearLayout unitLayout9;

    private TextView areaValue1;
    private TextView areaValue2;
    private TextView areaValue3;
    private TextView areaValue4;
    private TextView areaValue5;
    private TextView areaValue6;
    private TextView areaValue7;
    private TextView areaValue8;
    private TextView areaValue9;

    /**
     * initViews has to run before showAreaValues, which writes into the TextViews it binds.
     * Double.parseDouble throws NullPointerException for null and NumberFormatException for
     * non-numeric text, so the dialog is never built from such input.
     */
    public AreaUnitDialog(Context context, String areaValue) {
        super(context, R.style.TeamsLoadDialog);
        initViews();
        showAreaValues(Double.parseDouble(areaValue));
    }

    /**
     * Each row shows StringUtils.getAreaData(data, code) for its row's unit code, following the
     * same row-to-code mapping as onClick. Appending "" turns the result into a String whatever
     * its type.
     */
    private void showAreaValues(double data) {
        areaValue1.setText(StringUtils.getAreaData(data, 1) + "");
        areaValue2.setText(StringUtils.getAreaData(data, 2) + "");
        areaValue3.setText(StringUtils.getAreaData(data, 3) + "");
        areaValue4.setText(StringUtils.getAreaData(data, 4) + "");
        areaValue5.setText(StringUtils.getAreaData(data, 0) + "");
        areaValue6.setText(StringUtils.getAreaData(data, 5) + "");
        areaValue7.setText(StringUtils.getAreaData(data, 6) + "");
        areaValue8.setText(StringUtils.getAreaData(data, 7) + "");
        areaValue9.setText(StringUtils.getAreaData(data, 8) + "");
    }

    /**
     * Inflates the layout and binds every field, registering this dialog as the click listener of
     * all nine unit rows.
     */
    public void initViews() {
        setContentView(R.layout.dialog_map_area_unit);
        contentLayout = (LinearLayout) findViewById(R.id.llMapAreaPart);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.addBackButton((Dialog) this);

        unitLayout1 = (LinearLayout) findViewById(R.id.llAreaUnit1);
        unitLayout1.setOnClickListener(this);
        areaValue1 = (TextView) findViewById(R.id.tvAreaData1);

        unitLayout2 = (LinearLayout) findViewById(R.id.llAreaUnit2);
        unitLayout2.setOnClickListener(this);
        areaValue2 = (TextView) findViewById(R.id.tvAreaData2);

        unitLayout3 = (LinearLayout) findViewById(R.id.llAreaUnit3);
        unitLayout3.setOnClickListener(this);
        areaValue3 = (TextView) findViewById(R.id.tvAreaData3);

        unitLayout4 = (LinearLayout) findViewById(R.id.llAreaUnit4);
        unitLayout4.setOnClickListener(this);
        areaValue4 = (TextView) findViewById(R.id.tvAreaData4);

        unitLayout5 = (LinearLayout) findViewById(R.id.llAreaUnit5);
        unitLayout5.setOnClickListener(this);
        areaValue5 = (TextView) findViewById(R.id.tvAreaData5);

        unitLayout6 = (LinearLayout) findViewById(R.id.llAreaUnit6);
        unitLayout6.setOnClickListener(this);
        areaValue6 = (TextView) findViewById(R.id.tvAreaData6);

        unitLayout7 = (LinearLayout) findViewById(R.id.llAreaUnit7);
        unitLayout7.setOnClickListener(this);
        areaValue7 = (TextView) findViewById(R.id.tvAreaData7);

        unitLayout8 = (LinearLayout) findViewById(R.id.llAreaUnit8);
        unitLayout8.setOnClickListener(this);
        areaValue8 = (TextView) findViewById(R.id.tvAreaData8);

        unitLayout9 = (LinearLayout) findViewById(R.id.llAreaUnit9);
        unitLayout9.setOnClickListener(this);
        areaValue9 = (TextView) findViewById(R.id.tvAreaData9);
    }

    @Override
    public void dismiss() {
        // super.dismiss() is called right after the animation starts, without waiting for it to
        // finish.
        Animation popOut = AnimationUtils.loadAnimation(getContext(), R.anim.pop_right_out);
        contentLayout.startAnimation(popOut);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Each row posts its unit code and then closes the dialog. For example, tapping row 5
        // posts 0, the same code whose converted value showAreaValues put in areaValue5.
        switch (v.getId()) {
            case R.id.llAreaUnit1:
                EventUtil.post(new EventMapAreaUnitChange(1));
                dismiss();
                break;
            case R.id.llAreaUnit2:
                EventUtil.post(new EventMapAreaUnitChange(2));
                dismiss();
                break;
            case R.id.llAreaUnit3:
                EventUtil.post(new EventMapAreaUnitChange(3));
                dismiss();
                break;
            case R.id.llAreaUnit4:
                EventUtil.post(new EventMapAreaUnitChange(4));
                dismiss();
                break;
            case R.id.llAreaUnit5:
                EventUtil.post(new EventMapAreaUnitChange(0));
                dismiss();
                break;
            case R.id.llAreaUnit6:
                EventUtil.post(new EventMapAreaUnitChange(5));
                dismiss();
                break;
            case R.id.llAreaUnit7:
                EventUtil.post(new EventMapAreaUnitChange(6));
                dismiss();
                break;
            case R.id.llAreaUnit8:
                EventUtil.post(new EventMapAreaUnitChange(7));
                dismiss();
                break;
            case R.id.llAreaUnit9:
                EventUtil.post(new EventMapAreaUnitChange(8));
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // super.show() comes first so the window exists before its attributes are changed to
        // MATCH_PARENT in both directions, making the dialog fill the screen.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        Animation popIn = AnimationUtils.loadAnimation(getContext(), R.anim.pop_right_in);
        contentLayout.startAnimation(popIn);
    }
}
