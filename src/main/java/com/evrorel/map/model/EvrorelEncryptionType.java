/*
 * Runtime-retained annotation with no elements, usable as a marker read through reflection; it
 * exposes one string constant both directly and through the nested Constants holder via Companion.
 */
package com.evrorel.map.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.RUNTIME)
public @interface EvrorelEncryptionType {
    @NotNull
    String tblhex = "tblhex";

    final class Constants {
        @NotNull
        public static final String tblhex = "tblhex";
        public static final Constants instance = new Constants();
    }

    EvrorelEncryptionType.Constants Companion = Constants.instance;
}
