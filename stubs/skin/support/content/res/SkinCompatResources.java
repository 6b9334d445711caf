// Stand-in for skin-support's SkinCompatResources (skin.support.content.res): resolves a resource
// from the loaded skin package (same type and name) when it has one, else from the app.
package skin.support.content.res;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

public final class SkinCompatResources {
    private static Resources skinResources;
    private static String skinPackageName;

    private SkinCompatResources() {
    }

    /** Uses [resources] of [packageName] as the skin; null restores the app's own resources. */
    public static synchronized void setSkinResources(Resources resources, String packageName) {
        skinResources = resources;
        skinPackageName = packageName;
    }

    public static synchronized boolean isDefaultSkin() {
        return skinResources == null;
    }

    /** The id of the same resource in the skin, or 0. */
    private static synchronized int skinId(Context context, int resId) {
        if (skinResources == null || resId == 0) return 0;
        try {
            Resources app = context.getResources();
            return skinResources.getIdentifier(app.getResourceEntryName(resId), app.getResourceTypeName(resId), skinPackageName);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    public static int getColor(Context context, int resId) {
        int id = skinId(context, resId);
        if (id != 0) {
            try {
                return skinResources.getColor(id, null);
            } catch (Resources.NotFoundException ignored) {
            }
        }
        return ContextCompat.getColor(context, resId);
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        int id = skinId(context, resId);
        if (id != 0) {
            try {
                return skinResources.getColorStateList(id, null);
            } catch (Resources.NotFoundException ignored) {
            }
        }
        return ContextCompat.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        int id = skinId(context, resId);
        if (id != 0) {
            try {
                return skinResources.getDrawable(id, null);
            } catch (Resources.NotFoundException ignored) {
            }
        }
        return ContextCompat.getDrawable(context, resId);
    }

    /** Fills [outValue] with the resource's value, as Resources.getValue does. */
    public static void getValue(Context context, int resId, TypedValue outValue, boolean resolveRefs) {
        int id = skinId(context, resId);
        if (id != 0) {
            try {
                skinResources.getValue(id, outValue, resolveRefs);
                return;
            } catch (Resources.NotFoundException ignored) {
            }
        }
        context.getResources().getValue(resId, outValue, resolveRefs);
    }
}
