/*
 * Keeps the running Application in a static field set in onCreate, so code without a Context can
 * reach it; getInstance returns null until onCreate has run.
 */
package com.elmetro.auxilium;

import android.app.Application;

/**
 * The application. The preference singletons read it through getInstance, so it must have been
 * created before they are first touched.
 */
public final class AuxiliumApplication extends Application {

    private static AuxiliumApplication instance;

    public static AuxiliumApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
