package android.support.v4.view.b;

import android.view.animation.Interpolator;

/**
 * Lookup-table interpolator that maps input in [0, 1] onto evenly spaced samples and blends
 * linearly between the two neighbouring samples.
 */
abstract class b implements Interpolator {

	private final float hs;
	private final float[] hr;

	public b(float[] lookupValues) {
		hr = lookupValues;
		hs = 1.0f / (hr.length - 1);

	}

	@Override
	public float getInterpolation(float input) {
		if (input >= 1.0f) {
			return 1.0f;
		}
		if (input <= 0f) {
			return 0f;
		}
		// Clamping to length - 2 keeps position + 1 in bounds. With 5 samples, step is 0.25 and
		// input 0.6 gives position 2 and weight 0.4.
		int position = Math.min((int) (input * (hr.length - 1)),
				hr.length - 2); // Prevent input == max from having no data
								// to interpolate
		float quantized = position * hs;
		float diff = input - quantized;
		float weight = diff / hs;

		return hr[position]
				+ (hr[position + 1] - hr[position]) * weight;
	}
}
