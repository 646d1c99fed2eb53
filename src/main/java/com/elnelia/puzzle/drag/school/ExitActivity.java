/*
 * Shows a dialog-like window that asks whether to leave the game and returns the answer to its
 * caller in the boolean extra "should_exit_game" with RESULT_OK. configureWindow sizes the window
 * from the screen width and integer resources and centres it before the layout is set. onCreate
 * then gives the layout's sub-root the same computed height. AdManager fills an image view with a
 * random ad from a fixed package list, and that image is layered with a background drawable when
 * one was set. Both buttons share one listener holding this activity, and a touch outside finishes
 * the screen without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.elnelia.puzzle.drag.school;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalriren.device.ScreenSize;
import com.dalriren.promo.AdManager;

import java.util.Arrays;
import java.util.List;

public class ExitActivity extends Activity {
	/**
	 * Package names handed to AdManager as the candidates for the random feature ad.
	 */
	private static List<String> adPackages = Arrays.asList(
			"com.elnelia.puzzle.drag.baby",
			"com.fundroid.puzzle.drag.princess.story",
			"com.mana.puzzle.charachter.animal", 
			"com.fundroid.memory.animal",
			"com.mana.puzzle.blockbuliding1010"
			);
	private ImageView exitButton;
	private ImageView stayButton;
	private ImageView adImageView;
	private int dialogHeight;
	private View.OnClickListener clickListener = new ExitButtonListener(this);
	/**
	 * Both this and stayInGame return RESULT_OK, so callers must read the extra to tell exit from
	 * stay; the 0.7 alpha dims the tapped button before the screen closes.
	 */
	final void exitGame(ImageView view) {
		view.setAlpha(0.7f);
		Intent retData = new Intent();
		retData.putExtra("should_exit_game", true);
		setResult(RESULT_OK, retData);
		finish();
	}
	final void stayInGame(ImageView view) {
		view.setAlpha(0.7f);
		Intent retData = new Intent();
		retData.putExtra("should_exit_game", false);
		setResult(RESULT_OK, retData);
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView because it calls requestWindowFeature, and it also
		// computes dialogHeight, which is used two lines below.
		configureWindow();
		setContentView(R.layout.activity_exit);
		LinearLayout subroot = (LinearLayout)findViewById(R.id.linear_layout_exit_activity_sub_root);
		FrameLayout.LayoutParams subrootLayoutParams = (FrameLayout.LayoutParams)subroot.getLayoutParams();
		subrootLayoutParams.height = dialogHeight;
		setFinishOnTouchOutside(true);
		setupAdViews();
	}
	private void setupAdViews() {
		adImageView = (ImageView)findViewById(R.id.image_view_ad);
		exitButton = (ImageView)findViewById(R.id.image_view_exit);
		stayButton = (ImageView)findViewById(R.id.image_view_no);
		AdManager.getInstance().showRandomAd(this, adImageView, 
		adPackages, AdManager.AdType.FEATURE, false);
		exitButton.setOnClickListener(clickListener);
		stayButton.setOnClickListener(clickListener);
		// The drawable is null when no ad image was set, and then the view is left as it is.
		Drawable contentDrawable = adImageView.getDrawable();
		if (contentDrawable != null) {
			Drawable backgroundDrawable = 
					getResources().getDrawable(R.drawable.background_for_feature_ad);
			// A LayerDrawable draws its first layer at the bottom, so the background is drawn over
			// the ad image.
			Drawable[] drawables = new Drawable[]{contentDrawable, backgroundDrawable};
			LayerDrawable finalAdDrawable = new LayerDrawable(drawables);
			adImageView.setImageDrawable(finalAdDrawable);
		}
	}
	
	private void configureWindow() {
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, 
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		// 1) compute dialog width in pixels
		int dialogWidth = (int)(getResources().getInteger(
				R.integer.exit_activity_portrait_mode_activity_width_percent) * ScreenSize.of(this).getWidth() * 0.01f);
		// 2) compute dialog height in pixels
		float featureAdWidth = getResources().getInteger(R.integer.exit_activity_feature_ad_original_width);
		float featureAdHeight = getResources().getInteger(R.integer.exit_activity_feature_ad_original_height);
		float headerWeight = getResources().getInteger(R.integer.exit_activity_header_weight);
		float adWeight = getResources().getInteger(R.integer.exit_activity_ad_weight);
		// Keeps the ad's original aspect ratio at the dialog width; for example, a 600 by 300 ad
		// in a 540 px wide dialog gets a 270 px section.
		float adSectionHeight = featureAdHeight / featureAdWidth * dialogWidth;
		float wholeDialogHeight = adSectionHeight * ((headerWeight + adWeight + 
				getResources().getInteger(R.integer.exit_activity_footer_weight)) / adWeight);
		// The whole height scales the ad section by the total layout weight over the ad weight;
		// with header 1, ad 4 and footer 1, 270 × 6 / 4 = 405 px, before 2 points are added.
		dialogHeight = (int)wholeDialogHeight;
		dialogHeight += ScreenMetrics.getInstance().pointsToPixels(2);
		layoutParams.height = dialogHeight;
		layoutParams.width = dialogWidth;
		// With LEFT|TOP gravity, x and y are offsets from the top-left corner, so half the free
		// space centres the window; for example, a 720 px screen and a 540 px window give x = 90.
		layoutParams.x = (int)(0.5f * (ScreenSize.of(this).getWidth() - layoutParams.width));
		layoutParams.y = (int)(0.5f * (ScreenSize.of(this).getHeight() - layoutParams.height));
		layoutParams.alpha = 1.0f;
		// Together with FLAG_DIM_BEHIND, this darkens whatever lies behind the window by 70
		// percent.
		layoutParams.dimAmount = 0.7f;
		getWindow().setAttributes(layoutParams);
	}
}
