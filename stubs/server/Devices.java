/*
 * The devices area of the server replacement (see Store): whether a Bluetooth interphone the
 * app connects to is one the brand authorised (device/authInterPhone, by its Bluetooth address).
 * The brand registers its authorised devices, which no app call does: tests use
 * Store.addAuthorisedInterPhone.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

class Devices {

    /** The Bluetooth addresses of the authorised interphones, upper case. */
    private final Set<String> interPhones = new LinkedHashSet<>();

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r) {
        r.put("device/authInterPhone", this::authInterPhone);
    }

    synchronized void addInterPhone(String address) {
        interPhones.add(address.toUpperCase());
    }

    /** device/authInterPhone: "authRes" 1 for an authorised interphone "idStr", else 0. */
    private synchronized JSONObject authInterPhone(AppServer.Params p) {
        JSONObject reply = AppServer.ok();
        reply.put("authRes", interPhones.contains(String.valueOf(p.get("idStr")).toUpperCase()) ? 1 : 0);
        return reply;
    }
}
