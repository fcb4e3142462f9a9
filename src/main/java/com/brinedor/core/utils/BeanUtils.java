/*
 * Copies bean properties with Spring's BeanUtils.copyProperties into a fresh instance, a list of
 * fresh instances, or an existing object, skipping any names in ignoreProperties.
 */
package com.brinedor.core.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * JavaBean工具类
 */
public class BeanUtils {

    public static <T> T copyToClass(Object src, Class<T> clazz, String... ignoreProperties) throws Exception {
        if (src == null) {
            return null;
        }

        // clazz needs an accessible no-argument constructor; a null src has already returned null
        // above, before any instance is made.
        T target = clazz.newInstance();

        org.springframework.beans.BeanUtils.copyProperties(src, target, ignoreProperties);

        return target;
    }

    public static <T> List<T> copyToList(List src, Class<T> clazz, String... ignoreProperties) throws Exception {
        List<T> list = new ArrayList<>();

        // A null or empty source gives an empty, non-null list.
        if (src != null && src.size() > 0) {
            for (Object s : src) {
                T target = clazz.newInstance();
                org.springframework.beans.BeanUtils.copyProperties(s, target, ignoreProperties);
                list.add(target);
            }
        }

        return list;
    }

    public static void copyToObj(Object src, Object target, String... ignoreProperties) {
        org.springframework.beans.BeanUtils.copyProperties(src, target, ignoreProperties);
    }
}
