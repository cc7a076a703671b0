/* Stand-in for the AndEngine GLES1 engine and its live-wallpaper extension, which no registry serves: nothing is drawn. */
package org.anddev.andengine.opengl.texture;

/** There is no GPU to upload to. */
public class TextureManager {
	public void loadTexture(final Texture pTexture) {
	}
}
