/*
 * Runs a quiz game on a SurfaceView. A draw thread started in surfaceCreated calls myDraw roughly
 * every 50 ms, and myDraw picks one screen from the static flags drawScene, drawSubject, drawMain
 * and drawResult together with GameData.currentLoc (1, 2 or 3). Touch events arrive on the UI
 * thread and change those same static flags and counters, so each screen switch shows on the next
 * frame. The draw methods also move the game forward: they count frames in num_draw, num_question
 * and num_afterAnswer, run the answer countdown in GameData.remainTime, and switch to the next
 * question, subject, crossing or result screen when a counter reaches its limit. Work the draw
 * thread does not do itself, such as sharing or pausing, is passed on as messages to the
 * activity's handler or to this view's own handler.
 */
package com.alrevex.qa;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevex.qa.data.Down_type;
import com.alrevex.qa.data.GameData;
import com.alrevex.qa.data.Getdata;
import com.alrevex.qa.data.Sharedata;
import com.alrevex.qa.dialog.HelpDialogUtil;
import com.alrevex.qa.dialog.MoreDialogUtil;
import com.alrevex.qa.dialog.SetDialogUtil;
import com.alrevex.qa.dialog.StoreDialogUtil;
import com.alrevex.qa.util.GameConfig;
import com.alrevex.qa.util.ImageManager;
import com.alrevex.qa.util.SoundEffect;
import com.alrevex.qa.util.SysUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

/**
 * Implements SurfaceHolder.Callback to start and stop the draw thread along with the surface, and
 * Runnable to serve as that thread's body.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback,
		Runnable 
{
	
	/**
	 * Each frame in run() locks the canvas, draws and posts while holding this object's monitor.
	 */
	private SurfaceHolder mSurfaceHolder = null;
	/**
	 * Canvas of the frame being drawn. Every draw method writes into it, so they may only be
	 * called from run() between lockCanvas and unlockCanvasAndPost.
	 */
	private Canvas 		 mCanvas = null;
	/**
	 * Loop flag of the draw thread. It is static, so every instance shares it, and the
	 * final-result button in onTouchEvent also clears it.
	 */
	public static  boolean  	 mIsRunning = false;	
	private Random ran;
	private Paint paint;
	private Paint paint1;
	private Paint textPaint;
	
	
	
	/**
	 * Month key of the opened month list as built by touch_menu, for example 128 for row 1. It
	 * selects the star entries in GameData.baikeStarList and the question set that touch_menu1
	 * loads.
	 */
	public static int touch_time=0;
	
	/**
	 * Frame counter of the current screen. It times the opening bubbles, the subject shuffle and
	 * the result reveal, and it is set back to 0 whenever the screen changes.
	 */
	public static int num_draw = 0;
	/**
	 * Frames since the current question appeared. For picture questions its value selects the
	 * phase: notice, unroll, show, roll up, and from 100 on the question text.
	 */
	public static int num_question = 0;
	/**
	 * Frames since the question was settled by a final answer or a time-out. drawQuestion moves on
	 * when this reaches 20 or 30.
	 */
	public static int num_afterAnswer = 0;
	/**
	 * Frames since the player stopped the subject shuffle. The subject is chosen when this reaches
	 * 10.
	 */
	public static int num = 0;
	/**
	 * Y of the first ACTION_MOVE of a list drag. A value of 0 means no drag has started, and each
	 * release in the list box sets it back to 0.
	 */
	public static float move_y = 0;
	/**
	 * Screen flags read by myDraw: the opening screen of a location, the subject draw, the
	 * question screen, and the crossing result or summary. Only drawScene starts as true, and the
	 * constructor does not reset drawScene.
	 */
	public static boolean drawScene = true;
	public static boolean drawSubject = false;
	public static boolean drawMain = false;
	public static boolean drawResult = false;
	/**
	 * A value of 1 shows the list of months; 2 shows the categories of the month in touch_month.
	 */
	public static int currentBaike = 1;

	/**
	 * Background of the question and result screens. drawQuestion and drawResult draw it without a
	 * null check, so it must be loaded before either screen is entered.
	 */
	public static Bitmap bg_question;
	
	
	/**
	 * Set by a tap on the subject screen to stop the shuffle. It is cleared when the subject is
	 * chosen.
	 */
	public static boolean stopChangeNum = false;
	/**
	 * Drag direction for the two lists. 0 means none; 1 means the finger is less than 10 below
	 * where the drag began, which moves the list up; 2 means it is more than 10 below, which moves
	 * the list down. drawBaikeScene shifts the list by 10 per frame while this is set.
	 */
	public static int move = 0;

	
	Bitmap loading_img;
	
	/**
	 * Top of the last month row drawn in the previous frame, and the list's current top (a stored
	 * 0 is read as 110). Together they bound scrolling in drawBaikeScene.
	 */
	public static int  last_margintop = 0;
	public static int top_margin = 0;
	/**
	 * Spinner rotation in degrees, advanced by 10 on each loading() frame.
	 */
	public int loadingAngle=0;
	
	/**
	 * Same pair as last_margintop and top_margin, but for the category list of one month.
	 */
	public static int  last_margintop1 = 0;
	public static int top_margin1 = 0;
	

	
	

	/**
	 * Row index of the month opened in touch_menu. Row 0 uses the static categories list; every
	 * other row reads its types from Getdata.months.
	 */
	public static int touch_month = 0;
	public static float  touch_x = 0;
	public static float  touch_y = 0;
	/**
	 * Index of the category whose download touch_menu1 started.
	 */
	public static int   type_id = 0;
	
	/**
	 * While true, run() draws the spinner from loading() instead of calling myDraw. It is set by
	 * the screenshot step in run() and by a download in touch_menu1.
	 */
	public static boolean loading = false;
	
	/**
	 * Number of month rows. drawBaikeScene recomputes it every frame, and the touch hit tests use
	 * it.
	 */
	public int total_month;
	
	/**
	 * Types of the opened month when it is not row 0, read again from Getdata.months on every
	 * frame.
	 */
	public ArrayList<Down_type> type = new ArrayList<Down_type>(); 
	/**
	 * Month keys returned by GameConfig.db.getMonth() when the view is constructed. A month row is
	 * drawn as open when its key is in this list.
	 */
	public ArrayList<Integer> months = new ArrayList<Integer>();
	
	/**
	 * Index of the month row under the finger since ACTION_DOWN, drawn with the pressed
	 * background; -1 means none.
	 */
	public int action_down = -1;
	/**
	 * Selects the pressed image of the back button. The code shown here only ever sets it to
	 * false.
	 */
	public boolean  back_down = false;
	
	/**
	 * Category names of the opened month, from GameConfig.db.getCategories. For row 0 these are
	 * also the rows that get drawn.
	 */
	public static ArrayList<String> categories = new ArrayList<String>();
	/**
	 * Row-0 categories started during this run. Their rows show stars instead of a coin price.
	 */
	public static ArrayList<String> down_ke   = new ArrayList<String>();
	/**
	 * Year code of the opened month: 12 for the first six rows, then 13, 14 and so on. It forms
	 * part of the download key.
	 */
	public static int year = 12;
	/**
	 * Request, set by a share tap, for run() to capture the next frame into screen_img and save
	 * it.
	 */
	public static boolean  touch_share = false;
	
	/**
	 * Which screen the drawResult branch of myDraw shows: 1 is the crossing result, 2 is the
	 * summary of all crossings.
	 */
	private int result=1;
	
	
	
    /**
     * Off-screen bitmap that receives one frame during a share. It is null whenever no capture is
     * pending.
     */
    private Bitmap screen_img; 
	
	
	/**
	 * Built with the no-argument constructor, so its messages run on the looper of the thread that
	 * constructs the view. Message 1 logs the share event and shares; onTouchEvent posts it 3 s
	 * after a share tap, which is about 60 frames after run() captured and saved the screenshot.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 1:
					//进行分享
					MobclickAgent.onEvent(GameConfig.activity, "share"); 
					Sharedata.share_content(2);
					break;
			}
		};
	};
	
	/**
	 * Resets the frame counters and the subject, main and result flags, sets up the paints, and
	 * reads the month keys once. It then registers for surface callbacks, so drawing starts only
	 * once a surface exists.
	 */
	public GameView(Context context,AttributeSet attrs) 
	{
		super(context, attrs);
		
		drawSubject = false;
		drawMain = false;
		drawResult = false;
		
		num_draw = 0;
		num_question = 0;
		num_afterAnswer = 0;
		num = 0;
		move_y = 0;
		
		
		ran = new Random();
		paint = new Paint();
		paint.setTextSize(35);
		paint.setColor(Color.WHITE);
		
		paint1 = new Paint();
		paint1.setTextSize(45);
		
		
		textPaint = new Paint();
		textPaint.setColor(Color.parseColor("#000000"));
		
		// Read once per view. Both drawBaikeScene and touch_menu test month keys against this
		// list.
		months = GameConfig.db.getMonth();
		
	
		//设置画面是否能够获得焦点，并且响应各种消息，比如点击
		setFocusable(true);
		setFocusableInTouchMode(true);
		
		// 取得SurfaceHolder
		mSurfaceHolder = this.getHolder();
		mSurfaceHolder.addCallback(this);
	}
	
	
	/**
	 * Size changes are ignored. Every draw call gets its sizes from
	 * SysUtil.getValues_w/getValues_h and GameConfig, not from the surface.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
	{
		
	}

	
	/**
	 * Each surface creation starts a fresh thread. The flag has to be true before start() so that
	 * the loop's first check passes.
	 */
	public void surfaceCreated(SurfaceHolder holder) 
	{
		
		mIsRunning = true;
		// 注册一个线程用于画图
		(drawThread = new Thread(this)).start();
		
	}

	
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// The drawing thread ends with its surface; surfaceCreated starts a new one.
		mIsRunning = false;
		try {
			// Waits for the current frame to finish, so no canvas is still locked once the surface
			// is gone. An interrupt just ends the wait early.
			drawThread.join();
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Thread started by surfaceCreated and joined by surfaceDestroyed.
	 */
	private Thread drawThread;

	/**
	 * The frame period is 50 ms. drawQuestion subtracts TIME_IN_FRAME from GameData.remainTime each
	 * frame, so the countdown keeps in step with real time.
	 */
	private static final int TIME_IN_FRAME = 50;

	/**
	 * Each pass locks the canvas, may redirect it into the share bitmap, draws either the spinner
	 * or the current screen, posts the frame, and then waits out the rest of the frame time.
	 */
	@Override
	public void run() 
	{
		
		// The loop runs until mIsRunning is cleared, as surfaceDestroyed does. surfaceCreated
		// starts a new thread each time it is called and sets the flag back to true.
		while (mIsRunning) 
		{
			long startTime = System.currentTimeMillis();
			
			try 
			{
				// Holding the holder's monitor for the whole frame keeps lock, draw and post
				// together as one step.
				synchronized (mSurfaceHolder) 
				{
					mCanvas = mSurfaceHolder.lockCanvas();
					
					// A share takes two frames. On the first, the canvas target is switched to
					// screen_img, so that frame is drawn into the bitmap. On the second, the
					// bitmap is saved, the spinner is turned on and the request is cleared.
					if(touch_share)
					{
						if(screen_img == null)
						{
							screen_img = Bitmap.createBitmap(GameConfig.screen_width, GameConfig.screen_height, Bitmap.Config.ARGB_8888);//读取的像素比例
						    mCanvas.setBitmap(screen_img);//设置后，可以理解为往screen_img里面作画
						}
						else
						{
							loading = true;
							// saveBitmap writes the file under this name, which is derived from
							// the current time in milliseconds.
							GameConfig.image_name = System.currentTimeMillis() + "_img.png";
							touch_share = false;
							
							saveBitmap(screen_img);
							screen_img = null;
						}
					}
					
					if(loading)
					{
						  //加载
						  loading();
					}
					else
					{
						  myDraw();
					}
					
				}
			} 
			catch (Exception e) 
			{
				
			} 
			finally 
			{
				// The canvas is posted even when drawing threw an exception, so a failed draw does
				// not leave the surface locked. Any exception from drawing is dropped, and the
				// loop simply goes on to the next frame.
				if (mSurfaceHolder != null && mCanvas != null) 
				{
					mSurfaceHolder.unlockCanvasAndPost(mCanvas);
				}
			}
			
			long endTime = System.currentTimeMillis();
			int diffTime = (int) (endTime - startTime);

			// Busy-wait until more than 50 ms have passed since the frame started. If a frame
			// already took longer, the next frame starts immediately with no extra delay.
			while (diffTime <= TIME_IN_FRAME && mIsRunning) 
			{
				diffTime = (int) (System.currentTimeMillis() - startTime);
				Thread.yield();
			}
		}
	}
	
	
	//作画
	private void myDraw()
	{
		// Chooses the screen. With drawScene set it draws the opening screen of location 1, 2 or
		// 3; otherwise it checks the subject draw, then the result screens, then the question
		// screen, in that order.
		if(drawScene)
		{
			//情景剧
			if(GameData.currentLoc == 1)
			{
				drawScene();
			}
			else if(GameData.currentLoc == 2)
			{
				
				// Messages 11 and 7 go to the activity's handler. Message 11 is sent on every
				// frame while addAd is true on the location 2 and 3 opening screens; message 7 on
				// every frame while addAd is false on the subject and question screens.
				if(GameConfig.activity.addAd)
				{
					Message msg = new Message();
					msg.what = 11;
					GameConfig.activity.handler.sendMessage(msg);
				}
				
				drawQaScene();
				
				if(!loading)
				{
					drawBottom();
				}
			}
			else if(GameData.currentLoc == 3)
			{
				if(loading)
				{
					//加载
					loading();
				}
				else
				{
					if(GameConfig.activity.addAd)
					{
						Message msg = new Message();
						msg.what = 11;
						GameConfig.activity.handler.sendMessage(msg);
					}
						
					drawBaikeScene();
					
					drawBottom();
				}
				
			
			}
		}
		else
		{
			if(GameData.currentLoc == 1 && drawSubject)
			{
				drawChooseSubject();
				
				if(!GameConfig.activity.addAd)
				{
					Message msg = new Message();
					msg.what = 7;
					GameConfig.activity.handler.sendMessage(msg);
				}
			}
			else if(GameData.currentLoc == 1 && drawResult)
			{
				// result is 1 after any crossing ends. It becomes 2 when the last crossing has
				// been passed and the player taps that screen's main button.
				if(result==1)
				{
					//情景剧结束血算结果
					drawResult();
				}
				else
				{
					//汇总
					drawSumary();
				}
				
			}
			else if(drawMain)
			{
				
				drawQuestion();
				if(!GameConfig.activity.addAd)
				{
					Message msg = new Message();
					msg.what = 7;
					GameConfig.activity.handler.sendMessage(msg);
				}
					
				
			}
		}
	}
	
	
	//情景剧
	private void drawScene()
	{
		// scoreList is cleared on the first frame of every crossing's opening, before any of its
		// subjects are played.
		if(num_draw == 0)
		{
			GameData.scoreList = new int[GameConfig.totalSubject][4];
		}
		
		// Each crossing shows dialog bubbles for 40 frames each, about 2 s at the 50 ms frame
		// period: 6 bubbles over 240 frames for crossing 1, 3 for crossing 2, 2 for crossing 3,
		// and one bubble held for 60 frames for crossing 4. A release in onTouchEvent jumps
		// num_draw to the next multiple of 40.
		if(GameData.currentCrossing == 1)
		{
			

			if(num_draw < 240)
			{
				//背景图
				Bitmap bg_menu = ImageManager.getDrawableRes(R.drawable.bg_menu,GameConfig.screen_width,GameConfig.screen_height);
				mCanvas.drawBitmap(bg_menu, 0,0, paint);
				
		    	// Title ids are found by offset from title_cross1, so the crossing title drawables
		    	// must have consecutive resource ids.
		    	Bitmap title = ImageManager.getDrawableRes(R.drawable.title_cross1+(GameData.currentCrossing-1),SysUtil.getValues_w(199),SysUtil.getValues_h(42));
				mCanvas.drawBitmap(title, SysUtil.getValues_w(140),SysUtil.getValues_h(100), paint);
				
				Bitmap scence_nixi = ImageManager.getDrawableRes(SysUtil.getResIdByName("drawable", "scence_nixi_"+GameData.currentCrossing),SysUtil.getValues_w(470),SysUtil.getValues_h(477));
				mCanvas.drawBitmap(scence_nixi, SysUtil.getValues_w(5),SysUtil.getValues_h(167), paint);
				
				// Bubble number from the frame count: num_draw 0-39 gives 1 and 130 gives 4. Odd
				// bubbles take the position set just below and even ones keep the defaults, so the
				// bubbles alternate between two places.
				int loc = (int) Math.floor(num_draw/40)+1;
				int top = 227;
				int left = 28;
				
				if(loc%2 == 1)
				{
					left = 301; top = 212;
				}
				
				Bitmap dialog_scence = ImageManager.getDrawableRes(SysUtil.getResIdByName("drawable", "dialog_scence"+GameData.currentCrossing+"_"+loc),SysUtil.getValues_w(157),SysUtil.getValues_h(119));
				mCanvas.drawBitmap(dialog_scence, SysUtil.getValues_w(left),SysUtil.getValues_h(top), paint);
				
				
				num_draw++;
			}
			else 
			{
				// When the opening ends, the subject draw starts and the background music pauses
				// while the question music continues.
				drawScene = false;
				drawSubject = true;
				num_draw = 0;
				
				SoundEffect.bgMusic.pauseplay();
				SoundEffect.questionMusic.continuePlayBackMusic();
			}
		}
		else if(GameData.currentCrossing == 2)
		{
			

			if(num_draw < 120)
			{
				//背景图
				Bitmap bg_menu = ImageManager.getDrawableRes(R.drawable.bg_menu,GameConfig.screen_width,GameConfig.screen_height);
				mCanvas.drawBitmap(bg_menu, 0,0, paint);
				
		    	Bitmap title = ImageManager.getDrawableRes(R.drawable.title_cross1+(GameData.currentCrossing-1),SysUtil.getValues_w(199),SysUtil.getValues_h(42));
				mCanvas.drawBitmap(title, SysUtil.getValues_w(140),SysUtil.getValues_h(100), paint);
				
				Bitmap scence_nixi = ImageManager.getDrawableRes(SysUtil.getResIdByName("drawable", "scence_nixi_"+GameData.currentCrossing),SysUtil.getValues_w(470),SysUtil.getValues_h(477));
				mCanvas.drawBitmap(scence_nixi, SysUtil.getValues_w(5),SysUtil.getValues_h(167), paint);
				
				// Same timing as crossing 1, but three bubbles over 120 frames with mirrored
				// positions.
				int loc = (int) Math.floor(num_draw/40)+1;
				int top = 183;
				int left = 277;
				if(loc%2 == 1)
				{
					left = 24;
					top = 201;
				}
				
				Bitmap dialog_scence = ImageManager.getDrawableRes(SysUtil.getResIdByName("drawable", "dialog_scence"+GameData.currentCrossing+"_"+loc),SysUtil.getValues_w(157),SysUtil.getValues_h(119));
				mCanvas.drawBitmap(dialog_scence, SysUtil.getValues_w(left),SysUtil.getValues_h(top), paint);
				
				
				num_draw++;
			}
			else 
			{
				drawScene = false;
				drawSubject = true;
				num_draw = 0;
				
				SoundEffect.bgMusic.pauseplay();
				SoundEffect.questionMusic.continuePlayBackMusic();
			}
		}
		else if(GameData.currentCrossing == 3)
		{
			

			if(num_draw < 80)
			{
				//背景图
				Bitmap bg_menu = ImageManager.getDrawableRes(R.drawable.bg_menu,GameConfig.screen_width,GameConfig.screen_height);
				mCanvas.drawBitmap(bg_menu, 0,0, paint);
				
		    	Bitmap title = ImageManager.getDrawableRes(R.drawable.title_cross1+(GameData.currentCrossing-1),SysUtil.getValues_w(199),SysUtil.getValues_h(42));
				mCanvas.drawBitmap(title, SysUtil.getValues_w(140),SysUtil.getValues_h(100), paint);
				
				Bitmap scence_nixi = ImageManager.getDrawableRes(SysUtil.getResIdByName("drawable", "scence_nixi_"+GameData.currentCrossing),SysUtil.getValues_w(470),SysUtil.getValues_h(477));
				mCanvas.drawBitmap(scence_nixi, SysUtil.getValues_w(5),SysUtil.getValues_h(167), paint);
				
				// Two bubbles over 80 frames.
				int loc = (int) Math.floor(num_draw/40)+1;
				int top = 276;
				int left = 103;
				if(loc%2 == 1)
				{
					left = 292;
					top = 216;
				}
				
				Bitmap dialog_scence = ImageManager.getDrawableRes(SysUtil.getResIdByName("drawable", "dialog_scence"+GameData.currentCrossing+"_"+loc),SysUtil.getValues_w(157),SysUtil.getValues_h(119));
				mCanvas.drawBitmap(dialog_scence, SysUtil.getValues_w(left),SysUtil.getValues_h(top), paint);

				num_draw++;
			}
			else 
			{
				drawScene = false;
				drawSubject = true;
				num_draw = 0;
				
				SoundEffect.bgMusic.pauseplay();
				SoundEffect.questionMusic.continuePlayBackMusic();
			}
		}
		else if(GameData.currentCrossing == 4)
		{
			

			if(num_draw < 60)
			{
				//背景图
				Bitmap bg_menu = ImageManager.getDrawableRes(R.drawable.bg_menu,GameConfig.screen_width,GameConfig.screen_height);
				mCanvas.drawBitmap(bg_menu, 0,0, paint);
				
		    	Bitmap title = ImageManager.getDrawableRes(R.drawable.title_cross1+(GameData.currentCrossing-1),SysUtil.getValues_w(199),SysUtil.getValues_h(42));
				mCanvas.drawBitmap(title, SysUtil.getValues_w(140),SysUtil.getValues_h(100), paint);
				
				Bitmap scence_nixi = ImageManager.getDrawableRes(SysUtil.getResIdByName("drawable", "scence_nixi_"+GameData.currentCrossing),SysUtil.getValues_w(470),SysUtil.getValues_h(477));
				mCanvas.drawBitmap(scence_nixi, SysUtil.getValues_w(5),SysUtil.getValues_h(167), paint);
				
				// Crossing 4 has a single bubble, so loc stays 1 for all 60 frames.
				int loc = 1;
				int top = 318;
				int left = 277;
				
				Bitmap dialog_scence = ImageManager.getDrawableRes(SysUtil.getResIdByName("drawable", "dialog_scence"+GameData.currentCrossing+"_"+loc),SysUtil.getValues_w(157),SysUtil.getValues_h(119));
				mCanvas.drawBitmap(dialog_scence, SysUtil.getValues_w(left),SysUtil.getValues_h(top), paint);
	
				num_draw++;
			}
			else 
			{
				drawScene = false;
				drawSubject = true;
				num_draw = 0;
				
				SoundEffect.bgMusic.pauseplay();
				SoundEffect.questionMusic.continuePlayBackMusic();
			}
		}
	}
	
	
	/**
	 * Number shown in the draw box. It is 0-11 while shuffling, and after the tap it is an index
	 * into GameData.ranSubjectList.
	 */
	private int curNum;
	//选择科目
	private void drawChooseSubject()
	{
		    //背景图
			Bitmap bg_menu = ImageManager.getDrawableRes(R.drawable.bg_menu,GameConfig.screen_width,GameConfig.screen_height);
			// Draws the subject draw screen each frame and runs its two-stage animation: a free
			// shuffle until the player taps, then a 10-frame countdown that picks a subject and
			// starts it.
			mCanvas.drawBitmap(bg_menu, 0,0, paint);
			
	    	//标题
			Bitmap title = ImageManager.getDrawableRes(R.drawable.title_cross1+(GameData.currentCrossing-1),SysUtil.getValues_w(199),SysUtil.getValues_h(42));
			mCanvas.drawBitmap(title, SysUtil.getValues_w(25),SysUtil.getValues_h(15), paint);
			
			
			//分数和积分
			textPaint.setTextSize(SysUtil.getValues_w(30));
			textPaint.setColor(Color.parseColor("#5c2f02"));
			mCanvas.drawText(GameConfig.mRes.getString(R.string.crossing_score).replace("{score}",(GameData.currentScore+"")), SysUtil.getValues_w(235), SysUtil.getValues_h(50),textPaint);
			

			//分享按钮
			Bitmap share = ImageManager.getDrawableRes(R.drawable.question_share,SysUtil.getValues_w(60),SysUtil.getValues_h(62));
			mCanvas.drawBitmap(share,SysUtil.getValues_w(397), SysUtil.getValues_h(15), paint);
			
			
			//水平游  课程1
			 Bitmap sub_nan = null;
			 // The first character switches to its second image for frames 45-49 of every 50.
			 if(num_draw % 50 > 44)
			 {
				 sub_nan = ImageManager.getDrawableRes(R.drawable.subject_nan1,SysUtil.getValues_w(123),SysUtil.getValues_h(148));
			 }
			 else
			 {
				 sub_nan = ImageManager.getDrawableRes(R.drawable.subject_nan,SysUtil.getValues_w(123),SysUtil.getValues_h(148));
			 }
			 mCanvas.drawBitmap(sub_nan,SysUtil.getValues_w(40), SysUtil.getValues_h(80), paint);		
			
			
			//随机数
			 Bitmap bg_number = ImageManager.getDrawableRes(R.drawable.bg_number,SysUtil.getValues_w(124),SysUtil.getValues_h(97));
			 mCanvas.drawBitmap(bg_number,SysUtil.getValues_w(178), SysUtil.getValues_h(130), paint);		
			 
			 Bitmap number_click = ImageManager.getDrawableRes(R.drawable.number_click,SysUtil.getValues_w(101),SysUtil.getValues_h(79));
			 mCanvas.drawBitmap(number_click,SysUtil.getValues_w(190), SysUtil.getValues_h(62), paint);		
			 
			 // Before the tap, the number changes every third frame to any value 0-11. After the
			 // tap it changes only at num 1, 5 and 9, and only among subjects still in
			 // ranSubjectList, so the index picked at num 9 is the one used at num 10.
			 if(!stopChangeNum && num_draw%3 == 0)
			 {
			     curNum = Math.abs(ran.nextInt())%12;
			     
			 }
			 else if(stopChangeNum && num < 11)
			 {
				 if(num%4 == 1)
				 {
				     curNum = Math.abs(ran.nextInt())%GameData.ranSubjectList.size();
				 }
			 }
			 
			 Bitmap curNumImg = null;
			 // From num 9 the box shows the chosen subject's own number. ranSubjectList holds
			 // subject numbers starting at 1, hence the -1 before the same +11 offset. For
			 // example, with ranSubjectList [3, 7, 11] and curNum 1, number_17 is shown and icon 6
			 // is highlighted.
			 if(stopChangeNum && num > 8)
			 {
				 curNumImg  = ImageManager.getDrawableRes(SysUtil.getResIdByName("drawable","number_"+(GameData.ranSubjectList.get(curNum)-1+11)),SysUtil.getValues_w(72),SysUtil.getValues_h(50));
			 }
			 else
			 {
				 curNumImg = ImageManager.getDrawableRes(SysUtil.getResIdByName("drawable","number_"+(curNum+11)),SysUtil.getValues_w(72),SysUtil.getValues_h(50));
			 }
			 
			 mCanvas.drawBitmap(curNumImg,SysUtil.getValues_w(204), SysUtil.getValues_h(165), paint);	
			 
			 //水平游 课程2
			 Bitmap sub_cross = null;
			 // The second character switches images for the last 5 of every 70 frames (65-69), or
			 // for the last 14 in crossing 2 (56-69).
			 int suiji = 64;
			 if(GameData.currentCrossing == 2)
			 {
				 suiji = 55;
			 }
			 if(num_draw % 70 > suiji)
			 {
				 sub_cross = ImageManager.getDrawableRes(SysUtil.getResIdByName("drawable", "subject_cross"+GameData.currentCrossing+"_1"),SysUtil.getValues_w(123),SysUtil.getValues_h(148));
			 }
			 else
			 {
				 sub_cross = ImageManager.getDrawableRes(SysUtil.getResIdByName("drawable", "subject_cross"+GameData.currentCrossing),SysUtil.getValues_w(123),SysUtil.getValues_h(148));
			 }		
			
			 //课程框
			 mCanvas.drawBitmap(sub_cross,SysUtil.getValues_w(330), SysUtil.getValues_h(80), paint);		
			
			 //画课程图标
			 for(int i=0;i<12;i++)
			 {
				 // Twelve icons in a 3-column grid, 150 apart across and 120 apart down from
				 // GameConfig's margins. Each icon name comes from a string whose id is an offset
				 // i from code_loc<crossing>_subject11, so those strings need consecutive ids. The
				 // highlighted icon gets an _on suffix.
				 Bitmap icon = null;
				 if(stopChangeNum && num > 8 && num < 11 && GameData.ranSubjectList.get(curNum) == i+1)
				 {
					 icon = ImageManager.getDrawableRes(SysUtil.getResIdByName("drawable","subject_"+GameConfig.mRes.getString(SysUtil.getResIdByName("string","code_loc"+GameData.currentCrossing+"_subject11")+i)+"_on"),SysUtil.getValues_w(110),SysUtil.getValues_h(110));
				 }
				 else
				 {
					 icon = ImageManager.getDrawableRes(SysUtil.getResIdByName("drawable","subject_"+GameConfig.mRes.getString(SysUtil.getResIdByName("string","code_loc"+GameData.currentCrossing+"_subject11")+i)),SysUtil.getValues_w(110),SysUtil.getValues_h(110));
				 }
				 mCanvas.drawBitmap(icon,SysUtil.getValues_w(GameConfig.leftMargin+i%3*150), SysUtil.getValues_h(GameConfig.topMargin+(int) Math.floor(i/3)*120), paint);		
			 }
			 
			 //停止随机选取
			 if(stopChangeNum)
			 {
				// At num 10 the chosen subject becomes the current category and is removed from
				// ranSubjectList, so later draws in the same crossing cannot pick it again. The
				// per-subject counters are reset before the questions are set up, and num_question
				// 0 makes drawQuestion start its timer on the first text frame.
				if(num == 10)
				{
					//选择题目归类
					GameData.currentQuestionNum = 0;
					GameData.correctNum = 0;
					GameData.incorrectNum = 0;
					GameData.useTime = 0;
					
					GameData.currentCategory = GameData.ranSubjectList.get(curNum);
					GameData.ranSubjectList.remove(curNum);
					
					GameData.setUnused();
					GameData.setQuestions();
					GameData.setCurrentQuestion();

					stopChangeNum = false;	
					drawSubject = false;
					drawMain = true;
					num_draw = 0;
					num = 0;
					num_question = 0;
				}
				else
				{
					num++;
				}
			 }
			
			num_draw++;
	}
	
	
	//QA 情景剧
	private void drawQaScene()
	{
		//背景图
		Bitmap bg_menu = ImageManager.getDrawableRes(R.drawable.bg_menu,GameConfig.screen_width,GameConfig.screen_height);
		// Static start screen for location 2. onTouchEvent hit-tests its back and start buttons
		// with matching fixed rectangles.
		mCanvas.drawBitmap(bg_menu, 0,0, paint);
		
	   	Bitmap title = ImageManager.getDrawableRes(R.drawable.title_qa,SysUtil.getValues_w(199),SysUtil.getValues_h(40));
		mCanvas.drawBitmap(title, SysUtil.getValues_w(140),SysUtil.getValues_h(40), paint);
		  
	   	Bitmap back = ImageManager.getDrawableRes(R.drawable.back,SysUtil.getValues_w(60),SysUtil.getValues_h(62));
		mCanvas.drawBitmap(back, SysUtil.getValues_w(360),SysUtil.getValues_h(30), paint);
		
		Bitmap scence_qa = ImageManager.getDrawableRes(R.drawable.scence_qa,SysUtil.getValues_w(430),SysUtil.getValues_h(503));
		mCanvas.drawBitmap(scence_qa, SysUtil.getValues_w(25),SysUtil.getValues_h(148), paint);
		
		Bitmap start_qa = ImageManager.getDrawableRes(R.drawable.start_qa,SysUtil.getValues_w(232),SysUtil.getValues_h(62));
		mCanvas.drawBitmap(start_qa, SysUtil.getValues_w(210),SysUtil.getValues_h(550), paint);
		
	}
	
	
	/**
	 * Draws location 3. With currentBaike 1 it shows a scrolling list of months; with currentBaike
	 * 2 it shows the categories of one month, each with stars or a coin price. Both lists are
	 * clipped to the same box and scroll by 10 per frame while a drag is held.
	 */
	private void drawBaikeScene()
	{
		 if(currentBaike == 1)
		 {
			 //背景图
			Bitmap bg_menu = ImageManager.getDrawableRes(R.drawable.bg_menu,SysUtil.getValues_w(480),SysUtil.getValues_h(800));
			mCanvas.drawBitmap(bg_menu, 0,0, paint);
			
			Bitmap month_title = ImageManager.getDrawableRes(R.drawable.month_title,SysUtil.getValues_w(199),SysUtil.getValues_h(40));
			mCanvas.drawBitmap(month_title, SysUtil.getValues_w(142),SysUtil.getValues_h(45), paint);
					
			if(!back_down)
			{
				//返回按钮
				Bitmap back = ImageManager.getDrawableRes(R.drawable.back,SysUtil.getValues_w(60),SysUtil.getValues_h(62));
				mCanvas.drawBitmap(back,SysUtil.getValues_w(395), SysUtil.getValues_h(15), paint);
			}
			else
			{
				//返回按钮
				Bitmap back_off = ImageManager.getDrawableRes(R.drawable.back_off,SysUtil.getValues_w(60),SysUtil.getValues_h(62));
				mCanvas.drawBitmap(back_off,SysUtil.getValues_w(395), SysUtil.getValues_h(15), paint);
			}
      
			Bitmap touch_bg;
	
	        mCanvas.save();//要截取剪切区域，并且在其上绘画，需要使用保存画布
	        mCanvas.clipRect(SysUtil.getValues_w(40), SysUtil.getValues_h(110), SysUtil.getValues_w(440), SysUtil.getValues_h(620));//这里，如果裁剪区域发生了叠加，就是取它们的交集
	        
	        
	        int top = 110;
        	// A top_margin of 0 means the list has not been placed yet, so it starts at 110.
        	if(top_margin != 0)
        	{
        		top = top_margin;
        	}
        	
        	// Scrolling up is allowed only while the last row of the previous frame still starts
        	// at 560 or lower. Scrolling down is allowed only while the top is at 110 or above it.
        	// Each frame moves the list by at most 10.
        	if(move != 0)
        	{
        		if(move == 1)
        		{
        			if(last_margintop >= 560)
        			{
        				top = top_margin - 10;
        			}
        		}
        		else if(move == 2)
        		{
        			if(top_margin <=110)
        			{
        				top = top_margin + 10;
        			}
        		}
        	}
        	
        	top_margin = top;
        	
        	
        	// The row count grows with the current year: 6 rows before the base year in the code,
        	// then 12 more for each year past it, so one year past gives 18 rows.
        	Calendar calendar = Calendar.getInstance();
         	
         	if(calendar.get(Calendar.YEAR) < 2012)
         	{
         		total_month = 6;
         	}
         	else
         	{
         		total_month = (calendar.get(Calendar.YEAR)-2012)*12+6;
         	}
        	
			for(int i=0; i<total_month; i++)
			{
				// Rows are 73 apart, and each row's key joins a year code with a month number. For
				// example, i 17 gives year code 13 and month (23 % 12) + 1 = 12, so the key is
				// 1312.
				int  margin_top =  top + i*73;
				int month_toyear;
				if(i <= 5)
           	 	{
           	 		month_toyear = 12;
           	 	}
           	 	else
           	 	{
           	 		// month_toyear is the year code for rows after the first six. Each code
           	 		// combined with a month number gives keys such as 127 to 1212 or 131 that
           	 		// identify a month.
           	 		month_toyear = (i-6)/12+1+12;
           	 	}
				
				String ss = Integer.toString(month_toyear)+""+((i+6)%12+1);
				
				// A row is open when its key is in months, or when Getdata.months has a nonzero
				// gengxin at the same index. Only open rows get the normal or pressed background
				// and the badge check.
				if((months.size() > 0 && months.contains(Integer.parseInt(ss))) ||(Getdata.months.size() > 0 && Getdata.months.get(i).gengxin != 0) )
				{
					
				    /*绘制背景*/
					if(action_down != -1 && i == action_down)
					{
						touch_bg = ImageManager.getDrawableRes(R.drawable.touch_off,SysUtil.getValues_w(392),SysUtil.getValues_h(52));
						mCanvas.drawBitmap(touch_bg, SysUtil.getValues_w(45), SysUtil.getValues_h(margin_top), paint);
					}
					else
					{
						touch_bg = ImageManager.getDrawableRes(R.drawable.month_bg,SysUtil.getValues_w(392),SysUtil.getValues_h(52));
						mCanvas.drawBitmap(touch_bg, SysUtil.getValues_w(45), SysUtil.getValues_h(margin_top), paint);
					}
					
				
				    /*绘制文字*/
					String month = GameConfig.activity.getResources().getString(R.string.one_month+i);
					mCanvas.drawText(month, SysUtil.getValues_w(165), SysUtil.getValues_h(margin_top+40), paint);
					
					
					// ss1 is the key of the next row, built from i+1 by the same rule (i 5 gives
					// 131). The news badge appears when that next key is not in months and
					// Getdata's entry at i+1 has gengxin 0, so this index must exist whenever
					// Getdata.months is non-empty.
					String ss1 = Integer.toString((i+7)/12+12)+""+((i+7)%12+1);
					
					//是否有更新
					if(!months.contains(Integer.parseInt(ss1)) && Getdata.months.size() > 0 && Getdata.months.get(i+1).gengxin ==0)
					{
						//绘制更新按钮
						Bitmap touch_gengxin = ImageManager.getDrawableRes(R.drawable.news,SysUtil.getValues_w(90),SysUtil.getValues_h(27));
						mCanvas.drawBitmap(touch_gengxin, SysUtil.getValues_w(320), SysUtil.getValues_h(margin_top+10), paint);
					}
					
				}
				else
				{
					/*绘制背景*/
					touch_bg = ImageManager.getDrawableRes(R.drawable.no_touch,SysUtil.getValues_w(392),SysUtil.getValues_h(52));
					mCanvas.drawBitmap(touch_bg, SysUtil.getValues_w(45), SysUtil.getValues_h(margin_top), paint);
					
					/*绘制文字*/
					String month = GameConfig.activity.getResources().getString(R.string.one_month+i);
					mCanvas.drawText(month, SysUtil.getValues_w(165), SysUtil.getValues_h(margin_top+40), paint);
				}
				
				// Records the top of the last row for the next frame's scroll limit.
				last_margintop = margin_top;
			}
            mCanvas.restore();
		 }
		 else if(currentBaike == 2)
		 {
			 //背景图
			Bitmap bg_menu = ImageManager.getDrawableRes(R.drawable.bg_menu,SysUtil.getValues_w(480),SysUtil.getValues_h(800));
			mCanvas.drawBitmap(bg_menu, 0,0, paint);
			
			
			if(!back_down)
			{
				//返回按钮
				Bitmap back = ImageManager.getDrawableRes(R.drawable.back,SysUtil.getValues_w(60),SysUtil.getValues_h(62));
				mCanvas.drawBitmap(back,SysUtil.getValues_w(395), SysUtil.getValues_h(15), paint);
			}
			else
			{
				//返回按钮
				Bitmap back_off = ImageManager.getDrawableRes(R.drawable.back_off,SysUtil.getValues_w(60),SysUtil.getValues_h(62));
				mCanvas.drawBitmap(back_off,SysUtil.getValues_w(395), SysUtil.getValues_h(15), paint);
			}
			
			
			//绘制月份名字
			String text = GameConfig.mRes.getString(R.string.one_month+touch_month);
			mCanvas.drawText(" "+text, SysUtil.getValues_w(140), SysUtil.getValues_h(70),paint1);
			

			Bitmap touch_bg;
			
	        mCanvas.save();//要截取剪切区域，并且在其上绘画，需要使用保存画布
	        mCanvas.clipRect(SysUtil.getValues_w(40), SysUtil.getValues_h(110), SysUtil.getValues_w(440), SysUtil.getValues_h(620));//这里，如果裁剪区域发生了叠加，就是取它们的交集
	       
	        
	        int top = 110;
        	if(top_margin1 != 0)
        	{
        		top = top_margin1;
        	}
        	
        	if(move != 0)
        	{
        		if(move == 1)
        		{
        			if(last_margintop1 >= 560)
        			{
        				top = top_margin1 - 10;
        			}
        		}
        		else if(move == 2)
        		{
        			if(top_margin1 <=110)
        			{
        				top = top_margin1 + 10;
        			}
        		}
        	}
        	
        	top_margin1 = top;
        	
        	
			// Row 0 lists the static categories and prices them by name. Any other month lists
			// Getdata's types, each with its own price.
			if(touch_month+1 == 1)
			{
				for(int i=0; i<categories.size(); i++)
				{
					int  margin_top =  top + i*73;

		            /*绘制背景*/
					touch_bg = ImageManager.getDrawableRes(R.drawable.type_bg,SysUtil.getValues_w(392),SysUtil.getValues_h(52));
					mCanvas.drawBitmap(touch_bg, SysUtil.getValues_w(45), SysUtil.getValues_h(margin_top), paint);
				
				    /*绘制科目*/
					mCanvas.drawText(categories.get(i)+"", SysUtil.getValues_w(80), SysUtil.getValues_h(margin_top+40), paint);
					
					int star_num = 0;
					int jinbi_num = 0;
					
					// Stars show for categories already started in this run. star_num is read from
					// baikeStarList under star_<month key>_<name>, and t < star_num lights the
					// first star_num of the three: 2 lights two stars and leaves one dark. With no
					// entry, all three are dark.
					if(down_ke.contains(categories.get(i)))
					{
							if(GameData.baikeStarList.containsKey("star_"+touch_time+"_"+categories.get(i)))
						    {
						    	star_num = GameData.baikeStarList.get("star_"+touch_time+"_"+categories.get(i));
						    }
						    
						    for(int t=0; t<3;t++)
				    		{
						    	if(star_num == 0)
								{
						    		mCanvas.drawBitmap(ImageManager.getDrawableRes(R.drawable.stars_off,SysUtil.getValues_w(35),SysUtil.getValues_h(38)),SysUtil.getValues_w(300+t*38), SysUtil.getValues_h(margin_top+5), paint);
								}
						    	
						    	else if(t < star_num)
				    			{
				    				mCanvas.drawBitmap(ImageManager.getDrawableRes(R.drawable.stars,SysUtil.getValues_w(35),SysUtil.getValues_h(38)),SysUtil.getValues_w(300+t*38), SysUtil.getValues_h(margin_top+5), paint);
				    			}
						    	else 
						    	{
						    		mCanvas.drawBitmap(ImageManager.getDrawableRes(R.drawable.stars_off,SysUtil.getValues_w(35),SysUtil.getValues_h(38)),SysUtil.getValues_w(300+t*38), SysUtil.getValues_h(margin_top+5), paint);
				    			}
				    		}
						 
						 
						
					}
					else 
					{
						
						//绘制金币
						mCanvas.drawBitmap(ImageManager.getDrawableRes(R.drawable.jinbi,SysUtil.getValues_w(34),SysUtil.getValues_h(37)),SysUtil.getValues_w(338), SysUtil.getValues_h(margin_top+7), paint);
				   
					    // Only the four names compared here have a price; any other row-0 category
					    // shows 0. touch_menu1 uses the same table when it charges.
					    if(categories.get(i).equals("logo类") ||categories.get(i).equals("体育类") )
					    {
					    	jinbi_num = 15;
					    }
						else if(categories.get(i).equals("财经类") ||categories.get(i).equals("健康类"))
					    {
							jinbi_num = 20;
					    }
						   
					    mCanvas.drawText(jinbi_num+"", SysUtil.getValues_w(378), SysUtil.getValues_h(margin_top+36), paint);
					}
					
					
					
					last_margintop1 = margin_top;
				}
			}
			else
			{
				// For other months a category counts as available when its name is in categories,
				// which touch_menu1 reloads after a download.
				type = Getdata.months.get(touch_month).type;
				
				for(int i=0; i<type.size(); i++)
				{
					int  margin_top =  top + i*73;
					
			        /*绘制背景*/
					touch_bg = ImageManager.getDrawableRes(R.drawable.type_bg,SysUtil.getValues_w(392),SysUtil.getValues_h(52));
					mCanvas.drawBitmap(touch_bg, SysUtil.getValues_w(45), SysUtil.getValues_h(margin_top), paint);
				
				    /*绘制科目*/
					mCanvas.drawText(type.get(i).type_name+"", SysUtil.getValues_w(80), SysUtil.getValues_h(margin_top+40), paint);
				   
					int star_num = 0;
					int jinbi_num = 0;
					
					 if(categories.contains(type.get(i).type_name))
					 {
						 if(GameData.baikeStarList.containsKey("star_"+touch_time+"_"+type.get(i).type_name))
						 {
							 star_num = GameData.baikeStarList.get("star_"+touch_time+"_"+type.get(i).type_name);
						 }
							    
				    	for(int t=0; t<3;t++)
						 {
				    		if(star_num == 0)
							{
				    			mCanvas.drawBitmap(ImageManager.getDrawableRes(R.drawable.stars_off,SysUtil.getValues_w(35),SysUtil.getValues_h(38)),SysUtil.getValues_w(300+t*38), SysUtil.getValues_h(margin_top+5), paint);
							}
				    		
				    		else if(t < star_num)
			    			{
			    				mCanvas.drawBitmap(ImageManager.getDrawableRes(R.drawable.stars,SysUtil.getValues_w(35),SysUtil.getValues_h(38)),SysUtil.getValues_w(300+t*38), SysUtil.getValues_h(margin_top+5), paint);
			    			}
					    	else 
					    	{
					    		mCanvas.drawBitmap(ImageManager.getDrawableRes(R.drawable.stars_off,SysUtil.getValues_w(35),SysUtil.getValues_h(38)),SysUtil.getValues_w(300+t*38), SysUtil.getValues_h(margin_top+5), paint);
			    			}
						 } 
					 }
					 else
					 {
						//绘制金币
				    	mCanvas.drawBitmap(ImageManager.getDrawableRes(R.drawable.jinbi,SysUtil.getValues_w(34),SysUtil.getValues_h(37)),SysUtil.getValues_w(338), SysUtil.getValues_h(margin_top+7), paint);
						   
					    // The price shown is the type's down value, the same amount touch_menu1
					    // checks against the coin balance.
					    jinbi_num = type.get(i).down;
				    	mCanvas.drawText(jinbi_num+"", SysUtil.getValues_w(378), SysUtil.getValues_h(margin_top+36), paint);
					
					 }
					
					last_margintop1 = margin_top;
				}
			}
            mCanvas.restore();
		 }
	}
	
	
	//绘制问题
	private void drawQuestion()
	{
		// Draws one frame of the question screen and advances it. In order: a header for the
		// current location, the picture phases for picture questions, the question text, timer,
		// reaction face and answers, and finally the frame counters that move to the next question
		// or end the set.
		textPaint.setColor(Color.parseColor("#5c2f02"));
		
		textPaint.setTextSize(SysUtil.getValues_w(30));
		
		mCanvas.drawBitmap(bg_question, 0,0, paint);
	
		//分享按钮
		Bitmap share = ImageManager.getDrawableRes(R.drawable.question_share,SysUtil.getValues_w(60),SysUtil.getValues_h(62));
		mCanvas.drawBitmap(share,SysUtil.getValues_w(340), SysUtil.getValues_h(15), paint);
				
		//暂停按钮
		Bitmap pause = ImageManager.getDrawableRes(R.drawable.question_pause,SysUtil.getValues_w(60),SysUtil.getValues_h(62));
		mCanvas.drawBitmap(pause,SysUtil.getValues_w(410), SysUtil.getValues_h(15), paint);
		
		//情景剧绘制标题以及分数和积分
		if(GameData.currentLoc ==1)
		{
		 	Bitmap title = ImageManager.getDrawableRes(R.drawable.title_cross1+(GameData.currentCrossing-1),SysUtil.getValues_w(199),SysUtil.getValues_h(42));
		 	mCanvas.drawBitmap(title,SysUtil.getValues_w(15),SysUtil.getValues_h(15), paint);
			
			mCanvas.drawText(GameConfig.mRes.getString(R.string.crossing_score).replace("{score}",(GameData.currentScore+"")), SysUtil.getValues_w(229), SysUtil.getValues_h(50),textPaint);
			
			mCanvas.drawText(GameData.getSubjectName(GameData.currentCategory), SysUtil.getValues_w(40), SysUtil.getValues_h(100),textPaint);
			
			//第几题
			mCanvas.drawText(GameConfig.mRes.getString(R.string.topic_loc).replace("{d}", GameData.currentQuestionNum+"").replace("{t}", GameConfig.questionNum+""), SysUtil.getValues_w(170), SysUtil.getValues_h(100),textPaint);
		}
		else if(GameData.currentLoc == 2)
		{
			Bitmap title = ImageManager.getDrawableRes(R.drawable.title_qa,SysUtil.getValues_w(199),SysUtil.getValues_h(40));
		 	mCanvas.drawBitmap(title,SysUtil.getValues_w(15),SysUtil.getValues_h(15), paint);
			
			//第几题
			mCanvas.drawText(GameConfig.mRes.getString(R.string.topic_loc_qa).replace("{d}", GameData.currentQuestionNum+""), SysUtil.getValues_w(229),SysUtil.getValues_h(50),textPaint);		
			
			//绘制灯泡
			for(int i=0;i<GameData.bulbNum;i++)
			{
				// Lit bulbs are drawn first, then unlit ones in the following slots, 35 apart, for
				// GameConfig.maxBulbNum slots in all. With 3 bulbs of 5, slots 0-2 are lit and
				// slots 3-4 are dark.
				Bitmap bulb_on = ImageManager.getDrawableRes(R.drawable.bulb_on,SysUtil.getValues_w(32),SysUtil.getValues_h(43));
				mCanvas.drawBitmap(bulb_on,SysUtil.getValues_w(55+i*35), SysUtil.getValues_h(60), paint);
			}
			
			for(int j=0;j< (GameConfig.maxBulbNum - GameData.bulbNum);j++)
			{
				Bitmap bulb_off = ImageManager.getDrawableRes(R.drawable.bulb_off,SysUtil.getValues_w(32),SysUtil.getValues_h(43));
				mCanvas.drawBitmap(bulb_off,SysUtil.getValues_w(55+(GameData.bulbNum+j)*35), SysUtil.getValues_h(60), paint);
			}
		}
		else if(GameData.currentLoc == 3)
		{
			Bitmap title = ImageManager.getDrawableRes(R.drawable.title_baike,SysUtil.getValues_w(199),SysUtil.getValues_h(40));
		 	mCanvas.drawBitmap(title,SysUtil.getValues_w(15),SysUtil.getValues_h(15), paint);
			
			textPaint.setTextSize(SysUtil.getValues_w(30));
			
			// In location 3 the score shown is correctNum times GameConfig.baikeScore, not
			// currentScore.
			mCanvas.drawText(GameConfig.mRes.getString(R.string.crossing_score).replace("{score}",(GameData.correctNum*GameConfig.baikeScore+"")), SysUtil.getValues_w(229),SysUtil.getValues_h(50),textPaint);
			
			//第几题
			mCanvas.drawText(GameConfig.mRes.getString(R.string.topic_loc).replace("{d}", GameData.currentQuestionNum+"").replace("{t}", GameConfig.BaikeQuestionNum+""), SysUtil.getValues_w(40),SysUtil.getValues_h(90),textPaint);
		}
				
		//看图题：展示图片
		if(GameData.currentQuestion.type == 2 && num_question < 100)
		{
			// Picture question phases by num_question: 0-39 a notice text, 40-49 the scroll
			// unrolls, 50-89 the picture with its own countdown, 90-98 the scroll rolls up, 99 the
			// header only, and from 100 the question text.
			if(num_question<40)
			{
				//请注意看题目
				String    str = GameConfig.mRes.getString(R.string.attention);
				mCanvas.drawText(str, SysUtil.getValues_w(65), SysUtil.getValues_h(140),textPaint);
			}
			else if(num_question<50)
			{
				//绘制卷轴上部
				Bitmap scrolls1 = ImageManager.getDrawableRes(R.drawable.scrolls,SysUtil.getValues_w(467),SysUtil.getValues_h(40));
				mCanvas.drawBitmap(scrolls1,SysUtil.getValues_w(6), SysUtil.getValues_h(130), paint);
				
				//绘制卷轴中部
				mCanvas.drawBitmap(ImageManager.getBgScrolls(SysUtil.getValues_w(430),SysUtil.getValues_h(12+43*(num_question-40+1))), SysUtil.getValues_w(25), SysUtil.getValues_h(160), paint);
				
				// The height grows by 43 per frame: num_question 40 gives 43 and 49 gives 430, the
				// full height used from frame 50. The bottom edge follows at 162 plus that height.
				mCanvas.drawBitmap(ImageManager.getQuestionBitmap(GameData.currentQuestion.question_id, SysUtil.getValues_w(408), SysUtil.getValues_h(43*(num_question-40+1))), SysUtil.getValues_w(36), SysUtil.getValues_h(172), paint);
	
				//绘制卷轴下部
				Bitmap scrolls5 = ImageManager.getDrawableRes(R.drawable.scrolls,SysUtil.getValues_w(467),SysUtil.getValues_h(40));
				mCanvas.drawBitmap(scrolls5,SysUtil.getValues_w(6), SysUtil.getValues_h(162+43*(num_question-40+1)), paint);
			}
			else if(num_question<90)
			{
				// Frame 50 starts the picture countdown from GameConfig.picTime. The phase itself
				// still lasts 40 frames, whatever picTime is.
				if(num_question == 50)
				{
					GameData.stopTime = false;
					GameData.isPause = false;
					GameData.remainTime = GameConfig.picTime;
				}
				
				//绘制卷轴上部
				Bitmap scrolls1 = ImageManager.getDrawableRes(R.drawable.scrolls,SysUtil.getValues_w(467),SysUtil.getValues_h(40));
				mCanvas.drawBitmap(scrolls1,SysUtil.getValues_w(6), SysUtil.getValues_h(130), paint);
				
				//绘制卷轴中部
				Bitmap bg_scrolls = ImageManager.getDrawableRes(R.drawable.bg_scrolls,SysUtil.getValues_w(430),SysUtil.getValues_h(454));
				mCanvas.drawBitmap(bg_scrolls, SysUtil.getValues_w(25), SysUtil.getValues_h(160), paint);
				
				mCanvas.drawBitmap(GameData.currentQuestion.pic, SysUtil.getValues_w(36), SysUtil.getValues_h(172), paint);
	
				
				//绘制卷轴下部
				Bitmap scrolls5 = ImageManager.getDrawableRes(R.drawable.scrolls,SysUtil.getValues_w(467),SysUtil.getValues_h(40));
				mCanvas.drawBitmap(scrolls5,SysUtil.getValues_w(6), SysUtil.getValues_h(604), paint);
				
				
	
				//绘制计时器
				if(GameData.remainTime>0)
				{
				   //背景		
				   Bitmap timer1 = ImageManager.getDrawableRes(R.drawable.timer1,SysUtil.getValues_w(423),SysUtil.getValues_h(32));
				   // The bar is cut to the remaining share of 423: with half of picTime left it is
				   // ceil(211.5) = 212 wide, before scaling.
				   mCanvas.drawBitmap(timer1,SysUtil.getValues_w(28), SysUtil.getValues_h(667), paint);
			
				   //时间条
				   Bitmap timer2 = ImageManager.getTimerBitmap(R.drawable.timer2,SysUtil.getValues_w(423),SysUtil.getValues_h(32),SysUtil.getValues_w((int) Math.ceil(423.0*GameData.remainTime/GameConfig.picTime)),SysUtil.getValues_h(32));
				   mCanvas.drawBitmap(timer2,SysUtil.getValues_w(28), SysUtil.getValues_h(667), paint);
			
				   //把手
				   Bitmap timer3 = ImageManager.getDrawableRes(R.drawable.timer3,SysUtil.getValues_w(423),SysUtil.getValues_h(32));
				   mCanvas.drawBitmap(timer3,SysUtil.getValues_w(28), SysUtil.getValues_h(667), paint);
				}
				
				// In this phase only isPause stops the countdown; stopTime is not checked.
				if(!GameData.isPause)
				{
					GameData.remainTime = GameData.remainTime - TIME_IN_FRAME;
				}
				
			}
			else if(num_question<99)
			{
				//绘制卷轴上部
				Bitmap scrolls1 = ImageManager.getDrawableRes(R.drawable.scrolls,SysUtil.getValues_w(467),SysUtil.getValues_h(40));
				// Rolling up mirrors the unroll: num_question 90 gives height 387 and 98 gives 43,
				// and the bottom edge moves up 43 per frame, starting from 549.
				mCanvas.drawBitmap(scrolls1,SysUtil.getValues_w(6), SysUtil.getValues_h(130), paint);
				
				//绘制卷轴中部
				mCanvas.drawBitmap(ImageManager.getBgScrolls(SysUtil.getValues_w(430),SysUtil.getValues_h(430-(num_question-90+1)*43+12)), SysUtil.getValues_w(25), SysUtil.getValues_h(160), paint);
				
				mCanvas.drawBitmap(ImageManager.getQuestionBitmap(GameData.currentQuestion.question_id, SysUtil.getValues_w(408), SysUtil.getValues_h(430-(num_question-90+1)*43)), SysUtil.getValues_w(36), SysUtil.getValues_h(172), paint);
	
				//绘制卷轴下部
				Bitmap scrolls5 = ImageManager.getDrawableRes(R.drawable.scrolls,SysUtil.getValues_w(467),SysUtil.getValues_h(40));
				mCanvas.drawBitmap(scrolls5,SysUtil.getValues_w(6), SysUtil.getValues_h(582+10-(num_question-90+1)*43), paint);
			}
		}
		
		//绘制题目
		else if(GameData.currentQuestion.type == 2 && num_question >= 100 || GameData.currentQuestion.type == 1)
		{
			// When the text phase begins, the picture bitmap is recycled and cleared once.
			// ImageManager.destroyQuestionBitmap is called on every frame of this phase.
			if(GameData.currentQuestion.type == 2)
			{
				if(GameData.currentQuestion.pic != null && !GameData.currentQuestion.pic.isRecycled())
				{
					GameData.currentQuestion.pic.recycle();
					GameData.currentQuestion.pic = null;
				}
				
				ImageManager.destroyQuestionBitmap();
			}
			
			Bitmap bg_topic = ImageManager.getDrawableRes(R.drawable.bg_topic,SysUtil.getValues_w(432),SysUtil.getValues_h(258));
			mCanvas.drawBitmap(bg_topic, SysUtil.getValues_w(24), SysUtil.getValues_h(120), paint);
			
			//绘制题目
			textPaint.setTextSize(SysUtil.getValues_w(25));
			textPaint.setColor(Color.WHITE);
		
			// The text wraps every 24 bytes as counted by SysUtil.calculateBytes. len is the byte
			// count divided by 24 and rounded up, and the last line takes the remainder, so 60
			// bytes give lines of 24, 24 and 12, each passed to SysUtil.subString as a byte start
			// and length.
			int totalBytes = SysUtil.calculateBytes(GameData.currentQuestion.question);
			int len = (int)Math.ceil(totalBytes/24.0);
			int bytes = 24;
			
			for(int i=0;i<len;i++)
			{
				if(i==len-1)
				{
					bytes = totalBytes-i*24;
				}
				mCanvas.drawText(SysUtil.subString(GameData.currentQuestion.question,i*24,bytes), SysUtil.getValues_w(50), SysUtil.getValues_h(175+25*i), textPaint);
			}
	
	
			// The answer timer starts from GameConfig.answerTime on the first text frame:
			// num_question 100 for picture questions and 0 for text ones.
			if(GameData.currentQuestion.type == 2 && num_question == 100 || GameData.currentQuestion.type == 1 && num_question == 0)
	    	{
			  //重置计时器
			  GameData.stopTime = false;
			  GameData.isPause = false;
			  GameData.remainTime = GameConfig.answerTime;
	    	}
			
			//绘制计时器
			if(GameData.remainTime>0)
			{
	    		//绘制计时器
	    		   Bitmap timerBitmap = ImageManager.getTimerBitmap(R.drawable.timer,SysUtil.getValues_w(324),SysUtil.getValues_h(8),SysUtil.getValues_w((int) Math.ceil(324.0*GameData.remainTime/GameConfig.answerTime)),SysUtil.getValues_h(8));
	    		   // The bar is 324 wide at full time and ceil(324 * remainTime / answerTime)
	    		   // after that, so with a quarter of the time left it is 81 wide.
	    		   mCanvas.drawBitmap(timerBitmap,SysUtil.getValues_w(57), SysUtil.getValues_h(329), paint);
			}
		
			//绘制表情
			if(GameData.isTimeUp && num_afterAnswer < 31)
			{
				//绘制对话框
				Bitmap question_fail = ImageManager.getDrawableRes(R.drawable.question_fail,SysUtil.getValues_w(150),SysUtil.getValues_h(220));
			    // Face choice: a time-up shows the fail face. A correct answer shows the right
			    // face. A wrong answer shows the retry face while reanswer is set and the wrong
			    // face otherwise. With no answer yet, the nervous face appears once 5000 ms or
			    // less remain.
			    mCanvas.drawBitmap(question_fail,SysUtil.getValues_w(300), SysUtil.getValues_h(190), paint);
			    
			    //绘制对话
				Bitmap time_up = ImageManager.getDrawableRes(R.drawable.time_up,SysUtil.getValues_w(211),SysUtil.getValues_h(151));
			    mCanvas.drawBitmap(time_up,SysUtil.getValues_w(127), SysUtil.getValues_h(139), paint);
			}
			else
			{
				if(GameData.answerIndex > -1)
				{
					if(GameData.currentQuestion.answers.get(GameData.answerIndex).is_correct == 1)
					{
						//绘制对话框
						Bitmap question_right = ImageManager.getDrawableRes(R.drawable.question_right,SysUtil.getValues_w(150),SysUtil.getValues_h(220));
					    mCanvas.drawBitmap(question_right,SysUtil.getValues_w(300), SysUtil.getValues_h(182), paint);
					    
					    //绘制对话
					    Bitmap right = ImageManager.getDrawableRes(R.drawable.right,SysUtil.getValues_w(211),SysUtil.getValues_h(151));
					    mCanvas.drawBitmap(right,SysUtil.getValues_w(127), SysUtil.getValues_h(139), paint);
					}
					else
					{
						// reanswer above 0 means onTouchEvent granted a free retry, and the
						// question is still open.
						if(GameData.reanswer >0)
						{
							//绘制对话框
							Bitmap  question_reanswer = ImageManager.getDrawableRes(R.drawable.question_reanswer,SysUtil.getValues_w(150),SysUtil.getValues_h(220));
							mCanvas.drawBitmap(question_reanswer,SysUtil.getValues_w(300), SysUtil.getValues_h(190), paint);
						}
						else
						{
							//绘制对话框
							Bitmap question_wrong = ImageManager.getDrawableRes(R.drawable.question_wrong,SysUtil.getValues_w(150),SysUtil.getValues_h(220));
							mCanvas.drawBitmap(question_wrong,SysUtil.getValues_w(300), SysUtil.getValues_h(182), paint);
							
							//绘制对话
							Bitmap wrong = ImageManager.getDrawableRes(R.drawable.wrong,SysUtil.getValues_w(211),SysUtil.getValues_h(151));
							mCanvas.drawBitmap(wrong,SysUtil.getValues_w(127), SysUtil.getValues_h(139), paint);
						}
						
					}
			    }
				else
				{
					if(GameData.remainTime <=5000 && !GameData.isTimeUp)
					{
						//绘制对话
						Bitmap question_nervous = ImageManager.getDrawableRes(R.drawable.question_nervous,SysUtil.getValues_w(150),SysUtil.getValues_h(220));
						mCanvas.drawBitmap(question_nervous,SysUtil.getValues_w(300), SysUtil.getValues_h(190), paint);
					}
					else
					{
						//绘制对话
						Bitmap question = ImageManager.getDrawableRes(R.drawable.question,SysUtil.getValues_w(150),SysUtil.getValues_h(220));
						mCanvas.drawBitmap(question,SysUtil.getValues_w(300), SysUtil.getValues_h(190), paint);
					}
				}
			}
					
			//减少计时器
			if(!GameData.isPause && !GameData.stopTime)
			{
				// An answer sets stopTime, so the clock freezes as soon as the player answers; a
				// pause freezes it as well.
				GameData.remainTime = GameData.remainTime - TIME_IN_FRAME;
			}
					
			//超过限制时间
			if(GameData.remainTime == 0)
			{
				// The time-up test uses == 0, so it fires when the 50 ms steps land exactly on 0.
				// If answerTime were 15000, for example, that happens after 300 unpaused frames.
				GameData.isTimeUp = true;
			}
			
			//绘制提示（专家）
			textPaint.setTextSize(SysUtil.getValues_w(20));
			textPaint.setColor(Color.parseColor("#5c2f02"));
					
			// The expert button and its count show only while experts remain. onTouchEvent
			// hit-tests the same box, 55-229 across and 367-425 down.
			if(GameData.expertNum>0)
			{
				Bitmap expert = ImageManager.getDrawableRes(R.drawable.expert,SysUtil.getValues_w(174),SysUtil.getValues_h(58));
				mCanvas.drawBitmap(expert, SysUtil.getValues_w(55),SysUtil.getValues_h(367), paint);
				mCanvas.drawText(GameConfig.mRes.getString(R.string.expert).replace("{d}", GameData.expertNum+""), SysUtil.getValues_w(115), SysUtil.getValues_h(367+35),textPaint);
			}
					
			//绘制答案
			textPaint.setColor(Color.WHITE);
			textPaint.setTextSize(SysUtil.getValues_w(20));
			
			// Answers are stacked 72 apart starting at 445, matching the four 62-high bands that
			// onTouchEvent tests. i%4 would wrap a fifth answer onto the first band.
			for(int i=0;i<GameData.currentQuestion.answers.size();i++)
			{
				//绘制背景
				if(GameData.answerIndex > -1)
				{
					// After an answer, the correct option gets the right background when it was
					// picked, or when no retry is pending and hasLove is set. A wrong pick gets
					// the wrong background, and the other options stay plain.
					if(GameData.currentQuestion.answers.get(i).is_correct == 1)
					{
						if(GameData.answerIndex == i || (GameData.reanswer == 0 && GameData.hasLove))
						{
							Bitmap  bg_answer_right = ImageManager.getDrawableRes(SysUtil.getResIdByName("drawable", "bg_answer_right"+ (i+1)),SysUtil.getValues_w(392),SysUtil.getValues_h(62));
							mCanvas.drawBitmap(bg_answer_right,SysUtil.getValues_w(55), SysUtil.getValues_h((i%4)*72+445), paint);
						}
						else
						{
							Bitmap  bg_answer = ImageManager.getDrawableRes(SysUtil.getResIdByName("drawable", "bg_answer"+ (i+1)),SysUtil.getValues_w(392),SysUtil.getValues_h(62));
							mCanvas.drawBitmap(bg_answer,SysUtil.getValues_w(55), SysUtil.getValues_h((i%4)*72+445), paint);
						}
								
					}
					else
					{
						if(GameData.answerIndex == i)
						{
							Bitmap  bg_answer_wrong = ImageManager.getDrawableRes(SysUtil.getResIdByName("drawable", "bg_answer_wrong"+ (i+1)),SysUtil.getValues_w(392),SysUtil.getValues_h(62));
							mCanvas.drawBitmap(bg_answer_wrong,SysUtil.getValues_w(55), SysUtil.getValues_h((i%4)*72+445), paint);
						}
						else
						{
							Bitmap  bg_answer = ImageManager.getDrawableRes(SysUtil.getResIdByName("drawable", "bg_answer"+ (i+1)),SysUtil.getValues_w(392),SysUtil.getValues_h(62));
							mCanvas.drawBitmap(bg_answer,SysUtil.getValues_w(55), SysUtil.getValues_h((i%4)*72+445), paint);
						}
										
					}
				}
				else
				{
					Bitmap  bg_answer = ImageManager.getDrawableRes(SysUtil.getResIdByName("drawable", "bg_answer"+ (i+1)),SysUtil.getValues_w(392),SysUtil.getValues_h(62));
					mCanvas.drawBitmap(bg_answer,SysUtil.getValues_w(55), SysUtil.getValues_h((i%4)*72+445), paint);
				}
				
				
				//绘制答案
				mCanvas.drawText(GameData.currentQuestion.answers.get(i).answer, SysUtil.getValues_w(115), SysUtil.getValues_h((i%4)*72+485), textPaint);
				
				//绘制提示
				if(GameData.answerIndex > -1 && num_afterAnswer < 21 && GameData.reanswer == 0)
				{
					// Right and wrong marks show for the first 21 frames after a final answer. A
					// pending retry (reanswer 1) hides them.
					if(GameData.currentQuestion.answers.get(i).is_correct == 1 && (GameData.answerIndex == i || GameData.hasLove))
					{
					    Bitmap  pic_right = ImageManager.getDrawableRes(R.drawable.pic_right,SysUtil.getValues_w(67),SysUtil.getValues_h(62));
						mCanvas.drawBitmap(pic_right,SysUtil.getValues_w(55), SysUtil.getValues_h((i%4)*72+445), paint);
					}
					else if(GameData.currentQuestion.answers.get(i).is_correct == 0 && GameData.answerIndex == i)
					{
					    Bitmap pic_wrong = ImageManager.getDrawableRes(R.drawable.pic_wrong,SysUtil.getValues_w(67),SysUtil.getValues_h(62));
						mCanvas.drawBitmap(pic_wrong,SysUtil.getValues_w(55), SysUtil.getValues_h((i%4)*72+445), paint);
					}
				}
			}
		}
	
		// Everything below runs only when the game is not paused, so a pause freezes the picture
		// phases, the after-answer delay and the move to the next question.
		if(!GameData.isPause)
		{
			num_question++;
			
			// The next question comes 20 frames after an answer or 30 frames after a time-out.
			// This check runs before num_afterAnswer is raised below, so it fires on the frame
			// after the count reaches its limit.
			if( ( !GameData.isTimeUp && num_afterAnswer == 20) || (GameData.isTimeUp && num_afterAnswer == 30) )
			{
				if(GameData.isTimeUp)
				{
					// A timed-out question adds the full answer time in seconds.
					GameData.useTime = GameData.useTime + GameConfig.answerTime/1000;
				}
				
				num_afterAnswer = 0;
				GameData.answerIndex = -1;
				GameData.reanswer = 0;
				GameData.isTimeUp = false;
				
				if(GameData.currentLoc == 1)
				{
					// Location 1 plays GameConfig.questionNum questions per subject. It then
					// records the subject as row finishedSubject of scoreList: the category, right
					// count, wrong count, and right count times GameConfig.score.
					if(GameData.currentQuestionNum < GameConfig.questionNum)
					{
						GameData.setCurrentQuestion();
					    //重绘题目
					    num_question = 0;
					}
					else
					{
						//把该科目的信息保存起来
						GameData.scoreList[GameData.finishedSubject][0] = GameData.currentCategory;
						GameData.scoreList[GameData.finishedSubject][1] = GameData.correctNum;
						GameData.scoreList[GameData.finishedSubject][2] = GameData.incorrectNum;
						GameData.scoreList[GameData.finishedSubject][3] = GameData.correctNum*GameConfig.score;
						
						GameData.finishedSubject++;
						
						// If subjects remain, message 1 goes to the activity. Otherwise the
						// crossing's totals are summed from scoreList and the result screen
						// starts.
						if(GameData.finishedSubject < GameConfig.totalSubject)
						{
							Message msg = new Message();
							msg.what = 1;
							GameConfig.activity.handler.sendMessage(msg);
						}
						else
						{
							//把该关的信息保存起来
							GameData.nixiScoreList[GameData.currentCrossing-1][0] = GameData.currentCrossing;
							// The crossing's counts are the sums over its subjects.
							GameData.nixiScoreList[GameData.currentCrossing-1][1] = 0;
							GameData.nixiScoreList[GameData.currentCrossing-1][2] = 0;
							for(int i=0; i<GameConfig.totalSubject; i++)
							{
								GameData.nixiScoreList[GameData.currentCrossing-1][1] += GameData.scoreList[i][1];
								GameData.nixiScoreList[GameData.currentCrossing-1][2] += GameData.scoreList[i][2];
							}
							
							// A tuxedo adds 6 to the stored crossing score and to currentScore.
							// currentScore is capped at 100, so 90 becomes 96 and 96 becomes 100,
							// while the stored value gets the +6 with no cap.
							if(GameData.hasTuxedo)
							{
								GameData.nixiScoreList[GameData.currentCrossing-1][3] = GameData.currentScore + 6;
							}
							else
							{
								GameData.nixiScoreList[GameData.currentCrossing-1][3] = GameData.currentScore;
							}
							
							//使用礼服
							if(GameData.hasTuxedo)
							{
								if(GameData.currentScore < 94)
								{
									GameData.currentScore += 6;
								}
								else
								{
									GameData.currentScore = 100;
								}
							}
							
							// A pass is a score of 60 or more after the bonus. It earns 30 coins,
							// and passing the last crossing also logs one_over.
							if(GameData.currentScore >=60)
							{
								GameData.addCoin(30);
								
								//成功闯关
								if(GameData.currentCrossing == GameConfig.totalCrossing)
								{
									MobclickAgent.onEvent(GameConfig.activity,"one_over"); 
								}
							}
							
							// result 1 selects drawResult, and num_draw 0 restarts its row reveal.
							result = 1;
							drawMain = false;
							drawResult = true;
							num_draw = 0;
							
							SoundEffect.questionMusic.pauseplay();
							SoundEffect.questionResultMusic.startplay();
							
						}
					}
				}
				else if(GameData.currentLoc == 2)
				{
					// Location 2 keeps going until the bulbs run out. At that point the question
					// set is rebuilt and message 6 goes to the activity.
					if(GameData.bulbNum == 0)
					{
						GameData.setQaQuestions();
						
						Message msg = new Message();
						msg.what = 6;//提示答题机会已经用完
						GameConfig.activity.handler.sendMessage(msg);
					}
					else
					{
						GameData.setCurrentQuestion();
					    //重绘题目
						num_question = 0;
					}
					
				}
				else if(GameData.currentLoc == 3)
				{
					if(GameData.currentQuestionNum < GameConfig.BaikeQuestionNum)
					{
						GameData.setCurrentQuestion();
						num_question = 0;
					}
					else
					{
						// Location 3 ends after GameConfig.BaikeQuestionNum questions, and
						// setStars runs before message 6 is sent.
						GameData.setStars();
						
						Message msg = new Message();
						msg.what = 6;
						GameConfig.activity.handler.sendMessage(msg);
						
					}	
					
				}
			 }
			
			// The after-answer count runs only once the question is settled; during a granted
			// retry it stays where it is.
			if(GameData.answerIndex > -1 || GameData.isTimeUp)
			{
				if(GameData.reanswer == 0)
				{
					num_afterAnswer++;
				}
			}
		}
		
	}
		
	
	//绘制结果
	private void drawResult()
	{
		// Draws the crossing result table, revealing one subject row every 6 frames, then the
		// totals, a reaction picture and the buttons, all timed by num_draw.
		textPaint.setColor(Color.parseColor("#ddba80"));
		
		mCanvas.drawBitmap(bg_question, 0,0, paint);
	
		//绘制标题
    	Bitmap  title_result = ImageManager.getDrawableRes(SysUtil.getResIdByName("drawable", "title_result"+GameData.currentCrossing),SysUtil.getValues_w(297),SysUtil.getValues_h(42));
    	mCanvas.drawBitmap(title_result,SysUtil.getValues_w(90), SysUtil.getValues_h(40), paint);
    	
    	//绘制表
	   	Bitmap table_result = ImageManager.getDrawableRes(R.drawable.table_result,SysUtil.getValues_w(418),SysUtil.getValues_h(542));
		mCanvas.drawBitmap(table_result, SysUtil.getValues_w(31),SysUtil.getValues_h(104), paint);
		
		//绘制科目、答对几题、答错几题和总积分
		int totalCorrectNum = 0;
		int totalIncorrectNum = 0;
		int totalScore = 0;
		
	
		// times is the number of rows shown. With 4 subjects, num_draw 13 gives 13/6 + 1 = 3 rows,
		// and from frame 24 all 4 rows show along with the totals.
		int times = GameData.scoreList.length;
		
		if(num_draw < GameData.scoreList.length*6)
		{
			times = (int) Math.floor(num_draw/6)+1;
		}
		
		for(int i=0;i<times;i++)
		{
			totalCorrectNum += GameData.scoreList[i][1];
			totalIncorrectNum += GameData.scoreList[i][2];
			// totalScore sums correct answers times score for each subject, so it leaves out the
			// tuxedo bonus, which is shown as a separate label.
			totalScore += GameData.scoreList[i][3];
			
			textPaint.setTextSize(SysUtil.getValues_w(20));
			
			mCanvas.drawText(GameData.getSubjectName(GameData.scoreList[i][0]),SysUtil.getValues_w(65), SysUtil.getValues_h(180+i*44),textPaint);
			mCanvas.drawText(GameData.scoreList[i][1]+"",SysUtil.getValues_w(182), SysUtil.getValues_h(180+i*44),textPaint);
			mCanvas.drawText(GameData.scoreList[i][2]+"",SysUtil.getValues_w(290), SysUtil.getValues_h(180+i*44),textPaint);
			mCanvas.drawText(GameData.scoreList[i][3]+"",SysUtil.getValues_w(390), SysUtil.getValues_h(180+i*44),textPaint);
		}
	
		textPaint.setColor(Color.parseColor("#5c2f02"));
		//绘制底部（答对几题、答错几题和总积分）
		if(num_draw >= GameData.scoreList.length*6)
		{
			mCanvas.drawText(totalCorrectNum+"",SysUtil.getValues_w(178), SysUtil.getValues_h(625),textPaint);
			mCanvas.drawText(totalIncorrectNum+"",SysUtil.getValues_w(288), SysUtil.getValues_h(625),textPaint);
			
			if(GameData.hasTuxedo)
			{
				mCanvas.drawText(totalScore+"",SysUtil.getValues_w(378), SysUtil.getValues_h(625),textPaint);
				mCanvas.drawText(GameConfig.mRes.getString(R.string.addscore),SysUtil.getValues_w(400), SysUtil.getValues_h(625),textPaint);
				
			}
			else
			{
				mCanvas.drawText(totalScore+"",SysUtil.getValues_w(388), SysUtil.getValues_h(625),textPaint);
			}
		
		}
			
		//绘制结果图片
		if(num_draw >= GameData.scoreList.length*6 + 10)
		{
			
			// Ten frames after the totals, a neutral picture shows for 20 frames; then a mood
			// picture follows from totalScore: below 60 two crying frames (the second one stays),
			// 60-79 happy, and 80 or more the kiss image. With 4 subjects the neutral picture
			// covers frames 34-53.
			if(num_draw < GameData.scoreList.length*6 + 30)
			{
				Bitmap  result_mm = ImageManager.getDrawableRes(R.drawable.result_mm,SysUtil.getValues_w(150),SysUtil.getValues_h(305));
				mCanvas.drawBitmap(result_mm, SysUtil.getValues_w(200), SysUtil.getValues_h(325), paint);
			}
			
			if(totalScore <60)
			{
				if(num_draw >= GameData.scoreList.length*6 + 30 && num_draw < GameData.scoreList.length*6 + 35)
				{
					Bitmap  result_mm_cry = ImageManager.getDrawableRes(R.drawable.result_mm_cry1,SysUtil.getValues_w(150),SysUtil.getValues_h(305));
					mCanvas.drawBitmap(result_mm_cry, SysUtil.getValues_w(200), SysUtil.getValues_h(325), paint);
				}
				else if(num_draw >= GameData.scoreList.length*6 + 35)
				{
					Bitmap  result_mm_cry = ImageManager.getDrawableRes(R.drawable.result_mm_cry2,SysUtil.getValues_w(150),SysUtil.getValues_h(305));
					mCanvas.drawBitmap(result_mm_cry, SysUtil.getValues_w(200), SysUtil.getValues_h(325), paint);
				}
			}
			else if(totalScore >=60 && totalScore < 80)
			{
				if(num_draw >= GameData.scoreList.length*6 + 30)
				{
					Bitmap  result_mm_happy = ImageManager.getDrawableRes(R.drawable.result_mm_happy,SysUtil.getValues_w(150),SysUtil.getValues_h(305));
					mCanvas.drawBitmap(result_mm_happy, SysUtil.getValues_w(200), SysUtil.getValues_h(325), paint);
				}
			}
			else
			{
				if(num_draw >= GameData.scoreList.length*6 + 30)
				{
					Bitmap  result_mm_kiss = ImageManager.getDrawableRes(R.drawable.result_mm_kiss,SysUtil.getValues_w(150),SysUtil.getValues_h(305));
					mCanvas.drawBitmap(result_mm_kiss, SysUtil.getValues_w(200), SysUtil.getValues_h(325), paint);
				}
			}
			
			//绘制按钮
			//分享
			   Bitmap btn_share = ImageManager.getDrawableRes(R.drawable.pic_share,SysUtil.getValues_w(56),SysUtil.getValues_h(57));
			   mCanvas.drawBitmap(btn_share, SysUtil.getValues_w(80), SysUtil.getValues_h(658), paint);
			
			//重闯
			if(GameData.currentScore<60)
			{
				// The button follows currentScore, which does include the tuxedo bonus: below 60
				// it is restart, otherwise result on the last crossing and continue on earlier
				// ones. onTouchEvent maps a single area to all three.
				Bitmap  restart = ImageManager.getDrawableRes(R.drawable.restart,SysUtil.getValues_w(292),SysUtil.getValues_h(62));
				mCanvas.drawBitmap(restart, SysUtil.getValues_w(155), SysUtil.getValues_h(655), paint);
			}
			else
			{
				//十字绣结束
				if(GameData.currentCrossing == GameConfig.totalCrossing )
				{
					Bitmap result = ImageManager.getDrawableRes(R.drawable.result,SysUtil.getValues_w(292),SysUtil.getValues_h(62));
					mCanvas.drawBitmap(result, SysUtil.getValues_w(155), SysUtil.getValues_h(655), paint);
				}
				else
				{
					Bitmap  continue_game = ImageManager.getDrawableRes(R.drawable.continue_game,SysUtil.getValues_w(292),SysUtil.getValues_h(62));
					mCanvas.drawBitmap(continue_game, SysUtil.getValues_w(155), SysUtil.getValues_h(655), paint);
				}
			}
			
			
		}
		
		num_draw++;
	}
	
	
	private void drawSumary()
	{
		// Draws the summary of all crossings from nixiScoreList, with rows 105 apart and totals
		// below. After 10 frames it adds a comment picture and the share and menu buttons.
		textPaint.setColor(Color.parseColor("#ddba80"));
		textPaint.setTextSize(SysUtil.getValues_w(25));
		
		if(bg_question == null)
		{
			bg_question  = ImageManager.getDrawableRes(SysUtil.getBackgroundResID(),GameConfig.screen_width,GameConfig.screen_height);
		}
		
		mCanvas.drawBitmap(bg_question, 0,0, paint);
		
		//绘制标题
    	Bitmap  title_nixi = ImageManager.getDrawableRes(R.drawable.title_nixi,SysUtil.getValues_w(197),SysUtil.getValues_h(42));
    	mCanvas.drawBitmap(title_nixi,SysUtil.getValues_w(140), SysUtil.getValues_h(40), paint);
    	
		//绘制表
	   	Bitmap table_nixi = ImageManager.getDrawableRes(R.drawable.table_nixi,SysUtil.getValues_w(418),SysUtil.getValues_h(542));
		mCanvas.drawBitmap(table_nixi, SysUtil.getValues_w(31), SysUtil.getValues_h(104), paint);
		
		//绘制科目、答对几题、答错几题和总积分
		int totalCorrectNum = 0;
		int totalIncorrectNum = 0;
		int totalScore = 0;
				
		for(int i=0; i<GameData.nixiScoreList.length; i++)
		{
			totalCorrectNum += GameData.nixiScoreList[i][1];
			totalIncorrectNum += GameData.nixiScoreList[i][2];
			totalScore += GameData.nixiScoreList[i][3];
			
			// Crossing names come from the string title_cross<n>, where n is the crossing number
			// stored in column 0.
			mCanvas.drawText(GameConfig.mRes.getString(SysUtil.getResIdByName("string", "title_cross"+GameData.nixiScoreList[i][0])), SysUtil.getValues_w(50), SysUtil.getValues_h(225+i*105),textPaint);
			mCanvas.drawText(GameData.nixiScoreList[i][1]+"", SysUtil.getValues_w(200), SysUtil.getValues_h(225+i*105), textPaint);
			mCanvas.drawText(GameData.nixiScoreList[i][2]+"", SysUtil.getValues_w(300), SysUtil.getValues_h(225+i*105), textPaint);
			mCanvas.drawText(GameData.nixiScoreList[i][3]+"", SysUtil.getValues_w(380), SysUtil.getValues_h(225+i*105), textPaint);
		}
				
		textPaint.setColor(Color.parseColor("#5c2f02"));
		//绘制底部（答对几题、答错几题和总积分）
		mCanvas.drawText(totalCorrectNum+"",SysUtil.getValues_w(205), SysUtil.getValues_h(615),textPaint);
		mCanvas.drawText(totalIncorrectNum+"",SysUtil.getValues_w(295), SysUtil.getValues_h(615),textPaint);
		mCanvas.drawText(totalScore+"",SysUtil.getValues_w(382), SysUtil.getValues_h(615),textPaint);
		
		if(num_draw >10)
		{
			//评语
			int level = 2;	
			for(int i=0; i<GameData.nixiScoreList.length; i++)
			{
				if(GameData.nixiScoreList[i][3] < 80)
				{
					level = 1;
					break;
				}
			}
			
			if(level ==1)
			{
				//评语
				Bitmap  photo_60 = ImageManager.getDrawableRes(R.drawable.photo_60,SysUtil.getValues_w(434),SysUtil.getValues_h(460));
				mCanvas.drawBitmap(photo_60, SysUtil.getValues_w(42),SysUtil.getValues_h(126), paint);
			}
			else
			{
				Bitmap  photo_80 = ImageManager.getDrawableRes(R.drawable.photo_80,SysUtil.getValues_w(434),SysUtil.getValues_h(460));
				mCanvas.drawBitmap(photo_80, SysUtil.getValues_w(48),SysUtil.getValues_h(142), paint);
			}
			
			//绘制按钮
			//分享
			Bitmap  btn_share = ImageManager.getDrawableRes(R.drawable.pic_share,SysUtil.getValues_w(56),SysUtil.getValues_h(57));
			mCanvas.drawBitmap(btn_share, SysUtil.getValues_w(80), SysUtil.getValues_h(658), paint);
	   
			//返回
			Bitmap  menu = ImageManager.getDrawableRes(R.drawable.menu,SysUtil.getValues_w(292),SysUtil.getValues_h(62));
			mCanvas.drawBitmap(menu, SysUtil.getValues_w(155), SysUtil.getValues_h(660), paint);
			
		}
		
		num_draw++;
	}

	
	public void loading()
	{
		// Spins 10 degrees per frame and wraps after passing 360: 350 and 360 are drawn, and the
		// next step gives 0.
		loadingAngle +=10;
		
		if(loadingAngle > 360)
		{
			loadingAngle = 0;
		}
		mx.setRotate(loadingAngle);
		// Decodes and scales the image again on every frame. The scaled copy is a fixed 100x100
		// pixels, not screen-scaled.
		loading_img = BitmapFactory.decodeResource(GameConfig.mRes, R.drawable.loading);
		
		loading_img = Bitmap.createScaledBitmap(loading_img, 100, 100, true);
		
		// Rotating enlarges the bitmap's bounds, so the centre 100x100 is cut back out. At 45
		// degrees the bounds are about 141 wide and the cut starts about 20 in.
		Bitmap  myBitmap = Bitmap.createBitmap(loading_img, 0, 0, loading_img.getWidth(), loading_img.getHeight(),mx, true); 
		myBitmap = Bitmap.createBitmap(myBitmap, (myBitmap.getWidth()-loading_img.getWidth())/2, (myBitmap.getHeight()-loading_img.getHeight())/2, loading_img.getWidth(), loading_img.getWidth());
		
		mCanvas.drawBitmap(ImageManager.getDrawableRes(R.drawable.bg_dialog,SysUtil.getValues_w(480),SysUtil.getValues_h(800)),0,0,paint);
		
		if(loading_img!=null)
		{
			//绘制图片
			mCanvas.drawBitmap(myBitmap,SysUtil.getValues_w(140),SysUtil.getValues_h(350), paint);
			
			//绘制文字
		    paint.setTextSize(SysUtil.getValues_w(25));
			paint.setColor(Color.WHITE);
			mCanvas.drawText("正在加载......",SysUtil.getValues_w(240),SysUtil.getValues_h(412), paint);
		}
	}	
	
	/**
	 * Rotation matrix reused by loading() on every frame.
	 */
	Matrix mx = new Matrix();
	
    /**
     * Writes the captured frame as a PNG at quality 100 into a fixed directory on external
     * storage, under GameConfig.image_name. It does nothing when storage is not mounted, and any
     * error is dropped.
     */
    private void saveBitmap(Bitmap bitmap)
     {  
         if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
        	try
        	{
        		File shareDir = new File("/sdcard/qa_share");
                if (!shareDir.exists()) {
                    shareDir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(shareDir+"/"+GameConfig.image_name);
         
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
        	}
        	catch(Exception e)
        	{
        		
        	}
            
         }
      }
	
	//游戏底部
	private void drawBottom()
	{
		// Five buttons across the bottom band, starting at 670, at x 35, 121, 207, 293 and 379;
		// touchBottomMenu tests the same x ranges. The fourth button shows a disabled image when
		// SysUtil.canClickMore() is false.
		Bitmap  br = ImageManager.getDrawableRes(R.drawable.btn_share,SysUtil.getValues_w(71),SysUtil.getValues_h(117));
		//绘制底部第一个菜单项
		mCanvas.drawBitmap(br, SysUtil.getValues_w(35), SysUtil.getValues_h(670), paint);
		
		br = ImageManager.getDrawableRes(R.drawable.btn_set,SysUtil.getValues_w(71),SysUtil.getValues_h(117));
		//绘制底部第二个菜单项
		mCanvas.drawBitmap(br, SysUtil.getValues_w(121), SysUtil.getValues_h(670), paint);

		br = ImageManager.getDrawableRes(R.drawable.btn_help,SysUtil.getValues_w(71),SysUtil.getValues_h(117));
		//绘制底部第三个菜单项
		mCanvas.drawBitmap(br, SysUtil.getValues_w(207), SysUtil.getValues_h(670), paint);
		
		if(SysUtil.canClickMore())
		{
		      br = ImageManager.getDrawableRes(R.drawable.btn_more,SysUtil.getValues_w(71),SysUtil.getValues_h(117));
		      //绘制底部第四个菜单项
		      mCanvas.drawBitmap(br, SysUtil.getValues_w(293), SysUtil.getValues_h(670), paint);
	    }
		else
		{
		      br = ImageManager.getDrawableRes(R.drawable.btn_more_unable,SysUtil.getValues_w(71),SysUtil.getValues_h(117));
		      //绘制底部第四个菜单项
		      mCanvas.drawBitmap(br, SysUtil.getValues_w(293), SysUtil.getValues_h(670), paint);
		      
	    }
		
		
		br = ImageManager.getDrawableRes(R.drawable.btn_store,SysUtil.getValues_w(85),SysUtil.getValues_h(117));
		//绘制底部第五个菜单项
		mCanvas.drawBitmap(br, SysUtil.getValues_w(379), SysUtil.getValues_h(670), paint);
	}
	
	
	/**
	 * Routes each touch using the same flags as myDraw, in a fixed order: the location 1 opening,
	 * the subject draw, the location 2 start screen, the result screen, the question screen, then
	 * location 3. Most buttons play a click on ACTION_DOWN and act on ACTION_UP, and the method
	 * returns true so the view keeps receiving the rest of the gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Where the finger went down is kept in touch_x/touch_y, so a release elsewhere (a
		// scroll) opens no row.
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		
		if(action == MotionEvent.ACTION_DOWN)
		{
			touch_x = x;
			touch_y = y;
		}
		
		//情景剧
		if(GameData.currentLoc ==1 && drawScene)
		{
			if(action==MotionEvent.ACTION_DOWN)
			{
				SoundEffect.clickButtonMusic.startplay();
			}		
			else if(action==MotionEvent.ACTION_UP)
			{
				// A release skips to the next bubble by moving num_draw to the next multiple of
				// 40. During the last bubble it ends the opening at once, just as drawScene does
				// when the time runs out.
				if(GameData.currentCrossing == 1)
				{
					if(num_draw <40)
					{
						num_draw = 40;
					}
					else if(num_draw <80)
					{
						num_draw = 80;
					}
					else if(num_draw <120)
					{
						num_draw = 120;
					}
					else if(num_draw <160)
					{
						num_draw = 160;
					}
					else if(num_draw <200)
					{
						num_draw = 200;
					}
					else if(num_draw <240)
					{
						drawScene = false;
						drawSubject = true;
						
						SoundEffect.bgMusic.pauseplay();
						SoundEffect.questionMusic.continuePlayBackMusic();
						num_draw = 0;
					}
				}
				else if(GameData.currentCrossing == 2)
				{
					if(num_draw <40)
					{
						num_draw = 40;
					}
					else if(num_draw <80)
					{
						num_draw = 80;
					}
					else if(num_draw <120)
					{
						drawScene = false;
						drawSubject = true;
						
						SoundEffect.bgMusic.pauseplay();
						SoundEffect.questionMusic.continuePlayBackMusic();
						num_draw = 0;
					}
					
				}
				else if(GameData.currentCrossing == 3)
				{
					if(num_draw <40)
					{
						num_draw = 40;
					}
					else if(num_draw <80)
					{
						drawScene = false;
						drawSubject = true;
						
						SoundEffect.bgMusic.pauseplay();
						SoundEffect.questionMusic.continuePlayBackMusic();
						num_draw = 0;
					}
				}
				else if(GameData.currentCrossing == 4)
				{
					// Crossing 4 has one bubble, so any release ends its opening.
					drawScene = false;
					drawSubject = true;
					
					SoundEffect.bgMusic.pauseplay();
					SoundEffect.questionMusic.continuePlayBackMusic();
					num_draw = 0;
				}
			}
			
		}
		//选择科目
		else if(GameData.currentLoc ==1 && drawSubject)
		{
			//随机停止点击区域
			if(x>SysUtil.getValues_w(10) && x<SysUtil.getValues_w(470) && y>SysUtil.getValues_h(70) && y<SysUtil.getValues_h(720) && !stopChangeNum)
			{
			    //课程名称静止随机切换
				num = 0;
				// Any action inside this large area stops the shuffle, not only a release. It is
				// tested before the share button, whose lower edge lies inside the same area.
				stopChangeNum = true;
			}
			else if(x>SysUtil.getValues_w(397) && x<SysUtil.getValues_w(457) && y>SysUtil.getValues_h(15) && y<SysUtil.getValues_h(77))
			{
				if(action==MotionEvent.ACTION_DOWN)
				{
					SoundEffect.clickButtonMusic.startplay();
				}	
				else if(action==MotionEvent.ACTION_UP)
				{
					//分享
					MobclickAgent.onEvent(GameConfig.activity, "share"); 
				    Sharedata.share_content(1);
				}	
			}
			
			
		}
		//QA场景
		else if(GameData.currentLoc ==2 && drawScene)
		{
			
			// The back button clears drawScene and hands control to the activity's menu; the start
			// button loads the first question and opens the question screen.
			if(x>SysUtil.getValues_w(360) && x< SysUtil.getValues_w(420) && y>SysUtil.getValues_h(30) && y< SysUtil.getValues_h(92) )
			{
				if(action==MotionEvent.ACTION_DOWN)
				{
					SoundEffect.clickButtonMusic.startplay();
				}	
				else if(action==MotionEvent.ACTION_UP)
				{
				   drawScene = false;
				   GameConfig.activity.showMenu();
				}
				
			}
			else if(x>SysUtil.getValues_w(150) && x<SysUtil.getValues_w(442) && y>SysUtil.getValues_h(550) && y<SysUtil.getValues_h(612) )
			{
				if(action==MotionEvent.ACTION_DOWN)
				{
					SoundEffect.clickButtonMusic.startplay();
				}	
				else if(action==MotionEvent.ACTION_UP)
				{
					  // The first question is set before drawMain is turned on, so the next frame
					  // already has a question to draw.
					  GameData.setCurrentQuestion();
					  
					  drawScene = false;
					  drawMain = true;
					  num_draw = 0;
					  
					  SoundEffect.bgMusic.pauseplay();
	    		      SoundEffect.questionMusic.continuePlayBackMusic();
				}
				
			}
			else if(y > SysUtil.getValues_h(670) && y<SysUtil.getValues_h(787) )
			{
				if(action==MotionEvent.ACTION_DOWN)
				{
					SoundEffect.clickButtonMusic.startplay();
				}	
				else if(action==MotionEvent.ACTION_UP)
				{
					touchBottomMenu(x);
				}
				
			}
		}
		//结果
		else if(drawResult)
		{
			// Share area of the result screen. The analytics event is logged on press. On release,
			// touch_share makes run() capture the next frame, and the share itself is posted
			// through handler 3 s later.
			if(x>SysUtil.getValues_w(80) && x < SysUtil.getValues_w(146) && y>SysUtil.getValues_h(673) && y<SysUtil.getValues_h(730) )
			{
				if(action==MotionEvent.ACTION_DOWN)
				{
					MobclickAgent.onEvent(GameConfig.activity, "share"); 
					SoundEffect.clickButtonMusic.startplay();
				}	
				else if(action==MotionEvent.ACTION_UP)
				{
				   // 分享 
					touch_share = true;
					
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessageDelayed(msg, 3000);//延迟3秒分享
				}
				
			}
			else if(x>SysUtil.getValues_w(165) && x < SysUtil.getValues_w(415) && y>SysUtil.getValues_h(655) && y<SysUtil.getValues_h(717) )
			{
				if(action==MotionEvent.ACTION_DOWN)
				{
					SoundEffect.clickButtonMusic.startplay();
				}	
				else if(action==MotionEvent.ACTION_UP)
				{
					// On the crossing result screen: passing the last crossing switches to the
					// summary (result 2) on the next frame, without resetting num_draw. Any other
					// case restarts the music and subject state, then moves to the next crossing,
					// repeats the failed one, or returns to the menu.
					if(result == 1)
					{
						if(GameData.currentCrossing == GameConfig.totalCrossing && GameData.currentScore >= 60)
						{
							 //十字绣结束
					         result = 2;
						}
						else
						{
							  SoundEffect.bgMusic.startPlayBackMusic();
								
							  GameData.currentQuestionNum = 0;
				      		  GameData.finishedSubject = 0;
				      		  
				      		  GameData.setRanList();
							
				      		  //继续游戏
				      		  if(GameData.currentCrossing < GameData.totalCrossing || GameData.currentScore < 60)
							  {
				      			  
				      			  //重绘背景
				      			  if(GameData.currentScore >=60)
								  {
				      				GameData.currentCrossing ++;
				      				GameConfig.kd.putIntValue("cross", GameData.currentCrossing);
				      				bg_question  = ImageManager.getDrawableRes(SysUtil.getBackgroundResID(),GameConfig.screen_width,GameConfig.screen_height);
								  }
				      			  
				      			
								  drawMain = false;
								  drawResult = false;
								  num_draw = 0;
								  
								  drawScene = true;
								  
								  GameData.currentScore = 0;
							  }
							  else
							  {
								  //返回主菜单
								  drawMain = false;
								  drawResult = false;
								  drawScene = false;
								  num_draw = 0;
								  GameData.currentScore = 0;
								  
								  GameData.scoreList = new int[GameConfig.totalSubject][4];
								  GameData.nixiScoreList = new int[GameConfig.totalCrossing][4];
								  
								  GameConfig.activity.showMenu();
							  }
						}
					}
					else
					{
						//暂停GameView线程
						mIsRunning = false;
						
						// On the summary, the final button stops the draw loop, clears all screen
						// flags and the activity's layout, and shows the menu. It then resets
						// progress to crossing 1 with empty score tables and saves that crossing
						// number.
						drawMain = false;
						drawResult = false;
						drawScene = false;
						drawSubject = false;
						
						GameConfig.activity.ll.removeAllViews();
						GameConfig.activity.showMenu();
						
						
						num_draw = 0;
						GameData.currentScore = 0;
						GameData.currentCrossing = 1;

						GameData.scoreList = new int[GameConfig.totalSubject][4];
						GameData.nixiScoreList = new int[GameConfig.totalCrossing][4];
						
						GameConfig.kd.putIntValue("cross", GameData.currentCrossing);
						
					}
					
				}
				
			}
		}
		//问题
		else if(drawMain)
		{
			//回答问题
			if(action==MotionEvent.ACTION_UP && !GameData.finishCurrentQuestion && GameData.remainTime > 0 && (GameData.currentQuestion.type == 1 || GameData.currentQuestion.type == 2 && num_question >= 100)&& x>SysUtil.getValues_w(55) && x< SysUtil.getValues_w(447)&& y>SysUtil.getValues_h(445) && y<SysUtil.getValues_h(723))
			{
				// A release in the answer area counts only while the question is open, time
				// remains and the answer phase has begun. The bands are 62 high with 10-unit gaps:
				// an unscaled y of 500 is band 0, while 510 falls in a gap and leaves answerIndex
				// at -1 with nothing else done.
				int touchIndex = -1;
				
				if(y>SysUtil.getValues_h(445) && y<SysUtil.getValues_h(507))
				{
					touchIndex = 0;
				}
				else if(y>SysUtil.getValues_h(517) && y<SysUtil.getValues_h(579))
				{
					touchIndex = 1;
				}
				else if(y>SysUtil.getValues_h(589) && y<SysUtil.getValues_h(651))
				{
					touchIndex = 2;
				}
				else if(y>SysUtil.getValues_h(661) && y<SysUtil.getValues_h(723))
				{
					touchIndex = 3;
				}
				
				GameData.answerIndex = touchIndex;
				
				if(touchIndex >-1)
				{
					GameData.finishCurrentQuestion = true;	
					
					// A right answer stops the clock and adds the seconds used, rounded up: 3250
					// ms used adds 4. In location 2 it restores a bulb up to the maximum;
					// elsewhere it adds GameConfig.score. updateQuestion is called only when
					// isCorrected is 0.
					if(GameData.currentQuestion.answers. get(touchIndex).is_correct == 1)
					{
						SoundEffect.answerRightMusic.startplay();
						
						//回答正确
				    	GameData.reanswer = 0;
				    	GameData.correctNum++;
				    	
				    	//停止倒计时
				    	GameData.stopTime = true;
				    	
				    	//花费的时间
				        GameData.useTime = GameData.useTime +(int) Math.ceil((GameConfig.answerTime - GameData.remainTime)/1000.0);	    	
				    	
				    	//一秒后重绘题目
				    	num_afterAnswer = 0;
				    	
				    	if(GameData.currentLoc == 2)
				    	{
				    		if(GameData.bulbNum < GameConfig.maxBulbNum)
				    		{
				    			GameData.bulbNum++;
				    		}
				    	}
				    	else
				    	{
				    		GameData.currentScore = GameData.currentScore+GameConfig.score;
				    	}
				    	
				    	//restDB
				    	if(GameData.currentQuestion.isCorrected == 0)
				    	{
				    	   GameConfig.db.updateQuestion(GameData.currentQuestion.question_id, 1);
				    	}
					}
					else
					{
						//震动
				    	if(GameConfig.shock)
				    	{
							Vibrator vibrator = (Vibrator) GameConfig.activity.getSystemService(Context.VIBRATOR_SERVICE);
							vibrator.vibrate(500);
				    	}
				    	
						SoundEffect.answerWrongMusic.startplay();
						
						//回答错误
				    	if(GameData.hasTuan && GameData.reanswer == 0)
				    	{
				    		// With hasTuan set and no retry yet on this question, a number in
				    		// 31-50 (20 of the 100 values) grants one retry. The question stays
				    		// open, and reanswer stays 1 until the question ends, so a second
				    		// wrong answer counts.
				    		int number = Math.abs(ran.nextInt())%100;
				    		
				    		//20%的机会使用团员
				    		
				    		if(number > 30 && number < 51)
				    		{
				    			GameData.reanswer = 1;
				    			GameData.finishCurrentQuestion = false;
				    			SoundEffect.reanswerMusic.startplay();
				    		}
				    	}
				    	// Without a free retry, the wrong answer counts.
				    	if(GameData.finishCurrentQuestion)
				    	{
				    		GameData.reanswer = 0;
				    		GameData.incorrectNum++;
				
				    		//停止倒计时
				    		GameData.stopTime = true;
				    	
				    		//花费的时间
				    		GameData.useTime = GameData.useTime + (int) Math.ceil((GameConfig.answerTime - GameData.remainTime)/1000.0);    	
				
				    		//一秒后重绘题目
				    		num_afterAnswer = 0;
				    		GameData.finishCurrentQuestion = true;
						
				    		// A counted wrong answer in location 2 costs two bulbs but never goes
				    		// below 0: with one bulb left, it drops to 0.
				    		if(GameData.currentLoc == 2)
				    		{
				    			if(GameData.bulbNum < 2)
				    			{
				    				GameData.bulbNum=0; 
				    			}
				    			else
				    			{
				    				GameData.bulbNum-=2; 
				    			}
				    		}
				    	}
					}
				}
			}
			// 使用专家
			else if(GameData.expertNum>0  && !GameData.finishCurrentQuestion && (GameData.currentQuestion.type == 2 && num_question >= 100 || GameData.currentQuestion.type == 1)&& x>SysUtil.getValues_w(55) && x< SysUtil.getValues_w(229)&& y>SysUtil.getValues_h(367) && y<SysUtil.getValues_h(425))
			{
				if(action==MotionEvent.ACTION_DOWN)
				{
					SoundEffect.clickButtonMusic.startplay();
				}	
				else if(action==MotionEvent.ACTION_UP)
				{
					// The expert answers for the player. It uses up one expert, counts a correct
					// answer, stops the clock, and points answerIndex at the first correct option
					// so that drawQuestion shows it as chosen.
					GameData.expertNum --;
					
					//回答正确
				    GameData.correctNum++;
				    GameData.finishCurrentQuestion = true;
				    GameData.stopTime = true;
				    
				    if(GameData.currentLoc ==2)
				    {
				    	if(GameData.bulbNum < GameConfig.maxBulbNum)
				    	{
				    		GameData.bulbNum++;
				    	}
				    }
				    else
				    {
				    	GameData.currentScore = GameData.currentScore+GameConfig.score;
				    }
				    
				    for(int i=0;i<GameData.currentQuestion.answers.size();i++)
				    {
				    	if(GameData.currentQuestion. answers.get(i).is_correct == 1)
				    	{
					     	//回答答案
				    		GameData.answerIndex = i;
				    		return true;
				    	}
				    }
				}
				
			}
			//分享
			else if(x>SysUtil.getValues_w(340) && x< SysUtil.getValues_w(402)&& y>SysUtil.getValues_h(20) && y<SysUtil.getValues_h(82) )
			{
				if(action==MotionEvent.ACTION_DOWN)
				{
					SoundEffect.clickButtonMusic.startplay();
				}	
				else if(action==MotionEvent.ACTION_UP)
				{
					//分享
					MobclickAgent.onEvent(GameConfig.activity, "share"); 
					
					// Sharing pauses the question so its timer and frame counters wait;
					// touch_share and the delayed message then work as they do on the result
					// screen.
					GameData.isPause = true;
					
					touch_share = true;
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessageDelayed(msg, 3000);//延迟3秒分享
				}
				
			}
			//暂停
			else if(x>SysUtil.getValues_w(410) && x< SysUtil.getValues_w(472)&& y>SysUtil.getValues_h(20) && y<SysUtil.getValues_h(82) )
			{
				if(action==MotionEvent.ACTION_DOWN)
				{
					SoundEffect.clickButtonMusic.startplay();
				}	
				else if(action==MotionEvent.ACTION_UP)
				{
					// Sets the pause here, and message 3 asks the activity to handle it.
					GameData.isPause = true;
					
					
					Message msg = new Message();
					msg.what = 3;//暂停
					GameConfig.activity.handler.sendMessage(msg);
				}
			}
		}
		//生活百科
		else if(GameData.currentLoc == 3)
		{
			if(currentBaike ==1)
			{
				if(x>SysUtil.getValues_w(40) && x< SysUtil.getValues_w(440)&& y>SysUtil.getValues_h(110) && y<SysUtil.getValues_h(620) )
				{
					if(action == MotionEvent.ACTION_UP)
					{
						// A release opens a row only at exactly the press coordinates, so any
						// drag, even a one-pixel one, opens nothing. The pressed row and the drag
						// state are cleared on every release inside the box.
						if(x == touch_x && y == touch_y)
						{
							touch_menu(x,y);
						}
						
						action_down = -1;
						move_y = 0;
						move = 0;
					}
					else if(action ==  MotionEvent.ACTION_MOVE)
					{
						// The first move records where the drag began. Later moves set move by
						// comparing against that starting point, not against the previous move.
						if(move_y == 0)
						{
							move_y = y;
						}
						else
						{
							if(y> move_y+10)
							{
								move = 2;
							}
							else if(y <move_y+10)
							{
								move = 1;
							}
						}
						
					}
					else if(action == MotionEvent.ACTION_DOWN)
					{
						// A press highlights the row under the finger using the current
						// top_margin, the same layout drawBaikeScene uses.
						int top = top_margin;
						
						for(int i=0;i<total_month;i++)
						{
							int  margin_top = top + i*73;
							if(x>SysUtil.getValues_w(45) && x< SysUtil.getValues_w(437)&& y>SysUtil.getValues_h(margin_top) && y< SysUtil.getValues_h(margin_top+52))
							{
								action_down = i;
							}
						}
					}
					
				}
				else if(x>SysUtil.getValues_w(395) && x< SysUtil.getValues_w(455)&& y>SysUtil.getValues_w(15) && y<SysUtil.getValues_h(77))
				{
					if(action==MotionEvent.ACTION_DOWN)
					{
						SoundEffect.clickButtonMusic.startplay();
					}	
					else if(action==MotionEvent.ACTION_UP)
					{
						// Back from the month list returns to the activity's menu.
						back_down = false;
						drawScene = false;
						GameConfig.activity.showMenu();
					}
				}
			}
			else if(currentBaike == 2)
			{
				if(x>SysUtil.getValues_w(40) && x< SysUtil.getValues_w(440)&& y>SysUtil.getValues_h(110) && y<SysUtil.getValues_h(620) )
				{
					if(action == MotionEvent.ACTION_UP)
					{
						if(x == touch_x && y == touch_y)
						{
							touch_menu1(x,y);
						}
						
						move_y = 0;
						move = 0;
					}
					else if(action ==  MotionEvent.ACTION_MOVE)
					{
						if(move_y == 0)
						{
							move_y = y;
						}
						else
						{
							if(y> move_y+10)
							{
								move = 2;
							}
							else if(y <move_y+10)
							{
								move = 1;
							}
						}
						
					}
				}
				else  if(x>SysUtil.getValues_w(395) && x< SysUtil.getValues_w(455)&& y>SysUtil.getValues_w(15) && y<SysUtil.getValues_h(77) )
				{
					if(action==MotionEvent.ACTION_DOWN)
					{
						SoundEffect.clickButtonMusic.startplay();
					}	
					else if(action==MotionEvent.ACTION_UP)
					{
						// Back from a month's categories returns to the month list.
						back_down = false;
						currentBaike = 1;
					}
				}
			
			}
			
			// In location 3 the bottom menu responds to releases whichever list is shown, but not
			// while loading.
			if(!loading)
			{
				if(action == MotionEvent.ACTION_UP)
				  {
					  if(y > SysUtil.getValues_h(670) && y< SysUtil.getValues_h(787) )
					  {
						  touchBottomMenu(x);
					  }
				  }
			}
			
			
		}
		
		return true;
	}
	
	/**
	 * Opens the month row under (x, y). It rebuilds the row's key the same way drawBaikeScene does
	 * and, if the month is open, switches to its category list and loads the categories for that
	 * key.
	 */
	public void touch_menu(float x, float y)
	{
		int top = top_margin;
		
		for(int i=0;i<total_month;i++)
		{
			int  margin_top = top + i*73;
			if(x>SysUtil.getValues_w(45) && x< SysUtil.getValues_w(437)&& y>SysUtil.getValues_h(margin_top) && y< SysUtil.getValues_h(margin_top+52))
			{
				SoundEffect.clickButtonMusic.startplay();
				
				int touch_nian = 12;
				
				//获得您选择的月份
				String ss = Integer.toString(touch_nian)+""+(i+1+6);
				
				// ss2 is an analytics event name made of "20", the year code and the two-digit
				// month.
				String ss2 = "20";
				
				// Rows 0-5 use year code 12 with months i+7, which run from 7 to 12.
				if(i <= 5)
           	 	{
					touch_nian = 12;
	           	 	ss = Integer.toString(touch_nian)+""+(i+1+6);
	           	 	
	           	 	if(i+7 < 10)
	           	 	{
	           	 		ss2 += touch_nian+"0"+(i+7);
	           	 	}
	           	 	else
	           	 	{
	           	 		ss2 += touch_nian+""+(i+7);
	           	 	}
           	 	}
           	 	else
           	 	{
           	 		touch_nian = (i-6)/12+1+12;
           	 		// For rows after the first six, the month number is (i-6)%12+1.
           	 		ss = Integer.toString(touch_nian)+""+((i-6)%12+1);
           	 	
           	 		if((i-6)%12+1 < 10)
           	 		{
           	 		   ss2 +=  touch_nian+"0"+((i-6)%12+1);
           	 		}
           	 		else
           	 		{
           	 		   ss2 +=  touch_nian+""+((i-6)%12+1);
           	 		}
           	 	}
				
				 //判断你是否已经下载该项了
		        if( months.contains(Integer.parseInt(ss)) || (Getdata.months.size() > 0 && Getdata.months.get(i).gengxin != 0 ))
		        {
		        	currentBaike = 2;
					touch_month = i;
					year = touch_nian;
					
					//设置当前月份分类
		        	touch_time = Integer.parseInt(ss);
		        	GameData.currentCategory =  touch_time;
		        	categories = GameConfig.db.getCategories(Integer.parseInt(ss));
		        	
					// Row 0 opens without sending the analytics event.
					if(touch_month > 0)
					{
						MobclickAgent.onEvent(GameConfig.activity, ss2); 
					}
		        }
				
			}
		}
	}
	
	/**
	 * Starts the category under (x, y) in the open month. Row-0 categories are paid for in coins
	 * and start directly. In other months a category starts once it is in categories; otherwise it
	 * is downloaded, provided the balance covers its down price.
	 */
	public void touch_menu1(float x,float y)
	{
		int top = top_margin1;
		int size;
		
		if(touch_month+1 == 1)
		{
			size = categories.size();
			
			for(int i=0;i<size;i++)
			{
				int  margin_top =  top + i*73;

				if(x>SysUtil.getValues_w(45) && x< SysUtil.getValues_w(437)&& y>SysUtil.getValues_h(margin_top) && y< SysUtil.getValues_h(margin_top+52))
				{
					SoundEffect.clickButtonMusic.startplay();
					
					int jinbi_num = 0;
					
					if(categories.get(i).equals("logo类") ||categories.get(i).equals("体育类") )
				    {
				    	jinbi_num = 15;
				    }
					else if(categories.get(i).equals("财经类") ||categories.get(i).equals("健康类"))
				    {
						jinbi_num = 20;
				    }
			
					// Needs getCoin() to be at least the price, so a price of 0 passes with any
					// balance that is not negative.
					if(GameData.getCoin() >= jinbi_num  )
					{
						//选择的科目
				    	GameData.currentSubCategory = categories.get(i);
						
						GameData.setUnused();
					    GameData.setBaikeQuestions(touch_time,categories.get(i));
						GameData.setCurrentQuestion();
							
						drawScene = false;
						drawMain = true;
					
						// Coins are taken after the questions are set, and the name is added to
						// down_ke so the list shows stars for it.
						GameData.subCoin(jinbi_num);//扣除金币
						down_ke.add(categories.get(i));
						
						SoundEffect.bgMusic.pauseplay();
		    		    SoundEffect.questionMusic.continuePlayBackMusic();
					}
				    else
				    {
				    	//提示金币不够
				    	alert_getjinbi();
				    }
					
					
				}
			}
		}
		else
		{
			size = Getdata.months.get(touch_month).type.size();
			
			for(int i=0;i<size;i++)
			{
				int  margin_top =  top + i*73;

				if(x>SysUtil.getValues_w(45) && x< SysUtil.getValues_w(437)&& y>SysUtil.getValues_h(margin_top) && y< SysUtil.getValues_h(margin_top+52))
				{
					// Other months need the SD card; without it, the tap only shows a toast.
					if(!SysUtil.getSDStatus())
					{
						Toast.makeText(GameConfig.mContext, "您的SD卡不可用", Toast.LENGTH_SHORT).show();
					}
					else
					{
						// A category already in categories starts the same way as on row 0, but no
						// charge is made here.
						if(categories.contains(Getdata.months.get(touch_month).type.get(i).type_name))
						{
							//选择的科目
							GameData.currentSubCategory = Getdata.months.get(touch_month).type.get(i).type_name;
							GameData.setUnused();
							GameData.setBaikeQuestions(touch_time,Getdata.months.get(touch_month).type.get(i).type_name);
							GameData.setCurrentQuestion();
							
							drawScene = false;
							drawMain = true;
							
							SoundEffect.bgMusic.pauseplay();
							SoundEffect.questionMusic.startPlayBackMusic();
						}
					    else if(GameData.getCoin() >=  Getdata.months.get(touch_month).type.get(i).down)
				        {
					    	// A download turns loading on, so run() shows the spinner. The archive
					    	// is named after the category's position, month_1.zip for the first,
					    	// while the categories key below uses the unpadded month, as
					    	// touch_menu does.
					    	type_id = i;
					        loading = true;
					    	
					    	try {
					    		    String yuefen = "";
					    			// The month in the archive key is the row's month, zero-padded
					    			// below 10. With year 12 and touch_month 0, for example, the
					    			// key is 1207.
					    			if((touch_month+6)%12+1 < 10)
						            {
							        	yuefen = "0"+((touch_month+6)%12+1);
						            }
							        else
							        {
							        	yuefen = ""+((touch_month+6)%12+1);
							        }
						
							    	Getdata.getzip(Integer.parseInt(year+yuefen),"month_"+(i+1)+".zip");
							        String ss = Integer.toString(year)+""+((touch_month+6)%12+1);
									categories = GameConfig.db.getCategories(Integer.parseInt(ss));
							        
								} 
							    catch (Exception e) 
								{
							    	// A failed download turns the spinner off and shows the
							    	// loading-failure toast.
							    	loading = false;
									Toast.makeText(GameConfig.activity, GameConfig.mRes.getString(R.string.loading_fail), Toast.LENGTH_SHORT).show();
					    		}
				    	 }
			             else
					     {
			    	     	    //提示金币不够
							     alert_getjinbi();
						 }
					}
					

				}
			}
		}
	}
	
	/**
	 * Shows the not-enough-coins dialog with a store button and a cancel button, sizing each view
	 * through SysUtil.
	 */
	public void alert_getjinbi()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(GameConfig.activity);
		final AlertDialog dialogs = builder.create();  
	     
	    // setContentView comes after show(), so the custom layout replaces the content the
	    // AlertDialog built while showing, and the findViewById calls below can find its views.
	    dialogs.show();

	    dialogs.setContentView(R.layout.alert);
        
	    RelativeLayout main = (RelativeLayout) dialogs.findViewById(R.id.main);
		RelativeLayout.LayoutParams llp_main = (RelativeLayout.LayoutParams) main.getLayoutParams(); 
		llp_main.width =  SysUtil.getValues_w(430);
		llp_main.height =  SysUtil.getValues_h(301);
		main.setLayoutParams(llp_main);
	    
		//描述
		TextView desc = (TextView) dialogs.findViewById(R.id.desc);
		desc.setTextColor(Color.BLACK);
		desc.setTextSize(SysUtil.getValues_w(18));
		
		RelativeLayout.LayoutParams llp_desc = (RelativeLayout.LayoutParams) desc.getLayoutParams(); 
		llp_desc.topMargin = SysUtil.getValues_h(120);
		llp_desc.leftMargin = SysUtil.getValues_w(40);
		llp_desc.width = SysUtil.getValues_w(350);
		desc.setLayoutParams(llp_desc);
		
		ImageView exit = (ImageView) dialogs.findViewById(R.id.exit);
		
		RelativeLayout.LayoutParams llp_exit = (RelativeLayout.LayoutParams) exit.getLayoutParams(); 
		llp_exit.leftMargin =  SysUtil.getValues_w(15);
		llp_exit.width =  SysUtil.getValues_w(172);
		llp_exit.height =  SysUtil.getValues_h(53);
        llp_exit.bottomMargin =  SysUtil.getValues_h(20);	
        exit.setLayoutParams(llp_exit);
		
        exit.setOnClickListener(new View.OnClickListener() 
        	{
				public void onClick(View v) {
                
            	    MobclickAgent.onEvent(GameConfig.activity, "shopping"); 
					
					// The store opens only while StoreDialogUtil.times is 0, and times is raised
					// before it opens, so further taps do nothing until it is set back.
					if(StoreDialogUtil.times ==0)
					{
						StoreDialogUtil.times++;
						StoreDialogUtil.showStoreDialog();
					}
					
					dialogs.dismiss();
				}
			});
	     
	    ImageView rating = (ImageView) dialogs.findViewById(R.id.rating);
	    // The layout's rating view is reused as the cancel button with a new background.
	    rating.setBackgroundResource(R.drawable.btn_quxiao_xml);
	    RelativeLayout.LayoutParams llp_rating = (RelativeLayout.LayoutParams) rating.getLayoutParams(); 
	    llp_rating.width =  SysUtil.getValues_w(172);
	    llp_rating.height =  SysUtil.getValues_h(53);
	    llp_rating.leftMargin =  SysUtil.getValues_w(40);
	    rating.setLayoutParams(llp_rating);
	        
	       rating.setOnClickListener(new View.OnClickListener() 
	       		{
					public void onClick(View v) {
						dialogs.dismiss();
					}
			   });
	}
	
	/**
	 * Maps an x on the bottom band to one of the five buttons drawn by drawBottom. Settings, help
	 * and store open only while their times counter is 0, and more games only while
	 * SysUtil.canClickMore() holds.
	 */
	private void touchBottomMenu(float x)
	{
		//分享
	    if(x > SysUtil.getValues_w(35) && x< SysUtil.getValues_w(106) )
	    {
	    	MobclickAgent.onEvent(GameConfig.activity, "share"); 
		    // This share runs immediately with argument 1, with no screenshot; the result and
		    // question screens use the screenshot path with argument 2.
		    Sharedata.share_content(1);
		    
	    }
		//设置
	    else if(x > SysUtil.getValues_w(121) && x< SysUtil.getValues_w(192) )
	    {
	    	if(SetDialogUtil.times ==0)
			{
	    		SetDialogUtil.times++;
	    		SetDialogUtil.showSetDialog();
			}
	    }
		//帮助
	    else if(x > SysUtil.getValues_w(207) && x< SysUtil.getValues_w(278) )
	    {
	    	if(HelpDialogUtil.times ==0)
			{
	    		HelpDialogUtil.times++;
	    		HelpDialogUtil.showhelpdialog();
			}
	    }
		//更多游戏
	    else if(x > SysUtil.getValues_w(293) && x< SysUtil.getValues_w(364) )
	    {
	    	if(SysUtil.canClickMore())
	    	{
	    		MoreDialogUtil.showMoreDialog();
	    	}
	    	
	    }
		//购买金币
	    else if(x > SysUtil.getValues_w(379) && x< SysUtil.getValues_w(464) )
	    {
	    	MobclickAgent.onEvent(GameConfig.activity, "shopping"); 
			
			if(StoreDialogUtil.times ==0)
			{
				StoreDialogUtil.times++;
				StoreDialogUtil.showStoreDialog();
			}
			
	    }
	    
	}
	
	
	
	
	
}
