package com.norlelor.sdk.utils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners of one kind; safe to change while it is walked.
 */
public class ListenerList<T> extends CopyOnWriteArrayList<T> {
}
