/*
 * An Apache HttpClient SSL socket factory whose sockets come from its own TLS SSLContext. The
 * truststore handed to the constructor reaches only the superclass.
 */
package com.qihoo.haosou.misc;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class DefaultTrustSSLSocketFactory extends SSLSocketFactory {

	SSLContext sslContext = SSLContext.getInstance("TLS");

	public DefaultTrustSSLSocketFactory(KeyStore truststore)
			throws KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException {
		super(truststore);
		try {
			// Null arguments select the platform's default key managers, trust managers and random
			// source. A failure is only printed and leaves the context uninitialized, so
			// createSocket would then throw.
			sslContext.init(null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException {
		// Layers TLS over an existing connected socket. autoClose decides whether closing the TLS
		// socket also closes the one underneath.
		return sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}

}
