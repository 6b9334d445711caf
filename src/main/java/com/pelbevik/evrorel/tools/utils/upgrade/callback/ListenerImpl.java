/*
 * Process-wide singleton holding one String listener; transferData hands each string to whichever
 * listener was set last and drops it when none is set.
 */
package com.pelbevik.evrorel.tools.utils.upgrade.callback;

public class ListenerImpl {

    private static ListenerImpl instance = new ListenerImpl();
    private Listener<String> mListener;

    private ListenerImpl() {
    }

    public static ListenerImpl getInstance() {
        return instance;
    }

    public void setOnListener(Listener<String> listener) {
        this.mListener = listener;
    }

    public void transferData(String data) {
        // The field is read once into a local, so the null check and the call use the same
        // listener.
        Listener<String> listener = this.mListener;
        if (listener != null) {
            listener.receiveData(data);
        }
    }

}
