/*
 * Stands in for the string guard (com.pelbevik.evrorel.stringguard) with which the code hides its
 * own strings (the DES key and algorithm names of com.pelbevik.evrorel.tools.utils.DESCoder). It
 * is not in the tree and is not rebuilt: decrypt decodes nothing and hands the hidden text back as
 * it is, so what needs those strings fails as with a wrong key.
 */
package com.pelbevik.evrorel.stringguard;

public class OooO0O0_2 {

    public static String decrypt(String hidden) {
        return hidden;
    }
}
