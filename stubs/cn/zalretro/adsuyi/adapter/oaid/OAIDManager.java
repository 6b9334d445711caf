// Stand-in for the ADSuyi OAID adapter (cn.zalretro.adsuyi.adapter.oaid.OAIDManager): keeps the context and
// debug switch, asks OAIDDelegate for the ids and stores them with SPManager.
package cn.zalretro.adsuyi.adapter.oaid;

import android.content.Context;

public class OAIDManager {
    private static final OAIDManager INSTANCE = new OAIDManager();

    private Context context;
    private boolean debug;

    public static OAIDManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug) {
        this.context = context.getApplicationContext();
        this.debug = debug;
        OAIDDelegate delegate = new OAIDDelegate(this.context);
        delegate.setCallback((oaid, vaid, aaid) -> {
            SPManager.getInstance().putString("oaid", "oaid", oaid);
            SPManager.getInstance().putString("oaid", "vaid", vaid);
            SPManager.getInstance().putString("oaid", "aaid", aaid);
        });
        delegate.logInitError();
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }
}
