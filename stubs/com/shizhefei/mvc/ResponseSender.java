// Stand-in for MVCHelper's ResponseSender (com.shizhefei.mvc): where an asynchronous load
// delivers its data or its error.
package com.shizhefei.mvc;

public interface ResponseSender<DATA> {
    void sendData(DATA data);

    void sendError(Exception exception);
}
