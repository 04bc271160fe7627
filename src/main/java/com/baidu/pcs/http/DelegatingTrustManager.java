/*
 * Wraps the platform's default X509 trust manager and forwards every client check, server check
 * and accepted-issuer request to it. The TLS context in PcsSslSocketFactory therefore validates
 * against the system trust store rather than the empty keystore that factory is built with.
 */
package com.baidu.pcs.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Validates certificates with the platform's default trust store.
 */
class DelegatingTrustManager implements X509TrustManager {

    final PcsSslSocketFactory sslSocketFactory;

    private final X509TrustManager platformTrustManager;

    DelegatingTrustManager(PcsSslSocketFactory factory) throws NoSuchAlgorithmException, KeyStoreException {
        sslSocketFactory = factory;
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform's default trust store.
        tmf.init((KeyStore) null);
        X509TrustManager found = null;
        // The first X509TrustManager returned is used; if none exists, construction fails with
        // KeyStoreException, which PcsSslSocketFactory's constructor also declares.
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                found = (X509TrustManager) tm;
                break;
            }
        }
        if (found == null) {
            throw new KeyStoreException("No X509TrustManager available");
        }
        platformTrustManager = found;
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager.checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager.checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        return platformTrustManager.getAcceptedIssuers();
    }

}
