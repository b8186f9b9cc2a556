/*
 * Checked exception carrying a message for blur-related failures.
 */
package com.zalviren.kuxing.weiget.blurkit;

public class BlurKitException extends Exception {
    public BlurKitException(String msg) {
        super(msg);
    }
}
