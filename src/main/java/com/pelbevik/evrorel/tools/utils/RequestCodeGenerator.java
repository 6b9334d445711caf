/*
 * Hands out request codes from one shared atomic counter, so callers on different threads get
 * distinct codes until the counter wraps.
 */
package com.pelbevik.evrorel.tools.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description: 生成互不相同的 requestCode（startActivityForResult / 权限请求）。
 * 从 20000 起递增，避开代码中写死的 requestCode；不超过 0xFFFF（FragmentActivity 只允许低16位）。
 */
public class RequestCodeGenerator {

    private static final int START = 20000;
    private static final int MAX = 0xFFFF;

    private static final AtomicInteger next = new AtomicInteger(START);

    public static int generate() {
        int code = next.getAndIncrement();
        // Past 0xFFFF the counter starts over: this caller gets 20000, and the next one gets
        // 20001.
        if (code > MAX) {
            next.set(START + 1);
            code = START;
        }
        return code;
    }
}
