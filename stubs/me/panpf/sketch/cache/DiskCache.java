// Stand-in for Sketch's DiskCache (me.panpf.sketch.cache): downloaded images kept as files in the
// app's cache folder, one per uri.
package me.panpf.sketch.cache;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DiskCache {
    public static class Entry {
        private final File file;

        Entry(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }
    }

    private final File dir;

    public DiskCache(File dir) {
        this.dir = dir;
    }

    /** Where the file for [uri] is kept (whether or not it exists yet). */
    public File fileFor(String uri) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(uri.getBytes(StandardCharsets.UTF_8));
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The cached file of [uri], or null when there is none. */
    public Entry get(String uri) {
        File file = fileFor(uri);
        return file.exists() ? new Entry(file) : null;
    }
}
