/* Stand-in for the AndEngine GLES1 engine and its live-wallpaper extension, which no registry serves: nothing is drawn. */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite {
	private final float mX;
	private final float mY;
	private final TextureRegion mTextureRegion;
	private float mRotation;

	public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		this.mX = pX;
		this.mY = pY;
		this.mTextureRegion = pTextureRegion;
	}

	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	/**
	 * Empty here, so updating a sprite does nothing unless a subclass overrides this; AndEngine's
	 * Sprite runs its update handlers at this step.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public TextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	public float getRotation() {
		return this.mRotation;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}
}
