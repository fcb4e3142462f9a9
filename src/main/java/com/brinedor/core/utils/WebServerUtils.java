/*
 * Reports server and request details: the context path and port from a Spring-managed servlet web
 * server factory, a local IPv4 address found through the network interfaces, and the Host header
 * and scheme of an HTTP request.
 */
package com.brinedor.core.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import org.springframework.boot.web.servlet.server.AbstractServletWebServerFactory;

/**
 * 服务器信息工具类
 */
public class WebServerUtils {

    /**
     * Looked up once during class initialisation, so the first use of any method here, even
     * getLocalIp or host, needs the Spring context to be ready.
     */
    private static AbstractServletWebServerFactory swsf = SpringUtils.getBean(AbstractServletWebServerFactory.class);

    public static String getContextPath() {
        return swsf.getContextPath();
    }

    public static Integer getServerPort() {
        return swsf.getPort();
    }

    /**
     * 获取本地IP地址
     */
    public static String getLocalIp() throws UnknownHostException {
        try {
            Enumeration<NetworkInterface> allNetInterfaces = NetworkInterface.getNetworkInterfaces();
            InetAddress ip = null;
            while (allNetInterfaces.hasMoreElements()) {
                NetworkInterface netInterface = allNetInterfaces.nextElement();
                Enumeration<InetAddress> addresses = netInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    ip = addresses.nextElement();
                    // Accepts only addresses that are neither site-local nor loopback and whose
                    // text has no colon, which rules out IPv6; the first such IPv4 address across
                    // all interfaces is returned.
                    if (ip != null && !ip.isSiteLocalAddress() && !ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1) {
                        if (ip instanceof Inet4Address) {
                            return ip.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Reached when no interface offers such an address or when enumeration failed; the host's
        // own address may then be private or loopback.
        InetAddress jdkSuppliedAddress = InetAddress.getLocalHost();
        if (jdkSuppliedAddress == null) {
            throw new UnknownHostException("The JDK InetAddress.getLocalHost() method unexpectedly returned null.");
        }
        return jdkSuppliedAddress.getHostAddress();
    }

    /**
     * 获取请求行中的Host信息
     */
    public static String host(HttpServletRequest request) {
        return request.getHeader("Host");
    }

    /**
     * 获取请求行中的scheme协议信息
     * Nginx:  -H "https-tag:https"   //PS:https-tag为自定义请求头字段
     */
    public static String protocol(HttpServletRequest request) {
        // 若是协议转发, 则从https-tag头中解析
        String httpsTag = request.getHeader("https-tag");
        if (StringUtils.isNotBlank(httpsTag)) {
            // A non-blank https-tag header takes precedence over the request itself, so a proxy in
            // front can report the original scheme.
            return httpsTag.toLowerCase();
        }
        // 从完整请求URL中解析
        String url = request.getRequestURL().toString();
        if (StringUtils.isNotBlank(url)) {
            return url.substring(0, url.indexOf(':')).toLowerCase();
        }
        // 从请求的scheme中解析
        String scheme = request.getScheme();
        if (StringUtils.isNotBlank(scheme)) {
            return scheme.toLowerCase();
        }
        return null;
    }

    /**
     * 获取本次请求是否是HTTPS(SSL)请求
     */
    public static Boolean ssl(HttpServletRequest request) {
        // A null or any non-https protocol gives false.
        return "https".equalsIgnoreCase(protocol(request));
    }

}
