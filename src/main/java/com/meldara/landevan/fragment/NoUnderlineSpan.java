/*
 * Extends UnderlineSpan but clears the paint's underline flag in updateDrawState, so text under it
 * is drawn without a line.
 */
package com.meldara.landevan.fragment;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * 
 * 取消下划线
 * 
 */
class NoUnderlineSpan extends UnderlineSpan {
	@Override
	public void updateDrawState(TextPaint tp) {
		tp.setUnderlineText(false);
	}
}
