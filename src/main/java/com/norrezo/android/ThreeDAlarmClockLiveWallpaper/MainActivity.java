/*
 * Runs a full-screen AndEngine clock display that offers three selectable faces, an alarm
 * scheduler and a shortcut to the system wallpaper chooser. The engine calls
 * onCreateEngineOptions, then onCreateResources, then onCreateScene, and each step relies on the
 * one before: the camera size feeds the centering math, and the texture regions feed the sprite
 * sizes and positions. onCreateScene reads the saved face index from default preferences and
 * attaches that face's background, dial, hands, glass and button, and a tap on the glass advances
 * and saves the index. Hand sprites copy their rotation each frame from fields of the static
 * clock. A scene update handler calls clock.tick() about once per second.
 */
package com.norrezo.android.ThreeDAlarmClockLiveWallpaper;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.GregorianCalendar;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.ui.activity.SimpleLayoutGameActivity;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.debug.Debug;

/**
 * Works as a game activity whose layout holds both the render surface and ordinary Android views.
 * The alarm icon is a normal ImageView outside the OpenGL scene, while the face switch and
 * wallpaper button are touchable sprites inside it.
 */
public class MainActivity extends SimpleLayoutGameActivity {
	
	//area field for MainActivity
	static Clock clock = new Clock();
	/**
	 * Opened in onCreateEngineOptions on a private file named "clock_mode"; the face index itself
	 * is read and written through the default shared preferences in onCreateScene and saveState.
	 */
	SharedPreferences prefs;	
	/**
	 * Replaced by a new Dialog on every tap of the alarm icon; the inner button listeners reach
	 * the pickers through this field, so they always act on the dialog that is currently shown.
	 */
	Dialog dialog;
	
	public static int MIN_ = 0;
	
	/**
	 * Origins for the hour2, hour3, min2 and min3 sprites. The hour tables fill pairs 8 and 9 and
	 * the minute tables fill pairs 11 and 12, once per scene build, so the sprites keep these
	 * positions until onCreateScene runs again.
	 */
	public float centerXBack8;
	public float centerYBack8;
	public float centerXBack9;
	public float centerYBack9;
	public float centerXBack11;
	public float centerYBack11;	
	public float centerXBack12;
	public float centerYBack12;
	boolean flag;
	
	boolean mToggleBox = true;
	/**
	 * Index of the visible face, expected to be 0, 1 or 2. It is loaded from the "counter"
	 * preference, advanced with wrap-around by the glass tap, and written back through saveState.
	 */
	int counter =0;

	ButtonSprite buttonSprite;
	/**
	 * The hand sprites are built once per scene and reused: each face rebuild detaches them and
	 * attaches them again, instead of creating new ones.
	 */
	Sprite background,second,min,hour,second2,min2,hour2,second3,min3,hour3,second4,min4,hour4,second5,min5,hour5;
	ButtonSprite topGlassSprite, topGlassSprite2, topGlassSprite3,back;
	private Sprite hour21;
	
	/**
	 * The fixed 480x800 portrait size is used for the camera, for the resolution policy, and as
	 * the base for every (CAMERA_WIDTH - width)/2 centering step.
	 */
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;
	/**
	 * Nanoseconds collected from frame deltas since the last clock tick; the scene update handler
	 * resets it to 0 after each tick.
	 */
	private long mAnimationProgress;
	
	Process process;
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		// The camera spans exactly the 480x800 design area, so sprite coordinates below are in
		// design pixels whatever the device resolution is.
		final Camera camera = new Camera(0,0,CAMERA_WIDTH, CAMERA_HEIGHT);	
		// Replaces the static clock instance every time the engine options are created, so the
		// hand sprites of this scene read from a fresh instance.
		clock = new Clock();		

		
		prefs = this.getSharedPreferences(
			     "clock_mode", Context.MODE_PRIVATE);	
					
		// The first argument asks for full screen. RatioResolutionPolicy keeps the 480:800 aspect
		// ratio and scales the view to fit, letterboxing when the screen ratio differs.
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);			
	
	}

	@Override
	protected int getLayoutID() {
		// This layout must contain the render surface named below and the setAlarm image that
		// onCreateResources looks up.
		return R.layout.xmllayoutexample;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		// The view in the layout where the engine draws the scene.
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	// Texture regions for backgrounds, dials, hands and buttons
	private ITextureRegion mTextureRegionBackground1,mTextureRegionBackground2,mTextureRegionBackground21,mTextureRegionBackground3;
	private ITextureRegion mTextureRegionDial1,mTextureRegionDial2,mTextureRegionDial3;
	private ITextureRegion mFaceTextureRegionHour,mFaceTextureRegionHour2,mFaceTextureRegionHour21,mFaceTextureRegionHour3;
	private ITextureRegion mFaceTextureRegionMin,mFaceTextureRegionMin2,mFaceTextureRegionMin3;
	private ITextureRegion mFaceTextureRegionSecond;
	private ITextureRegion mTextureRegionButSetLW;
	private ITextureRegion mTextureTopGlassRegion,mTextureTopGlassRegion2, mTextureTopGlassRegion3;

	
	/**
	 * Wires the alarm icon first, then builds and loads every texture. The regions it assigns must
	 * exist before onCreateScene, which reads their widths and heights for positioning.
	 */
	@Override
	public void onCreateResources() {

		
		// The alarm UI is a plain Android dialog opened from this image view, separate from the
		// touch handling inside the OpenGL scene.
		ImageView imgAlarm = (ImageView) findViewById(R.id.setAlarm);
		imgAlarm.setOnClickListener(new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
		// A new dialog is built on each tap, so the pickers open with their default values rather
		// than the previous choice.
		dialog = new Dialog(
		MainActivity.this);
		dialog.setContentView(R.layout.dialog_time_date);		
		Button butSetAlarm = (Button) dialog.findViewById(R.id.btn_set_alarm);		
		
		butSetAlarm.setOnClickListener(new View.OnClickListener() {
				
		@Override
		public void onClick(View v) {	
			// The alarm starts an activity that matches this action string. With request code 0
			// and FLAG_CANCEL_CURRENT, each new alarm cancels the PendingIntent of the one before,
			// so only the most recently set alarm can still launch anything.
			Intent alarmIntent = new Intent("com.norrezo.android.ThreeDAlarmClockLiveWallpaper");
			PendingIntent operation = PendingIntent.
					getActivity(MainActivity.this.getBaseContext(),
					0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			
				// Uses the system AlarmManager, so the alarm is kept by the platform and can fire
				// while this activity is not running.
				AlarmManager manager = (AlarmManager) getBaseContext()
						.getSystemService(ALARM_SERVICE);
				
				
							
						//get date and time picker values
						DatePicker dpDate = (DatePicker) dialog.findViewById(R.id.dp_date);
						TimePicker tpTime = (TimePicker) dialog.findViewById(R.id.tp_time);
						
						//get alarm time
						int year = dpDate.getYear();
						// DatePicker months are zero-based, the same as GregorianCalendar, so the
						// value goes across unchanged; for example, March is 2 in both.
						int month = dpDate.getMonth();
						int day = dpDate.getDayOfMonth();
						// getCurrentHour gives 0–23 even when the picker shows AM/PM; for example,
						// 7 PM arrives as 19.
						int hour = tpTime.getCurrentHour();
						int minute = tpTime.getCurrentMinute();
					
						// Builds the time in the device's default time zone with seconds and
						// milliseconds at zero, so the alarm is due at the start of the chosen
						// minute.
						GregorianCalendar calendar = new GregorianCalendar(year, month, day, hour, minute);
						
				// RTC_WAKEUP reads the time as wall-clock milliseconds and wakes the device.
				// AlarmManager fires an alarm whose time has already passed right away.
				manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
						operation);
				
				// The toast and dismiss run after set() returns; the chosen values are not checked
				// before scheduling.
				Toast.makeText(getBaseContext(),
					"Alarm is set successfully", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				}
			
			});

	    
	    
	    // Cancel only closes the dialog and leaves any alarm set earlier in place.
	    Button butCancel = (Button) dialog.findViewById(R.id.btn_quit_alarm);
		butCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});	

		// Shows the dialog built above; the two buttons are the only paths in this code that
		// dismiss it.
		dialog.show();	
	
	}

		
	});
	// Loading images from assets
	try {
		
		// Each BitmapTexture gets an opener that reads one PNG from the assets gfx folder. The
		// constructor already opens the stream to read the image size, so a missing asset throws
		// IOException here, before any load() call.
		final ITexture mTextureBackground1 = new BitmapTexture(
				this.getTextureManager(),
				new IInputStreamOpener() {
					@Override
					public InputStream open() throws IOException {
						return MainActivity.this.getAssets()
								.open("gfx/background1.png");
					}
				});
		
		final ITexture mTextureBackground2 = new BitmapTexture(
				this.getTextureManager(),
				new IInputStreamOpener() {
					@Override
					public InputStream open() throws IOException {
						return MainActivity.this.getAssets()
								.open("gfx/background2.png");
					}
				});
		


		final ITexture mTextureBackground3 = new BitmapTexture(
				this.getTextureManager(),
				new IInputStreamOpener() {
					@Override
					public InputStream open() throws IOException {
						return MainActivity.this.getAssets()
								.open("gfx/background3.png");
					}
				});

		final ITexture mTextureDial1 = new BitmapTexture(
				this.getTextureManager(),
				new IInputStreamOpener() {
					@Override
					public InputStream open() throws IOException {
						return MainActivity.this.getAssets()
								.open("gfx/dial1.png");
					}
				});

		final ITexture mTextureDial2 = new BitmapTexture(
				this.getTextureManager(),
				new IInputStreamOpener() {
					@Override
					public InputStream open() throws IOException {
						return MainActivity.this.getAssets()
								.open("gfx/dial2.png");
					}
				});
		
		final ITexture mTextureDial3 = new BitmapTexture(
				this.getTextureManager(),
				new IInputStreamOpener() {
					@Override
					public InputStream open() throws IOException {
						return MainActivity.this.getAssets()
								.open("gfx/dial3.png");
					}
				});

			final ITexture mTextureHour = new BitmapTexture(
				this.getTextureManager(),
				new IInputStreamOpener() {
					@Override
					public InputStream open() throws IOException {
						return MainActivity.this.getAssets()
								.open("gfx/hour.png");
					}
				});
		
		final ITexture mTextureHour2 = new BitmapTexture(
				this.getTextureManager(),
				new IInputStreamOpener() {
					@Override
					public InputStream open() throws IOException {
						return MainActivity.this.getAssets()
								.open("gfx/hour2.png");
					}
				});
		
		final ITexture mTextureHour21 = new BitmapTexture(
				this.getTextureManager(),
				new IInputStreamOpener() {
					@Override
					public InputStream open() throws IOException {
						return MainActivity.this.getAssets()
								.open("gfx/hour21.png");
					}
				});
		
		final ITexture mTextureHour3 = new BitmapTexture(
				this.getTextureManager(),
				new IInputStreamOpener() {
					@Override
					public InputStream open() throws IOException {
						return MainActivity.this.getAssets()
								.open("gfx/hour3.png");
					}
				});	
		
		final ITexture mTextureMin = new BitmapTexture(
				this.getTextureManager(),
				new IInputStreamOpener() {
					@Override
					public InputStream open() throws IOException {
						return MainActivity.this.getAssets()
								.open("gfx/minute.png");
					}
				});
		
		final ITexture mTextureMin2 = new BitmapTexture(
				this.getTextureManager(),
				new IInputStreamOpener() {
					@Override
					public InputStream open() throws IOException {
						return MainActivity.this.getAssets()
								.open("gfx/minute2.png");
					}
				});
		
		final ITexture mTextureMin3 = new BitmapTexture(
				this.getTextureManager(),
				new IInputStreamOpener() {
					@Override
					public InputStream open() throws IOException {
						return MainActivity.this.getAssets()
								.open("gfx/minute3.png");
					}
				});
		final ITexture mTextureSecond = new BitmapTexture(
				this.getTextureManager(),
				new IInputStreamOpener() {
					@Override
					public InputStream open() throws IOException {
						return MainActivity.this.getAssets()
								.open("gfx/second.png");
					}
				});
		
		final ITexture mTextureButSetLW = new BitmapTexture(
				this.getTextureManager(),
				new IInputStreamOpener() {
					@Override
					public InputStream open() throws IOException {
						return MainActivity.this.getAssets()
								.open("gfx/button.png");
					}
				});
		
		final ITexture mTextureTopGlass = new BitmapTexture(
				this.getTextureManager(),
				new IInputStreamOpener() {
					@Override
					public InputStream open() throws IOException {
						return MainActivity.this.getAssets()
								.open("gfx/top_glas.png");
					}
				});
		final ITexture mTextureTopGlass2 = new BitmapTexture(
				this.getTextureManager(),
				new IInputStreamOpener() {
					@Override
					public InputStream open() throws IOException {
						return MainActivity.this.getAssets()
								.open("gfx/top_glas2.png");
					}
				});
		
		final ITexture mTextureTopGlass3 = new BitmapTexture(
				this.getTextureManager(),
				new IInputStreamOpener() {
					@Override
					public InputStream open() throws IOException {
						return MainActivity.this.getAssets()
								.open("gfx/top_glas3.png");
					}
				});

		// load() registers each texture with the texture manager so it gets uploaded to the GPU;
		// sprites that use an unloaded texture would not draw it.
		mTextureBackground1.load();
		mTextureBackground2.load();
		mTextureBackground3.load();
		mTextureDial1.load();
		mTextureDial2.load();
		mTextureDial3.load();
		mTextureHour.load();
		mTextureHour2.load();
		mTextureHour21.load();
		mTextureHour3.load();
		mTextureMin.load();
		mTextureMin2.load();
		mTextureMin3.load();
		mTextureSecond.load();
		mTextureButSetLW.load();
		mTextureTopGlass.load();
		mTextureTopGlass2.load();
		mTextureTopGlass3.load();
		
		// Each region covers its whole texture, so its width and height equal the image size used
		// in the centering math of onCreateScene. All regions are assigned only after every
		// texture has loaded, so an IOException at any earlier step jumps to the catch below and
		// leaves every region field null.
		this.mTextureRegionBackground1 = TextureRegionFactory.extractFromTexture(mTextureBackground1);
		this.mTextureRegionBackground2= TextureRegionFactory.extractFromTexture(mTextureBackground2);
		this.mTextureRegionBackground21= TextureRegionFactory.extractFromTexture(mTextureBackground2);
		this.mTextureRegionBackground3= TextureRegionFactory.extractFromTexture(mTextureBackground3);
		this.mTextureRegionDial1	  = TextureRegionFactory.extractFromTexture(mTextureDial1);
		this.mTextureRegionDial2	  = TextureRegionFactory.extractFromTexture(mTextureDial2);
		this.mTextureRegionDial3	  = TextureRegionFactory.extractFromTexture(mTextureDial3);
		this.mFaceTextureRegionHour	  = TextureRegionFactory.extractFromTexture(mTextureHour);
		this.mFaceTextureRegionHour2  = TextureRegionFactory.extractFromTexture(mTextureHour2);
		this.mFaceTextureRegionHour21  = TextureRegionFactory.extractFromTexture(mTextureHour21);
		this.mFaceTextureRegionHour3  = TextureRegionFactory.extractFromTexture(mTextureHour3);
		this.mFaceTextureRegionMin	  = TextureRegionFactory.extractFromTexture(mTextureMin);
		this.mFaceTextureRegionMin2   = TextureRegionFactory.extractFromTexture(mTextureMin2);
		this.mFaceTextureRegionMin3	  = TextureRegionFactory.extractFromTexture(mTextureMin3);
		this.mFaceTextureRegionSecond = TextureRegionFactory.extractFromTexture(mTextureSecond);
		this.mTextureRegionButSetLW	  = TextureRegionFactory.extractFromTexture(mTextureButSetLW);		
		this.mTextureTopGlassRegion   = TextureRegionFactory.extractFromTexture(mTextureTopGlass);
		this.mTextureTopGlassRegion2  = TextureRegionFactory.extractFromTexture(mTextureTopGlass2);
		this.mTextureTopGlassRegion3  = TextureRegionFactory.extractFromTexture(mTextureTopGlass3);

	} catch (final IOException e) {
			// The failure is only logged; the method returns normally and the engine continues to
			// onCreateScene.
			Debug.e(e);
		}
	}

	/**
	 * Computes every position from the loaded region sizes and the current hour and minute, builds
	 * the sprites, attaches the face stored in preferences, and installs the tap, wallpaper and
	 * tick handlers. Positions are set only here, so they stay as they are until a new scene is
	 * created.
	 */
	@Override
	public Scene onCreateScene() {
		
		// Adds an engine-wide handler that writes frame-rate figures to the log while the engine
		// runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());
	
		final Scene scene = new Scene();
	
		// Centers the dial horizontally, then shifts it down. For a 400x600 region: x =
		// (480-400)/2 = 40, y = (800-600)/2 + 60 = 160. getWidth returns float, so half pixels are
		// kept.
		float centerXBack = (CAMERA_WIDTH - this.mTextureRegionBackground1.getWidth())/2;
		float centerYBack = (CAMERA_HEIGHT - this.mTextureRegionBackground1.getHeight())/2 +60;
		
		float centerXBack21 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2;
		float centerYBack21 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +120;  
		
		float centerXBack3 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2;
		float centerYBack3 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +110;
	
		// The three glass positions are all offsets from background1's centered position, even for
		// the faces that use background2 and background3. The face-0 hour sprite uses the first
		// pair as its origin too.
		float topGlassX = (CAMERA_WIDTH - this.mTextureRegionBackground1.getWidth())/2+10;
		float topGlassY = (CAMERA_HEIGHT - this.mTextureRegionBackground1.getHeight())/2 +280;
		
		float topGlassX2 = (CAMERA_WIDTH - this.mTextureRegionBackground1.getWidth())/2+20;
		float topGlassY2 = (CAMERA_HEIGHT - this.mTextureRegionBackground1.getHeight())/2 +250;
		
		float topGlassX3 = (CAMERA_WIDTH - this.mTextureRegionBackground1.getWidth())/2-50;
		float topGlassY3 = (CAMERA_HEIGHT - this.mTextureRegionBackground1.getHeight())/2 +300;
		
		// The minute-hand origin for face 0; the assignment after the hour and minute tables
		// overwrites this value before any sprite uses it.
		float centerXBack122 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+60;
		float centerYBack122 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +315; 

////////////////////HOURS
		// Hand positions depend on the current hour and minute
		Date date = new Date();
		
		// getHours returns 0–23, and h and h+12 share a branch, so 3 and 15 both give +60/+300.
		// All 24 hours fall into exactly one branch, so centerXBack8/Y8 are always set. The
		// offsets move the face-1 hour sprite origin to match the hour shown at build time.
		if ((date.getHours()==12) || (date.getHours()==0) || (date.getHours()==13) || (date.getHours()==1))
		{
			centerXBack8 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+60;
			centerYBack8 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +310;
		}
		else if ((date.getHours()==14)||(date.getHours()==2))  
		{
			centerXBack8 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+60;
			centerYBack8 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +305;	 
		}
		else if ((date.getHours()==15)||(date.getHours()==3))
		{ 
			 centerXBack8 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+60;
			 centerYBack8 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +300;
		}
		else if ((date.getHours()==16)||(date.getHours()==4))
		{
			 centerXBack8 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+57;
			 centerYBack8 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +290;
  		}
		else if ((date.getHours()==17)||(date.getHours()==5))
		{
	         centerXBack8 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+72;
			 centerYBack8 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +300;
		}
		else if ((date.getHours()==18)||(date.getHours()==6))
		{
	 		centerXBack8 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+75;
			centerYBack8 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +300;
		}
		else if ((date.getHours()==19)||(date.getHours()==7))
		{
	 	    centerXBack8 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+80;
			centerYBack8 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +300;		
	    }
		else if ((date.getHours()==20)||(date.getHours()==8))
		{       
			centerXBack8 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+77;
			centerYBack8 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +320;
		}
		else if ((date.getHours()==21)||(date.getHours()==9))
		{
			centerXBack8 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+75;
			centerYBack8 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +325;
	    }
		else if ((date.getHours()==22)||(date.getHours()==10))
		{
	 		centerXBack8 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+72;
			centerYBack8 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +330;
	    }
		else if ((date.getHours()==23)||(date.getHours()==11))
		{
			centerXBack8 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+60;
	 		centerYBack8 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +325;
		}
		
		
		// The same hour pairing sets the origin of the face-2 hour sprite. For example, hour 21 or
		// 9 gives offsets +3 and +335.
		if ((date.getHours()==12) || (date.getHours()==0) || (date.getHours()==13) || (date.getHours()==1) )
		{
			centerXBack9 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2+2;
			centerYBack9 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +350;
		}
		else if ((date.getHours()==14)||(date.getHours()==2))  
		{
			centerXBack9 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2-8;
			centerYBack9 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +342;	 
		}
		else if ((date.getHours()==15)||(date.getHours()==3))
		{ 
		    centerXBack9 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2-10;
		    centerYBack9 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +335;
		}
		else if ((date.getHours()==16)||(date.getHours()==4))
		{
			centerXBack9 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2-8;
			centerYBack9 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +325;
  		}
		else if ((date.getHours()==17)||(date.getHours()==5))
		{
	        centerXBack9 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2-0;
		    centerYBack9 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +330;
		}
		else if ((date.getHours()==18)||(date.getHours()==6))
		{
	 		centerXBack9 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2-4;
			centerYBack9 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +330;
		}
		else if ((date.getHours()==19)||(date.getHours()==7))
		{
	 	    centerXBack9 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2-0;
			centerYBack9 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +332;		
	    }
		else if ((date.getHours()==20)||(date.getHours()==8))
		{       
			centerXBack9 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2-2;
			centerYBack9 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +330;
		}
		else if ((date.getHours()==21)||(date.getHours()==9))
		{
			centerXBack9 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+3;
			centerYBack9 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +335;
	    }
		else if ((date.getHours()==22)||(date.getHours()==10))
		{
	 		centerXBack9 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+3;
			centerYBack9 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +333;
	    }
		else if ((date.getHours()==23)||(date.getHours()==11))
		{
			centerXBack9 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+3;
	 		centerYBack9 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +336;
	    }
		
         //////////////Minutes
		if ((date.getMinutes()==57)||(date.getMinutes()==58)||(date.getMinutes()==59)||(date.getMinutes()==0))
		{
			// Minutes 57–59 and 0 share this branch. The groups below cover 1–9, 10–14, 15–19,
			// 20–29, 30–38, 39–43, 44–47, 48–51 and 52–56, so every minute 0–59 sets
			// centerXBack11/Y11 for the face-1 minute sprite.
			centerXBack11 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+60;
			centerYBack11 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +319;
		 }
		else if ((date.getMinutes()==1)||(date.getMinutes()==2)||(date.getMinutes()==3)||(date.getMinutes()==4)||(date.getMinutes()==5)||(date.getMinutes()==6)||(date.getMinutes()==7)||(date.getMinutes()==8)||(date.getMinutes()==9))
		{
			centerXBack11 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+58;
			centerYBack11 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +313;  
		}
		else if ((date.getMinutes()==10)||(date.getMinutes()==11)||(date.getMinutes()==12)||(date.getMinutes()==13)||(date.getMinutes()==14))
		{
            centerXBack11 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+61;
		    centerYBack11 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +303;	
		}
		else if ((date.getMinutes()==15)||(date.getMinutes()==16)||(date.getMinutes()==17)||(date.getMinutes()==18)||(date.getMinutes()==19))
		{
			centerXBack11 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+57;
			centerYBack11 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +302;		
	    }
		else if ((date.getMinutes()==20)||(date.getMinutes()==21)||(date.getMinutes()==22)||(date.getMinutes()==23)||(date.getMinutes()==24)||(date.getMinutes()==25)||(date.getMinutes()==26)||(date.getMinutes()==27)||(date.getMinutes()==28)||(date.getMinutes()==29)) 
		{
			centerXBack11 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+76;
			centerYBack11 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +310;			
		}
		else if ((date.getMinutes()==30)||(date.getMinutes()==31)||(date.getMinutes()==32)||(date.getMinutes()==33)||(date.getMinutes()==34)||(date.getMinutes()==35)||(date.getMinutes()==36)||(date.getMinutes()==37)||(date.getMinutes()==38))
		{
			centerXBack11 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+75;
			centerYBack11 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +310;
		}
		else if ((date.getMinutes()==39)||(date.getMinutes()==40)||(date.getMinutes()==41)||(date.getMinutes()==42)||(date.getMinutes()==43))
		{
			centerXBack11 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+73;
			centerYBack11 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +319;
		}
		else if ((date.getMinutes()==44)||(date.getMinutes()==45)||(date.getMinutes()==46)||(date.getMinutes()==47))
		{
			centerXBack11 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+75;
			centerYBack11 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +320;
		}
		else if ((date.getMinutes()==48)||(date.getMinutes()==49)||(date.getMinutes()==50)||(date.getMinutes()==51))
		{ 
		    centerXBack11 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+68;
		    centerYBack11 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +320;
		}
		else if ((date.getMinutes()==52)||(date.getMinutes()==53)||(date.getMinutes()==54)||(date.getMinutes()==55)||(date.getMinutes()==56))
		{
		    centerXBack11 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+63;
			centerYBack11 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())/2 +319;
  		}
		
		
		// A finer minute table for the face-2 minute sprite. Its groups cover 0–59 with no gaps;
		// for example, minute 33 gives offsets -0 and +317, and minute 45 gives +13 and +328.
		if ((date.getMinutes()==0)||(date.getMinutes()==1)||(date.getMinutes()==2))
		{
			centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2-2;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +357;
		}
		else if ((date.getMinutes()==3)||(date.getMinutes()==4))  
		{
			centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2-5;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +357;	 
		}
		else if ((date.getMinutes()==5)) 
		{
			centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2-9;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +357;
		}
		else if ((date.getMinutes()==6)||(date.getMinutes()==7))
		{ 
		    centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2-9;
		    centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +350;
		}
		else if ((date.getMinutes()==8)||(date.getMinutes()==9))
		{
		    centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2-10;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +348;
  		}
		else if ((date.getMinutes()==10)||(date.getMinutes()==11))
		{
            centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2-15;
		    centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +347;	
		}
		else if ((date.getMinutes()==12))
		{
			centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2-15;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +345;		
	    }
		else if ((date.getMinutes()==13)||(date.getMinutes()==14)) 
		{
			centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2-15;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +341;
		}
		else if ((date.getMinutes()==15)||(date.getMinutes()==16))
		{
			centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2-20;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +334;
		}
		else if ((date.getMinutes()==17)||(date.getMinutes()==18))
		{ 
		    centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2-20;
		    centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +332;
		}
		else if ((date.getMinutes()==19)||(date.getMinutes()==20)||(date.getMinutes()==21))
		{
		    centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2-20;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +325;
  		}
		else if ((date.getMinutes()==22)||(date.getMinutes()==23)||(date.getMinutes()==24))
		{
			centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2-24;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +322;
		}
		else if ((date.getMinutes()==25)||(date.getMinutes()==26)||(date.getMinutes()==27))
		{ 
			centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2-10;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +320;
		}
		else if ((date.getMinutes()==28)||(date.getMinutes()==29))
		{
			centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2-8;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +317;
  		}
		else if ((date.getMinutes()==30)||(date.getMinutes()==31)||(date.getMinutes()==32))
		{
			centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2-2;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +317;
		}
		else if (date.getMinutes()==33)
		{ 
			centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2-0;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +317;
		}
		else if ((date.getMinutes()==34)||(date.getMinutes()==35)||(date.getMinutes()==36))
		{
			centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2+6;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +317;
  		}
		else if ((date.getMinutes()==37)||(date.getMinutes()==38))
		{
			centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2+9;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +320;
		}
		else if ((date.getMinutes()==39)||(date.getMinutes()==40))
		{ 
			centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2+11;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +324;
		}
		else if ((date.getMinutes()==41)||(date.getMinutes()==42)||(date.getMinutes()==43)||(date.getMinutes()==44)) 
		{
			centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2+13;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +326;
  		}
		else if ((date.getMinutes()==45)||(date.getMinutes()==46)) 
		{
			centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2+13;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +328;
		}
		else if ((date.getMinutes()==47)||(date.getMinutes()==48)) 
		{ 
			centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2+13;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +331;
		}
		else if ((date.getMinutes()==49)||(date.getMinutes()==50)||(date.getMinutes()==51))
		{
			centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2+13;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +338;
  		}
		else if ((date.getMinutes()==52)||(date.getMinutes()==53)||(date.getMinutes()==54)) 
		{
			centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2+13;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +345;
		} 
		else if ((date.getMinutes()==55)||(date.getMinutes()==56)) 
		{
			centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2+10;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +348;
		}
		else if ((date.getMinutes()==57)||(date.getMinutes()==58))
		{
			centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2+10;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +350;
  		}
		else if ((date.getMinutes()==59))
		{       
			centerXBack12 = (CAMERA_WIDTH - this.mTextureRegionBackground3.getWidth())/2+9;
			centerYBack12 = (CAMERA_HEIGHT - this.mTextureRegionBackground3.getHeight())/2 +350;
		}
		
		// The second hand is placed only from background1's centering, because only face 0 shows
		// it.
		float centerXSecond = (CAMERA_WIDTH - this.mTextureRegionBackground1.getWidth())/2+160;
		float centerYSecond = (CAMERA_HEIGHT - this.mTextureRegionBackground1.getHeight())/2 +555;
	 	
	    // The final face-0 minute origin. The y value scales the free height by 10/22 instead of
	    // halving it: for a 580-high region, (800-580)*10/22 = 100, plus 291 gives 391.
	    centerXBack122 = (CAMERA_WIDTH - this.mTextureRegionBackground2.getWidth())/2+20;
	    centerYBack122 = (CAMERA_HEIGHT - this.mTextureRegionBackground2.getHeight())*10/22+291;
	    
	    // The glass overlays are ButtonSprites so they can take taps; a tap on the face-0 glass
	    // triggers the face switch registered below.
	    topGlassSprite = new ButtonSprite(topGlassX, topGlassY,this.mTextureTopGlassRegion, this.getVertexBufferObjectManager());
	    topGlassSprite2=new ButtonSprite(topGlassX2, topGlassY2, this.mTextureTopGlassRegion2, this.getVertexBufferObjectManager());
	    topGlassSprite3=new ButtonSprite(topGlassX3, topGlassY3, this.mTextureTopGlassRegion3, this.getVertexBufferObjectManager());
	    // Each hand overrides onManagedUpdate so that on every frame it copies its angle from the
	    // shared clock fields. Hour sprites read hourRotate, minute sprites read minRotate, and
	    // the second sprite reads secRotate.
	    hour = new Sprite(topGlassX,topGlassY, this.mFaceTextureRegionHour, this.getVertexBufferObjectManager()) 
	    {
	    	@Override
			protected void onManagedUpdate(final float pSecondsElapsed) 
	    	{   
	    		setRotation(clock.hourRotate);		    		
			}
	    	};
	  
	    // Placed at the hour-table origin chosen above; it rotates from clock.hourRotate like the
	    // face-0 hour hand.
	    hour2 = new Sprite(centerXBack8,centerYBack8, this.mFaceTextureRegionHour2, this.getVertexBufferObjectManager()) 
	    {
	    	@Override
			protected void onManagedUpdate(final float pSecondsElapsed) 
	    	{   
	    		setRotation(clock.hourRotate);		    		
			}
	    };
	    // The face-2 hour hand, placed at the centerXBack9/Y9 origin.
	    hour3 = new Sprite(centerXBack9,centerYBack9, this.mFaceTextureRegionHour3, this.getVertexBufferObjectManager()) 
	    {
	    	@Override
			protected void onManagedUpdate(final float pSecondsElapsed) 
	    	{   
	    		setRotation(clock.hourRotate);		    		
			}
	    };

	    // The face-0 minute hand, using the origin computed just before the sprites are built.
	    min = new Sprite(centerXBack122, centerYBack122, this.mFaceTextureRegionMin, this.getVertexBufferObjectManager()) 
	    { 
	    	   	
	    	@Override		
			protected void onManagedUpdate(final float pSecondsElapsed) 
	    	{
	    		setRotation(clock.minRotate);
	    	}
	    };
	    
	    // The face-1 minute hand, placed at the minute-table origin from centerXBack11/Y11.
	    min2 = new Sprite(centerXBack11,centerYBack11, this.mFaceTextureRegionMin2, this.getVertexBufferObjectManager()) 
	    { 
	    	    	
	    	@Override		
			protected void onManagedUpdate(final float pSecondsElapsed) 
	    	{
	    		setRotation(clock.minRotate);
	    	}
	    };
	    
	    // The face-2 minute hand, placed at the finer minute-table origin from centerXBack12/Y12.
	    min3 = new Sprite(centerXBack12,centerYBack12, this.mFaceTextureRegionMin3, this.getVertexBufferObjectManager()) 
	    { 
	    	    	
	    	@Override		
			protected void onManagedUpdate(final float pSecondsElapsed) 
	    	{
	    		setRotation(clock.minRotate);
	    	}
	    };
	    
	    // Only face 0 attaches this sprite, so faces 1 and 2 show no second hand.
	    second = new Sprite(centerXSecond, centerYSecond, this.mFaceTextureRegionSecond, this.getVertexBufferObjectManager()) 
	    { 
	    	
	    	
		@Override		
		protected void onManagedUpdate(final float pSecondsElapsed) 
		{
			setRotation(clock.secRotate);
		}
				
	    };
	   
	    // Centers the wallpaper button horizontally, and the constructor below moves it a further
	    // 50 pixels down, 300 below vertical center in total.
	    float centerButtonX = (CAMERA_WIDTH - this.mTextureRegionButSetLW.getWidth())/2;
	    float centerButtonY = (CAMERA_HEIGHT - this.mTextureRegionButSetLW.getHeight())/2 +250;

	    // One button sprite is shared by all three faces and is attached last in each, so it draws
	    // above the glass.
	    buttonSprite = new ButtonSprite(centerButtonX, 50+centerButtonY, mTextureRegionButSetLW, this.getVertexBufferObjectManager());
	    
	    //Get the last case of clock 
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    // On first run the key is absent, so the current field value (0) is returned and face 0 is
	    // shown.
	    counter=pref.getInt("counter",counter);
	    
	    //Set Last case
	     switch(counter) {
		    // Attach order is draw order: background, dial, hands, glass, then button, so the
		    // glass overlays the hands.
		    case 0:
		    	scene.attachChild(new Sprite(0,0, this.mTextureRegionBackground1, this.getVertexBufferObjectManager()));
					scene.attachChild(new Sprite(centerXBack,centerYBack, this.mTextureRegionDial1, this.getVertexBufferObjectManager()));
					scene.attachChild(hour);
					scene.attachChild(min);
					scene.attachChild(second);
					scene.attachChild(topGlassSprite);
					scene.attachChild(buttonSprite);	
		            break;
		    case 1 :
            	scene.attachChild(new Sprite(0,0, this.mTextureRegionBackground2, this.getVertexBufferObjectManager()));
    				scene.attachChild(new Sprite(centerXBack21, centerYBack21, this.mTextureRegionDial2, this.getVertexBufferObjectManager()));
    				scene.attachChild(hour2);
    				scene.attachChild(min2);
    				scene.attachChild(topGlassSprite2);
    				scene.attachChild(buttonSprite);	
            	break ;
		    case 2:
		    	scene.attachChild(new Sprite(0,0, this.mTextureRegionBackground3, this.getVertexBufferObjectManager()));
					scene.attachChild(new Sprite(centerXBack3, centerYBack3, this.mTextureRegionDial3, this.getVertexBufferObjectManager()));
					scene.attachChild(hour3);
					scene.attachChild(min3);
					scene.attachChild(topGlassSprite3);
					scene.attachChild(buttonSprite);	
		            break;
		    // A stored value outside 0–2 attaches nothing, and the scene stays empty until a
		    // rebuild.
		    default: break;
		    	
		    }
	    	// Touch areas are registered once here for all glass sprites and the button; the tap
	    	// handler below only detaches and reattaches children and never registers them again.
	    	scene.registerTouchArea(buttonSprite);
	    	scene.registerTouchArea(topGlassSprite);
	  		scene.registerTouchArea(topGlassSprite2);
	  		scene.registerTouchArea(topGlassSprite3);
	    	// Cycles to the next face on each tap of the face-0 glass and saves the choice.
	    	topGlassSprite.setOnClickListener(new ButtonSprite.OnClickListener() 
	    	{
				@Override
				public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					
						// Detaching first frees the reused hand, glass and button sprites from the
						// scene, so they can be attached again. Background and dial sprites are
						// created anew on each tap, and the old ones are dropped.
						scene.detachChildren();
						
						// Advances 0→1→2 and wraps back to 0 when the value would reach 3.
						counter ++;
						if (counter>2)		
						{	    
							counter=0;
					    }			

						// Saves the new index before the rebuild, so a restart shows the face
						// selected last.
						saveState(counter);
						
						switch(counter) {
					    case 0:
							scene.attachChild(new Sprite(0,0, mTextureRegionBackground1, getVertexBufferObjectManager()));
							scene.attachChild(new Sprite(centerXBack,centerYBack, mTextureRegionDial1, getVertexBufferObjectManager()));
							scene.attachChild(hour);
							scene.attachChild(min);
							scene.attachChild(second);
							scene.attachChild(topGlassSprite);
							scene.attachChild(buttonSprite);	
				            break;
				    case 1:
				    	scene.attachChild(new Sprite(0,0, mTextureRegionBackground2, getVertexBufferObjectManager()));
		    				scene.attachChild(new Sprite(centerXBack21, centerYBack21, mTextureRegionDial2, getVertexBufferObjectManager()));
		    				scene.attachChild(hour2);
		    				scene.attachChild(min2);
		    				scene.attachChild(topGlassSprite2);
		    				scene.attachChild(buttonSprite);	
		            break;
				    case 2:
				    	scene.attachChild(new Sprite(0,0, mTextureRegionBackground3, getVertexBufferObjectManager()));
							scene.attachChild(new Sprite(centerXBack3, centerYBack3, mTextureRegionDial3, getVertexBufferObjectManager()));
							scene.attachChild(hour3);
							scene.attachChild(min3);
							scene.attachChild(topGlassSprite3);
							scene.attachChild(buttonSprite);
					    break;
					default: break;	
		            } 
				}
				} 
			); 
	    	
	    	// Opens the system chooser for apps that handle ACTION_SET_WALLPAPER, then closes this
	    	// activity.
	    	buttonSprite.setOnClickListener(new ButtonSprite.OnClickListener() 
	    	{			
				@Override
				public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
					startActivity(Intent.createChooser(intent, "Select Wallpaper"));
					// finish() runs right after the chooser is started, so this activity does not
					// stay behind the chooser.
					finish();
				}
			});
	
		
		// Turns frame time into clock ticks. reset() does nothing, so the accumulated time is only
		// cleared when a tick happens.
		scene.registerUpdateHandler(new IUpdateHandler()
		{		
			@Override
			public void reset() {}
		
			@Override
			public void onUpdate(float pSecondsElapsed) 
			{
				// Converts the frame delta to nanoseconds and adds it up. At 60 fps each frame
				// adds about 16,666,666 ns, so the sum passes 1,000,000,000 on about the 61st
				// frame, which resets it and ticks once. The excess over one second is dropped,
				// not carried over, so ticks come at least one second apart.
				final long nanos = (long) (pSecondsElapsed * 1000000000) ;
				MainActivity.this.mAnimationProgress += nanos;					
				if (MainActivity.this.mAnimationProgress > 1000000000)
				{
					MainActivity.this.mAnimationProgress = 0;
					clock.tick(); //CALL TICK FOR CLOCK
					
				}
			
			}
		});
		
		return scene;
	}
			
	/**
	 * Stores the face index synchronously under the same "counter" key that onCreateScene reads
	 * from the default preferences; commit's success result is not checked.
	 */
	public void saveState(int counter)
	{			
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("counter",counter);
		edit.commit();
	}

	/**
	 * Adds no cleanup of its own; any alarm already scheduled stays with AlarmManager after the
	 * activity is destroyed.
	 */
	@Override
	protected void onDestroy ()
	{
		super.onDestroy();
     }
	
}
