// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk.entity.TTNativeExpressParam): width (dp) of Pangle express ads,
// their height (0: adaptive) and whether low-version express ads are left out.
package cn.ixdania.admobgensdk.entity;

public class TTNativeExpressParam {
    private final int widthDp;
    private int height;
    private boolean withoutLowVersion;

    public TTNativeExpressParam(int widthDp) {
        this.widthDp = widthDp;
    }

    public int getWidthDp() {
        return widthDp;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isWithoutLowVersion() {
        return withoutLowVersion;
    }

    public void setWithoutLowVersion(boolean withoutLowVersion) {
        this.withoutLowVersion = withoutLowVersion;
    }
}
