/*
 * Converts displayed text to upper case using the locale read from the context's configuration at
 * construction. The view's own text is not changed, and focus changes are ignored.
 */
package android.support.v7.text;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public class AllCapsTransformationMethod implements TransformationMethod {
	private Locale locale;

	public AllCapsTransformationMethod(Context context) {
		locale = context.getResources().getConfiguration().locale;
	}

	@Override
	public CharSequence getTransformation(CharSequence source, View view) {
		// A null source is returned as null. Any styling spans are dropped because toString is
		// called before upper-casing.
		return source != null ? source.toString().toUpperCase(locale) : null;
	}

	@Override
	public void onFocusChanged(View view, CharSequence sourceText,
			boolean focused, int direction, Rect previouslyFocusedRect) {
	}
}
