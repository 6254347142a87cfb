package com.xh.abrustu.chinesebasic.dataversioncheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据版本校验注解，标识在需校验数据版本的执行代码上
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DataVersionCheck {

    /**
     * 数据版本类型，value的值取自{@link DataVersionCheckConst} 中"数据版本类型"的常量值，如果传错了，无法获取某写版本号，则数据无法成功进入方法执行步骤
     */
    int value() default 0;

    /**
     * 校验数据版本的位置，value的值取自{@link DataVersionCheckConst} 中"校验数据版本位置"的常量值，如果传错了，无法在页面按设计需求走流程
     */
    int checkLocation() default 0;

}
