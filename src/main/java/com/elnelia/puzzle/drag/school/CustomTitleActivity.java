/*
 * Runs a fixed onCreate for full-screen activities with no system title bar. It sets a shared
 * layout, has the subclass inflate a title into one ViewStub and content into another, styles the
 * title text, and then calls the hooks. The call order is onPreCreate, createTitleView,
 * styleTitle, createContentView, onContentReady and then onPostInit.
 */
package com.elnelia.puzzle.drag.school;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class CustomTitleActivity extends FragmentActivity {
	public LinearLayout footerLayout;
	private ViewStub titleStub;
	private ViewStub contentStub;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onPreCreate runs before requestWindowFeature, which must come before setContentView.
		onPreCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.custom_title_activity);
		// footerLayout is looked up before createTitleView so that subclasses can use it there, as
		// BackAndActionActivity does when it hides it.
		footerLayout = (LinearLayout)findViewById(R.id.linearLayoutFooter);
		titleStub = (ViewStub)findViewById(R.id.custom_title_stub);
		View titleView = createTitleView(titleStub);
		styleTitle(titleView);
		
		
		contentStub = (ViewStub)findViewById(R.id.content_stub);
		View contentView = createContentView(contentStub);
		onContentReady(contentView);
		onPostInit(savedInstanceState);
	}
	
	protected void onPreCreate(Bundle savedInstanceState) {

	}
	
	protected void styleTitle(View titleView) {
		// The title view must contain a TextView with the id title, or this cast and the calls
		// after it fail.
		TextView titleTextView = (TextView)titleView.findViewById(R.id.title);
		titleTextView.setTextColor(getResources().getColor(R.color.text_color));
		titleTextView.setText(getTitle());
	}
	
	protected void onContentReady(View contentView) {
	}
	
	protected void onPostInit(Bundle savedInstanceState) {
	}
	
	/** Return title view */
	abstract protected View createTitleView(ViewStub titleViewStub);
	/** Return content view */
	abstract protected View createContentView(ViewStub contentViewStub);	
}
