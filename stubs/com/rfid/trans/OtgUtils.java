// Stand-in for the RFID reader's GPIO control (com.rfid.trans.OtgUtils). There is no reader module here,
// so switching its power line does nothing.
package com.rfid.trans;

public final class OtgUtils {
    private OtgUtils() {
    }

    public static void set53GPIOEnabled(boolean enabled) {
    }
}
