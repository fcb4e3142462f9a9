/*
 * Starts the full Spring context with a fixed port, a context path and one custom property, then
 * checks that GlobalConfigUtils reads those properties with type conversion and defaults, and that
 * WebServerUtils reports server settings and request details.
 */
package com.brinedor.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brinedor.core.utils.GlobalConfigUtils;
import com.brinedor.core.utils.WebServerUtils;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;

@SpringBootTest(properties = {"server.port=18080", "server.servlet.context-path=/demo", "example.limit=42"})
class ExampleApplicationTest {

    @Test
    void readsConfiguration() {
        assertEquals(42, GlobalConfigUtils.get("example.limit", Integer.class));
        // The untyped lookup returns the raw text, so the same property reads as the string 42
        // here.
        assertEquals("42", GlobalConfigUtils.get("example.limit"));
        assertEquals(7, GlobalConfigUtils.get("example.missing", Integer.class, 7));
        assertEquals("none", GlobalConfigUtils.get("example.missing", "none"));
        // A missing key with no default yields null rather than throwing.
        assertNull(GlobalConfigUtils.get("example.missing"));
    }

    @Test
    void describesServerAndRequest() throws Exception {
        assertEquals(18080, WebServerUtils.getServerPort());
        assertEquals("/demo", WebServerUtils.getContextPath());
        assertNotNull(WebServerUtils.getLocalIp());

        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/demo/info");
        request.addHeader("Host", "example.org:8080");
        assertEquals("example.org:8080", WebServerUtils.host(request));
        assertEquals("http", WebServerUtils.protocol(request));
        assertFalse(WebServerUtils.ssl(request));

        // Protocol and SSL follow the https-tag header: once it is set, the same request reads as
        // https with SSL on.
        request.addHeader("https-tag", "HTTPS");
        assertEquals("https", WebServerUtils.protocol(request));
        assertTrue(WebServerUtils.ssl(request));
    }
}
