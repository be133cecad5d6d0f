// Stand-in for Google Play services' result status: only what the app and the place search use.
package com.google.android.gms.common.api;

public final class Status {
    private final String statusMessage;

    public Status(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    @Override
    public String toString() {
        return "Status{" + statusMessage + "}";
    }
}
