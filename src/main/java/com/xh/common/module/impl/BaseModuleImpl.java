package com.xh.common.module.impl;

import com.xh.common.module.BaseModule;

/**
 * Base of the module implementations each app registers with
 * {@link com.xh.common.module.AppModuleFractory}.
 */
public abstract class BaseModuleImpl implements BaseModule {
}
