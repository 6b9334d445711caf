/*
 * Shows an ad image and records the outcome: a tap logs a view-behavior event and opens the ad's
 * target through gotoByOpenType, while closing without a tap logs a "skip" event. On show, the
 * PopInfo is marked with show_status 1 and written through PopInfoDB. show also sets a static flag
 * for the ad's page type, after which canShowPageType returns false for that type. These flags are
 * shared by every instance, and nothing in this class resets them.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.pelbevik.android.entity.input.PopInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.statistics.ClickStatistics;
import com.pelbevik.evrorel.tools.business.managers.Statistics;
import com.pelbevik.evrorel.tools.extensions.BeansExtensionsKt;
import com.pelbevik.evrorel.tools.io.db.access.PopInfoDB;
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog;

/**
 *  广告弹窗对话框
 *
 */
public class PopAdDialog extends PositionedDialog {

    /**
     * One flag per page type 0–5; being static, they outlive each dialog and last for the process.
     */
    private static boolean shownPage0 = false;
    private static boolean shownPage1 = false;
    private static boolean shownPage2 = false;
    private static boolean shownPage3 = false;
    private static boolean shownPage4 = false;
    private static boolean shownPage5 = false;

    private final PopInfo popInfo;
    /**
     * Set on an image tap before onAdClicked dismisses, so the dismiss listener can tell a click
     * from a skip.
     */
    private boolean clicked = false;
    private ImageView adImage;

    /**
     * Page types outside 0–5 use the type-0 flag, e.g. type 7 returns !shownPage0.
     */
    public static boolean canShowPageType(@PopInfo.PageType int pageType) {
        switch (pageType) {
            case 1:
                return !shownPage1;
            case 2:
                return !shownPage2;
            case 3:
                return !shownPage3;
            case 4:
                return !shownPage4;
            case 5:
                return !shownPage5;
            case 0:
                return !shownPage0;
            default:
                break;
        }
        return !shownPage0;
    }

    /**
     * 构造函数
     *
     * @param context 当前页面环境
     */
    public PopAdDialog(Context context, @NonNull PopInfo popInfo, Bitmap adImageBitmap, String pageName) {
        super(context, R.style.Base_Theme_AppCompat_Light_Dialog);
        this.popInfo = popInfo;
        View contentView = getLayoutInflater().inflate(R.layout.dialog_adv, null);
        setContentView(contentView);

        adImage = (ImageView) findView(R.id.ivAdv);
        adImage.setImageBitmap(adImageBitmap);
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics.saveViewBehavior(contentView);
                clicked = true;
                onAdClicked(v);
            }
        });
        // Tags the root view with the page name and a fixed section label for the statistics calls
        // made from this dialog.
        contentView.setTag(R.id.statistics_page, pageName);
        contentView.setTag(R.id.statistics_section, "PresentAd");
        findView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs on every dismissal, including the close icon and the dismiss after a tap; the
        // clicked flag keeps a tap from also being logged as a skip.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!clicked) {
                    Statistics.saveViewBehavior(contentView, null, null, "skip");
                }
            }
        });
        ClickStatistics.trackViewTree(contentView);
    }

    /**
     * 显示
     */
    @Override
    public void show() {
        // The window is shown first; the record update and page flag follow.
        super.show();
        if (popInfo != null) {
            popInfo.show_status = 1;
            PopInfoDB.getInstace().insertOrUpdate(popInfo);
            // Page types outside 0–5 set no flag here, so canShowPageType keeps reading the type-0
            // flag for them.
            switch (popInfo.page_type) {
                case 0:
                    shownPage0 = true;
                    break;
                case 1:
                    shownPage1 = true;
                    break;
                case 2:
                    shownPage2 = true;
                    break;
                case 3:
                    shownPage3 = true;
                    break;
                case 4:
                    shownPage4 = true;
                    break;
                case 5:
                    shownPage5 = true;
                    break;
            }
        }
    }

    /**
     * 广告被点击时
     */
    private void onAdClicked(View view) {
        // Forwards the ad's open type and target fields, then dismisses; clicked is already true
        // by now, so no skip event is logged.
        BeansExtensionsKt.gotoByOpenType(view,
                popInfo.open_type,
                popInfo.target_id,
                popInfo.name,
                popInfo.source,
                popInfo.target_url);
        dismiss();
    }
}
