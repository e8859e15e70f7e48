/*
 * Shows a titled list whose rows come from a ListDialogBuilder; callers fill in the rows through
 * getListBuilder. The builder gets this dialog and no popup, so picking a row reports it to the
 * listener and closes this dialog.
 */
package com.landevan.lib.widget.address;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.landevan.lib.R;

public class TextListDialog<T> extends StyledDialog {

    private TextView titleText;
    private ListDialogBuilder<T> listBuilder;

    public TextListDialog(Context context, ItemSelectListener<T> listener) {
        super(context, R.layout.layout_text_dialog);
        titleText = (TextView) findViewById(R.id.id_title);
        listBuilder = new ListDialogBuilder<>((ListView) findViewById(R.id.id_listview), this, null);
        listBuilder.setListener(listener);
        // Tapping outside the dialog closes it without a selection.
        setCanceledOnTouchOutside(true);
    }

    public ListDialogBuilder<T> getListBuilder() {
        return listBuilder;
    }

    public void setTitleText(int resId) {
        titleText.setText(resId);
    }
}
