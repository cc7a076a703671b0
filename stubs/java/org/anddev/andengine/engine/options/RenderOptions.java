/* Stand-in for the AndEngine GLES1 engine and its live-wallpaper extension, which no registry serves: nothing is drawn. */
package org.anddev.andengine.engine.options;

/** With nothing drawn, there are no vertex buffer objects to switch off. */
public class RenderOptions {
	public void disableExtensionVertexBufferObjects() {
	}
}
