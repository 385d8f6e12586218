// Stand-in for strongSwan's security provider of the user's local certificates: with no tunnel
// here no certificate is looked up, so it offers no services.
package org.strongswan.android.security;

import java.security.Provider;

public class LocalCertificateKeyStoreProvider extends Provider {
    public LocalCertificateKeyStoreProvider() {
        super("LocalCertificateKeyStoreProvider", 1.0, "local certificates (stand-in)");
    }
}
