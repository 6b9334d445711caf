/*
 * Builds bitmap drawables. getRepeatDrawable decodes a resource bitmap and tiles it along x, y or
 * both. zoomDrawable scales an existing drawable by a factor through BitmapUtils and sets its
 * bounds to the new pixel size.
 */
package com.pelbevik.evrorel.tools.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pelbevik.evrorel.tools.utils.picture.BitmapUtils;
import app.util.AppContextHolder;

public class DrawableUtil {
    /**
     * 构造一个重复填充的drawable
     * @param type  0 水平垂直填充；1 水平填充；其他 垂直填充
     */
    public final static BitmapDrawable getRepeatDrawable(Context mContext,int type,int drawableId) {

        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                drawableId);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        // type 0 tiles both axes, 1 tiles only x, and any other value tiles only y; a null mode
        // leaves that axis untiled.
        if(type==0){
            // 设置x轴和y轴都是重复
            drawable.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
        }else if(type==1){
            // 设置x轴重复y轴不重复
            drawable.setTileModeXY(TileMode.REPEAT, null);
        }else{
            // 设置y轴重复x轴不重复
            drawable.setTileModeXY(null, TileMode.REPEAT);
        }
        drawable.setDither(true);
        return drawable;
    }

    /**
     * drawable缩放
     */
    public final static Drawable zoomDrawable(Drawable drawable,float scale){
        Bitmap bitmap=BitmapUtils.getFromDrawable(drawable);
        // Sizes are truncated toward zero: a 101x51 bitmap at scale 0.5 becomes 50x25.
        bitmap=BitmapUtils.resizeImage(bitmap,(int)(bitmap.getWidth()*scale),(int)(bitmap.getHeight()*scale));
        Drawable d=BitmapUtils.toDrawable(AppContextHolder.getContext(),bitmap);
        // Bounds equal the scaled pixel size, so the drawable draws at that size wherever it is
        // drawn directly by bounds.
        d.setBounds(0,0,bitmap.getWidth(),bitmap.getHeight());
        return d;
    }
}
