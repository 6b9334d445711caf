/*
 * A compound Android view for entering one latitude and one longitude in three linked notations:
 * decimal degrees, degrees plus decimal minutes, and degrees-minutes-seconds. Each EditText has
 * its own TextWatcher. Out-of-range input is rejected by trimming the last character and showing a
 * toast; otherwise the watcher recomputes the shared magnitude field (longitude or latitude) and
 * rewrites the other two notations. While rewriting, the target fields' watchers are detached and
 * reattached, so the programmatic setText calls do not start another round of updates. Magnitudes
 * are stored without sign; the hemisphere lives in lonEast and latNorth, set by icon clicks or by
 * setfLat/setfLon, and getLat/getLon apply it as a sign.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util.ViewDrawUtils;
import app.toast.ToastManager;

import com.pelbevik.evrorel.tools.R;

/**
 * 经纬度输入框
 */
public class LatLonTransformView extends LinearLayout implements View.OnClickListener {

    // 经度
    private EditText lonDegreeField;
    // 经度
    private EditText lonMinuteField, lonMinuteFractionField;
    // 经度
    private EditText lonDegreeDmsField, lonMinuteDmsField, lonSecondDmsField;
    // 纬度
    private EditText latDegreeField;
    // 纬度
    private EditText latMinuteField, latMinuteFractionField;
    // 纬度
    private EditText latDegreeDmsField, latMinuteDmsField, latSecondDmsField;

    /**经度*/
    private double longitude;
    /**纬度*/
    private double latitude;

    // 默认为东经
    private boolean lonEast = true;
    // 东西经切换
    private ImageView lonWestIcon,lonEastIcon;

    // 默认是北纬
    private boolean latNorth = true;
    // 南北纬切换
    private ImageView latNorthIcon,latSouthIcon;

    /**
     * Watches the decimal-degree longitude field, where values up to and including 180 are
     * accepted. A larger value loses the text's last character and shows a toast. Deleting from
     * the Editable inside afterTextChanged fires this watcher again, so the check repeats on the
     * shortened text. For example, typing 1, 8, 5 gives 185, which is trimmed back to 18 and then
     * passed on to updateLonDms.
     */
    private TextWatcher lonDegreeWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            if(ViewDrawUtils.getDoubleFromEditable(s) > 180) {
                s.delete(s.length()-1, s.length());
                ToastManager.showText(getResources().getString(R.string.max_longitude1), false);
            } else {
                updateLonDms();
            }
        }
    };

    /**
     * Watches the whole-degree part of the degrees-and-decimal-minutes longitude form. Here 180 or
     * more is trimmed, while the decimal field still accepts exactly 180. An accepted value is
     * recombined with the minutes field by updateLonFromDm.
     */
    private TextWatcher lonMinuteWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            if(ViewDrawUtils.getDoubleFromEditable(s) >= 180) {
                s.delete(s.length()-1, s.length());
                ToastManager.showText(getResources().getString(R.string.max_longitude), false);
            } else {
                updateLonFromDm();
            }
        }
    };

    /**
     * Watches the decimal-minutes part of the DM longitude form, where minutes must stay below 60.
     * For example, 59.99 passes but 60 is trimmed to 6. Accepted input recomputes longitude as
     * degrees + minutes / 60.
     */
    private TextWatcher lonMinuteFractionWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            if(ViewDrawUtils.getDoubleFromEditable(s) >= 60) {
                s.delete(s.length()-1, s.length());
                ToastManager.showText(getResources().getString(R.string.max_fraction), false);
            } else {
                updateLonFromDm();
            }
        }
    };

    /**
     * Watches the degree part of the DMS longitude form, with the same below-180 limit as the DM
     * degree field. Accepted input is recombined with the minute and second fields by
     * updateLonFromDms.
     */
    private TextWatcher lonDegreeDmsWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            if(ViewDrawUtils.getDoubleFromEditable(s) >= 180) {
                s.delete(s.length()-1, s.length());
                ToastManager.showText(getResources().getString(R.string.max_longitude), false);
            } else {
                updateLonFromDms();
            }
        }
    };

    /**
     * Minutes in the DMS longitude form must be under 60; the toast reuses the message of the DM
     * minutes field.
     */
    private TextWatcher lonMinuteDmsWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            if(ViewDrawUtils.getDoubleFromEditable(s) >= 60) {
                s.delete(s.length()-1, s.length());
                ToastManager.showText(getResources().getString(R.string.max_fraction), false);
            } else {
                updateLonFromDms();
            }
        }
    };

    /**
     * Seconds in the DMS longitude form must be under 60; accepted input feeds updateLonFromDms
     * like the other two DMS parts.
     */
    private TextWatcher lonSecondDmsWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            if(ViewDrawUtils.getDoubleFromEditable(s) >= 60) {
                s.delete(s.length()-1, s.length());
                ToastManager.showText(getResources().getString(R.string.max_second), false);
            } else {
                updateLonFromDms();
            }
        }
    };

    /**
     * Latitude counterpart of the decimal-degree watcher: values up to and including 90 are
     * accepted, then expanded into the DM and DMS latitude fields by updateLatDms.
     */
    private TextWatcher latDegreeWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            if(ViewDrawUtils.getDoubleFromEditable(s) > 90) {
                s.delete(s.length()-1, s.length());
                ToastManager.showText(getResources().getString(R.string.max_latitude1), false);
            } else {
                updateLatDms();
            }
        }
    };

    /**
     * Whole-degree part of the DM latitude form. Here 90 or more is trimmed, so the DM and DMS
     * forms top out below 90 while the decimal field accepts 90 itself.
     */
    private TextWatcher latMinuteWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            if(ViewDrawUtils.getDoubleFromEditable(s) >= 90) {
                s.delete(s.length() - 1, s.length());
                ToastManager.showText(getResources().getString(R.string.max_latitude), false);
            } else {
                updateLatFromDm();
            }
        }
    };

    /**
     * Decimal minutes of the DM latitude form, kept below 60 like the longitude one; accepted
     * input goes to updateLatFromDm.
     */
    private TextWatcher latMinuteFractionWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            if(ViewDrawUtils.getDoubleFromEditable(s) >= 60) {
                s.delete(s.length()-1, s.length());
                ToastManager.showText(getResources().getString(R.string.max_fraction), false);
            } else {
                updateLatFromDm();
            }
        }
    };

    /**
     * Degree part of the DMS latitude form, kept below 90; accepted input goes to
     * updateLatFromDms.
     */
    private TextWatcher latDegreeDmsWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            if(ViewDrawUtils.getDoubleFromEditable(s) >= 90) {
                s.delete(s.length()-1, s.length());
                ToastManager.showText(getResources().getString(R.string.max_latitude), false);
            } else {
                updateLatFromDms();
            }
        }
    };

    /**
     * DMS latitude minutes, kept below 60.
     */
    private TextWatcher latMinuteDmsWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            if(ViewDrawUtils.getDoubleFromEditable(s) >= 60) {
                s.delete(s.length()-1, s.length());
                ToastManager.showText(getResources().getString(R.string.max_fraction), false);
            } else {
                updateLatFromDms();
            }
        }
    };

    /**
     * DMS latitude seconds, kept below 60; updateLatFromDms sums these with the two fields above
     * as d + m/60 + s/3600.
     */
    private TextWatcher latSecondDmsWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            if(ViewDrawUtils.getDoubleFromEditable(s) >= 60) {
                s.delete(s.length()-1, s.length());
                ToastManager.showText(getResources().getString(R.string.max_second), false);
            } else {
                updateLatFromDms();
            }
        }
    };

    /**
     * The only constructor takes an AttributeSet, matching inflation from an XML layout. The child
     * layout is inflated with attachToRoot set, so its EditTexts and icons become content of this
     * vertical LinearLayout.
     */
    public LatLonTransformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_lat_lon_transform,this,true);
    }

    /**
     * 获取输入后的纬度
     */
    public double getLat() {
        // Applies the hemisphere as a sign to the stored magnitude, so latitude 30.5 with latNorth
        // false returns -30.5.
        if(latNorth) {
            return latitude;
        } else {
            return -latitude;
        }
    }

    /**
     * 获取输入后的经度
     */
    public double getLon() {
        // Same for longitude: 116.3975 with the west icon selected returns -116.3975.
        if(lonEast) {
            return longitude;
        } else {
            return -longitude;
        }
    }

    /**
     * Handles the four hemisphere icons registered in onFinishInflate. Clicks pass true, so a
     * toast confirms the switch, whereas setfLat and setfLon pass false. Any other id has no
     * effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLatN:
                setLatNorth(true, true);
                break;
            case R.id.ivLatS:
                setLatNorth(false, true);
                break;
            case R.id.ivLonE:
                setLonEast(true, true);
                break;
            case R.id.ivLonW:
                setLonEast(false, true);
                break;
        }
    }

    /**
     * Binds the inflated views and attaches one watcher per field. The update methods later remove
     * and re-add these same watcher instances, so each field must keep exactly this watcher
     * object.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Longitude fields in order: decimal degrees, DM whole degrees and decimal minutes, then
        // DMS degrees, minutes and seconds; the latitude block below follows the same order.
        lonDegreeField  = (EditText)findViewById(R.id.etJindu1);
        lonMinuteField = (EditText)findViewById(R.id.etJindu21);
        lonMinuteFractionField = (EditText)findViewById(R.id.etJindu22);
        lonDegreeDmsField = (EditText)findViewById(R.id.etJindu31);
        lonMinuteDmsField = (EditText)findViewById(R.id.etJindu32);
        lonSecondDmsField = (EditText)findViewById(R.id.etJindu33);

        lonDegreeField.addTextChangedListener(lonDegreeWatcher);
        lonMinuteField.addTextChangedListener(lonMinuteWatcher);
        lonMinuteFractionField.addTextChangedListener(lonMinuteFractionWatcher);
        lonDegreeDmsField.addTextChangedListener(lonDegreeDmsWatcher);
        lonMinuteDmsField.addTextChangedListener(lonMinuteDmsWatcher);
        lonSecondDmsField.addTextChangedListener(lonSecondDmsWatcher);

        latDegreeField = (EditText)findViewById(R.id.etWeidu1);
        latMinuteField = (EditText)findViewById(R.id.etWeidu21);
        latMinuteFractionField = (EditText)findViewById(R.id.etWeidu22);
        latDegreeDmsField = (EditText)findViewById(R.id.etWeidu31);
        latMinuteDmsField = (EditText)findViewById(R.id.etWeidu32);
        latSecondDmsField = (EditText)findViewById(R.id.etWeidu33);

        latDegreeField.addTextChangedListener(latDegreeWatcher);
        latMinuteField.addTextChangedListener(latMinuteWatcher);
        latMinuteFractionField.addTextChangedListener(latMinuteFractionWatcher);
        latDegreeDmsField.addTextChangedListener(latDegreeDmsWatcher);
        latMinuteDmsField.addTextChangedListener(latMinuteDmsWatcher);
        latSecondDmsField.addTextChangedListener(latSecondDmsWatcher);

        // The four icons act as two pairs of either-or toggles, and this view handles their clicks
        // itself.
        lonWestIcon = (ImageView) findViewById(R.id.ivLonW);
        lonEastIcon = (ImageView) findViewById(R.id.ivLonE);
        latNorthIcon = (ImageView) findViewById(R.id.ivLatN);
        latSouthIcon = (ImageView) findViewById(R.id.ivLatS);

        lonWestIcon.setOnClickListener(this);
        lonEastIcon.setOnClickListener(this);
        latNorthIcon.setOnClickListener(this);
        latSouthIcon.setOnClickListener(this);
    }

    /**
     * Sets latitude from code. The sign picks the hemisphere without a toast, and only the
     * magnitude is kept, so -33.8688 selects south and stores 33.8688.
     */
    public void setfLat(double lat) {
        if(lat < 0) {
            setLatNorth(false, false);
        } else {
            setLatNorth(true, false);
        }
        latitude = Math.abs(lat);
        // Zero leaves all fields untouched, so the DM and DMS fields keep their earlier text.
        // Otherwise, writing the six-decimal text fires latDegreeWatcher, whose updateLatDms
        // re-reads latitude from that formatted text and fills the other two forms.
        if(latitude > 0) {
            latDegreeField.setText(String.format("%.6f", latitude));
        }
    }

    /**
     * Longitude counterpart of setfLat. For example, -122.4194 selects west and stores 122.4194;
     * writing the degree field then fires lonDegreeWatcher, so updateLonDms fills the DM and DMS
     * fields.
     */
    public void setfLon(double lon) {
        if(lon < 0) {
            setLonEast(false, false);
        } else {
            setLonEast(true, false);
        }
        longitude = Math.abs(lon);
        if(longitude > 0) {
            lonDegreeField.setText(String.format("%.6f", longitude));
        }
    }

    /**
     * Expands decimal-degree longitude into the other two forms. For 116.3975, degree is 116,
     * minute is 0.3975*60 = 23.85 and m is 23. The DM fields then show 116 and 23.8500, and the
     * DMS fields show 116, 23 and (23.85-23)*60 = 51.00. The int casts truncate, and minute is
     * narrowed to float before the seconds are derived from it.
     */
    private void updateLonDms() {
        longitude = ViewDrawUtils.getDoubleFromEditText(lonDegreeField);
        int degree = (int) longitude;
        float minute = (float) ((longitude - degree) * 60);
        int m = (int) minute;

        // DM
        lonMinuteField.removeTextChangedListener(lonMinuteWatcher);
        // Watchers are detached around each setText. Without this, the writes would call
        // updateLonFromDm or updateLonFromDms, which rewrite the degree field and so fire this
        // method again in a loop.
        lonMinuteFractionField.removeTextChangedListener(lonMinuteFractionWatcher);
        // The DM degree field gets the whole degrees, and the fraction field gets the minutes to
        // four decimals.
        lonMinuteField.setText("" + degree);
        lonMinuteFractionField.setText(String.format("%.4f", minute));
        lonMinuteField.addTextChangedListener(lonMinuteWatcher);
        lonMinuteFractionField.addTextChangedListener(lonMinuteFractionWatcher);

        // DMS
        lonDegreeDmsField.removeTextChangedListener(lonDegreeDmsWatcher);
        lonMinuteDmsField.removeTextChangedListener(lonMinuteDmsWatcher);
        lonSecondDmsField.removeTextChangedListener(lonSecondDmsWatcher);
        lonDegreeDmsField.setText("" + degree);
        lonMinuteDmsField.setText("" + m);
        // Seconds are what remains of the minutes after removing the whole minute m, times 60,
        // shown to two decimals.
        lonSecondDmsField.setText(String.format("%.2f", (float)((minute - m)*60)));
        lonDegreeDmsField.addTextChangedListener(lonDegreeDmsWatcher);
        lonMinuteDmsField.addTextChangedListener(lonMinuteDmsWatcher);
        lonSecondDmsField.addTextChangedListener(lonSecondDmsWatcher);

    }

    /**
     * Rebuilds longitude from the DM form as degrees + minutes/60, so 116 and 23.85 give 116.3975.
     * It then writes the decimal field to six decimals and splits the same value into DMS as 116,
     * 23 and 51.00.
     */
    private void updateLonFromDm() {
        longitude = ViewDrawUtils.getDoubleFromEditText(lonMinuteField) + (ViewDrawUtils.getDoubleFromEditText(lonMinuteFractionField)/60);
        int degree = (int) longitude;
        float minute = (float) ((longitude - degree) * 60);
        int m = (int) minute;

        // Degree
        lonDegreeField.removeTextChangedListener(lonDegreeWatcher);
        // Only the decimal and DMS watchers are detached. The DM fields that triggered this call
        // are not rewritten, so the text being typed stays as entered.
        lonDegreeField.setText(String.format("%.6f", longitude));
        lonDegreeField.addTextChangedListener(lonDegreeWatcher);

        // DMS
        lonDegreeDmsField.removeTextChangedListener(lonDegreeDmsWatcher);
        lonMinuteDmsField.removeTextChangedListener(lonMinuteDmsWatcher);
        lonSecondDmsField.removeTextChangedListener(lonSecondDmsWatcher);
        lonDegreeDmsField.setText("" + degree);
        lonMinuteDmsField.setText("" + m);
        lonSecondDmsField.setText(String.format("%.2f", (float)((minute - m)*60)));
        lonDegreeDmsField.addTextChangedListener(lonDegreeDmsWatcher);
        lonMinuteDmsField.addTextChangedListener(lonMinuteDmsWatcher);
        lonSecondDmsField.addTextChangedListener(lonSecondDmsWatcher);

    }

    /**
     * Latitude counterpart of updateLonDms. For 39.9075 the DM fields get 39 and 54.4500
     * (0.9075*60), and the DMS fields get 39, 54 and 0.45*60 = 27.00.
     */
    private void updateLatDms() {
        latitude = ViewDrawUtils.getDoubleFromEditText(latDegreeField);
        int degree = (int) latitude;
        float minute = (float) ((latitude - degree) * 60);
        int m = (int) minute;

        // DM
        latMinuteField.removeTextChangedListener(latMinuteWatcher);
        latMinuteFractionField.removeTextChangedListener(latMinuteFractionWatcher);
        latMinuteField.setText("" + degree);
        latMinuteFractionField.setText(String.format("%.4f", minute));
        latMinuteField.addTextChangedListener(latMinuteWatcher);
        latMinuteFractionField.addTextChangedListener(latMinuteFractionWatcher);

        // DMS
        latDegreeDmsField.removeTextChangedListener(latDegreeDmsWatcher);
        latMinuteDmsField.removeTextChangedListener(latMinuteDmsWatcher);
        latSecondDmsField.removeTextChangedListener(latSecondDmsWatcher);
        latDegreeDmsField.setText("" + degree);
        latMinuteDmsField.setText("" + m);
        latSecondDmsField.setText(String.format("%.2f", (float)((minute - m)*60)));
        latDegreeDmsField.addTextChangedListener(latDegreeDmsWatcher);
        latMinuteDmsField.addTextChangedListener(latMinuteDmsWatcher);
        latSecondDmsField.addTextChangedListener(latSecondDmsWatcher);
    }

    /**
     * Rebuilds longitude from the DMS form as d + m/60 + s/3600, so 116, 23, 51 give 116 +
     * 0.383333 + 0.014167 = 116.3975. It then refreshes the decimal and DM fields. The DMS fields
     * being edited are left alone, which is why no whole-minute value is computed here.
     */
    private void updateLonFromDms() {
        longitude = ViewDrawUtils.getDoubleFromEditText(lonDegreeDmsField) + (ViewDrawUtils.getDoubleFromEditText(lonMinuteDmsField)/60)
                + (ViewDrawUtils.getDoubleFromEditText(lonSecondDmsField)/3600);
        int degree = (int) longitude;
        float minute = (float) ((longitude - degree) * 60);

        // Degree
        lonDegreeField.removeTextChangedListener(lonDegreeWatcher);
        lonDegreeField.setText(String.format("%.6f", longitude));
        lonDegreeField.addTextChangedListener(lonDegreeWatcher);

        // DM
        lonMinuteField.removeTextChangedListener(lonMinuteWatcher);
        lonMinuteFractionField.removeTextChangedListener(lonMinuteFractionWatcher);
        // As in updateLonDms, the DM form is whole degrees plus minutes to four decimals.
        lonMinuteField.setText("" + degree);
        lonMinuteFractionField.setText(String.format("%.4f", minute));
        lonMinuteField.addTextChangedListener(lonMinuteWatcher);
        lonMinuteFractionField.addTextChangedListener(lonMinuteFractionWatcher);
    }

    /**
     * Latitude counterpart of updateLonFromDm: 39 and 54.45 give 39.9075, written as 39.907500 to
     * the decimal field and as 39, 54, 27.00 to the DMS fields.
     */
    private void updateLatFromDm() {
        latitude = ViewDrawUtils.getDoubleFromEditText(latMinuteField) + (ViewDrawUtils.getDoubleFromEditText(latMinuteFractionField)/60);
        int degree = (int) latitude;
        float minute = (float) ((latitude - degree) * 60);
        int m = (int) minute;

        // Degree
        latDegreeField.removeTextChangedListener(latDegreeWatcher);
        latDegreeField.setText(String.format("%.6f", latitude));
        latDegreeField.addTextChangedListener(latDegreeWatcher);

        // DMS
        latDegreeDmsField.removeTextChangedListener(latDegreeDmsWatcher);
        latMinuteDmsField.removeTextChangedListener(latMinuteDmsWatcher);
        latSecondDmsField.removeTextChangedListener(latSecondDmsWatcher);
        latDegreeDmsField.setText("" + degree);
        latMinuteDmsField.setText("" + m);
        latSecondDmsField.setText(String.format("%.2f", (float)((minute - m)*60)));
        latDegreeDmsField.addTextChangedListener(latDegreeDmsWatcher);
        latMinuteDmsField.addTextChangedListener(latMinuteDmsWatcher);
        latSecondDmsField.addTextChangedListener(latSecondDmsWatcher);

    }

    /**
     * Latitude counterpart of updateLonFromDms: 39, 54, 27 give 39 + 0.9 + 0.0075 = 39.9075, shown
     * as 39.907500 and as 39 with 54.4500 minutes.
     */
    private void updateLatFromDms() {
        latitude = ViewDrawUtils.getDoubleFromEditText(latDegreeDmsField) + (ViewDrawUtils.getDoubleFromEditText(latMinuteDmsField)/60)
                + (ViewDrawUtils.getDoubleFromEditText(latSecondDmsField)/3600);
        int degree = (int) latitude;
        float minute = (float) ((latitude - degree) * 60);

        // DegreeField
        latDegreeField.removeTextChangedListener(latDegreeWatcher);
        latDegreeField.setText(String.format("%.6f", latitude));
        latDegreeField.addTextChangedListener(latDegreeWatcher);

        // DM
        latMinuteField.removeTextChangedListener(latMinuteWatcher);
        latMinuteFractionField.removeTextChangedListener(latMinuteFractionWatcher);
        latMinuteField.setText("" + degree);
        latMinuteFractionField.setText(String.format("%.4f", minute));
        latMinuteField.addTextChangedListener(latMinuteWatcher);
        latMinuteFractionField.addTextChangedListener(latMinuteFractionWatcher);

    }

    /**
     * 东经 设置为选中状态
     * @param lon    true:东经   false:西经
     * @param isShowToast 是否显示弹窗
     */
    public void setLonEast(boolean lon, boolean isShowToast) {
        // Changes only the hemisphere flag and icons; the stored magnitude and the text fields
        // stay as they are, and getLon applies the sign when read. The icons are bound in
        // onFinishInflate, so this relies on that having run.
        lonEast = lon;

        if(lonEast) {
            // 切换为东经
            lonEastIcon.setImageResource(R.mipmap.checkbox_select);
            lonWestIcon.setImageResource(R.mipmap.checkbox_un_select);

            // The toast shows only when requested: onClick asks for it, setfLon does not.
            if(isShowToast){
                ToastManager.showText(getResources().getString(R.string.cutover_n), false);
            }

        } else {
            // 切换为西经
            lonEastIcon.setImageResource(R.mipmap.checkbox_un_select);
            lonWestIcon.setImageResource(R.mipmap.checkbox_select);

            if(isShowToast){
                ToastManager.showText(getResources().getString(R.string.cutover_w), false);
            }

        }
    }

    /**
     * 设置南北纬选中状态
     * @param lat    true: 北纬   false: 南纬
     * @param isShowToast 是否显示弹窗
     */
    public void setLatNorth(boolean lat, boolean isShowToast) {
        // Latitude counterpart of setLonEast: the flag decides the sign returned by getLat, the
        // two icons show the selected hemisphere, and the text fields are untouched.
        latNorth = lat;
        if(latNorth) {
            // 切换为北纬
            latNorthIcon.setImageResource(R.mipmap.checkbox_select);
            latSouthIcon.setImageResource(R.mipmap.checkbox_un_select);

            // As with longitude, only the user-driven path from onClick asks for this toast.
            if(isShowToast){
                ToastManager.showText(getResources().getString(R.string.cutover_north_latitude), false);
            }

        } else {
            // 切换为南纬
            latNorthIcon.setImageResource(R.mipmap.checkbox_un_select);
            latSouthIcon.setImageResource(R.mipmap.checkbox_select);

            if(isShowToast){
                ToastManager.showText(getResources().getString(R.string.cutover_south_latitude), false);
            }

        }
    }
}
