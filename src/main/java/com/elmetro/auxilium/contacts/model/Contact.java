/*
 * Immutable value built once from three strings and only read afterward; Intrinsics throws at
 * construction if any argument is null, which lets callers use the getters without null checks. It
 * defines no equals or hashCode, so two contacts with equal fields are still distinct.
 */
package com.elmetro.auxilium.contacts.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * A contact of the alert list. None of the three fields is ever null; a missing one is empty.
 */
public final class Contact {
    private final String name;
    private final String number;
    private final String email;

    public Contact(String name, String number, String email) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(number, "number");
        Intrinsics.checkParameterIsNotNull(email, "email");
        this.name = name;
        this.number = number;
        this.email = email;
    }

    public final String getName() {
        return name;
    }

    public final String getNumber() {
        return number;
    }

    public final String getEmail() {
        return email;
    }
}
