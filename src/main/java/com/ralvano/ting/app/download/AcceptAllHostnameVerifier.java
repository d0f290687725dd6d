/*
 * Checks an HTTPS host name by handing the host name and session to the default verifier of
 * HttpsURLConnection and returning its answer.
 */
package com.ralvano.ting.app.download;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AcceptAllHostnameVerifier implements HostnameVerifier {
       @Override
       public final boolean verify(String hostname, SSLSession session) {
           return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
       }
}
