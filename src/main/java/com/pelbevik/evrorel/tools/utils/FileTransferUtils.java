/*
 * Moves a directory tree file by file, copying each file and then deleting the source, and reports
 * cumulative bytes after each one. The total is measured once up front, and transferDir shares a
 * running counter through the recursion. onFinish is called once, either after the whole tree or
 * after the first IOException.
 */
package com.pelbevik.evrorel.tools.utils;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 把一个目录下的文件转移（复制后删除原文件）到另一个目录，并报告进度
 */
public class FileTransferUtils {

    /**
     * 转移进度监听
     */
    public interface FileTransferListener {
        /** 已转移字节数 / 总字节数 */
        void onProgress(long transferredSize, long totalSize);

        /** 转移结束，success为false时部分文件可能仍在原目录 */
        void onFinish(boolean success);
    }

    /**
     * 在调用线程中把from目录下的全部文件转移到to目录（保持相对路径），完成后删除from目录
     */
    public static void transfer(File from, File to, FileTransferListener listener) {
        boolean success = true;
        try {
            // A missing source gives a total of 0; listFiles then returns null and nothing is
            // moved.
            long total = from.exists() ? FileUtils.sizeOfDirectory(from) : 0;
            // One-element array so the recursive calls add to the same counter, e.g. files of 3
            // and 5 bytes report (3, 8) and then (8, 8).
            long[] transferred = {0};
            transferDir(from, to, total, transferred, listener);
            // Reached only when every file moved; after an IOException the remaining files stay in
            // from and the ones already moved stay in to.
            FileUtils.deleteDirectory(from);
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        }
        if (listener != null) {
            listener.onFinish(success);
        }
    }

    private static void transferDir(File fromDir, File toDir, long total, long[] transferred, FileTransferListener listener) throws IOException {
        File[] files = fromDir.listFiles();
        if (files == null) {
            return;
        }
        // Creates the target even for an empty source directory, so empty folders are carried
        // over.
        FileUtils.forceMkdir(toDir);
        for (File file : files) {
            File dest = new File(toDir, file.getName());
            if (file.isDirectory()) {
                transferDir(file, dest, total, transferred, listener);
            } else {
                // Size is read before the delete, since length() of a deleted file is 0.
                long size = file.length();
                FileUtils.copyFile(file, dest);
                FileUtils.forceDelete(file);
                transferred[0] += size;
                if (listener != null) {
                    listener.onProgress(transferred[0], total);
                }
            }
        }
    }
}
