/*
 * Reads configuration values from the Spring Environment returned by SpringUtils, optionally
 * converted to clazz; unresolved keys give null, or defaultVal in the overloads that take one.
 */
package com.brinedor.core.utils;

/**
 * 全局配置源读取工具类
 */
public class GlobalConfigUtils {

    public static <T> T get(String key, Class<T> clazz) {
        return SpringUtils.getEnvironment().getProperty(key, clazz);
    }

    public static <T> T get(String key, Class<T> clazz, T defaultVal) {
        return SpringUtils.getEnvironment().getProperty(key, clazz, defaultVal);
    }

    public static String get(String key) {
        return SpringUtils.getEnvironment().getProperty(key);
    }

    public static String get(String key, String defaultVal) {
        return SpringUtils.getEnvironment().getProperty(key, defaultVal);
    }
}
