/*
 * Keeps storage paths under the app's external cache directory and offers helpers to create,
 * measure, write and delete files. init must run first: it stores the Application and fills the
 * static paths that getCacheSize, initImageDir and initPdfDir use. Size and delete helpers walk
 * directories recursively, and a failed write comes back as false rather than an exception.
 */
package com.up72.common.util;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * description: 有关文件的操作
 */
public class FileUtils {
    public static String UPDATEPATH;// app 更新存储路径
    public static String PDFPATH;
    public static String SAVEPATH;//sdcard图片存储路径
    public static String CACHE_PATH;//缓存路径
    public static String OKHTTP_CACHE_PATH;//okhttp缓存路径
    public static String DOWNLOAD_CACHE_PATH;//下载缓存路径
    public static String CRASH_PATH;//崩溃信息路径
    public static String NEWS_PICTURE;//新闻图片保存路径
    public static final String SUFFIX = ".pdf";

    private static Application sContext;

    public static void init(Application context){
        sContext = context;
        // UPDATEPATH has no trailing slash, while the paths below end with one, so file names can
        // be appended to those directly.
        UPDATEPATH = context.getExternalCacheDir() + "/sample_app/update";
        PDFPATH = context.getExternalCacheDir() + "/sample_app/pdf/";
        SAVEPATH = context.getExternalCacheDir() + "/sample_app/image/";
        CACHE_PATH = sContext.getExternalCacheDir() + "/sample_app/cache/";
        OKHTTP_CACHE_PATH = sContext.getExternalCacheDir() + "/sample_app/okhttp/cache/";
        DOWNLOAD_CACHE_PATH = sContext.getExternalCacheDir() + "/sample_app/download/";
        CRASH_PATH = sContext.getExternalCacheDir() + "/sample_app/crashInfo/";
        NEWS_PICTURE = sContext.getExternalCacheDir() + "/sample_app/picture/";
    }
    /**
     * 初始化图片保存路径
     */
    public static void initImageDir() {
        // The image directory is created only when external storage is mounted, and mkdirs also
        // creates its parent folders.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = new File(SAVEPATH);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }


    /**
     * 初始化PDF保存路径
     */
    public static void initPdfDir() {
        File file = new File(PDFPATH);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 递归获取目录文件大小
     *
     * @param filePath 路径
     * @return byte
     */
    public static long getFileSize(String filePath) {
        // Prints every path the walk visits, files and directories alike, to standard output.
        System.out.println(filePath);
        long size = 0;
        File file = new File(filePath);
        // A missing path adds 0. Example: a directory with files of 100 and 250 bytes and a
        // subfolder holding 50 bytes returns 400.
        if (file.exists()) {
            if (file.isFile()) {
                size += file.length();
            } else {
                // 是目录
                File[] fileList = file.listFiles();
                for (File aFileList : fileList) {
                    size += getFileSize(aFileList.getAbsolutePath());
                }
            }
        }
        return size;
    }

    /**
     * 获取缓冲文件大小byte
     *
     * @return long
     */
    public static long getCacheSize() {
        String state = Environment.getExternalStorageState();
        File file = null;
        // Unmounted storage or a null cache directory gives 0; otherwise the whole external cache
        // tree is counted, not just sample_app.
        if ((Environment.MEDIA_MOUNTED.equals(state))) {
            file = sContext.getExternalCacheDir();
        }
        if (file != null) {
            return getFileSize(file.getPath());
        } else {
            return 0;
        }
    }

    /**
     * byte数组转换为文件
     *
     * @param fileByte 字节数组
     * @param fileName 文件路径
     */
    public static boolean byteToFile(byte[] fileByte, String fileName) {
        return byteToFile(fileByte, new File(fileName));
    }

    /**
     * byte数组转换为文件
     *
     * @param fileByte 字节数组
     * @param file 待保存文件
     */
    public static boolean byteToFile(byte[] fileByte, File file) {
        // FileOutputStream truncates an existing file; any exception, such as a missing parent
        // folder, yields false.
        try (OutputStream os = new FileOutputStream(file);){
            os.write(fileByte);
            os.flush();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 关闭流
     *
     * @param closeables 流
     */
    private static void close(Closeable... closeables) {
        // Each close has its own try, so one IOException does not stop the rest; null entries are
        // skipped.
        for (final Closeable closeable : closeables) {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除指定目录下文件及目录
     * @param filePath
     * @param deleteThisPath
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 如果下面还有文件
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        // Children are always removed, subfolders included, so deleteThisPath only
                        // decides whether the emptied top directory stays.
                        deleteFolderFile(files[i].getAbsolutePath(), true);
                    }
                    if (deleteThisPath) {
                        file.delete();
                    }
                } else {// 如果是文件，删除
                    // A plain file is deleted whatever deleteThisPath says; a missing path also
                    // ends here, where delete just returns false.
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
