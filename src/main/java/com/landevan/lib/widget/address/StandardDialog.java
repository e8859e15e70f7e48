/*
 * Shows main content text with confirm and cancel buttons whose labels and listeners can be
 * replaced after construction. Confirm runs its listener and closes the dialog unless
 * setDismissOnConfirm(false) was called. Cancel runs its listener, if any, and always closes the
 * dialog. Listeners are read when a button is tapped, so they can be set before or after the
 * dialog is shown.
 */
package com.landevan.lib.widget.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landevan.lib.R;

public class StandardDialog extends StyledDialog {
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView mainContentText;
    private TextView viceContentText;

    private View.OnClickListener onConfirmClickListener;
    private View.OnClickListener onCancelClickListener;
    private ViewGroup contentLayout;
    /**
     * True by default; only setDismissOnConfirm changes it.
     */
    private boolean dismissOnConfirm = true;

    public StandardDialog(Context context) {
        super(context, R.layout.dialog_standard);
        //底部按钮
        confirmButton = (TextView) findViewById(R.id.txt_standard_dialog_confirm);
        cancelButton = (TextView) findViewById(R.id.txt_standard_dialog_cancel);
        // 内容
        contentLayout = (ViewGroup) findViewById(R.id.layout_standard_dialog_content);
        mainContentText = (TextView) findViewById(R.id.txt_dialog_main_content_text);
        viceContentText = (TextView) findViewById(R.id.txt_dialog_vice_content_text);


        findViewById(R.id.txt_standard_dialog_confirm).setOnClickListener(new View.OnClickListener() {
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
        findViewById(R.id.txt_standard_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick(v);
                }
                // Unlike confirm, cancel has no flag and always closes the dialog.
                dismiss();
            }
        });
    }

    /**
     * Both overloads, one taking a resource id and one taking a String, replace the label set by
     * the layout.
     */
    public void setConfirmText(int resId) {
        confirmButton.setText(resId);
    }

    public void setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    /**
     * Passing false keeps the dialog open after confirm, so closing it is then left to the caller.
     */
    public void setDismissOnConfirm(boolean dismiss) {
        dismissOnConfirm = dismiss;
    }

    public void setCancelText(int resId) {
        cancelButton.setText(resId);
    }

    public void setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    /**
     * Sets the main content text from a resource id; the String overload below does the same for
     * literal text.
     */
    public void setMainContentText(int resId) {
        mainContentText.setText(resId);
    }

    public void setMainContentText(String text) {
        mainContentText.setText(text);
    }
}
