/*
 * SSLSocketFactory that delegates socket creation to the platform default factory and then applies
 * the ConnectionSettings owner's options to each socket. Every createSocket overload follows the
 * same order: create through delegate, pass the result to configureSocket, return it. Cipher suite
 * queries go straight to the delegate.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.ssl.SSLSocketFactory;

public final class TunedSslSocketFactory extends SSLSocketFactory {
    public final ConnectionSettings owner;
    /**
     * Taken from SSLSocketFactory.getDefault when the instance is built; being public and
     * non-final, it can be replaced before sockets are created.
     */
    public SSLSocketFactory delegate = (SSLSocketFactory) SSLSocketFactory.getDefault();

    public TunedSslSocketFactory(ConnectionSettings owner) {
        this.owner = owner;
    }

    /**
     * Sets the receive buffer size only when the owner's value is positive, so 0 or a negative
     * value keeps the platform default; applySocketOptions then applies the owner's other options.
     * Returns the same socket it was given.
     */
    public final Socket configureSocket(Socket socket) throws SocketException {
        if (ConnectionSettings.getReceiveBufferSize(owner) > 0) {
            socket.setReceiveBufferSize(ConnectionSettings.getReceiveBufferSize(owner));
        }
        ConnectionSettings.applySocketOptions(owner, socket);
        return socket;
    }

    @Override
    public final Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the already connected socket s; with autoClose true, closing the
        // returned socket also closes s.
        Socket ssl = delegate.createSocket(s, host, port, autoClose);
        configureSocket(ssl);
        return ssl;
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        Socket ssl = delegate.createSocket(host, port);
        configureSocket(ssl);
        return ssl;
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket ssl = delegate.createSocket(host, port, localHost, localPort);
        configureSocket(ssl);
        return ssl;
    }

    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        Socket ssl = delegate.createSocket(host, port);
        configureSocket(ssl);
        return ssl;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket ssl = delegate.createSocket(address, port, localAddress, localPort);
        configureSocket(ssl);
        return ssl;
    }
}
