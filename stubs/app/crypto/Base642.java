/*
 * Stands in for app.crypto.Base642, the Base64 step of StringCipher, with which the code hides its
 * own strings (the DES algorithm and key of com.pelbevik.android.util.des.DESCoder). It is not in
 * the tree and is not rebuilt: it hands the bytes back unchanged, so nothing hidden is decoded and
 * what needs those strings fails as with a wrong key.
 */
package app.crypto;

public class Base642 {

    public static byte[] decode(String str, int flags) {
        return str.getBytes();
    }

    public static byte[] encode(byte[] input, int flags) {
        return input;
    }
}
