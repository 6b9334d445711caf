// Stand-in for the ADSuyi ad SDK core (cn.zalretro.adsuyi.internal.util.EcpmUtil): prices in cents to yuan.
package cn.zalretro.adsuyi.internal.util;

public final class EcpmUtil {
    private EcpmUtil() {
    }

    public static double toYuan(int cents) {
        return cents / 100.0;
    }
}
