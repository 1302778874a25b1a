package com.briratra.xdroid.collision;

import com.briratra.xdroid.entity.primitive.BaseRectangle;

/**
 * Collision of two rectangles by their axis-aligned bounds; rotation is not taken into account.
 */
public class ShapeCollisionChecker extends BaseCollisionChecker {

	public static boolean checkCollision(final BaseRectangle pRectA, final BaseRectangle pRectB) {
		return checkAxisAlignedRectangleCollision(pRectA.getX(), pRectA.getY(),
				pRectA.getX() + pRectA.getWidth(), pRectA.getY() + pRectA.getHeight(),
				pRectB.getX(), pRectB.getY(),
				pRectB.getX() + pRectB.getWidth(), pRectB.getY() + pRectB.getHeight());
	}
}
