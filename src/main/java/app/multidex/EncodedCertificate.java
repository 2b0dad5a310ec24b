package app.multidex;

import java.security.cert.X509Certificate;

/**
 * A {@link CertificateBase} that returns a given encoded byte array.
 */
final class EncodedCertificate extends CertificateBase {

    private final byte[] encodedBytes;

    public EncodedCertificate(X509Certificate wrappedCert, byte[] encodedBytes) {
        super(wrappedCert);
        this.encodedBytes = encodedBytes;
    }

    /**
     * Returns the stored array itself, so a caller that modifies it changes what later calls
     * return.
     */
    @Override
    public final byte[] getEncoded() {
        return encodedBytes;
    }
}
