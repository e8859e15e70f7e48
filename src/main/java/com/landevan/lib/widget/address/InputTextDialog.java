/*
 * Shows a text box with confirm and cancel buttons and hands the typed text to an InputCallback
 * when confirm is pressed. The callback fires only after a confirm listener has been set through
 * setOnConfirmClickListener, and it runs right after that listener. Cancel runs its listener, if
 * any, and closes the dialog; confirm closes it while dismissOnConfirm is true.
 */
package com.landevan.lib.widget.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.landevan.lib.R;

public class InputTextDialog extends StyledDialog {
    private TextView confirmButton;
    private TextView cancelButton;
    private EditText  inputText;
    private View.OnClickListener onConfirmClickListener;
    private View.OnClickListener onCancelClickListener;
    private ViewGroup contentLayout;
    private boolean dismissOnConfirm = true;

    /**
     * Receives the text box's current content as a String on confirm; an empty box gives an empty
     * string.
     */
    public interface InputCallback  {
        void onInput(String text);
    }
    /**
     * The callback is final so the anonymous click handler can capture it; a null callback throws
     * NullPointerException on confirm once a confirm listener is set.
     */
    public InputTextDialog(Context context, final InputCallback callback) {
        super(context, R.layout.dialog_input_text);
        //底部按钮
        confirmButton = (TextView) findViewById(R.id.txt_standard_dialog_confirm);
        cancelButton = (TextView) findViewById(R.id.txt_standard_dialog_cancel);
        // 内容
        contentLayout = (ViewGroup) findViewById(R.id.layout_standard_dialog_content);
        inputText =(EditText)findViewById(R.id.input_text);

        findViewById(R.id.txt_standard_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onClick(v);
                    // Reads the text at click time, so every edit made up to the tap is included.
                    callback.onInput(inputText.getText().toString());
                }
                if (dismissOnConfirm) {
                    dismiss();
                }
            }
        });
        findViewById(R.id.txt_standard_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    public void setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

}
