/*
 * Lists, extracts and creates ZIP archives with java.util.zip. Extraction runs either through a
 * sequential ZipInputStream (unZipFolder, unZipKml) or through a random-access ZipFile
 * (unZipFolderNewWay). Both folder extractors check each target with isInsideDir before writing
 * and skip entries that resolve outside the output folder. Archiving goes through zipFile, which
 * calls the recursive zipFiles overload to name entries relative to the source's parent, or
 * through the collection overload, which stores files flat by name. Most methods report failure by
 * logging and returning null, false or a partial list, while getFileList and unZipFolderNewWay
 * throw instead.
 */
package com.pelbevik.evrorel.tools.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * @description: ZIP解压和压缩
 */
public class ZipUtil {
    /**
     * 获取ZIP文件中的条目列表
     *
     * @param path         ZIP文件路径
     * @param includeDirs  是否包含目录
     * @param includeFiles 是否包含文件
     */
    public static List<File> getFileList(String path, boolean includeDirs, boolean includeFiles) throws Exception {
        // Only entry names are read; nothing is extracted. The returned File objects are relative
        // paths taken from the names.
        List<File> fileList = new ArrayList<File>();
        ZipInputStream in1 = new ZipInputStream(new FileInputStream(path));
        try {
            ZipEntry zipEntry1 = null;
            while ((zipEntry1 = in1.getNextEntry()) != null) {
                String fileName = zipEntry1.getName();
                if (zipEntry1.isDirectory()) {
                    // Directory entries end in "/", so "a/b/" becomes "a/b".
                    fileName = fileName.substring(0, fileName.length() - 1);
                    File file = new File(fileName);
                    if (includeDirs) {
                        fileList.add(file);
                    }
                } else {
                    File file = new File(fileName);
                    if (includeFiles) {
                        fileList.add(file);
                    }
                }
            }
        } finally {
            in1.close();
        }
        return fileList;
    }

    /**
     * 给定根目录，返回一个相对路径所对应的实际文件名.
     *
     * @param baseDir     指定根目录
     * @param absFileName 相对路径名，来自于ZipEntry中的name
     * @return java.io.File 实际的文件
     */
    public static File getRealFileName(String baseDir, String absFileName) {
        // Each "/" component except the last is created as a directory under baseDir. With base
        // "/out" and name "x/y/z.kml", this creates /out/x and /out/x/y and returns
        // /out/x/y/z.kml.
        String[] dirs = absFileName.split("/");					// 获取目录+文件名列表
        String ret = baseDir + "/";

        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                ret += dirs[i] + "/";
                File dir = new File(ret);						// 按目录层级对各级目录依次创建
                if (!dir.exists()) {
                    dir.mkdirs();
                    LogUtil.d("getRealFileName", "create dir = " + ret + "/" + dirs[i]);
                }
            }
            File fileTmp = new File(ret, dirs[dirs.length - 1]);
            LogUtil.d("upZipFile", "2ret = " + fileTmp);
            return fileTmp;
        }
        // A name with no "/" needs no directories and maps straight to baseDir/name.
        return new File(baseDir, absFileName);
    }

    /**
     * 判断文件是否位于指定目录之内
     *
     * @param baseDir 指定根目录
     * @param file    待判断的文件
     */
    private static boolean isInsideDir(String baseDir, File file) throws IOException {
        // Canonical paths resolve ".." and symbolic links, so an entry such as "../evil" resolves
        // outside base and fails the test.
        String base = new File(baseDir + File.separator).getCanonicalPath();
        String target = file.getCanonicalPath();
        // A trailing separator on the prefix stops "/out2/f" from matching base "/out". The base
        // itself counts as inside.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * UTF-8编码字符串的字节长度
     *
     * @param str 给定任意字符串
     * @return int utf-8编码字符串的长度
     */
    public static int getUTF8Length(String str) {
        // Counts bytes per UTF-16 char: values 0-127 count 1, 128-2047 count 2, and everything
        // else counts 3, except that a valid surrogate pair counts 4 in total. For example, "a中"
        // gives 1 + 3 = 4.
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            int tmp = (int) str.charAt(i);
            if (Character.isHighSurrogate(str.charAt(i)) && i + 1 < str.length()
                    && Character.isLowSurrogate(str.charAt(i + 1))) {
                // The low surrogate is consumed here, so the pair is not counted again on the next
                // pass.
                count += 4;
                i++;
            } else if ((tmp >= 0) && (tmp <= 127)) {
                count += 1;
            } else if ((tmp >= 128) && (tmp <= 2047)) {
                count += 2;
            } else {
                count += 3;
            }
        }

        return count;
    }

    /**
     * 将ZIP文件中的每一个文件分别解压到指定目录.
     *
     * @param zipFile       待解压的zip文件
     * @param aimFolderPath 保存解压文件的目录
     */
    public static List<File> unZipFolder(String zipFile, String aimFolderPath) {
        // Only extracted files are returned, not directories. An IOException stops the loop and
        // returns whatever was written so far.
        List<File> localFileList = new ArrayList<File>(5);
        ZipInputStream inZip = null;
        OutputStream out = null;
        try {
            inZip = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry zipEntry;
            String szName = "";

            // getNextEntry moves the stream to the next entry, and read then returns -1 at the end
            // of the current entry only, which ends the copy loop below.
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    //获取部件的文件夹名
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(aimFolderPath + File.separator + szName);
                    // An entry that escapes the target folder is skipped silently and is not added
                    // to the result.
                    if (!isInsideDir(aimFolderPath, folder)) {
                        continue;
                    }
                    folder.mkdirs(); // 创建存放解压文件的目录
                } else {
                    File file;
                    file = new File(aimFolderPath + File.separator + szName);
                    if (!isInsideDir(aimFolderPath, file)) {
                        continue;
                    }
                    // The parent cannot be null here, because the path always begins with
                    // aimFolderPath and a separator.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int len;
                    // 将当前条目的内容写入文件
                    while ((len = inZip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                    out.close();
                    localFileList.add(file);
                    // Cleared after a successful close, so the finally block closes only a stream
                    // left open by a failed copy.
                    out = null;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inZip != null) {
                try {
                    inZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return localFileList;
    }

    /**
     * 新方式解压文件
     *
     * @param zipFile 待解压的zip文件
     * @param outPath 解压目录
     */
    public static List<File> unZipFolderNewWay(File zipFile, String outPath) throws IOException {
        List<File> localFileList = new ArrayList<File>(5);
        // ZipFile reads entries from the central directory and opens each one on its own stream,
        // unlike the sequential approach above.
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();

            byte[] buffer = new byte[1024];
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();

                if (entry.isDirectory()) {
                    // The name keeps its trailing "/". mkdir creates only one level, so a
                    // directory entry whose parent does not exist yet is not created; file entries
                    // create their own parents through getRealFileName.
                    String entryName = outPath + File.separator + entry.getName();

                    // Directory names are used as decoded by ZipFile, the same as file names.
                    File dir = new File(entryName);
                    if (isInsideDir(outPath, dir)) {
                        dir.mkdir();
                    }

                } else {
                    // The check runs before getRealFileName, so no directories are created for an
                    // entry that would escape outPath.
                    if (!isInsideDir(outPath, new File(outPath + File.separator + entry.getName()))) {
                        continue;
                    }
                    File destFile = getRealFileName(outPath, entry.getName());

                    // Both streams are closed in nested finally blocks even if a read fails, and
                    // the IOException then reaches the caller.
                    OutputStream out = new BufferedOutputStream(new FileOutputStream(destFile));
                    try {
                        InputStream is = new BufferedInputStream(zip.getInputStream(entry));
                        try {
                            int readLen = 0;

                            while ((readLen = is.read(buffer, 0, 1024)) != -1) {
                                out.write(buffer, 0, readLen);
                            }
                        } finally {
                            is.close();
                        }
                    } finally {
                        out.close();
                    }
                    localFileList.add(destFile);
                }

            }
        } finally {
            zip.close();
        }
        return localFileList;
    }

    /**
     * 解压KML文件，并返回解压后的文件
     *
     * @param kmlZip KML路径
     */
    public static File unZipKml(String kmlZip) {
        // The output is named after the archive plus ".kml" in the same folder, so "/sd/a.kmz"
        // becomes "/sd/a.kmz.kml".
        File file = new File(kmlZip);
        ZipInputStream inZip = null;
        FileOutputStream kmlOut = null;
        try {
            inZip = new ZipInputStream(new FileInputStream(kmlZip));
            ZipEntry zipEntry;
            // Only the first entry is written, because the method returns inside the loop. An
            // empty archive or an IOException returns null.
            while ((zipEntry = inZip.getNextEntry()) != null) {
                File newKml = new File(file.getParent() + File.separator + file.getName() + ".kml");
                kmlOut = new FileOutputStream(newKml);
                byte[] buffer = new byte[5 * 1024];
                // 将第一个条目的内容写入KML文件
                int len;
                while ((len = inZip.read(buffer)) != -1) {
                    kmlOut.write(buffer, 0, len);
                    kmlOut.flush();
                }
                kmlOut.close();
                return newKml;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inZip != null) {
                try {
                    inZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (kmlOut != null) {
                try {
                    kmlOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 压缩单个文件
     *
     * @param sourceFile 源文件
     * @param zipFile    压缩后的文件
     */
    public static boolean zipAfile(File sourceFile, String zipFile) {
        // The absolute path makes getParent in zipFile non-null even when sourceFile was given as
        // a bare name.
        return ZipUtil.zipFile(sourceFile.getAbsolutePath(), zipFile);
    }

    /**
     * 压缩到源文件所在目录，成功时返回压缩文件路径，否则返回null
     *
     * @param sourceLink 要压缩的文件或目录
     */
    public static String zipAfileToCurPath(File sourceLink) {
        // The archive goes beside the source, so "/sd/track" becomes "/sd/track.zip", whether
        // track is a file or a directory.
        File zipFile = new File(sourceLink.getParentFile(), sourceLink.getName() + ".zip");
        return zipAfile(sourceLink, zipFile.getAbsolutePath()) ? zipFile.getAbsolutePath() : null;
    }

    /**
     * 压缩文件或目录
     *
     * @param sourceLink 要压缩的文件或目录
     * @param zipFile    压缩后存储文件
     */
    public static boolean zipFile(String sourceLink, String zipFile) {
        ZipOutputStream zos = null;
        try {
            // Only a FileNotFoundException or a failed finish yields false; zipFiles logs its own errors. Entry names
            // are relative to the source's parent, so zipping /sd/track gives entries starting
            // with "track".
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            File file = new File(sourceLink);
            zipFiles(file.getParent(), file.getName(), zos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zos != null) {
                try {
                    // finish writes the archive's central directory. If it fails, the method
                    // returns false even though all entries were written.
                    zos.finish();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    IOUtil.closeQuietly(zos);
                }
            }
        }
        return true;
    }

    /**
     * 把多个文件压缩到一个ZIP文件，每个文件一个条目（条目名为文件名）
     *
     * @param files       要压缩的文件
     * @param zipFilePath 压缩后存储文件
     */
    public static boolean zipFiles(Collection<File> files, String zipFilePath) {
        ZipOutputStream zos = null;
        try {
            // An existing file at zipFilePath is overwritten.
            zos = new ZipOutputStream(new FileOutputStream(zipFilePath));
            byte[] data = new byte[4096];
            for (File file : files) {
                // A missing input file throws here and makes the method return false, leaving the
                // partly written archive on disk.
                FileInputStream inputStream = new FileInputStream(file);
                try {
                    // Entries are named by file name only, so two files with the same name in
                    // different folders give a duplicate entry, which ZipOutputStream rejects with
                    // an exception, and the method returns false.
                    zos.putNextEntry(new ZipEntry(file.getName()));
                    int len;
                    while ((len = inputStream.read(data)) != -1) {
                        zos.write(data, 0, len);
                    }
                    zos.closeEntry();
                } finally {
                    IOUtil.closeQuietly(inputStream);
                }
            }
            zos.finish();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zos != null) {
                IOUtil.closeQuietly(zos);
            }
        }
    }

    /**
     * folderPath stays fixed through the recursion while filePath grows, so filePath is both the
     * relative location and the entry name. Errors are logged per entry and the walk continues, so
     * the caller never sees them.
     */
    public static void zipFiles(String folderPath, String filePath, ZipOutputStream zipOut) {
        File file = new File(folderPath + File.separator + filePath);
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(filePath);
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                zipOut.putNextEntry(zipEntry);
                int len = 0;
                byte[] data = new byte[4096];
                while ((len = inputStream.read(data)) != -1) {
                    zipOut.write(data, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    zipOut.closeEntry();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // list() returns null when the path is not a directory or cannot be read, so a missing
            // path is also stored as an empty directory entry such as "x/".
            String fileList[] = file.list();
            // 若file是空文件夹
            if (fileList == null || fileList.length <= 0) {
                // The trailing separator marks the entry as a directory inside the archive.
                ZipEntry zipEntry = new ZipEntry(filePath + File.separator);
                try {
                    zipOut.putNextEntry(zipEntry);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        zipOut.closeEntry();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 若file是非空文件夹
            if (fileList != null && fileList.length > 0) {
                for (int i = 0; i < fileList.length; i++) {
                    // With folderPath "/sd" and filePath "track", a child "a.txt" is zipped as
                    // entry "track/a.txt".
                    zipFiles(folderPath, filePath + File.separator + fileList[i], zipOut);
                }
            }

        }
    }

}
