/* Stand-in for the AndEngine GLES1 engine and its live-wallpaper extension, which no registry serves: nothing is drawn. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
