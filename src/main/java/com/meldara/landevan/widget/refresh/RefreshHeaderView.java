/*
 * Shows the header strip of the pull-to-refresh layout: it inflates an arrow, a title, a progress
 * bar and a last-updated line, and updates them as the refresh state changes. The owning layout
 * drives it through setState and reads it back with getState. Entering REFRESHING calls the
 * timeout listener given to the constructor, so a refresh that never completes can still be ended.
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
import android.widget.TextView;

import com.meldara.landevan.R;
import com.meldara.landevan.animation.RotateAnimationFactory;
import com.meldara.landevan.widget.refresh.DragRefreshPullLoadView.RefreshState;

public class RefreshHeaderView extends LinearLayout{
	/**
	 * Implemented by the owning layout to start its refresh timeout.
	 */
	public static interface OnRefreshTimeoutListener {
		public void startTimeoutTimer();
	}
	private OnRefreshTimeoutListener timeoutListener;
	private ImageView arrowImage;
	private TextView titleText;
	private ProgressBar progressBar;
	private TextView updatedAtText;
	/**
	 * The listener is required, so setState can always start the timeout.
	 */
	public RefreshHeaderView(Context context, OnRefreshTimeoutListener timeoutListener) {
		super(context);
		if (timeoutListener == null) {
			throw new IllegalArgumentException("OnRefreshTimeoutListener must not be null!");
		}
		this.timeoutListener = timeoutListener;
		
		initView(context);
	}
	/**
	 * Starts as NORMAL; setState assigns it last, so its switch can compare against the previous
	 * state.
	 */
	private RefreshState state = RefreshState.NORMAL;
	private void initView(Context context) {    
        setOrientation(LinearLayout.VERTICAL);     
        LinearLayout container = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.layout_refresh_header, null);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(container);  
        progressBar = (ProgressBar) container.findViewById(R.id.pull_to_refresh_progress);
		arrowImage = (ImageView) container.findViewById(R.id.pull_to_refresh_image);
		titleText = (TextView) container.findViewById(R.id.pull_to_refresh_text);
		updatedAtText = (TextView) container.findViewById(R.id.pull_to_refresh_updated_at);
    }

	public RefreshState getState() {
		return state;
	}
	
	public void setLastRefreshText(String text) {
		updatedAtText.setText(text);
	}
	/**
	 * Updates the visuals for the new state, then stores it. The arrow turns to -180 degrees on
	 * RELEASE_TO_REFRESH, and turns back to 0 on PULL_TO_REFRESH only when the previous state was
	 * RELEASE_TO_REFRESH.
	 */
	public void setState(RefreshState newState) {
		switch (newState) {
		case NORMAL:
			arrowImage.setVisibility(View.GONE);
			// REFRESHING clears the arrow drawable, so it is restored here, still hidden, ready
			// for the next pull.
			arrowImage.setImageResource(R.drawable.img_refresh_down_arrow);
			titleText.setText(R.string.pull_to_refresh_pull_label);
			progressBar.setVisibility(View.GONE);
			
			break;
		case PULL_TO_REFRESH:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			
			if (state == RefreshState.RELEASE_TO_REFRESH) {
				arrowImage.clearAnimation();
				arrowImage.startAnimation(RotateAnimationFactory.createRotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, 
								Animation.RELATIVE_TO_SELF, 0.5f, 100, true, new LinearInterpolator()));
			}
			titleText.setText(R.string.pull_to_refresh_pull_label);
			break;
		case RELEASE_TO_REFRESH:
			titleText.setText(R.string.pull_to_refresh_release_label);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(RotateAnimationFactory.createRotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, 
					Animation.RELATIVE_TO_SELF, 0.5f, 100, true, new LinearInterpolator()));
			break;
		case REFRESHING:
			// Starts the owner's timeout each time this state is set.
			if (timeoutListener != null) {
				timeoutListener.startTimeoutTimer();
			}
			arrowImage.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			arrowImage.setImageDrawable(null);
			progressBar.setVisibility(View.VISIBLE);
			titleText.setText(R.string.pull_to_refresh_refreshing_label);
			
			break;

		// RELEASE_TO_END changes no visuals; only the stored state is updated.
		default:
			break;
		}
		
		state = newState;
	}
}
