/*
 * Builds a RotateAnimation from the given angles and pivot, then sets its interpolator, fill-after
 * flag and duration before returning it.
 */
package com.meldara.landevan.animation;

import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;

public class RotateAnimationFactory {

	public static RotateAnimation createRotateAnimation(float fromDegrees, float toDegrees, int pivotXType,
			float pivotXValue, int pivotYType, float pivotYValue, long durationMillis,
			boolean fillAfter, Interpolator interpolator) {
		// The pivot types are Animation constants such as RELATIVE_TO_SELF, which decide how the
		// pivot values are read.
		RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, pivotXType, pivotXValue,
				pivotYType, pivotYValue);
		rotateAnimation.setInterpolator(interpolator);
		rotateAnimation.setFillAfter(fillAfter);
		rotateAnimation.setDuration(durationMillis);
		return rotateAnimation;
	}

}
