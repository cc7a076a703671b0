/* Stand-in for the AndEngine GLES1 engine and its live-wallpaper extension, which no registry serves: nothing is drawn. */
package org.anddev.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Makes the engine, loads resources, builds the scene and starts the engine on create. Its
 * wallpaper engine resumes the service when shown, pauses it when hidden, and hands each touch
 * event on the home screen (down, move, up) to the engine in camera units.
 */
public abstract class BaseLiveWallpaperService extends WallpaperService {
	protected org.anddev.andengine.engine.Engine mEngine;

	public abstract org.anddev.andengine.engine.Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = this.onLoadEngine();
		this.onLoadResources();
		this.mEngine.onLoadComplete(this.onLoadScene());
		this.onLoadComplete();
		this.mEngine.start();
	}

	@Override
	public void onDestroy() {
		this.mEngine.stop();
		super.onDestroy();
	}

	public void onResume() {
		this.mEngine.start();
	}

	public void onPause() {
		this.mEngine.stop();
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new BaseWallpaperEngine();
	}

	protected class BaseWallpaperEngine extends WallpaperService.Engine {
		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			if (pVisible) {
				BaseLiveWallpaperService.this.onResume();
			} else {
				BaseLiveWallpaperService.this.onPause();
			}
		}

		@Override
		public void onCreate(final SurfaceHolder pSurfaceHolder) {
			super.onCreate(pSurfaceHolder);
			this.setTouchEventsEnabled(true);
		}

		@Override
		public void onTouchEvent(final MotionEvent pEvent) {
			final DisplayMetrics metrics = BaseLiveWallpaperService.this.getResources().getDisplayMetrics();
			final Camera camera = BaseLiveWallpaperService.this.mEngine.getCamera();
			BaseLiveWallpaperService.this.mEngine.onTouch(new TouchEvent(pEvent.getX() * camera.getWidth() / metrics.widthPixels,
					pEvent.getY() * camera.getHeight() / metrics.heightPixels, pEvent.getActionMasked()));
		}
	}
}
