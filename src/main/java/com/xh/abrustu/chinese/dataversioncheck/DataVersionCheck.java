package com.xh.abrustu.chinese.dataversioncheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据版本校验
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataVersionCheck {

    // 要验证的数据类型，目前有作业数据及裁判数据两种
    int value() default 0;

    // 校验发生的位置
    int checkLocation() default 0;
}
