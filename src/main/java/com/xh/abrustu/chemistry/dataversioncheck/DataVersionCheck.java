/*
 * Runtime-retained method marker read by DataVersionCheckAspect. value selects the data type to
 * check, and checkLocation is posted back when the check fails.
 */
package com.xh.abrustu.chemistry.dataversioncheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据版本检验注解，只能用于方法。该注解标记的方法被调用前，会校验应用版本支持的数据版本与方法参数中的实际数据版本
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface DataVersionCheck {
    int value() default 0;

    int checkLocation() default 0;
}
