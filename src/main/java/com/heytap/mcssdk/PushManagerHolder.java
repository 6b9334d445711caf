/*
 * Creates the single PushManager lazily for getInstance.
 */
package com.heytap.mcssdk;

final class PushManagerHolder {

    private PushManagerHolder() {

    }

    final static PushManager INSTANCE = new PushManager();
}
