/*
 * A notice dialog, pinned to the top of the screen without dimming, that shows an ad with an
 * image, title, description and an optional action button. The constructor inflates a fixed
 * layout, sets up the window, looks up the views, and uses a dark background and light text when
 * the SDK is in dark mode. Callers fill it with render and attach a listener with
 * setNotificationListener, which passes it on to the container. They take the views to register
 * for clicks from getClickViewList or getClickViewListAll. The close icon and Back first report
 * onManuallyDismiss, then release dismisses the dialog and releases the container.
 */
package cn.zalretro.adsuyi.ad.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.R;
import cn.zalretro.adsuyi.ad.data.IBaseRelease;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNoticeListener2;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSingleClickListener;
import cn.zalretro.adsuyi.ad.widget.notice.ADSuyiNoticeAdContainer2;
import cn.zalretro.adsuyi.ad.widget.roundimage.RoundedImageView;
import cn.zalretro.adsuyi.config.ADSuyiImageLoader;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: ADSuyiInnerNoticeThirdPartyAdDialog2<br>
 */
public class ADSuyiInnerNoticeThirdPartyAdDialog2 extends Dialog implements IBaseRelease {

    private ADSuyiNoticeAdContainer2 noticeAdContainer;
    private RoundedImageView image;
    private TextView titleView;
    private ImageView targetIcon;
    private TextView desView;
    private TextView actionButton;
    private ImageView closeIcon;

    private boolean landscape;

    public ADSuyiInnerNoticeThirdPartyAdDialog2(@NonNull Context context) {
        super(context, R.style.adsuyi_notice_dialog);

        // The content view is set before the findViewById lookups below, because those find views
        // only after the layout has been inflated.
        setContentView(getLayoutId());
        setupWindow();
        noticeAdContainer = (ADSuyiNoticeAdContainer2) findViewById(R.id.adsuyi_notice_ad_container);
        image = (RoundedImageView) findViewById(R.id.adsuyi_iv_image);
        titleView = (TextView) findViewById(R.id.adsuyi_tv_title);
        targetIcon = (ImageView) findViewById(R.id.adsuyi_iv_target);
        desView = (TextView) findViewById(R.id.adsuyi_tv_des);
        actionButton = (TextView) findViewById(R.id.adsuyi_tv_action_button);
        closeIcon = (ImageView) findViewById(R.id.adsuyi_iv_close);
        setCancelable(true);
        // Back is allowed and goes to dismissManually through onBackPressed. Touching outside does
        // not close the dialog.
        setCanceledOnTouchOutside(false);
        // Read once at construction. render uses it to cap the description at 1 line in landscape
        // and 2 in portrait.
        landscape = ADSuyiDisplayUtil.activityIsLandscape(context);
        if (ADSuyiSdk.getInstance().isDarkMode()){
            noticeAdContainer.setBackgroundResource(R.drawable.adsuyi_shape_27292d_radius8);
            titleView.setTextColor(Color.parseColor("#e6ffffff"));
            desView.setTextColor(Color.parseColor("#e6ffffff"));
        }

        closeIcon.setOnClickListener(new ADSuyiSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissManually();
            }
        });
    }

    private int getLayoutId(){
        return R.layout.adsuyi_dialog_inner_notice_style4;
    }

    private float getCornerRadius(){
        return 0f;
    }

    private void dismissManually(){
        // The listener lives on the container, so once release has cleared the container, no
        // further manual-dismiss notice is sent.
        if (noticeAdContainer != null && noticeAdContainer.getNotificationListener() != null) {
            noticeAdContainer.getNotificationListener().onManuallyDismiss();
        }
        release();
    }

    private void setupWindow(){

        try {
            Window window = getWindow();
            if (window != null){
                setWindowFlags(window);
                int navBarHeight = ADSuyiDisplayUtil.getStatusBarHeight(getContext());
                window.setGravity(Gravity.TOP);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // A status bar height under 80 is used as the vertical offset, e.g. 63 gives y =
                // 63. A height of 80 or more places the dialog at y = 0.
                layoutParams.y = navBarHeight < 80 ? navBarHeight : 0;
                // A dim amount of 0 leaves the content behind the dialog unshaded.
                layoutParams.dimAmount = 0f;
                window.setWindowAnimations(R.style.adsuyi_alpha_enter_exit);
            }
        }catch (Exception e){
            // A failure while setting up the window is only printed. The dialog is still built,
            // keeping whatever window settings were applied before the failure.
            e.printStackTrace();
        }
    }

    /**
     * 获取点击View列表
     */
    public List<View> getClickViewList(){
        // Holds only the action button, or nothing if it was not found. The button is added even
        // when render has hidden it.
        List<View> list = new ArrayList<>();
        if (actionButton != null){
            list.add(actionButton);
        }

        return list;
    }


    /**
     * 获取点击View列表
     */
    public List<View> getClickViewListAll(){
        // The order is container, image, target icon, title, description, then action button. Each
        // is skipped when null, and the container is null after release.
        List<View> list = new ArrayList<>();
        if (noticeAdContainer != null){
            list.add(noticeAdContainer);
        }

        if (image != null){
            list.add(image);
        }

        if (targetIcon != null){
            list.add(targetIcon);
        }

        if (titleView != null){
            list.add(titleView);
        }

        if (desView != null){
            list.add(desView);
        }

        if (actionButton != null){
            list.add(actionButton);
        }

        return list;
    }

    public ADSuyiNoticeAdContainer2 getNoticeAdContainer() {
        return noticeAdContainer;
    }

    @Override
    public void onBackPressed() {
        dismissManually();
    }

    @Override
    public void release() {
        // Dismisses first, then releases and clears the container. A second call therefore skips
        // the container release, and setNotificationListener and getClickViewListAll then leave
        // out the container too.
        dismiss();
        if (noticeAdContainer != null) {
            noticeAdContainer.release();
            noticeAdContainer = null;
        }
    }

    public void render(String iconUrl, String title, String des,
                       int targetIconRes){
        render(iconUrl, title, des, targetIconRes,null);
    }

    public void render(String iconUrl, String title, String des,
                       int targetIconRes, String actionText){
        // Empty or null action text hides the button with GONE, so it takes no space. The
        // four-argument overload always takes this path.
        if (!TextUtils.isEmpty(actionText)){
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(actionText);
        }else {
            actionButton.setVisibility(View.GONE);
        }
        ADSuyiImageLoader imageLoader = ADSuyiSdk.getInstance().getImageLoader();
        // The image and the target icon are set only when the SDK has an image loader. Otherwise
        // both keep what the layout gives them.
        if (imageLoader != null){
            if (image != null){
                image.setCornerRadius(getCornerRadius());
                imageLoader.loadImage(image.getContext(), iconUrl, image);
            }
            if (targetIcon != null){
                targetIcon.setImageResource(targetIconRes);
            }
        }
        if (titleView != null){
            titleView.setText(title);
        }
        if (desView != null){
            desView.setMaxLines(landscape ? 1 : 2);
            desView.setText(des);
        }
    }

    public void setNotificationListener(ADSuyiNoticeListener2 listener) {
        if (null != noticeAdContainer) {
            noticeAdContainer.setNotificationListener(listener);
        }
    }

    public void setWindowFlags(Window window) {
        if (window == null) {
            return;
        }
        // Not focusable and not touch modal, so the dialog window takes no key focus and touches
        // outside it go to the windows behind. LAYOUT_NO_LIMITS lets the window extend beyond the
        // screen bounds.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
}
