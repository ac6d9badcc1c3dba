/*
 * Wraps the socket factory of a TLS SSLContext built around a single trust manager and forwards
 * every call to it. Each createSocket overload passes the new socket through enableTls before
 * returning it, so every socket handed out has the modern protocols switched on where supported.
 * Cipher-suite queries pass straight through unchanged.
 */
package com.elrivel.util.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * TLS socket factory that checks servers with the given trust manager and also turns on TLS 1.2
 * and 1.3 where the device supports them but leaves them off (older systems).
 */
public class SSLSocketFactoryCompat extends SSLSocketFactory {

    private static final List<String> MODERN_TLS = Arrays.asList("TLSv1.2", "TLSv1.3");

    private final SSLSocketFactory delegate;

    public SSLSocketFactoryCompat(X509TrustManager trustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a null SecureRandom lets
            // the platform pick its default source.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            delegate = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Checked setup failures become an unchecked exception, so construction either yields
            // a working delegate or throws.
            throw new IllegalStateException(e);
        }
    }

    private Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            // Starts from the protocols already enabled, so none is ever removed; only TLSv1.2 and
            // TLSv1.3 can be added, and only if the socket lists them as supported. E.g. enabled
            // [TLSv1, TLSv1.1] with supported [TLSv1, TLSv1.1, TLSv1.2] becomes [TLSv1, TLSv1.1,
            // TLSv1.2].
            List<String> protocols = new ArrayList<>(Arrays.asList(sslSocket.getEnabledProtocols()));
            for (String protocol : sslSocket.getSupportedProtocols()) {
                if (MODERN_TLS.contains(protocol) && !protocols.contains(protocol)) {
                    protocols.add(protocol);
                }
            }
            sslSocket.setEnabledProtocols(protocols.toArray(new String[0]));
        }
        // A socket that is not an SSLSocket is returned untouched.
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }
}
