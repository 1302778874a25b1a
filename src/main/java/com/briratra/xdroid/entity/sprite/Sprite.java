/*
 * A concrete sprite over one DrawableManager: the first constructor takes its width and height
 * from the manager, and the second takes an explicit size.
 */
package com.briratra.xdroid.entity.sprite;

import com.briratra.xdroid.graphics.DrawableManager;

public class Sprite extends BaseSprite {

	public Sprite(final float pX, final float pY, final DrawableManager drawableManager) {
		super(pX, pY, drawableManager.getWidth(), drawableManager.getHeight(), drawableManager);
	}

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final DrawableManager drawableManager) {
		super(pX, pY, pWidth, pHeight, drawableManager);
	}


}
