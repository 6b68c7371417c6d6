/*
 * Feeds events to a RxDetailObserver subclass both through a PublishSubject and by direct calls,
 * and checks what reaches the Accpet hooks. The tests pin down three rules: nothing passes after
 * completion, dispose() detaches from the subject, and an exception thrown from onNextAccpet
 * disposes the upstream and is reported through onErrorAccpet.
 */
package com.norlelor.video.app.albumdetail.data.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

public class RxDetailObserverTest {
    /**
     * Keeps each hook call in order as a string, so the whole sequence can be compared through one
     * toString.
     */
    private static class Recorder extends RxDetailObserver<String> {
        final List<String> events = new ArrayList<String>();

        @Override
        public void onSubscribeAccept(Disposable d) {
            events.add("subscribe");
        }

        @Override
        public void onNextAccpet(String s) {
            events.add(s);
        }

        @Override
        public void onErrorAccpet(Throwable t) {
            events.add("error " + t.getMessage());
        }

        @Override
        public void onCompleteAccpet() {
            events.add("complete");
        }
    }

    @Test
    public void eventsAfterCompletionAreIgnored() {
        PublishSubject<String> subject = PublishSubject.create();
        Recorder recorder = new Recorder();
        subject.subscribe(recorder);

        subject.onNext("a");
        // These calls go to the observer directly rather than through the subject, so the observer
        // itself must ignore later events.
        recorder.onComplete();
        recorder.onNext("b");
        recorder.onComplete();

        assertTrue(recorder.isDisposed());
        assertEquals("[subscribe, a, complete]", recorder.events.toString());
    }

    @Test
    public void disposingCutsTheUpstreamAndSilencesTheObserver() {
        PublishSubject<String> subject = PublishSubject.create();
        Recorder recorder = new Recorder();
        subject.subscribe(recorder);

        recorder.dispose();
        subject.onNext("a");

        assertTrue(recorder.isDisposed());
        // No observers left means dispose() cancelled the subscription instead of only muting the
        // callbacks.
        assertFalse(subject.hasObservers());
        assertEquals("[subscribe]", recorder.events.toString());
    }

    @Test
    public void aFailingOnNextDisposesTheUpstreamAndReportsTheError() {
        PublishSubject<String> subject = PublishSubject.create();
        Recorder recorder = new Recorder() {
            @Override
            public void onNextAccpet(String s) {
                throw new IllegalStateException("bad " + s);
            }
        };
        subject.subscribe(recorder);

        subject.onNext("a");
        // Never recorded, because after the first failure the subject has already dropped the
        // observer.
        subject.onNext("b");

        assertFalse(subject.hasObservers());
        assertEquals("[subscribe, error bad a]", recorder.events.toString());
    }
}
