// Stand-in for the HeyTap (OPPO) push SDK (com.heytap.mcssdk.messagecallback.DefaultMessageCallback): a message handler (no messages arrive here).
package com.heytap.mcssdk.messagecallback;

public class DefaultMessageCallback implements MessageCallback {
}
