/*
 * Stand-in for the Adobe AIR runtime's Java API: a value passed to and from ActionScript.
 */
package com.adobe.fre;

public final class FREObject {

    private final Object value;

    private FREObject(Object value) {
        this.value = value;
    }

    public static FREObject newObject(String value) {
        return new FREObject(value);
    }

    public static FREObject newObject(boolean value) {
        return new FREObject(value);
    }

    public String getAsString() {
        return (String) this.value;
    }

    /**
     * Another value type throws ClassCastException here, unlike AIR's FRETypeMismatchException.
     */
    public boolean getAsBool() {
        return (Boolean) this.value;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }

}
