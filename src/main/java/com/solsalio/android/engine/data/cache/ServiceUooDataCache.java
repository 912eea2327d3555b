/*
 * Persists service result data as serialized files in a static cache directory, one file per
 * service key, and reads them back with an optional expiry measured in hours. cacheServiceUooData
 * writes a result only when the request carries the caching flag, and it stamps the result with a
 * millisecond timestamp and a date-time string before writing. getServiceCacheUooData reads the
 * file, checks that timestamp against the allowed hours and deletes stale files. The clear methods
 * delete files by name prefix or by stored cache date, and getCacheDataSize sums sizes by prefix.
 * The file name is the key with "/" replaced by "_" plus ".cache", so "user/list" becomes
 * "user_list.cache", and setUooCacheDataDirectory must be called before any of these methods do
 * useful work.
 */
package com.solsalio.android.engine.data.cache;

import com.solsalio.android.engine.EngineTool;
import com.solsalio.android.engine.Uoo;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.framework.vo.Row;
import com.welmedor.utility.DateUtil;
import com.welmedor.utility.FileUtil;
import com.welmedor.utility.StringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

/**
 * 数据服务的数据缓存器
 */
public class ServiceUooDataCache {

    /**
     * Set only through setUooCacheDataDirectory; while it is null, the clear and size methods
     * return without touching the disk.
     */
    private static String _CACHE_DATA_DIRECTORY;// 缓存的存储路径
    /**
     * Holds epoch milliseconds; the expiry check reads it back as a string and parses it with
     * Long.parseLong.
     */
    private static String _UOO_TIMESTAMP_PARAM = "SERVICE_UOO_TIMESTAMP";// 服务UOO中加时间戳的属性名
    private static String _UOO_CACHE_SERVICE_NAME = "CACHE_SERVICE_NAME";// 服务UOO中存储文件的名称
    /**
     * Only the presence of this key in the request is tested; its value is never read.
     */
    private static String _UOI_CACHED_TAG = "UOO_NEED_CACHED";// 是否需要缓存标记属性名
    /**
     * Parsed with Integer.parseInt from the request; when it is absent the limit stays -1, meaning
     * the entry never expires.
     */
    private static String _UOI_CACHED_TIMETERM_HOURS = "UOO_EXPIRED_HOURS";// 服务UOO的缓存过期时间（小时）
    private static String _UOO_CACHE_FILE_EXT = ".cache";// 数据服务UOO的缓存文件的扩展名
    /**
     * Stored as DateUtil's current date-time text; clearDeadlineCacheData compares it as a plain
     * string with "yyyy-MM-dd 00:00:00", so the ordering depends on that fixed-width layout.
     */
    private static String _UOO_CACHE_DATETIME = "UOO_CACHE_DATETIME";// 服务UOO中存储缓存日期的字段名

    /**
     * 缓存服务UOO数据
     * 
     * @param params
     *            服务请求参数对象(IVO)
     * @param serviceUooVO
     *            服务返回结果对象(UOO)
     */
    public static void cacheServiceUooData(IVO params, OVO serviceUooVO) {
        EngineTool.println("进入缓存处理模块！");
        // A request without the flag key leaves any existing cache file untouched.
        if (!params.exist(_UOI_CACHED_TAG)) {
            EngineTool.println("不需要缓存，放弃缓存！");
            return;// 不需要做缓存处理
        }

        // The file key defaults to the request's service name, and a configured cache name below
        // replaces it.
        String uoiService = params.sService;
        EngineTool.println("uoi=" + (serviceUooVO == null ? null : serviceUooVO.oForm));
        try {
            if (serviceUooVO != null) {
                // Stamped onto the result before it is written, so the expiry check in
                // getServiceCacheUooData can read the value back from the stored row.
                serviceUooVO.set(_UOO_TIMESTAMP_PARAM, new Date().getTime());
                // 获得配置的缓存服务名称
                if (params.exist(_UOO_CACHE_SERVICE_NAME)) {
                    // Lets a request choose its cache file name independently of the service it
                    // calls.
                    uoiService = params.getString(_UOO_CACHE_SERVICE_NAME);
                    EngineTool.println("配置服务号：" + uoiService);
                }
                // 处理缓存文件的日期
                serviceUooVO.set(_UOO_CACHE_DATETIME, DateUtil.getCurrentDateTime());
                // 创建缓存目录
                FileUtil.mkdir(_CACHE_DATA_DIRECTORY);
                // 替换服务名称中包含斜杠的字符串
                uoiService = StringUtil.replace(uoiService, "/", "_");
                // 缓存文件路径
                String cacheFilePath = _CACHE_DATA_DIRECTORY + File.separator + uoiService + _UOO_CACHE_FILE_EXT;
                // 存储数据文件
                File cacheFile = new File(cacheFilePath);
                // Opening the stream truncates any existing file, so each write replaces the
                // previous entry for the same key.
                FileOutputStream fileOutput = new FileOutputStream(cacheFile);
                ObjectOutputStream objectOutput = new ObjectOutputStream(new BufferedOutputStream(fileOutput));
                // Only the row is serialized; every reader casts the object back to Row.
                objectOutput.writeObject(serviceUooVO.oForm);
                objectOutput.flush();
                fileOutput.close();
                objectOutput.close();
                EngineTool.println("写缓存文件成功：" + cacheFilePath);
            }
        } catch (Exception e) {
            EngineTool.println("写缓存数据失败(" + uoiService + ")！");
            e.printStackTrace();
        }
    }

    /**
     * 清空缓存数据
     */
    public static void clearCacheData() {
        // A null prefix matches every file in the directory.
        clearCacheData(null);
    }

    /**
     * 清空指定缓存数据
     * 
     * @param serviceKey
     *            服务号前缀（缓存文件前缀），为null时清空全部
     */
    public static void clearCacheData(String serviceKey) {
        if (_CACHE_DATA_DIRECTORY != null) {
            File dir = new File(_CACHE_DATA_DIRECTORY);
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (int i = 0; i < files.length; i++) {
                    // 前缀匹配成功
                    if (files[i].isFile() && (serviceKey == null || (files[i].getName()).indexOf(serviceKey) == 0)) {
                        files[i].delete();
                    }
                }
            }
        }
    }

    /**
     * 删除指定日期前(包含该天)的缓存数据
     * 
     * @param date
     *            日期格式：yyyy-MM-dd
     */
    public static void clearDeadlineCacheData(String date) {
        clearDeadlineCacheData(null, date);
    }

    /**
     * 删除指定日期前(包含该天)的缓存数据
     * 
     * @param serviceKey
     *            服务号前缀（缓存文件前缀）
     * @param date
     *            日期格式：yyyy-MM-dd
     */
    public static void clearDeadlineCacheData(String serviceKey, String date) {
        if (_CACHE_DATA_DIRECTORY != null) {
            File dir = new File(_CACHE_DATA_DIRECTORY);
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (int i = 0; i < files.length; i++) {
                    // 前缀匹配成功
                    if (files[i].isFile() && (serviceKey == null || (files[i].getName()).indexOf(serviceKey) == 0)) {
                        ObjectInputStream objectInput;
                        try {
                            // Each matching file is deserialized just to read its stored date; a
                            // file that fails to read or is not a Row is logged and kept, and the
                            // loop moves on to the next file.
                            objectInput = new ObjectInputStream(new BufferedInputStream(new FileInputStream(files[i])));
                            Object object = objectInput.readObject();
                            objectInput.close();
                            Row row = (Row) object;
                            Uoo serviceUooVO = new Uoo();
                            serviceUooVO.oForm = row;

                            // 获得该缓存文件的缓存日期
                            if (serviceUooVO.exist(_UOO_CACHE_DATETIME)) {
                                String cacheDate = serviceUooVO.getString(_UOO_CACHE_DATETIME, null);
                                // 比较缓存日期
                                if (cacheDate != null && (cacheDate.compareTo(date + " 00:00:00") <= 0)) {
                                    files[i].delete();// 删除文件
                                }
                            }
                        } catch (Exception e) {
                            EngineTool.println("清除[" + date + "]前缓存数据失败！");
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 获得指定服务的缓存数据大小
     * 
     * @param serviceKey
     *            服务号前缀（缓存文件的前缀）
     * @return
     */
    public static long getCacheDataSize(String serviceKey) {
        long size = 0;
        if (_CACHE_DATA_DIRECTORY != null) {
            File dir = new File(_CACHE_DATA_DIRECTORY);
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (int i = 0; i < files.length; i++) {
                    // 前缀匹配成功
                    if (files[i].isFile() && serviceKey != null && (files[i].getName()).indexOf(serviceKey) == 0) {
                        size += files[i].length();
                    }
                }
            }
        }
        // Integer division truncates: 1500 bytes in total gives 1, and anything under 1024 bytes
        // gives 0.
        return size / 1024;// 存储为KB单位
    }

    /**
     * 取得数据服务的缓存数据
     * 
     * @param params
     *            服务请求参数对象(IVO)
     * @return
     */
    public static OVO getServiceCacheUooData(IVO params) {
        // Mirrors the key choice in cacheServiceUooData, so a read finds the file that the
        // matching write produced.
        String uoiService = params.sService;
        // 获得配置的缓存服务名称
        if (params.exist(_UOO_CACHE_SERVICE_NAME)) {
            try {
                uoiService = params.getString(_UOO_CACHE_SERVICE_NAME);
            } catch (JException e) {
                e.printStackTrace();
            }
        }

        // 获得配置的缓存时间
        int timeTermHours = -1;
        if (params.exist(_UOI_CACHED_TIMETERM_HOURS)) {
            try {
                // A non-numeric value throws NumberFormatException out of this method, because
                // only JException is caught here.
                timeTermHours = Integer.parseInt(params.getString(_UOI_CACHED_TIMETERM_HOURS));
            } catch (JException e) {
                e.printStackTrace();
            }
        }
        // The limit stays -1 unless the request configures one, so by default the entry never
        // expires.
        return getServiceCacheUooData(uoiService, timeTermHours);
    }

    /**
     * 获得服务的缓存数据
     * 
     * @param serviceKey
     *            存储的服务号key
     * @param timeTermHours
     *            服务可以缓存的时间间隔（单位：小时）,如果timeTermHours为-1，则永远有效。
     * @return
     */
    public static OVO getServiceCacheUooData(String serviceKey, int timeTermHours) {
        // 替换服务名称中包含斜杠的字符串
        String key = StringUtil.replace(serviceKey, "/", "_");
        // 缓存文件路径
        String cacheFilePath = _CACHE_DATA_DIRECTORY + File.separator + key + _UOO_CACHE_FILE_EXT;
        ObjectInputStream objectInput = null;
        Uoo uooVO = null;
        try {
            File cacheFile = new File(cacheFilePath);
            // A missing file is logged and the method returns null.
            if (cacheFile.exists()) {
                objectInput = new ObjectInputStream(new BufferedInputStream(new FileInputStream(cacheFile)));
                Object object = objectInput.readObject();
                objectInput.close();
                // A cast failure is caught below while uooVO is still null, so the method returns
                // null.
                Row row = (Row) object;
                uooVO = new Uoo();
                uooVO.oForm = row;

                // An entry without a stored timestamp is never treated as expired.
                boolean expired = false;// 未进行判断之前缺省为有效期内（能识别）
                // 是否有效区间判定
                if (timeTermHours != -1 && uooVO.exist(_UOO_TIMESTAMP_PARAM)) {
                    long timeStamp = Long.parseLong(uooVO.getString(_UOO_TIMESTAMP_PARAM));
                    // 超过缓存时间间隔
                    if (((new Date().getTime() - timeStamp) / 1000 / 60 / 60 - timeTermHours) > 0) {
                        expired = true;// 不能识别的缓存
                    }
                }
                // 不能识别的缓存，删除该缓存文件
                if (expired) {
                    // Deleting the expired file makes the next read a miss rather than repeating
                    // the same check.
                    cacheFile.delete();
                    uooVO = null;
                }
            } else {
                EngineTool.println("缓存文件不存在：" + cacheFilePath);
                uooVO = null;
            }
        } catch (Exception e) {
            EngineTool.println("读缓存数据失败(" + key + "," + cacheFilePath + ")！");
            e.printStackTrace();
        }

        return uooVO;
    }

    /**
     * Call this before caching or reading; cache paths are built by concatenating this value.
     */
    public static void setUooCacheDataDirectory(String directory) {
        _CACHE_DATA_DIRECTORY = directory;
    }
}
