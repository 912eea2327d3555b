/*
 * Keeps a static map from upper-cased service keys to cache lifetimes in hours. The map can be
 * copied into SharedPreferences or queried for one service's limit. While the map is null, the
 * export writes nothing and the lookup returns -1.
 */
package com.solsalio.android.engine.data.cache;

import android.content.Context;

import com.welmedor.android.SharedPreferencesCacheData;

import java.util.HashMap;

/**
 * UOO的缓存配置数据
 */
public class UooDataCacheConfig {

    /**
     * Values are cast to String on export and parsed as int on lookup.
     */
    private static HashMap _CACHE_DATA_CONFIG;
    private static String _CONFIG_PREFIX = "JUTS_CACHE_";// 配置键前缀

    /**
     * 将配置的缓存数据放置到SP
     */
    public static void cacheConfigDataToSp(Context context) {
        SharedPreferencesCacheData spObj = new SharedPreferencesCacheData(context);
        if (_CACHE_DATA_CONFIG != null) {
            Object[] keys = _CACHE_DATA_CONFIG.keySet().toArray();
            for (int i = 0; i < keys.length; i++) {
                // Keys are upper-cased on export; a value that is not a String throws
                // ClassCastException.
                spObj.set(keys[i].toString().toUpperCase(),
                        (String) _CACHE_DATA_CONFIG.get(keys[i]));
            }
        }
    }

    /**
     * 取配置的缓存时间间隔（单位：小时）
     * 
     * @param uooServiceKey
     *            UOO的服务号
     * @return
     */
    public static int getTimeTermHours(String uooServiceKey) {
        // The argument is upper-cased before lookup, so map keys must be stored upper-case to
        // match. The result -1 matches the never-expire value used by ServiceUooDataCache.
        if (_CACHE_DATA_CONFIG != null && _CACHE_DATA_CONFIG.containsKey(uooServiceKey.toUpperCase())) {
            return Integer.parseInt(_CACHE_DATA_CONFIG.get(uooServiceKey.toUpperCase()).toString());
        } else {
            return -1;
        }
    }

}
