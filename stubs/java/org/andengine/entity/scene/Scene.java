/* Stand-in for the AndEngine GLES2 engine, which no registry serves: nothing is drawn. */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;

public class Scene {
	private final List<Sprite> mChildren = new ArrayList<Sprite>();
	private final List<ButtonSprite> mTouchAreas = new ArrayList<ButtonSprite>();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public void attachChild(final Sprite pSprite) {
		this.mChildren.add(pSprite);
	}

	public void detachChildren() {
		this.mChildren.clear();
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public Sprite getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	/** A registered area takes touches whether it is attached or not. */
	public void registerTouchArea(final ButtonSprite pButtonSprite) {
		this.mTouchAreas.add(pButtonSprite);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for (final Sprite child : new ArrayList<Sprite>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** The last registered area that holds the point and handles it takes the touch. */
	public boolean onAreaTouched(final float pX, final float pY) {
		for (int i = this.mTouchAreas.size() - 1; i >= 0; i--) {
			final ButtonSprite area = this.mTouchAreas.get(i);
			if (area.contains(pX, pY) && area.onAreaTouched(pX - area.getX(), pY - area.getY())) {
				return true;
			}
		}
		return false;
	}
}
