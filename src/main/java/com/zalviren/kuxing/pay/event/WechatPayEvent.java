/*
 * Carries one pay-status string as an event payload; it is set by the constructor and can be
 * changed through the setter.
 */
package com.zalviren.kuxing.pay.event;

public class WechatPayEvent {
    private String payStatus;
    public WechatPayEvent(String ok) {
        payStatus = ok;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
}
