/*
 * Decode failure exception that holds an ErrorCause, which a() returns, along with its message.
 */
package me.evdanor.sketch.decode;

import me.panpf.sketch.request.ErrorCause;

public class DecodeException extends Exception {
    private ErrorCause a;

    public DecodeException(String detailMessage, ErrorCause errorCause) {
        super(detailMessage);
        this.a = errorCause;
    }

    public ErrorCause a(){
        return a;
    }
}
