/*
 * Pairs each connection state with the lowercase text that getStatus returns for it.
 */
package com.enums;

/* Connection states as the server writes them */

public enum Connect {
    FRIEND("friend"),
    PENDING("pending");

    private final String status;

    Connect(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
