package com.xh.common.module;

/**
 * What every module that one part of an app offers to the others is: a type that
 * {@link AppModuleFractory} hands out.
 */
public interface BaseModule {
}
