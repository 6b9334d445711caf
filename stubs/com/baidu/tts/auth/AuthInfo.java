// Stand-in for the Baidu TTS SDK (com.baidu.tts.auth.AuthInfo): result of authorising the synthesizer.
package com.baidu.tts.auth;

public class AuthInfo {
    private final boolean success;

    public AuthInfo(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
