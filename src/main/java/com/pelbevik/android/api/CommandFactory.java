/*
 * Maps a message's two type words to a command class by name and builds it reflectively with the
 * received comm data. It caches each class's constructor so that later messages of the same type
 * skip the class lookup. Invalid headers and any reflection failure are logged and yield null, so
 * callers must check the result.
 */
package com.pelbevik.android.api;

import com.pelbevik.android.resource.AbstractCommData;
import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class CommandFactory {
    // 指令的前缀
    public static final String COMMAND_PREFIX = "com.pelbevik.android.api.";

    // 指令的后缀
    public static final String COMMAND_SUFFIX = "Command";

    /**
     * Keyed by full class name and filled lazily, only on success, so a name that fails lookup is
     * looked up again on every later message.
     */
    public static HashMap<String, Constructor<?>> commandHashMap = new HashMap<String, Constructor<?>>();

    public static CmdInterface create(byte firstWord, short secondWord, AbstractCommData data) {
        // Rejects a type of 0/0, or a header version below 1, before any lookup.
        if ((firstWord == 0 && secondWord == 0) || data.getHead().getVersion() < 1) {
        	LogUtil.e("invalid datas head = " + data.getHead().toString());
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(COMMAND_PREFIX);
        // firstWord is appended as a character and secondWord as a decimal number. For example, 69
        // ('E') and 5 give com.pelbevik.android.api.E5Command.
        sb.append((char) firstWord);
        sb.append(secondWord);
        sb.append(COMMAND_SUFFIX);
        String className = sb.toString();
        Class<?> clz;
        try {
            // 已缓存的构造器直接复用，否则反射查找并缓存
            Constructor<?> constructor = commandHashMap.get(className);
            if (null != constructor) {
                return (CmdInterface) constructor.newInstance(data);
            } else {
            	clz = Class.forName(className);
            	Class<?>[] types = new Class<?>[] {AbstractCommData.class};
            	Object[] args = new Object[] {data}; 
            	constructor = clz.getDeclaredConstructor(types);
            	commandHashMap.put(className, constructor);
            	return (CmdInterface) constructor.newInstance(args);
            }            
        } catch (Exception e) {
            // Reached for a missing class, a class without an AbstractCommData constructor, a
            // constructor that throws, or a class that does not implement CmdInterface.
            LogUtil.e("Class Not Found: " + e.getMessage() + "     head = " + data.getHead().toString());
        }
        return null;
    }
}
