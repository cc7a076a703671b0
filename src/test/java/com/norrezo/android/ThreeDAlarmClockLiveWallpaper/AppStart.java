/*
 * Builds MainActivity from a launcher intent and the wallpaper service through Robolectric, and
 * makes one wallpaper engine visible. It then moves the main looper's clock three seconds so that
 * the queued frame callbacks run. Next it walks MainActivity's scene children, the activity's
 * content view tree and the wallpaper's bottom layer, printing where each item sits. Each sprite
 * is named by finding which field of its owner holds the same texture region object.
 */
package com.norrezo.android.ThreeDAlarmClockLiveWallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README), kept out of the test run: under Robolectric it opens MainActivity as the
 * launcher does and shows the wallpaper as the system does, lets both engines run three seconds
 * of frames, and prints what each shows. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws IllegalAccessException {
		// setClass names MainActivity directly, so the launcher action and category only make the
		// intent look like a home-screen start; setup() takes the activity through create, start
		// and resume.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		LiveWallpaperService wallpaper = Robolectric.setupService(LiveWallpaperService.class);
		wallpaper.onCreateEngine().onVisibilityChanged(true);
		// idleFor moves the paused main looper's clock and runs every callback that falls due in
		// that time, so a callback that reposts itself runs many times.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		System.out.println("MainActivity scene (480x800):");
		org.andengine.entity.scene.Scene scene = activity.getEngine().getScene();
		for (int i = 0; i < scene.getChildCount(); i++) {
			org.andengine.entity.sprite.Sprite sprite = scene.getChildByIndex(i);
			print(regionName(activity, sprite.getTextureRegion()), sprite.getX(), sprite.getY(),
					sprite.getWidth(), sprite.getHeight(), sprite.getRotation());
		}
		System.out.println("MainActivity views:");
		printViews(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");

		System.out.println("Wallpaper scene (480x800):");
		org.anddev.andengine.entity.layer.Layer layer = wallpaper.scene.getBottomLayer();
		for (int i = 0; i < layer.getEntityCount(); i++) {
			org.anddev.andengine.entity.sprite.Sprite sprite = layer.getEntity(i);
			// Here width and height are read from the texture region rather than from the sprite,
			// unlike the MainActivity loop above.
			print(regionName(wallpaper, sprite.getTextureRegion()), sprite.getX(), sprite.getY(),
					sprite.getTextureRegion().getWidth(), sprite.getTextureRegion().getHeight(), sprite.getRotation());
		}
	}

	private static void print(String name, float x, float y, float width, float height, float rotation) {
		// For a name hour at 12.5,40 of size 64x64 turned 90 degrees, the line reads "  hour"
		// padded to 26 columns, then "at   12.5,  40.0  size  64x 64  rotation  90.0".
		System.out.printf("  %-26s at %6.1f,%6.1f  size %3.0fx%3.0f  rotation %5.1f%n", name, x, y, width, height, rotation);
	}

	/** The name of the owner's field that holds the image region. */
	private static String regionName(Object owner, Object region) throws IllegalAccessException {
		// getDeclaredFields lists only the owner's own class, so a region held in a superclass
		// field prints as ?.
		for (Field field : owner.getClass().getDeclaredFields()) {
			field.setAccessible(true);
			// Primitive fields cannot hold the region and are skipped. The match is by identity,
			// so the first field holding that same object gives the name.
			if (!field.getType().isPrimitive() && field.get(owner) == region) {
				return field.getName();
			}
		}
		return "?";
	}

	private static void printViews(View view, String indent) {
		// Views without an id print no name; getResourceEntryName gives the bare entry name,
		// without package or type.
		String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		System.out.println(indent + view.getClass().getSimpleName() + id + " at " + view.getLeft() + "," + view.getTop()
				+ " size " + view.getWidth() + "x" + view.getHeight());
		// Each level of nesting adds two spaces of indent, so the printout shows the tree.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
