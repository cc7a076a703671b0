/* Stand-in for the AndEngine GLES2 engine, which no registry serves: nothing is drawn. */
package org.andengine.engine.options;

public enum ScreenOrientation {
	/**
	 * Only this value exists here; AndEngine also has landscape and sensor ones.
	 */
	PORTRAIT_FIXED
}
