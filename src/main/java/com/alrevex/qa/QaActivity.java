/*
 * Runs the quiz game's one activity. It shows a loading screen whose bar is filled by progress
 * messages from a background thread, then a layout-based menu, then a full-screen GameView for the
 * mode held in GameData.currentLoc (1, 2 or 3). Three Handlers run work on the UI thread: mHandler
 * turns a payment result into coins, handler opens dialogs or sets up the offer banner by message
 * code, and tapjoyHandler reports earned coins. State is shared through static fields of
 * GameConfig, GameData, GameView and the dialog helpers, and GameConfig.activity points back here
 * so those classes can reach these handlers.
 */
package com.alrevex.qa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevex.qa.alipay.BaseHelper;
import com.alrevex.qa.alipay.ResultChecker;
import com.alrevex.qa.data.GameData;
import com.alrevex.qa.data.Getdata;
import com.alrevex.qa.data.Sharedata;
import com.alrevex.qa.dialog.BuyDialogUtil;
import com.alrevex.qa.dialog.CrossResultDialogUtil;
import com.alrevex.qa.dialog.ExitDialogUtil;
import com.alrevex.qa.dialog.HelpDialogUtil;
import com.alrevex.qa.dialog.MoreDialogUtil;
import com.alrevex.qa.dialog.PauseDialogUtil;
import com.alrevex.qa.dialog.SetDialogUtil;
import com.alrevex.qa.dialog.ShareDialogUtil;
import com.alrevex.qa.dialog.StoreDialogUtil;
import com.alrevex.qa.dialog.SubjectResultDialogUtil;
import com.alrevex.qa.util.DBHelper;
import com.alrevex.qa.util.DES;
import com.alrevex.qa.util.GameConfig;
import com.alrevex.qa.util.ImageManager;
import com.alrevex.qa.util.KeepData;
import com.alrevex.qa.util.MoreDataUtil;
import com.alrevex.qa.util.SoundEffect;
import com.alrevex.qa.util.SysUtil;
import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.OfferBanner;
import com.nd.dianjin.listener.AppActivatedListener;
import com.nd.dianjin.utility.BannerColorConfig;
import com.umeng.analytics.MobclickAgent;

public class QaActivity extends Activity{
	/**
	 * Current game screen, created by showMain and set to null by showMenu; onBackPressed treats
	 * null as "the menu is showing".
	 */
	private GameView gv;
	/**
	 * timerView is the empty loading bar and timerView2 is its fill, which progressHandler crops
	 * to the current progress.
	 */
	public ImageView timerView,timerView2,timerView3,helpButton,moreButton,shareButton,setButton,shopButton;
	/**
	 * Root layout made by showMain; it holds gv and, once handler gets message 7, the offer banner
	 * that removeAd takes out again.
	 */
	public RelativeLayout ll;
	public Handler handler,progressHandler,tapjoyHandler;
	/**
	 * Milliseconds timestamp that onResume compares with the clock; while it is 0, onResume
	 * fetches content whenever the network is available.
	 */
	public long down_time=0;
	/**
	 * True while the offer banner is attached, so message 7 builds it only once until removeAd
	 * clears the flag.
	 */
	public boolean addAd=false;
	
    /**
     * llp_ad is the banner's layout: full width, 75 scaled units high, aligned to the bottom of
     * gv; showMain sets it and message 7 uses it.
     */
    private RelativeLayout.LayoutParams llp_ad,llp_timerView,llp_timerView2;
    private OfferBanner ad_91;
    /**
     * Written by the loading thread and read by progressHandler; the menu opens only after this is
     * true.
     */
    private boolean loadingFinish=false;
    
    /**
     * Receives the StoreDialogUtil.request message, whose obj is the raw payment result string,
     * and credits coins only after every check passes.
     */
    public Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The outer catch also covers a message whose obj is not a String, which would fail
			// the cast.
			try{
				String strRet=(String) msg.obj;
				switch(msg.what){
				case StoreDialogUtil.request:
					StoreDialogUtil.closeProgress();
					// parse the payment result and verify its signature
					try{
						// The status is the text between "resultStatus={" (14 characters) and
						// "};memo="; for "resultStatus={9000};memo=..." the start moves past the
						// brace and the substring is "9000".
						String tradeStatus="resultStatus={";
						int imemoStart=strRet.indexOf("resultStatus=");
						imemoStart+=tradeStatus.length();
						int imemoEnd=strRet.indexOf("};memo=");
						tradeStatus=strRet.substring(imemoStart, imemoEnd);
						
						// The success flag is the text between &success=" and "&sign_type, so
						// &success="true"&sign_type gives "true"; if a marker is missing, indexOf
						// returns -1, substring throws, and the catch leaves without adding coins.
						String flagStr="&success=\"";
						int flagStart=strRet.indexOf("&success=\"");
						flagStart+=flagStr.length();
						int flagEnd=strRet.indexOf("\"&sign_type");
						String flag=strRet.substring(flagStart, flagEnd);
						
						ResultChecker resultChecker=new ResultChecker(strRet);
						int retVal=resultChecker.checkSign();
						// Only a return value of 1 is treated as a failed signature; it shows an
						// alert and no coins are added.
						if(retVal==1){
							BaseHelper.showDialog(QaActivity.this, "\u63d0\u793a",
									getResources().getString(R.string.check_sign_failed),
									android.R.drawable.ic_dialog_alert);
							break;
						}
						// Coins are added only when the status is "9000" and the flag is "true";
						// any other value ends here in silence.
						if(!tradeStatus.equals("9000")){
							break;
						}
						if(!flag.equals("true")){
							break;
						}
					}catch(Exception e){
						break;
					}
					try{
						// coinIndex, set by the store dialog, picks a storeCoins row. Column 1
						// holds the coin count encrypted with GameConfig.encryptCode and is
						// decrypted before parsing; column 2 is the plain number passed to the buy
						// dialog.
						GameData.addCoin(Integer.parseInt(DES.decryptDES(GameConfig.storeCoins[StoreDialogUtil.coinIndex][1], GameConfig.encryptCode)));
						BuyDialogUtil.showBuyDialog(Integer.parseInt(GameConfig.storeCoins[StoreDialogUtil.coinIndex][2]));
						// The label exists only while the store dialog has built it, so it is
						// refreshed only then.
						if(StoreDialogUtil.coinText!=null){
							StoreDialogUtil.coinText.setText(getResources().getString(R.string.mycoin)+GameData.getCoin());
						}
						break;
					}catch(Exception e){
						break;
					}
				default:
					break;
				}
				super.handleMessage(msg);
			}catch(Exception e){}
		}
	};
		
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		// Fullscreen and no-title must be requested before setContentView, or requestWindowFeature
		// fails.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.start);
					
		// isShowMenu stays false until showMenu runs. progressHandler and onResume check it to
		// tell the loading screen from the later screens.
		GameConfig.isShowMenu=false;
		// These statics are set before the loading thread starts, because the data and util
		// classes read them.
		GameConfig.activity=this;
		GameConfig.kd=new KeepData(this,"qa_data");
		
		setdisplay();
		GameConfig.mRes=getResources();
		GameConfig.mContext = getApplicationContext();
		setPackageName();
		GameConfig.db=new DBHelper(this);
		
		GameData.currentLoc=0;
				
		timerView=(ImageView) findViewById(R.id.timerView);
		
		// Sizes are in design units, such as 353 by 43 for the bar, and SysUtil.getValues_w and
		// getValues_h scale them.
		llp_timerView=(LayoutParams) timerView.getLayoutParams();
		llp_timerView.width=SysUtil.getValues_w(353);
		llp_timerView.height=SysUtil.getValues_h(43);
		llp_timerView.leftMargin=SysUtil.getValues_w(60);
		llp_timerView.bottomMargin=SysUtil.getValues_h(155);					
		timerView.setLayoutParams(llp_timerView);
		
		timerView2=(ImageView) findViewById(R.id.timerView2);
		llp_timerView2=(LayoutParams) timerView2.getLayoutParams();
		llp_timerView2.width =SysUtil.getValues_w(353);			
		llp_timerView2.height=SysUtil.getValues_h(43);
		timerView2.setLayoutParams(llp_timerView2);				
		
		// msg.what is progress from 0 to 5000. The fill width is ceil(353*what/5000), capped at
		// 353; for what=2500 it is ceil(176.5)=177 units, cut from the left of the full-size
		// loading2 bitmap. Messages that arrive after the menu shows are ignored.
		progressHandler=new Handler(){			
			@Override
			public void handleMessage(Message msg) {
				if(!GameConfig.isShowMenu){
					int width=(int)Math.ceil(353.0 * msg.what/5000);
					if(width>353)width=353;
					llp_timerView2.width=SysUtil.getValues_w(width);
					timerView2.setImageBitmap(Bitmap.createBitmap(ImageManager.getDrawableRes(R.drawable.loading2, SysUtil.getValues_w(353),SysUtil.getValues_h(43)), 0, 0, SysUtil.getValues_w(width), SysUtil.getValues_h(43)));					
					// Both conditions are needed: the filler messages reach 5000 only just before
					// loadingFinish is set, and the last message carries 5000 again after it.
					if(msg.what>=5000 && loadingFinish){
						showMenu();
					}
				}
			}			
			
		};
		
		// The launch count is stored under "loginTimes"; it is 1 on the first launch, which the
		// loading thread uses for first-time setup.
		GameConfig.loginTimes=GameConfig.kd.getIntValue("loginTimes",0);
		
		GameConfig.loginTimes++;
		GameConfig.kd.putIntValue("loginTimes",GameConfig.loginTimes);
										
		// Loads game data off the UI thread and posts the running total after each of three steps,
		// then posts filler steps so the bar ends at 5000.
		Thread dataThread=new Thread(new Runnable(){
			public void run(){
				 loadingFinish=false;
				 // Each step adds 5, or 1 on the first launch, so the three steps reach 15 (or 3);
				 // the loop then posts one message per unit, for example 4985 more from 15.
				 GameConfig.addCount=5;
				 GameConfig.loadCount=0;			
				Message msg=new Message();
				// Only on the first launch: credit the starting coins and load the local data.
				if (GameConfig.loginTimes==1){
					GameConfig.addCount=1;
					GameData.addCoin(GameData.coin);				
					Getdata.getlocal_data();
				}
				GameData.initData();
				
				GameConfig.loadCount+=GameConfig.addCount;
				msg=new Message();
				msg.what=GameConfig.loadCount;
				progressHandler.sendMessage(msg);
				
				GameData.setQaQuestions();
				GameConfig.setStoreData();
				SysUtil.setChannel();
				
				GameConfig.loadCount+=GameConfig.addCount;
				msg=new Message();
				msg.what=GameConfig.loadCount;
				progressHandler.sendMessage(msg);
								
				Sharedata.add_sharedata();
				
				GameConfig.loadCount+=GameConfig.addCount;
				msg=new Message();
				msg.what=GameConfig.loadCount;
				progressHandler.sendMessage(msg);
				
				MoreDataUtil mdu=new MoreDataUtil();
				mdu.getMoreData();
				SoundEffect.initSound();
				
				// Each message here adds one unit of progress, so the bar fills smoothly even when
				// the real loading was fast.
				if (GameConfig.loadCount<5000){
					int num_loop=5000-GameConfig.loadCount;
					for (int i=0;i<num_loop;i++){
						GameConfig.loadCount++;
						msg=new Message();
						msg.what=GameConfig.loadCount;
						progressHandler.sendMessage(msg);
					}
				}
				// Set before the last message, which shows the menu only when it is set.
				loadingFinish=true;
				msg=new Message();
				msg.what=5000;
				progressHandler.sendMessage(msg);
				
				SysUtil.setAdvise();  //开启广告
			}
			});
		dataThread.start();
		
				  
		
		// Dispatches on msg.what: 1, 3, 5 and 6 open dialogs; 7 and 8 set up the reward platform;
		// 11 removes the banner; 12 shows a loading toast. Each dialog helper's times counter must
		// be 0, then it is raised, so a second message while the dialog is counted opens nothing.
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case 1:
					if(SubjectResultDialogUtil.times==0){
						SubjectResultDialogUtil.times++;
						SubjectResultDialogUtil.showSubjectResultDialog(); 
					}
					break;
				case 3:
					if(PauseDialogUtil.times==0){
						PauseDialogUtil.times++;
						PauseDialogUtil.showPauseDialog();
					}						
					break;
				case 5:
					if(BuyDialogUtil.times==0){
						BuyDialogUtil.times++;
						BuyDialogUtil.showBuyDialog(-10);
					}						
					break;
				case 6:
					if(CrossResultDialogUtil.times==0){
						CrossResultDialogUtil.times++;
						CrossResultDialogUtil.showCrossRewardDialog(); 
					}
					break;
				case 7:
					// The banner and the activation listener are set up only when no banner is
					// attached; this needs showMain to have run so that ll and llp_ad exist.
					if(!addAd){										
						DianJinPlatform.initialize(GameConfig.activity, 0, "YOUR_DIANJIN_APP_KEY");
				        DianJinPlatform.setAppActivatedListener(new AppActivatedListener() {
				            
				             @Override
				              public void onAppActivatedResponse(int responseCode, Float money)
				              {   
			                      switch (responseCode)
			                      {
			                          case DianJinPlatform.APP_ACTIVATED_SUCESS:
						                  // The reward is rounded up to whole coins, for example
						                  // 2.3 gives 3. The amount goes to tapjoyHandler as
						                  // msg.what so the label and toast are updated through
						                  // that handler.
						                  final int amount=(int)Math.ceil(money);
						                  GameData.addCoin(amount);
						                  Message msg=Message.obtain();
						                  msg.what=amount;
						                  GameConfig.activity.tapjoyHandler.sendMessage(msg);
			                              break;
			                          default:
			                              break;
			                       }
				              }
				        });							
						BannerColorConfig colorConfig = new BannerColorConfig();				
						// ARGB colours: an opaque blue background with white name, detail and
						// reward text.
						colorConfig.setBackgroundColor(0xff0000ff);
						colorConfig.setDetailColor(0xffffffff);
						colorConfig.setNameColor(0xffffffff);
						colorConfig.setRewardColor(0xffffffff);
						
						ad_91 = 
							new OfferBanner(QaActivity.this,
									10000,
									OfferBanner.AnimationType.ANIMATION_PUSHLEFT,
									colorConfig);						
						ll.addView(ad_91, llp_ad);
						addAd=true;
					}
					break;
				case 8:						
					// Sets up the same activation listener as message 7 without adding a banner,
					// and records the setup in GameConfig.initWall.
					DianJinPlatform.initialize(GameConfig.activity, 0, "YOUR_DIANJIN_APP_KEY");
					DianJinPlatform.setAppActivatedListener(new AppActivatedListener() {
			            
			             @Override
			              public void onAppActivatedResponse(int responseCode, Float money)
			              {   
		                      switch (responseCode)
		                      {
		                          case DianJinPlatform.APP_ACTIVATED_SUCESS:
					                  final int amount=(int)Math.ceil(money);
					                  GameData.addCoin(amount);
					                  Message msg=Message.obtain();
					                  msg.what=amount;
					                  GameConfig.activity.tapjoyHandler.sendMessage(msg);
		                              break;
		                          default:
		                              break;
		                       }
			              }
			        });					
					GameConfig.initWall=true;
					break;
				case 11:					
					removeAd();
					break;
				case 12:					
					Toast.makeText(GameConfig.activity, GameConfig.mRes.getString(R.string.loadingfile), Toast.LENGTH_SHORT).show();						
					break;
				}					
				}			
		};
		
		// msg.what is the coin amount just credited; values of 0 or less are ignored. The "{d}" in
		// the getCoin string is replaced by the amount, so 3 gives a toast with "3" in its place.
		tapjoyHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
                if(msg.what>0){
                if(StoreDialogUtil.coinText!=null){
   		         StoreDialogUtil.coinText.setText(getResources().getString(R.string.mycoin)+GameData.getCoin());
   		        }
				Toast.makeText(
                		QaActivity.this, getResources().getString(R.string.getCoin).replace("{d}", "" +msg.what), 
                		Toast.LENGTH_SHORT).show();
                }
			}			
		};		
	}
	
	
	
	/**
	 * Switches to the menu. Setting isShowMenu makes progressHandler ignore later messages and
	 * lets onResume resume music. It stops the game view's drawing flags, drops gv so
	 * onBackPressed sees the menu, plays background music in place of question music, and inflates
	 * the menu layout.
	 */
	public void showMenu(){
		GameConfig.isShowMenu=true;
		
		if(SoundEffect.questionMusic!=null&&SoundEffect.questionMusic.isPlaying()){
			SoundEffect.questionMusic.pauseplay();
		}	
		
		if(SoundEffect.bgMusic!=null){
			SoundEffect.bgMusic.startPlayBackMusic();
		}
		
		// The drawing flags are cleared before gv is released.
		gv.mIsRunning=false;
		gv.drawMain=false;
		gv.drawResult=false;
		gv.drawScene=false;
		gv.drawSubject=false;
		gv=null;
		
		setContentView(R.layout.menu);	
		
		ImageView bgDesc=(ImageView) findViewById(R.id.bg_desc);
		// The bitmap is loaded at the same scaled size that the layout params below give the view.
		bgDesc.setImageBitmap(ImageManager.getDrawableRes(R.drawable.bg_desc, SysUtil.getValues_w(134),SysUtil.getValues_h(138)));
		LayoutParams llp_bgDesc=(LayoutParams) bgDesc.getLayoutParams();
		llp_bgDesc.width=SysUtil.getValues_w(134);
		llp_bgDesc.height=SysUtil.getValues_h(138);
		llp_bgDesc.topMargin=SysUtil.getValues_h(25);
		bgDesc.setLayoutParams(llp_bgDesc);
				
		final TextView titleDesc=(TextView) findViewById(R.id.titleDesc);
		titleDesc.setTextColor(Color.parseColor("#5c2f02"));
		titleDesc.setTextSize(SysUtil.getValues_w(13));
		titleDesc.setText(QaActivity.this.getResources().getString(R.string.title_tuxedo));
		LayoutParams llp_titleDesc=(LayoutParams) titleDesc.getLayoutParams();
		llp_titleDesc.width=SysUtil.getValues_w(128);
		llp_titleDesc.height=SysUtil.getValues_h(60);		
		llp_titleDesc.leftMargin=SysUtil.getValues_w(7);
		titleDesc.setLayoutParams(llp_titleDesc);
		
		final TextView desc=(TextView) findViewById(R.id.desc);
		desc.setTextColor(Color.parseColor("#5c2f02"));
		desc.setTextSize(SysUtil.getValues_w(10));
		desc.setText(QaActivity.this.getResources().getString(R.string.props_tuxedo));
		LayoutParams llp_desc=(LayoutParams) desc.getLayoutParams();
		llp_desc.width=SysUtil.getValues_w(128);
		llp_desc.height=SysUtil.getValues_h(78);
		desc.setLayoutParams(llp_desc);
		
		ImageView props1=(ImageView) findViewById(R.id.props1);				
		LayoutParams llp_props1=(LayoutParams) props1.getLayoutParams();
		llp_props1.width=SysUtil.getValues_w(75);
		llp_props1.height=SysUtil.getValues_h(101);
		llp_props1.topMargin=SysUtil.getValues_h(45);
		llp_props1.leftMargin=SysUtil.getValues_w(28);
		props1.setLayoutParams(llp_props1);
		
		// Each prop image shows an owned or not-owned picture based on the GameData flags.
		if(GameData.hasTuxedo){
			props1.setImageResource(R.drawable.tuxedo_xml);
		}else{
			props1.setImageResource(R.drawable.tuxedo_no);
		}
		// All three prop images write into the same title and description views, so the last tap
		// decides what is shown.
		props1.setOnClickListener(new OnClickListener()
	    {
	        public void onClick(View v)
	        {
	        	SoundEffect.clickButtonMusic.startplay();	        	
	        	titleDesc.setText(QaActivity.this.getResources().getString(R.string.title_tuxedo));
	        	desc.setText(QaActivity.this.getResources().getString(R.string.props_tuxedo));
	        }
	    });
		ImageView props2=(ImageView) findViewById(R.id.props2);				
		LayoutParams llp_props2=(LayoutParams) props2.getLayoutParams();
		llp_props2.width=SysUtil.getValues_w(75);
		llp_props2.height=SysUtil.getValues_h(101);
		llp_props2.leftMargin=SysUtil.getValues_w(28);
		llp_props2.topMargin=SysUtil.getValues_h(45);
		props2.setLayoutParams(llp_props2);
		
		if(GameData.hasTuan){
			props2.setImageResource(R.drawable.tuan_xml);
		}else{
			props2.setImageResource(R.drawable.tuan_no);
		}		
		props2.setOnClickListener(new OnClickListener()
	    {
	        public void onClick(View v)
	        {
	        	SoundEffect.clickButtonMusic.startplay();
	        	titleDesc.setText(QaActivity.this.getResources().getString(R.string.title_tuan));
	        	desc.setText(QaActivity.this.getResources().getString(R.string.props_tuan));
	        }
	    });
		
		
		ImageView props3=(ImageView) findViewById(R.id.props3);				
		LayoutParams llp_props3=(LayoutParams) props3.getLayoutParams();
		llp_props3.width=SysUtil.getValues_w(75);
		llp_props3.height=SysUtil.getValues_h(101);
		llp_props3.leftMargin=SysUtil.getValues_w(28);
		llp_props3.topMargin=SysUtil.getValues_h(45);
		props3.setLayoutParams(llp_props3);
		
		if(GameData.hasLove){
			props3.setImageResource(R.drawable.love_xml);
		}else{
			props3.setImageResource(R.drawable.love_no);
		}		
		props3.setOnClickListener(new OnClickListener()
	    {
	        public void onClick(View v)
	        {				        	
	        	SoundEffect.clickButtonMusic.startplay();
	        	
	        	titleDesc.setText(QaActivity.this.getResources().getString(R.string.title_love));
	        	desc.setText(QaActivity.this.getResources().getString(R.string.props_love));
	        }
	    });
		
		ImageView pic1=(ImageView) findViewById(R.id.pic1);
		pic1.setImageBitmap(ImageManager.getDrawableRes(R.drawable.pic_cross, SysUtil.getValues_w(453),SysUtil.getValues_h(139)));
		LayoutParams llp_pic1=(LayoutParams) pic1.getLayoutParams();
		llp_pic1.width=SysUtil.getValues_w(453);
		llp_pic1.height=SysUtil.getValues_h(140);
		pic1.setLayoutParams(llp_pic1);
		// Mode 1: resets the score counters and allocates scoreList as totalSubject rows of 4
		// before showMain builds the game view.
		pic1.setOnClickListener(new OnClickListener()
	    {
	        public void onClick(View v)
	        {
	        	if(SoundEffect.clickButtonMusic!=null){
	        		SoundEffect.clickButtonMusic.startplay();
	        	}
	        	MobclickAgent.onEvent(GameConfig.activity, "one");	
	        	// Each mode stores a full-screen background bitmap in the static
	        	// GameView.bg_question before the view is created.
	        	GameView.bg_question = ImageManager.getDrawableRes(SysUtil.getBackgroundResID(), GameConfig.screen_width, GameConfig.screen_height);
				GameData.currentLoc=1;				
	        	GameData.currentScore=0;
	        	GameData.correctNum=0;
	        	GameData.incorrectNum=0;
	        	GameData.useTime=0;
	        	GameData.scoreList=new int[GameConfig.totalSubject][4];
	        	gv.drawScene=true;	        	
				showMain();
	        }
	    });
		
		ImageView pic2=(ImageView) findViewById(R.id.pic2);
		pic2.setImageBitmap(ImageManager.getDrawableRes(R.drawable.pic_qa, SysUtil.getValues_w(453),SysUtil.getValues_h(139)));
		LayoutParams llp_pic2=(LayoutParams) pic2.getLayoutParams();
		llp_pic2.width=SysUtil.getValues_w(453);
		llp_pic2.height=SysUtil.getValues_h(140);
		pic2.setLayoutParams(llp_pic2);
		// Mode 2: refills the bulbs to GameConfig.maxBulbNum and picks the current question before
		// the game view is created.
		pic2.setOnClickListener(new OnClickListener()
	    {
	        public void onClick(View v)
	        {	
	        	
	        	SoundEffect.clickButtonMusic.startplay();
	        	MobclickAgent.onEvent(GameConfig.activity, "two");
	        	
	        	GameView.bg_question = ImageManager.getDrawableRes(SysUtil.getBackgroundResID(), GameConfig.screen_width, GameConfig.screen_height);
				GameData.bulbNum=GameConfig.maxBulbNum;
				GameData.currentLoc=2;
	        	GameData.correctNum=0;
	        	GameData.incorrectNum=0;
	        	GameData.useTime=0;
	        	gv.drawScene=true;
	        	GameData.setCurrentQuestion();
				showMain();
	        }
	    });
		
		ImageView pic3=(ImageView) findViewById(R.id.pic3);
		pic3.setImageBitmap(ImageManager.getDrawableRes(R.drawable.pic_baike, SysUtil.getValues_w(453),SysUtil.getValues_h(139)));
		LayoutParams llp_pic3=(LayoutParams) pic3.getLayoutParams();
		llp_pic3.width=SysUtil.getValues_w(453);
		llp_pic3.height=SysUtil.getValues_h(140);
		pic3.setLayoutParams(llp_pic3);
		// Mode 3: when no months are loaded and there is no network, a notice is shown but the
		// mode still opens.
		pic3.setOnClickListener(new OnClickListener()
	    {
	        public void onClick(View v)
	        {		
	        	SoundEffect.clickButtonMusic.startplay();
	        	MobclickAgent.onEvent(GameConfig.activity, "three");
	        	GameView.bg_question = ImageManager.getDrawableRes(SysUtil.getBackgroundResID(), GameConfig.screen_width, GameConfig.screen_height);
				if(Getdata.months.size()<=0 && !SysUtil.canGetWeb()){
					alert_dialog_net();					
				}
				GameData.currentLoc=3;
				gv.currentBaike=1;
				GameData.setMonthList();
				gv.drawScene=true;
				showMain();
	        }
	    });
		
		RelativeLayout bottom=(RelativeLayout) findViewById(R.id.bottom);
		LayoutParams llp_bottom=(LayoutParams) bottom.getLayoutParams();
		llp_bottom.height=SysUtil.getValues_h(130);
		llp_bottom.bottomMargin=SysUtil.getValues_h(15);
		bottom.setLayoutParams(llp_bottom);
		
		ImageView shareButton=(ImageView) findViewById(R.id.share);
		LayoutParams llp_share=(LayoutParams) shareButton.getLayoutParams();
		llp_share.width=SysUtil.getValues_w(71);
		llp_share.height=SysUtil.getValues_h(117);
		shareButton.setLayoutParams(llp_share);
		shareButton.setOnClickListener(new OnClickListener()
	    {
	        public void onClick(View v)
	        {					        	
	        	SoundEffect.clickButtonMusic.startplay();
	        	MobclickAgent.onEvent(GameConfig.activity, "share");
	        	Sharedata.share_content(1);
	        }
	    });
		
		ImageView setting=(ImageView) findViewById(R.id.setting);
		LayoutParams llp_setting=(LayoutParams) setting.getLayoutParams();
		llp_setting.width=SysUtil.getValues_w(71);
		llp_setting.height=SysUtil.getValues_h(117);
		llp_setting.leftMargin=SysUtil.getValues_w(15);
		setting.setLayoutParams(llp_setting);
		setting.setOnClickListener(new OnClickListener()
	    {
	        public void onClick(View v)
	        {
	        	SoundEffect.clickButtonMusic.startplay();	        	
	        	if(SetDialogUtil.times==0){
	        		 SetDialogUtil.times++;
	 				 SetDialogUtil.showSetDialog();	
	        	}	
	        }
	    });
		
		
		ImageView help=(ImageView) findViewById(R.id.help);
		LayoutParams llp_help=(LayoutParams) help.getLayoutParams();
		llp_help.width=SysUtil.getValues_w(71);
		llp_help.height=SysUtil.getValues_h(117);
		llp_help.leftMargin=SysUtil.getValues_w(15);
		help.setLayoutParams(llp_help);
		help.setOnClickListener(new OnClickListener()
	    {
	        public void onClick(View v)
	        {
	        	SoundEffect.clickButtonMusic.startplay();
	        	if(HelpDialogUtil.times==0){
	        		 HelpDialogUtil.times++;
	        		 HelpDialogUtil.showhelpdialog();						
					}
	        }
	    });		
		
		ImageView more=(ImageView) findViewById(R.id.more);
		LayoutParams llp_more=(LayoutParams) more.getLayoutParams();
		llp_more.width=SysUtil.getValues_w(71);
		llp_more.height=SysUtil.getValues_h(117);
		llp_more.leftMargin=SysUtil.getValues_w(15);
		more.setLayoutParams(llp_more);
		// When canClickMore is false the button gets no listener and is disabled.
		if(SysUtil.canClickMore()){
			more.setOnClickListener(new OnClickListener()
		    {
		        public void onClick(View v)
		        {		        		
		        	SoundEffect.clickButtonMusic.startplay();						        	
		        	MoreDialogUtil.showMoreDialog();
		        }
		    });	
		}else{
			more.setEnabled(false);
		}
		
		
		ImageView store=(ImageView) findViewById(R.id.store);		
		LayoutParams llp_store=(LayoutParams) store.getLayoutParams();
		llp_store.width=SysUtil.getValues_w(85);
		llp_store.height=SysUtil.getValues_h(117);
		llp_store.leftMargin=SysUtil.getValues_w(15);
		store.setLayoutParams(llp_store);
		store.setOnClickListener(new OnClickListener()
	    {
	        public void onClick(View v)
	        {
	        	SoundEffect.clickButtonMusic.startplay();
	        	MobclickAgent.onEvent(GameConfig.activity, "shopping");						        	
	            // The times counter keeps a second tap from opening another store dialog while one
	            // is counted.
	            if(StoreDialogUtil.times==0){
            	    StoreDialogUtil.times++;
            	    StoreDialogUtil.showStoreDialog();
	            }	            	 
	        }
	    });		 		
	}
		
	/**
	 * Pauses the game only while the main game screen is drawn and the timer is not already
	 * stopped, pauses any playing music, and saves data on every pause.
	 */
	protected void onPause()
	{	
		if(GameView.drawMain && !GameData.stopTime){
			GameData.isPause=true;
		}	
		
		if(SoundEffect.questionMusic!=null&&(GameView.drawSubject||GameView.drawMain)
				&&SoundEffect.questionMusic.isPlaying()){
			SoundEffect.questionMusic.pauseplay();
		}		
		
		if(SoundEffect.bgMusic!=null&&SoundEffect.bgMusic.isPlaying()){			
			SoundEffect.bgMusic.pauseplay();	
		}
		
		
		
		GameData.saveData();					
		
	      MobclickAgent.onPause(this);
		super.onPause();
	}

	/**
	 * Music resumes only after the menu has shown: question music on a game screen, otherwise
	 * background music. Content is fetched in the background when down_time is 0, no months are
	 * loaded, or more than 86400 seconds have passed, and only when the network is available; for
	 * example 90000 seconds since down_time triggers a fetch.
	 */
	protected void onResume()
	{		
		if(GameConfig.isShowMenu){
			if(((GameView.drawSubject||GameView.drawMain)&&SoundEffect.questionMusic!=null)){		
		     SoundEffect.questionMusic.continuetoplay();
		}else{
			if(SoundEffect.bgMusic!=null){
			SoundEffect.bgMusic.continuetoplay();			
			}
		}
		}
		
		GameData.getData();
		
		GameView.touch_share=false;
		
		if((down_time==0||Getdata.months.size()<=0 || (System.currentTimeMillis() - down_time)/1000>24*3600 )&& SysUtil.canGetWeb()){	
			Thread dthread=new Thread(new Runnable(){				
				public void run() {
					try {
						
						Getdata.get_contents();							
					}
					catch (Exception e) {}
				}				
			});		
			dthread.start();	
		}
		GameView.loading=false;
		
		// The game is unpaused only when neither the share dialog nor the pause dialog is counted
		// as open.
		if(gv.drawMain&&ShareDialogUtil.times==0&&PauseDialogUtil.times==0){		
			GameData.isPause=false;
		}		
		// Dismisses and clears any progress dialog left over from before the pause.
		if (SysUtil.progressDialog != null){
			SysUtil.progressDialog.dismiss();	
			SysUtil.progressDialog=null;
		}
		
		if(ShareDialogUtil.sdDialog!= null){
			ShareDialogUtil.sdDialog.dismiss();
		}
		
		
		
	    MobclickAgent.onResume(this);
		super.onResume();
	}
		
	/**
	 * On the menu (gv is null), the first back press opens the exit dialog. In a game, back
	 * returns to the menu when nothing has been answered on the scene screen or when in mode 1's
	 * subject screen; otherwise it stops the timer and opens the pause dialog once.
	 */
	@Override
	public void onBackPressed() {
		
		if(gv==null){
			if(ExitDialogUtil.times==0 && GameConfig.isShowMenu){
				 ExitDialogUtil.times++;
				 ExitDialogUtil.showExitdialog();
			}else{
				// Reached when the exit dialog is already counted or the menu has not shown yet;
				// resetting the counter lets the next back press open it again.
				ExitDialogUtil.times=0;
			}
		}else{
		    if((gv.drawScene&&GameData.correctNum==0&&GameData.incorrectNum==0)||(GameData.currentLoc==1&&gv.drawSubject)){
		     showMenu();
		    }else if(PauseDialogUtil.times==0){
			 	 PauseDialogUtil.times++;
			 	 GameData.stopTime=true;
			 	 GameData.isPause=true;
			 	 PauseDialogUtil.showPauseDialog();
		    }
		}
	}

	
	   /**
	    * Stores the default display's pixel size in GameConfig for later use.
	    */
	   private void setdisplay() {
			final Display display = getWindowManager().getDefaultDisplay();		
			GameConfig.screen_width=display.getWidth();
			GameConfig.screen_height=display.getHeight();
		}
		
		
	   /**
	    * Replaces the content with a new full-screen RelativeLayout holding a fresh GameView, and
	    * prepares the banner layout that handler message 7 uses.
	    */
	   private void showMain() {
		   ll = new RelativeLayout(this);
	        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
	        		LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	        ll.setLayoutParams(params);
	        setContentView(ll);
		   		   
	        gv = new GameView(GameConfig.mContext,null);
	        // The fixed id is what the banner's ALIGN_BOTTOM rule points at.
	        gv.setId(100);
		    ll.addView(gv); 
		    
		    if( (!gv.drawScene || (GameData.currentLoc!=2&&GameData.currentLoc!=3 )) && 
		    		(GameData.currentLoc==1&&gv.drawSubject  || gv.drawMain )){
		    	LayoutParams llp_ad=new RelativeLayout.LayoutParams(
			        		LayoutParams.FILL_PARENT, SysUtil.getValues_h(75));
		        llp_ad.addRule( RelativeLayout.ALIGN_BOTTOM, gv.getId());		    	
		        
		         		    	
		    }
		    // Stored in the field so a banner added later through handler message 7 sits along the
		    // bottom of the game view.
		    llp_ad=new RelativeLayout.LayoutParams(
	        		LayoutParams.FILL_PARENT, SysUtil.getValues_h(75));
	        llp_ad.addRule( RelativeLayout.ALIGN_BOTTOM, gv.getId());		        
		}		
		
	   /**
	    * The dialog is shown first and its content is then replaced with the alert_net layout,
	    * whose views are sized below; its button only dismisses it.
	    */
	   public void alert_dialog_net(){ 
		    AlertDialog.Builder builder=new AlertDialog.Builder(GameConfig.activity);
		    final AlertDialog dialogs=builder.create();
		    dialogs.show();
		    dialogs.setContentView(R.layout.alert_net);
		    
		    RelativeLayout main=(RelativeLayout) dialogs.findViewById(R.id.main);
		    LayoutParams llp_main=(LayoutParams) main.getLayoutParams();
		    llp_main.width=SysUtil.getValues_w(430);
		    llp_main.height=SysUtil.getValues_h(301);
		    main.setLayoutParams(llp_main);
		    
		    final TextView desc=(TextView) dialogs.findViewById(R.id.desc);
		    desc.setTextColor(Color.BLACK);
		    desc.setTextSize(SysUtil.getValues_w(18));		    
		    LayoutParams llp_desc=(LayoutParams) desc.getLayoutParams();
		    llp_desc.topMargin=SysUtil.getValues_h(50);
		    llp_desc.leftMargin=SysUtil.getValues_w(40);
		    llp_desc.width=SysUtil.getValues_w(350);
			desc.setLayoutParams(llp_desc);		
		    
		    
		    ImageView exit=(ImageView) dialogs.findViewById(R.id.exit);
		    LayoutParams llp_exit=(LayoutParams) exit.getLayoutParams();
		    llp_exit.width=SysUtil.getValues_w(172);
		    llp_exit.height=SysUtil.getValues_h(53);
		    llp_exit.bottomMargin=SysUtil.getValues_h(20);
		    exit.setLayoutParams(llp_exit);
			exit.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {				        
					        dialogs.dismiss();				       
					}
				});					
		        		     	
	}
		
		
	    /**
	     * Resolves this activity through PackageManager and stores its package name in
	     * GameConfig.packageName.
	     */
	    private void setPackageName(){
		 	PackageManager packgemanage = getPackageManager();
		 	
		 	
		 
		 	Intent intent = new Intent(this,QaActivity.class);
		 	ResolveInfo res = packgemanage.resolveActivity(intent, 0);
		 	GameConfig.packageName=res.activityInfo.packageName;
		
	}
	    
	    /**
	     * Clears addAd first so a later message 7 can build and attach a new banner.
	     */
	    public void removeAd(){
	    	addAd=false;
	    	ll.removeView(ad_91);
	    }
	
	/**
	 * On dialog cancel, passes a back key to the activity's onKeyDown with a null event.
	 */
	public static class AlixOnCancelListener implements DialogInterface.OnCancelListener{ 
		Activity mcontext;
		
		public AlixOnCancelListener(Activity context){
			mcontext=context;
		}

		
		public void onCancel(DialogInterface dialog) {
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			
		}
	}
}
