/*
 * Keeps one ComponentDispatcher per module name, keyed by ModuleSpec.getModuleName.
 * getOrCreateDispatcher builds a missing dispatcher with the caller's factory or a default one.
 * Creation is checked twice under mLock, so concurrent callers for the same name share one
 * instance, while plain lookups read the map directly. The dispose overloads find a dispatcher by
 * class, spec or name and do nothing when none exists yet.
 */
package com.norlelor.video.module.extend.component;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norlelor.video.module.internal.ModuleSpec;
import com.norlelor.video.module.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class ComponentManager {
    private static final String TAG = "MMV2/ComponentManager";
    private static volatile ComponentManager INSTANCE;
    private final Object mLock = new Object();
    private final Map<String, ComponentDispatcher<?>> mComponentMap = new HashMap<>();
    /**
     * The default factory uses the one-argument constructor, giving unlimited retries.
     */
    private final ComponentDispatcher.IFactory mDispatcherFactory = new ComponentDispatcher.IFactory<Object>() {
        @Override
        public ComponentDispatcher<Object> create(ModuleSpec<?> spec) {
            return new ComponentDispatcher<>(spec);
        }
    };

    public static ComponentManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ComponentManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ComponentManager();
                }
            }
        }
        return INSTANCE;
    }

    @Nullable
    public <T> ComponentDispatcher<T> getDispatcher(String name) {
        // The cast is unchecked; T is whatever the caller asserts and is not verified here.
        return (ComponentDispatcher<T>) mComponentMap.get(name);
    }

    @Nullable
    public <T,V> ComponentDispatcher<T> getDispatcher(ModuleSpec<V> spec) {
        String name = spec.getModuleName();
        return (ComponentDispatcher<T>) mComponentMap.get(name);
    }

    @NonNull
    public <T,V> ComponentDispatcher<T> getOrCreateDispatcher(ModuleSpec<V> spec) {
        return getOrCreateDispatcher(spec, null);
    }

    @NonNull
    public <T,V> ComponentDispatcher<T> getOrCreateDispatcher(ModuleSpec<V> spec,
            ComponentDispatcher.IFactory<T> factory) {
        String name = spec.getModuleName();
        // The first lookup avoids the lock when the dispatcher already exists. The second, under
        // mLock, stops two threads from each storing their own dispatcher.
        ComponentDispatcher<?> dispatcher = mComponentMap.get(name);
        if(dispatcher == null) {
            // A factory matters only at creation; when a dispatcher for the name already exists,
            // any factory passed in is ignored.
            if(factory == null) {
                factory = mDispatcherFactory;
            }

            synchronized (mLock) {
                dispatcher = mComponentMap.get(name);
                if(dispatcher == null) {
                    dispatcher = factory.create(spec);
                    mComponentMap.put(name, dispatcher);
                }
            }
        }
        return (ComponentDispatcher<T>) dispatcher;
    }

    public <V> void dispose(Class<V> clz, Object... tags) {
        // Builds a spec from the class and disposes through its module name.
        dispose(ModuleSpec.of(clz), tags);
    }

    public <V> void dispose(ModuleSpec<V> spec, Object... tags) {
        LogUtils.d(TAG, "dispose, tags=", tags);
        ComponentDispatcher<V> dispatcher = getDispatcher(spec);
        if(dispatcher != null) {
            dispatcher.dispose(tags);
        }
    }

    public void dispose(String name, Object... tags) {
        LogUtils.d(TAG, "dispose, tags=", tags);
        ComponentDispatcher<?> dispatcher = getDispatcher(name);
        if(dispatcher != null) {
            dispatcher.dispose(tags);
        }
    }
}
