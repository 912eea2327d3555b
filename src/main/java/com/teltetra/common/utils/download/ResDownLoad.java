package com.teltetra.common.utils.download;

import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>
 * 文件名称：ResDownLoad.java
 * <p>
 * <p>
 * 文件描述：资源文件下载工具类，多线程下载，最多同时运行5个下载线程。
 * <p>
 */
public class ResDownLoad {
    private static ExecutorService executor;
    private static List downloads;

    static {
        // Five fixed threads, so at most five downloads run at once and later tasks wait in the
        // pool's queue.
        executor = Executors.newFixedThreadPool(5);
        downloads = new ArrayList();
    }

    /**
     * <p>
     * 方法名称：startDownLoad
     * <p>
     * <p>
     * 功能说明：后台下载的
     * <p>
     * <p>
     * 参数说明：
     * <p>
     *
     * @param handler
     *            接收下载结果：成功或文件已存在时发送1，失败时发送0。
     *            <p>
     *            <p>
     *            返回类型：void
     *            <p>
     */
    public static void startDownLoad(DownloadBean down, Handler handler) {
        // A bean whose url is already listed is dropped without any handler message.
        for (int i = 0; i < downloads.size(); i++) {
            if (((DownloadBean) downloads.get(i)).url.equals(down.url)) {
                return;
            }
        }
        downloads.add(down);
        startDownLoad(down.savePath + File.separator + down.name, down.url,
                handler);
        // Submission returns at once, so a url stays listed only while this call runs.
        downloads.remove(down);
    }

    /**
     * <p>
     * 方法名称：startDownLoad
     * <p>
     * <p>
     * 功能说明：后台下载
     * <p>
     * <p>
     * 参数说明：
     * <p>
     *
     * @param filePath
     *            文件保存路径
     * @param url
     *            下载地址
     * @param handler
     *            接收下载结果
     *            <p>
     *            <p>
     *            返回类型：void
     *            <p>
     */
    public static void startDownLoad(String filePath, String url, Handler handler) {
        // A null or empty url or path returns without submitting and without any handler message.
        if ((url == null) || (url.equals(""))) {
            return;
        }
        if ((filePath == null) || (filePath.equals(""))) {
            return;
        }
        executor.submit(new DownLoadTask(filePath, handler, url));
    }
}
