/*
 * A Handler that forwards each message to a listener it holds only through a weak reference. Once
 * the listener is collected, messages are dropped.
 */
package com.pelbevik.evrorel.tools.storage

import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

class WeakMessageHandler(handler: MessageListener): Handler() {

    private val listenerRef = WeakReference(handler)

    override fun handleMessage(msg: Message) {
        listenerRef.get()?.let {
            msg?.let { message ->
                it.onMessage(message)
            }
        }
    }

    interface MessageListener{
        fun onMessage(message: Message)
    }
}
