/*
 * Lets the user log a finished sport session by hand by picking an end date, an end clock time and
 * a duration, and shows the estimated calories for that duration. The fields hold the current
 * picks. Each setter stores its values and refreshes the matching text view, so the initial setup
 * and every dialog callback share one path. Pressing OK rejects a zero duration. It then builds a
 * record in the background, with the start time equal to the end time minus the duration, and
 * inserts it through the database access class. The continuation either opens the step screen or
 * reports failure.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import app.util.DateUtil;
import app.util.DensityUtils;
import app.util.NumberUtils;
import app.util.ViewDrawUtils;
import app.toast.ToastManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.io.db.access.SportRecordDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.StepActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.ClockTimeDialog;
import com.pelbevik.evrorel.tools.ui.dialog.SportDateDialog;
import com.pelbevik.evrorel.tools.ui.dialog.SportTimeDialog;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

import java.sql.SQLException;
import java.util.concurrent.Callable;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * 手动录入运动记录
 */
public class SportSetUpActivity extends TemplateActivity {
    /** 运动类型 */
    public static final String EXTRA_SPORT_TYPE = "extra_sport_type";
    /**
     * Replaced in setupViews by the type passed in the launch intent. It supplies the title, the
     * calorie estimate and the stored type value.
     */
    private SportType sportType = SportType.WALK;
    private TextView kcalView;
    private TextView hourView;
    private TextView minuteView;
    private TextView endDateView;
    private TextView endTimeView;
    private FancyButton okButton;
    /**
     * The day on which the session ends. It is set only through setStartDate, shown in
     * endDateView, and combined with endHour and endMinute when saving.
     */
    private int startYear = 0;
    private int startMonth = 0;
    private int startDay = 0;
    private int endHour = 0;
    private int endMinute = 0;
    /**
     * The chosen length of the session. If both parts are zero or below, the OK button refuses to
     * save.
     */
    private int durationHours = 0;
    private int durationMinutes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_set_up);
        setupViews();
    }

    private void setupViews() {
        // The type must be read before setDuration runs below, because setDuration calls
        // sportType.getKcals. All views must be found before any setter calls setText on them.
        sportType = (SportType) getIntent().getSerializableExtra(EXTRA_SPORT_TYPE);
        kcalView = (TextView) getViewById(R.id.tvKcal);
        hourView = (TextView) getViewById(R.id.tvSportTimeH);
        minuteView = (TextView) getViewById(R.id.tvSportTimeM);
        endDateView = (TextView) getViewById(R.id.tvSportEndDate);
        endTimeView = (TextView) getViewById(R.id.tvSportEndTimeHM);
        okButton = (FancyButton) getViewById(R.id.btnOk);
        // The form starts with the current date and clock time as the end, and a default duration
        // of 30 minutes.
        DateUtil.DateParts d = DateUtil.getDateParts(System.currentTimeMillis());
        setStartDate(d.year, d.month, d.day);
        setEndTime(d.hour, d.minute);
        setDuration(0, 30);
        // The corner radius is 110 dp converted to pixels, and the fill is opaque white.
        findViewById(R.id.lyRound).setBackgroundDrawable(ViewDrawUtils.getRoundStateDrawable(-1, (int) DensityUtils.dpToPx(110.0F), 0, 0xFFFFFFFF));
        titleBar.setTitle(sportType.getTypeName());
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The hour and minute views open the same duration dialog, seeded with the current
        // duration, so tapping either one edits both parts.
        hourView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SportTimeDialog dialog = new SportTimeDialog(SportSetUpActivity.this, durationHours, durationMinutes, new SportTimeDialog.OnSportTimeSetListener() {
                    @Override
                    public void onTimeSet(int hourOfday, int minuteOfHour) {
                        setDuration(hourOfday, minuteOfHour);
                    }
                });
                dialog.show();
            }
        });
        minuteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SportTimeDialog dialog = new SportTimeDialog(SportSetUpActivity.this, durationHours, durationMinutes, new SportTimeDialog.OnSportTimeSetListener() {
                    @Override
                    public void onTimeSet(int hourOfday, int minuteOfHour) {
                        setDuration(hourOfday, minuteOfHour);
                    }
                });
                dialog.show();
            }
        });
        // The date dialog starts from the stored end date and writes its result back through
        // setStartDate.
        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SportDateDialog dialog = new SportDateDialog(SportSetUpActivity.this, startYear, startMonth, startDay, new SportDateDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int year, int month, int day) {
                        setStartDate(year, month, day);
                    }
                });
                dialog.show();
            }
        });
        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clock dialog edits only the end time of day. The date stays unchanged.
                ClockTimeDialog dialog = new ClockTimeDialog(SportSetUpActivity.this, endHour, endMinute, new ClockTimeDialog.OnClockTimeSetListener() {
                    @Override
                    public void onTimeSet(int hour, int minute) {
                        setEndTime(hour, minute);
                    }
                });
                dialog.show();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero hours and zero minutes would give a record whose start equals its end, so a
                // tip is shown and nothing is saved.
                if (durationHours <= 0 && durationMinutes <= 0) {
                    ToastManager.showText(getString(R.string.input_data_tip), false);
                    return;
                }
                saveRecord();
            }
        });
    }

    private void setStartDate(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
        String sText;
        // With the Chinese language setting, the date uses year, month and day characters.
        // Otherwise it uses slashes. Month and day are not padded, so 2030, 3, 5 becomes
        // "2030/3/5".
        if ("zh".equals(SpUtils.getLanguage())) {
            sText = year + "年" + month + "月" + day + "日";
        } else {
            sText = year + "/" + month + "/" + day;
        }
        endDateView.setText(sText);
    }

    private void setEndTime(int hour, int minute) {
        endHour = hour;
        endMinute = minute;
        // Both parts are padded to two digits, so 7 and 5 become "07:05".
        String sText = String.format("%02d", hour) + ":" + String.format("%02d", minute);
        endTimeView.setText(sText);
    }

    private void setDuration(int hours, int minutes) {
        durationHours = hours;
        durationMinutes = minutes;
        hourView.setText(hours + getString(R.string.hour));
        minuteView.setText(minutes + getString(R.string.minute));
        // The duration is passed in milliseconds. For the default 0 h 30 m this is (0 + 1800) ×
        // 1000 = 1,800,000, and the result is rounded to a whole number for display.
        float kcals = sportType.getKcals((hours * 3600 + minutes * 60) * 1000);
        kcalView.setText("" + NumberUtils.roundToInt(kcals));
    }

    /**
     * Launches this screen with the given type stored under EXTRA_SPORT_TYPE, which setupViews
     * reads back.
     */
    public static void start(Context context, SportType sportType) {
        Intent intent = new Intent();
        intent.setClass(context, SportSetUpActivity.class);
        intent.putExtra(EXTRA_SPORT_TYPE, sportType);
        IntentUtil.startActivity(context, intent);
    }

    private void saveRecord() {
        showLoading(getString(R.string.save_sport_import_date));
        BoltsUtil.excuteInBackground(new Callable<SportRecord>() {
            @Override
            public SportRecord call() throws Exception {
                // The end timestamp comes from the stored date plus the chosen clock time.
                long endTime = DateUtil.getTimeMillis(startYear, startMonth, startDay, endHour, endMinute);
                // The duration is subtracted in milliseconds. For example, 1 h 30 m gives
                // 3,600,000 + 1,800,000 = 5,400,000, so the start is 90 minutes before the end.
                long startTime = endTime - durationHours * 1000 * 3600 - durationMinutes * 1000 * 60;
                SportRecord sportRecord = new SportRecord(startTime, endTime, sportType.getValue());
                try {
                    // On an SQLException the record built above is returned as it is, and the id
                    // check in the continuation decides the outcome.
                    sportRecord = SportRecordDB.getInstace().createASportRecord(sportRecord);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                return sportRecord;
            }
        }, new Continuation<SportRecord, Object>() {
            @Override
            public Object then(Task<SportRecord> task) throws Exception {
                // The loading view is dismissed before either branch, so it never stays on screen
                // after a save attempt.
                dismissLoading();
                SportRecord sportRecord = task.getResult();
                // A positive id marks a successful insert. Otherwise a failure toast shows and the
                // screen stays open after the loading view is dismissed.
                if (sportRecord.id > 0) {
                    ToastManager.showText(getString(R.string.save_succeed), false);
                    // After a successful save, the step screen opens and this form closes, so
                    // going back does not return to it.
                    StepActivity.start(SportSetUpActivity.this);
                    finish();
                } else {
                    ToastManager.showText(getString(R.string.save_failure), false);
                }
                return null;
            }
        });
    }
}
