/* Stand-in for the app's own fork of ARouter (not the served arouter-api): holds the registered
 * route maps and navigates postcards; a lost route goes to the registered DegradeService, or else to
 * the postcard's callback. */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ARouter {
    private static final Map<String, String> ROUTES = new ConcurrentHashMap<>();
    private static Context sContext;

    private ARouter() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void register(Map<String, String> routeMap) {
        ROUTES.putAll(routeMap);
    }

    public static Object navigation(Context context, Postcard postcard) {
        Context ctx = context != null ? context : sContext;
        Class<?> target = findClass(ROUTES.get(postcard.getPath()));
        if (target == null) {
            DegradeService degradeService = findDegradeService(ctx);
            if (degradeService != null) {
                degradeService.onLost(ctx, postcard);
            } else if (postcard.getNavigationCallback() != null) {
                postcard.getNavigationCallback().onLost(ctx, postcard);
            }
            return null;
        }
        if (Activity.class.isAssignableFrom(target)) {
            Intent intent = new Intent(ctx, target).putExtras(postcard.getExtras());
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
            return null;
        }
        return newInstance(target);
    }

    private static DegradeService findDegradeService(Context context) {
        for (String name : ROUTES.values()) {
            Class<?> clazz = findClass(name);
            if (clazz != null && DegradeService.class.isAssignableFrom(clazz)) {
                DegradeService service = (DegradeService) newInstance(clazz);
                service.init(context);
                return service;
            }
        }
        return null;
    }

    private static Class<?> findClass(String name) {
        try {
            return name == null ? null : Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create route " + clazz, e);
        }
    }
}
