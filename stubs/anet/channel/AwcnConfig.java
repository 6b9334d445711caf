// Stand-in for the Alibaba network SDK (awcn) (anet.channel.AwcnConfig): preset sessions (JSON) to open at start. No sessions are opened
// here; the last set is kept.
package anet.channel;

public final class AwcnConfig {
    private static volatile String presetSessions;

    private AwcnConfig() {
    }

    public static void registerPresetSessions(String json) {
        presetSessions = json;
    }
}
