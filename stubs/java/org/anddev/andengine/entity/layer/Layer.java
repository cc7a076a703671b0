/* Stand-in for the AndEngine GLES1 engine and its live-wallpaper extension, which no registry serves: nothing is drawn. */
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.sprite.Sprite;

public class Layer {
	private final List<Sprite> mEntities = new ArrayList<Sprite>();

	public void addEntity(final Sprite pSprite) {
		this.mEntities.add(pSprite);
	}

	public int getEntityCount() {
		return this.mEntities.size();
	}

	public Sprite getEntity(final int pIndex) {
		return this.mEntities.get(pIndex);
	}

	public void onUpdate(final float pSecondsElapsed) {
		for (final Sprite entity : new ArrayList<Sprite>(this.mEntities)) {
			entity.onUpdate(pSecondsElapsed);
		}
	}
}
