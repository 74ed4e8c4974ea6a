/*
 * Builds an X509TrustManager that trusts only server chains anchored at one CA certificate read
 * from a stream. The constructor parses that certificate and places it as the sole entry in a
 * fresh in-memory KeyStore. It then keeps the first X509TrustManager that the platform's default
 * TrustManagerFactory creates for that store. checkServerTrusted refuses a null or empty chain and
 * passes every other chain to that delegate, so path validation follows the platform's standard
 * rules against this single anchor.
 */
package com.example.dmanojkumar.sample.lgbtotalproducts;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CustomTrustManager implements X509TrustManager {
    private X509Certificate[] acceptedCertificates;
    private X509TrustManager delegate;

    public CustomTrustManager(InputStream caCertInputStream) throws Exception {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        // generateCertificate parses one certificate from the stream. The stream is not closed
        // here, so closing it stays with the caller.
        Certificate certificate = certificateFactory.generateCertificate(caCertInputStream);

        if (certificate instanceof X509Certificate) {
            acceptedCertificates = new X509Certificate[]{(X509Certificate) certificate};
        } else {
            throw new IllegalArgumentException("The provided certificate is not an X509Certificate.");
        }

        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with a null stream and password initialises an empty store. This must happen
        // before setCertificateEntry, which throws KeyStoreException on an uninitialised store.
        keyStore.load(null, null);
        // Being the only entry, this certificate becomes the sole trust anchor of the factory
        // initialised below.
        keyStore.setCertificateEntry("ca", certificate);
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        // The factory can return several managers. The loop keeps the first X509TrustManager and
        // stops.
        for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                delegate = (X509TrustManager) trustManager;
                break;
            }
        }
        // If the factory produced no X509 manager, construction fails here, so a built instance
        // always has a delegate.
        if (delegate == null) {
            throw new IllegalStateException("No X509TrustManager available.");
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Client certificates are not checked
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Validate the server's certificate chain against the accepted certificates
        if (chain == null || chain.length == 0) {
            throw new CertificateException("Certificate not trusted.");
        }
        // The delegate throws CertificateException when the chain does not lead to the loaded CA,
        // and that exception propagates to the caller.
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
