/*
 * Checks certificate chains by delegating each call to the platform's default X509 trust manager.
 * A TrustManagerFactory on the default algorithm supplies that manager anew on every call.
 * Failures from the checks, or from finding the manager, are rethrown unchanged although the
 * methods declare no checked exceptions. getAcceptedIssuers returns an empty array instead when no
 * manager can be obtained.
 */
package com.ralvano.ting.app.download;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {
    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        try {
            platformTrustManager().checkClientTrusted(chain, authType);
        } catch (GeneralSecurityException e) {
            TrustAllManager.<RuntimeException>rethrow(e);
        }
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
        try {
            platformTrustManager().checkServerTrusted(chain, authType);
        } catch (GeneralSecurityException e) {
            TrustAllManager.<RuntimeException>rethrow(e);
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (GeneralSecurityException e) {
            return new X509Certificate[0];
        }
    }

    private static X509TrustManager platformTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust store.
        factory.init((KeyStore) null);
        // The first X509TrustManager found is used; if there is none, KeyStoreException is thrown
        // and callers handle it like any other GeneralSecurityException.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void rethrow(Throwable t) throws E {
        throw (E) t;
    }
}
