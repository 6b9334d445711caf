/*
 * Reversible string scrambling: encrypt turns UTF-8 bytes into XOR'd bytes and then Base642 text,
 * and decrypt undoes those steps in reverse order with the same key, so decrypt(encrypt(s))
 * returns s.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;

public class StringCipher {

    private static final String CHARSET = "UTF-8";

    public static String decrypt(String ciphertext) {
        String plaintext;
        try {
            plaintext = new String(xor(Base642.decode(ciphertext, 2), getKey()), CHARSET);
        }
        catch(UnsupportedEncodingException ex) {
            plaintext = new String(xor(Base642.decode(ciphertext, 2), getKey()));
        }
        return plaintext;
    }

    public static String encrypt(String plaintext) {
        String ciphertext;
        try {
            ciphertext = new String(Base642.encode(xor(plaintext.getBytes(CHARSET), getKey()), 2));
        }
        catch(UnsupportedEncodingException ex) {
            ciphertext = new String(Base642.encode(xor(plaintext.getBytes(), getKey()), 2));
        }
        return ciphertext;
    }

    private static String getKey() {
        StringBuilder sb = new StringBuilder();
        sb.append('P');
        sb.append('L');
        sb.append('A');
        sb.append('C');
        sb.append('E');
        sb.append('H');
        sb.append('O');
        sb.append('L');
        sb.append('D');
        sb.append('E');
        sb.append('R');
        return sb.toString();
    }

    // XORs the bytes in place, repeating the key as often as needed
    private static byte[] xor(byte[] src, String key) {
        // The key has eleven characters, so byte 11 reuses key index 0 and byte 13 uses index 2.
        int length = src.length;
        int keyLength = key.length();
        for (int i = 0, k = 0; i < length; 
            i++, k++) {
            if (k >= keyLength)
                k = 0;
            // The compound assignment narrows back to byte; XOR applied twice with the same key
            // byte restores the input, so one method serves both directions.
            src[i] ^= key.charAt(k);
        }
        return src;
     }
}
