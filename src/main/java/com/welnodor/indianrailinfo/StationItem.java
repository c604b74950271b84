/*
 * Pairs a station's server code with its display label. Lists show the label through toString,
 * while getCode supplies the value sent in requests.
 */
package com.welnodor.indianrailinfo;

/**
 * Pairs the code sent to the server with the label shown. toString returns only the label, which
 * is the text ArrayAdapter-style views display.
 */
public class StationItem {
    private String code;
    private String label;

    public StationItem(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return label;
    }
}
