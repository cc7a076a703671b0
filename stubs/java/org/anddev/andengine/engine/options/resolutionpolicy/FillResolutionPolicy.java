/* Stand-in for the AndEngine GLES1 engine and its live-wallpaper extension, which no registry serves: nothing is drawn. */
package org.anddev.andengine.engine.options.resolutionpolicy;

/** Stretches the camera over the screen; with nothing drawn, it has nothing to compute. */
public class FillResolutionPolicy {
}
