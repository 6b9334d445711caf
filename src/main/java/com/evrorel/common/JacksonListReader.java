/*
 * Implements RegionManager.JsonListReader with Jackson. Each readList call builds a new
 * ObjectMapper that ignores unknown properties and accepts raw control characters inside strings,
 * then parses the JSON as an ArrayList of the given item class. Any parse failure is printed and
 * returned as null, so callers must check for null.
 */
package com.evrorel.common;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.evrorel.common.region.RegionManager;

import java.util.ArrayList;

/**
 * 使用 Jackson 将 JSON 字符串反序列化为 ArrayList 的默认实现
 */
final class JacksonListReader implements RegionManager.JsonListReader {
    @Override
    public <T> ArrayList<T> readList(String json, Class<T> itemClass) {
        ObjectMapper om = new ObjectMapper();
        // 序列化时忽略值为 null 的字段
        om.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        // 忽略 JSON 中未知的属性
        om.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        // 允许字符串中包含未转义的控制字符
        om.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        try {
            return om.readValue(json, om.getTypeFactory().constructParametricType(ArrayList.class, itemClass));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
