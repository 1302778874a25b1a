package com.briratra.xdroid.entity.scene;

import android.graphics.Canvas;
import android.graphics.Color;

import com.briratra.xdroid.engine.handler.IUpdateHandler;
import com.briratra.xdroid.entity.Entity;
import com.briratra.xdroid.entity.primitive.BaseRectangle;
import com.briratra.xdroid.input.touch.TouchEvent;

import java.util.ArrayList;

/**
 * Layers of entities drawn bottom first, the update handlers, the touch areas, and a child scene
 * drawn and updated over this one.
 */
public class Scene extends Entity {
	private final Layer[] mLayers;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<BaseRectangle> mTouchAreas = new ArrayList<BaseRectangle>();
	private Scene mChildScene;
	private boolean mBackgroundEnabled = true;

	public Scene(final int pLayerCount) {
		mLayers = new Layer[pLayerCount];
		for (int i = 0; i < pLayerCount; i++) {
			mLayers[i] = new Layer();
		}
	}

	public Layer getBottomLayer() {
		return mLayers[0];
	}

	public Layer getTopLayer() {
		return mLayers[mLayers.length - 1];
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void registerTouchArea(final BaseRectangle pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final BaseRectangle pTouchArea) {
		mTouchAreas.remove(pTouchArea);
	}

	public void setChildScene(final Scene pChildScene) {
		mChildScene = pChildScene;
	}

	/**
	 * With the background off, the scene draws over what is below it without filling it first.
	 */
	public void setBackgroundEnabled(final boolean pBackgroundEnabled) {
		mBackgroundEnabled = pBackgroundEnabled;
	}

	/**
	 * Hands a down event to the touch areas that contain it, last registered first, until one
	 * handles it.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN) {
			return false;
		}
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
			final BaseRectangle area = mTouchAreas.get(i);
			if (area.contains(x, y) && area.onAreaTouched(pSceneTouchEvent, x - area.getX(), y - area.getY())) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onManagedDraw(final Canvas pCanvas) {
		if (mBackgroundEnabled) {
			pCanvas.drawColor(Color.BLACK);
		}
		for (Layer layer : mLayers) {
			layer.onDraw(pCanvas);
		}
		if (mChildScene != null) {
			mChildScene.onDraw(pCanvas);
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (Layer layer : mLayers) {
			layer.onUpdate(pSecondsElapsed);
		}
		for (int i = 0; i < mUpdateHandlers.size(); i++) {
			mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		}
		if (mChildScene != null) {
			mChildScene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Entities drawn and updated in the order they were added.
	 */
	public static class Layer extends Entity {
		private final ArrayList<Entity> mEntities = new ArrayList<Entity>();

		public void addEntity(final Entity pEntity) {
			mEntities.add(pEntity);
		}

		@Override
		protected void onManagedDraw(final Canvas pCanvas) {
			for (int i = 0; i < mEntities.size(); i++) {
				mEntities.get(i).onDraw(pCanvas);
			}
		}

		@Override
		protected void onManagedUpdate(final float pSecondsElapsed) {
			for (int i = 0; i < mEntities.size(); i++) {
				mEntities.get(i).onUpdate(pSecondsElapsed);
			}
		}
	}
}
