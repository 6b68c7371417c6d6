/*
 * Holds one subscriber callback along with the delivery options it was registered with: sticky,
 * thread mode, one-thread execution and merging of posts. Each field is final and set once in the
 * constructor.
 */
package com.norlelor.video.lib.framework.core.bus;

final class SubscriptionInfo {
    final EventSubscriber.Callback2 observer;
    final boolean sticky;
    final ThreadMode threadMode;
    final boolean executeInOneThread;
    final boolean mergeEventsPost;

    SubscriptionInfo(
            final EventSubscriber.Callback2 observer,
            final boolean sticky,
            final ThreadMode threadMode,
            final boolean executeInOneThread,
            final boolean mergeEventsPost) {
        this.observer = observer;
        this.sticky = sticky;
        this.threadMode = threadMode;
        this.executeInOneThread = executeInOneThread;
        this.mergeEventsPost = mergeEventsPost;
    }

    /**
     * Equality compares only the observer, and by reference. Two infos for the same callback but
     * with different options count as equal.
     */
    @Override
    public boolean equals(final Object obj) {
        return obj instanceof SubscriptionInfo
                && ((SubscriptionInfo) obj).observer == this.observer;
    }

    @Override
    public String toString() {
        return "SubscriptionInfo{" +
                "observer=" + observer +
                ", sticky=" + sticky +
                ", threadMode=" + threadMode +
                ", executeInOneThread=" + executeInOneThread +
                ", mergeEventsPost=" + mergeEventsPost +
                '}';
    }
}
