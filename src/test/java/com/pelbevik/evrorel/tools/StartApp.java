package com.pelbevik.evrorel.tools;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import server.AppServer;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): Robolectric boots the app from its manifest, starts the app's
 * server stand-in and points the app's address setting at it, starts an Activity
 * (WelcomeActivity unless -Dstart.activity names another, with -Dstart.extras=key=value,...),
 * follows the Activities it starts, and prints each one's name and the texts of its visible
 * views; the last screen is saved as a PNG (-Dstart.png, default target/screen.png).
 * Not a test: surefire runs it only when asked with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // the app's server stand-in (stubs/server), named in the app's own address setting
        AppServer server = new AppServer().start();
        server.writeEnvirConfig(RuntimeEnvironment.getApplication().getFilesDir());
        com.pelbevik.android.sysconst.BusinessConst.initEnvir();
        // animations off, as in a device's developer options: the host draws every frame
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
        // the permissions a user grants on a device when the app asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // a device's media player knows the length of the app's sounds (the QR screen's beep)
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // the start's background work (tile sources, regions, account), which the welcome screen
        // waits for before it lets the user on
        for (int polls = 0; !App.app.isBgTaskFinished && polls < 200; polls++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // a device's graphics runtime is set up before the app runs; the host's sets itself up on
        // its first file decode, which must not be the app's decoding threads' (PicViewActivtiy)
        File dot = File.createTempFile("dot", ".png");
        try (FileOutputStream out = new FileOutputStream(dot)) {
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapFactory.decodeFile(dot.getPath());
        dot.delete();
        String name = System.getProperty("start.activity", "com.pelbevik.evrorel.tools.ui.activity.WelcomeActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        Activity activity = null;
        for (int screens = 0; intent != null && screens < 5; screens++) {
            if (intent.getComponent() == null) {
                System.out.println("-> " + intent);
                break;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // as Android does: an Activity that finishes in onCreate goes to onDestroy without onStart or onResume
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
            if (controller.get().isFinishing()) {
                controller.destroy();
            } else {
                controller.start().postCreate(null).resume().visible();
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            activity = controller.get();
            System.out.println("== " + cls.getName() + (activity.isFinishing() ? " (finished; last toast: " + ShadowToast.getTextOfLatestToast() + ")" : ""));
            printTexts(activity.getWindow().getDecorView(), "  ");
            if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
                System.out.println("  dialog:");
                printTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "    ");
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
