/* Stand-in for the AndEngine GLES2 engine, which no registry serves: nothing is drawn. */
package org.andengine.opengl.texture;

/** Textures are never uploaded here, so it holds nothing. */
public class TextureManager {
}
