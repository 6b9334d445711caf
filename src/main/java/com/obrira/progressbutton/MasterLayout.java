/*
 * Builds a round progress button: a frame that stacks four image views and a ProgressCircleView.
 * All of them are sized from one diameter derived from the screen, and their icons are painted
 * into bitmaps once, at construction. The integer state drives what shows: 1 is a play triangle, 2
 * is a stop square with the live progress arc, and 3 is a white check over a filled disc. A click
 * in state 1 spins a broken ring for one second; the centre icon then collapses and expands back
 * as the stop square, which moves the button to state 2. applyState jumps straight to a state
 * without the click sequence.
 */
package com.obrira.progressbutton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelbevik.evrorel.tools.utils.LogUtil;

public class MasterLayout extends FrameLayout implements View.OnClickListener {
	/**
	 * Stays 0 until setupBitmapsAndViews sets 1. The collapse listener sets 2, the end of
	 * popAnimation sets 3, and applyState stores whatever value it is given; any value other than
	 * 2 or 3 is drawn as idle.
	 */
	public int state=0;
	public int diameter = 0;
	/**
	 * Keeps beginSpin from starting a second time while the spin and collapse are running; the end
	 * of collapseSet clears it.
	 */
	boolean spinning=false;
	private RotateAnimation spinAnimation;
	private AlphaAnimation fadeInAnimation;
	private AlphaAnimation fadeOutAnimation;
	private ScaleAnimation zoomInAnimation;
	private ScaleAnimation zoomOutAnimation;
	private ScaleAnimation popAnimation;
	private AnimationSet expandSet;
	private AnimationSet collapseSet;
	private Paint ringPaint;//精度圆环
	private Paint stopPaint;//暂停符号
	private Paint checkPaint;//完成符号
	private Paint playPaint;//开始符号
	private Path playPath;//开始符号
	private Path stopPath;//暂停符号
	private Path arrowPath;
	private Path squarePath;
	private Path checkPath;
	private Bitmap idleBitmap;
	private Bitmap busyBitmap;
	private Bitmap doneBitmap;
	private ImageView resultImage;
	private ImageView doneImage;
	private ImageView loadingImage;
	public ProgressCircleView progressView;
	private ImageView errorImage;
	/**
	 * A square inset by 5% of diameter on every side, so the stroked ring stays inside its bitmap.
	 */
	public RectF arcBounds;


  /**
   * The call order matters. The views must exist before setupBitmapsAndViews fills and adds them.
   * computeDiameter must run before buildPaths and the bitmap creation, because a diameter of 0
   * collapses the paths and Bitmap.createBitmap rejects a zero width.
   */
  public MasterLayout(Context context, AttributeSet attributeSet)
  {
      super(context,attributeSet);
      setOnClickListener(this);
      createViews();
      createPaints();
      createAnimations();
      computeDiameter();
      buildPaths();
      setupBitmapsAndViews();
  }

  public MasterLayout(Context context)
  {
      super(context);
      setOnClickListener(this);
      // Only this constructor sets an opaque background colour; the inflated constructor keeps
      // whatever the layout attributes give.
      setBackgroundColor(0xff00ffff);
      createViews();
      createPaints();
      createAnimations();
      computeDiameter();
      buildPaths();
      setupBitmapsAndViews();
  }
  
  /**
   * Shows the play icon and the rotating broken ring, hides the other views and starts the
   * one-second spin. The rest of the sequence runs from animation listeners, so state stays 1
   * until collapseSet ends.
   */
  private void beginSpin()
  {
      if(!spinning)
      {
          spinning = true;
          resultImage.setVisibility(0);
          resultImage.setImageBitmap(idleBitmap);
          loadingImage.setVisibility(0);
          loadingImage.startAnimation(spinAnimation);
          doneImage.setVisibility(8);
          errorImage.setVisibility(8);
          // Clearing the arc here makes it restart from zero when progressView is shown again in
          // state 2.
          progressView.reset();
          progressView.setVisibility(8);
      }
  }


  @Override
  public void onClick(View view)
  {
    // Clicks in any state other than 1 have no visual effect.
    startIfIdle();
    LogUtil.d("", (new StringBuilder()).append("Action onclick...").toString());
  }

  private void computeDiameter()
  {
      DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
      // The diameter grows with the square root of the screen area. For example, 1080x1920 gives
      // 2073600 pixels; times 0.0217 that is about 44997, and the square root truncates to 212.
      diameter = (int)Math.sqrt(0.0217D * (float)(displayMetrics.widthPixels * displayMetrics.heightPixels ));
  }


  private void setupBitmapsAndViews()
  {
      // -2 is WRAP_CONTENT. Every child shares these params with a 10-pixel margin, so all
      // children stack at the same offset.
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
      layoutParams.setMargins(10, 10, 10, 10);
      errorImage.setVisibility(8);
      // This local doneBitmap, a full ring shown by doneImage, shadows the field this.doneBitmap,
      // the check mark that resultImage shows in state 3.
      Bitmap doneBitmap = Bitmap.createBitmap(this.diameter, this.diameter, Bitmap.Config.ARGB_4444);
      Bitmap loadingBitmap = Bitmap.createBitmap(this.diameter, this.diameter, Bitmap.Config.ARGB_4444);
      Bitmap errorBitmap = Bitmap.createBitmap(this.diameter, this.diameter, Bitmap.Config.ARGB_4444);
      this.idleBitmap = Bitmap.createBitmap(this.diameter, this.diameter, Bitmap.Config.ARGB_4444);
      this.busyBitmap = Bitmap.createBitmap(this.diameter, this.diameter, Bitmap.Config.ARGB_4444);
      this.doneBitmap = Bitmap.createBitmap(this.diameter, this.diameter, Bitmap.Config.ARGB_4444);
      Canvas canvas1 = new Canvas(this.idleBitmap);
      Canvas canvas2 = new Canvas(this.busyBitmap);
      Canvas canvas3 = new Canvas(this.doneBitmap);
      Canvas errorCanvas = new Canvas(errorBitmap);
      Canvas doneRingCanvas = new Canvas(doneBitmap);
      Canvas loadingRingCanvas = new Canvas(loadingBitmap);
      LogUtil.d("", (new StringBuilder()).append("full circle ").append(doneRingCanvas.getWidth()).append(doneRingCanvas.getHeight()).toString());
      // With diameter 212 the bounds run from 10.6 to 201.4 on both axes.
      this.arcBounds = new RectF((float)((double)this.diameter * 0.050000000000000003D), (float)((double)this.diameter * 0.050000000000000003D), (float)((double)this.diameter * 0.95D), (float)((double)this.diameter * 0.95D));
      canvas1.drawPath(this.playPath, this.playPaint);
      canvas2.drawPath(this.stopPath, this.stopPaint);
      canvas3.drawPath(this.checkPath, this.checkPaint);
      doneRingCanvas.drawArc(this.arcBounds, 0.0F, 360F, false, this.ringPaint);
      // playPaint uses FILL_AND_STROKE, so a full sweep gives a filled disc rather than a ring; in
      // state 3 the white check is drawn over it.
      errorCanvas.drawArc(this.arcBounds, 0.0F, 360F, false, this.playPaint);
      // Angles run clockwise from 3 o'clock. Starting at -80 degrees, just right of 12 o'clock,
      // and sweeping 340 degrees leaves a 20-degree gap, and that gap is what makes the rotation
      // visible.
      loadingRingCanvas.drawArc(this.arcBounds, -80F, 340F, false, this.ringPaint);
      resultImage.setImageBitmap(idleBitmap);
      // The button counts as idle only from this point; before it, state is 0 and clicks do
      // nothing.
      state = 1;
      errorImage.setImageBitmap(errorBitmap);
      doneImage.setImageBitmap(doneBitmap);
      loadingImage.setImageBitmap(loadingBitmap);
      progressView.setVisibility(8);
      // Add order is draw order, so resultImage and progressView, added last, sit on top of the
      // rings.
      addView(doneImage, layoutParams);
      addView(loadingImage, layoutParams);
      addView(errorImage, layoutParams);
      addView(resultImage, layoutParams);
      addView(progressView, layoutParams);
  }


  /**
   * Coordinates are percentages of diameter in truncating integer math. With diameter 212 the play
   * triangle is (84,76), (84,133), (146,106), and the stop square spans 80 to 131 on both axes.
   */
  private void buildPaths()
  {
      playPath = new Path();
      playPath.moveTo(40 * diameter / 100, 36 * diameter / 100);
      playPath.lineTo(40 * diameter / 100, 63 * diameter / 100);
      playPath.lineTo(69 * diameter / 100, 50 * diameter / 100);
      playPath.close();
      stopPath = new Path();
      stopPath.moveTo(38 * diameter / 100, 38 * diameter / 100);
      stopPath.lineTo(62 * diameter / 100, 38 * diameter / 100);
      stopPath.lineTo(62 * diameter / 100, 62 * diameter / 100);
      stopPath.lineTo(38 * diameter / 100, 62 * diameter / 100);
      stopPath.close();
      arrowPath = new Path();
      arrowPath.moveTo(375 * diameter / 1000, diameter / 2 + 625 * diameter / 10000 - 3 * diameter / 100);
      arrowPath.lineTo(diameter / 2, 625 * diameter / 1000 + 625 * diameter / 10000 - 3 * diameter / 100);
      arrowPath.lineTo(625 * diameter / 1000, diameter / 2 + 625 * diameter / 10000 - 3 * diameter / 100);
      arrowPath.close();
      squarePath = new Path();
      squarePath.moveTo(4375 * diameter / 10000, diameter / 2 + 625 * diameter / 10000 - 3 * diameter / 100);
      squarePath.lineTo(5625 * diameter / 10000, diameter / 2 + 625 * diameter / 10000 - 3 * diameter / 100);
      squarePath.lineTo(5625 * diameter / 10000, 375 * diameter / 1000 + 625 * diameter / 10000 - 3 * diameter / 100);
      squarePath.lineTo(4375 * diameter / 10000, 375 * diameter / 1000 + 625 * diameter / 10000 - 3 * diameter / 100);
      squarePath.close();
      // The check path is left open because checkPaint strokes it as two line segments, 12 pixels
      // wide.
      checkPath = new Path();
      checkPath.moveTo(30 * diameter / 100, 50 * diameter / 100);
      checkPath.lineTo(45 * diameter / 100, 625 * diameter / 1000);
      checkPath.lineTo(65 * diameter / 100, 350 * diameter / 1000);
  }


  private void createViews()
  {

      progressView = new ProgressCircleView(getContext(), this);
      resultImage = new ImageView(getContext());
      doneImage = new ImageView(getContext());
      loadingImage = new ImageView(getContext());
      errorImage = new ImageView(getContext());
      progressView.setClickable(false);
      resultImage.setClickable(false);
      doneImage.setClickable(false);
      loadingImage.setClickable(false);
      // Only the frame is clickable; the children are not clickable, so taps fall through to this
      // view's onClick.
      setClickable(true);
      errorImage.setClickable(false);
  }

  private void createAnimations()
  {
      // Pivot type 1 is RELATIVE_TO_SELF, so the ring turns about its own centre; it runs once,
      // from 0 to 360 degrees in one second.
      spinAnimation = new RotateAnimation(0.0F, 360F, 1, 0.5F, 1, 0.5F);
      spinAnimation.setDuration(1000L);
      // Passing true makes each set apply its own interpolator to both of its animations.
      expandSet = new AnimationSet(true);
      collapseSet = new AnimationSet(true);
      collapseSet.setInterpolator(new AccelerateDecelerateInterpolator());
      expandSet.setInterpolator(new AccelerateDecelerateInterpolator());
      // expandSet grows the icon from a point while fading it in; collapseSet scales it up to
      // three times its size while fading it out. Each takes 150 ms.
      zoomInAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
      zoomOutAnimation = new ScaleAnimation(1.0F, 3F, 1.0F, 3F, 1, 0.5F, 1, 0.5F);
      popAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
      popAnimation.setDuration(200L);
      fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
      fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
      zoomInAnimation.setDuration(150L);
      zoomOutAnimation.setDuration(150L);
      fadeInAnimation.setDuration(150L);
      fadeOutAnimation.setDuration(150L);
      expandSet.addAnimation(zoomInAnimation);
      expandSet.addAnimation(fadeInAnimation);
      collapseSet.addAnimation(fadeOutAnimation);
      collapseSet.addAnimation(zoomOutAnimation);
      spinAnimation.setAnimationListener(new android.view.animation.Animation.AnimationListener() {

          @Override
          public void onAnimationEnd(Animation animation)
          {
              // After one full turn, the centre icon is blown up and faded out.
              resultImage.startAnimation(collapseSet);
          }

          @Override
          public void onAnimationRepeat(Animation animation)
          {
          }

          @Override
          public void onAnimationStart(Animation animation)
          {
          }
      });

      collapseSet.setAnimationListener(new android.view.animation.Animation.AnimationListener() {

          @Override
          public void onAnimationEnd(Animation animation)
          {
              // Swaps the hidden icon to the stop square and expands it back in, then shows the
              // full ring and the progress arc. Only here does spinning clear and state become 2.
              resultImage.setVisibility(8);
              resultImage.setImageBitmap(busyBitmap);
              resultImage.setVisibility(0);
              resultImage.startAnimation(expandSet);
              loadingImage.setVisibility(8);
              doneImage.setVisibility(0);
              progressView.setVisibility(0);
              spinning = false;
              state = 2;
              LogUtil.d("", (new StringBuilder()).append("flg_frmwrk_mode").append(state).toString());
          }

          @Override
          public void onAnimationRepeat(Animation animation)
          {
          }

          @Override
          public void onAnimationStart(Animation animation)
          {
          }
      });

      popAnimation.setAnimationListener(new android.view.animation.Animation.AnimationListener() {

          @Override
          public void onAnimationEnd(Animation animation)
          {
              // Ends the progress display, swaps in the check mark and moves to state 3.
              progressView.setVisibility(8);
              resultImage.setVisibility(0);
              resultImage.setImageBitmap(doneBitmap);
              state = 3;
              resultImage.startAnimation(expandSet);
          }

          @Override
          public void onAnimationRepeat(Animation animation)
          {
          }

          @Override
          public void onAnimationStart(Animation animation)
          {
          }
      });
  }

  private void createPaints()
  {
      // Flag 1 is ANTI_ALIAS_FLAG, so each later setAntiAlias call repeats it.
      ringPaint = new Paint(1);
      ringPaint.setAntiAlias(true);
      ringPaint.setColor(Color.rgb(0, 161, 234));
      ringPaint.setStrokeWidth(3F);
      ringPaint.setStyle(Paint.Style.STROKE);


      stopPaint = new Paint(1);
      stopPaint.setColor(Color.rgb(0, 161, 234));
      stopPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      stopPaint.setAntiAlias(true);

     
      checkPaint = new Paint(1);
      // -1 is opaque white, so the check stands out on the blue disc.
      checkPaint.setColor(-1);
      checkPaint.setStrokeWidth(12F);
      checkPaint.setStyle(Paint.Style.STROKE);
      checkPaint.setAntiAlias(true);
      
      playPaint = new Paint(1);
      playPaint.setColor(Color.rgb(0, 161, 234));
      playPaint.setStyle(Paint.Style.FILL_AND_STROKE);
      playPaint.setAntiAlias(true);

  }




  /**
   * Sets the views for a state directly, without the click animations, and stores stateFlg as
   * given. 3 shows the check over the disc; 2 shows the stop square with the outer ring and the
   * progress arc; any other value shows the play icon and ring. States 2 and 3 replay expandSet on
   * the icon.
   */
  public void applyState(int stateFlg)
  {
      
      if(stateFlg == 3)
      {
          
          resultImage.setVisibility(0);
          resultImage.setImageBitmap(doneBitmap);
          errorImage.setVisibility(0);
          // Reset so that the arc starts from zero the next time progressView is shown.
          progressView.reset();
          progressView.setVisibility(8);
          doneImage.setVisibility(8);
          loadingImage.setVisibility(8);
          resultImage.startAnimation(expandSet);
      } else
      if(stateFlg == 2)
      {
          resultImage.setVisibility(0);
          resultImage.setImageBitmap(busyBitmap);
          doneImage.setVisibility(0);
          progressView.setVisibility(0);
          loadingImage.setVisibility(8);
          errorImage.setVisibility(8);
          resultImage.startAnimation(expandSet);
      } else
      {
          resultImage.setVisibility(0);
          resultImage.setImageBitmap(idleBitmap);
          doneImage.setVisibility(0);
          loadingImage.setVisibility(8);
          progressView.reset();
          progressView.setVisibility(8);
          errorImage.setVisibility(8);
      }

      // Storing 1 here re-enables clicks; storing 2 or 3 makes startIfIdle ignore them.
      state = stateFlg;
  }
  
  /**
   * Does nothing unless state is exactly 1. During a running spin state is still 1, so beginSpin's
   * own flag is what blocks a restart.
   */
  public void startIfIdle()
  {
      if(state == 1)
          beginSpin();
  }

}
