/*
 * Keeps one text per load state, filled with default strings in the constructor. showState
 * inflates that state's own layout into this frame and puts the stored text into its TextView. The
 * setters only update the stored text, so a change appears the next time showState runs for that
 * state. Any state outside the four named cases uses the request-failed layout.
 */
package com.landevan.lib.refresh.hint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landevan.lib.R;
import com.landevan.lib.cache.PageStates.LoadState;

import java.util.EnumMap;

/**
 * The hint a RefreshLayout shows over its list: one layout per load state, each with its text.
 */
public class StateHintView extends FrameLayout implements HintView {

    /**
     * The constructor fills all five states, so showState finds a text for each of them; the
     * setters overwrite single entries.
     */
    private final EnumMap<LoadState, CharSequence> texts = new EnumMap<LoadState, CharSequence>(LoadState.class);

    public StateHintView(Context context) {
        super(context);
        texts.put(LoadState.LOADING, context.getText(R.string.default_loading_hint));
        texts.put(LoadState.WIFI_OFF, context.getText(R.string.default_wifi_off_hint));
        texts.put(LoadState.ACCESS_RESTRICT, context.getText(R.string.default_unlogin_hint));
        texts.put(LoadState.NO_DATA, context.getText(R.string.default_no_data_hint));
        texts.put(LoadState.FAILED, context.getText(R.string.default_request_failed_hint));
    }

    @Override
    public void showState(LoadState state) {
        int layout, text;
        // Picks both the layout and the id of the TextView inside it; FAILED and any other state
        // take the default branch.
        switch (state) {
            case LOADING:
                layout = R.layout.requesting_state_view;
                text = R.id.requesting_txt;
                break;
            case WIFI_OFF:
                layout = R.layout.hint_view_wifi_off;
                text = R.id.tv_hint_view_wifi_off;
                break;
            case ACCESS_RESTRICT:
                layout = R.layout.hint_view_unlogin;
                text = R.id.tv_hint_view_unlogin;
                break;
            case NO_DATA:
                layout = R.layout.hint_view_not_data;
                text = R.id.tv_hint_view_no_data;
                break;
            default:
                layout = R.layout.hint_view_request_fail;
                text = R.id.tv_hint_view_request_fail;
                break;
        }
        // Clearing first keeps exactly one hint in the frame; without it, each call would stack
        // another inflated layout.
        removeAllViews();
        // With attachToRoot true, the returned view is this frame itself, so the following
        // findViewById searches the layout just added.
        View view = LayoutInflater.from(getContext()).inflate(layout, this, true);
        ((TextView) view.findViewById(text)).setText(texts.get(state));
    }

    /**
     * Common path for every setter; it only stores the text and does not redraw the hint currently
     * shown.
     */
    private void setText(LoadState state, CharSequence text) {
        texts.put(state, text);
    }

    /**
     * The resource-id setters resolve the text through getContext().getText at call time, so
     * styled text from the resource is kept as a CharSequence.
     */
    @Override
    public void setNoDataHint(int id) {
        setText(LoadState.NO_DATA, getContext().getText(id));
    }

    @Override
    public void setNoDataHint(String text) {
        setText(LoadState.NO_DATA, text);
    }

    @Override
    public void setRequestFailedHint(int id) {
        setText(LoadState.FAILED, getContext().getText(id));
    }

    @Override
    public void setRequestFailedHint(String text) {
        setText(LoadState.FAILED, text);
    }

    @Override
    public void setRequestingHint(int id) {
        setText(LoadState.LOADING, getContext().getText(id));
    }

    @Override
    public void setRequestingHint(String text) {
        setText(LoadState.LOADING, text);
    }

    @Override
    public void setUnloginHint(String text) {
        setText(LoadState.ACCESS_RESTRICT, text);
    }

    @Override
    public void setUnloginHint(int id) {
        setText(LoadState.ACCESS_RESTRICT, getContext().getText(id));
    }

    @Override
    public void setWifiOffHint(int id) {
        setText(LoadState.WIFI_OFF, getContext().getText(id));
    }

    @Override
    public void setWifiOffHint(String text) {
        setText(LoadState.WIFI_OFF, text);
    }
}
