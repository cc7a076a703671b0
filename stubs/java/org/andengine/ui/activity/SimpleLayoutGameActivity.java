/* Stand-in for the AndEngine GLES2 engine, which no registry serves: nothing is drawn. */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Sets the layout, makes the engine, loads resources, builds the scene and starts the engine.
 * The render surface view only passes its touches to the engine.
 */
public abstract class SimpleLayoutGameActivity extends Activity {
	protected Engine mEngine;

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		final EngineOptions engineOptions = this.onCreateEngineOptions();
		this.setContentView(this.getLayoutID());
		final View renderSurfaceView = this.findViewById(this.getRenderSurfaceViewID());
		this.mEngine = new Engine(engineOptions);
		this.onCreateResources();
		this.mEngine.setScene(this.onCreateScene());
		renderSurfaceView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View pView, final MotionEvent pEvent) {
				return SimpleLayoutGameActivity.this.mEngine.onTouch(pView, pEvent);
			}
		});
		this.mEngine.start();
	}

	/**
	 * The engine runs on while paused here; AndEngine's activity stops it on pause and restarts it
	 * on resume.
	 */
	@Override
	protected void onDestroy() {
		this.mEngine.stop();
		super.onDestroy();
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}
}
