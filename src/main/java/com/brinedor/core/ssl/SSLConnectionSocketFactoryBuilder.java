/*
 * Assembles an Apache HttpClient SSLConnectionSocketFactory from fluent settings: each setter
 * stores one value and returns the builder, and build() reads them all at once. build() loads a
 * client key store from a caller stream, a URL or a file, in that priority. It then creates an
 * SSLContext whose trust comes from the platform default trust store when trustAll is set, from a
 * trust store URL or file when one is given, or from the JSSE defaults otherwise. A custom
 * HostnameVerifier, when present, also pins the enabled protocol if the protocol name is a socket
 * protocol.
 */
package com.brinedor.core.ssl;

import com.brinedor.core.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.http.ssl.SSLContexts;

/**
 * SSLConnectionSocketFactory的构造者
 */
public class SSLConnectionSocketFactoryBuilder {
    private static final String DEFAULT_KEY_STORE_TYPE = "PKCS12";
    private static final String DEFAULT_PROTOCOL = "SSL";

    private String keyStoreType = DEFAULT_KEY_STORE_TYPE;
    private URL keyStoreUrl;// optional
    private File keyStoreFile;// optional
    private InputStream keyStoreInputstream;// optional
    private URL trustStoreUrl;// optional
    private File trustStoreFile;// optional
    /**
     * Used both to open the key store and to unlock its keys, and copied into storePassword by
     * build() when that is empty.
     */
    private String keyPassword = "";// optional
    private String storePassword = "";
    private Boolean trustAll = false;
    private String protocol = DEFAULT_PROTOCOL;

    private HostnameVerifier hostnameVerifier = null;

    private SSLConnectionSocketFactoryBuilder() {
    }

    public static SSLConnectionSocketFactoryBuilder getInstance() {
        return new SSLConnectionSocketFactoryBuilder();
    }


    public SSLConnectionSocketFactoryBuilder keyStoreType(String keyStoreType) {
        this.keyStoreType = keyStoreType;
        return this;
    }

    public SSLConnectionSocketFactoryBuilder keyStoreUrl(URL keyStoreUrl) {
        this.keyStoreUrl = keyStoreUrl;
        return this;
    }

    public SSLConnectionSocketFactoryBuilder keyStoreFile(File keyStoreFile) throws FileNotFoundException {
        this.keyStoreFile = keyStoreFile;
        return this;
    }

    /**
     * Overload of keyStoreFile that takes a stream; a stream set here is used before any URL or
     * file, and build() leaves it open.
     */
    public SSLConnectionSocketFactoryBuilder keyStoreFile(InputStream keyStoreInputstream) {
        this.keyStoreInputstream = keyStoreInputstream;
        return this;
    }

    public SSLConnectionSocketFactoryBuilder trustStoreFile(URL trustStoreUrl) {
        this.trustStoreUrl = trustStoreUrl;
        return this;
    }

    public SSLConnectionSocketFactoryBuilder trustStoreFile(File trustStoreFile) {
        this.trustStoreFile = trustStoreFile;
        return this;
    }

    public SSLConnectionSocketFactoryBuilder keyPassword(String keyPassword) {
        this.keyPassword = keyPassword;
        return this;
    }

    public SSLConnectionSocketFactoryBuilder storePassword(String storePassword) {
        this.storePassword = storePassword;
        return this;
    }

    public SSLConnectionSocketFactoryBuilder trustAll(Boolean trustAll) {
        this.trustAll = trustAll;
        return this;
    }

    public SSLConnectionSocketFactoryBuilder protocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public SSLConnectionSocketFactoryBuilder hostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
        return this;
    }

    @SuppressWarnings("resource")
    public SSLConnectionSocketFactory build() throws Exception {
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());

        // Only one source is read: a stream beats a URL, a URL beats a file, and with none set
        // build() fails before any context is created.
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        if (keyStoreInputstream != null) {
            keyStore.load(keyStoreInputstream, keyPassword.toCharArray());
        } else if (keyStoreUrl != null) {
            try (InputStream ksStream = keyStoreUrl.openStream()) {
                keyStore.load(ksStream, keyPassword.toCharArray());
            }
        } else if (keyStoreFile != null) {
            // Streams opened here from the URL or the file are closed by this method; a caller's
            // InputStream is not.
            try (InputStream ksStream = new FileInputStream(keyStoreFile)) {
                keyStore.load(ksStream, keyPassword.toCharArray());
            }
        } else {
            throw new Exception("Key store does not exist!");
        }

        // Keys are unlocked with the same keyPassword that opened the store, so a store whose key
        // password differs from its store password cannot be used here.
        kmf.init(keyStore, keyPassword.toCharArray());

        // This context is only initialised and kept on the trustAll path; the other two branches
        // replace it with one built by SSLContexts.custom() for the same protocol.
        SSLContext sslContext = SSLContext.getInstance(protocol);
        //default ca
        if (trustAll) {
            // Key managers come from kmf and trust goes through AuthX509TrustManager, which checks
            // against the platform default trust store; a null SecureRandom leaves randomness to
            // the provider.
            sslContext.init(kmf.getKeyManagers(), new TrustManager[]{new AuthX509TrustManager()}, null);
        } else if (trustStoreUrl != null || trustStoreFile != null) {
            if (StringUtils.isEmpty(storePassword)) {
                // An empty trust store password falls back to keyPassword, and the assignment
                // stays on the builder, so later build() calls see it too.
                storePassword = keyPassword;
            }
            SSLContextBuilder sslContextBuilder = SSLContexts.custom().setProtocol(protocol)
                    .loadKeyMaterial(keyStore, keyPassword.toCharArray());
            // With both a URL and a file set, the URL is used and the file is ignored.
            if (trustStoreUrl != null) {
                sslContext = sslContextBuilder.loadTrustMaterial(trustStoreUrl, storePassword.toCharArray()).build();
            } else {
                sslContext = sslContextBuilder.loadTrustMaterial(trustStoreFile, storePassword.toCharArray()).build();
            }
        } else {
            // No trust material is loaded, so the built context falls back to the JSSE default
            // trust managers.
            sslContext = SSLContexts.custom().setProtocol(protocol)
                    .loadKeyMaterial(keyStore, keyPassword.toCharArray()).build();
        }

        if (hostnameVerifier == null) {
            // Without a verifier, the one-argument constructor applies the library's default
            // hostname verification and default protocols.
            return new SSLConnectionSocketFactory(sslContext);
        } else {
            // With a custom verifier, a configured socket protocol (such as "TLSv1.2") becomes the
            // only enabled protocol; a context name such as the default "SSL" keeps the defaults
            // (null), as do the cipher suites.
            String[] protocols = Arrays.asList(sslContext.getSupportedSSLParameters().getProtocols())
                    .contains(protocol) ? new String[]{protocol} : null;
            return new SSLConnectionSocketFactory(sslContext, protocols, null, hostnameVerifier);
        }
    }

    /**
     * 使用平台默认认证
     */
    class AuthX509TrustManager implements TrustManager, X509TrustManager {

        private final X509TrustManager delegate;

        /**
         * Initialising the factory with a null KeyStore makes it load the JSSE default trust
         * store; the first X509TrustManager it offers becomes the delegate, and if there is none,
         * construction fails.
         */
        AuthX509TrustManager() throws GeneralSecurityException {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            X509TrustManager found = null;
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    found = (X509TrustManager) tm;
                    break;
                }
            }
            if (found == null) {
                throw new GeneralSecurityException("No X509TrustManager available");
            }
            this.delegate = found;
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            // Every check is passed straight to the delegate, so a chain is accepted only if the
            // default trust store accepts it.
            delegate.checkServerTrusted(certs, authType);
        }

        @Override
        public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            delegate.checkClientTrusted(certs, authType);
        }
    }
}
