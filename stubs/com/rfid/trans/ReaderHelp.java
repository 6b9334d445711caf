// Stand-in for the RFID reader library (com.rfid.trans.ReaderHelp): talks to a UHF reader on a serial
// port. There is no reader here: connecting fails (non-zero code) and the reader stays disconnected.
package com.rfid.trans;

import android.media.SoundPool;

public class ReaderHelp {
    private static final int ERROR_NO_READER = 0x30;

    private InventoryParameter parameter = new InventoryParameter();
    private TagCallback callback;

    public InventoryParameter GetInventoryPatameter() {
        return parameter;
    }

    public int SetInventoryPatameter(InventoryParameter parameter) {
        this.parameter = parameter;
        return 0;
    }

    public int Connect(String serialPort, int baudRate, int logSwitch) {
        return ERROR_NO_READER;
    }

    public int DisConnect() {
        return 0;
    }

    public boolean isConnect() {
        return false;
    }

    public void SetCallBack(TagCallback callback) {
        this.callback = callback;
    }

    public void SetSoundID(int soundId, SoundPool soundPool) {
    }
}
