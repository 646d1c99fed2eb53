/*
 * Runs the start menu. It goes full screen, scales the easy, normal, hard and more-games buttons
 * to the screen, and starts their frame animations. It counts app launches in shared preferences
 * to decide when to show the rate or share dialog. The difficulty buttons open the game list and
 * close this menu. Back opens an exit screen, and its result decides whether the menu finishes.
 */
package com.elnelia.puzzle.drag.school;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalriren.config.AppConfig;
import com.dalriren.promo.MarketHelper;
import com.dalriren.promo.ShareHelper;
import com.dalriren.helpers.ResourceIdFinder;
import com.dalriren.helpers.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener  
{

	public static String moreGamesPackageOne = "com.samplestudio.puzzle.slide.princess";
	public static String moreGamesPackageTwo = "com.samplegames.puzzle.drag.baby";
	
	private ImageView easyView, normalView, hardView, moreGamesView;
	private AnimationDrawable easyAnimation, normalAnimation, hardAnimation;
	private List<View> menuViews = new ArrayList<View>();

	@Override
	protected void onResume()
	{
		super.onResume();
		// Sets this activity again as the ScreenMetrics context each time it returns to the front.
		ScreenMetrics.getInstance().setContext(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);		
		// ScreenMetrics must have its context before initViews, because scaleViews reads the
		// screen size from it.
		ScreenMetrics.getInstance().setContext(this);						
		
		initViews();					
		// Runs once per activity creation, so the launch count goes up on every onCreate.
		showPromptsAndCountRun();				
	}
	
	private void initViews()
	{
		setScreenBackground();
		
		easyView = (ImageView)findViewById(R.id.imageViewEasy);
		normalView = (ImageView)findViewById(R.id.imageViewNormal);
		hardView = (ImageView)findViewById(R.id.imageViewHard);
		moreGamesView = (ImageView)findViewById(R.id.imageViewMoreGames);				
		
		// The animation list is set as the background and started. The image drawable is then
		// cleared so only the animated background shows.
		easyView.setBackgroundResource(R.drawable.easy_status_list_animation);
		easyAnimation = (AnimationDrawable)easyView.getBackground();
		easyAnimation.start();
		easyView.setImageDrawable(null);
		
		normalView.setBackgroundResource(R.drawable.normal_status_list_animation);
		normalAnimation = (AnimationDrawable)normalView.getBackground();
		normalAnimation.start();
		normalView.setImageDrawable(null);
		
		hardView.setBackgroundResource(R.drawable.hard_status_list_animation);		
		hardAnimation = (AnimationDrawable)hardView.getBackground();
		hardAnimation.start();
		hardView.setImageDrawable(null);
		
		// Clearing first keeps repeated calls from adding the same views twice.
		menuViews.clear();
		menuViews.add(easyView);
		menuViews.add(normalView);
		menuViews.add(hardView);
		menuViews.add(moreGamesView);
				
		for(View view: menuViews)
		{
			view.setOnClickListener(this);
		}	
		
		// Must come after menuViews is filled, since it scales only the views in that list.
		scaleViews();
	}
			
	private void showPromptsAndCountRun()
	{
		// The count starts at 0, and 0 % 20 == 0, so the rate dialog appears on the very first
		// launch. It appears again on launch 6 and on every multiple of 20.
		int count = getRunCount();
		if(count == 6 || (count % 20) == 0)
		{
			MarketHelper.getInstance().showRateDialog(this, "com.samplepublisher.puzzle.drag.school", R.string.yes, R.string.no, R.drawable.ic_launcher, 
					R.string.rating_request_title, R.string.rating_request, false);
		}
		else
			if(count == 5 || (count % 17) == 0)
			{
				ShareHelper.getInstance().showShareDialog(this, "com.samplepublisher.puzzle.drag.school", R.string.yes, R.string.no, R.drawable.ic_launcher, 
								R.string.share_dialog_title, R.string.share_dialog_body, false);
			}

		// Saved after the dialog choice, so the next launch tests count + 1.
		setRunCount(count + 1);
	}
	
	private void scaleViews()
	{
		float backgroundWidth = getResources().getInteger(R.integer.main_activity_background_width);
		float backgroundHeight = getResources().getInteger(R.integer.main_activity_background_height);
		float screenWidth = ScreenMetrics.getInstance().getScreenWidth();
		float screenHeight = ScreenMetrics.getInstance().getScreenHeight();
		
		// Each axis scales on its own. A 480-wide design on a 720-wide screen gives wRatio 1.5, so
		// a 100-pixel width becomes 150 and a 40-pixel left margin becomes 60.
		float wRatio = screenWidth/backgroundWidth;
		float hRatio = screenHeight/backgroundHeight;
		
		for(View v: menuViews)
		{
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)v.getLayoutParams();
			params.width = (int)(params.width * wRatio);
			params.height = (int)(params.height * hRatio);
			params.leftMargin = (int)(params.leftMargin * wRatio);
			params.topMargin = (int)(params.topMargin * hRatio);	
			params.gravity = Gravity.TOP;
		}
	}
	
	private void setScreenBackground()
	{
		FrameLayout layout = (FrameLayout)findViewById(R.id.frameLayoutActivityMain);
		if(AppConfig.getInstance().isEnabled())
		{
		}
		
		// The background comes either from the data folder in assets, built from PuzzleConfig's
		// folder and extension, or from the drawable resource named main_screen_background.
		if(!PuzzleConfig.isResourceBackground())
			layout.setBackgroundDrawable(AssetImageLoader.loadDrawable(this, 
					PuzzleConfig.dataFolder+"/main_screen_background"+"."+PuzzleConfig.dataExtension));		
		else
			layout.setBackgroundResource(ResourceIdFinder.getInstance().getStaticIntByName(R.drawable.class, "main_screen_background"));
	}	
	
	private void openGameList(int difficulty)
	{
		new SoundPlayer(MainActivity.this, false, SoundPlayer.DEFAULT_LISTENER, R.raw.click).play();
		// The menu finishes before the game list starts, so it does not stay on the back stack.
		finish();
		final Intent intent = new Intent(MainActivity.this, GamesListActivity.class);		
		// The difficulty is 0, 1 or 2, passed under the "Difficulty" extra.
		intent.putExtra("Difficulty", difficulty);
		startActivity(intent);
	}
	
	private int getRunCount()
	{
		// The same preferences file and key must be used here and in setRunCount.
		return this.getSharedPreferences("com.samplepublisher.puzzle.drag.school", MODE_PRIVATE).
			getInt("RunningTimeOfcom.samplepublisher.puzzle.drag.school", 0);
	}
	
	private void setRunCount(int value)
	{
		final SharedPreferences.Editor editor = this.getSharedPreferences("com.samplepublisher.puzzle.drag.school", MODE_PRIVATE).edit();
		editor.putInt("RunningTimeOfcom.samplepublisher.puzzle.drag.school", value);			
		// commit writes the value at once and blocks until it is saved.
		editor.commit();
	}
		
	private void openMoreGames()
	{
		MarketHelper.getInstance().openMarketSearch(this, "SamplePublisher");
	}
	
	@Override
	public void onClick(View v)
	{
		// Clicks from any view other than the four menu buttons are ignored.
		if(v.getId() == R.id.imageViewEasy)
		{			
			openGameList(0);
		}
		else
			if(v.getId() == R.id.imageViewNormal)
			{
				openGameList(1);			
			}
			else
				if(v.getId()==R.id.imageViewHard)
				{
					openGameList(2);
				}
				else
					if(v.getId()==R.id.imageViewMoreGames)
					{
						openMoreGames();
					}	
	}
	
	private void showExitScreen()
	{
		new SoundPlayer(this, false, SoundPlayer.DEFAULT_LISTENER, R.raw.click).play();
		Intent intent = new Intent(this, ExitActivity.class);
    	// Request code 73 must match the case in onActivityResult.
    	startActivityForResult(intent, 73);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode) {
        case 73:
        	boolean shouldExit = false;
        	// The menu closes only on RESULT_OK with a true should_exit_game extra. A cancel or
        	// missing data leaves the menu open.
        	if(resultCode == Activity.RESULT_OK && data != null)
        	{
        	    shouldExit = data.getBooleanExtra("should_exit_game", false);
        	    if(shouldExit)
        	    	finish();
        	}
            break;
        }              
        super.onActivityResult(requestCode, resultCode, data);
    }
	
	@Override
	public void onBackPressed()
	{
		// Back does not finish the activity directly. The exit screen's result decides that.
		showExitScreen();		
	}
}
