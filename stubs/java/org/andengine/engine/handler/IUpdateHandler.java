/* Stand-in for the AndEngine GLES2 engine, which no registry serves: nothing is drawn. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
