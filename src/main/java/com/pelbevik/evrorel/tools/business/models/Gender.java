/*
 * Integer codes for a user's gender: 1 for man, 2 for woman.
 */
package com.pelbevik.evrorel.tools.business.models;

public class Gender {

    /** 男 */
    public static final int MAN = 1;

    /** 女 */
    public static final int WOMAN = 2;

}
