/*
 * Converts objects to JSON text and parses JSON text into objects and typed collections with
 * Jackson, and reads string values from org.json objects. Each Jackson method borrows a mapper
 * from getMapper, which takes one from a shared pool of weak references or builds a newly
 * configured one. The method hands the mapper back through cacheMapper in a finally block, so it
 * returns to the pool whether the call succeeds or throws. Each Jackson method catches exceptions,
 * prints the stack trace and falls back to an empty string, null or an empty collection, so parse
 * and write errors do not reach callers.
 */
package com.pelbevik.evrorel.tools.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class JsonUtil {
    /**
     * Pool of idle mappers; weak references let the garbage collector reclaim a mapper while it
     * sits unused, and every read or change locks the list itself.
     */
    private static final List<WeakReference<ObjectMapper>> mappers = new LinkedList<WeakReference<ObjectMapper>>();

    /**
     * Appends to the end while getMapper takes from the front, so the oldest live mapper is reused
     * first.
     */
    public final static synchronized void cacheMapper(ObjectMapper mapper) {
        synchronized (mappers) {
            mappers.add(new WeakReference<com.fasterxml.jackson.databind.ObjectMapper>(mapper));
        }
    }

    /**
     * Writes o as JSON, leaving out null fields; any write failure gives an empty string instead
     * of an exception.
     */
    @NonNull
    public final synchronized static String getJsonString(Object o) {
        ObjectMapper mapper = getMapper();
        try {
            return mapper.writeValueAsString(o);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cacheMapper(mapper);
        }
        return "";
    }

    public final synchronized static ObjectMapper getMapper() {
        ObjectMapper mapper = null;
        synchronized (mappers) {
            Iterator<WeakReference<ObjectMapper>> iterator = mappers.iterator();
            // Takes entries from the front and drops each one it reads; an entry whose mapper was
            // already collected gives null and is discarded, so the loop stops at the first live
            // mapper.
            while (mapper == null && iterator.hasNext()) {
                mapper = iterator.next().get();
                iterator.remove();
            }
        }
        // An empty or fully collected pool leads to a new mapper, which joins the pool once the
        // caller returns it.
        if (mapper == null) {
            mapper = new ObjectMapper();
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);//允许出现特殊字符和转义符
        }
        return mapper;
    }

    public static String getValue(JSONObject jo, String valueKey) {
        return getValue(jo, valueKey, "");
    }

    /**
     * Null or empty input and any parse failure both give null, so callers cannot tell them apart
     * by the result.
     */
    @Nullable
    public final synchronized static <T> T readClass(String str, Class<T> valueType) {
        if (!TextUtils.isEmpty(str)) {
            ObjectMapper mapper = getMapper();
            try {
                return mapper.readValue(str, valueType);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cacheMapper(mapper);
            }
        }
        return null;
    }

    /**
     * Parses a JSON object whose keys and values both convert to keyClass; null, empty or
     * unparseable input gives a new empty map rather than null.
     */
    public final synchronized static <T> HashMap<T, T> readHashMap(String str, Class<T> keyClass) {
        if (!TextUtils.isEmpty(str)) {
            ObjectMapper mapper = getMapper();
            try {
                return mapper.readValue(str, mapper.getTypeFactory().constructParametricType(HashMap.class, keyClass, keyClass));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cacheMapper(mapper);
            }
        }
        return new HashMap<>();
    }

    /**
     * Parses a JSON array into a HashSet, so duplicate elements collapse to one; bad or empty
     * input gives an empty set.
     */
    public final synchronized static <T> HashSet<T> readHashSet(String str, Class<T> elementClazz) {
        if (!TextUtils.isEmpty(str)) {
            ObjectMapper mapper = getMapper();
            try {
                return mapper.readValue(str, mapper.getTypeFactory().constructParametricType(HashSet.class, elementClazz));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cacheMapper(mapper);
            }
        }
        return new HashSet<>();
    }

    /**
     * Like readHashSet, but keeps elements in the order they first appear in the array.
     */
    public final synchronized static <T> LinkedHashSet<T> readLinkedHashSet(String str, Class<T> elementClazz) {
        if (!TextUtils.isEmpty(str)) {
            ObjectMapper mapper = getMapper();
            try {
                return mapper.readValue(str, mapper.getTypeFactory().constructParametricType(LinkedHashSet.class, elementClazz));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cacheMapper(mapper);
            }
        }
        return new LinkedHashSet<>();
    }

    /**
     * Parses a JSON array into an ArrayList in array order; bad or empty input gives an empty
     * list.
     */
    public final synchronized static <T> ArrayList<T> readList(String str, Class<T> elementClazz) {
        if (!TextUtils.isEmpty(str)) {
            ObjectMapper mapper = getMapper();
            try {
                return mapper.readValue(str, mapper.getTypeFactory().constructParametricType(ArrayList.class, elementClazz));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cacheMapper(mapper);
            }
        }
        return new ArrayList<>();
    }

    /**
     * The key type can only be Long here, so an object key such as "12" becomes 12L.
     */
    public final synchronized static <T> HashMap<Long, T> readMap(String str, Class<Long> keyClass, Class<T> valueClass) {
        if (!TextUtils.isEmpty(str)) {
            ObjectMapper mapper = getMapper();
            try {
                return mapper.readValue(str, mapper.getTypeFactory().constructParametricType(HashMap.class, keyClass, valueClass));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cacheMapper(mapper);
            }
        }
        return new HashMap<>();
    }

    /**
     * isNull is true both for a missing key and for an explicit JSON null, so both give defValue;
     * otherwise optString turns non-string values into text, e.g. 5 becomes "5".
     */
    public static String getValue(JSONObject jo, String valueKey, String defValue) {
        if (jo == null || jo.isNull(valueKey)) {
            return defValue;
        }
        return jo.optString(valueKey);
    }

    /**
     * Integer keys and Long values, e.g. {"3":7} gives 3 mapped to 7L; failures give an empty map.
     */
    public final synchronized static<T> HashMap<Integer, Long> readHashMap(String str,Class<Integer>keyClass,Class<Long>vClass) {
        if (!TextUtils.isEmpty(str)) {
            ObjectMapper mapper = getMapper();
            try {
                return mapper.readValue(str, mapper.getTypeFactory().constructParametricType(HashMap.class, keyClass, vClass));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cacheMapper(mapper);
            }
        }
        return new HashMap<>();
    }
}
