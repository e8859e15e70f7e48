/*
 * Checks that a finished activity stops receiving events, and that a live activity gets both a
 * main-thread post and a background-thread dispatch, each delivered on the main thread. Observers
 * register through the EventBus and EventDispatcher singletons, while events go out through
 * AppEventBus and EventBus. The test therefore expects all of them to reach the same observers,
 * and expects the twice-registered live activity to see each event exactly once.
 */
package com.landevan.lib.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    /**
     * Records every payload it is handed, and whether every delivery ran on the main looper's
     * thread.
     */
    public static class ObserverActivity extends Activity implements Observer {
        final List<Object> received = new ArrayList<>();
        /**
         * Starts true and is only ever ANDed, so a single delivery off the main thread leaves it
         * false for good.
         */
        boolean onMainThread = true;

        @Override
        public void onEvent(EventType eventType, Object data) {
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
            received.add(data);
        }
    }

    @Test
    public void finishedActivityNoLongerGetsEvents() throws Exception {
        ObserverActivity gone = Robolectric.buildActivity(ObserverActivity.class).setup().get();
        ObserverActivity live = Robolectric.buildActivity(ObserverActivity.class).setup().get();
        EventBus.getInstance().register(EventType.LOGIN_COMPLETED, gone);
        EventDispatcher.getInstance().register(EventType.LOGIN_COMPLETED, live);
        EventBus.getInstance().register(EventType.LOGIN_COMPLETED, live);
        // Finished after registering and never unregistered, so the buses must notice the finish
        // themselves.
        gone.finish();

        AppEventBus.getInstance().post(EventType.LOGIN_COMPLETED, "a");
        // Dispatches from a separate thread. join waits for that call to return, and idling the
        // main looper then runs whatever the call queued onto the main thread.
        Thread poster = new Thread(() -> EventBus.getInstance().dispatch(EventType.LOGIN_COMPLETED, "b"));
        poster.start();
        poster.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(gone.received.isEmpty());
        // One copy of each payload, in posting order, even though the live activity was registered
        // through two entry points.
        assertEquals(List.of("a", "b"), live.received);
        assertTrue(live.onMainThread);
    }
}
