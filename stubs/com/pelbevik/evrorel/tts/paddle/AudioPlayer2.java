// Stand-in for the Paddle speech engine (com.pelbevik.evrorel.tts.paddle, run on the native ONNX Runtime):
// plays a synthesized waveform once through an AudioTrack and tells the listener when it has ended.
package com.pelbevik.evrorel.tts.paddle;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

/**
 * Clips each float sample to -1..1 and scales it to 16-bit PCM for a static AudioTrack, then posts
 * onCompleted to the main thread after the clip's computed length unless release() came first.
 */
public class AudioPlayer2 {
    private final PlayerListener listener;
    private AudioTrack track;
    private volatile boolean released;

    public AudioPlayer2(PlayerListener listener) {
        this.listener = listener;
    }

    public void play(TtsResult result) {
        final float[] wav = result.getWav();
        if (wav == null || wav.length == 0) {
            listener.onCompleted();
            return;
        }
        final short[] pcm = new short[wav.length];
        for (int i = 0; i < wav.length; i++) {
            pcm[i] = (short) (Math.max(-1f, Math.min(1f, wav[i])) * Short.MAX_VALUE);
        }
        track = new AudioTrack(AudioManager.STREAM_MUSIC, TtsResult.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, pcm.length * 2, AudioTrack.MODE_STATIC);
        track.write(pcm, 0, pcm.length);
        track.play();
        long millis = pcm.length * 1000L / TtsResult.SAMPLE_RATE;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    listener.onCompleted();
                }
            }
        }, millis);
    }

    public void release() {
        released = true;
        if (track != null) {
            track.release();
            track = null;
        }
    }
}
