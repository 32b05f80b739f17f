package com.raltevex.recell.device.android.prodiagnostics.framework.communication;

/**
 * Gson body of the Aftersales session replies (apidevices/sessions?pairingCode= and
 * apidevices/sessions/{id}): the session id, stored as the "aftersalesSessionID" preference, and
 * the session status.
 */
public class AftersalesSession {

    /**
     * Gson maps the reply by field name, so renaming id or status leaves that value null after
     * parsing.
     */
    public String id;
    public String status;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
