/*
 * A process-wide registry. addActivity stores a model under its key in a ConcurrentHashMap and
 * then emits an event on a serialized PublishSubject, which publish exposes to subscribers. A
 * separate volatile string holds the AI player activity detail so that any thread can read it.
 */
package com.norlelor.video.app.epg.inactiveuser;

import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.inactiveuser.InactiveUserEvent;
import com.norlelor.video.lib.share.uikit2.model.InactiveUserModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Keeps the activities for inactive users by key, and tells subscribers of each one added.
 */
public class InactiveUserManager {
    private static final InactiveUserManager INSTANCE = new InactiveUserManager();

    private final Map<String, InactiveUserModel> mActivities = new ConcurrentHashMap<>();
    /**
     * A PublishSubject gives subscribers only the events sent after they subscribe; toSerialized
     * lets addActivity be called from several threads.
     */
    private final Subject<InactiveUserEvent> mEvents = PublishSubject.<InactiveUserEvent>create().toSerialized();
    private volatile String mAIPlayerActivityDetail;

    public static InactiveUserManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(String activityKey, InactiveUserModel activity) {
        // ConcurrentHashMap throws on a null key or model, so no event is sent in that case; a
        // repeated key replaces the old model and still emits an event.
        mActivities.put(activityKey, activity);
        mEvents.onNext(new InactiveUserEvent(activityKey, activity));
    }

    public InactiveUserModel getActivity(String activityKey) {
        return mActivities.get(activityKey);
    }

    public Observable<InactiveUserEvent> publish() {
        return mEvents;
    }

    public void setAIPlayerActivityDetail(String detail) {
        mAIPlayerActivityDetail = detail;
    }

    public String getAIPlayerActivityDetail() {
        return mAIPlayerActivityDetail;
    }
}
