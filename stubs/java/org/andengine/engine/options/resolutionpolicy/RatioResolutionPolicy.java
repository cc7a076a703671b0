/* Stand-in for the AndEngine GLES2 engine, which no registry serves: nothing is drawn. */
package org.andengine.engine.options.resolutionpolicy;

/** Keeps the camera's ratio on screen; with nothing drawn, it has nothing to compute. */
public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pCameraWidth, final float pCameraHeight) {
	}
}
