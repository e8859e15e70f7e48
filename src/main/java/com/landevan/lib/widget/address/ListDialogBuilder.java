/*
 * Binds a ListView to the parameters held in ListDialogParams. The constructor creates the
 * adapter, attaches it and registers this builder as the item click handler. A tap is turned into
 * a data index by removing header rows, looked up in the parallel arrays and reported to the
 * listener. After that, the owning dialog and popup are closed.
 */
package com.landevan.lib.widget.address;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

public class ListDialogBuilder<T> extends ListDialogParams<T> implements AdapterView.OnItemClickListener {

    private ListDialogAdapter adapter;
    private ListView listView;

    public ListDialogBuilder(ListView listView, Dialog dialog, PopupWindow popupWindow) {
        super(dialog, popupWindow);
        this.listView = listView;
        adapter = new ListDialogAdapter(this);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(this);
    }

    /**
     * Only text changes trigger a refresh here; other fields reach the list on its next redraw.
     */
    @Override
    public void setTexts(String[] texts) {
        super.setTexts(texts);
        adapter.notifyDataSetChanged();
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // Header rows shift ListView positions: with one header, a tap at position 3 maps to
            // index 2.
            position = position - listView.getHeaderViewsCount();
            // Taps on header or footer rows return here without calling the listener or closing
            // anything.
            if (position < 0 || position >= adapter.getCount()) {
                return;
            }
            // Missing arrays give defaults: an empty label or subtext, id 0 and a null item. Any
            // array that is set must cover the index.
            listener.onItemSelected(dialog, popupWindow, position
                    , texts == null ? (textResIds == null ? ""
                    : listView.getContext().getString(textResIds[position])) : texts[position]
                    , subTexts == null ? "" : subTexts[position]
                    , ids == null ? 0 : ids[position]
                    , items == null ? null : items[position]);
        }
        // Also reached when no listener is set, so a tap still closes the container.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

}
