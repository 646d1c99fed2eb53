/*
 * Adds a title bar with a back button and an action button to CustomTitleActivity screens. It
 * hides the footer, inflates its own title layout, and gives the buttons and the confirm dialog
 * listeners that each hold this activity. Subclasses must supply the toast text and may change the
 * action icon, the confirm message and whether a confirm is required. They may also show, hide or
 * disable the action button once the title exists.
 */
package com.elnelia.puzzle.drag.school;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Toast;

public abstract class BackAndActionActivity extends CustomTitleActivity {
	private AlertDialog confirmDialog;
	private ImageView actionButton;
	@Override
	protected View createTitleView(ViewStub titleStub) {
		footerLayout.setVisibility(View.GONE);
		titleStub.setLayoutResource(R.layout.back_and_action_activity_title);
		View titleView = titleStub.inflate();
		// The title starts as GONE, so it takes no space until something makes it visible.
		titleView.setVisibility(View.GONE);
		
		View backButton = titleView.findViewById(R.id.back);
		backButton.setOnClickListener(new BackClickListener(this));
		
		actionButton = (ImageView)titleView.findViewById(R.id.action);
		int actionResId = getActionIconRes();
		// -1 is the marker for "no override", so the icon set in the layout stays.
		if (actionResId != -1) {
			actionButton.setImageResource(actionResId);
		}
		actionButton.setOnClickListener(new ActionClickListener(this));
		actionButton.setOnLongClickListener(new LongClickListener(this));
		
		return titleView;
	}

	protected void onTitleReady() {
	}

	protected void onBeforeAction() {
	}

	protected void onActionCompleted() {
		
	}

	
	final void showConfirmDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(R.string.tip);
		dialogBuilder.setMessage(getConfirmMessageRes());
		dialogBuilder.setPositiveButton(R.string.ok, new DialogConfirmListener(this));
		dialogBuilder.setNegativeButton(R.string.cancel, new DialogNoOpListener(this));
		// The dialog is kept in a field so that it can still be reached after show returns.
		confirmDialog = dialogBuilder.create();
		confirmDialog.setOnDismissListener(new DialogDismissListener(this));
		confirmDialog.show();
	}

	/**
	 * Default implementation calls finish.
	 */
	protected void onBackAction() {
		finish();
	}

	protected boolean showToast() {
		Toast toast = Toast.makeText(this, getToastMessageRes(), Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
		return true;
	}

	/**
	 * Returns the resource ID of the icon to be displayed in the action button;
	 * -1 keeps the layout's icon.
	 * 
	 * @return the resourceId
	 */
	protected int getActionIconRes() {
		return -1;
	}

	/**
	 * actionButton is assigned only in createTitleView, so this and setActionEnabled must not be
	 * called before onCreate has built the title.
	 */
	protected void setActionVisible(boolean visible) {
		if (visible) {
			actionButton.setVisibility(View.VISIBLE);
		} else {
			actionButton.setVisibility(View.GONE);
		}
	}

	protected void setActionEnabled(boolean enabled) {
		actionButton.setEnabled(enabled);
	}

	protected boolean isConfirmRequired() {
		return false;
	}

	protected abstract int getToastMessageRes();

	protected int getConfirmMessageRes() {
		return R.string.action_prompt_default_msg;
	}		
}
