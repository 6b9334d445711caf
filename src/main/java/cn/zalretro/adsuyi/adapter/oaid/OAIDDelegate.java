/*
 * Wraps the MdidSdkHelper identifier SDK. logInitError runs initSdk, which calls InitSdk with a
 * listener. That listener forwards the OAID, VAID and AAID to the callback stored by setCallback.
 * logInitError then maps the returned result code to a log message. setCallback must be called
 * first, because the listener reads the field only when the SDK reports.
 */
package cn.zalretro.adsuyi.adapter.oaid;

import android.content.Context;
import android.text.TextUtils;

import cn.zalretro.adsuyi.adapter.oaid.listener.OnGetIdCallback;
import cn.zalretro.adsuyi.adapter.oaid.util.OAIDLogUtil;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

class OAIDDelegate {
    private OnGetIdCallback callback;
    private Context context;

    OAIDDelegate(Context context){
        // Keeps the application context so the delegate does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    void setCallback(OnGetIdCallback callback) {
        this.callback = callback;
    }

    void logInitError(){
        try {
            int code = initSdk(context);
            // A code with no branch below, including 0 from a failed call, leaves the message
            // empty and logs nothing.
            String errorMessage = "";
            // Result codes returned by MdidSdkHelper.InitSdk
            if (code == 1008612) {
                errorMessage = "不支持的设备";
            } else if (code == 1008613) {
                errorMessage = "加载配置文件出错";
            } else if (code == 1008611) {
                errorMessage = "不支持的设备厂商";
            } else if (code == 1008614) {
                errorMessage = "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程";
            } else if (code == 1008615){
                errorMessage = "反射调用出错";
            }

            if(!TextUtils.isEmpty(errorMessage)){
                OAIDLogUtil.d("Oaid同步获取失败 : "+errorMessage);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private int initSdk(Context context){
        // Stays 0 if InitSdk throws, and logInitError then logs nothing.
        int code = 0;

        try {
            code = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier idSupplier) {

                    // A null supplier or an unset callback drops the result. Exceptions from the
                    // getters or the callback are caught and ignored.
                    if(idSupplier != null && callback != null){
                        try {
                            callback.onIdGetSuccess(idSupplier.getOAID(), idSupplier.getVAID(), idSupplier.getAAID());
                        } catch (Throwable e) {

                        }
                    }

                }
            });
        } catch (Throwable e) {

        }

        return code;
    }
}
