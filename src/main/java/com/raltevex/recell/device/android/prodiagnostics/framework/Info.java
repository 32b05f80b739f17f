package com.raltevex.recell.device.android.prodiagnostics.framework;

/**
 * One custom record of a test, added with Test.addTestInfo and written as an Info element
 * (name, type and value attributes) inside TestInfo.
 */
public class Info {

    public String name;
    public String type;
    public String value;

    /**
     * Nothing is checked here, so a null or empty name, type or value is kept exactly as given.
     */
    public Info(String name, String type, String value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
