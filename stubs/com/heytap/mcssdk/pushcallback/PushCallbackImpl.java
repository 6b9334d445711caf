// Stand-in for the HeyTap (OPPO) push SDK (com.heytap.mcssdk.pushcallback.PushCallbackImpl): a command-result handler (no messages arrive here).
package com.heytap.mcssdk.pushcallback;

public class PushCallbackImpl implements PushCallback {
}
