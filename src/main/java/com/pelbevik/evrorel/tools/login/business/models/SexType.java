package com.pelbevik.evrorel.tools.login.business.models;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** 性别: the values of an account's sex (AuthInfo.sex), 1 for a man and 2 for a woman. */
public class SexType {
    public static final int MAN = 1;
    public static final int WOMEN = 2;

    @IntDef({MAN, WOMEN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Sex {
    }

    public static boolean isMan(int sex) {
        return sex == MAN;
    }
}
