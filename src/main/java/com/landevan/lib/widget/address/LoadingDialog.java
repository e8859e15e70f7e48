/*
 * Shows a spinning image with an optional message; the rotation starts when the dialog is built
 * and is cleared in dismiss before the dialog closes.
 */
package com.landevan.lib.widget.address;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.landevan.lib.R;
import com.landevan.sdk.util.StringUtils;

public class LoadingDialog extends StyledDialog {
    public LoadingDialog(Context context) {
        super(context, R.layout.dialog_loading_view);

        View loadingImg = findViewById(R.id.id_loading_img);
        loadingImg.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.unlimited_rotate));
    }
    /**
     * Text that StringUtils.isEmpty reports as empty is ignored, so the layout's own text stays.
     */
    public void setContentText(String contentText){
        if (!StringUtils.isEmpty(contentText)) {
            ((TextView)findViewById(R.id.id_content_text)).setText(contentText);
        }

    }
    @Override
    public void dismiss() {
        // Clears the rotation first so the animation stops before the dialog is gone.
        findViewById(R.id.id_loading_img).clearAnimation();
        super.dismiss();
    }
}
