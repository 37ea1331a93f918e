/*
 * A process-wide publish/subscribe hub. One instance holds the observer list, screens add and
 * remove themselves, and any sender delivers a keyed event to all of them synchronously.
 */
package com.vallavan.timo.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's notice bus: screens register as observers and are told of events by a string key
 * ("register_finish", "choose_place", "pay_success", ...) with an optional payload. Observers are
 * called on the thread that sends the notice, in the order they were added.
 */
public class NoticeObserver {

    public interface Observer {
        <T> void update(String key, T data);
    }

    private static final NoticeObserver INSTANCE = new NoticeObserver();

    /**
     * Copy-on-write, so an observer may add or remove observers while a notice is being sent.
     */
    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    public static NoticeObserver getInstance() {
        return INSTANCE;
    }

    public void addObserver(Observer observer) {
        // Null and repeated registrations are ignored, so one observer never gets an event twice.
        // Repeats are detected with equals.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    public <T> void notifyObservers(String key, T data) {
        // The loop iterates over a snapshot, so an observer added during it is first called on the
        // next notice.
        for (Observer observer : observers) {
            observer.update(key, data);
        }
    }
}
