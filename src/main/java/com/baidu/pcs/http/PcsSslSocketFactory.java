/*
 * Builds the HttpClient for PCS calls around an Apache SSLSocketFactory whose sockets come from
 * its own TLS SSLContext, backed by DelegatingTrustManager. createHttpClient sets HTTP/1.1 and a
 * UTF-8 content charset, registers plain http on port 80 and this factory for https on port 443,
 * and puts both under a thread-safe connection manager. If any step of that setup throws, a plain
 * DefaultHttpClient is returned instead.
 */
package com.baidu.pcs.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;

public class PcsSslSocketFactory extends SSLSocketFactory {

    /**
     * Created as the object is built, before the constructor body; getInstance throws
     * NoSuchAlgorithmException if TLS is unavailable, which the constructor declares.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public PcsSslSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        TrustManager tm = new DelegatingTrustManager(this);
        // With no key managers the context offers no client certificate, and a null SecureRandom
        // selects the default source.
        sslContext.init(null, new TrustManager[] { tm }, null);
    }

    @SuppressWarnings("deprecation")
    public static HttpClient createHttpClient() {
        DefaultHttpClient httpClient;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store that only satisfies the base constructor;
            // trust decisions go through DelegatingTrustManager.
            trustStore.load(null, null);

            SSLSocketFactory sf = new PcsSslSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            // The thread-safe manager lets one client serve concurrent requests.
            ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);

            httpClient = new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            // The fallback client uses the library's default schemes and parameters, not this
            // factory.
            httpClient = new DefaultHttpClient();
        }

        return httpClient;
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        Socket sslSocket = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // Layered sockets bypass the base class check, so verify the host here
        getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
        return sslSocket;
    }

}
