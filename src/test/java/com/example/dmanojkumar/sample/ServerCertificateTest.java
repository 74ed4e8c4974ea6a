/*
 * Builds CustomTrustManager from the test resource /certs/ca.pem and checks that a chain of
 * leaf.pem and ca.pem is accepted. It also checks that a chain holding only other.pem, or an empty
 * chain, is refused with CertificateException.
 */
package com.example.dmanojkumar.sample;

import static org.junit.Assert.assertThrows;

import com.example.dmanojkumar.sample.lgbtotalproducts.CustomTrustManager;

import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;

/** Job 16: the trust manager accepts a chain that leads to its CA and refuses any other. */
public class ServerCertificateTest {
    /**
     * Parses one X.509 certificate from a PEM file under /certs on the test classpath.
     */
    private static X509Certificate cert(String name) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(ServerCertificateTest.class.getResourceAsStream("/certs/" + name));
    }

    @Test
    public void trustsChainToItsCaAndRefusesOthers() throws Exception {
        CustomTrustManager tm = new CustomTrustManager(ServerCertificateTest.class.getResourceAsStream("/certs/ca.pem"));
        tm.checkServerTrusted(new X509Certificate[]{cert("leaf.pem"), cert("ca.pem")}, "RSA");
        assertThrows(CertificateException.class,
                () -> tm.checkServerTrusted(new X509Certificate[]{cert("other.pem")}, "RSA"));
        // assertThrows needs CertificateException or a subclass here, so an empty chain may not
        // fail with any other exception type.
        assertThrows(CertificateException.class, () -> tm.checkServerTrusted(new X509Certificate[0], "RSA"));
    }
}
