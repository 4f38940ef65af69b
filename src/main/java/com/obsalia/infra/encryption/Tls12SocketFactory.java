/*
 * Wraps another SSLSocketFactory and forwards every call to it, limiting each socket it creates to
 * TLS 1.2. All five createSocket overloads pass the delegate's socket through enableTls12 before
 * returning it. The cipher suite lists come from the delegate unchanged, so only the protocol
 * version is narrowed.
 */
package com.obsalia.infra.encryption;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * A {@link SSLSocketFactory} that forces SSLSockets to have TLS v1.2
 */
public class Tls12SocketFactory extends SSLSocketFactory {

    public Tls12SocketFactory(SSLSocketFactory base) {
        this.delegate = base;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // This overload layers TLS over an already connected socket; autoClose decides whether
        // closing the TLS socket also closes the underlying one.
        return enableTls12(this.delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls12(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port,
                               InetAddress localHost, int localPort)
            throws IOException {
        return enableTls12(this.delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls12(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localHost, int localPort)
            throws IOException {
        return enableTls12(this.delegate.createSocket(address, port, localHost, localPort));
    }

    private static Socket enableTls12(Socket socket) {
        // A socket that is not an SSLSocket is returned as it is, with no protocol change.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(tlsProtocols);
        }

        return socket;
    }

    // -- Internal state --

    final SSLSocketFactory delegate;

    /**
     * Only TLSv1.2 is enabled, so a peer that does not offer it fails the handshake.
     */
    private final static String[] tlsProtocols = {"TLSv1.2"};
}
