/* Stand-in for the AndEngine GLES1 engine and its live-wallpaper extension, which no registry serves: nothing is drawn. */
package org.anddev.andengine.opengl.texture;

public class Texture {
	/**
	 * Width and height are dropped here, unlike AndEngine, whose texture keeps them.
	 */
	public Texture(final int pWidth, final int pHeight) {
	}
}
