// Stand-in for the RFID reader library's inventory settings (what GetInventoryPatameter returns).
package com.rfid.trans;

public class InventoryParameter {
    public int Session;
}
