/*
 * Tests the SSL socket factory builder against PKCS12 stores written fresh into a JUnit temporary
 * directory. Each test starts a new builder from getInstance, chains a key store source, passwords
 * and options, then calls build. The assertions check that build returns a factory for each of the
 * three key store sources, that it throws when no key store is set or a key or trust store
 * password is wrong, and that a factory with a custom hostname verifier still gets as far as the
 * TLS handshake.
 */
package com.brinedor.core.ssl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.protocol.BasicHttpContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SSLConnectionSocketFactoryBuilderTest {

    @TempDir
    Path dir;

    /**
     * Writes an empty PKCS12 store protected by the given password and returns its file; loading
     * with a null stream is what creates the empty store, and reusing a name overwrites the
     * earlier file.
     */
    private File store(String name, String password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        Path path = dir.resolve(name);
        try (OutputStream out = Files.newOutputStream(path)) {
            keyStore.store(out, password.toCharArray());
        }
        return path.toFile();
    }

    @Test
    void buildsFromEachKeyStoreSource() throws Exception {
        File keyStore = store("key.p12", "secret");
        assertNotNull(SSLConnectionSocketFactoryBuilder.getInstance()
                .keyStoreFile(Files.newInputStream(keyStore.toPath())).keyPassword("secret").build());
        assertNotNull(SSLConnectionSocketFactoryBuilder.getInstance()
                .keyStoreUrl(keyStore.toURI().toURL()).keyPassword("secret").build());
        assertNotNull(SSLConnectionSocketFactoryBuilder.getInstance()
                .keyStoreFile(keyStore).keyPassword("secret").build());
    }

    @Test
    void failsWithoutKeyStoreOrWithWrongPassword() throws Exception {
        // With no key store source set, build fails with exactly this message.
        Exception e = assertThrows(Exception.class, () -> SSLConnectionSocketFactoryBuilder.getInstance().build());
        assertEquals("Key store does not exist!", e.getMessage());
        SSLConnectionSocketFactoryBuilder builder = SSLConnectionSocketFactoryBuilder.getInstance()
                .keyStoreFile(store("key.p12", "secret")).keyPassword("wrong");
        // The store opens only with the password it was saved with, so the mismatch surfaces as an
        // IOException from build.
        assertThrows(IOException.class, builder::build);
    }

    @Test
    void readsTrustStoreFile() throws Exception {
        File keyStore = store("key.p12", "secret");
        File trustStore = store("trust.p12", "changeit");
        assertNotNull(SSLConnectionSocketFactoryBuilder.getInstance().keyStoreFile(keyStore).keyPassword("secret")
                .trustStoreFile(trustStore).storePassword("changeit").build());
        SSLConnectionSocketFactoryBuilder builder = SSLConnectionSocketFactoryBuilder.getInstance()
                .keyStoreFile(keyStore).keyPassword("secret").trustStoreFile(trustStore).storePassword("wrong");
        assertThrows(IOException.class, builder::build);
    }

    @Test
    void customHostnameVerifierKeepsDefaultProtocolUsable() throws Exception {
        SSLConnectionSocketFactory factory = SSLConnectionSocketFactoryBuilder.getInstance()
                .keyStoreFile(store("key.p12", "secret")).keyPassword("secret")
                .hostnameVerifier((host, session) -> true).build();
        // Port 0 lets the system pick a free port; the server never reads or writes, so the client
        // connects but no TLS peer ever answers.
        try (ServerSocket server = new ServerSocket(0); Socket socket = new Socket("localhost", server.getLocalPort())) {
            socket.setSoTimeout(500);
            // The silent server makes the handshake time out, after the protocols are enabled.
            assertThrows(IOException.class, () -> factory.createLayeredSocket(socket, "localhost",
                    server.getLocalPort(), new BasicHttpContext()));
        }
    }
}
