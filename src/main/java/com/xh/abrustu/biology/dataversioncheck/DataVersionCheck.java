package com.xh.abrustu.biology.dataversioncheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*
 * 数据版本校验注解
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DataVersionCheck {
    /**
     * 校验类型
     */
    int value() default 0;

    /**
     * 校验位置
     */
    int checkLocation() default 0;
}
