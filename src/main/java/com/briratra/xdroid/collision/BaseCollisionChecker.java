/*
 * Static helpers for rectangle overlap and for which side of a segment a point lies.
 */
package com.briratra.xdroid.collision;

public class BaseCollisionChecker {

	public static boolean checkAxisAlignedRectangleCollision(final float pLeftA, final float pTopA, final float pRightA, final float pBottomA,
		final float pLeftB, final float pTopB, final float pRightB, final float pBottomB) {
	        // Comparisons are strict, so rectangles that only share an edge do not collide.
	        return pLeftA < pRightB && pLeftB < pRightA && pTopA < pBottomB && pTopB < pBottomA;
	}

	public static int relativeCCW(float x1, float y1, float x2, float y2, float px, float py){

		x2 -= x1;
		y2 -= y1;
		px -= x1;
		py -= y1;
		float ccw = px * y2 - py * x2;
		// For a collinear point the result is -1 before p1, 0 on the segment and 1 past p2; with
		// segment (0,0)-(2,0), point (1,0) gives 0 and point (3,0) gives 1.
		if (ccw == 0.0) {
			//如果 ccw==0.0 判断p点是否在线段 p1 p2 范围内
			ccw = px * x2 + py * y2;                            // P in line
			if (ccw > 0.0) {                                    // P outside segment
				px -= x2;
				py -= y2;
				ccw = px * x2 + py * y2;
				if (ccw < 0.0) ccw = 0.0f;
			}
		}
		return (ccw < 0.0f) ? -1 : ((ccw > 0.0) ? 1 : 0);
	}
}
