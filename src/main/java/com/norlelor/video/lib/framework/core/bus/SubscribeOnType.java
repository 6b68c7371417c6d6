/*
 * EventBus2.register reads this from the observer class at runtime, so it must stay
 * RUNTIME-retained. Without it, an observer is not sticky and is called on the posting thread.
 */
package com.norlelor.video.lib.framework.core.bus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How EventBus2 delivers to the annotated observer class: sticky observers also get the last event
 * posted before they registered.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SubscribeOnType {
    boolean sticky() default false;

    ThreadMode threadMode() default ThreadMode.POSTING;
}
