/*
 * Builds list rows for a ListDialogBuilder, reading its arrays and styling on every call rather
 * than copying them, so changes reach the list once notifyDataSetChanged runs. The row count and
 * labels come from the text strings when present, otherwise from the text resource ids.
 * Single-choice lists use a choice row layout and never show images. Other lists use a plain text
 * row and show an icon when image ids are set.
 */
package com.landevan.lib.widget.address;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landevan.lib.R;
import com.landevan.lib.widget.BaseItemAdapter;

public class ListDialogAdapter extends BaseItemAdapter {

    /**
     * The builder that holds the data; it is read each time getCount or getView runs.
     */
    private ListDialogBuilder owner;

    public ListDialogAdapter(ListDialogBuilder owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        int[] textResIds = owner.getTextResIds();
        String[] texts = owner.getTexts();
        // Strings win over resource ids: with three strings and five resource ids the count is
        // three, and with neither the count is zero.
        return texts != null ? texts.length : (textResIds != null ? textResIds.length : 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] textResIds = owner.getTextResIds();
        String[] texts = owner.getTexts();
        int[] imageResIds = owner.getImageResIds();
        ListView listView = owner.getListView();
        // Reused rows keep their inflated layout, so the choice mode is only checked when a new
        // row is inflated.
        if (convertView == null) {
            int itemLayoutId;
            if (listView.getChoiceMode() == AbsListView.CHOICE_MODE_SINGLE) {
                itemLayoutId = R.layout.layout_list_single_choice_item;
            } else {
                itemLayoutId = R.layout.layout_text_list_item;
            }
            convertView = View.inflate(listView.getContext(), itemLayoutId, null);
        }
        // Zero means no background was set, so the row keeps the layout's default.
        if (owner.getBackgroundRes() != 0) {
            convertView.setBackgroundResource(owner.getBackgroundRes());
        }
        if (texts != null) {
            ((TextView) convertView.findViewById(R.id.txt)).setText(texts[position]);
        } else if (textResIds != null) {
            ((TextView) convertView.findViewById(R.id.txt)).setText(textResIds[position]);
        }

        if (owner.getTextSize() != 0) {
            ((TextView) convertView.findViewById(R.id.txt)).setTextSize(owner.getTextSize());
        }
        if (owner.getTextColor() != 0) {
            ((TextView) convertView.findViewById(R.id.txt)).setTextColor(owner.getTextColor());
        }
        // Applied after the plain color, so a color state list overrides textColor when both are
        // set.
        if (owner.getTextColorStateList() != null) {
            ((TextView) convertView.findViewById(R.id.txt)).setTextColor(owner.getTextColorStateList());
        }
        // The image array uses the same position as the texts and must be at least as long.
        if (imageResIds != null && listView.getChoiceMode() != AbsListView.CHOICE_MODE_SINGLE) {
            ImageView imageView = (ImageView) convertView.findViewById(R.id.img);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(imageResIds[position]);
        }
        return convertView;
    }
}
