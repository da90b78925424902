/*
 * A java.security.Provider named HarmonyJSSE, version 1.0; its entrySet, keySet, size and values
 * are final overrides that return the inherited Provider results through the public super*
 * helpers, which callers may also use directly.
 */
package com.elmetro.auxilium.mail;

import java.security.AccessController;
import java.security.Provider;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class JsseProvider extends Provider {
    public JsseProvider() {
        super("HarmonyJSSE", 1.0d, "Harmony JSSE Provider");
        // ProviderSetupAction receives this instance and runs under AccessController.doPrivileged,
        // so it executes with this class's own permissions.
        AccessController.doPrivileged(new ProviderSetupAction(this));
    }

    public Set superEntrySet() {
        return super.entrySet();
    }

    public Set superKeySet() {
        return super.keySet();
    }

    public int superSize() {
        return super.size();
    }

    public Collection superValues() {
        return super.values();
    }

    @Override
    public final Set<Map.Entry<Object, Object>> entrySet() {
        return superEntrySet();
    }

    @Override
    public final Set<Object> keySet() {
        return superKeySet();
    }

    @Override
    public final int size() {
        return superSize();
    }

    @Override
    public final Collection<Object> values() {
        return superValues();
    }
}
