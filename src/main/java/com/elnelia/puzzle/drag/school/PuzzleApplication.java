/*
 * At class load, finds by reflection every R.drawable field whose name starts with "image". It
 * stores each field's resource id in a static map keyed by that field name.
 */
package com.elnelia.puzzle.drag.school;

import android.app.Application;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;
import java.util.HashMap;

public class PuzzleApplication extends Application
{
	private static HashMap<String, Integer> imageIdMap = new HashMap<String, Integer>();
	private static HashMap<String, Drawable> drawableMap = new HashMap<String, Drawable>();
	
	static 
	{	
		loadImageIds();
	}
	
	@SuppressWarnings("unchecked")
	private static void loadImageIds()
	{
		Class resClass = R.drawable.class;
        Field[] fields = resClass.getDeclaredFields();
        try 
        {
	        for (Field f : fields) 
	        {
	            if (f.getName().startsWith("image")) 
	            {
	                // getInt(null) works because R.drawable fields are static.
	                imageIdMap.put(f.getName(), f.getInt(null));
	            }
	        }
    	} 
        catch(IllegalArgumentException e)
        {
        	e.printStackTrace();
    	} 
        catch(IllegalAccessException e)
        {
    		e.printStackTrace();
    	}
	}
}
