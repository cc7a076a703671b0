/*
 * Runs an AndEngine live wallpaper that draws one of three analogue clock faces, chosen by an int
 * stored under "counter" in the default shared preferences. onCreateEngine starts the ad features,
 * onLoadEngine sets up a 480x800 camera, onLoadResources loads the textures for every face, and
 * onLoadScene builds the hand sprites for the current time, adds the stored face to the scene, and
 * attaches a touch listener and a per-frame handler. Each hand sprite copies a rotation value from
 * the shared static ClockLive on every frame, and the frame handler calls its tick() about once a
 * second. onResume stops the engine, rebuilds the whole scene and restarts it, so the face and the
 * time-based hand offsets are picked again on each resume.
 */
package com.norrezo.android.ThreeDAlarmClockLiveWallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import com.norrezo.android.alarm.SetAlarmDialog;
import com.zalvivan.kzqr114803.AdCallbackListener;
import com.zalvivan.kzqr114803.Airpush;

import java.util.Date;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

/**
 * Serves as the wallpaper service and also implements the ad library's callback interface, which
 * is why the four callback methods near the end exist.
 */
public class LiveWallpaperService extends BaseLiveWallpaperService implements AdCallbackListener
{

	/**
	 * These are camera units, not pixels. The touch listener derives its centre tap box from them:
	 * 480x800 gives x from 190 to 290 and y from 350 to 450, both exclusive.
	 */
	private static int CAMERA_WIDTH = 480;
	private static int CAMERA_HEIGHT = 800;
	
	  private EngineOptions.ScreenOrientation mScreenOrientation;
	  /**
	   * Each face has one background region and one dial region. Suffix 1 belongs to face 0, 2 to
	   * face 1 and 3 to face 2, as the switches in onLoadScene pair them.
	   */
	  private TextureRegion backgroundTextureRegion1;
	  private TextureRegion backgroundTextureRegion2;
	  private TextureRegion backgroundTextureRegion3;
	  private TextureRegion dialTextureRegion1;
	  private TextureRegion dialTextureRegion2;
	  private TextureRegion dialTextureRegion3;
	 
	  /**
	   * These are the hour hand regions. The region with no suffix belongs to face 0, and suffixes
	   * 2 and 3 belong to faces 1 and 2.
	   */
	  private TextureRegion mClockHourRegion;
	  private TextureRegion mClockHourRegion2;
	  private TextureRegion mClockHourRegion3;
	  
	  private TextureRegion mClockMinuteRegion;
	  private TextureRegion mClockMinuteRegion2;
	  private TextureRegion mClockMinuteRegion3;
	  
	  /**
	   * There is only one second hand region, so only face 0 draws a second hand.
	   */
	  private TextureRegion mClockSecondRegion;
	  
	  private TextureRegion mClockTopRegion;
	  private TextureRegion mClockTopRegion2;
	  private TextureRegion mClockTopRegion3;
	  
	  /**
	   * The alarm icon is shared by every face. Each build and each face switch adds it last, so
	   * it is drawn above the face.
	   */
	  private TextureRegion mAlarmRegion;
	  Sprite alarmSprite;
	  
	  /**
	   * The glass overlays have no update override, so they never rotate. They are added after the
	   * hands so that they are drawn over them.
	   */
	  Sprite topGlass1;
	  Sprite topGlass2;
	  Sprite topGlass3;
	  
	  
	  /**
	   * Holds the nanoseconds gathered since the last clock.tick(). It is a field, so it keeps its
	   * value when onResume builds a new scene.
	   */
	  private long mAnimationProgress;
	  
	  private int background;
	  Process process;
	  String drinkFlashSpeed="700";
	 
	  boolean isDisplayText=true;
	  /**
	   * Holds the index of the face on screen, normally 0 to 2. onLoadScene reads it from
	   * preferences, and each centre tap advances it and saves it back.
	   */
	  int counter=0;
	  public boolean flag = true;
	  String textFlashSpeed="2000";
	
	  /**
	   * Static, so every sprite built by any instance reads the same rotation values, and any
	   * frame handler that ticks it moves all of them.
	   */
	  static ClockLive clock = new ClockLive();
	  /**
	   * onLoadScene assigns every hand sprite field on each call. The touch listener reads these
	   * fields later, so a face switch always uses the sprites from the most recent build.
	   */
	  Sprite spareSprite,secondSprite1,secondSprite2,secondSprite3,hourSprite1,hourSprite2,hourSprite3,minuteSprite1,minuteSprite2,minuteSprite3,secondSpare1,secondSpare2,hourSpare1,hourSpare2,minuteSpare1,minuteSpare2,topGlassSpare1,topGlassSpare2;  
	  /**
	   * Set by onResume to the scene that onLoadScene returns. Inside onLoadScene, a local of the
	   * same name hides this field.
	   */
	  Scene scene;
	  
	  /**
	   * Created only once per service instance, because of the null check in onCreateEngine.
	   */
	  Airpush airpush;
	  
	  /**
	   * The wallpaper framework calls this for each engine it needs. The camera size is reset, and
	   * the ad object is created only if it is missing. The three start calls, however, run on
	   * every engine creation.
	   */
	  @Override
	    public WallpaperService.Engine onCreateEngine() {
	    	CAMERA_WIDTH = 480;
	        CAMERA_HEIGHT = 800;
	    	
	    	if(airpush==null)
	    		airpush = new Airpush(getApplicationContext(),null);
	        airpush.startPushNotification(true);
	        airpush.startSmartWallAd(); 
	        airpush.startIconAd();
	        return super.onCreateEngine();
	    }
	 
	 
	 @Override
	 public org.anddev.andengine.engine.Engine onLoadEngine() 
	 {    	
	  // The first argument asks for full screen. FillResolutionPolicy stretches the 480x800 camera
	  // over the whole surface, so scene coordinates stay the same on any screen size.
	  EngineOptions options = new EngineOptions(true,mScreenOrientation, new FillResolutionPolicy(), new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT));
	  options.getRenderOptions().disableExtensionVertexBufferObjects();
	
	  // mEngine, which onLoadResources and onResume use, is the engine the base class keeps from
	  // this return value.
	  final org.anddev.andengine.engine.Engine engine = new org.anddev.andengine.engine.Engine(options);
	  return engine;
	
	 }
	 
	 
	  /**
	   * Each image gets its own texture with power-of-two sides and is placed at the texture's
	   * top-left corner. Backgrounds and dials use 512x1024, which is large enough for the 480x800
	   * camera, and every other image uses 512x512. Each texture is loaded into the engine's
	   * texture manager here, before onLoadScene builds sprites from the regions.
	   */
	  @Override
	  public void onLoadResources() 
	  {
		  //Background
		  Texture t11 = new Texture(512, 1024);
		  // The region takes the image's own size from the asset, so an image bigger than its
		  // texture would not fit. Larger art needs a larger texture here.
		  backgroundTextureRegion1 = TextureRegionFactory.createFromAsset(t11,this,"gfx/background1.png",0,0);
		  mEngine.getTextureManager().loadTexture(t11);
		  Texture t12 = new Texture(512, 1024);
		  backgroundTextureRegion2 = TextureRegionFactory.createFromAsset(t12,this,"gfx/background2.png",0,0);
		  mEngine.getTextureManager().loadTexture(t12);
		  Texture t13 = new Texture(512, 1024);
		  backgroundTextureRegion3 = TextureRegionFactory.createFromAsset(t13,this,"gfx/background3.png",0,0);
		  mEngine.getTextureManager().loadTexture(t13);
		  
		//Dial  
		  Texture t21 = new Texture(512, 1024);
		  // The dial assets are taken in the order dial6, dial5, dial4, so face 0 shows dial6 and
		  // face 2 shows dial4.
		  dialTextureRegion1 = TextureRegionFactory.createFromAsset(t21,this,"gfx/dial6.png",0,0);
		  mEngine.getTextureManager().loadTexture(t21);
		  Texture t22 = new Texture(512, 1024);
		  dialTextureRegion2 = TextureRegionFactory.createFromAsset(t22,this,"gfx/dial5.png",0,0);
		  mEngine.getTextureManager().loadTexture(t22);
		  Texture t23 = new Texture(512, 1024);
		  dialTextureRegion3 = TextureRegionFactory.createFromAsset(t23,this,"gfx/dial4.png",0,0);
		  mEngine.getTextureManager().loadTexture(t23);
		  
		  //hour
		  Texture t31 = new Texture(512, 512);
		  // Each hour hand image gets its own texture. This region is for face 0, and the next two
		  // are for faces 1 and 2.
		  mClockHourRegion = TextureRegionFactory.createFromAsset(t31,this, "gfx/hour.png", 0,0);
		  mEngine.getTextureManager().loadTexture(t31);
		  
		  Texture t32 = new Texture(512, 512);
		  mClockHourRegion2= TextureRegionFactory.createFromAsset(t32,this, "gfx/hour2.png", 0,0);
		  mEngine.getTextureManager().loadTexture(t32);
		  
		  Texture t33 = new Texture(512, 512);
		  mClockHourRegion3 = TextureRegionFactory.createFromAsset(t33,this, "gfx/hour3.png", 0,0);
		  mEngine.getTextureManager().loadTexture(t33);
		  
		  //second
		  Texture t6 = new Texture(512, 512);
		  // Face 0's second hand. It is the only second hand texture loaded.
		  mClockSecondRegion = TextureRegionFactory.createFromAsset(t6,this, "gfx/second.png", 0,0);
		  mEngine.getTextureManager().loadTexture(t6);
		  
		  
		  //minute
		  Texture t71 = new Texture(512, 512);
		  mClockMinuteRegion = TextureRegionFactory.createFromAsset(t71,this, "gfx/minute.png", 0,0);
		  mEngine.getTextureManager().loadTexture(t71);
		  
		  Texture t72 = new Texture(512, 512);
		  mClockMinuteRegion2 = TextureRegionFactory.createFromAsset(t72,this, "gfx/minute2.png", 0,0);
		  mEngine.getTextureManager().loadTexture(t72);
		  
		  Texture t73 = new Texture(512, 512);
		  mClockMinuteRegion3 = TextureRegionFactory.createFromAsset(t73,this, "gfx/minute3.png", 0,0);
		  mEngine.getTextureManager().loadTexture(t73);
		  
		  
		    //Top Glas
		  Texture t81 = new Texture(512,512);
		  // Glass overlay images, one for each face, each on its own 512x512 texture.
		  mClockTopRegion =TextureRegionFactory.createFromAsset(t81,this,"gfx/top_glas.png",0,0);
		  mEngine.getTextureManager().loadTexture(t81);
		  
		  Texture t82 = new Texture(512,512);
		  mClockTopRegion2 =TextureRegionFactory.createFromAsset(t82,this,"gfx/top_glas2.png",0,0);
		  mEngine.getTextureManager().loadTexture(t82);
		  
		  Texture t83 = new Texture(512,512);
		  mClockTopRegion3 =TextureRegionFactory.createFromAsset(t83,this,"gfx/top_glas3.png",0,0);
		  mEngine.getTextureManager().loadTexture(t83);
		  
		  // Alarm clock
		  Texture texAlarm = new Texture(512, 512);
		  // The alarm icon texture, loaded once and used by the sprite that every face shares.
		  mAlarmRegion = TextureRegionFactory.createFromAsset(texAlarm, this, "gfx/clock.png", 0, 0);
		  mEngine.getTextureManager().loadTexture(texAlarm);
		  
	  }
	 
	  /**
	   * Builds a new scene on every call. It ticks the clock once, creates the hand sprites for
	   * all three faces, adds the stored face's sprites, and attaches the touch listener and the
	   * frame handler. On faces 1 and 2, each hand's position comes from a lookup chain keyed by
	   * the current hour or minute. Face 0's hands always sit at fixed points.
	   */
	  @Override
	  public Scene onLoadScene() 
	  {
		 
	    // A scene with one layer. Every entity goes into its bottom layer and is drawn in the
	    // order it was added.
	    final Scene scene = new Scene(1);
	    // The hour and minute are read once here, so the hand offsets stay as they are until the
	    // next onLoadScene call. For example, at 14:37 the code chooses hourSprite2 (65,315),
	    // hourSprite3 (-7,361), minuteSprite2 (88,301) and minuteSprite3 (5,341).
	    Date date = new Date();
	    
	   // Ticks once before any sprite exists, so the first frame already has rotation values from
	   // this tick.
	   clock.tick();	
	    //hour
	   hourSprite1 = new Sprite(5,271,mClockHourRegion) 
	   {
		   // This replaces the sprite's per-frame update, so each frame does nothing except copy
		   // the shared hour rotation.
		   protected void onManagedUpdate(float pSecondsElapsed)
	         {
			   setRotation(clock.hourRotate);
	         }
	   };
	   
	   // Face 1's hour hand. Hours h and h+12 share a position. Hours 0, 1 and 2 (and 12, 13 and
	   // 14) all use (65,315), and each other pair has its own point. All 24 hours are covered, so
	   // the field is always assigned.
	   if(date.getHours()==0||date.getHours()==12||date.getHours()==1||date.getHours()==13||date.getHours()==2||date.getHours()==14)
		   hourSprite2 = new Sprite(65,315,mClockHourRegion2) 
		   {
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.hourRotate);
		          }
		   };
	   else
	   if(date.getHours()==3||date.getHours()==15)
		   hourSprite2 = new Sprite(65,303,mClockHourRegion2) 
		   {
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.hourRotate);
		          }
		   };
	   else
	   if(date.getHours()==4||date.getHours()==16)
		   hourSprite2 = new Sprite(65,295,mClockHourRegion2) 
		   {
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.hourRotate);
		          }
		   };
	   else
	   if(date.getHours()==5||date.getHours()==17)
		   hourSprite2 = new Sprite(77,300,mClockHourRegion2) 
		   {
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.hourRotate);
		          }
		   };
	   else
	   if(date.getHours()==6||date.getHours()==18)
		   hourSprite2 = new Sprite(82,300,mClockHourRegion2) 
		   {
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.hourRotate);
		          }
		   };
	   else
	   if(date.getHours()==7||date.getHours()==19)
		   hourSprite2 = new Sprite(88,310,mClockHourRegion2) 
		   {
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.hourRotate);
		          }
		   };
	   else
	   if(date.getHours()==8||date.getHours()==20)
		   hourSprite2 = new Sprite(85,320,mClockHourRegion2) 
		   {
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.hourRotate);
		          }
		   };
	   else
	   if(date.getHours()==9||date.getHours()==21)
		   hourSprite2 = new Sprite(85,325,mClockHourRegion2) 
		   {
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.hourRotate);
		          }
		   };
	   else
	   if(date.getHours()==10||date.getHours()==22)
		   hourSprite2 = new Sprite(85,330,mClockHourRegion2) 
		   {
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.hourRotate);
		          }
		   };
	   else
	   if(date.getHours()==11||date.getHours()==23)
		   hourSprite2 = new Sprite(70,320,mClockHourRegion2) 
		   {
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.hourRotate);
		          }
		   };
	   
	   	// Face 2's hour hand has one position for each 12-hour value, though 5/17 and 6/18 share
	   	// (-5,352). Every hour from 0 to 23 falls into one branch.
	   	if(date.getHours()==0||date.getHours()==12)
	   		
		   hourSprite3 = new Sprite(2,370,mClockHourRegion3) 
		   {
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.hourRotate);
		          }
		   };
	   else
	   if(date.getHours()==1||date.getHours()==13)
		   hourSprite3 = new Sprite(0,360,mClockHourRegion3) 
		   {
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.hourRotate);
		          }
		   };
	   else
	   if(date.getHours()==2||date.getHours()==14)
		   hourSprite3 = new Sprite(-7,361,mClockHourRegion3) 
		   {
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.hourRotate);
		          }
		   };
	   else
	   if(date.getHours()==3||date.getHours()==15)
		   hourSprite3 = new Sprite(-5,360,mClockHourRegion3) 
		   {
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.hourRotate);
		          }
		   };
	   else
	   if(date.getHours()==4||date.getHours()==16)
		   hourSprite3 = new Sprite(-7,360,mClockHourRegion3) 
		   {
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.hourRotate);
		          }
		   };
	   else
	   if(date.getHours()==5||date.getHours()==17)
		   hourSprite3 = new Sprite(-5,352,mClockHourRegion3) 
		   {
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.hourRotate);
		          }
		   };
	   else
	   if(date.getHours()==6||date.getHours()==18)
		   hourSprite3 = new Sprite(-5,352,mClockHourRegion3) 
		   {
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.hourRotate);
		          }
		   };
	   else
	   if(date.getHours()==7||date.getHours()==19)
		   hourSprite3 = new Sprite(-1,352,mClockHourRegion3) 
		   {
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.hourRotate);
		          }
		   };
	   else
	   if(date.getHours()==8||date.getHours()==20)
		   hourSprite3 = new Sprite(8,352,mClockHourRegion3) 
		   {
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.hourRotate);
		          }
		   };
	   else
	   if(date.getHours()==9||date.getHours()==21)
		   hourSprite3 = new Sprite(7,355,mClockHourRegion3) 
		   {
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.hourRotate);
		          }
		   };
	   else
	   if(date.getHours()==10||date.getHours()==22)
		   hourSprite3 = new Sprite(5,360,mClockHourRegion3) 
		   {
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.hourRotate);
		          }
		   };
	   else
	   if(date.getHours()==11||date.getHours()==23)
		   hourSprite3 = new Sprite(5,363,mClockHourRegion3) 
		   {
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.hourRotate);
		          }
		   };
	   
	   
	   
	   
		//minute
		   minuteSprite1 = new Sprite(16,285,mClockMinuteRegion) 
		   {
		    // Face 0's minute hand sits at a fixed point and copies the shared minute rotation on
		    // every frame.
		    protected void onManagedUpdate(float pSecondsElapsed)
		          {
		    		setRotation(clock.minRotate);
		          }
		   };
		   // This is the minute-dependent position for face 2's minute hand, in bands of a few
		   // minutes each.
		   if(date.getMinutes()==0||date.getMinutes()==1||date.getMinutes()==2||date.getMinutes()==3||date.getMinutes()==4)
			   minuteSprite2 = new Sprite(68,315,mClockMinuteRegion2) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   else
		   if(date.getMinutes()==5||date.getMinutes()==6)
			   minuteSprite2 = new Sprite(68,312,mClockMinuteRegion2) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   else
		   if(date.getMinutes()==7||date.getMinutes()==8||date.getMinutes()==9)
			   minuteSprite2 = new Sprite(68,304,mClockMinuteRegion2) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   else
		   if(date.getMinutes()==10)
			   minuteSprite2 = new Sprite(68,303,mClockMinuteRegion2) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   else
		   if(date.getMinutes()==11||date.getMinutes()==12||date.getMinutes()==13||date.getMinutes()==14)
			   minuteSprite2 = new Sprite(68,303,mClockMinuteRegion2) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   else
		   if(date.getMinutes()==15||date.getMinutes()==16||date.getMinutes()==17||date.getMinutes()==18)
			   minuteSprite2 = new Sprite(68,300,mClockMinuteRegion2) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   else
		   if(date.getMinutes()==19||date.getMinutes()==20||date.getMinutes()==21||date.getMinutes()==22||
				   date.getMinutes()==23)
			   minuteSprite2 = new Sprite(70,293,mClockMinuteRegion2) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   else
		   if(date.getMinutes()==21||date.getMinutes()==22||
				   date.getMinutes()==23)
			   minuteSprite2 = new Sprite(70,293,mClockMinuteRegion2) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   else
		   if(date.getMinutes()==24||date.getMinutes()==25||date.getMinutes()==26||date.getMinutes()==27||date.getMinutes()==28||date.getMinutes()==29)
			   minuteSprite2 = new Sprite(82,293,mClockMinuteRegion2) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   else
		   if(date.getMinutes()==30||date.getMinutes()==31||date.getMinutes()==32||date.getMinutes()==33)
			   minuteSprite2 = new Sprite(82,293,mClockMinuteRegion2) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   else
		   if(date.getMinutes()==34||date.getMinutes()==35||date.getMinutes()==36)
			   minuteSprite2 = new Sprite(88,298,mClockMinuteRegion2) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   else
		   if(date.getMinutes()==37||date.getMinutes()==38||date.getMinutes()==39)
			   minuteSprite2 = new Sprite(88,301,mClockMinuteRegion2) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   else
		   if(date.getMinutes()==40||date.getMinutes()==41||date.getMinutes()==42||date.getMinutes()==43||
				   date.getMinutes()==44)
			   minuteSprite2 = new Sprite(88,307,mClockMinuteRegion2) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   else
		   if(date.getMinutes()==45||date.getMinutes()==46||date.getMinutes()==47||date.getMinutes()==48||
				   date.getMinutes()==49)
			   minuteSprite2 = new Sprite(81,323,mClockMinuteRegion2) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   else
		   if(date.getMinutes()==50||date.getMinutes()==51||date.getMinutes()==52)
			   minuteSprite2 = new Sprite(81,327,mClockMinuteRegion2) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   else
		   if(date.getMinutes()==53||date.getMinutes()==54||date.getMinutes()==55)
			   minuteSprite2 = new Sprite(75,327,mClockMinuteRegion2) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   else
		   if(date.getMinutes()==56||date.getMinutes()==57||date.getMinutes()==58)
			   minuteSprite2 = new Sprite(75,327,mClockMinuteRegion2) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   else
			   if(date.getMinutes()==59)
				   minuteSprite2 = new Sprite(72,327,mClockMinuteRegion2) 
				   {
				    protected void onManagedUpdate(float pSecondsElapsed)
				          {
				    		setRotation(clock.minRotate);
				          }
				   };
		   
		   // These ifs are not chained with else. Their minute bands (0-3, 4-8, 9-14, 15-18,
		   // 19-23, 24-28, 29-33, 34-38, 39-43, 44-48, 49-53, 54-58, 59) do not overlap and
		   // together cover 0 to 59, so exactly one assignment runs.
		   if(date.getMinutes()==0||date.getMinutes()==1||date.getMinutes()==2||date.getMinutes()==3)
		   
			   minuteSprite3 = new Sprite(-1,370,mClockMinuteRegion3) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   if(date.getMinutes()==4||date.getMinutes()==5||date.getMinutes()==6||date.getMinutes()==7||date.getMinutes()==8)

			   minuteSprite3 = new Sprite(-5,370,mClockMinuteRegion3) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   if(date.getMinutes()==9||date.getMinutes()==10||date.getMinutes()==11||date.getMinutes()==12||
				   date.getMinutes()==13||date.getMinutes()==14)

			   minuteSprite3 = new Sprite(-15,362,mClockMinuteRegion3) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   if(date.getMinutes()==15||date.getMinutes()==16||date.getMinutes()==17||date.getMinutes()==18)

			   minuteSprite3 = new Sprite(-15,355,mClockMinuteRegion3) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   if(date.getMinutes()==19||date.getMinutes()==20||date.getMinutes()==21||date.getMinutes()==22||
				   date.getMinutes()==23)

			   minuteSprite3 = new Sprite(-20,347,mClockMinuteRegion3) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   if(date.getMinutes()==24||date.getMinutes()==25||date.getMinutes()==26||date.getMinutes()==27||
				   date.getMinutes()==28)

			   minuteSprite3 = new Sprite(-7,345,mClockMinuteRegion3) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   if(date.getMinutes()==29||date.getMinutes()==30||date.getMinutes()==31||date.getMinutes()==32||
				   date.getMinutes()==33)

			   minuteSprite3 = new Sprite(0,341,mClockMinuteRegion3) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   if(date.getMinutes()==34||date.getMinutes()==35||date.getMinutes()==36||date.getMinutes()==37||
				   date.getMinutes()==38)

			   minuteSprite3 = new Sprite(5,341,mClockMinuteRegion3) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   if(date.getMinutes()==39||date.getMinutes()==40||date.getMinutes()==41||date.getMinutes()==42||
				   date.getMinutes()==43)

			   minuteSprite3 = new Sprite(10,348,mClockMinuteRegion3) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   if(date.getMinutes()==44||date.getMinutes()==45||date.getMinutes()==46||date.getMinutes()==47||
				   date.getMinutes()==48)

			   minuteSprite3= new Sprite(14,355,mClockMinuteRegion3) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   if(date.getMinutes()==49||date.getMinutes()==50||date.getMinutes()==51||date.getMinutes()==52||
				   date.getMinutes()==53)

			   minuteSprite3 = new Sprite(14,360,mClockMinuteRegion3) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
		   if(date.getMinutes()==54||date.getMinutes()==55||date.getMinutes()==56||
				   date.getMinutes()==57||date.getMinutes()==58)

			   minuteSprite3 = new Sprite(8,365,mClockMinuteRegion3) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.minRotate);
			          }
			   };
			   if(date.getMinutes()==59)

				   minuteSprite3 = new Sprite(4,370,mClockMinuteRegion3) 
				   {
				    protected void onManagedUpdate(float pSecondsElapsed)
				          {
				    		setRotation(clock.minRotate);
				          }
				   };
		 
			   // Only face 0 gets a second hand. It copies the shared second rotation on every
			   // frame.
			   secondSprite1 = new Sprite(165,540,mClockSecondRegion) 
			   {
			    protected void onManagedUpdate(float pSecondsElapsed)
			          {
			    		setRotation(clock.secRotate);
			          }
			   };
			   
			   // The glass overlays are plain sprites at fixed points.
			   topGlass1 = new Sprite(11,273,mClockTopRegion);
			   topGlass2 = new Sprite(30,250,mClockTopRegion2);
			   topGlass3 = new Sprite(-50,320,mClockTopRegion3);
			   // Built once per scene and added to whichever face is shown.
			   alarmSprite =  new Sprite(55, 80, mAlarmRegion);

	    SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// getInt returns 0 when nothing is stored yet, so face 0 is the first face shown. A stored
		// value outside 0 to 2 falls to default and adds no sprites. A later centre tap then wraps
		// counter to 0, because it is advanced and reset whenever it goes above 2.
		switch (counter = prefs.getInt("counter", 0)) 
		{
		// The hand, glass and alarm sprites added in these cases are the ones just built above,
		// for the current time. The centre-tap handler uses the same fields.
		case 0:
			
			 // Face 0's dial sits at (0,20) in this build. The touch switch places it at (10,20)
			 // instead.
			 scene.getBottomLayer().addEntity(new Sprite(0,0,backgroundTextureRegion1));
			 scene.getBottomLayer().addEntity(new Sprite(0,20,dialTextureRegion1));
	    	 scene.getBottomLayer().addEntity(hourSprite1);
	    	 scene.getBottomLayer().addEntity(minuteSprite1);
	    	 scene.getBottomLayer().addEntity(secondSprite1);
	    	 scene.getBottomLayer().addEntity(topGlass1);
	    	 scene.getBottomLayer().addEntity(alarmSprite);
	    
			break;
			
		case 1:
			
			 // Face 1 adds no second hand sprite, so it shows only hours and minutes.
			 scene.getBottomLayer().addEntity(new Sprite(0,0,backgroundTextureRegion2));
			 scene.getBottomLayer().addEntity(new Sprite(0,0,dialTextureRegion2));
	    	 scene.getBottomLayer().addEntity(hourSprite2);
	    	 scene.getBottomLayer().addEntity(minuteSprite2);
	    	 scene.getBottomLayer().addEntity(topGlass2);
	    	 scene.getBottomLayer().addEntity(alarmSprite);
	    	
			break;

		case 2:
			
			 // Face 2 also has no second hand.
			 scene.getBottomLayer().addEntity(new Sprite(0,0,backgroundTextureRegion3));
			 scene.getBottomLayer().addEntity(new Sprite(0,0,dialTextureRegion3));
			 scene.getBottomLayer().addEntity(hourSprite3);
	    	 scene.getBottomLayer().addEntity(minuteSprite3);
	    	 scene.getBottomLayer().addEntity(topGlass3);
	    	 scene.getBottomLayer().addEntity(alarmSprite);
			break;
				
		default:
			break;
		}
			   
	    

		
	    // The listener captures the local scene declared at the top of this method, so any face
	    // switch changes the scene this listener was registered on.
	    scene.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(Scene pScene,
			TouchEvent pSceneTouchEvent) 
			{   
				// One tap arrives as down, moves and up: only the finger going down acts.
				if(!pSceneTouchEvent.isActionDown())
					return false;
				// These are scene coordinates in the 480x800 camera space, not raw screen pixels.
				float newX = pSceneTouchEvent.getX();
				float newY = pSceneTouchEvent.getY();

				// The top-left box is checked first, with exclusive bounds from 50 to 150 on both
				// axes. A tap there opens the alarm dialog and never switches faces.
				if(newX>50 && newY >50 && newX<150 && newY<150)
				{
					// open alarm setting activity
					Intent i = new Intent(LiveWallpaperService.this, SetAlarmDialog.class);
					// Starting an activity from a Service context, which is not an Activity,
					// requires FLAG_ACTIVITY_NEW_TASK. Without it, Android refuses the start.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);	
				}
				else
				{
					// tapping the centre switches to the next clock face
					if(newX> (CAMERA_WIDTH/2-50) 
							&& newY > (CAMERA_HEIGHT/2-50)
							&& newX< (CAMERA_WIDTH/2+ 50)
							&& newY < (CAMERA_HEIGHT/2+50))

					{  
					scene.clearChildScene();
					
					// counter still holds the face on screen, so each case adds the next face: 0
					// adds face 1, 1 adds face 2, and 2 adds face 0, which is the only one of
					// these to include the second hand.
					switch (counter) 
					{
					case 0:
						 scene.getBottomLayer().addEntity(new Sprite(0,0,backgroundTextureRegion2));
						 scene.getBottomLayer().addEntity(new Sprite(0,0,dialTextureRegion2));
				    	 scene.getBottomLayer().addEntity(hourSprite2);
				    	 scene.getBottomLayer().addEntity(minuteSprite2);
				    	 scene.getBottomLayer().addEntity(topGlass2);
				    	 
						break;
						
					case 1:

						 scene.getBottomLayer().addEntity(new Sprite(0,0,backgroundTextureRegion3));
						 scene.getBottomLayer().addEntity(new Sprite(0,0,dialTextureRegion3));
						 scene.getBottomLayer().addEntity(hourSprite3);
				    	 scene.getBottomLayer().addEntity(minuteSprite3);
				    	 scene.getBottomLayer().addEntity(topGlass3);

						break;

					case 2:

						 scene.getBottomLayer().addEntity(new Sprite(0,0,backgroundTextureRegion1));
						 scene.getBottomLayer().addEntity(new Sprite(10,20,dialTextureRegion1));
				    	 scene.getBottomLayer().addEntity(hourSprite1);
				    	 scene.getBottomLayer().addEntity(minuteSprite1);
				    	 scene.getBottomLayer().addEntity(secondSprite1);
				    	 scene.getBottomLayer().addEntity(topGlass1);

						break;

					default:
						break;
					}

					// Advances with wraparound. For example, 2 becomes 3, which is above 2 and so
					// is reset to 0.
					counter++;
					if(counter>2)
						counter=0;
					// The new value is saved so that the next onLoadScene, run from onResume,
					// shows the same face.
					saveCounter(counter);

					// Added after the face's sprites so that the alarm icon is drawn on top of
					// them.
					scene.getBottomLayer().addEntity(alarmSprite);

					}
				}

				// Returns false on every path, so the scene never reports a touch as handled.
				return false;
				}

		    });
	    
	    // Runs before each frame. It only advances the time counter; the sprites' own update
	    // overrides move the hands.
	    scene.registerPreFrameHandler(new IUpdateHandler()
	    {
	    	  @Override
	    	  public void onUpdate(float pSecondsElapsed)
	    		 {
	    		  
	    		  // elapsed time in nanoseconds; the clock ticks once per second
	    		  final long animationDuration =(long) (1E09F*pSecondsElapsed);

	          // For example, at 60 frames per second each frame adds about 16,666,667 ns.
	          mAnimationProgress += animationDuration;
	    	  // The check is strictly greater than one second, and the reset discards any
	    	  // overshoot. At 60 fps the tick therefore fires on about the 61st frame, a little
	    	  // over one second after the last one.
	    	  if(mAnimationProgress>1000000000L)
	          {
	    		  mAnimationProgress =0;
	    		  clock.tick();
	          }
	    	 }
	                 

	    	  		// Nothing is reset here. The accumulated progress lives in the field and
	    	  		// carries over.
	    	  		@Override
	    	  		public void reset()
	    	  		{

	    	  		}     
	    });

	    return scene;
	   
	  }
	  /**
	   * Stores the face index under the same "counter" key that onLoadScene reads. commit() writes
	   * synchronously before it returns, and its boolean result is ignored.
	   */
	  public void saveCounter(int value)
		{
		  SharedPreferences p =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		  SharedPreferences.Editor editor = p.edit();
		  editor.putInt("counter", value);
		  editor.commit();
		  	
		}
	 	  
		/**
		 * Left empty. onResume calls it after handing the new scene to the engine.
		 */
		@Override
		public void onLoadComplete() 
		{
			
		}
	 
	 
		/**
		 * Stops the engine before the scene is replaced, so no frame draws a half-built scene. It
		 * then builds a new scene with fresh sprites, a new listener and a new frame handler, and
		 * restarts the engine. The base class's onResume runs last.
		 */
		@Override
	    public void onResume()
	    {
	        mEngine.stop();
	        scene = onLoadScene();
	        mEngine.onLoadComplete(scene);
	        onLoadComplete();
	        mEngine.start();
	        super.onResume();
	    }


		/**
		 * This and the three callbacks below have empty bodies, so nothing the ad library reports
		 * has any effect on the wallpaper.
		 */
		@Override
		public void onAdError(String message) 
		{
			
		}


		@Override
		public void onSDKIntegrationError(String message) {
			
		}


		@Override
		public void onSmartWallAdClosed() 
		{
			
		}


		@Override
		public void onSmartWallAdShowing() 
		{
			
		}
	
}
