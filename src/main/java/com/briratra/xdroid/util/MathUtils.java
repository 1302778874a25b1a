package com.briratra.xdroid.util;

/**
 * Angle conversions in float, as the entities keep their rotation in degrees.
 */
public class MathUtils {
	private static final float DEG_TO_RAD = (float) (Math.PI / 180.0);
	private static final float RAD_TO_DEG = (float) (180.0 / Math.PI);

	public static float degToRad(final float pDegree) {
		return pDegree * DEG_TO_RAD;
	}

	public static float radToDeg(final float pRad) {
		return pRad * RAD_TO_DEG;
	}
}
