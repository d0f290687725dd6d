/*
 * Checks certificate chains by passing them to the first X509TrustManager that the platform's
 * default TrustManagerFactory yields. TrustAllSocketFactory installs it in the SSL context it
 * builds.
 */
package com.ralvano.ting.app.api;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** 使用系统默认信任库校验证书的类 */
final class TrustAllManager implements X509TrustManager {

  /**
   * This stays null when no X509 trust manager could be obtained, and every method tests for that
   * before delegating.
   */
  private final X509TrustManager systemTrustManager;
  
  TrustAllManager() {
    X509TrustManager found = null;
    try {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // Passing a null KeyStore makes the factory load the platform's default trust store.
      factory.init((KeyStore) null);
      for (TrustManager manager : factory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) {
          found = (X509TrustManager) manager;
          break;
        }
      }
    } catch (GeneralSecurityException e) {
      // 无系统信任库时拒绝所有证书
      found = null;
    }
    systemTrustManager = found;
  }

  @Override
  public final void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
    if (systemTrustManager == null) {
      throw new CertificateException("No system trust manager available");
    }
    systemTrustManager.checkClientTrusted(chain, authType);
  }

  @Override
  public final void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
    if (systemTrustManager == null) {
      throw new CertificateException("No system trust manager available");
    }
    systemTrustManager.checkServerTrusted(chain, authType);
  }

  @Override
  public final X509Certificate[] getAcceptedIssuers() {
    // With no delegate, the accepted-issuer list is empty instead of null.
    return systemTrustManager == null ? new X509Certificate[0] : systemTrustManager.getAcceptedIssuers();
  }
}
