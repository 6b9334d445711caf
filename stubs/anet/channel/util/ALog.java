// Stand-in for the Alibaba network SDK (awcn) (anet.channel.util.ALog): log lines with key/value pairs, written to android.util.Log.
package anet.channel.util;

import android.util.Log;

public final class ALog {
    private ALog() {
    }

    public static boolean isPrintLog(int level) {
        return Log.isLoggable("awcn", level);
    }

    public static void i(String tag, String message, String seq, Object... keyValues) {
        Log.i(tag, format(message, seq, keyValues));
    }

    public static void e(String tag, String message, String seq, Throwable t, Object... keyValues) {
        Log.e(tag, format(message, seq, keyValues), t);
    }

    private static String format(String message, String seq, Object... keyValues) {
        StringBuilder sb = new StringBuilder();
        if (seq != null) {
            sb.append('[').append(seq).append("] ");
        }
        sb.append(message);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            sb.append(' ').append(keyValues[i]).append(':').append(keyValues[i + 1]);
        }
        return sb.toString();
    }
}
