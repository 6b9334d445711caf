// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.internal.util.PriceUtil): prices in cents to yuan.
package cn.zalretro.adsuyi.internal.util;

public final class PriceUtil {
    private PriceUtil() {
    }

    public static double toYuan(int cents) {
        return cents / 100.0;
    }
}
