package com.xh.abrustu.math.dataversioncheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据版本校验注解，用于进行列表页或详情页的数据版本校验
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataVersionCheck {
    /**
     * 要检查的数据版本类型
     * @return int
     */
    int value() default 0;
    /**
     * 校验失败时要发送的事件类型
     * @return int
     */
    int checkLocation() default 0;
}
