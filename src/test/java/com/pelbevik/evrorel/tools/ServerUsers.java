package com.pelbevik.evrorel.tools;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbevik.android.connect.SocketManager;
import com.pelbevik.android.connect.handler.NettyClientHandler;
import com.pelbevik.android.entity.input.UserAuthentication;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.RestApiEnvir;
import com.pelbevik.android.util.OkHttpUtil;
import com.pelbevik.evrorel.tools.account.db.auth.AuthInfoDB;
import com.pelbevik.evrorel.tools.account.session.user.AuthManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import server.AppServer;

/**
 * The server replacement started and named in the app's address setting, with accounts on it
 * (password PASSWORD), and signing in and out on the device as the login and settings screens do;
 * a sign-in waits until the long connection is up, as a user would before going on.
 */
public class ServerUsers {

    public static final String PASSWORD = "secret1";
    public final AppServer server;

    public ServerUsers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the permissions a user grants when the app asks
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        server = new AppServer().start();
        File envirFile = ReflectionHelpers.getStaticField(RestApiEnvir.class, "apiEnvirFile");
        server.writeEnvirConfig(envirFile.getParentFile());
        BusinessConst.initEnvir();
        // animations off, as in a device's developer options
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ReflectionHelpers.ClassParameter.from(float.class, 0f));
    }

    public void stop() {
        if (AuthManager.getInstance().isLoggedIn()) {
            signOut();
        }
        server.stop();
    }

    /** A call to the server as another device would make it (form fields, values encoded here). */
    public JSONObject post(String api, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/" + api).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(out);
        }
        return JSON.parseObject(out.toString("UTF-8"));
    }

    /** An account with a phone (area code 86) made with the phone's text-message code; its id. */
    public long register(String name, String phone) throws Exception {
        post("sendValidateCode", "mobileNumber", phone, "areaCode", "86");
        return post("reg", "userName", name, "passWord", OkHttpUtil.string2MD5(PASSWORD), "phone", phone, "areaCode", "86",
                "validateCode", server.store.lastCode(phone)).getJSONObject("userInfo").getLongValue("userId");
    }

    /**
     * Calls api as the account name signed in on another device (its userId and authCode added);
     * that sign-in ends the account's session on this device, so use it for accounts not signed in here.
     */
    public JSONObject postAs(String name, String api, String... keysAndValues) throws Exception {
        JSONObject session = post("auth", "username", name, "password", OkHttpUtil.string2MD5(PASSWORD));
        String[] all = new String[keysAndValues.length + 4];
        all[0] = "userId";
        all[1] = session.getString("userId");
        all[2] = "authCode";
        all[3] = session.getString("authCode");
        System.arraycopy(keysAndValues, 0, all, 4, keysAndValues.length);
        return post(api, all);
    }

    /** Signs the account in on this device as the login screen does, and waits for its long connection. */
    public void signIn(String name) throws InterruptedException {
        int[] code = {Integer.MIN_VALUE};
        AuthManager.getInstance().authenticate(null, name, PASSWORD, null, 0, "", "", new HttpCallback<UserAuthentication>() {
            @Override
            public void onAfterUIThread(UserAuthentication data, int errorCode, String message, Exception e) {
                code[0] = errorCode;
            }
        });
        poll(() -> code[0] != Integer.MIN_VALUE);
        // connected and ready, with the connect and ready rounds over (a new sign-in during them is not taken up)
        poll(() -> SocketManager.getInstance().isReady()
                && ReflectionHelpers.getField(SocketManager.getInstance(), "connectThread") == null
                && ReflectionHelpers.getField(SocketManager.getInstance(), "readyThread") == null);
    }

    /** The log-out step of the settings screen; waits until the long connection is closed. */
    public void signOut() {
        AuthInfoDB.getInstance().clear();
        try {
            poll(() -> !NettyClientHandler.isChannelActive);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void poll(BooleanSupplier done) throws InterruptedException {
        for (int polls = 0; !done.getAsBoolean() && polls < 300; polls++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the main thread run what arrives within ms milliseconds. */
    public static void idle(long ms) throws InterruptedException {
        for (long waited = 0; waited < ms; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The view showing exactly this text, once it shows, the lists under view scrolled as a finger does until it does. */
    public static View scrollTo(View view, String text) throws InterruptedException {
        poll(() -> {
            if (find(view, text) == null) {
                scrollLists(view);
            }
            return find(view, text) != null;
        });
        return find(view, text);
    }

    private static void scrollLists(View view) {
        if (view instanceof RecyclerView && (view.canScrollVertically(1) || view.canScrollVertically(-1))) {
            // down, or up in a list that starts at its end (a chat)
            view.scrollBy(0, view.canScrollVertically(1) ? 300 : -300);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The visible view showing exactly this text. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
