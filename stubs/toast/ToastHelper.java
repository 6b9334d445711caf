// Stand-in for the toast helper of an outside library whose real name is unknown (the code called
// it by a scrambled name): initialised with the Application, it shows a text as a
// short android Toast and hands back the toast last shown so it can be cancelled.
package toast;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    private static Context context;
    private static Toast toast;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static void show(CharSequence text) {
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
    public static Toast getToast() {
        return toast;
    }
}
