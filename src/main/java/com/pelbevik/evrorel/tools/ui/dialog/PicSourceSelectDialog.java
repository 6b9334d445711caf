/*
 * Offers a full-screen choice between a phone picture and a cloud picture, with animations on
 * entry and exit. The constructor fades in the mask and slides the title and both options into
 * place. A tap on an option calls the matching listener method and closes at once. Cancel or a tap
 * on the mask plays the reverse animations instead, and the dialog closes only when the mask fade
 * ends, through dismissListener. All entry and exit animations last 500 ms, so the four views move
 * together.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;

public class PicSourceSelectDialog extends FullscreenBaseDialog implements View.OnClickListener {
	private PicSourceListener listener;
	private View maskView, phoneLayout, cloudLayout;
	private TextView titleView;
	private Animation maskAnim;
	private TranslateAnimation titleAnim, phoneAnim, cloudAnim;

	/**
	 * @param tip
	 *            提示文字
	 * @param ospl
	 *            选择照片源监听器
	 */
	public PicSourceSelectDialog(Context context, String tip, PicSourceListener ospl) {
		super(context);
		listener = ospl;
		setContentView(R.layout.dialog_travel_article_select_pic);
		titleView = (TextView) findViewById(R.id.tvTitle);
		// An empty or null tip keeps whatever title the layout defines.
		if (!TextUtils.isEmpty(tip)) {
			titleView.setText(tip);
		}

		// init view
		maskView = findViewById(R.id.viewMask);
		phoneLayout = findViewById(R.id.lyPhonePictur);
		cloudLayout = findViewById(R.id.lyCloudPicture);
		phoneLayout.setOnClickListener(this);
		cloudLayout.setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
		maskView.setOnClickListener(this);

		// init anim
		maskAnim = AnimationUtils.loadAnimation(getContext(), R.anim.see_now);
		maskAnim.setDuration(500);
		maskView.startAnimation(maskAnim);
		// With RELATIVE_TO_SELF, a Y start of 3 places the title three of its own heights below
		// its final spot, so it slides up into place.
		titleAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 3, Animation.RELATIVE_TO_SELF, 0);
		titleAnim.setDuration(500);
		titleView.startAnimation(titleAnim);
		// Starting at (1, 1) of its own size, the phone option moves in from the lower right. The
		// cloud option below uses (-1, 1) and comes from the lower left.
		phoneAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		phoneAnim.setDuration(500);
		phoneLayout.startAnimation(phoneAnim);
		cloudAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		cloudAnim.setDuration(500);
		cloudLayout.startAnimation(cloudAnim);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lyPhonePictur:
			if (listener != null) {
				listener.onPhonePicture();
			}
			dismiss();
			break;
		case R.id.lyCloudPicture:
			if (listener != null) {
				listener.onCloudPicture();
			}
			dismiss();
			break;
		case R.id.btnCancel:
		case R.id.viewMask:

			// setFillAfter keeps the mask fully transparent after the fade. Otherwise it would
			// flash back to opaque before dismiss runs.
			AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
			aa.setDuration(500);
			aa.setFillAfter(true);
			aa.setAnimationListener(dismissListener);
			maskView.startAnimation(aa);
			// These are the entry translations reversed: each view ends where its entry animation
			// started, so the title drops three heights and the options leave diagonally.
			titleAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 3);
			titleAnim.setDuration(500);
			titleView.startAnimation(titleAnim);
			phoneAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
			phoneAnim.setDuration(500);
			phoneLayout.startAnimation(phoneAnim);
			cloudAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
			cloudAnim.setDuration(500);
			cloudLayout.startAnimation(cloudAnim);
			break;
		// Any other view id closes the dialog at once, with no animation and no listener call.
		default:
			dismiss();
			break;
		}
	}

	/**
	 * As a field initializer, this is assigned before the constructor body runs, so it already
	 * exists by the time any click can use it.
	 */
	private Animation.AnimationListener dismissListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			dismiss();
		}
	};

	/** 操作监听器 */
	public interface PicSourceListener {
		void onPhonePicture();

		void onCloudPicture();
	}
}
