/*
 * Drives a RefreshLayout that is not attached to any window. It checks the hint text chosen from
 * the login and data state, a pull gesture that starts a refresh, and load-more at the list's end
 * until the listener reports all data loaded. The tests measure and lay out the layout themselves
 * and feed it synthetic touch events, because nothing else gives it a size or input.
 */
package com.landevan.lib.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.landevan.lib.R;
import com.landevan.lib.refresh.listener.LoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RefreshLayoutTest {

    private final RefreshLayout layout = new RefreshLayout(RuntimeEnvironment.getApplication());
    private final List<String> events = new ArrayList<>();

    /**
     * Gives the layout a fixed 480 by 800 pixel size; the pull and load-more checks only run after
     * this.
     */
    private void layOut() {
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
    }

    /**
     * Sends one single-pointer event at x 100 straight to dispatchTouchEvent, with down time and
     * event time both set to now and meta state 0.
     */
    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    public void emptyListShowsTheHintOfItsStateAndPullRefreshes() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(layout.getContext(), android.R.layout.simple_list_item_1);
        layout.getListView().setAdapter(adapter);
        // With login needed, the not-logged-in hint wins even though the list is empty. updateHint
        // must be called for the text to change.
        layout.setNeedLogin(true);
        layout.updateHint();
        TextView hint = (TextView) layout.findViewById(R.id.tv_hint_view_unlogin);
        assertEquals(layout.getContext().getString(R.string.default_unlogin_hint), hint.getText().toString());

        // Once login is no longer needed, the empty list shows the no-data hint instead.
        layout.setNeedLogin(false);
        layout.setNoDataHint("No orders");
        layout.updateHint();
        assertEquals("No orders", ((TextView) layout.findViewById(R.id.tv_hint_view_no_data)).getText().toString());

        layout.setOnRefreshListener(view -> events.add("refresh"));
        layOut();
        // A drag from y 10 to 300, released at 400, is a 390 pixel pull on an 800 pixel tall
        // layout, and must fire exactly one refresh callback.
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 300);
        touch(MotionEvent.ACTION_UP, 400);
        assertEquals("[refresh]", events.toString());
        assertTrue(layout.isRefreshing());
        // While refreshing, updateHint shows the loading text.
        layout.updateHint();
        assertEquals(layout.getContext().getString(R.string.default_loading_hint), ((TextView) layout.findViewById(R.id.requesting_txt)).getText().toString());
    }

    @Test
    public void listLoadsMoreAtItsEndUntilAllIsLoaded() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(layout.getContext(), android.R.layout.simple_list_item_1);
        adapter.add("first");
        // A one-element array lets the anonymous listener flip the flag that isAllDataLoaded
        // returns.
        final boolean[] allLoaded = {false};
        layout.setOnLoadListener(new LoadListener() {
            public boolean isAllDataLoaded() {
                return allLoaded[0];
            }

            // Adds one item and reports everything loaded, so a later pass at the list's end must
            // not load again.
            public void onLoad() {
                events.add("load");
                adapter.add("second");
                allLoaded[0] = true;
                adapter.notifyDataSetChanged();
            }
        });
        layout.getListView().setAdapter(adapter);
        // Laid out twice, and the assertion expects exactly one load across both passes, since
        // isAllDataLoaded is true after the first load.
        layOut();
        layOut();
        assertEquals("[load]", events.toString());
        // With all data loaded, the footer hides its progress bar and shows the nothing-more text.
        assertEquals(View.GONE, layout.findViewById(R.id.id_pull_list_footer_progressbar).getVisibility());
        assertEquals(layout.getContext().getString(R.string.already_none), ((TextView) layout.findViewById(R.id.id_pull_list_footer_hint)).getText().toString());
    }
}
