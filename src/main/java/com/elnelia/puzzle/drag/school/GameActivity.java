/*
 * Runs one round of a drag-to-swap picture puzzle on an Android screen. createContentView reads
 * the game id, level and image name from the launching Intent, then sizes the GameBoard, hands it
 * the bitmap and asks it to build and prepare its tiles. The board reports back through the
 * GameListener callbacks, which build the tile views, drive the timer handler and record the
 * result on a win. Touch events pick up a tile, follow the finger across the panel and swap the
 * tile with the one nearest the drop point; each event also asks the board to check for a solve.
 * gameWon and historyData carry a win across pause and resume until the success dialog has been
 * shown.
 */
package com.elnelia.puzzle.drag.school;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.dalriren.helpers.ViewAnimator;
import com.dalriren.promo.NetworkUtil;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as click and touch listener for the board views and as the GameBoard's listener, so every
 * board event comes back to this activity.
 */
public class GameActivity extends BackAndActionActivity implements View.OnClickListener, View.OnTouchListener, GameBoard.GameListener {
	private static final String TAG = GameActivity.class.getSimpleName();

	/**
	 * Built in onSolved and read only by showSuccessDialog, so it is null until the first solve.
	 */
	HistoryData historyData;
	
	private int level;
	private AlertDialog resultDialog;
	/**
	 * Set in onSolved and cleared when the success dialog is built; while it is true, onResume
	 * shows the dialog again and onPause drops pending what=1 timer messages.
	 */
	private boolean gameWon;

	
	/* Controls */
	private FrameLayout gameWindow;
	private ImageView startPauseButton;
	
	/**
	 * Records in onBeforeAction whether the player had already paused, so onTitleReady resumes
	 * only a suspend that the action itself caused.
	 */
	private boolean wasPaused;

	LinearLayout timeMovesLayout;
	ImageView miniPreview;
	TextView timeValue;
	/**
	 * Holds one background square and one NodeView per grid cell at absolute pixel positions; its
	 * own touch listener receives the drag's MOVE and UP events.
	 */
	AbsoluteLayout gamePanel;
	View controlPanel;
	private View stepsView;
	private TextView stepsValue;
	private View timeView;
	
	/* Data */
	private long gameId;
	private String imageName;

	GameBoard game;
	
	private Bitmap gameImage;
	/**
	 * Kept so onSolved can switch the frame's drawable to level 2 without looking it up again.
	 */
	Drawable gameWindowBackground;

	boolean adsEnabled = false;
	private boolean initialized = false;

	@Override
	protected void onPreCreate(Bundle savedInstanceState) {
		
	}
	
	@Override
	protected View createContentView(ViewStub stub) {
		stub.setLayoutResource(R.layout.game_activity);
		View view = stub.inflate();
		// Stays false until onShuffled turns it on.
		PuzzleConfig.animationEnabled = false;
		// Assign the screen metrics
		ScreenMetrics.getInstance().setContext(GameActivity.this);
		
		Log.d("height", "heightPt = " + ScreenMetrics.getInstance().getScreenHeightPoints());
		
		/* Controls */
		timeMovesLayout = (LinearLayout) view.findViewById(R.id.linearLayoutTimeMoves);
		timeMovesLayout.setVisibility(View.INVISIBLE);

		startPauseButton = (ImageView) view.findViewById(R.id.imageViewStartPause);
		stepsView = view.findViewById(R.id.steps);
		stepsView.setVisibility(View.GONE);

		stepsValue = (TextView) view.findViewById(R.id.steps_value);
		timeView = view.findViewById(R.id.time);
		timeValue = (TextView) view.findViewById(R.id.time_value);
		miniPreview = (ImageView) view.findViewById(R.id.mini_preview);
		controlPanel = view.findViewById(R.id.control_panel);
		controlPanel.setVisibility(View.GONE);
		// Set background
		PuzzleConfig.applyBackground(findViewById(R.id.linearLayoutGameActivityMain), GameActivity.this);
		
		ScreenMetrics.getInstance().setContext(GameActivity.this);
		// Banner ad
		// setup banner ads
		ImageView bannerView = (ImageView) view.findViewById(R.id.my_banner_ads);
		// With the debug flag on, the promo banner fades in when online and is INVISIBLE offline,
		// which keeps its space; otherwise it is GONE.
		if (PuzzleConfig.debugEnabled) {
			if (NetworkUtil.isOnline(this)) {
				com.dalriren.promo.AdManager.getInstance().showBanner(this, bannerView, "com.fundroid.images4.word1.ar1");
				ViewAnimator.fade(bannerView, 0, 1, 1000L, true, null);
				bannerView.setVisibility(View.VISIBLE);
			} else {
				bannerView.setVisibility(View.INVISIBLE);
			}
		} else {
			bannerView.setVisibility(View.GONE);
		}
		// END setup banner ads
		

		/* Board */
		gameWindow = (FrameLayout) view.findViewById(R.id.game_window);
		// The background is captured here because onSolved changes only its level later.
		gameWindowBackground = gameWindow.getBackground();
		gamePanel = (AbsoluteLayout) gameWindow.findViewById(R.id.game_panel);
		
		setActionEnabled(false);
		
		// Restore id
		game = new GameBoard(this);
		// -1 means the extra is absent; the activity then fails with IllegalArgumentException
		// instead of running without an id.
		gameId = getIntent().getLongExtra("extra_game_id", -1L);
		if (gameId == -1L) {
			throw new IllegalArgumentException("Game id should be provider!");
		}
		
		// The board must exist before configureBoard, which sets its sizes, and loadImage must
		// supply the bitmap before initializeNodes and prepare run.
		configureBoard(getIntent());
		loadImage(getIntent());
		game.initializeNodes();
		
		game.prepare();
		
		// Cache a new interstitial ad
		AdManager.getInstance(this).loadInterstitial(this, AdManager.interstitialAdUnitId);
		
		startPauseButton.setOnClickListener(new PlayButtonListener(this));
		attachAdView();
		return view;
	}
	
	/**
	 * Removes the first AdView from the banner's current RelativeLayout parent, because an Android
	 * view can have only one parent. It then clears the first AdView already in the holder and
	 * adds the banner aligned to the holder's bottom. Any Exception or OutOfMemoryError is
	 * swallowed, so ad problems never stop the game screen from opening.
	 */
	private void attachAdView() {
			try {
				AdView adView = AdManager.getInstance(this).loadBanner(this);
				
				if (adView != null) {
					// Remove from parent if it is member of a parent
					RelativeLayout parentLayout = (RelativeLayout) adView.getParent();
					if (parentLayout != null) {
						for (int i = 0; i < parentLayout.getChildCount(); i++) {
							if (parentLayout.getChildAt(i) instanceof AdView) {
								parentLayout.removeViewAt(i);
								break;
							}
						}
					}
					RelativeLayout adHolder = (RelativeLayout) findViewById(R.id.relativeLayoutAdHolder);
					for (int i = 0; i < adHolder.getChildCount(); i++) {
						if (adHolder.getChildAt(i) instanceof AdView) {
							adHolder.removeViewAt(i);
							break;
						}
					}
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					adHolder.addView(adView, layoutParams);
				}
			} catch (Exception e) {
			} catch (OutOfMemoryError e) {
			}
		
	}

	/**
	 * Reads the level from the activity's Intent. Levels 0, 1 and 2 set timeLimit to 60, 50 and
	 * 40; any other level keeps the field's initial 50. It then derives a square board size from
	 * the shorter screen side.
	 */
	private void configureBoard(Intent intent) {
		level = getIntent().getIntExtra("extra_game_level", 0);
		if (level == 0) {
			timeLimit = 60;
		} else if (level == 1){
			timeLimit = 50;
		} else if (level == 2) {
			timeLimit = 40;
		}
		
		int boardSize = TimeUtils.tilesPerSide(level);
	
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		// Multiplying before dividing keeps the scale exact. For example, with a 1080x1920 display
		// and a resource ratio of 8, 1080 * 8 / 10 = 864.
		int optimumSize = width > height ? height : width;
		optimumSize = optimumSize * getResources().getInteger(R.integer.game_panel_ratio) / 10;
		
		// Integer division rounds down to a whole multiple of the tile count, so every tile gets
		// the same whole number of pixels. With 864 and 5 tiles per side, 864 / 5 * 5 = 860.
		game.setSizes(optimumSize / boardSize * boardSize, optimumSize / boardSize * boardSize);
		
		game.setBoardSize(boardSize);
	}

	/**
	 * Loads from the pageHeight folder first. On OutOfMemoryError it falls back to BitmapCache,
	 * and only if that lookup throws does it load from the pageWidth folder. If the cache yields
	 * null without throwing, gameImage stays null and the check below throws.
	 */
	private void loadImage(Intent intent) {
		imageName = intent.getStringExtra("extra_game_image");
		
		if (imageName != null) {
			try {
				gameImage = loadBitmap(PuzzleConfig.pageHeight + "/" + imageName + "."
						+ PuzzleConfig.dataExtension);
			} catch (OutOfMemoryError e) {
				// Try to load from cache
				try {
					gameImage = BitmapCache.bitmaps.get(imageName);
				} catch (Exception ex) {
					// Just load the image without compression one more time
					gameImage = loadBitmap(PuzzleConfig.pageWidth + "/" + imageName + "."
							+ PuzzleConfig.dataExtension);
				}
			}
		}
		
		if (gameImage == null) {
			throw new IllegalArgumentException("Please at least provide image name!");
		}
		game.setImage(gameImage);
	}

	/**
	 * Pauses only a game in PLAYING. After a win, the pending what=1 message from onSolved is
	 * removed so it does not fire while the activity is paused.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		ScreenMetrics.getInstance().setContext(GameActivity.this);
		
		if (game.getState().equals(GameBoard.GameState.PLAYING)) {
			game.pause();
		}
		if (gameWon) {
			timerHandler.removeMessages(1);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}

	/**
	 * gameWon is still true only if the dialog was not built before leaving, so returning here
	 * shows it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ScreenMetrics.getInstance().setContext(GameActivity.this);

		if (gameWon) {
			showSuccessDialog();
		}
	}
	


	@Override
	protected int getActionIconRes() {
		return R.drawable.ic_launcher;
	}
	
	/**
	 * Returns true only when at least one move was made and the game is PLAYING or PAUSE; a fresh
	 * or finished board yields false.
	 */
	@Override
	protected boolean isConfirmRequired() {
		GameBoard.GameState state = game.getState();
		return game.getMoveCount() != 0 && (state.equals(GameBoard.GameState.PLAYING) || state.equals(GameBoard.GameState.PAUSE));
	}
	
	/**
	 * Suspends only a running game, leaving a user-chosen pause untouched.
	 */
	@Override
	protected void onBeforeAction() {
		super.onBeforeAction();
		wasPaused = game.getState().equals(GameBoard.GameState.PAUSE);
		if (!wasPaused) {
			game.suspend();
		}
	}
	
	@Override
	protected int getConfirmMessageRes() {
		return R.string.sure_to_restart;
	}
	
	@Override
	protected void onActionCompleted() {
		game.restart();
	}
	
	/**
	 * Resumes only when the board is in PAUSE and onBeforeAction found it not paused, so a pause
	 * the player chose survives the action.
	 */
	@Override
	protected void onTitleReady() {
		super.onTitleReady();
		if (game.getState().equals(GameBoard.GameState.PAUSE)) {
			if (!wasPaused) {
				game.resumeFromSuspend();
			}
		}
	}
	
	@Override
	protected int getToastMessageRes() {
		return R.string.action_restart;
	}
	
	private Bitmap loadBitmap(String imageName) {
		return AssetImageLoader.loadBitmap(this, imageName);
	}

	/**
	 * Only checks state: outside PLAYING it logs a warning and returns, and in PLAYING nothing
	 * else happens.
	 */
	@Override
	public void onClick(View v) {
		if (!game.getState().equals(GameBoard.GameState.PLAYING)) {
			Log.w(TAG, "Click is not allowed when the game is not started.");
			return;
		}
	}
	
	/**
	 * Replaced on every playSound call and released in onDestroy.
	 */
	MediaPlayer mediaPlayer;

	/**
	 * Any earlier player is released before being replaced, so two sounds never overlap from this
	 * activity.
	 */
	public void playSound(final int id) {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			
			mediaPlayer = MediaPlayer.create(this, id);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			
			try {
				// Failures from prepare are only printed, and start is still attempted. Anything
				// else thrown, including a failure when MediaPlayer.create returns null, is
				// swallowed by the outer catch.
				mediaPlayer.prepare();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			mediaPlayer.start();
		} catch (Exception e2) {
		}
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so back does not close the screen here; the close is left to
		// FinishOnCloseListener given to showInterstitial.
		FinishOnCloseListener finishListener = new FinishOnCloseListener(this);
		AdManager.getInstance(this).showInterstitial(finishListener);
	}
	
	/**
	 * Posted on mHandler startDelay ms after onNodesCreated adds the first tile.
	 */
	Runnable startRunnable = new RevealTilesRunnable(this);
	Handler mHandler = new Handler();
	int timeLimit = 50;
	private int startDelay = 250;
	int revealCount = 0;
	/**
	 * Message what=0 is sent on start and resume and removed on pause, suspend and solve; what=1
	 * is sent 200 ms after a solve and removed in onPause while gameWon is set.
	 */
	private Handler timerHandler = new TimerHandler(this);
	
	/**
	 * Both lists are indexed by grid slot, row * size + column, and filled in onNodesCreated in
	 * panel pixels: centers feed findClosestNode and origins give snap positions.
	 */
	private ArrayList<Point> nodeCenters;
	private ArrayList<Point> nodeOrigins;
	
	
	@SuppressWarnings("deprecation")
	final void showSuccessDialog() {
		try {
			PuzzleConfig.incrementClickCount();
			
			// Cache a new interstitial ad
			AdManager.getInstance(this).loadInterstitial(this, AdManager.interstitialAdUnitId);
		
            NoOpCloseListener noOpListener = new NoOpCloseListener(this);
            AdManager.getInstance(this).showInterstitial(noOpListener);
			
			playSound(R.raw.cong);
			
			gameWon = false;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.success_dialog_title);
			View view = getLayoutInflater().inflate(R.layout.success_dialog, null, false);
			((TextView) view.findViewById(R.id.score_value)).setText(String.valueOf(historyData.getScore()));
			((TextView) view.findViewById(R.id.time_value)).setText(TimeUtils.formatTime(historyData.getTime()));
			((TextView) view.findViewById(R.id.steps_value)).setText(String.valueOf(historyData.getSteps()));
			int stars = TimeUtils.starsForScore(historyData.getScore());
			((ImageView) view.findViewById(R.id.success_dialog_star)).setImageLevel(stars);
			builder.setView(view);
			builder.setPositiveButton(R.string.cancel, new ExitCancelListener(this));
            // winCount is static, so it counts wins across activity instances in the process. The
            // first win gives 1, which is odd, so it shows more_games; the second gives 2 and
            // shows try_princess_game.
            winCount++;
            if (winCount % 2 == 0) {
                builder.setNeutralButton(R.string.try_princess_game, new StoreLinkClickListener(this));
            } else {
                builder.setNeutralButton(R.string.more_games, new MoreAppsClickListener(this));
            }
			resultDialog = builder.create();
			resultDialog.setCancelable(false);
			resultDialog.show();
		} catch (Exception e) {
		}
	}
	
	private void disableBoard() {
		setBoardEnabled(false);
	}

	private void enableBoard() {
		setBoardEnabled(true);
	}

	/**
	 * Applies the state to every panel child, both the background squares and the NodeViews, in
	 * child order.
	 */
	private void setBoardEnabled(boolean state) {
		final int count = gamePanel.getChildCount();
		for (int i = 0; i < count; i++) {
			gamePanel.getChildAt(i).setEnabled(state);
		}
	}
	
	/**
	 * Tiles per side, taken from onNodesCreated and used for the preview threshold.
	 */
	int mSize;
	
	/**
	 * Indexed by grid slot, so it lines up with nodeCenters and nodeOrigins.
	 */
	NodeView[] nodeViews;

	private static int winCount;
	
	// GameListener methods
	
	@Override
	public void onImageSet(Bitmap image) {
		miniPreview.setImageBitmap(image);
	}
	
	/**
	 * Clears the panel and, for each cell, adds a background square and then its NodeView at the
	 * same spot so the tile draws above it. For example, with px = 172, row 1 and column 2 give
	 * origin (344,172) and center (430,258). Tiles start INVISIBLE, the reveal runnable is posted
	 * once at index 0, and the panel is resized to size * px.
	 */
	@Override
	public void onNodesCreated(Tile[] nodes, int size, int px) {
		gamePanel.removeAllViews();
		nodeViews = new NodeView[size * size];
		mSize = size;
		gamePanel.setOnTouchListener(this);
		
		nodeCenters = new ArrayList<Point>();
		nodeOrigins = new ArrayList<Point>();
		
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				final int index = i * size + j;
				nodeViews[index] = new NodeView(this);

				nodeViews[index].setNode(nodes[index]);
				nodeViews[index].setOnTouchListener(this);
				
				View holeTile = new View(this);
				holeTile.setBackgroundResource(R.drawable.gradient_normal_stroked);
				
				gamePanel.addView(holeTile, new AbsoluteLayout.LayoutParams(px, px, px * j, px * i));
				
				gamePanel.addView(nodeViews[index], new AbsoluteLayout.LayoutParams(px, px, px * j, px * i));
				
				Point nodeCenter = new Point(px * j + px / 2, px * i + px / 2);
				Point nodeOrigin = new Point(px * j , px * i);
				
				nodeViews[index].setVisibility(View.INVISIBLE);
				
				if (index == 0) {
					// Reset the start runnable
					mHandler.postDelayed(startRunnable, startDelay);
				}

				
				nodeCenters.add(nodeCenter);
				nodeOrigins.add(nodeOrigin);
			}
		}
		gamePanel.getLayoutParams().width = size * px;
		gamePanel.getLayoutParams().height = size * px;
		gamePanel.invalidate();
	}
	
	/**
	 * The preview threshold is 15 moves, 10 for a 3-tile side and 20 for a 5-tile side; 4 keeps
	 * 15. On a 3-tile board the preview scales in at move 10 and hides at move 12, when a
	 * ToastShower is also created.
	 */
	@Override
	public void onMoveCountChanged(int moveCount) {
		AdManager.getInstance(this).loadInterstitial(this, AdManager.interstitialAdUnitId);
		stepsValue.setText(String.valueOf(moveCount));
		
		int activateAt = 15;
		if (mSize == 3) {
			activateAt = 10;
		} else if (mSize == 4) {
		} else if (mSize == 5) {
			activateAt = 20;
		}
	
		// Show the preview briefly after a number of moves
		if (moveCount == activateAt) {
			miniPreview.setVisibility(View.VISIBLE);
			ViewAnimator.scale(miniPreview, 0.0F, 1.0F, 1.0F, 1.0F, 100L, false);
		} else if (moveCount == activateAt + 2) {
			new ToastShower(this);
			miniPreview.setVisibility(View.GONE);
		} 
	}

	
	@Override
	public void onShuffled() {
		// Tile animation is enabled only once the board has been shuffled.
		PuzzleConfig.animationEnabled = true;
		gamePanel.invalidate();
	}
	
	@Override
	public void onReset() {
		timeValue.setText(game.getElapsedText());
		// The board stays disabled after a reset until onStarted enables it.
		setBoardEnabled(false);
	}

	@Override
	public void onStarted() {
		timerHandler.sendEmptyMessage(0);
		// sessionCount restarts at 0 on each start and is incremented on a solve.
		sessionCount = 0;
		startPauseButton.setImageResource(R.drawable.pause_game);
		enableBoard();
	}
	
	@Override
	public void onPaused() {
		timerHandler.removeMessages(0);
		startPauseButton.setImageResource(R.drawable.play_game);
		disableBoard();
	}
	
	/**
	 * Unlike onPaused, only the timer stops; the button image and board state are left alone.
	 */
	@Override
	public void onSuspended() {
		timerHandler.removeMessages(0);
	}
	
	@Override
	public void onResumed() {
		timerHandler.sendEmptyMessage(0);
		startPauseButton.setImageResource(R.drawable.pause_game);
		enableBoard();
	}
	
	@Override
	public void onResumedFromSuspend() {
		timerHandler.sendEmptyMessage(0);
	}
	
	int sessionCount;
	
	/**
	 * Disables the board and stops the timer, then scores the round from level, elapsed tenths and
	 * move count. HistoryData stores the current wall-clock time and the elapsed time. gameWon is
	 * set after ShowResultRunnable is posted, but a posted runnable runs only later, so the flag
	 * is already set when it does.
	 */
	@Override
	public void onSolved() {
		disableBoard();

		long time = System.currentTimeMillis();
		long timeSpent = game.getElapsedTenths();
		timeValue.setText(TimeUtils.formatTime(timeSpent));
		timerHandler.removeMessages(0);
		
		int moveCount = game.getMoveCount();
		int score = TimeUtils.computeBonus(level, timeSpent, moveCount);
		historyData = new HistoryData(gameId, time, timeSpent, moveCount, score);
		
		timerHandler.post(new ShowResultRunnable(this));
		
		gameWon = true;
		gameWindowBackground.setLevel(2);
		sessionCount++;
		
		timerHandler.sendEmptyMessageDelayed(1, 200);
		
	}

	
	/**
	 * Offsets by half the view size so the finger sits at the tile's center; a 172 px tile
	 * centered at (500,300) is placed at (414,214).
	 */
	private void centerViewAt(View view, int x, int y) {
		moveViewTo(view, x - view.getWidth() / 2, y - view.getHeight() / 2);
	}

	/**
	 * Rewrites the AbsoluteLayout params in place; setLayoutParams makes the panel lay the view
	 * out again.
	 */
	private void moveViewTo(View view, int x, int y) {
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
		lp.x = x;
		lp.y = y;
		view.setLayoutParams(lp);
	}
	
	
	private boolean dragging = false;
	private Rect tempBounds = new Rect();
	private NodeView draggedView;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean handled = true;
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (view instanceof NodeView) {
				
				draggedView = (NodeView) view;
				game.incrementMoves();
				Log.d("test", "down");
				dragging = true;
				handled = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				Log.d("test", "up");
				// The drop point picks the target by nearest tile centre. The dragged tile and
				// that target are then swapped through NodeView.swapTiles.
				NodeView closest = findClosestNode(x, y);
				// Both slot indexes are read before swapTiles, so the origins refer to the slots
				// as they were before the swap.
				int closestIndex = closest.getNode().getCurrentIndex();
				
				int closestStartX = nodeOrigins.get(closestIndex).x;
				int closestStartY = nodeOrigins.get(closestIndex).y;

				
				// Move the top most
				closest.bringToFront();
				closest.getParent().bringChildToFront(closest);
				
				// Move to destination
				int draggedIndex = draggedView.getNode().getCurrentIndex();

				int destX = nodeOrigins.get(draggedIndex).x;
				int destY = nodeOrigins.get(draggedIndex).y;
				
				NodeView.swapTiles(draggedView, closest);
				
				// The dragged view snaps back to its starting slot and animates in from the
				// target's slot. The target view animates in from where the finger was lifted,
				// offset by half the tile width.
				moveViewTo(draggedView, destX, destY);
				
				int halfWidth = (int) (draggedView.getWidth() / 2.0);
				closest.invalidate();

				draggedView.invalidate();
				TranslateAnimation anim1 = new TranslateAnimation(closestStartX - destX, 0, closestStartY - destY, 0);
				anim1.setDuration(400);
				anim1.setFillAfter(true);
				draggedView.startAnimation(anim1);
				
				TranslateAnimation animClosest = new TranslateAnimation(x - halfWidth - closestStartX, 0, y - halfWidth - closestStartY, 0);
				animClosest.setDuration(500);
				animClosest.setFillAfter(true);
				closest.startAnimation(animClosest);
			}
			
			dragging = false;
			handled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only events from the panel move the tile; because its listener gets panel
			// coordinates, x and y can be used directly as the new center.
			if (!(view instanceof NodeView) && dragging) {
				Log.d("test", "move");
				centerViewAt(draggedView, x, y);
				gamePanel.bringChildToFront(draggedView);
				draggedView.invalidate();
			}
		    break;
		  }
		// The solve check runs after every touch event while the game is PLAYING, not only on
		// drops.
		if (game.getState().equals(GameBoard.GameState.PLAYING)) {
			game.checkSolved();
		}
		return handled;
	}

	/**
	 * Picks the slot whose center has the smallest straight-line distance; the strict comparison
	 * keeps the lower index on ties. With px = 100, a drop at (250,40) is 10 px from slot 2's
	 * center (250,50), so slot 2 wins. An empty list returns nodeViews[0].
	 */
	private NodeView findClosestNode(int x, int y) {
		int index = 0;
		int closest = 0;
		float minDist = 1000000;
		for (Point center: nodeCenters) {
			float dist = (float) Math.sqrt(Math.pow(x - center.x, 2) + Math.pow(y - center.y, 2));
			if (dist < minDist) {
				minDist = dist;
				closest = index;
			}
			
			index++;
		}
		
		return nodeViews[closest];
	}
}
