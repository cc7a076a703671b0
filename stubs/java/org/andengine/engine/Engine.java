/* Stand-in for the AndEngine GLES2 engine, which no registry serves: nothing is drawn. */
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Runs about 60 frames a second on the main looper while started, handing the seconds elapsed
 * to its update handlers and its scene.
 */
public class Engine {
	private static final long FRAME_MILLIS = 16;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mLastFrame;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - Engine.this.mLastFrame) / 1000f;
			Engine.this.mLastFrame = now;
			for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(Engine.this.mUpdateHandlers)) {
				updateHandler.onUpdate(secondsElapsed);
			}
			if (Engine.this.mScene != null) {
				Engine.this.mScene.onUpdate(secondsElapsed);
			}
			// Each frame reposts itself 16 ms after its own work, so frames run on the main thread
			// at about 60 a second at most; AndEngine's Engine updates on its own thread without
			// this delay.
			Engine.this.mHandler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastFrame = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mFrame, FRAME_MILLIS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	/** A finger lifting from the render surface reaches the scene in camera units. */
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		// Only a lift reaches the scene, even while the engine is stopped; AndEngine's Engine
		// passes every touch action, and only while running.
		if (pEvent.getAction() == MotionEvent.ACTION_UP && this.mScene != null) {
			final Camera camera = this.mEngineOptions.getCamera();
			this.mScene.onAreaTouched(pEvent.getX() * camera.getWidth() / pView.getWidth(),
					pEvent.getY() * camera.getHeight() / pView.getHeight());
		}
		return true;
	}
}
