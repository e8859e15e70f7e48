/*
 * Builds a three-step delivery timeline in code. For each step, the left container gets a vertical
 * column with a dot image, and a 1 by 60 spacer sits under the first two dots only. The right
 * container gets one column per step holding a status line and a time line. Both loops add exactly
 * three columns, and the text in every step is fixed rather than read from an order.
 */
package com.meldara.landevan.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landevan.lib.ui.BaseActivity;
import com.meldara.landevan.R;

public class DeliverInformationActivity extends BaseActivity {
	
	private LinearLayout leftColumn;
	private LinearLayout leftContainer,rightContainer;
	private LinearLayout rightColumn;

	
	/**
	 * setBackground needs API level 16, which the NewApi suppression covers.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle(R.string.deliver_information);
		
		setContentView(R.layout.activity_layout_deliverinformation);
		leftContainer = (LinearLayout) findViewById(R.id.id_contain_left);
		rightContainer = (LinearLayout) findViewById(R.id.id_contain_right);
		// leftColumn and rightColumn are reused on every pass, so after onCreate these fields hold
		// only the last column built.
		int i = 0;
		while (i < 3) {
			leftColumn = new LinearLayout(this);
			leftColumn.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			leftColumn.setOrientation(LinearLayout.VERTICAL);

			ImageView roundImage = new ImageView(this);
			roundImage.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			roundImage.setImageResource(R.drawable.gray_dots);
			roundImage.setBackground(null);
			leftColumn.addView(roundImage);
			
			// Spacers go only below the first two dots, so the three dots are joined by two gaps.
			if (i < 2) {
				TextView lineText = new TextView(this);
				// LayoutParams takes pixels, so the gap is 1 pixel wide and 60 pixels tall on
				// every screen density.
				lineText.setLayoutParams(new LinearLayout.LayoutParams(1, 60));
				leftColumn.addView(lineText);
			} 

			leftContainer.addView(leftColumn);
			i++;
		}
		i = 0;
		while (i < 3) {
			rightColumn = new LinearLayout(this);
			rightColumn.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			rightColumn.setOrientation(LinearLayout.VERTICAL);

			TextView statusText = new TextView(this);
			statusText.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			statusText.setText("订单已完成");
			rightColumn.addView(statusText);
			
			TextView timeText = new TextView(this);
			timeText.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			timeText.setText("2015-08-31 14:28:52");
			rightColumn.addView(timeText);

			rightContainer.addView(rightColumn);
			i++;
		}
	}

}
