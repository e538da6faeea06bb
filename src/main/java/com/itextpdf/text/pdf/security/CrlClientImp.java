/*
 * Downloads a certificate revocation list over HTTP, either from a given URL or from the CRL
 * location read out of a certificate, and returns the raw bytes as a one-element collection; every
 * failure ends in a logged error and a null result rather than an exception.
 */
package com.itextpdf.text.pdf.security;

import com.itextpdf.text.error_messages.MessageLocalization;
import com.itextpdf.text.log.Level;
import com.itextpdf.text.log.Logger;
import com.itextpdf.text.log.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;

public class CrlClientImp implements CrlClient {

    private static final Logger LOGGER = LoggerFactory.getLogger(CrlClientImp.class);

    public CrlClientImp() {
    }


    @Override
    public Collection getEncoded(X509Certificate checkCert, String url) {
        if (url == null && checkCert == null)
            return null;
        try {
            // An explicit URL takes precedence; the certificate is consulted only when url is
            // null, and a null lookup result ends the call with null.
            if (url == null)
                url = CertificateUtil.getCRLURL(checkCert);
            if (url == null)
                return null;
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            // Integer division keeps only the status class, so 200 or 206 pass while 304 or 404
            // throw; that exception is caught below like any other.
            if (con.getResponseCode() / 100 != 2) {
                throw new IOException(MessageLocalization.getComposedMessage("invalid.http.response.1", con.getResponseCode()));
            }
            InputStream inp = (InputStream) con.getContent();
            byte[] buf = new byte[1024];
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            while (true) {
                int n = inp.read(buf, 0, buf.length);
                if (n <= 0)
                    break;
                bout.write(buf, 0, n);
            }
            inp.close();
            ArrayList<byte[]> ar = new ArrayList<byte[]>();
            ar.add(bout.toByteArray());
            return ar;
        } catch (Exception e) {
            if (LOGGER.isLogging(Level.ERROR)) {
                LOGGER.error("CrlClientImp", e);
            }
        }
        return null;
    }
}
