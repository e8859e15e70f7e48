/*
 * Shows a message from a string resource with one confirm button, using the same prompt layout as
 * PromptMessageDialog. Confirm runs its listener if one is set and then closes the dialog.
 */
package com.landevan.lib.widget.address;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.landevan.lib.R;

public class SinglePromptDialog extends StyledDialog {
    private TextView messageText;
    private Button confirmButton;


    private View.OnClickListener onConfirmClickListener;

    private boolean dismissOnConfirm = true;

    public SinglePromptDialog(Context context ) {
        super(context, R.layout.dialog_prompt);

        messageText = (TextView) findViewById(R.id.info_message);
        confirmButton = (Button) findViewById(R.id.dialog_confirm);


        // The listener is read at click time, so it can be set after construction or after show.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onClick(v);
                }
                if (dismissOnConfirm) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Takes a string resource id, which TextView.setText turns into text.
     */
    public void setMessage(int contentId) {
        messageText.setText(contentId);
    }

    public void setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }
}
