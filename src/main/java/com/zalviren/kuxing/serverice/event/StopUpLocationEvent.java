/*
 * Carries one order id string as an event payload; it is set by the constructor and can be changed
 * through the setter.
 */
package com.zalviren.kuxing.serverice.event;

public class StopUpLocationEvent {
    private String orderId;

    public StopUpLocationEvent(String orderid) {
        orderId = orderid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
