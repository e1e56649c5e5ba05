package app.trust

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal
import okhttp3.internal.tls.TrustRootIndex

/**
 * Resolves certificates from a fixed set of trusted CA certificates.
 *
 * @param caCerts Trusted CA certificates.
 */
class CaTrustStore(vararg caCerts: X509Certificate) : TrustRootIndex {

    /**
     * Keyed by subject so an issuer name resolves with one lookup. The value is a set because
     * several CA certificates may share a subject.
     */
    val trustAnchors: Map<X500Principal, Set<X509Certificate>>

    init {
        val map = mutableMapOf<X500Principal, MutableSet<X509Certificate>>()
        for (cert in caCerts) {
            val principal = cert.subjectX500Principal
            map.getOrPut(principal) { mutableSetOf() }.add(cert)
        }
        trustAnchors = map
    }

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val issuerPrincipal = cert.issuerX500Principal
        val anchorCandidates = trustAnchors[issuerPrincipal] ?: return null

        // A matching name is not enough: the first candidate whose key verifies the signature
        // wins, and any verification exception means no match.
        return anchorCandidates.firstOrNull {
            try {
                cert.verify(it.publicKey)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * Two certificate stores are considered equal if and only if they contain the same CA certificates.
     */
    override fun equals(other: Any?): Boolean {
        // Duplicates and argument order don't affect equality.
        return other === this ||
                (other is CaTrustStore && other.trustAnchors == this.trustAnchors)
    }

    override fun hashCode(): Int {
        return trustAnchors.hashCode()
    }
}
