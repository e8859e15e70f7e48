/*
 * Shows a two-option chooser with a foreign-goods row and a domestic-goods row, each with a count
 * label and a check image, plus confirm and cancel buttons. Tapping a row first forwards the click
 * to the caller's listener for that row. It then moves the orange check mark to that row, so the
 * mark moves only when a listener for that row was set. Confirm runs its listener and then closes
 * the dialog while dismissOnConfirm is true. Cancel runs its listener, if any, and always closes
 * the dialog. Count labels are filled through setForeignGoodsSize and setCnGoodsSize after
 * construction.
 */
package com.landevan.lib.widget.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevan.lib.R;

public class ClosingAccountDialog extends StyledDialog {
    /**
     * The two tappable rows; their click handlers are attached in the constructor.
     */
    private LinearLayout foreignGoodsLayout;
    private LinearLayout cnGoodsLayout;
    /**
     * Check images whose backgrounds are swapped between the orange and the empty drawable, so
     * after a tap only the tapped row shows the orange mark.
     */
    private ImageView foreignChecked;
    private ImageView cnChecked;
    private TextView foreignGoodsSize;
    private TextView cnGoodsSize;
    private View.OnClickListener onForeignClickListener;
    private View.OnClickListener onCnClickListener;
    private View.OnClickListener onConfirmClickListener;
    private View.OnClickListener onCancelClickListener;
    private ViewGroup contentLayout;
    /**
     * Starts true, so confirm closes the dialog after running its listener.
     */
    private boolean dismissOnConfirm = true;

    public ClosingAccountDialog(Context context) {
        // The super constructor inflates the layout, so the findViewById calls below can find
        // these views.
        super(context, R.layout.dialog_closing_account);

        foreignGoodsLayout = (LinearLayout) findViewById(R.id.dialog_foreign_goods);
        cnGoodsLayout = (LinearLayout) findViewById(R.id.dialog_cn_goods);

        foreignGoodsSize = (TextView) findViewById(R.id.dialog_foreign_goods_size);
        cnGoodsSize = (TextView) findViewById(R.id.dialog_cn_goods_size);

        // 内容
        contentLayout = (ViewGroup) findViewById(R.id.layout_standard_dialog_content);

        foreignChecked = (ImageView) findViewById(R.id.id_checked_foreign);
        cnChecked = (ImageView) findViewById(R.id.id_checked_cn);

        // 跨境
        foreignGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onForeignClickListener != null) {
                    onForeignClickListener.onClick(v);
                    // The listener runs before the images change, so if it throws, the check mark
                    // stays where it was.
                    foreignChecked.setBackgroundResource(R.drawable.orange_centre_rb);
                    cnChecked.setBackgroundResource(R.drawable.none_centre_rb);
                }

            }
        });

        // 国内
        cnGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCnClickListener != null) {
                    onCnClickListener.onClick(v);
                    foreignChecked.setBackgroundResource(R.drawable.none_centre_rb);
                    cnChecked.setBackgroundResource(R.drawable.orange_centre_rb);
                }
            }
        });

        findViewById(R.id.txt_standard_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onClick(v);
                }
                // Checked after the listener runs, so the listener still sees the dialog showing.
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
                // Cancel closes the dialog whether or not a cancel listener exists.
                dismiss();
            }
        });

    }

    /**
     * Without this listener, taps on the foreign row do nothing, and the check mark does not move.
     */
    public void setOnForeignClickListener(View.OnClickListener onForeignClickListener) {
        this.onForeignClickListener = onForeignClickListener;
    }

    /**
     * Sets the count label text directly; it can be called before or after the dialog is shown.
     */
    public void setForeignGoodsSize(String foreignGoodsSize) {
        this.foreignGoodsSize.setText(foreignGoodsSize);
    }

    public void setOnCnClickListener(View.OnClickListener onCnClickListener) {
        this.onCnClickListener = onCnClickListener;
    }

    public void setCnGoodsSize(String cnGoodsSize) {
        this.cnGoodsSize.setText(cnGoodsSize);
    }


    public void setOnConfirmClickListener(View.OnClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

}
