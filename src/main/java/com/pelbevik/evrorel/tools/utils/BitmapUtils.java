/*
 * Builds bitmaps and saves or shares them. createCicleBitmap draws concentric colored dots into a
 * square bitmap, and createWaterMaskRightTop scales a source image to screen size and stamps a
 * watermark near its top-right corner. The save-and-share methods hand their work to
 * BoltsUtil.excuteInBackground. They write the bitmap into the screenshot directory, and only when
 * that write succeeds do they ask ShareUtil for a share panel. That panel's extra save-to-local
 * item then copies the cached file out through MediaDataUtil. The export-path methods skip the
 * panel, export the bitmap directly and report the saved path or an error through ToastManager.
 */
package com.pelbevik.evrorel.tools.utils;

import app.util.AppContext;
import app.toast.ToastManager;
import app.bitmap.BitmapHelper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.drawable.shape.DotGroupDrawable;
import com.pelbevik.evrorel.tools.share.ShareItem;
import com.pelbevik.evrorel.tools.share.SharePopupWindow;
import com.pelbevik.evrorel.tools.share.ShareUtil;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.utils.timeselector.Utils.TextUtil;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.Callable;

public class BitmapUtils extends com.pelbevik.evrorel.tools.utils.picture.BitmapUtils {


    /**
     * Draws every DotSpec as a filled circle centred in a square bitmap whose sides are
     * bitMapWidth. Specs are painted in array order, so a later spec with a larger radius covers
     * the earlier ones. For example, a width of 40 centres each circle at (20, 20). With a null or
     * empty spec array, nothing is drawn and the blank bitmap is returned.
     */
    public static Bitmap createCicleBitmap(int bitMapWidth, DotGroupDrawable.DotSpec... dotSpecs){
        Bitmap bitmap = Bitmap.createBitmap(bitMapWidth, bitMapWidth, Bitmap.Config.ARGB_8888) ;
        Canvas canvas = new Canvas(bitmap) ;
        Paint paint = new Paint() ;

        if (dotSpecs!=null&&dotSpecs.length>0) {
            // The draw filter adds anti-aliasing and bitmap filtering to every paint used on this
            // canvas, which smooths the circle edges even though the Paint itself sets no flags.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
            // Integer division: an odd width such as 41 puts the centre at 20, one pixel left of
            // and above the true middle.
            int centerBitmap = bitMapWidth / 2 ;
            for (DotGroupDrawable.DotSpec item : dotSpecs) {
                paint.setColor(item.color);
                canvas.drawCircle(centerBitmap,centerBitmap,item.radius,paint);
            }
        }

        return bitmap ;
    }

    /**
     * Scales src to fit the screen, copies it into a new bitmap of that size, and draws the
     * watermark with its right edge 20 px from the right and its top 20 px from the top. A null
     * src returns null before any sizing is done.
     */
    private static Bitmap createWaterMaskBitmap(Bitmap src, Bitmap watermark) {
        if (src == null) {
            return null;
        }

        float whRatioSrc = BitmapHelper.divideToFloat(src.getWidth(), src.getHeight());
        int viewcWidth, viewHeight;
        // The fitting rule depends on orientation. Wide or square images take the full screen
        // width, so 2000x1000 on a 1080-wide screen gives 1080x540, taking the ratio as width over
        // height. Tall images that exceed the screen height are fitted to that height instead. For
        // example, 1000x3000 on a 2340-high screen gives about 780x2340. Other tall images take
        // the screen width.
        if (src.getWidth() >= src.getHeight()) {
            viewcWidth = App.app.getScreenWidth();
            viewHeight = (int) (viewcWidth / whRatioSrc);
        } else {
            if (src.getHeight() > App.app.getScreenHeight()) {
                viewHeight = App.app.getScreenHeight();
                viewcWidth = (int) (viewHeight * whRatioSrc);
            } else {
                viewcWidth = App.app.getScreenWidth();
                viewHeight = (int) (viewcWidth / whRatioSrc);
            }
        }

        // 创建按屏幕尺寸等比缩放后的位图
        Bitmap bitmap = Bitmap.createBitmap(viewcWidth, viewHeight, Bitmap.Config.ARGB_4444);
        Canvas cv = new Canvas(bitmap);
        // The source rectangle covers all of src and the destination covers the whole new bitmap,
        // so drawBitmap stretches the image to the computed size rather than cropping it.
        cv.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()),
                new Rect(0, 0, viewcWidth, viewHeight), null);

        cv.drawBitmap(watermark, viewcWidth - watermark.getWidth() - 20, 20, null);
        return bitmap;
    }


    /**
     * 在右上角添加图片水印后生成截图
     */
    public static Bitmap createWaterMaskRightTop(Context context,Bitmap src,Bitmap waterImage){
        // The context argument is not used; the result comes entirely from createWaterMaskBitmap.
        return createWaterMaskBitmap(src,waterImage);
    }

    /**
     * Saves bm as a JPEG at the given quality to a new path in the screenshot directory on a
     * background task. Only if that save returns true does it open the image share panel with one
     * extra save-to-local item. If the save fails, nothing is shown.
     */
    public static void saveJpgBitmapToCachePathAndShare(final ShareUtil shareUtil, final Bitmap bm, final int quality) {
        BoltsUtil.excuteInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                final String shareScreenPath = FilePaths.getNewPicturePath(FilePaths.getScreenShotDir());
                if (BitmapUtils.saveJpgBitmap(bm, shareScreenPath, quality)) {
                    Set<ShareItem> shareItems = new LinkedHashSet<ShareItem>();
                    shareItems.add(ShareUtil.SAVE_TO_LOCAL_ITEM);
                    // The empty strings are passed as the panel's two text arguments; only the
                    // image path carries content here.
                    shareUtil.shareImageWithPlatforms(shareScreenPath, "", "", shareItems, new ShareUtil.ShareItemClickListener<ShareItem>() {
                        @Override
                        public void itemClicked(ShareItem s) {
                            // Only the save-to-local item is handled. Other platforms are left to
                            // ShareUtil itself. The items are matched by shareKey rather than by
                            // object identity.
                            if (ShareUtil.SAVE_TO_LOCAL_ITEM.shareKey.equals(s.shareKey)) {
                                // Copies the already-cached JPEG into the exported media location.
                                // An empty or null path means the export failed, and that case
                                // shows the path-error toast.
                                String finalPicturePath = MediaDataUtil.INSTANCE.exportJpgReturnPath(AppContext.getContext(),new File(shareScreenPath),null, null);
                                if(!TextUtil.isEmpty(finalPicturePath)){
                                    ToastManager.showText(AppContext.getContext().getString(R.string.picture_save_text_1)+finalPicturePath, true);
                                }else {
                                    ToastManager.showResource(R.string.pic_path_error, true);
                                }
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }
                return null;
            }
        });
    }


    /**
     * 保存图片到导出目录
     */
    public static void saveJpgBitmapToExportPath(final Bitmap bm, final int quality) {
        // Exports bm as a JPEG straight to the media export location, with no share panel.
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
               // The name combines the bitmap's hash code with its size. For example, hash 12345
               // at 1080x1920 gives "12345_1080_1920.jpg", so exporting the same bitmap object
               // twice produces the same name.
               String fileName =bm.hashCode()+"_"+bm.getWidth()+"_"+bm.getHeight()+".jpg";
                String path = MediaDataUtil.INSTANCE.exportBitmapReturnPath(AppContext.getContext(),bm,fileName , Bitmap.CompressFormat.JPEG);
               // An empty path means the export failed and shows the generic save-failure toast
               // instead of the path.
               if(!TextUtils.isEmpty(path)){
                    ToastManager.showText(AppContext.getContext().getResources().getString(R.string.picture_save_text_1)+path, true);
                }else {
                   ToastManager.showResource(R.string.picture_save_text_2, true);
               }
            }
        });
    }


    /**
     * 保存PNG到缓存目录后弹出分享面板（含保存到本地）
     */
    public static void savePngBitmapToCachePathAndShare(final ShareUtil shareUtil, final Bitmap bm, final int quality) {
        BoltsUtil.excuteInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                // Names the file from the current time in milliseconds, rather than through
                // FilePaths.getNewPicturePath as the JPEG variant does.
                final String shareScreenPath = FilePaths.getScreenShotDir() + "/" + System.currentTimeMillis() + ".png";
                // The PNG share flow mirrors the JPEG one. The panel only appears after a
                // successful save, and the save-to-local item exports through the PNG routine.
                if (BitmapUtils.savePngBitmap(bm, shareScreenPath, quality)) {
                    Set<ShareItem> shareItems = new LinkedHashSet<ShareItem>();
                    shareItems.add(ShareUtil.SAVE_TO_LOCAL_ITEM);
                    shareUtil.shareImageWithPlatforms(shareScreenPath, "", "", shareItems, new ShareUtil.ShareItemClickListener<ShareItem>() {
                        @Override
                        public void itemClicked(ShareItem s) {
                            if (ShareUtil.SAVE_TO_LOCAL_ITEM.shareKey.equals(s.shareKey)) {
                                String finalPicturePath = MediaDataUtil.INSTANCE.exportPngReturnPath(AppContext.getContext(), new File(shareScreenPath), null, null);
                                if (!TextUtil.isEmpty(finalPicturePath)) {
                                    ToastManager.showText(AppContext.getContext().getString(R.string.picture_save_text_1) + finalPicturePath, true);
                                } else {
                                    ToastManager.showResource(R.string.pic_path_error, true);
                                }
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * 保存PNG图片到导出目录
     */
    public static void savePngBitmapToExportPath(final Bitmap bm, final int quality) {
        // Works like the JPEG export but writes with PNG compression and a ".png" file name.
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                String fileName = bm.hashCode() + "_" + bm.getWidth() + "_" + bm.getHeight() + ".png";
                String path = MediaDataUtil.INSTANCE.exportBitmapReturnPath(AppContext.getContext(), bm, fileName, Bitmap.CompressFormat.PNG);
                if (!TextUtils.isEmpty(path)) {
                    ToastManager.showText(AppContext.getContext().getResources().getString(R.string.picture_save_text_1) + path, true);
                } else {
                    ToastManager.showResource(R.string.picture_save_text_2, true);
                }
            }
        });
    }

    /**
     * Saves bm as a JPEG in the background, then opens a platform share list carrying a target
     * URL, a title and a description alongside the image. Save-to-local and More are appended in
     * that order, since the LinkedList keeps insertion order. More opens the system app picker for
     * a plain-text share of moreShareText.
     */
    public static void saveJpgBitmapToCachePathAndShare(
            final Activity activity,
            final ShareUtil shareUtil,
            final Bitmap bm,
            final int quality,
            final String shareTargetUrl,
            final String title,
            final String shareInfoAccess,
            final String moreShareText
            ) {
        BoltsUtil.excuteInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                final String shareScreenPath = FilePaths.getNewPicturePath(FilePaths.getScreenShotDir());
                if (BitmapUtils.saveJpgBitmap(bm, shareScreenPath, quality)) {
                    LinkedList<ShareItem> shareItems = new LinkedList<>();
                    shareItems.add(ShareUtil.SAVE_TO_LOCAL_ITEM);
                    shareItems.add(ShareUtil.MORE_ITEM);
                    shareUtil.shareWithPlatformList(shareTargetUrl,title,shareInfoAccess,shareScreenPath,shareItems,new ShareUtil.ShareItemClickListener<ShareItem>() {
                        @Override
                        public void itemClicked(ShareItem item) {
                            // The More item is recognised by the literal key "More", not through
                            // ShareUtil.MORE_ITEM.shareKey, so this branch only runs if that key
                            // really is the string "More".
                            if("More".equals(item.shareKey)){
                                // The popup is anchored to the activity's decor view. Its item
                                // listener is attached right after toggle; each row's adapter item
                                // is read as a ResolveInfo naming the target app.
                                final SharePopupWindow msp = new SharePopupWindow(activity);
                                msp.toggle(activity.getWindow().getDecorView());
                                msp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view,
                                                            int position, long id) {
                                        ResolveInfo info = (ResolveInfo) parent.getItemAtPosition(position);
                                        // Sends moreShareText to the chosen app and then dismisses
                                        // the popup, so a second tap cannot fire another send from
                                        // the same window.
                                        IntentUtil.sendText(activity,moreShareText,info);
                                        msp.dismiss();

                                    }
                                });
                            }  else if (ShareUtil.SAVE_TO_LOCAL_ITEM.shareKey.equals(item.shareKey)) {
                                String finalPicturePath = MediaDataUtil.INSTANCE.exportJpgReturnPath(AppContext.getContext(),new File(shareScreenPath),null, null);
                                if(!TextUtil.isEmpty(finalPicturePath)){
                                    ToastManager.showText(AppContext.getContext().getString(R.string.picture_save_text_1)+finalPicturePath, true);
                                }else {
                                    ToastManager.showResource(R.string.pic_path_error, true);
                                }
                            }

                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
                }
                return null;
            }
        });
    }

}
