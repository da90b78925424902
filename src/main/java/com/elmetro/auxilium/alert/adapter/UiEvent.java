package com.elmetro.auxilium.alert.adapter;

/**
 * Marker interface with no members, so implementing it adds no methods.
 */
public interface UiEvent {}
