// Stand-in for the AdMobGen ad SDK (cn.ixdania.admobgensdk.entity.TTNativeExpressParam): width (dp) of Pangle express ads.
package cn.ixdania.admobgensdk.entity;

public class TTNativeExpressParam {
    private final int widthDp;

    public TTNativeExpressParam(int widthDp) {
        this.widthDp = widthDp;
    }

    public int getWidthDp() {
        return widthDp;
    }
}
