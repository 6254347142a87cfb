package com.xh.abrustu.english.dataversioncheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据版本校验注解类
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataVersionCheck {

    /**
     * @return 数据检验类型，取值参见 DataVersionCheckConst 中的 DATA_VERSION_* 常量，详细逻辑参见
     *  com.xh.abrustu.english.dataversioncheck.DataVersionCheckAspect.checkDataVersionBeforeExecution()
     */
    int value() default 0;


    /**
     * @return 验证数据不通过时通过 EventMsg 发送的位置类型，取值参见 DataVersionCheckConst 中的 CHECK_LOCATION_* 常量
     */
    int checkLocation() default 0;
}
