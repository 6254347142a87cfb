package com.xh.abrustu.chinese.pk.helper;

import android.content.Context;

import com.xh.abrustu.chinese.pk.router.PkRouter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The PK screens that every subject app shares (the PK home, the choice of a next question) open the
 * other PK screens through the PkRouter of the app they run in: com.xh.abrustu.&lt;subject&gt;.pk.router,
 * found by the package of the app's Application; an app without one (math) uses chinese's.
 */
public final class PkAppRouter {

    private PkAppRouter() {
    }

    /** Calls the app's PkRouter member of that name with the context and the further arguments. */
    public static void call(Context context, String member, Object... args) {
        Class<?> router;
        try {
            router = Class.forName(context.getApplicationContext().getClass().getPackage().getName() + ".pk.router.PkRouter");
        } catch (ClassNotFoundException e) {
            router = PkRouter.class;
        }
        Object[] all = new Object[args.length + 1];
        all[0] = context;
        System.arraycopy(args, 0, all, 1, args.length);
        for (Method method : router.getMethods()) {
            if (method.getName().equals(member) && method.getParameterTypes().length == all.length) {
                try {
                    method.invoke(null, all);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
                }
                return;
            }
        }
        throw new IllegalArgumentException(router.getName() + " has no " + member);
    }
}
