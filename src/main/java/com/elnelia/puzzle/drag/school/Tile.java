/*
 * One square piece of a sliding picture puzzle. solvedIndex chooses which slice of the shared
 * bitmap the piece shows and currentIndex gives its place on the grid, both counted row by row
 * across an mSize by mSize board. draw paints that slice into the piece's own view and, when
 * animation is on, slides it once from its solved place to its current one.
 */
package com.elnelia.puzzle.drag.school;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.TranslateAnimation;

public class Tile {

    private int mSize;		// total tiles = mSize * mSize	
    private int tileSize;	// one side length of a single square tile
    
    /**
     * Grid cell where the tile now sits, numbered row by row from 0.
     */
    private int currentIndex = 0;
    /**
     * Grid cell whose part of the bitmap this tile shows.
     */
    private int solvedIndex = 0;
    
    private Bitmap mBitmap = null;
    private Rect srcRect;
    private Rect dstRect;
       
    private boolean animated = false;
    
    private Paint paint = new Paint();
    
	public Tile(int tileCountSingleSide, int sideWidth, Bitmap bitmap, int color) {
		mSize = tileCountSingleSide;
		tileSize = sideWidth;
		mBitmap = bitmap;
		
		srcRect = new Rect();
		// Fixed at the view's origin because each tile draws into its own view, not into the full
		// board.
		dstRect = new Rect(0, 0, sideWidth - 1, sideWidth - 1);
		paint.setColor(color);
	}

	public int getTileSize() {
		return tileSize;
	}

	public Tile setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
		return this;
	}

	public int getCurrentIndex() {
		return this.currentIndex;
	}

	public Tile setSolvedIndex(int solvedIndex) {
		this.solvedIndex = solvedIndex;
		return this;
	}
	
	public int getSolvedIndex() {
		return this.solvedIndex;
	}

	/**
	 * Exchanges which picture slice two tiles show while leaving their grid positions unchanged.
	 */
	public static void swapSolvedIndex(Tile tile1, Tile tile2) {
		
		// swap solved indices but not current ones
		int temp = tile1.getSolvedIndex();
		tile1.setSolvedIndex(tile2.getSolvedIndex());
		tile2.setSolvedIndex(temp);
	}
	
	public void draw(NodeView view, Canvas canvas) {
	    
		// Declared outside the bitmap branch because the animation reads them too; with no bitmap
		// they stay 0 and the slide has no offset.
		int srcX = 0, srcY = 0; // must be in scope of animator
		int dstX = 0, dstY = 0; // must be in scope of animator
		
		view.setBackgroundResource(R.drawable.gradient_normal_stroked);

	    if (mBitmap != null) {
	    	
	    	// calculate source coordinates
			srcX = (solvedIndex % mSize) * tileSize;
			srcY = (solvedIndex / mSize) * tileSize;
			
			dstX = (currentIndex % mSize) * tileSize;
			dstY = (currentIndex / mSize) * tileSize;
			
	       
	    	// Source rectangle uses the same tileSize-1 extent as dstRect, so the slice is drawn
	    	// without scaling.
	    	srcRect.set(srcX, srcY, srcX + tileSize - 1, srcY + tileSize - 1);
	    	canvas.drawBitmap(mBitmap, srcRect, dstRect, null);
	    } 
	    
	    // slide the tile in once, from its solved position
	    if(PuzzleConfig.animationEnabled && !animated) {
	    	
	        // Starts offset by solved position minus current position and ends at 0. Example:
	        // solved (200, 100), current (0, 0) starts 200 right and 100 down, then slides into
	        // place.
	        TranslateAnimation anim = new TranslateAnimation(-dstX + srcX, 0, -dstY + srcY, 0); 
	        anim.setDuration(600);
	        anim.setFillAfter(false);
	        view.startAnimation(anim);
	        // Flag set so the slide plays only on the first draw of this tile, not on every
	        // redraw.
	        animated = true;
	    }
	}
}
