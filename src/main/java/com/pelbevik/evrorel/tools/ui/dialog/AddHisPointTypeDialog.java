/*
 * Shows a full-screen chooser in which four text options animate in around a central layout, and
 * reports the picked option to an OnTypeSelectedListener as an int code. The constructor inflates
 * the layout, wires every option and the background layout to onClick, and starts the entry
 * animations at once. Tapping an option reports its code and dismisses straight away. Tapping the
 * background plays mirrored exit animations and dismisses only when the fade ends.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import app.util.MainHandler;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;

/**
 * @Description: 选取要添加的历史点类型对话框
 */
public class AddHisPointTypeDialog extends FullscreenBaseDialog implements View.OnClickListener{
    private OnTypeSelectedListener listener;
    private View typeLayout;
    private TextView addPointText;
    private TextView pictureText;
    private TextView photoText;
    private TextView voiceText;
    private TextView videoText;
    private TranslateAnimation textSlideInAnim;
    private TranslateAnimation addPointAnim;
    private TranslateAnimation voiceVideoAnim;
    /**
     * Attached only to the background fade-out in onClick, so onAnimationEnd dismisses the dialog
     * after the 500 ms exit animations have played instead of cutting them off.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            dismiss();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    private Animation entryAnimation;

    public AddHisPointTypeDialog(Context context, OnTypeSelectedListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_add_his_point_view);
        entryAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.see_now);
        typeLayout = findViewById(R.id.rlAddHisPointType);
        addPointText = (TextView)findViewById(R.id.tvAddHisPoint);
        pictureText = (TextView) findViewById(R.id.tvPicture);
        photoText = (TextView) findViewById(R.id.tvPhoto);
        voiceText = (TextView) findViewById(R.id.tvVoice);
        videoText = (TextView) findViewById(R.id.tvVideo);
        pictureText.setOnClickListener(this);
        photoText.setOnClickListener(this);
        voiceText.setOnClickListener(this);
        videoText.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        // Every animation here runs 500 ms, so the layout's entry and the text slide-ins finish
        // together.
        entryAnimation.setDuration(500);
        typeLayout.startAnimation(entryAnimation);

        //文字动画
        textSlideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f);
        // With RELATIVE_TO_SELF, fromX 1.0 and fromY 1.0 start each view one own width right and
        // one own height down, moving to offset 0,0; one instance drives both tvPicture and
        // tvPhoto, so they move in step.
        textSlideInAnim.setDuration(500);
        pictureText.startAnimation(textSlideInAnim);
        photoText.startAnimation(textSlideInAnim);

        // addPointText moves only vertically, starting three of its own heights below its place.
        addPointAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 3.0f,
                Animation.RELATIVE_TO_SELF, 0f);
        addPointAnim.setDuration(500);
        addPointText.startAnimation(addPointAnim);

        // Mirror of the picture/photo slide: fromX -1.0 starts voice and video one own width to
        // the left and one own height below.
        voiceVideoAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0f);
        voiceVideoAnim.setDuration(500);
        voiceText.startAnimation(voiceVideoAnim);
        videoText.startAnimation(voiceVideoAnim);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every click, including the background tap, is ignored and the
        // dialog stays open.
        if (listener == null)
            return ;
        BehaviorLogManager.getInstance().trackDialogClick(this,v);
        // Codes follow the tapped view: tvPicture 0, tvPhoto 1, tvVoice 2, tvVideo 3; each is
        // reported before dismissing.
        switch (v.getId()) {
            case R.id.tvPicture:
                listener.onTypeSelected(0);
                dismiss();
                break;
            case R.id.tvPhoto:
                listener.onTypeSelected(1);
                dismiss();
                break;
            case R.id.tvVoice:
                listener.onTypeSelected(2);
                dismiss();
                break;
            case R.id.tvVideo:
                listener.onTypeSelected(3);
                dismiss();
                break;
            case R.id.rlAddHisPointType:
                // fillAfter keeps the layout at alpha 0 once the fade ends, so it does not flash
                // back before the listener's dismiss runs.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f,0f);
                alphaAnimation.setDuration(500);
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setAnimationListener(animationListener);
                typeLayout.startAnimation(alphaAnimation);
                //文字动画
                textSlideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1f);
                // Exit animations reverse the entry ones: each view travels from offset 0,0 back
                // to the point it slid in from, e.g. picture and photo to 1.0,1.0 of their own
                // size.
                textSlideInAnim.setDuration(500);
                pictureText.startAnimation(textSlideInAnim);
                photoText.startAnimation(textSlideInAnim);

                addPointAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 3.0f);
                addPointAnim.setDuration(500);
                addPointText.startAnimation(addPointAnim);

                voiceVideoAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1f);
                voiceVideoAnim.setDuration(500);
                voiceText.startAnimation(voiceVideoAnim);
                videoText.startAnimation(voiceVideoAnim);
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        // Display is delegated to a Runnable handed to MainHandler.post;
        // AddHisPointTypeDialog.super.show() reaches the base dialog's show, since a plain super
        // call inside the anonymous class would target the Runnable's superclass.
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                AddHisPointTypeDialog.super.show();
            }
        });
    }

    /**
     * Receives the option code 0 to 3 chosen in onClick.
     */
    public interface OnTypeSelectedListener {
        void onTypeSelected(int type);
    }
}
