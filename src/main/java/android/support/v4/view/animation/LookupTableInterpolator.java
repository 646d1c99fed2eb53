/*
 * Maps an input in 0..1 onto a table of evenly spaced samples and blends linearly between the two
 * neighbouring values; inputs of 1 or more give 1, inputs of 0 or less give 0.
 */
package android.support.v4.view.animation;

import android.view.animation.Interpolator;

abstract class LookupTableInterpolator implements Interpolator {

	private final float stepSize;
	private final float[] values;

	public LookupTableInterpolator(float[] lookupValues) {
		values = lookupValues;
		stepSize = 1.0f / (values.length - 1);

	}

	@Override
	public float getInterpolation(float input) {
		if (input >= 1.0f) {
			return 1.0f;
		}
		if (input <= 0f) {
			return 0f;
		}
		// With 5 values and input 0.6: position = 2, quantized = 0.5, weight = 0.4, so the result
		// is values[2] plus 0.4 of the step to values[3].
		int position = Math.min((int) (input * (values.length - 1)),
				values.length - 2); // Prevent input == max from having no data
								// to interpolate
		float quantized = position * stepSize;
		float diff = input - quantized;
		float weight = diff / stepSize;

		return values[position]
				+ (values[position + 1] - values[position]) * weight;
	}
}
