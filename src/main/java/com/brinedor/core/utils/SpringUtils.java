/*
 * Keeps the Spring application context in a static field so code outside the container can look up
 * beans and the environment; both lookups work only after the container has called
 * setApplicationContext with its context.
 */
package com.brinedor.core.utils;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.env.Environment;

/**
 * Spring上下文工具类
 */
public class SpringUtils implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        SpringUtils.applicationContext = applicationContext;
    }

    public static <T> T getBean(Class<T> clazz) {
        return applicationContext.getBean(clazz);
    }

    public static Environment getEnvironment() {
        return applicationContext.getEnvironment();
    }
}
