/*
 * Annotation declaring per-screen layout and toolbar settings on a type: int values for layout,
 * button images, button text and title, which default to -1; two button-visibility flags, which
 * default to false; and transparentFlag, which defaults to true.
 */
package com.zalviren.kuxing.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention keeps it readable through reflection, and only types may carry it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ActivityFragmentInject {

    /**
     * 布局contentView
     * @return
     */
    int contentViewId() default -1;

    /**
     * 是否显示左侧按钮
     * @return
     */
    boolean leftBtnVisible() default false;
    /**
     * 左侧按钮图片
     * @return
     */
    int leftBtnImage() default -1;
    /**
     * 是否显示右侧按钮
     * @return
     */
    boolean rightBtnVisible() default false;
    /**
     * 右侧按钮图片
     * @return
     */
    int rightBtnImage() default -1;
    /**
     * 右侧按钮文字
     * @return
     */
    int rightBtnText() default -1;

    /**
     * 页面标题
     * @return
     */
    int toolbarTitle() default -1;

    /**
     * toolbar 是否透明
     * @return
     */
    boolean transparentFlag() default true;
}
