/*
 * Contract for passing an integer pay type to a payment handler.
 */
package com.zalviren.kuxing.html.interfaces;

public interface JsPayListener {
    void jsCallPay(int payType);
}
