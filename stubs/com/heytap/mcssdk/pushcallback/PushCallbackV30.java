// Stand-in for the HeyTap (OPPO) push SDK (com.heytap.mcssdk.pushcallback.PushCallbackV30): a command-result handler (no messages arrive here).
package com.heytap.mcssdk.pushcallback;

public class PushCallbackV30 implements PushCallback {
}
