/* Stand-in for the AndEngine GLES2 engine, which no registry serves: nothing is drawn. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends Sprite {
	public interface OnClickListener {
		public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
	}

	private OnClickListener mOnClickListener;

	public ButtonSprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
	}

	public void setOnClickListener(final OnClickListener pOnClickListener) {
		this.mOnClickListener = pOnClickListener;
	}

	/** A finger lifted inside: clicks, if anything listens. */
	public boolean onAreaTouched(final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// A lift clicks here with no press first; AndEngine's button needs a down inside it.
		if (this.mOnClickListener == null) {
			return false;
		}
		this.mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
		return true;
	}
}
