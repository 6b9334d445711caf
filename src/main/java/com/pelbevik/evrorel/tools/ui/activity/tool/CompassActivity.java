/*
 * Shows a compass screen. Sensor headings from CompassSensorManager rotate a CompassView and
 * rebuild the direction-letter and degree-digit images, while LocationManager2 updates fill the
 * longitude, latitude and accuracy texts. Both listeners are registered in onResume and removed in
 * onPause, so updates arrive only while the screen is in the foreground. The overlay radio choice
 * and the true/magnetic north toggle are read from SpUtils when the views are built. The toggle
 * writes back at once, while the overlay choice is saved and posted to the map only when finish
 * runs.
 */
package com.pelbevik.evrorel.tools.ui.activity.tool;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelbevik.evrorel.domain.events.EventCompassOverlayToMapView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.LocationManager2;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.widget.CompassView;
import com.pelbevik.evrorel.tools.utils.CompassSensorManager;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.util.Locale;

public class CompassActivity extends TemplateActivity {

    private LinearLayout directionLayout;
    private LinearLayout angleLayout;

    private ToggleButton azimuthTypeToggle;
    private TextView azimuthTypeText;
    private RadioGroup radioGroup;
    private RadioButton bigRadio;
    private RadioButton littleRadio;
    private RadioButton nothingRadio;
    /**
     * Overlay choice: 0 for the big radio button, 2 for the nothing button and 1 otherwise; any
     * other stored value selects the little button on load.
     */
    public int overlayState;
    private CompassView compassView;
    private TextView longitudeText;
    private TextView latitudeText;
    private TextView errorText;
    /**
     * True when the default locale language is "zh"; it picks the localized compass and letter
     * drawables and the letter order in updateDirectionViews.
     */
    private boolean isChinese;
    private TextView addDesktopView;
    /**
     * Compass title string, used both as the shortcut label and as the key hasShortcut searches
     * for.
     */
    private String compassTitle;

    /**
     * Both fresh-location callbacks refresh the coordinate texts; recorded locations leave the
     * screen unchanged.
     */
    private LocationManager2.LocationListener2 locationListener = new LocationManager2.LocationListener2() {
        @Override
        public void onLatestBetterLocationChanged(Location location) {
            showLocation(location);
        }

        @Override
        public void onAccurateLocationChanged(Location location) {
            showLocation(location);
        }

        @Override
        public void onRecordLocationChanged(Location location) {

        }
    };

    private CompassSensorManager.CompassListener compassListener = new CompassSensorManager.CompassListener() {
        @Override
        public void changed(float degree) {
            // The dial is rotated by the negated heading, so the drawn north keeps pointing north
            // as the device turns.
            compassView.setAngle(-degree);
            // updateDirectionViews takes the heading from the manager's getLastDegree rather than
            // from this argument.
            updateDirectionViews();
        }
    };

    /**
     * Overridden so every close that goes through finish, including the title-bar back button,
     * stores the overlay choice under KEY_COMPASS_OVERLAY_STATE and posts it in
     * EventCompassOverlayToMapView.
     */
    @Override
    public void finish() {
        super.finish();
        SpUtils.setInt("KEY_COMPASS_OVERLAY_STATE", overlayState);
        EventUtil.post(new EventCompassOverlayToMapView(overlayState));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);

        // Runs after setContentView because initViews looks up its views by id in that layout.
        initViews();

        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(R.string.compass);
        titleBar.setTitleTextColorResId(R.color.white);
        titleBar.setBackgroundColor(0xff353535);

        compassTitle = getString(R.string.compass);
        // addRightText returns the text view, which is kept so updateShortcutVisibility can show
        // or hide it.
        addDesktopView = titleBar.addRightText(getString(R.string.add_to_desktop), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DesktopShortcut.createShortcut(CompassActivity.this, compassTitle, R.drawable.ic_compass_desktop);
                // Rechecks right away so the action hides as soon as hasShortcut finds the new
                // shortcut; onResume checks again later.
                updateShortcutVisibility();
            }
        });
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // Shows the last accurate location immediately instead of waiting for the first listener
        // callback; a null value shows the placeholder text.
        showLocation(LocationManager2.getInstance().getAccurateLocation());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the same listener instances passed in onResume, pairing each start with a
        // stop.
        CompassSensorManager.getInstace().stopListen(compassListener);
        LocationManager2.getInstance().removeLocationListener(locationListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CompassSensorManager.getInstace().startListen(compassListener);
        LocationManager2.getInstance().addLocationListener(locationListener);
        // Rechecked on each resume because a shortcut can be added or removed while the screen is
        // away.
        updateShortcutVisibility();
    }

    /**
     * Wraps one digit image in an ImageView for the degree readout; a value outside 0..9 matches
     * no case and yields a view with no image.
     */
    private ImageView createDigitView(int digit) {
        ImageView imageView = new ImageView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (digit) {
            case 0:
                imageView.setImageResource(R.drawable.number_0);
                break;
            case 1:
                imageView.setImageResource(R.drawable.number_1);
                break;
            case 2:
                imageView.setImageResource(R.drawable.number_2);
                break;
            case 3:
                imageView.setImageResource(R.drawable.number_3);
                break;
            case 4:
                imageView.setImageResource(R.drawable.number_4);
                break;
            case 5:
                imageView.setImageResource(R.drawable.number_5);
                break;
            case 6:
                imageView.setImageResource(R.drawable.number_6);
                break;
            case 7:
                imageView.setImageResource(R.drawable.number_7);
                break;
            case 8:
                imageView.setImageResource(R.drawable.number_8);
                break;
            case 9:
                imageView.setImageResource(R.drawable.number_9);
                break;
        }
        imageView.setLayoutParams(params);
        return imageView;
    }

    private void initViews() {
        isChinese = TextUtils.equals(Locale.getDefault().getLanguage(), "zh");
        compassView = (CompassView) findViewById(R.id.compass_pointer);
        longitudeText = getViewById(R.id.tvLon);
        latitudeText = getViewById(R.id.tvLat);
        errorText = getViewById(R.id.tvError);
        radioGroup = getViewById(R.id.rgContainer);
        bigRadio = getViewById(R.id.rbBig);
        littleRadio = getViewById(R.id.rbLittle);
        nothingRadio = getViewById(R.id.rbNothing);
        // Registered before the saved state is applied below, so the programmatic setChecked calls
        // also run it and store the same mapped value.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == bigRadio.getId()) {
                    overlayState = 0;
                } else if (checkedId == nothingRadio.getId()) {
                    overlayState = 2;
                } else {
                    overlayState = 1;
                }
            }
        });
        directionLayout = (LinearLayout) findViewById(R.id.layout_direction);
        angleLayout = (LinearLayout) findViewById(R.id.layout_angle);

        // compassIndex is the fallback when no overlay state has been saved yet.
        overlayState = SpUtils.getInt("KEY_COMPASS_OVERLAY_STATE", SpUtils.compassIndex);
        if (overlayState == 0) {
            bigRadio.setChecked(true);
        } else if (overlayState == 2) {
            nothingRadio.setChecked(true);
        } else {
            littleRadio.setChecked(true);
        }
        compassView.setImageResource(isChinese ? R.drawable.compass_cn : R.drawable.compass);

        azimuthTypeText = getViewById(R.id.tv_azimuth_type);
        azimuthTypeToggle = getViewById(R.id.tg_azimuth_type);
        if (SpUtils.isTrueNorthValue()) {
            azimuthTypeText.setText(R.string.show_true_north);
            azimuthTypeToggle.setChecked(true);
        } else {
            azimuthTypeText.setText(R.string.show_mag_north);
            azimuthTypeToggle.setChecked(false);
        }
        // Attached after the initial setChecked, so loading the saved value does not write it
        // back, while each user change is stored immediately.
        azimuthTypeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtils.setTrueNorthValue(isChecked);
                if (isChecked) {
                    azimuthTypeText.setText(R.string.show_true_north);
                } else {
                    azimuthTypeText.setText(R.string.show_mag_north);
                }
            }
        });
    }

    /**
     * Shows the add action only while hasShortcut finds no shortcut with the compass title.
     */
    private void updateShortcutVisibility() {
        if (!DesktopShortcut.hasShortcut(this, compassTitle)) {
            addDesktopView.setVisibility(View.VISIBLE);
        } else {
            addDesktopView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds both layouts from scratch on each sensor change: it clears them, picks letter
     * images from the heading sectors, then appends the degree digits followed by a degree sign.
     */
    private void updateDirectionViews() {
        ImageView ivNorth = null;
        ImageView ivSouth = null;
        ImageView ivWest = null;
        ImageView ivEast = null;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        directionLayout.removeAllViews();
        angleLayout.removeAllViews();
        float degree = CompassSensorManager.getInstace().getLastDegree();
        // 东部
        if (degree > 22.5f && degree < 157.5f) {
            ivEast = new ImageView(this);
            ivEast.setImageResource(isChinese ? R.drawable.e_cn : R.drawable.e);
            ivEast.setLayoutParams(params);
        }
        // 西部
        else if (degree > 202.5f && degree < 337.5f) {
            ivWest = new ImageView(this);
            ivWest.setImageResource(isChinese ? R.drawable.w_cn : R.drawable.w);
            ivWest.setLayoutParams(params);
        }
        // 南部
        if (degree > 112.5f && degree < 247.5f) {
            ivSouth = new ImageView(this);
            ivSouth.setImageResource(isChinese ? R.drawable.s_cn : R.drawable.s);
            ivSouth.setLayoutParams(params);
        }
        // 北部
        else if (degree < 67.5f || degree > 292.5f) {
            ivNorth = new ImageView(this);
            ivNorth.setImageResource(isChinese ? R.drawable.n_cn : R.drawable.n);
            ivNorth.setLayoutParams(params);
        }
        // Chinese puts the east/west letter first (45 degrees shows east then north), while other
        // locales put south/north first (north then east).
        if (isChinese) {
            if (ivEast != null) {
                directionLayout.addView(ivEast);
            }
            if (ivWest != null) {
                directionLayout.addView(ivWest);
            }
            if (ivSouth != null) {
                directionLayout.addView(ivSouth);
            }
            if (ivNorth != null) {
                directionLayout.addView(ivNorth);
            }
        } else {
            if (ivSouth != null) {
                directionLayout.addView(ivSouth);
            }
            if (ivNorth != null) {
                directionLayout.addView(ivNorth);
            }
            if (ivEast != null) {
                directionLayout.addView(ivEast);
            }
            if (ivWest != null) {
                directionLayout.addView(ivWest);
            }
        }

        // 百位为0时不显示
        int f = 0;
        // The fraction is dropped, not rounded, so 305.7 is drawn as 305.
        int degree2 = (int) degree;
        if (degree2 >= 100) {
            angleLayout.addView(createDigitView(degree2 / 100));
            degree2 = degree2 % 100;
            f = 1;
        }
        // f forces the tens digit after a hundreds digit, so 305 shows 3, 0, 5 instead of 3, 5; 45
        // reaches this branch on its own, and 7 shows only the ones digit.
        if (degree2 >= 10 || f == 1) {
            angleLayout.addView(createDigitView(degree2 / 10));
            degree2 = degree2 % 10;
        }
        angleLayout.addView(createDigitView(degree2));
        ImageView mdegreeImage = new ImageView(this);
        mdegreeImage.setImageResource(R.drawable.degree);
        mdegreeImage.setLayoutParams(params);
        angleLayout.addView(mdegreeImage);
    }

    /**
     * Null means no fix yet and fills all three texts with the same placeholder; otherwise
     * accuracy is shown in metres with a ± prefix and both coordinates in degrees, minutes and
     * seconds.
     */
    private void showLocation(Location location) {
        if (location == null) {
            longitudeText.setText("获取中");
            latitudeText.setText("获取中");
            errorText.setText("获取中");
        } else {
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            errorText.setText("±" + location.getAccuracy() + "m");
            longitudeText.setText(formatCoordinate(lon));
            latitudeText.setText(formatCoordinate(lat));
        }
    }

    /**
     * Splits the absolute value into whole degrees and a remainder in whole seconds, truncating at
     * each step, then puts the sign back in front. For example, 116.5 leaves 1800 seconds and
     * gives 116°30'0", and -33.25 leaves 900 seconds and gives -33°15'0".
     */
    private String formatCoordinate(double coordinate) {
        String sign = coordinate < 0 ? "-" : "";
        double absolute = Math.abs(coordinate);
        int degree = (int) absolute;
        int leftSeconds = (int) ((absolute - degree) * 3600);
        int minute = leftSeconds / 60;
        int second = leftSeconds % 60;
        return sign + String.valueOf(degree) + "°" + String.valueOf(minute) + "'" + String.valueOf(second) + "\"";
    }

}
