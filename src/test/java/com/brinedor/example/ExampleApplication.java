/*
 * Runs a Spring Boot application with one GET endpoint, /info, that gathers host, protocol, SSL
 * flag, context path, port and local IP from WebServerUtils, the application name from
 * configuration and the current time, and returns them as a map for Spring MVC to serialize.
 */
package com.brinedor.example;

import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import com.brinedor.core.utils.DateFormatUtils;
import com.brinedor.core.utils.GlobalConfigUtils;
import com.brinedor.core.utils.WebServerUtils;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例应用
 */
@SpringBootApplication
@RestController
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @GetMapping("/info")
    public Map<String, Object> info(HttpServletRequest request) throws UnknownHostException {
        // LinkedHashMap keeps the keys in insertion order, so the response lists them in the order
        // they are put here.
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("host", WebServerUtils.host(request));
        info.put("protocol", WebServerUtils.protocol(request));
        info.put("ssl", WebServerUtils.ssl(request));
        info.put("contextPath", WebServerUtils.getContextPath());
        info.put("serverPort", WebServerUtils.getServerPort());
        info.put("localIp", WebServerUtils.getLocalIp());
        // Falls back to the given name when spring.application.name is not set.
        info.put("applicationName", GlobalConfigUtils.get("spring.application.name", "example"));
        info.put("time", DateFormatUtils.format(61));
        return info;
    }
}
