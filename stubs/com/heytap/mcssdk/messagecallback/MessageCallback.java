// Stand-in for the HeyTap (OPPO) push SDK (com.heytap.mcssdk.messagecallback.MessageCallback): a handler of messages from the push service. No push service
// exists here, so no message ever arrives and the handlers have nothing to do.
package com.heytap.mcssdk.messagecallback;

public interface MessageCallback {
}
