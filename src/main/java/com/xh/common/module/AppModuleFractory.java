package com.xh.common.module;

import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out the modules one part of an app offers to the others. Each app registers its own
 * implementations at start ({@link #registerModule}); the common code asks for them by type.
 * A module that no part registered is handed out as a stand-in that does nothing and logs the
 * call, so a feature the app lacks is skipped rather than crashing its caller.
 */
public final class AppModuleFractory {

    private static final String TAG = "AppModuleFractory";
    private static final Map<Class<?>, BaseModule> MODULES = new ConcurrentHashMap<>();

    private AppModuleFractory() {
    }

    public static <T extends BaseModule> void registerModule(Class<T> type, T module) {
        if (module == null) {
            MODULES.remove(type);
        } else {
            MODULES.put(type, module);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends BaseModule> T getModule(Class<T> type) {
        BaseModule module = MODULES.get(type);
        if (module == null) {
            module = (BaseModule) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                    (proxy, method, args) -> {
                        if (method.getDeclaringClass() == Object.class) {
                            switch (method.getName()) {
                                case "hashCode":
                                    return System.identityHashCode(proxy);
                                case "equals":
                                    return proxy == args[0];
                                default:
                                    return type.getSimpleName() + "(not registered)";
                            }
                        }
                        Log.w(TAG, type.getSimpleName() + " is not registered; " + method.getName() + " skipped");
                        return defaultValue(method.getReturnType());
                    });
        }
        return (T) module;
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == int.class) {
            return 0;
        } else if (type == long.class) {
            return 0L;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        } else if (type == short.class) {
            return (short) 0;
        } else if (type == byte.class) {
            return (byte) 0;
        } else if (type == char.class) {
            return '\0';
        }
        return null;
    }

    public static BookStoreModule getBookStoreModule() {
        return getModule(BookStoreModule.class);
    }

    public static MineModule getMineModule() {
        return getModule(MineModule.class);
    }

    public static MainModule getMainModule() {
        return getModule(MainModule.class);
    }

    public static HomePageModule getHomePageModule() {
        return getModule(HomePageModule.class);
    }

    public static KnowledgeGraphModule getKnowledgeGraphModule() {
        return getModule(KnowledgeGraphModule.class);
    }

    public static RefereeAreaModule getRefereeAreaModule() {
        return getModule(RefereeAreaModule.class);
    }
}
