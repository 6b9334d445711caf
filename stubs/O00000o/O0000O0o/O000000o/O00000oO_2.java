// Stand-in for the toast helper of an outside library kept only under its scrambled name
// (O00000o.O0000O0o.O000000o.O00000oO_2): initialised with the Application, it shows a text as a
// short android Toast and hands back the toast last shown so it can be cancelled.
package O00000o.O0000O0o.O000000o;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

public class O00000oO_2 {

    private static Context context;
    private static Toast toast;

    /** init */
    public static void O000000o(Application application) {
        context = application.getApplicationContext();
    }

    /** show */
    public static void O000000o(CharSequence text) {
        if (context == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /** the toast last shown, or null */
    public static Toast O00000o0() {
        return toast;
    }
}
