/*
 * Annotation kept at runtime, so it can be read by reflection, and allowed on fields and types; it
 * carries a list of string codes.
 */
package com.draledor.xike.network.entity.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface SuccessCode {

    // 对接口的成功状态码的注解
    String[] value();

}
