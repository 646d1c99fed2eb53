package com.elnelia.puzzle.drag.school;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;

import java.util.Random;

/**
 * The rules of the drag puzzle: the picture cut into size x size tiles, the shuffle, the move count,
 * the clock and the solved check. Every change is reported to the GameListener.
 */
public class GameBoard {

	public enum GameState {
		/** Tiles are being laid out; the game cannot start yet. */
		PREPARED,
		/** Shuffled and waiting for play. */
		READY,
		PLAYING,
		/** Paused by the player or suspended. */
		PAUSE,
		SOLVED
	}

	public interface GameListener {
		void onImageSet(Bitmap image);

		void onNodesCreated(Tile[] nodes, int size, int px);

		void onMoveCountChanged(int moveCount);

		void onShuffled();

		void onReset();

		void onStarted();

		void onPaused();

		void onSuspended();

		void onResumed();

		void onResumedFromSuspend();

		void onSolved();
	}

	private final GameListener listener;
	private final Random random = new Random();
	/**
	 * Stays PREPARED until shuffle makes the board READY.
	 */
	private GameState state = GameState.PREPARED;
	private int width;
	private int height;
	private int size;
	private Bitmap image;
	private Tile[] nodes;
	private int moveCount;
	/** Playing time counted before the last start or resume. */
	private long elapsedMillis;
	/**
	 * Uptime at the last start or resume; it is meaningful only while PLAYING.
	 */
	private long startedAt;

	public GameBoard(GameListener listener) {
		this.listener = listener;
	}

	public void setSizes(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setBoardSize(int size) {
		this.size = size;
	}

	public void setImage(Bitmap image) {
		this.image = image;
		listener.onImageSet(image);
	}

	/**
	 * Fits the picture to the board and cuts it into tiles, each showing its own slice.
	 */
	public void initializeNodes() {
		// setSizes, setBoardSize and setImage must come first. The tile edge is in whole pixels
		// from the shorter side: 1080 x 1920 with size 4 gives 270, and the picture is scaled to
		// 1080 x 1080.
		int px = Math.min(width, height) / size;
		Bitmap scaled = Bitmap.createScaledBitmap(image, px * size, px * size, true);
		nodes = new Tile[size * size];
		for (int index = 0; index < nodes.length; index++) {
			// Every tile starts solved, with its current index equal to its solved index.
			nodes[index] = new Tile(size, px, scaled, Color.WHITE).setCurrentIndex(index).setSolvedIndex(index);
		}
		listener.onNodesCreated(nodes, size, px);
	}

	/**
	 * Clears the moves and the clock; the board waits for the shuffle.
	 */
	public void prepare() {
		state = GameState.PREPARED;
		moveCount = 0;
		elapsedMillis = 0;
		listener.onReset();
	}

	/**
	 * Deals the slices out at random, never in the solved order, and makes the game ready to play.
	 */
	public void shuffle() {
		do {
			for (int index = nodes.length - 1; index > 0; index--) {
				// Fisher-Yates: each index from the end swaps with a random index at or below it,
				// so every order is equally likely.
				Tile.swapSolvedIndex(nodes[index], nodes[random.nextInt(index + 1)]);
			}
		} while (isSolved());
		state = GameState.READY;
		listener.onShuffled();
	}

	public void start() {
		// Only a READY board starts; calls in any other state are ignored.
		if (state == GameState.READY) {
			state = GameState.PLAYING;
			// Uptime stops during deep sleep, so time asleep is not counted as play.
			startedAt = SystemClock.uptimeMillis();
			listener.onStarted();
		}
	}

	public void pause() {
		if (stopClock()) {
			listener.onPaused();
		}
	}

	public void resume() {
		if (startClock()) {
			listener.onResumed();
		}
	}

	/**
	 * Stops a running game for a while without the player's pause.
	 */
	public void suspend() {
		if (stopClock()) {
			listener.onSuspended();
		}
	}

	public void resumeFromSuspend() {
		if (startClock()) {
			listener.onResumedFromSuspend();
		}
	}

	/**
	 * A new shuffle of the same board, with moves and clock cleared, played at once.
	 */
	public void restart() {
		// prepare zeroes the move count but does not report it, so the zero is reported here.
		prepare();
		listener.onMoveCountChanged(moveCount);
		shuffle();
		start();
	}

	/**
	 * Only a PLAYING board is counted; in any other state pause and suspend do nothing.
	 */
	private boolean stopClock() {
		if (state != GameState.PLAYING) {
			return false;
		}
		// Adds the running stretch: started at 5000 and stopped at 8200 adds 3200 ms.
		elapsedMillis += SystemClock.uptimeMillis() - startedAt;
		state = GameState.PAUSE;
		return true;
	}

	/**
	 * Pause and suspend share the PAUSE state, so resume also ends a suspend and resumeFromSuspend
	 * also ends a pause. Only the callback differs.
	 */
	private boolean startClock() {
		if (state != GameState.PAUSE) {
			return false;
		}
		startedAt = SystemClock.uptimeMillis();
		state = GameState.PLAYING;
		return true;
	}

	/**
	 * Counts in any state, not only while playing.
	 */
	public void incrementMoves() {
		moveCount++;
		listener.onMoveCountChanged(moveCount);
	}

	/**
	 * Ends a running game once every tile shows its own slice.
	 */
	public void checkSolved() {
		if (state == GameState.PLAYING && isSolved()) {
			// The clock is stopped first so the final time is fixed; the PAUSE it sets is then
			// replaced by SOLVED.
			stopClock();
			state = GameState.SOLVED;
			listener.onSolved();
		}
	}

	/**
	 * Solved when every tile's solved index equals its current index.
	 */
	private boolean isSolved() {
		for (Tile node : nodes) {
			if (node.getSolvedIndex() != node.getCurrentIndex()) {
				return false;
			}
		}
		return true;
	}

	public GameState getState() {
		return state;
	}

	public int getMoveCount() {
		return moveCount;
	}

	public long getElapsedTenths() {
		long millis = elapsedMillis;
		if (state == GameState.PLAYING) {
			millis += SystemClock.uptimeMillis() - startedAt;
		}
		// Tenths of a second, rounded down: 12345 ms gives 123.
		return millis / 100;
	}

	public String getElapsedText() {
		return TimeUtils.formatTime(getElapsedTenths());
	}
}
