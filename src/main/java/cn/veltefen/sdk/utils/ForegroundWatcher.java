/*
 * Measures how long the app has been in the foreground and fires a callback once that time reaches
 * a set delay. Activity start and stop events are posted to one background handler thread, which
 * counts visible activities and keeps a one-second tick chain running only while at least one is
 * visible. init() registers for lifecycle events, watch() sets the delay and callback, and
 * destroy() unregisters and resets the timer. The delay, current and callback fields are shared
 * between caller threads and the handler thread under the instance lock.
 */
package cn.veltefen.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

public class ForegroundWatcher implements Application.ActivityLifecycleCallbacks {

    private static final int WHAT_ACTIVITY_STARTED = 0;
    private static final int WHAT_ACTIVITY_STOPPED = 1;
    private static final int WHAT_TICK             = 2;
    /**
     * Each tick adds this many milliseconds to current, so the delay is rounded up to whole
     * seconds: a delay of 2500 fires on the third tick, when current is 3000.
     */
    private static final int INTERVAL              = 1*1000;

    /**
     * Counts activities that are started but not yet stopped; it changes only on the handler
     * thread.
     */
    private AtomicInteger    activityCount = new AtomicInteger();
    /**
     * Lifecycle messages and ticks are handled in posting order on this one thread, so the
     * counting and the ticking never run at once.
     */
    private HandlerThread    countThread   = new HandlerThread("ForegroundWatcherThread");
    private Handler          handler;
    private volatile boolean initialized;

    /**
     * Foreground milliseconds counted so far; only destroy() sets it back to zero.
     */
    private long     current;
    private Callback callback;
    private long     delay;

    public ForegroundWatcher() {
        countThread.start();
        handler = new Handler(countThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_ACTIVITY_STARTED: {
                        // getAndIncrement returns the old value, so 0 means the first activity has
                        // just become visible.
                        int count = activityCount.getAndIncrement();
                        Logger.d("ForegroundWatcher:"+count);
                        if (count == 0) {
                            // delay 0 means watch() has not been called (or destroy() ran), and
                            // current at delay means the callback already ran: no ticking is started.
                            if (delay == 0 || current >= delay) {
                                return;
                            }
                            synchronized (ForegroundWatcher.this) {
                                // The first tick is posted with no delay and counts a full
                                // interval at once: with a delay of 3000, ticks at 0, 1 and 2
                                // seconds fire the callback about 2 seconds after coming to the
                                // foreground.
                                sendEmptyMessage(WHAT_TICK);
                            }
                        }
                        break;
                    }
                    case WHAT_ACTIVITY_STOPPED: {
                        // decrementAndGet returns the new value, so 0 means the last visible
                        // activity has stopped.
                        int count = activityCount.decrementAndGet();
                        Logger.d("ForegroundWatcher:"+count);
                        if (count == 0) {
                            if (delay == 0) {
                                return;
                            }
                            synchronized (ForegroundWatcher.this) {
                                // Dropping the pending tick pauses counting; current keeps its
                                // value, so counting picks up from there on the next foreground.
                                removeMessages(WHAT_TICK);
                            }
                        }
                        break;
                    }
                    case WHAT_TICK: {
                        synchronized (ForegroundWatcher.this) {
                            current = current + INTERVAL;
                            Logger.d("ForegroundWatcher: tick: current="+current+", delay="+delay);
                            // Once the delay is reached, no further tick is posted, so the
                            // callback runs once, and later starts skip ticking because current >=
                            // delay.
                            if (current >= delay) {
                                if (callback != null) {
                                    // Runs on ForegroundWatcherThread while holding the instance
                                    // lock, not on the main thread.
                                    callback.callback();
                                }
                            }
                            else {
                                sendEmptyMessageDelayed(WHAT_TICK, INTERVAL);
                            }
                        }
                        break;
                    }
                }
            }
        };
    }

    public void watch(long delay, Callback callback) {
        synchronized (this) {
            // current is not reset here, so a new delay counts on from the time already spent in
            // the foreground.
            this.delay = delay;
            this.callback = callback;
            // If no activity is visible, ticking begins at the next first start instead.
            if (activityCount.get() > 0) {
                // a tick chain already running is replaced, so time is not counted twice
                handler.removeMessages(WHAT_TICK);
                handler.sendEmptyMessageDelayed(WHAT_TICK, INTERVAL);
            }
        }
    }

    /**
     * Unregisters callbacks, drops a pending tick and resets state.
     */
    public void destroy(Application app) {
        // Messages already queued still run, and activityCount keeps its value.
        app.unregisterActivityLifecycleCallbacks(this);
        synchronized (this) {
            handler.removeMessages(WHAT_TICK);
            initialized = false;
            callback = null;
            delay = 0;
            current = 0;
        }
    }


    public void init(Application app) {
        // A repeated call before destroy() does nothing, so the callbacks are registered once.
        if (initialized) {
            return;
        }
        initialized = true;
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // Posting instead of counting on the calling thread keeps every change to activityCount on
        // the handler thread.
        handler.sendEmptyMessage(WHAT_ACTIVITY_STARTED);
    }

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {
        handler.sendEmptyMessage(WHAT_ACTIVITY_STOPPED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Implemented by the caller and invoked on the handler thread when the foreground time reaches
     * the delay.
     */
    public static interface Callback {
        void callback();
    }
}
