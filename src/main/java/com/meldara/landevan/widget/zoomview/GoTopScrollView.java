/*
 * A ScrollView that shows a go-to-top button once the scroll offset reaches half the content
 * height, and smooth-scrolls to the top when that button is clicked. bindViews must run before the
 * first scroll, since onScrollChanged reads both bound views.
 */
package com.meldara.landevan.widget.zoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.meldara.landevan.R;

/**
 * 回到顶部ScrollView
 */
public class GoTopScrollView extends ScrollView implements View.OnClickListener {
	
	private LinearLayout contentLayout;//ScrollView的内容View
	private ImageView goTopButton;//回到顶部按钮

	public GoTopScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 绑定成员变量
	 */
	public void bindViews(LinearLayout layout, ImageView imageView){
		contentLayout = layout;
		goTopButton = imageView;
		imageView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		// Only a view with id go_top_btn reacts, so the image passed to bindViews needs that id.
		if(v.getId() == R.id.go_top_btn){//点击回到顶部按钮，返回到第一行
			smoothScrollTo(0, 0);
		}
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Example: with content 2000 px tall, the button shows from t = 1000 on.
		if(t >= contentLayout.getHeight() / 2){//判断滑动高度，如果超过内容View的一半则显示回到顶部按钮
			goTopButton.setVisibility(VISIBLE);
		}else{
			goTopButton.setVisibility(GONE);
		}

	}

}
