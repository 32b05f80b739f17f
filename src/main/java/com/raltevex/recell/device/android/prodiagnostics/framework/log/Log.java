package com.raltevex.recell.device.android.prodiagnostics.framework.log;

/**
 * One timestamped log line kept with a test result or the result container. It is persisted with
 * Gson, so the field names are the stored JSON keys, and written as a Log element with type and
 * timestamp attributes and the message as text.
 */
public class Log {

    /**
     * Gson matches entries by field name, so after a rename, entries stored under the old key lose
     * that value.
     */
    public String type;
    public long timestamp;
    public String message;

    public Log(String type, long timestamp, String message) {
        this.type = type;
        this.timestamp = timestamp;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }
}
