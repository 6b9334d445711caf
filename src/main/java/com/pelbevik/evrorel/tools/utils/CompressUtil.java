package com.pelbevik.evrorel.tools.utils;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.nio.charset.Charset;

/**
 * Zip archives (zip4j).
 */
public class CompressUtil {

    /**
     * Extracts every entry of zipPath into destDir. password opens encrypted entries; charset names
     * the encoding of the entry names (null: zip4j's default).
     */
    public static void unzip(String zipPath, String destDir, String password, String charset) throws ZipException {
        ZipFile zipFile = password == null ? new ZipFile(zipPath) : new ZipFile(zipPath, password.toCharArray());
        if (charset != null) {
            zipFile.setCharset(Charset.forName(charset));
        }
        zipFile.extractAll(destDir);
    }
}
