package com.ralvano.ting.app.api;

import com.ralvano.ting.app.util.LogUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.SocketFactory;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;

/**
 * HTTPS的SOCKET工厂<br>
 * 优先使用SSLContext.getInstance("SSL")，不可用时改用SSLContext.getInstance("TLS")<br>
 * 每个套接字握手后按平台默认的主机名校验器核对证书与主机名，不符时关闭并抛出异常<br>
 */
class TrustAllSocketFactory implements ProtocolSocketFactory {

    private static final String logTag = TrustAllSocketFactory.class.getSimpleName();
    private SSLContext sslContext = null;
    private static SSLContext createSslContext() {
        SSLContext sslContext = null;
        try {
          sslContext = SSLContext.getInstance("SSL");
          sslContext.init(null, new TrustManager[]{new TrustAllManager()}, new SecureRandom());
        }
        catch (NoSuchAlgorithmException exc) {
          try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new TrustAllManager()}, new SecureRandom());
          }
          catch (Exception exc2) {
            LogUtil.logError(logTag, exc2.toString());
          }
          exc.printStackTrace();
        }
        catch (KeyManagementException excman) {
          LogUtil.logError(logTag, excman.toString());
        }
        return sslContext;
    }

    private SSLContext getSslContext() {
        if (sslContext == null) {
            sslContext = createSslContext();
        }
        return sslContext;
    }

    private static Socket verifyHost(Socket socket, String host) throws IOException {
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, ((SSLSocket) socket).getSession())) {
            socket.close();
            throw new SSLPeerUnverifiedException("Certificate does not match host " + host);
        }
        return socket;
    }

    /**
     * @see ProtocolSocketFactory#createSocket(java.lang.String,int)
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return verifyHost(getSslContext().getSocketFactory().createSocket(host, port), host);
    }

    /**
     * @see ProtocolSocketFactory#createSocket(java.lang.String,int,java.net.InetAddress,int)
     */
    @Override
    public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort)
            throws IOException {
        return verifyHost(getSslContext().getSocketFactory().createSocket(host, port, clientHost, clientPort), host);
    }

    /**
     * Creates a socket connected to the given host; when a connection timeout is set,
     * the socket is bound locally and then connected within that timeout.
     *
     * @param host       the host name/IP
     * @param port       the port on the host
     * @param localAddress the local host name/IP to bind the socket to
     * @param localPort  the port on the local machine
     * @param params     {@link org.apache.commons.httpclient.params.HttpConnectionParams Http connection parameters}
     * @return Socket a new socket
     * @throws java.io.IOException          if an I/O error occurs while creating the socket
     * @throws java.net.UnknownHostException if the IP address of the host cannot be determined
     */
    @Override
    public Socket createSocket(final String host, final int port, final InetAddress localAddress,
                               final int localPort, final HttpConnectionParams params) throws IOException {
        if (params == null) {
            throw new IllegalArgumentException("Parameters may not be null");
        }
        int timeout = params.getConnectionTimeout();
        SocketFactory socketfactory = getSslContext().getSocketFactory();
        Socket socket = null;
        if (timeout == 0) {
            socket = socketfactory.createSocket(host, port, localAddress, localPort);
        } else {
            socket = socketfactory.createSocket();
            SocketAddress localaddr = new InetSocketAddress(localAddress, localPort);
            SocketAddress remoteaddr = new InetSocketAddress(host, port);
            try {
                socket.bind(localaddr);
                socket.connect(remoteaddr, timeout);
            } catch (IOException e) {
                socket.close();
                throw e;
            }
        }
        return verifyHost(socket, host);
    }

}
