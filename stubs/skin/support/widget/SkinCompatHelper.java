// Stand-in for skin-support's SkinCompatHelper (skin.support.widget): the check that a remembered
// resource id is one a skin can replace.
package skin.support.widget;

public abstract class SkinCompatHelper {
    public static final int INVALID_ID = 0;

    /** The id itself, or INVALID_ID for 0 and the platform's own (android:) resources. */
    public static int checkResourceId(int resId) {
        int packageId = resId >>> 24;
        return resId == 0 || packageId == 0x01 ? INVALID_ID : resId;
    }

    public abstract void applySkin();
}
