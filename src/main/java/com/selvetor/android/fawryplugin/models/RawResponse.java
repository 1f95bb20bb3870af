/*
 * Wraps a raw response string; toString returns it, or the fixed text "response is null" when it
 * is null.
 */
package com.selvetor.android.fawryplugin.models;

public class RawResponse {
    public String response;

    public RawResponse(String response) {
        this.response = response;
    }

    @Override
    public String toString() {
        if (response != null) {
            return response;
        } else {
            return "response is null";
        }
    }
}
