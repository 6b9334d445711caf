/*
 * Draws the scanner overlay above the camera preview: a dimmed mask around the framing rectangle
 * that CameraManager supplies, colored L-shaped corners, a scan-light bitmap sliding down the
 * frame, and dots for candidate result points. Styling is read once from XML attributes in the
 * constructor, which also writes the framing rectangle size into CameraManager's static fields.
 * Callers feed points in through addPossibleResultPoint. Each onDraw hands the collected set over
 * to lastPossibleResultPoints and starts a new set. While no result bitmap is shown, each onDraw
 * also schedules the next frame 100 ms later.
 */
package com.pelbevik.evrorel.tools.qrcode.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.pelbevik.evrorel.tools.qrcode.camera.CameraManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and result points.
 * 
 */
public final class ViewfinderView extends View {
  private static final int MAX_ALPHA = 255;
  /**
   * Delay between animation frames in milliseconds, so the scan light advances at most about ten
   * times per second.
   */
  private static final long ANIMATION_DELAY = 100L;

  private final Paint paint;
  private Bitmap resultBitmap;
  private final int maskColor;
  private final int resultColor;
  private final int possibleResultPointColor;
  /**
   * Points gathered since the last onDraw that found any; replaced by a fresh set in that onDraw,
   * so it is never null.
   */
  private Collection<ResultPoint> possiblePoints;
  /**
   * Points drawn in the previous frame, redrawn smaller at half alpha for one extra frame; null
   * when that frame had none.
   */
  private Collection<ResultPoint> lastPossibleResultPoints;
  
  /**
   * Pixels the scan light moves down per frame, from the speen attribute, default 5.
   */
  private int scanLineSpeed;
  private int frameColor;
  private int cornerLength;
  private int cornerThickness;
  private Bitmap scanLightBitmap;
  private boolean showResultPoints;
  /**
   * Top of the scan light band; 0 means not started yet, so the first draw snaps it to frame.top.
   */
  private int scanLineY;

  // This constructor is used when the class is built from an XML resource.
  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);

    paint = new Paint();
    Resources resources = getResources();
    maskColor = resources.getColor(R.color.viewfinder_mask);
    resultColor = resources.getColor(R.color.result_view);
    possibleResultPointColor = resources.getColor(R.color.possible_result_points);
    possiblePoints = new HashSet<ResultPoint>(5);
    
    scanLightBitmap = BitmapFactory.decodeResource(resources, R.drawable.scan_light);
    readAttributes(context, attrs);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.innerrect);

    // -1.0f marks a missing attribute at index 4, so framingRectSize keeps its current value
    // unless the layout sets it.
    float fr = attributes.getDimension(4, -1.0f);
    if (fr != -1.0f) {
      CameraManager.framingRectSize = (int)fr;
    }
    // These write static fields on CameraManager, so the last inflated view wins. Width and
    // height both default to half the screen width, which gives a square frame.
    CameraManager.framingRectWidth = (int)attributes.getDimension(R.styleable.innerrect_width, App.app.getScreenWidth() / 2);
    CameraManager.framingRectHeight = (int)attributes.getDimension(R.styleable.innerrect_height, App.app.getScreenWidth() / 2);
    frameColor = attributes.getColor(R.styleable.innerrect_color, getContext().getResources().getColor(R.color.colorPrimary));
    // The getDimension defaults are raw pixels, not dp: corners are 65 px long and 15 px thick
    // unless the layout sets them.
    cornerLength = (int) attributes.getDimension(R.styleable.innerrect_cjweek, 65);
    cornerThickness = (int) attributes.getDimension(R.styleable.innerrect_cjwidth, 15);
    attributes.getDrawable(R.styleable.innerrect_scanLight);
    scanLightBitmap = BitmapFactory.decodeResource(getResources(), attributes.getResourceId(R.styleable.innerrect_scanLight, R.drawable.scan_light));
    scanLineSpeed = attributes.getInt(R.styleable.innerrect_speen, 5);
    showResultPoints = attributes.getBoolean(R.styleable.innerrect_showResultPoints, true);

    // Must come after the last read, since the TypedArray may not be used once recycled.
    attributes.recycle();
  }

  private void drawLaserScanner(Canvas canvas, Rect frame) {
    // Slide the scan light bitmap down the frame, restarting at the top
    if (scanLineY == 0) {
      scanLineY = frame.top;
    }
    // Example: frame.top 200, frame.bottom 500, speed 5 gives bands at 205, 210 and so on; once
    // scanLineY reaches 470, the bottom minus the 30 px band height, it jumps back to 200.
    if (scanLineY >= frame.bottom - 30) {
      scanLineY = frame.top;
    } else {
      scanLineY += scanLineSpeed;
    }
    Rect scanRect = new Rect(frame.left, scanLineY, frame.right, scanLineY + 30);
    canvas.drawBitmap(scanLightBitmap, null, scanRect, paint);
  }

  @SuppressWarnings("SuspiciousNameCombination")
  @Override
  public void onDraw(Canvas canvas) {
    // With no framing rectangle yet, nothing is drawn and no further frame is scheduled.
    Rect frame = CameraManager.get().getFramingRect();
    if (frame == null) {
      return;
    }
    int width = canvas.getWidth();
    int height = canvas.getHeight();

    // Draw the exterior (i.e. outside the framing rect) darkened
    paint.setColor(resultBitmap != null ? resultColor : maskColor);
    // Four bands cover everything outside the frame. Example: 720x1280 canvas, frame
    // (100,200,400,500) gives top 0..200 full width, left 0..100 and right 401..720 over rows
    // 200..501, bottom 501..1280.
    canvas.drawRect(0, 0, width, frame.top, paint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
    canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
    canvas.drawRect(0, frame.bottom + 1, width, height, paint);

    if (resultBitmap != null) {
      // Draw the opaque result bitmap over the scanning rectangle
      paint.setAlpha(MAX_ALPHA);
      canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
    } else {
      // draw corner box
      drawFrameCorners(canvas, frame);
      // Draw the moving scan light to show decoding is active
      drawLaserScanner(canvas, frame);

      Collection<ResultPoint> currentPossible = possiblePoints;
      Collection<ResultPoint> currentLast = lastPossibleResultPoints;
      // The sets are swapped so points added after this draw go into a fresh set, and the set
      // drawn now becomes last frame's set.
      if (currentPossible.isEmpty()) {
        lastPossibleResultPoints = null;
      } else {
        possiblePoints = new HashSet<ResultPoint>(5);
        lastPossibleResultPoints = currentPossible;
        paint.setAlpha(MAX_ALPHA);
        paint.setColor(possibleResultPointColor);
        if (showResultPoints) {
          for (ResultPoint point : currentPossible) {
            // Point coordinates are offset by the frame's top-left corner, so they are treated as
            // relative to the framing rectangle.
            canvas.drawCircle(frame.left + point.getX(), frame.top
                + point.getY(), 6.0f, paint);
          }
        }
      }
      if (currentLast != null) {
        paint.setAlpha(MAX_ALPHA / 2);
        paint.setColor(possibleResultPointColor);
        if (showResultPoints) {
          for (ResultPoint point : currentLast) {
            canvas.drawCircle(frame.left + point.getX(), frame.top
                + point.getY(), 3.0f, paint);
          }
        }
      }

      // Request another update at the animation interval, but only repaint the laser line,
      // not the entire viewfinder mask.
      postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
  }

  /**
   * Each corner is an L made of two filled rectangles: one cornerThickness wide and cornerLength
   * tall, the other the reverse. Example: frame.left 100 and frame.top 200 with the defaults give
   * 100..115 x 200..265 and 100..165 x 200..215.
   */
  private void drawFrameCorners(Canvas canvas, Rect frame) {
    paint.setColor(frameColor);
    paint.setStyle(Paint.Style.FILL);

    // Left-top:
    canvas.drawRect(frame.left, frame.top, frame.left + cornerThickness, frame.top + cornerLength, paint);
    canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerThickness, paint);

    // Right-top:
    canvas.drawRect(frame.right - cornerThickness, frame.top, frame.right, frame.top + cornerLength, paint);
    canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerThickness, paint);

    // Left-bottom:
    canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerThickness, frame.bottom, paint);
    canvas.drawRect(frame.left, frame.bottom - cornerThickness, frame.left + cornerLength, frame.bottom, paint);

    // Right-bottom:
    canvas.drawRect(frame.right - cornerThickness, frame.bottom - cornerLength, frame.right, frame.bottom, paint);
    canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerThickness, frame.right, frame.bottom, paint);
  }

  public void drawViewfinder() {
    // Clearing resultBitmap returns onDraw to the scanning branch, which keeps the delayed redraw
    // loop going.
    this.resultBitmap = null;
    invalidate();
  }

  public void addPossibleResultPoint(ResultPoint point) {
    // Only collects the point; it appears on the next onDraw.
    possiblePoints.add(point);
  }
  
  public static int dp2px(Context context, final float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Adds 0.5 before the int cast to round to nearest: 15 dp at density 1.5 gives 22.5 + 0.5 = 23
    // px.
    return (int) (dpValue * scale + 0.5f);
  }

}
