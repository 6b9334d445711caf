// Stand-in for the OnePush library (com.peng.one.push.OnePush): registration with the phone's push service. There is no push
// service here: registering, aliases and tags do nothing and no command result ever arrives.
package com.peng.one.push;

public final class OnePush {
    private OnePush() {
    }

    public static void register() {
    }

    public static void bindAlias(String alias) {
    }

    public static void addTag(String tag) {
    }
}
