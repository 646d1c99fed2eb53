/*
 * Draws one Tile and sizes itself to that tile's size. Without a tile, the view keeps the default
 * measurement and draws nothing.
 */
package com.elnelia.puzzle.drag.school;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class NodeView extends View
{
    private static final String TAG = NodeView.class.getSimpleName();
    private Tile node;
    
    public NodeView(Context context) 
    {
        super(context);
    }
    
    public void setNode(Tile node)
    {
    	this.node = node;
    }
    
    public Tile getNode()
    {
    	return node;
    }
    
    /**
     * Only the solved index inside the two tiles is swapped. Each view keeps its own Tile object.
     */
    public static void swapTiles(NodeView view1, NodeView view2)
    {
    	Tile.swapSolvedIndex(view1.node, view2.node);
    }
   
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        if (node != null) 
        {  
        	// resolveSize uses the spec size under EXACTLY, takes the smaller of the tile size and
        	// the spec size under AT_MOST, and uses the tile size otherwise.
        	setMeasuredDimension(resolveSize(node.getTileSize(), widthMeasureSpec), resolveSize(node.getTileSize(), heightMeasureSpec));                                      
        }
    }
   
    @Override
    protected void onDraw(Canvas canvas) 
    {
        if (node != null) 
        {     
        	node.draw(this, canvas);                   
        }
    }
}
