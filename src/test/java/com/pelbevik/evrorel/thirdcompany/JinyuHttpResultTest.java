/*
 * Checks how parseFromJson, reached through the Kotlin companion object, turns a reply string into
 * a result and decides success from its code field.
 */
package com.pelbevik.evrorel.thirdcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JinyuHttpResultTest {

    /** Only codes 200..299 succeed; a reply without a code or with bad JSON is no success. */
    @Test
    public void successIsA2xxCode() {
        // 201 lies inside 200..299, so this succeeds, and data is read as the requested String.
        JinyuHttpResult<String> ok = JinyuHttpResult.Companion.parseFromJson("{\"code\":201,\"msg\":\"ok\",\"data\":\"task-9\"}", String.class);
        assertTrue(ok.isSuccess());
        assertEquals("task-9", ok.getData());
        assertFalse(JinyuHttpResult.Companion.parseFromJson("{\"msg\":\"no code\"}", String.class).isSuccess());
        assertFalse(JinyuHttpResult.Companion.parseFromJson("{\"code\":404}", String.class).isSuccess());
        // Malformed JSON gives no result object at all, unlike a reply that only lacks its code.
        assertNull(JinyuHttpResult.Companion.parseFromJson("{not json", String.class));
    }
}
