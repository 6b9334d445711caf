/*
 * Maps five image MIME types to the Bitmap.Config used for decoding, with one config for opaque
 * images and one for images with alpha. a(String) finds a constant by case-insensitive MIME match,
 * and a(boolean) picks its config. Both configs can be changed per constant through a(Config) and
 * b(Config), so a change affects every later user of that constant.
 */
package me.evdanor.sketch.decode;

import android.graphics.Bitmap;

public enum ImageType {
    JPEG("image/jpeg", Bitmap.Config.RGB_565, Bitmap.Config.RGB_565),
    /**
     * The alpha config of PNG, WEBP and GIF is fixed once at enum initialisation: ARGB_8888 when
     * j.d() returns true, otherwise ARGB_4444.
     */
    PNG("image/png", Bitmap.Config.ARGB_8888, me.evdanor.sketch.util.j.d() ? Bitmap.Config.ARGB_8888 : Bitmap.Config.ARGB_4444),
    WEBP("image/webp", Bitmap.Config.ARGB_8888, me.evdanor.sketch.util.j.d() ? Bitmap.Config.ARGB_8888 : Bitmap.Config.ARGB_4444),
    GIF("image/gif", Bitmap.Config.ARGB_8888, me.evdanor.sketch.util.j.d() ? Bitmap.Config.ARGB_8888 : Bitmap.Config.ARGB_4444),
    BMP("image/bmp", Bitmap.Config.RGB_565, Bitmap.Config.RGB_565);

    String f;
    Bitmap.Config g;
    Bitmap.Config h;

    ImageType(String mimeType, Bitmap.Config defaultConfig, Bitmap.Config alphaConfig) {
        this.f = mimeType;
        this.g = defaultConfig;
        this.h = alphaConfig;
    }

    /**
     * Checks the constants in declaration order; for example "IMAGE/PNG" returns PNG, while null
     * or "image/tiff" returns null.
     */
    public static ImageType a(String mimeType) {
        return JPEG.f.equalsIgnoreCase(mimeType) ? JPEG :
                PNG.f.equalsIgnoreCase(mimeType) ? PNG :
                        WEBP.f.equalsIgnoreCase(mimeType) ? WEBP :
                                GIF.f.equalsIgnoreCase(mimeType) ? GIF :
                                        BMP.f.equalsIgnoreCase(mimeType) ? BMP : null;
    }

    public Bitmap.Config a(boolean hasAlpha) {
        // By default JPEG and BMP return RGB_565 in both cases.
        return hasAlpha ? h : g;
    }

    public String a() {
        return f;
    }

    public void a(Bitmap.Config defaultConfig) {
        // Sets g for this constant in all later a(boolean) calls, with no substitution, unlike
        // b(Config).
        this.g = defaultConfig;
    }

    public void b(Bitmap.Config alphaConfig) {
        // ARGB_4444 is replaced by ARGB_8888 when the util reports it should not be used
        if (alphaConfig == Bitmap.Config.ARGB_4444 && me.evdanor.sketch.util.j.d()) {
            alphaConfig = Bitmap.Config.ARGB_8888;
        }
        this.h = alphaConfig;
    }

    public boolean b(String mimeType) {
        return this.f.equalsIgnoreCase(mimeType);
    }
}
