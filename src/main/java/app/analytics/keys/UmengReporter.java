/*
 * Sends an analytics event through MobclickAgent with the application context, logging the key and
 * any attributes first; events with no attributes use the plain count call.
 */
package app.analytics.keys;

import app.util.AppContext;

import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.apache.commons.httpclient.NameValuePair;

/**
 * 描述：提交友盟事件点击量
 */
public class UmengReporter {

    public static void onEvent(String eventKey,NameValuePair...data){
        // A null or empty varargs array takes the plain call, so onEvent(key) behaves like
        // onEventNumAdd(key).
        if (data!=null&&data.length>0) {
            HashMap<String, String> map = new HashMap<String, String>();
            StringBuilder stringBuilder=new StringBuilder();
            for (NameValuePair nameValuePair : data) {
                // If two pairs share a name, the later value wins in the map, yet both still
                // appear in the log line.
                map.put(nameValuePair.getName(), nameValuePair.getValue());
                stringBuilder.append(nameValuePair.getName()+","+nameValuePair.getValue()+";");
            }
            LogUtil.w("UmEvent  "+eventKey+"   "+stringBuilder.toString());
            MobclickAgent.onEvent(AppContext.getContext(), eventKey, map);
        }else {
            LogUtil.w("UmEvent  "+eventKey);
            MobclickAgent.onEvent(AppContext.getContext(), eventKey);
        }
    }

    public static void onEventNumAdd(String eventKey){
        LogUtil.w("UmEvent  "+eventKey);
        MobclickAgent.onEvent(AppContext.getContext(),eventKey);
    }

}
