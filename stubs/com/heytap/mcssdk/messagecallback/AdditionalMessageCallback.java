// Stand-in for the HeyTap (OPPO) push SDK (com.heytap.mcssdk.messagecallback.AdditionalMessageCallback): a message handler (no messages arrive here).
package com.heytap.mcssdk.messagecallback;

public class AdditionalMessageCallback implements MessageCallback {
}
