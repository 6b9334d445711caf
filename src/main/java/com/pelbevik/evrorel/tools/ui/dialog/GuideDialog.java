/*
 * Shows one of fourteen fullscreen guide layouts chosen by an int type; types not listed fall back
 * to the first location-picture guide. The constructor picks the layout, sets it as content and,
 * when topMargin is positive, pushes the guide image down by that amount. It also makes the dialog
 * ignore outside touches, so tapping the vAppNavigation view is the way to close it from the
 * content. Type 1 also clears the location-picture red-dot flag and posts an event about it.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelbevik.evrorel.domain.events.EventRedDotAlertChanged;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.utils.EventUtil;

/**
 * 
 * 提示用户使用方式的dialog
 */
public class GuideDialog extends FullscreenBaseDialog {
    /**
     * Public key strings for other code to use; nothing in this class reads them, and each value
     * equals its constant's name.
     */
    public static final String KEY_GENERATE_TRAVELS_4 = "KEY_GENERATE_TRAVELS_4";
    public static final String KEY_LOC_PIC_GUIDE_1 = "KEY_LOC_PIC_GUIDE_1";
    public static final String KEY_LOC_PIC_GUIDE_2 = "KEY_LOC_PIC_GUIDE_2";
    public static final String KEY_LOC_PIC_GUIDE_3 = "KEY_LOC_PIC_GUIDE_3";
    public static final String KEY_GENERATE_TRAVELS_5 = "KEY_GENERATE_TRAVELS_5";
    public static final String KEY_GENERATE_TRAVELS_6 = "KEY_GENERATE_TRAVELS_6";
    public static final String KEY_GENERATE_TRAVELS_7 = "KEY_GENERATE_TRAVELS_7";
    public static final String KEY_MAP_ZOOM = "KEY_MAP_ZOOM";
    public static final String KEY_TRACK_LOAD = "KEY_TRACK_LOAD";
    public static final String KEY_RECORD_STARTNAV = "KEY_RECORD_STARTNAV";
    public static final String KEY_NAV_STARTRECORD = "KEY_NAV_STARTRECORD";
    public static final String KEY_MAP_MIAN_13 = "KEY_MAP_MIAN_13";
    public static final String KEY_RECORD_MIAN_14 = "KEY_RECORD_MIAN_14";
    public static final String KEY_MY_POST = "KEY_MY_POST";
    public static final String KEY_VIDEO_LIST = "KEY_VIDEO_LIST";

    public GuideDialog(Context context, int type, int topMargin) {
        super(context);
        int contentId =0;
        // Every path, the default included, assigns contentId, so the starting 0 never reaches
        // setContentView.
        switch (type) {
            // type为1及未列出的值使用这个样式。
            case 1:
                // Case 1 posts the red-dot change and stores false for the same key. It has no
                // break, so it falls into default to get its layout. Other unlisted types, such as
                // 15, get that layout without touching the flag.
                EventUtil.post(new EventRedDotAlertChanged("KEY_RED_DOT_ALERT_LOCATION_PICTURE"));
                SpUtils.setBoolean("KEY_RED_DOT_ALERT_LOCATION_PICTURE",false);
            default:
                contentId = R.layout.dialog_loc_pic_guide1;
                break;
            case 2:
                contentId = R.layout.dialog_loc_pic_guide2;
                break;
            case 3:
                contentId = R.layout.dialog_guide_track_load;
                break;
            case 4:
                contentId = R.layout.dialog_generate_travels4;
                break;
            case 5:
                contentId = R.layout.dialog_generate_travels5;
                break;
            case 6:
                contentId = R.layout.dialog_generate_travels6;
                break;
            case 7:
                contentId = R.layout.dialog_generate_travels7;
                break;
            case 8:
                contentId = R.layout.dialog_guide_map_zoom;
                break;
            case 9:
                contentId = R.layout.dialog_guide_record_startnav;
                break;
            case 10:
                contentId = R.layout.dialog_guide_nav_startrecord;
                break;
            case 11:
                contentId = R.layout.guide_layout_my_post;
                break;
            case 12:
                contentId = R.layout.guide_video_list_layout;
                break;
            case 13:
                contentId = R.layout.guide_map_main;
                break;
            case 14:
                contentId = R.layout.guide_record_main;
                break;
        }
        setContentView(contentId);
        // When topMargin is positive, the chosen layout must contain ivContent inside a
        // LinearLayout or the cast fails. A topMargin of 0 or below keeps the layout's own margin.
        ImageView ivContent = (ImageView) findViewById(R.id.ivContent);
        if(topMargin>0){
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivContent.getLayoutParams();
            lp.topMargin = topMargin;
            ivContent.setLayoutParams(lp);
        }

        // 点击dialog外部时不消失。
        setCanceledOnTouchOutside(false);

        // Every chosen layout must contain vAppNavigation; otherwise this lookup returns null and
        // the call throws.
        findViewById(R.id.vAppNavigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * Only delegates to the base dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
