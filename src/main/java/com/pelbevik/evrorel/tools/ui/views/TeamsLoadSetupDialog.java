/*
 * A side panel of team-watch settings. onCreate inflates the layout, and initViews binds the hint
 * text, the position-save-time spinner and three toggles to SpUtils preferences; two of the
 * toggles also post bus events when changed. showAt stores a top padding and height, then show
 * positions the window, slides the scroll view in and refreshes the Bluetooth hint. dismiss slides
 * the view out and calls the real Dialog dismiss only when the animation ends. While the panel is
 * shown, Bluetooth status events refresh the hint and watched-team changes close the panel.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelbevik.evrorel.bluetooth.BtConnectionManager;
import com.pelbevik.evrorel.bluetooth.entity.BluetoothStatus;
import com.pelbevik.evrorel.bluetooth.ui.HandMicActivity;
import com.pelbevik.evrorel.domain.events.EventMemberPosUpTime;
import com.pelbevik.evrorel.domain.events.EventMemberPostReset;
import com.pelbevik.evrorel.domain.events.EventWatchTeamChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.comm.TeamNoticeManager;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsLoadActivity;
import com.pelbevik.evrorel.tools.ui.activity.teams.TempTeamActivity;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Side panel of team-watch settings, pinned to the top-left of the window. It registers with the
 * event bus in show and unregisters in dismiss.
 */
public class TeamsLoadSetupDialog extends Dialog implements View.OnClickListener {

    /**
     * This is the context given to the constructor, used for animations, activity launches and
     * resources.
     */
    private final Context appContext;
    /**
     * -1 equals WindowManager.LayoutParams.MATCH_PARENT, so calling show without showAt gives a
     * full-height window.
     */
    private int windowHeight = -1;

    private int offset = 0;
    /**
     * Top padding applied to the decor view in show; it stays 0 unless showAt sets it.
     */
    private int topPadding;
    private String title;

    /**
     * Target of both the slide-in and slide-out animations.
     */
    private View scrollView;

    private TextView titleView;

    private ToggleButton showMemberNameToggle;

    private ToggleButton showLastLocationTimeToggle;

    private ToggleButton myLocationShareToggle;

    private TextView bluetoothBreakView;

    private Spinner saveTimeSpinner;

    private RelativeLayout msgLayout;



    public TeamsLoadSetupDialog(@NonNull Context context) {
        super(context, R.style.MapSettingDialog);
        this.appContext = context;
    }

    @Override
    public void dismiss() {
        // Unregistering happens immediately, but the window closes only after the slide-out ends,
        // so no bus events arrive during the animation.
        Animation pop_left_out = AnimationUtils.loadAnimation(appContext, R.anim.pop_left_out);
        pop_left_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The qualified super call reaches Dialog.dismiss; calling plain dismiss here
                // would run this override again and restart the animation.
                TeamsLoadSetupDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        scrollView.startAnimation(pop_left_out);
        EventUtil.unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnUnloads:
                // Sets the watched team id to 0 with the flag true, then closes the panel.
                TeamNoticeManager.setWatchedTeam(0, true);
                close();
                break;
            case R.id.tvChoice:
                TeamsLoadActivity.start(appContext);
                close();
                break;
            case R.id.lyTeamsData:
                // Unlike the other two cases, this case leaves the panel open.
                BaseActivity.launchActivity(appContext, TempTeamActivity.class);
                break;
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_teams_load_setup);
        // initViews must follow setContentView, because its findViewById calls need the inflated
        // layout.
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothStatus status) {
        // ThreadMode.MAIN delivers the event on the UI thread, which is required here because the
        // handler changes a view's visibility.
        updateBluetoothBreakVisibility();
    }


    @Override
    public void show() {
        super.show();
        // Registered after super.show(), so initViews has already set the views the handlers touch.
        EventUtil.register(this);
        // Dialog runs onCreate during the first show, so by this point the views exist and the
        // window attributes can be changed.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = windowHeight;
        // Padding the decor view pushes the panel's content down by topPadding pixels, while the
        // window itself stays pinned to the top-left.
        getWindow().getDecorView().setPadding(0, topPadding, 0, 0);
        getWindow().setAttributes(layoutParams);
        Animation pop_left_in = AnimationUtils.loadAnimation(appContext, R.anim.pop_left_in);
        scrollView.startAnimation(pop_left_in);
        // The hint is refreshed here because Bluetooth events are not received while the panel is
        // unregistered.
        updateBluetoothBreakVisibility();
    }

    private void initViews() {

        titleView = findView(R.id.tvTitle);

        showMemberNameToggle = findView(R.id.swblyShowMemberName);
        showLastLocationTimeToggle = findView(R.id.swbShowLastLocationTime);
        myLocationShareToggle = findView(R.id.swbMyLocationShare);
        bluetoothBreakView = findView(R.id.tvBlueToothBreak);
        saveTimeSpinner = findView(R.id.spLocationSaveTime);
        scrollView = findView(R.id.svView);
        msgLayout = findView(R.id.lyMsg);
        msgLayout.setVisibility(View.GONE);

        findView(R.id.btnUnloads).setOnClickListener(this);
        findView(R.id.tvChoice).setOnClickListener(this);
        findView(R.id.lyTeamsData).setOnClickListener(this);

        ((ImageView)findView(R.id.ivTeamHead)).setImageResource(R.mipmap.ic_team_head);
        titleView.setText(R.string.temp_zteam);
        findView(R.id.lyShareContainer).setVisibility(View.GONE);
        findView(R.id.lyShowMessage).setVisibility(View.GONE);

        // Each label's index must match both switch tables below, which map hours to an index and
        // an index back to hours.
        String[] hours = {"1小时", "2小时", "4小时(推荐)", "8小时", "12小时", "不限制"};

        ArrayAdapter<String> hoursAdapter = new ArrayAdapter<String>(appContext, R.layout.spinner, hours) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.text_view, parent, false);
                }
                TextView view = convertView.findViewById(R.id.tvBloodType);
                // The selected row is found by comparing label text, so labels must stay unique;
                // the selected row is drawn green and the others grey.
                if (saveTimeSpinner.getSelectedItem().toString().equals(getItem(position))) {
                    view.setTextColor(0xff31A76B);
                } else {
                    view.setTextColor(0xffAEADAD);
                }
                view.setText(getItem(position));
                return convertView;
            }
        };
        saveTimeSpinner.setAdapter(hoursAdapter);

        // The stored hours are mapped to a spinner index, for example 4 to index 2 and 0 to index
        // 5. Any other stored value leaves the spinner's default selection unchanged.
        int time = SpUtils.getSaveMemberPosTime();
        switch (time) {
            case 1:
                saveTimeSpinner.setSelection(0, true);
                break;
            case 2:
                saveTimeSpinner.setSelection(1, true);
                break;
            case 4:
                saveTimeSpinner.setSelection(2, true);
                break;
            case 8:
                saveTimeSpinner.setSelection(3, true);
                break;
            case 12:
                saveTimeSpinner.setSelection(4, true);
                break;
            case 0:
                saveTimeSpinner.setSelection(5, true);
                break;
        }
        // Each selection writes the hours for that index back to preferences, for example index 3
        // stores 8.
        saveTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int time;
                switch (position) {
                    case 0:
                        time = 1;
                        break;
                    case 1:
                        time = 2;
                        break;
                    case 2:
                        time = 4;
                        break;
                    case 3:
                        time = 8;
                        break;
                    case 4:
                        time = 12;
                        break;
                    case 5:
                        time = 0;
                        break;
                    default:
                        // A position outside 0 to 5 leaves the stored preference untouched.
                        return;
                }

                SpUtils.setSaveMemberPosTime(time);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Defaults to shown when no value is stored; each tap saves the new state and posts
        // EventMemberPostReset for subscribers.
        showMemberNameToggle.setChecked(SpUtils.getBoolean("KEY_SHOW_MEMBER_NAME", true));
        showMemberNameToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked =  ((ToggleButton) v).isChecked();
                SpUtils.setBoolean("KEY_SHOW_MEMBER_NAME", isChecked);
                EventUtil.post(new EventMemberPostReset());
            }
        });

        // Defaults to hidden when no value is stored; each tap saves the new state and posts
        // EventMemberPosUpTime.
        showLastLocationTimeToggle.setChecked(SpUtils.getBoolean("KEY_SHOW_MEMBER_POS_UP_TIME", false));
        showLastLocationTimeToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked =  ((ToggleButton) v).isChecked();
                SpUtils.setBoolean("KEY_SHOW_MEMBER_POS_UP_TIME", isChecked);
                EventUtil.post(new EventMemberPosUpTime());
            }
        });

        // Defaults to sharing when no value is stored; unlike the other two toggles, this one only
        // saves the preference and posts no event.
        myLocationShareToggle.setChecked(SpUtils.getBoolean("KEY_SHARE_LOCATION", true));
        myLocationShareToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = myLocationShareToggle.isChecked();
                SpUtils.setBoolean("KEY_SHARE_LOCATION", isChecked);
                myLocationShareToggle.setChecked(isChecked);
            }
        });

        StringBuilder sb = new StringBuilder();
        // The message is built from two parts, and the link span below covers exactly the second
        // part.
        sb.append("行影手麦未连接，将不能通过手麦共享位置，去");
        sb.append("连接行影手麦");
        String content = sb.toString();
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BaseActivity.launchActivity(appContext, HandMicActivity.class);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(appContext.getResources().getColor(R.color.green_1));
                ds.setUnderlineText(true);
            }
        }, content.length() - 6, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A LinkMovementMethod is required for the ClickableSpan to receive taps.
        TextViewUtil.setMovementMethod(bluetoothBreakView, LinkMovementMethod.getInstance());
        bluetoothBreakView.setText(spannableString);

    }


    private void updateBluetoothBreakVisibility() {
        // The hint is visible only when no Bluetooth device is connected.
        if (BtConnectionManager.getInstance().isAnyConnected()) {
            bluetoothBreakView.setVisibility(View.GONE);
        } else {
            bluetoothBreakView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Both values are read by show, so they must be set before show is called.
     */
    public void showAt(int topPadding, int menuHeight) {
        this.topPadding = topPadding;
        this.windowHeight = menuHeight;
        show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventWatchTeamChanged event) {
        // 当已加入的队伍切换
        if (event.watchTeamId != Long.MAX_VALUE) {
            close();
        }
    }

    protected <T extends View> T findView(@IdRes int id) {
        // The cast is unchecked, so a type mismatch fails with a ClassCastException at the
        // caller's assignment.
        return (T) findViewById(id);
    }

    private void close() {
        // Closing goes through dismiss, so the slide-out animation and the bus unregistration both
        // apply.
        dismiss();
    }

}
