/*
 * A drop-down panel that shows a track while it is being recorded: a title, five configurable data
 * panels, a step count, the GPS satellite count, flashlight and voice switches, and pause,
 * continue and stop controls. show() registers the view on the default EventBus and adds a GPS
 * listener, and hide() undoes both, so the event handlers below run only while the panel is shown.
 * Taps act on TrackRecordManager and AutoPauseManager, and arriving EventTrackPause or
 * EventTrackResume events then redraw the controls through updateTrackControls and
 * updateAutoPauseState. A tap sets pendingAnimation, so the next control refresh slides the
 * continue and stop layouts instead of switching them at once.
 */
package com.pelbevik.evrorel.tools.ui.views;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.analytics.Analytics;
import com.pelbevik.evrorel.tools.R;
import app.util.AppContext;
import com.pelbevik.evrorel.tools.business.managers.AutoPauseManager;
import com.pelbevik.evrorel.tools.business.managers.LocationManager;
import com.pelbevik.evrorel.tools.business.managers.SportManager;
import com.pelbevik.evrorel.tools.business.managers.TrackRecordManager;
import com.pelbevik.evrorel.tools.business.models.DataPanelType;
import com.pelbevik.evrorel.tools.business.models.SportType;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.domain.events.EventAutoPauseSwitchChanged;
import com.pelbevik.evrorel.tools.business.models.events.EventGpsStatusChanged;
import com.pelbevik.evrorel.domain.events.EventMainTtsChanged;
import com.pelbevik.evrorel.tools.business.models.events.EventNewStep;
import com.pelbevik.evrorel.domain.events.EventNewTrackPoint;
import com.pelbevik.evrorel.tools.business.models.events.EventSatellitesNumChanged;
import com.pelbevik.evrorel.tools.business.models.events.EventScreenBrightChanged;
import com.pelbevik.evrorel.domain.events.EventSportShowDataUp;
import com.pelbevik.evrorel.domain.events.EventTimeTicker;
import com.pelbevik.evrorel.domain.events.EventTrackPause;
import com.pelbevik.evrorel.domain.events.EventTrackResume;
import com.pelbevik.evrorel.domain.events.EventTrackStop;
import com.pelbevik.evrorel.tools.io.db.access.StepDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.file.SportRecordPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.utils.FlashlightManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Also its own click listener: onClick dispatches on the id of the tapped child.
 */
public class SportTrackRecordingView extends RelativeLayout implements View.OnClickListener
{
  /**
   * Kept from the constructor to open DataPanelSelectDialog. The stop button casts the view's
   * context to Activity, so the view must be created with an Activity context.
   */
  private Context context;
  private TextView titleText;
  private ImageView trackPicView;
  private ImageView analysisView;
  private ImageView lightSwitch;
  private ImageView ttsSwitch;
  private LinearLayout satelliteLayout;
  private ImageView satelliteIcon;
  private TextView satelliteText;
  ImageView pauseButton;
  private ImageView continueButton;
  private ImageView stopButton;
  private View closeButton;
  View dataLayout;
  TextView stepsText;
  View continueLayout;
  View stopLayout;
  TextView autoPausedText;
  private RelativeLayout data1Layout;
  TextView valueText1;
  private TextView valueText2;
  private TextView valueText3;
  private TextView valueText4;
  private TextView valueText5;
  private TextView unitText1;
  private TextView unitText2;
  private TextView unitText3;
  private TextView unitText4;
  private TextView unitText5;
  private TextView nameText1;
  private TextView nameText2;
  private TextView nameText3;
  private TextView nameText4;
  private TextView nameText5;
  /**
   * Five arrays in the order value, unit, name. The list index is the panel position 0 to 4, which
   * matches the index into panelTypes and the index passed to DataPanelSelectDialog.
   */
  List<TextView[]> panelViews = new ArrayList<>();
  /**
   * Static, so every instance shares it. refreshDataPanels reloads it from SportRecordPrefs, and
   * updateDataPanel with a position of 0 or more reads it without loading it first.
   */
  public static List<DataPanelType> panelTypes;
  /**
   * Keyed by DataPanelType name and filled only in updateDataPanel. If a type is chosen for a
   * second slot, its entry is overwritten with the newer slot's views.
   */
  private Map<String, TextView[]> panelViewsByKey = new HashMap<>();
  private Map<String, DataPanelType> panelTypesByKey = new HashMap<>();
  /**
   * Steps since the track started, recomputed by updateStepCount.
   */
  public long stepCount = 0L;
  /**
   * One Timer field shared by the 2 s resume tip and the 500 ms controls task. Cancelling it
   * cancels whichever is pending, and while either is pending no resume tip is scheduled.
   */
  Timer autoResumeTimer = null;
  /**
   * Guards show and hide, so calling either twice in a row does nothing the second time and never
   * registers or unregisters twice.
   */
  private boolean shown = false;

  /**
   * Set by the pause and continue taps and cleared by updateTrackControls once it has started the
   * slide animations.
   */
  private boolean pendingAnimation = false;
  private SportTrackRecordingView.ShowHideListener showHideListener;
  /**
   * Raw positions from onInterceptTouchEvent, in this view's pixels. They are compared on finger
   * up to tell a tap from a swipe.
   */
  float touchDownX = 0.0F;
  float touchDownY = 0.0F;
  float touchUpX = 0.0F;
  float touchUpY = 0.0F;

  /**
   * Field initializers such as trackListener, animationListener and handler run after super() and
   * before this body, so they are set before setUpView uses the view.
   */
  public SportTrackRecordingView(Context context)
  {
    super(context);
    this.context = context;
    setUpView();
  }

  public SportTrackRecordingView(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
    this.context = context;
    setUpView();
  }

  /**
   * Must run after the layout is inflated, because findViewById searches the inflated children.
   * The order of the panelViews.add calls sets the panel positions.
   */
  private void initViews()
  {
    this.titleText = ((TextView)findViewById(R.id.tvName));

    this.trackPicView = ((ImageView)findViewById(R.id.ivTackPic));
    this.analysisView = ((ImageView)findViewById(R.id.ivAnalysis));

    this.lightSwitch = ((ImageView)findViewById(R.id.ivLightSwitch));
    this.ttsSwitch = ((ImageView)findViewById(R.id.ivTtsSwitch));
    this.satelliteLayout = ((LinearLayout)findViewById(R.id.lySatellite));

    this.satelliteIcon = ((ImageView)findViewById(R.id.ivSatellite));
    this.satelliteText = ((TextView)findViewById(R.id.tvSatellite));

    this.pauseButton = ((ImageView)findViewById(R.id.ivPause));
    this.continueButton = ((ImageView)findViewById(R.id.ivContinue));
    this.stopButton = ((ImageView)findViewById(R.id.ivStop));
    this.closeButton = findViewById(R.id.ivClose);

    this.dataLayout = findViewById(R.id.lySportData);
    this.stepsText = ((TextView)findViewById(R.id.tvSteps));

    this.continueLayout = findViewById(R.id.lyContinue);
    this.stopLayout = findViewById(R.id.lyStop);
    this.autoPausedText = ((TextView)findViewById(R.id.tvAutoPaused));

    this.data1Layout = ((RelativeLayout)findViewById(R.id.rlData1));
    this.valueText1 = ((TextView)findViewById(R.id.tvValue1));
    this.valueText2 = ((TextView)findViewById(R.id.tvValue2));
    this.valueText3 = ((TextView)findViewById(R.id.tvValue3));
    this.valueText4 = ((TextView)findViewById(R.id.tvValue4));
    this.valueText5 = ((TextView)findViewById(R.id.tvValue5));

    this.unitText1 = ((TextView)findViewById(R.id.tvUnit1));
    this.unitText2 = ((TextView)findViewById(R.id.tvUnit2));
    this.unitText3 = ((TextView)findViewById(R.id.tvUnit3));
    this.unitText4 = ((TextView)findViewById(R.id.tvUnit4));
    this.unitText5 = ((TextView)findViewById(R.id.tvUnit5));

    this.nameText1 = ((TextView)findViewById(R.id.tvName1));
    this.nameText2 = ((TextView)findViewById(R.id.tvName2));
    this.nameText3 = ((TextView)findViewById(R.id.tvName3));
    this.nameText4 = ((TextView)findViewById(R.id.tvName4));
    this.nameText5 = ((TextView)findViewById(R.id.tvName5));

    TextView[] panel1 = { this.valueText1, this.unitText1, this.nameText1 };
    this.panelViews.add(panel1);
    TextView[] panel2 = { this.valueText2, this.unitText2, this.nameText2 };
    this.panelViews.add(panel2);
    TextView[] panel3 = { this.valueText3, this.unitText3, this.nameText3 };
    this.panelViews.add(panel3);
    TextView[] panel4 = { this.valueText4, this.unitText4, this.nameText4 };
    this.panelViews.add(panel4);
    TextView[] panel5 = { this.valueText5, this.unitText5, this.nameText5 };
    this.panelViews.add(panel5);

    this.pauseButton.setOnClickListener(this);
    this.continueButton.setOnClickListener(this);
    this.stopButton.setOnClickListener(this);
    this.closeButton.setOnClickListener(this);
    this.lightSwitch.setOnClickListener(this);
    this.ttsSwitch.setOnClickListener(this);
    this.data1Layout.setOnClickListener(this);
    this.valueText1.setOnClickListener(this);
    this.valueText2.setOnClickListener(this);
    this.valueText3.setOnClickListener(this);
    this.valueText4.setOnClickListener(this);
    this.valueText5.setOnClickListener(this);
  }

  /**
   * Only finger up can be intercepted. Finger down always passes through, so children still see
   * the start of a gesture. Returning true on up makes Android send the child ACTION_CANCEL
   * instead of the up, so a drag ends without firing a click.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    boolean intercept = false;
    switch (event.getAction()) {
    // Action 0 is MotionEvent.ACTION_DOWN.
    case 0:
      this.touchDownX = event.getX();
      this.touchDownY = event.getY();
      break;
    // Action 1 is MotionEvent.ACTION_UP.
    case 1:
      this.touchUpX = event.getX();
      this.touchUpY = event.getY();

      // a move of more than 10px is not a tap, so the children don't get it
      if ((this.touchDownX - this.touchUpX > 10.0F) || (this.touchUpX - this.touchDownX > 10.0F) || (this.touchDownY - this.touchUpY > 10.0F) || (this.touchUpY - this.touchDownY > 10.0F))
      {
        intercept = true;
      }
      // swiping up closes the view
      if (this.touchDownY - this.touchUpY > 50.0F)
      {
        // Example: down at y 400 and up at y 330 gives 70, which is more than 50, so the panel
        // hides with its upward animation. The move is also more than 10, so the children get no
        // click.
        hide(true);
      }
      break;
    default:
      break;
    }
    return intercept;
  }

  /**
   * Sets the auto-pause label from the preference (default on), the recording state and
   * AutoPauseManager. An auto-paused track shows "auto pausing". A running track with auto-pause
   * enabled shows "continue record" and schedules a 2 s ResumeTipTimerTask. Visibility 0 is
   * VISIBLE and 4 is INVISIBLE.
   */
  private void updateAutoPauseState()
  {
    if ((SpUtils.getBoolean("KEY_TRACK_AUTO_PAUSE_ON", true)) && (TrackRecordManager.getInstance().isRecording()) && (!AutoPauseManager.getInstance().isSuspended()))
    {
      if ((TrackRecordManager.getInstance().getTrackStatus() == TrackStatus.PAUSE) && (AutoPauseManager.getInstance().isAutoPauseEnabled()))
      {
        // Cancels a pending timer so a resume tip scheduled earlier cannot run while the track is
        // paused again.
        if (this.autoResumeTimer != null)
        {
          this.autoResumeTimer.cancel();
          this.autoResumeTimer = null;
        }
        this.autoPausedText.setVisibility(0);
        this.autoPausedText.setText(R.string.auto_pausing);
      }
      else if (AutoPauseManager.getInstance().isAutoPauseEnabled())
      {
        this.autoPausedText.setVisibility(0);
        this.autoPausedText.setText(R.string.continue_record);
        // Schedules only when no timer is pending, so repeated events while running do not stack
        // tasks.
        if (this.autoResumeTimer == null)
        {
          this.autoResumeTimer = new Timer();
          this.autoResumeTimer.schedule(new ResumeTipTimerTask(this), 2000L);
        }
      }
    }
    else if ((TrackRecordManager.getInstance().getTrackStatus() == TrackStatus.PAUSE) && (TrackRecordManager.getInstance().isRecording()) && (AutoPauseManager.getInstance().isAutoPauseEnabled()))
    {
      this.autoPausedText.setVisibility(4);
      TrackRecordManager.getInstance().resumeTrack(null);
    }
    else
    {
      this.autoPausedText.setVisibility(4);
    }
  }

  /**
   * Steps run in order: inflate, then find the children, then attach listeners, then set the label
   * state. The view starts invisible. hide(false) does nothing here because shown is still false.
   */
  private void setUpView()
  {
    LayoutInflater.from(getContext()).inflate(R.layout.view_sport_track_recording, this, true);
    initViews();
    this.analysisView.setOnClickListener(new AnalysisClickListener(this));
    this.trackPicView.setOnClickListener(new TrackPicClickListener(this));
    this.trackPicView.setOnLongClickListener(new TrackPicLongClickListener(this));
    updateAutoPauseState();
    setVisibility(4);
    hide(false);
  }

  @Override
  public void onClick(View view)
  {
      switch (view.getId())
      {
          case R.id.ivPause:
              // Read by the updateTrackControls call that follows the resulting pause event.
              pendingAnimation = true;
              // The preference defaults to on. The AutoPauseManager state is reset for the current
              // track id only when auto-pause is active and not suspended. The pause itself and
              // the analytics event happen in both branches.
              if ((SpUtils.getBoolean("KEY_TRACK_AUTO_PAUSE_ON", true)) && (!AutoPauseManager.getInstance().isSuspended()))
              {
                  TrackRecordManager.getInstance().pauseTrack(null);
                  if (SportManager.getInstance().isSporting())
                      Analytics.onEventNumAdd("EventPauseSport");
                  else
                      Analytics.onEventNumAdd("ButtonTrackPause");
                  AutoPauseManager.getInstance().reset(TrackRecordManager.getInstance().getTrackId());
              } else
              {
                  TrackRecordManager.getInstance().pauseTrack(null);
                  if (SportManager.getInstance().isSporting())
                      Analytics.onEventNumAdd("EventPauseSport");
                  else
                      Analytics.onEventNumAdd("ButtonTrackPause");
              }
              break;
          case R.id.ivContinue:
              pendingAnimation = true;
              // This needs one more condition than the pause case: auto-pause must also be enabled
              // before the manager is reset after resuming.
              if ((SpUtils.getBoolean("KEY_TRACK_AUTO_PAUSE_ON", true)) && (!AutoPauseManager.getInstance().isSuspended()) && (AutoPauseManager.getInstance().isAutoPauseEnabled()) )
              {
                  TrackRecordManager.getInstance().resumeTrack(null);
                  AutoPauseManager.getInstance().reset(TrackRecordManager.getInstance().getTrackId());
              } else
              {
                  TrackRecordManager.getInstance().resumeTrack(null);
              }
              break;
          case R.id.ivStop:
              // The cast throws ClassCastException if the view was created with a context that is
              // not an Activity.
              TrackRecordManager.getInstance().stopTrack((Activity) this.getContext());
              break;
          case R.id.ivLightSwitch:
              FlashlightManager.getInstance().toggle();
              break;
          case R.id.ivTtsSwitch:
              // Flips the stored voice setting. The switch icon is redrawn by the
              // EventMainTtsChanged handler, not here.
              SpUtils.setTtsMain(!SpUtils.isTtsMain());
              break;
          case R.id.tvValue1:
              // The index passed to the dialog is the panel position, 0 for the first value text
              // up to 4 for the fifth.
              new DataPanelSelectDialog(this.context, 0).show();
              break;
          case R.id.tvValue2:
              new DataPanelSelectDialog(this.context, 1).show();
              break;
          case R.id.tvValue3:
              new DataPanelSelectDialog(this.context, 2).show();
              break;
          case R.id.tvValue4:
              new DataPanelSelectDialog(this.context, 3).show();
              break;
          case R.id.tvValue5:
              new DataPanelSelectDialog(this.context, 4).show();
              break;
          case R.id.ivClose:
              // This falls through to default, which has no further effect.
              hide(true);
          default:
              break;
      }
  }

  /**
   * Does nothing if the panel is already shown. Otherwise it makes the panel visible, sets the
   * title, subscribes to events and GPS, and redraws every control from the managers' current
   * state, because events missed while hidden were never received.
   */
  public void show(boolean animate)
  {
    if (!this.shown)
    {
      this.shown = true;
      if (animate)
      {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.from_above_down);
        startAnimation(animation);
      }
      setVisibility(0);
      if (SportManager.getInstance().isSporting())
      {
        SportType sportType = SportManager.getInstance().getSportType();
        if (sportType != null)
          this.titleText.setText(sportType.getTypeName() + AppContext.context.getString(R.string.zhong));
        else
          this.titleText.setText(AppContext.context.getString(R.string.record_text));
      }
      else
      {
        this.titleText.setText(AppContext.context.getString(R.string.record_text));
      }
      // The check matters because EventBus throws if the same subscriber registers twice.
      if (!EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().register(this);

      LocationManager.getInstance().addGpsListener(this.trackListener);
      // Loads panelTypes before any EventSportShowDataUp handler can index into it.
      refreshDataPanels();
      updateLightSwitch();
      updateTtsSwitch();
      updateSatelliteCount();
      updateGpsState();
      updateTrackControls();
      updateAutoPauseState();
      if (this.showHideListener != null)
        this.showHideListener.onShow();
      if (!SpUtils.getBoolean("KEY_FIRST_OPEN_SPORT_DATA_CONVERT_VIEW", false))
      {
        SpUtils.setBoolean("KEY_FIRST_OPEN_SPORT_DATA_CONVERT_VIEW", true);
        // The tip shows only on the first open ever, because the flag is saved before posting.
        // Posting defers it to a later UI-thread turn, after the view has become visible.
        this.valueText1.post(new SportDataConvertTipRunnable(this));
      }
      Analytics.onEventNumAdd("TrackRecordingViewOpen");
    }
  }

  @Override
  public void onAttachedToWindow()
  {
    super.onAttachedToWindow();
  }

  /**
   * Does nothing if the panel is already hidden. Otherwise it mirrors show(): it clears the flag,
   * unsubscribes from EventBus, tells the listener, and removes the GPS listener, in that order.
   */
  public void hide(boolean animate)
  {
    if (this.shown)
    {
      this.shown = false;
      if (animate)
      {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.from_the_bottom_up);
        startAnimation(animation);
      }
      // INVISIBLE rather than GONE, so the panel keeps its layout space.
      setVisibility(4);
      if (EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().unregister(this);
      if (this.showHideListener != null)
        this.showHideListener.onHide();
      LocationManager.getInstance().removeGpsListener(this.trackListener);
    }
  }

  public boolean isShowing()
  {
    return this.shown;
  }

  private void updateLightSwitch()
  {
    this.lightSwitch.setSelected(FlashlightManager.getInstance().isOn());
  }

  private void updateTtsSwitch()
  {
    this.ttsSwitch.setSelected(SpUtils.isTtsMain());
  }

  private void updateSatelliteCount()
  {
    int count = LocationManager.getInstance().getSatellitesNum();
    // Appending "" turns the count into text. Passing an int to setText would be read as a string
    // resource id.
    this.satelliteText.setText(count + "");
  }

  /**
   * The selected state marks that GPS is unavailable. Both the icon and the text are selected so
   * their drawable and color selectors switch together.
   */
  private void updateGpsState()
  {
    if (LocationManager.getInstance().isGpsAvailable())
    {
      this.satelliteIcon.setSelected(false);
      this.satelliteText.setSelected(false);
      return;
    }
    this.satelliteIcon.setSelected(true);
    this.satelliteText.setSelected(true);
  }

  /**
   * A negative position reloads all panels from the preferences. Otherwise only that slot is
   * redrawn from panelTypes. Example: position 2 writes the value, unit and name of panelTypes[2]
   * into the third array of views and records both under that type's name.
   */
  public void updateDataPanel(int position)
  {
    if (position < 0)
    {
      panelTypes = SportRecordPrefs.getDataPanelTypes();
      refreshDataPanels();
      return;
    }
    DataPanelType panelType = panelTypes.get(position);
    this.panelViewsByKey.put(panelType.name(), this.panelViews.get(position));
    this.panelTypesByKey.put(panelType.name(), panelType);

    this.panelViews.get(position)[0].setText(panelType.getShowValue());
    this.panelViews.get(position)[1].setText(panelType.getUnit());
    this.panelViews.get(position)[2].setText(panelType.getName());
  }

  /**
   * Reloads panelTypes on each call and needs at least five entries, one per array in panelViews,
   * or get(i) throws. It runs on every timer tick and every new track point.
   */
  final void refreshDataPanels()
  {
    panelTypes = SportRecordPrefs.getDataPanelTypes();
    for (int i = 0; i < this.panelViews.size(); i++)
    {
      DataPanelType panelType = panelTypes.get(i);
      this.panelViews.get(i)[0].setText(panelType.getShowValue());
      this.panelViews.get(i)[1].setText(panelType.getUnit());
      this.panelViews.get(i)[2].setText(panelType.getName());
    }
  }

  /**
   * Replaces any pending task. 500 ms is the duration of the slide animations in
   * updateTrackControls.
   */
  private void startAutoResumeTimer()
  {
    cancelAutoResumeTimer();
    this.autoResumeTimer = new Timer();
    this.autoResumeTimer.schedule(new ControlsTimerTask(this), 500L);
  }

  private void cancelAutoResumeTimer()
  {
    if (this.autoResumeTimer != null)
    {
      this.autoResumeTimer.cancel();
      this.autoResumeTimer = null;
    }
  }

  /**
   * Chooses one of three layouts. A manual pause (paused while auto-pause is not enabled) shows
   * continue and stop. A pending tap that is not a manual pause slides them out and starts the
   * controls timer. Otherwise the running layout is shown directly.
   */
  private void updateTrackControls()
  {
    TrackStatus trackStatus = TrackRecordManager.getInstance().getTrackStatus();
    updateStepCount();
    if ((trackStatus == TrackStatus.PAUSE) && (!AutoPauseManager.getInstance().isAutoPauseEnabled()))
    {
      this.pauseButton.setVisibility(8);
      this.continueLayout.setVisibility(0);
      this.stopLayout.setVisibility(0);
      this.dataLayout.setBackgroundResource(R.mipmap.bg_sport_data);
      if (this.pendingAnimation)
      {
        AnimationSet continueSet = new AnimationSet(true);
        // Type 1 is Animation.RELATIVE_TO_SELF. On a 200 px wide layout, 0.8 starts the slide 160
        // px to the right and ends it at its place. fillAfter keeps the end position once it
        // finishes.
        TranslateAnimation continueAnimation = new TranslateAnimation(1, 0.8F, 1, 0.0F, 1, 0.0F, 1, 0.0F);

        continueAnimation.setDuration(500L);
        continueAnimation.setFillAfter(true);
        continueAnimation.setFillBefore(false);
        continueAnimation.setAnimationListener(this.animationListener);
        continueSet.addAnimation(continueAnimation);
        this.continueLayout.startAnimation(continueSet);
        AnimationSet stopSet = new AnimationSet(true);
        TranslateAnimation stopAnimation = new TranslateAnimation(1, -0.8F, 1, 0.0F, 1, 0.0F, 1, 0.0F);

        stopAnimation.setDuration(500L);
        stopAnimation.setFillAfter(true);
        stopAnimation.setFillBefore(false);
        stopAnimation.setAnimationListener(this.animationListener);
        stopSet.addAnimation(stopAnimation);
        this.stopLayout.startAnimation(stopSet);
        this.pendingAnimation = false;
      }
      this.stepsText.setTextColor(getResources().getColor(R.color.sport_data_paused));
      // Index 0 is skipped, so the first panel keeps its colors. Only the unit and name views of
      // panels 2 to 5 are recolored, not their values.
      for (int i4 = 0; i4 < this.panelViews.size(); i4++)
      {
        if (i4 <= 0)
          continue;
        this.panelViews.get(i4)[1].setTextColor(getResources().getColor(R.color.sport_data_paused));

        this.panelViews.get(i4)[2].setTextColor(getResources().getColor(R.color.sport_data_paused));
      }
    }
    else if (this.pendingAnimation)
    {
      startAutoResumeTimer();
      AnimationSet continueSet = new AnimationSet(true);
      TranslateAnimation continueAnimation = new TranslateAnimation(1, 0.0F, 1, 0.8F, 1, 0.0F, 1, 0.0F);

      continueAnimation.setDuration(500L);
      continueAnimation.setFillAfter(true);
      continueAnimation.setFillBefore(false);
      continueAnimation.setAnimationListener(this.animationListener);
      continueSet.addAnimation(continueAnimation);
      this.continueLayout.startAnimation(continueSet);
      AnimationSet stopSet = new AnimationSet(true);
      TranslateAnimation stopAnimation = new TranslateAnimation(1, 0.0F, 1, -0.8F, 1, 0.0F, 1, 0.0F);

      stopAnimation.setDuration(500L);
      stopAnimation.setFillAfter(true);
      stopAnimation.setFillBefore(false);
      stopAnimation.setAnimationListener(this.animationListener);
      stopSet.addAnimation(stopAnimation);
      this.stopLayout.startAnimation(stopSet);
      this.pendingAnimation = false;
    }
    else
    {
      // The running layout is set without animation. This covers show() and events that arrive
      // when no tap is pending.
      this.pauseButton.setVisibility(0);
      this.continueLayout.setVisibility(8);
      this.stopLayout.setVisibility(8);
      this.dataLayout.setBackgroundResource(R.mipmap.bg_sport_in_data);
      this.stepsText.setTextColor(getResources().getColor(R.color.sport_data_start));
      for (int i1 = 0; i1 < this.panelViews.size(); i1++)
      {
        if (i1 <= 0)
          continue;
        this.panelViews.get(i1)[1].setTextColor(getResources().getColor(R.color.sport_data_start));

        this.panelViews.get(i1)[2].setTextColor(getResources().getColor(R.color.sport_data_start));
      }
    }
  }

  public void updateStepCount()
  {
    // Steps since the track started: the stored total minus the count saved at track start. For
    // example, 5200 - 4800 = 400, shown as 400 followed by the step suffix. The int cast in the
    // label truncates counts beyond int range. A counter reset below the start count shows 0.
    this.stepCount = (long) Math.max(0, StepDB.getInstance().querySteps(0, 0, 0).steps - TrackPointDB.getInstace().startSteps);
    // The label shows only when a sport type is set and it records steps. INVISIBLE keeps its
    // space, and stepCount is still updated.
    SportType sportType = SportManager.getInstance().getSportType();
    if (sportType != null)
    {
      if (sportType.isRecordStep())
      {
        this.stepsText.setVisibility(0);
        this.stepsText.setText((int)this.stepCount + "步");
      }
      else
      {
        this.stepsText.setVisibility(4);
      }
    }
    else
    {
      this.stepsText.setVisibility(4);
    }
  }

  /**
   * Every handler here runs on the main thread, and only between show() and hide(), because only
   * those methods register and unregister the view.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventNewStep event)
  {
    updateStepCount();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventScreenBrightChanged event)
  {
    updateLightSwitch();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventMainTtsChanged event)
  {
    updateTtsSwitch();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventSatellitesNumChanged event)
  {
    updateSatelliteCount();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventGpsStatusChanged event)
  {
    updateGpsState();
  }

  /**
   * A negative position from the event reloads all panels, as in updateDataPanel.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventSportShowDataUp event)
  {
    updateDataPanel(event.position);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventTimeTicker event)
  {
    // Only ticks with this key refresh the panels, and others are ignored. A null key would throw
    // here.
    if (event.key.equals("key_track_record"))
      refreshDataPanels();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventTrackPause event)
  {
    updateTrackControls();
    updateAutoPauseState();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventTrackResume event)
  {
    updateTrackControls();
    updateAutoPauseState();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventAutoPauseSwitchChanged event)
  {
    updateAutoPauseState();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventTrackStop event)
  {
    // Hides the panel without animation, which also unregisters it. This call still finishes and
    // clears the auto-pause label once recording has ended.
    hide(false);
    updateAutoPauseState();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventNewTrackPoint event)
  {
    refreshDataPanels();
  }

  /**
   * One listener per view, added in show() and removed in hide() by this same reference.
   */
  private LocationManager.GpsListener trackListener = new RecordingGpsListener(this);

  private Animation.AnimationListener animationListener = new ControlsAnimationListener(this);

  Handler handler = new RecordingViewHandler(this);

  /**
   * Holds one listener, and a new call replaces the old one. Passing null turns the callbacks off.
   */
  public void setShowAndHideListener(SportTrackRecordingView.ShowHideListener listener)
  {
    this.showHideListener = listener;
  }

  /**
   * onShow is called after the panel has been refreshed, and onHide after unregistering from
   * EventBus but before the GPS listener is removed.
   */
  public static abstract interface ShowHideListener
  {
    public abstract void onShow();

    public abstract void onHide();
  }
}
