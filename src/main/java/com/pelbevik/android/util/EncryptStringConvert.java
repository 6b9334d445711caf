/*
 * Turns an OkGo HTTP response into a string, first running the body through a native decryption
 * call when the server flags it as encrypted.
 */
package com.pelbevik.android.util;

import com.lzy.okgo.convert.Converter;
import com.evrorel.utils.AppContextHolder;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class EncryptStringConvert implements Converter<String> {

    @Override
    public String convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;

        // Only an Encrypt-Type header equal to "1" selects decryption, and a missing header
        // defaults to empty and is read as plain text.
        boolean isEncrypted = "1".equals(response.header("Encrypt-Type", ""));
        if (isEncrypted) {
            byte[] data = body.bytes();
            // decrypts the bytes in place
            com.pelbevik.evrorel.jni.EvrorelJni.decryptTblhexData(AppContextHolder.getContext(), data, data.length);
            // The decrypted bytes are decoded as UTF-8, whatever charset the response declares.
            return new String(data, "UTF-8");
        }

        return body.string();
    }
}
