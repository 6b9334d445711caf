package com.pelbevik.evrorel.tools.ui.activity.outings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelbevik.android.entity.input.UserAuthentication;
import com.pelbevik.android.entity.input.UserInfo;
import com.pelbevik.android.entity.output.RegData;
import com.pelbevik.android.model.HttpCallback;
import com.pelbevik.android.sysconst.BusinessConst;
import com.pelbevik.android.sysconst.RestApiEnvir;
import com.pelbevik.evrorel.tools.login.business.proxy.UserAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import server.AppServer;

/**
 * My outings, opened as the "me" page opens it for a signed-in user: the joined-outings tab asks
 * the server for the first page of the user's outings and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOutingActivityTest {

    private AppServer server;
    private final List<String> askedTypes = new ArrayList<>();

    @Before
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new AppServer().start();
        File envirFile = ReflectionHelpers.getStaticField(RestApiEnvir.class, "apiEnvirFile");
        server.writeEnvirConfig(envirFile.getParentFile());
        BusinessConst.initEnvir();
        // the outing list call, which the server replacement does not answer yet
        Map<String, Function<AppServer.Params, Object>> routes = ReflectionHelpers.getField(server, "routes");
        routes.put("outing/reqMyOutingBriefInfoList", params -> {
            askedTypes.add(params.get("type"));
            JSONObject outing = new JSONObject();
            outing.put("outingId", 7);
            outing.put("outingName", "Lakeside hike " + params.get("type"));
            outing.put("sourceType", 0);
            JSONObject reply = new JSONObject();
            reply.put("errCode", 0);
            reply.put("errMsg", "");
            JSONArray list = new JSONArray();
            list.add(outing);
            reply.put("outingBriefInfos", list);
            return reply;
        });
    }

    @After
    public void stop() {
        server.stop();
        BusinessConst.setUserId(0);
        BusinessConst.setAuthCode("");
    }

    private static class Reply<T> extends HttpCallback<T> {
        T data;
        boolean done;

        @Override
        public void onAfterUIThread(T data, int errorCode, String errorMessage, Exception netException) {
            this.data = data;
            done = true;
        }

        T await() throws InterruptedException {
            for (int polls = 0; !done && polls < 200; polls++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return data;
        }
    }

    @Test
    public void joinedOutingsAreFetchedAndListed() throws Exception {
        RegData reg = new RegData();
        reg.userName = "walker";
        reg.passWord = "secret";
        Reply<UserInfo> registered = new Reply<>();
        UserAPI.register(null, reg, registered);
        registered.await();
        Reply<UserAuthentication> login = new Reply<>();
        UserAPI.reqUserAuthentication(null, 0, "walker", "secret", "", "", login);
        UserAuthentication session = login.await();
        BusinessConst.setUserId(session.userId);
        BusinessConst.setAuthCode(session.authCode);

        Application app = RuntimeEnvironment.getApplication();
        MyOutingActivity.start(app, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        MyOutingActivity screen = Robolectric.buildActivity(MyOutingActivity.class, started).setup().get();
        for (int polls = 0; polls < 50 && findText(screen.getWindow().getDecorView(), "Lakeside hike 0") == null; polls++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("0", askedTypes.get(0));
        assertNotNull(findText(screen.getWindow().getDecorView(), "Lakeside hike 0"));
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
