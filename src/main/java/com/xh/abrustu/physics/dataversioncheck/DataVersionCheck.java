package com.xh.abrustu.physics.dataversioncheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据版本检验
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface DataVersionCheck {
    /**
     * 校验类型
     */
    int value() default 0;

    /**
     * 校验不通过时，随事件发送的检测位置
     */
    int checkLocation() default 0;
}
