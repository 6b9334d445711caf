// Stand-in for the Baidu TTS SDK (com.baidu.tts.client.SpeechError): a synthesis error.
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;
}
