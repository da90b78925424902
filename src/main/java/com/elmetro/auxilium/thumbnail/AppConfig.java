/*
 * Holds five string settings in static fields, reached through the single INSTANCE and its getters
 * and setters. Because the fields are static, a setter changes the value for every caller in the
 * process.
 */
package com.elmetro.auxilium.thumbnail;

public final class AppConfig {
    /**
     * No setter checks its argument, so any of these fields can be set to null.
     */
    private static String firstCode;
    private static String fourthCode;
    private static String secondCode;
    private static String thirdCode;
    private static String fifthCode;
    public static final AppConfig INSTANCE;

    private AppConfig() {
    }

    public final String getFirstCode() {
        return firstCode;
    }

    public final void setFirstCode(String code) {
        firstCode = code;
    }

    public final String getSecondCode() {
        return secondCode;
    }

    public final void setSecondCode(String code) {
        secondCode = code;
    }

    public final String getThirdCode() {
        return thirdCode;
    }

    public final void setThirdCode(String code) {
        thirdCode = code;
    }

    public final String getFourthCode() {
        return fourthCode;
    }

    public final void setFourthCode(String code) {
        fourthCode = code;
    }

    public final String getFifthCode() {
        return fifthCode;
    }

    public final void setFifthCode(String code) {
        fifthCode = code;
    }

    static {
        // Defaults are assigned when the class is first loaded; any setter called later replaces
        // them for the rest of the process.
        AppConfig instance = new AppConfig();
        INSTANCE = instance;
        firstCode = "PQ";
        secondCode = "99";
        thirdCode = "9999";
        fourthCode = "1";
        fifthCode = "10";
    }
}
