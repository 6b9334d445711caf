// Stand-in for the old Umeng update UpdateResponse (com.umeng.update): the answer of an update
// check; the app only passes it along in an event.
package com.umeng.update;

public class UpdateResponse {
    /** Whether a newer version is available. */
    public boolean hasUpdate;
    /** The newer version's name. */
    public String version;
    /** What the newer version changes. */
    public String updateLog;
    /** Where the newer version's package is downloaded from. */
    public String path;
}
