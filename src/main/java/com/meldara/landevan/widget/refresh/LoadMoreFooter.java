/*
 * Shows a list footer whose arrow, progress spinner and label follow a RefreshState passed in by
 * its owner through setState. The constructor inflates the footer layout into this vertical
 * LinearLayout, looks up the three child views and loads default label resources. The label
 * setters only change which resource the next setState call shows. setState switches the views for
 * the new state, checks the previous state to pick the arrow animation, and only then records the
 * new state; entering REFRESHING also asks the timeout listener to start its timer.
 */
package com.meldara.landevan.widget.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldara.landevan.R;
import com.meldara.landevan.animation.RotateAnimationFactory;
import com.meldara.landevan.widget.refresh.DragRefreshPullLoadView.RefreshState;
import com.meldara.landevan.widget.refresh.RefreshHeaderView.OnRefreshTimeoutListener;

/**
 * ListView加载更多时的Footer
 */
public class LoadMoreFooter extends LinearLayout{
    
    private ProgressBar progressBar;
    private ImageView arrowImage;
    private TextView loadingText;
    private RefreshState state;
    
    private int refreshingLabelRes;
    private int pullLabelRes;
    private int releaseLabelRes;
    private int allDataLoadedLabelRes;
    
    private OnRefreshTimeoutListener timeoutListener;
    
    public LoadMoreFooter(Context context, OnRefreshTimeoutListener listener) {
        super(context);
        // The field starts at NORMAL, but no view is changed here, so the inflated layout shows
        // whatever it defines until the first setState call.
        state = RefreshState.NORMAL;
        // Checked after super(context), so a null listener makes construction fail with
        // IllegalArgumentException.
        if (listener == null) {
            throw new IllegalArgumentException("OnRefreshTimeoutListener must not be null!");
        }
        timeoutListener = listener;
        initView(context);
    }
    
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        RelativeLayout container = (RelativeLayout) LayoutInflater
                .from(context).inflate(R.layout.layout_refresh_footer, null);
        // The layout is inflated with a null parent, so its params are set by hand: full width,
        // with height wrapped to the content.
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(container);
        progressBar = (ProgressBar) container
                .findViewById(R.id.pull_to_load_progress);
        arrowImage = (ImageView) container
                .findViewById(R.id.pull_to_load_image);
        loadingText = (TextView) container.findViewById(R.id.pull_to_load_text);
        // 默认文案
        pullLabelRes = R.string.pull_to_refresh_footer_pull_label;
        releaseLabelRes = R.string.pull_to_refresh_footer_release_label;
        refreshingLabelRes = R.string.pull_to_refresh_footer_refreshing_label;
        allDataLoadedLabelRes = R.string.pull_to_end_release_label;
    }
    
    public RefreshState getState() {
        return state;
    }

    /**
     * 设置全部数据加载完成时的标签文本，放在setState前面执行
     */
    public void setAllDataLoadedLabel(int label) {
        // Stores a string resource id; the text on screen changes only when setState next reaches
        // RELEASE_TO_END.
        allDataLoadedLabelRes = label;
    }

    /**
     * 设置标签文本，放在setState前面执行;<br/>
     * 文案显示顺序：下拉——释放——刷新中
     */
    public void setPullToRefreshLabel(int label) {
        pullLabelRes = label;
    }

    /**
     * 设置标签文本
     */
    public void setRefreshingLabel(int label) {
        refreshingLabelRes = label;
    }

    /**
     * 设置标签文本
     */
    public void setReleaseToRefreshLabel(int label) {
        releaseLabelRes = label;
    }

    public void setState(RefreshState aState) {
        switch (aState) {
        case PULL_TO_REFRESH:
            arrowImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // The arrow turns back from -180 to 0 degrees only when leaving RELEASE_TO_REFRESH, so
            // repeated pull updates leave it still.
            if (state == RefreshState.RELEASE_TO_REFRESH) {
                arrowImage.clearAnimation();
                arrowImage.startAnimation(RotateAnimationFactory
                        .createRotateAnimation(-180, 0,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f, 200, true,
                                new LinearInterpolator()));
            }
            loadingText.setText(pullLabelRes);
            break;
        case RELEASE_TO_REFRESH:
            loadingText.setText(releaseLabelRes);
            arrowImage.clearAnimation();
            // The animation starts again on every call in this state, turning the arrow from 0 to
            // -180 degrees.
            arrowImage.startAnimation(RotateAnimationFactory
                    .createRotateAnimation(0, -180, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f, 200, true,
                            new LinearInterpolator()));
            break;
        case REFRESHING:
            if (timeoutListener != null) {
                timeoutListener.startTimeoutTimer();
            }
            arrowImage.setVisibility(View.GONE);
            arrowImage.clearAnimation();
            // The drawable is removed here and only NORMAL sets it back, so after a refresh the
            // footer must pass through NORMAL before the arrow shows again.
            arrowImage.setImageDrawable(null);
            progressBar.setVisibility(View.VISIBLE);
            loadingText.setText(refreshingLabelRes);
            break;
        // Only the label changes; the arrow and spinner keep whatever visibility the earlier state
        // left.
        case RELEASE_TO_END:
            loadingText.setText(allDataLoadedLabelRes);
            break;
        case NORMAL:
            arrowImage.setVisibility(View.VISIBLE);
            arrowImage.setImageResource(R.drawable.img_refresh_up_arrow);
            loadingText.setText(pullLabelRes);
            progressBar.setVisibility(View.GONE);
            break;
        default:
            break;
        }
        // Assigned last so the cases above can still read the previous state.
        state = aState;
    }
}
