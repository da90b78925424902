/*
 * Kinds of content a request can carry, from text to a call.
 */
package com.elmetro.auxilium.request.type;

public enum ContentType {
    TEXT,
    LOCATION,
    AUDIO,
    PHOTO,
    VIDEO,
    CALL;
}
