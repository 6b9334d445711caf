// Stand-in for the RFID reader library (com.rfid.trans.TagCallback): receives the tags the reader sees.
package com.rfid.trans;

public interface TagCallback {
}
