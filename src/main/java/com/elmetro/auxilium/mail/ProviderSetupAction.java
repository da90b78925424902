/*
 * Privileged action that registers, on JsseProvider, a TLS context, a TLSv1 alias and the X509 key
 * and trust manager factories, each mapped to an implementation class name.
 */
package com.elmetro.auxilium.mail;

import java.security.PrivilegedAction;

/**
 * Fills JsseProvider's entries: the TLS context and the X509 key and trust manager factories.
 */
final class ProviderSetupAction implements PrivilegedAction<Void> {
    final JsseProvider provider;

    ProviderSetupAction(JsseProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Void run() {
        provider.put("SSLContext.TLS", "org.apache.harmony.xnet.provider.jsse.SSLContextImpl");
        // An Alg.Alias entry makes a request for TLSv1 resolve to the TLS entry above.
        provider.put("Alg.Alias.SSLContext.TLSv1", "TLS");
        provider.put("KeyManagerFactory.X509", "org.apache.harmony.xnet.provider.jsse.KeyManagerFactoryImpl");
        provider.put("TrustManagerFactory.X509", "org.apache.harmony.xnet.provider.jsse.TrustManagerFactoryImpl");
        return null;
    }
}
