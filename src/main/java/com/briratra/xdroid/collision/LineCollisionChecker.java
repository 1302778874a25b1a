/*
 * Tests whether two segments intersect, using the static orientation helper relativeCCW.
 */
package com.briratra.xdroid.collision;

public class LineCollisionChecker extends ShapeCollisionChecker{
	/**
	 * 线段之间相交
	 *
	 * 两条线段各自的端点都不在另一条线段的同一侧时则相交
	 * 线段 (pX1,pY1)-(pX2,pY2) 与线段 (pX3,pY3)-(pX4,pY4)
	 */
	public static boolean checkLineCollision(float pX1, float pY1, float pX2, float pY2, float pX3, float pY3, float pX4, float pY4) {
		int ccw1 = relativeCCW(pX1,pY1,pX2,pY2,pX3,pY3);
		int ccw2 = relativeCCW(pX1,pY1,pX2,pY2,pX4,pY4);
		// A product of 0 means an endpoint lies on the other segment, so touching or overlapping
		// collinear segments count as intersecting.
		if (ccw1*ccw2>0){
			// 点在线段同一边
			return false;
		}

		int ccw3 = relativeCCW(pX3,pY3,pX4,pY4,pX1,pY1);
		int ccw4 = relativeCCW(pX3,pY3,pX4,pY4,pX2,pY2);
		if (ccw3*ccw4>0){
			// 点在线段同一边
			return false;
		}

		return true;
	}

}
