// Stand-in for the PDA UHF reader power control (com.pda.uhf.UHFEngine). There is no UHF module here,
// so switching its power does nothing.
package com.pda.uhf;

public class UHFEngine {
    private static final UHFEngine ENGINE = new UHFEngine();

    public static UHFEngine getEngine() {
        return ENGINE;
    }

    public void powerOn() {
    }

    public void powerOff() {
    }
}
