/*
 * Attaches a fixed set of client and login parameters to outgoing requests, either appended to a
 * URL string or collected in an OkGo HttpParams, and also works the other way by parsing a URL's
 * query into a map. addCommonParamsToUrl builds on addParamToUrl, while getCommonParams fills the
 * same keys into HttpParams. In both, the login keys are included only when BusinessConst reports
 * a user id above zero. The remaining helpers copy list elements, and by reflection the fields of
 * an object, into an HttpParams, recursing into nested objects and object arrays.
 */
package com.pelbevik.android.util;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.pelbevik.android.sysconst.BusinessConst;
import com.lzy.okgo.model.HttpParams;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class HttpParamsUtil {
    /**
     * 获取添加了公共参数后的url
     * @param url 原始url
     * @return 完整的url
     */
    public static String addCommonParamsToUrl(@NonNull String url) {
        // Each call appends rather than replaces, so a url that already carries one of these keys
        // ends up with it twice; values are not URL-encoded.
        url = addParamToUrl(url, "p_userId", String.valueOf(BusinessConst.getUserId()));
        url = addParamToUrl(url, "p_productType", String.valueOf(BusinessConst.getP_productType()));
        url = addParamToUrl(url, "p_terminalType", String.valueOf(BusinessConst.getP_terminalType()));
        url = addParamToUrl(url, "p_appVersion", BusinessConst.getP_appVersion());
        url = addParamToUrl(url, "p_appVersionCode", "9999");
        // For a user id of zero or below only the five p_ keys are added; userId, authCode and
        // authType follow only when it is positive.
        if (BusinessConst.getUserId() > 0) {
            url = addParamToUrl(url, "userId", String.valueOf(BusinessConst.getUserId()));
            url = addParamToUrl(url, "authCode", BusinessConst.getAuthCode());
            url = addParamToUrl(url, "authType", String.valueOf(1));
        }
        return url;
    }

    public static String addParamToUrl(String url, String key, String val) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                url = url.trim() + (url.endsWith("?") ? "" : "&") + key + "=" + val;
            } else {
                url = url.trim() + "?" + key + "=" + val;
            }
        }
        return url;
    }

    public static HttpParams getCommonParams(){
        HttpParams params = new HttpParams();
        params.put("p_userId", String.valueOf(BusinessConst.getUserId()));
        params.put("p_productType", String.valueOf(BusinessConst.getP_productType()));
        params.put("p_terminalType", String.valueOf(BusinessConst.getP_terminalType()));
        params.put("p_appVersion", BusinessConst.getP_appVersion());
        params.put("p_appVersionCode", 1061);
        if (BusinessConst.getUserId() > 0) {
            params.put("userId", String.valueOf(BusinessConst.getUserId()));
            params.put("authCode", BusinessConst.getAuthCode());
            params.put("authType", String.valueOf(1));
        }
        return params;
    }

    /**
     * 获取url中的每个参数
     * @return 参数key:value
     */
    @NonNull
    public static HashMap<String, String> getUrlParams(String url) {
        HashMap<String, String> map = new HashMap<>();

        // When no query start is found at all, the empty map is returned.
        int st = url.indexOf("?");
        if (st < 0) {
            try {
                // URLEncoder turns '?' into %3F, so a url with no literal '?' but an encoded one
                // is fully decoded and searched again; st stays negative if that also fails.
                if (url.contains(URLEncoder.encode("?", "utf-8"))) {
                    url = URLDecoder.decode(url, "utf-8");
                    st = url.indexOf("?");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Requiring st > 0 also rejects a '?' at index 0, so "?a=1" yields an empty map.
        if (st > 0) {
            String en = url.substring(st + 1);
            String[] list = en.split("&");
            if (list != null && list.length > 0) {
                for (String str : list) {
                    try {
                        // A pair with no '=' is decoded once, so "a%3D1" becomes "a=1" and is
                        // still parsed; a pair whose key would be empty is skipped.
                        int index = str.indexOf("=");
                        if (index < 0) {
                            str = URLDecoder.decode(str, "utf-8");
                            index = str.indexOf("=");
                        }
                        if (index > 0) {
                            // The key ends at the first '=', so "a=b=c" gives key "a" and value
                            // "b=c"; "a=" maps to an empty string, and a repeated key keeps its
                            // last value.
                            String key = str.substring(0, index);
                            String value = "";
                            if (str.length() - 1 > index) {
                                value = str.substring(index + 1);
                            }
                            // A literal '+' is rewritten to %2B before decoding so it survives as
                            // '+' instead of becoming a space: "x+y%20z" becomes "x%2By%20z" and
                            // decodes to "x+y z".
                            String plus = URLEncoder.encode("+", "utf-8");
                            value = value.replaceAll("\\+", plus);
                            value = URLDecoder.decode(value, "utf-8");
                            map.put(key, value);
                        }
                    } catch (Exception e) {
                        // A failing pair is logged and skipped; the other pairs are still parsed.
                        e.printStackTrace();
                    }
                }
            }
        }
        return map;
    }


    /**
     * True for String and the eight primitive types in both boxed and unboxed form;
     * putObjectFieldsToHttpParams sends fields of these types as plain string values.
     */
    private static boolean isBaseType(Class<?> clazz) {
        return Integer.class == clazz || Double.class == clazz || Float.class == clazz || Boolean.class == clazz || String.class == clazz
                || Long.class == clazz || Short.class == clazz || Byte.class == clazz || Character.class == clazz ||
                int.class == clazz || double.class == clazz || float.class == clazz || boolean.class == clazz || long.class == clazz
                || short.class == clazz || byte.class == clazz || char.class == clazz;
    }

    /**
     * List 中的元素逐个追加为同名的HttpParam参数（不覆盖已有值）
     */
    public static void putListToHttpParams(String key, List<?> list, HttpParams params) {
        // Elements are added in list order under the same key with the replace flag false; null
        // elements and types not listed here, such as Short or Byte, are skipped, and a null list
        // throws.
        for (Object obj : list) {
            if (obj instanceof Long) {
                params.put(key, (long) obj, false);
            } else if (obj instanceof Integer) {
                params.put(key, (int) obj, false);
            } else if (obj instanceof String) {
                params.put(key, (String) obj, false);
            } else if (obj instanceof Float) {
                params.put(key, (float) obj, false);
            } else if (obj instanceof Double) {
                params.put(key, (double) obj, false);
            } else if (obj instanceof Character) {
                params.put(key, (char) obj, false);
            } else if (obj instanceof Boolean) {
                params.put(key, (boolean) obj, false);
            }
        }
    }

    /**
     * List<Long> 类型的字段转换成HttpParam参数
     */
    public static void putLongListToHttpParams(String key, List<Long> list, HttpParams params) {
        putListToHttpParams(key, list, params);
    }

    /**
     * 将对象中声明的字段，自动设置为请求参数
     */
    public static void putObjectFieldsToHttpParams(Object obj, HttpParams params) {
        if (obj == null) {
            return;
        }
        // getDeclaredFields covers only the object's own class, so inherited fields are not sent
        // while static ones are; keys are bare field names, so a nested object's field can share a
        // key with an outer field of the same name.
        Field[] fields = obj.getClass().getDeclaredFields();
        // The try wraps the whole loop, so the first failing field stops all later fields, while
        // params already put stay in place.
        try {
            for (Field f : fields) {
                f.setAccessible(true);
                Object fieldValue = f.get(obj);
                if (isBaseType(f.getType())) {
                    if (fieldValue != null) {
                        //如果是基础类型，直接设置请求参数
                        params.put(f.getName(), String.valueOf(fieldValue));
                    }
                } else {
                    // Object arrays recurse per element; a primitive array fails this test and
                    // reaches the final branch, where its class declares no fields, so it adds
                    // nothing.
                    if (fieldValue instanceof Object[]) {
                        Object[] array = (Object[]) fieldValue;
                        for (Object obj2 : array) {
                            putObjectFieldsToHttpParams(obj2, params);
                        }
                    } else if (f.getType().getSuperclass() == Enum.class) {
                        if (fieldValue != null) {
                            Method[] methods = f.getType().getDeclaredMethods();
                            for (int i = 0; i < methods.length; i++) {
                                if (methods[i].getName().equals("value")) {
                                    String methedValue = String.valueOf(methods[i].invoke(fieldValue));
                                    params.put(f.getName(), methedValue);
                                }
                            }
                        }
                    } else {
                        //如果是对象，继续解析
                        putObjectFieldsToHttpParams(fieldValue, params);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
