/*
 * Keeps a process-wide registry of InterceptObservable instances keyed by module name, where the
 * null key holds the global interceptors. Each list is kept sorted by ascending priority at
 * insertion time, so readers get interceptors in execution order. Reads take the read lock and
 * copy into a fresh ArrayList, so a chain being built never sees a later add or remove. Mutations
 * take the write lock. ChainObservable and MmInvokeHandler read from this registry when they build
 * interceptor chains.
 */
package com.norlelor.video.module.extend.interceptor;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norlelor.video.module.extend.rx.InterceptObservable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class InterceptorManager {

    private static final String TAG = "MMV2/InterceptorManager";
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile InterceptorManager INSTANCE;

    private final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();
    /**
     * A null key is allowed in this map and stands for the global list.
     */
    private final HashMap<String, List<InterceptObservable<?, ?>>> mInterceptors = new LinkedHashMap<>();

    private InterceptorManager() {
    }

    public static InterceptorManager getInstance() {
        if (INSTANCE == null) {
            synchronized (InterceptorManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new InterceptorManager();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * Module-specific interceptors come first, then global ones, each group already in priority
     * order. An empty or null moduleName yields only the global list. With module list [A(0),
     * B(5)] and global list [G(1)], the result is [A, B, G], so G runs after B despite its smaller
     * priority.
     */
    @SuppressWarnings("unchecked")
    public List<InterceptObservable<?, ?>> collectInterceptors(String moduleName) {
        List<InterceptObservable<?, ?>> interceptors = new ArrayList<>();

        mLock.readLock().lock();
        try {
            if (!TextUtils.isEmpty(moduleName)) {
                // 优先增加特定模块名称的拦截器
                List<InterceptObservable<?, ?>> moduleInterceptors = mInterceptors.get(moduleName);
                if (moduleInterceptors != null) {
                    interceptors.addAll(moduleInterceptors);
                }
            }

            // 如果有拦截所有模块的拦截器，也加进来
            List<InterceptObservable<?, ?>> generalInterceptors = mInterceptors.get(null);
            if (generalInterceptors != null) {
                interceptors.addAll(generalInterceptors);
            }
        } finally {
            mLock.readLock().unlock();
        }

        return interceptors;
    }

    /**
     * Unlike collectInterceptors, this reads a single key only. Passing null returns the global
     * list, and a missing key gives an empty list rather than null.
     */
    @Nullable
    public List<InterceptObservable<?, ?>> getInterceptors(String moduleName) {
        // 返回一份新列表避免修改原始数据
        List<InterceptObservable<?, ?>> result = new ArrayList<>();
        // 从模块拦截器列表返回
        mLock.readLock().lock();
        try {
            List<InterceptObservable<?, ?>> interceptors = mInterceptors.get(moduleName);
            if (interceptors != null) {
                result.addAll(interceptors);
            }
        } finally {
            mLock.readLock().unlock();
        }
        return result;
    }

    /**
     * 增加全局的拦截器，即拦截所有模块的方法调用
     *
     * @param interceptable 拦截器
     */
    public void addInterceptor(InterceptObservable<?, ?> interceptable) {
        // The null module key routes this registration to the global list.
        addInterceptor(null, interceptable, mInterceptors);
    }

    /**
     * 删除指定优先级的，全局的拦截器
     *
     * @param priority 拦截器优先级
     */
    public void removeInterceptor(int priority) {
        removeInterceptor(null, priority, mInterceptors);
    }

    /**
     * 增加某个模块的拦截器
     *
     * @param moduleName    模块名称
     * @param interceptable 拦截器
     */
    public void addInterceptor(String moduleName, InterceptObservable<?, ?> interceptable) {
        addInterceptor(moduleName, interceptable, mInterceptors);
    }

    /**
     * 删除某个模块的指定优先级的拦截器
     *
     * @param moduleName 模块名称
     * @param priority   拦截器优先级
     */
    public void removeInterceptor(String moduleName, int priority) {
        removeInterceptor(moduleName, priority, mInterceptors);
    }


    /**
     * 从全局拦截器列表中反注册指定实例
     */
    public void removeInterceptor(InterceptObservable<?, ?> interceptable) {
        removeInterceptor(null, interceptable, mInterceptors);
    }

    /**
     * 从指定模块的拦截器列表中反注册指定实例
     */
    public void removeInterceptor(String moduleName, InterceptObservable<?, ?> interceptable) {
        removeInterceptor(moduleName, interceptable, mInterceptors);
    }

    /**
     * 具体实现：增加拦截器
     */
    private void addInterceptor(String moduleName, InterceptObservable<?, ?> interceptable,
                                Map<String, List<InterceptObservable<?, ?>>> map) {
        // A null interceptor is ignored without error.
        if (interceptable != null) {
            int addIndex = 0;
            try {
                mLock.writeLock().lock();
                List<InterceptObservable<?, ?>> interceptors = map.get(moduleName);
                // The first registration for a key creates its list; lists stay in the map after
                // they become empty.
                if (interceptors == null) {
                    interceptors = new ArrayList<>();
                    map.put(moduleName, interceptors);
                }
                // 根据优先级，决定增加的位置
                for (int i = 0; i < interceptors.size(); i++) {
                    // Stops at the first entry with a strictly larger priority, so a new
                    // interceptor goes after all existing ones of equal priority. For priorities
                    // [0, 5, 5, 10], adding another 5 gives addIndex 3 and the list [0, 5, 5,
                    // 5(new), 10].
                    if (interceptors.get(i).getPriority() > interceptable.getPriority()) {
                        break;
                    }
                    addIndex++;
                }
                interceptors.add(addIndex, interceptable);
            } finally {
                mLock.writeLock().unlock();
            }
        }
    }

    /**
     * 具体实现：删除拦截器，根据优先级
     */
    private void removeInterceptor(String moduleName, int priority,
                                   Map<String, List<InterceptObservable<?, ?>>> map) {
        try {
            mLock.writeLock().lock();
            List<InterceptObservable<?, ?>> interceptors = map.get(moduleName);
            if (interceptors == null) {
                return;
            }
            // Removes every entry with the given priority, not just the first one.
            for (int i = 0; i < interceptors.size(); i++) {
                if (interceptors.get(i).getPriority() == priority) {
                    interceptors.remove(i);
                    // Stepping i back compensates for the left shift after remove, so the element
                    // that moved into slot i is still checked.
                    i--;
                }
            }
        } finally {
            mLock.writeLock().unlock();
        }
    }

    /**
     * 具体实现：反注册指定拦截器
     *
     * @param moduleName    模块名称
     * @param interceptable 拦截器
     * @param map           拦截器列表
     */
    private void removeInterceptor(String moduleName,
                                   InterceptObservable<?, ?> interceptable,
                                   Map<String, List<InterceptObservable<?, ?>>> map) {
        try {
            mLock.writeLock().lock();
            List<InterceptObservable<?, ?>> interceptors = map.get(moduleName);
            if (interceptors == null) {
                return;
            }
            for (int i = 0; i < interceptors.size(); i++) {
                // Matching is by identity, so an equal but distinct instance stays. Repeated
                // registrations of the same instance are all removed.
                if (interceptors.get(i) == interceptable) {
                    interceptors.remove(i);
                    i--;
                }
            }
        } finally {
            mLock.writeLock().unlock();
        }
    }

}
