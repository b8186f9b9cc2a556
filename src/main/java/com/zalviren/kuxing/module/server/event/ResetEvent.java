/*
 * Pairs a selected position with a reset flag. Both come from the constructor and stay mutable
 * through setters, with the flag exposed as isReset() and setReset().
 */
package com.zalviren.kuxing.module.server.event;

public class ResetEvent {
    private int selectPos;
    private boolean isReset;

    public ResetEvent(int selectPos, boolean isReset) {
        this.selectPos = selectPos;
        this.isReset = isReset;
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public boolean isReset() {
        return isReset;
    }

    public void setReset(boolean reset) {
        isReset = reset;
    }
}
