package com.zalviren.kuxing.module.login.entity;

/**
 * A paid order whose location is uploaded.
 */
public class PayOrderIdBean {

    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
