/*
 * Shows a message and a single confirm button using the prompt layout. Confirm runs its listener
 * when one is set and then closes the dialog, since dismissOnConfirm stays true. The message is
 * passed as a String.
 */
package com.landevan.lib.widget.address;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.landevan.lib.R;

public class PromptMessageDialog extends StyledDialog {
    private TextView messageText;
    private Button confirmButton;
    private View.OnClickListener onConfirmClickListener;

    private boolean dismissOnConfirm = true;

    public PromptMessageDialog(Context context) {
        // The super constructor inflates the layout, so the views below exist when they are looked
        // up.
        super(context,  R.layout.dialog_prompt);

        messageText = (TextView) findViewById(R.id.info_message);

        //底部按钮
        confirmButton = (Button) findViewById(R.id.dialog_confirm);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onClick(v);
                }
                // Runs after the listener, so the listener still sees the dialog open.
                if (dismissOnConfirm) {
                    dismiss();
                }
            }
        });
    }

    public void setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }


    public void setMessage(String message) {
        messageText.setText(message);
    }
}
