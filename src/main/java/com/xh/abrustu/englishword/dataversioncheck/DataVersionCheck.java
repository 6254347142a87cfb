/*
 * Marks methods for the data version aspect. It has runtime retention so the aspect can read it by
 * reflection. value selects the version type, and checkLocation is sent with the failure event.
 */
package com.xh.abrustu.englishword.dataversioncheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataVersionCheck {

    /**
     * 传入check到的版本类型
     */
    int value() default 0;

    /**
     * 校验位置（放到哪个类的那个方法里面执行的）
     */
    int checkLocation () default 0;
}
