/*
 * Immutable pair of the text chosen in CitySelectActivity and the position that activity received
 * in its intent, which it hands back unchanged.
 */
package com.zalviren.kuxing.module.server.event;

public class CitySelectResultEvent {
    private String result;
    private int position;

    public CitySelectResultEvent(String result, int position) {
        this.result = result;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public String getResult() {
        return result;
    }
}
