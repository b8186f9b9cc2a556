/*
 * Holds two consecutive click-type codes, 1000 and 1001, and the annotation itself is kept only in
 * source.
 */
package com.zalviren.kuxing.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ClickType {
    int CLICK_TYPE_USER_CLICKED = 1000;//点击用户
    int CLICK_TYPE_TOPIC_CLICKED = 1001;//点击话题
}
