/*
 * Builds and runs an in-game store as a full-screen dialog with three tabs: goods, coins, and a
 * free-coin tab. showStoreDialog inflates the layout, scales every view through
 * SysUtil.getValues_w/h, wires the tab listeners and fills the shared content layout with goods
 * rows. Each tab click empties content and the ScrollView before refilling them, because content
 * is reused and re-added every time. All views live in static fields, so the dialog must have been
 * shown before setGoodsData or setCoinData run. A coin purchase stores the chosen row in coinIndex
 * and goes through payByAlipay, which builds and signs an order string and hands it to
 * MobileSecurePayer; closeProgress hides the progress dialog opened for that call.
 */
package com.alrevex.qa.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevex.qa.R;
import com.alrevex.qa.alipay.BaseHelper;
import com.alrevex.qa.alipay.MobileSecurePayHelper;
import com.alrevex.qa.alipay.MobileSecurePayer;
import com.alrevex.qa.alipay.alipay;
import com.alrevex.qa.data.GameData;
import com.alrevex.qa.util.DES;
import com.alrevex.qa.util.GameConfig;
import com.alrevex.qa.util.SoundEffect;
import com.alrevex.qa.util.SysUtil;

import java.net.URLEncoder;
import java.text.DecimalFormat;

// 说明：商店对话框
public class StoreDialogUtil {
	private static ImageView backButton;
	//tab按钮的布局
	private static RelativeLayout goodsRel;
	private static RelativeLayout goldRel;
	private static RelativeLayout freeRel;
	private static TextView goods;
	private static TextView gold;
	private static TextView freeGold;
	/**
	 * Public handle to the open store dialog; the back button and the setup failure path dismiss
	 * it through this field.
	 */
	public static AlertDialog storeDialog;
	//主要内容的布局
	private static RelativeLayout main;
	private static RelativeLayout mainTop;
	private static ImageView topImage;
	private static ImageView coinBg;
	/**
	 * Public so that code outside this class can refresh the balance; it is set once here as the
	 * mycoin string followed by GameData.getCoin().
	 */
	public static TextView coinText;
	private static RelativeLayout contentTop;
	private static ScrollView sv;
	private static RelativeLayout content;
	/**
	 * Reset to 0 on both exits from showStoreDialog: the back button and the setup failure path.
	 */
	public static int times = 0;
	/**
	 * Row of GameConfig.storeCoins picked by the last coin buy click; payByAlipay indexes
	 * storeCoins with it, so it must be set before that call, and -1 means no row has been picked
	 * yet.
	 */
	public static int coinIndex = -1;
    
	/**
	 * Passed to MobileSecurePayer.pay as the request code, together with the activity's mHandler.
	 */
	public static final int request = 1;
	/**
	 * Progress dialog shown while a payment runs; it is null whenever none is showing.
	 */
	private static ProgressDialog mProgress = null;
	public static boolean undo = false;
	
	/**
	 * Creates the dialog, sizes and wires every view, and opens on the goods tab; any exception
	 * during setup closes the dialog again.
	 */
	public static void showStoreDialog() {
		try {
			storeDialog = new MyAlertDialog(GameConfig.activity);
			storeDialog.setCanceledOnTouchOutside(false);
			storeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			storeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Content is set only after show(), so every findViewById below must come after
			// setContentView.
			storeDialog.show();
			storeDialog.setContentView(R.layout.store);
			
			backButton = (ImageView) storeDialog.findViewById(R.id.backButton);
			// Each view's params come from the inflated layout and are changed and set back. Sizes
			// are design units scaled to the screen, e.g. the back button is getValues_w(60) wide
			// and getValues_h(62) high.
			RelativeLayout.LayoutParams llp_backButton = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
			llp_backButton.width = SysUtil.getValues_w(60);
			llp_backButton.height = SysUtil.getValues_h(62);
			llp_backButton.rightMargin = SysUtil.getValues_w(20);
			backButton.setLayoutParams(llp_backButton);
			backButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Closing resets times before dismissing, matching the reset in the catch
					// block below.
					SoundEffect.clickButtonMusic.startplay();
					times = 0;
					storeDialog.dismiss();
				}
			});
			main = (RelativeLayout) storeDialog.findViewById(R.id.main);
			RelativeLayout.LayoutParams llp_main = (RelativeLayout.LayoutParams) main.getLayoutParams();
			llp_main.width = SysUtil.getValues_w(450);
			llp_main.height = SysUtil.getValues_h(642);
			llp_main.topMargin = SysUtil.getValues_h(10);
			llp_main.bottomMargin = SysUtil.getValues_h(10);
			main.setLayoutParams(llp_main);
			
			mainTop = (RelativeLayout) storeDialog.findViewById(R.id.mainTop);
			RelativeLayout.LayoutParams llp_mainTop = (RelativeLayout.LayoutParams) mainTop.getLayoutParams();
			llp_mainTop.height = SysUtil.getValues_h(65);
			mainTop.setLayoutParams(llp_mainTop);
			topImage = (ImageView) storeDialog.findViewById(R.id.topImage);
			RelativeLayout.LayoutParams llp_topImage = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
			llp_topImage.width = SysUtil.getValues_w(101);
			llp_topImage.height = SysUtil.getValues_h(41);
			llp_topImage.leftMargin = SysUtil.getValues_w(20);
			topImage.setLayoutParams(llp_topImage);
			coinBg = (ImageView) storeDialog.findViewById(R.id.coinBg);
			RelativeLayout.LayoutParams llp_coinBg = (RelativeLayout.LayoutParams) coinBg.getLayoutParams();
			llp_coinBg.width = SysUtil.getValues_w(171);
			llp_coinBg.height = SysUtil.getValues_h(37);
			llp_coinBg.leftMargin = SysUtil.getValues_w(250);
			coinBg.setLayoutParams(llp_coinBg);
			coinText = (TextView) storeDialog.findViewById(R.id.coinText);
			coinText.setTextSize(SysUtil.getValues_w(12));
			coinText.setTextColor(Color.WHITE);
			coinText.setText(GameConfig.mRes.getString(R.string.mycoin) + GameData.getCoin());
			RelativeLayout.LayoutParams llp_coinText = (RelativeLayout.LayoutParams) coinText.getLayoutParams();
			llp_coinText.leftMargin = SysUtil.getValues_w(260);
			coinText.setLayoutParams(llp_coinText);
			contentTop = (RelativeLayout) storeDialog.findViewById(R.id.contentTop);
			RelativeLayout.LayoutParams llp_contentTop = (RelativeLayout.LayoutParams) contentTop.getLayoutParams();
			llp_contentTop.width = SysUtil.getValues_w(440);
			llp_contentTop.height = SysUtil.getValues_h(55);
			contentTop.setLayoutParams(llp_contentTop);
			
			goodsRel = (RelativeLayout) storeDialog.findViewById(R.id.goodsRel);
			RelativeLayout.LayoutParams llp_goodsRel = (RelativeLayout.LayoutParams) goodsRel.getLayoutParams();
			llp_goodsRel.leftMargin = SysUtil.getValues_w(10);
			llp_goodsRel.height = SysUtil.getValues_h(55);
			llp_goodsRel.width = SysUtil.getValues_w(125);
			llp_goodsRel.topMargin = SysUtil.getValues_h(10);
			goodsRel.setLayoutParams(llp_goodsRel);
			goldRel = (RelativeLayout) storeDialog.findViewById(R.id.goldRel);
			RelativeLayout.LayoutParams llp_goldRel = (RelativeLayout.LayoutParams) goldRel.getLayoutParams();
			llp_goldRel.leftMargin = SysUtil.getValues_w(16);
			llp_goldRel.height = SysUtil.getValues_h(55);
			llp_goldRel.width = SysUtil.getValues_w(125);
			llp_goldRel.topMargin = SysUtil.getValues_h(5);
			goldRel.setLayoutParams(llp_goldRel);
			freeRel = (RelativeLayout) storeDialog.findViewById(R.id.freeRel);
			RelativeLayout.LayoutParams llp_freeRel = (RelativeLayout.LayoutParams) freeRel.getLayoutParams();
			llp_freeRel.leftMargin = SysUtil.getValues_w(16);
			llp_freeRel.height = SysUtil.getValues_h(55);
			llp_freeRel.width = SysUtil.getValues_w(140);
			llp_freeRel.topMargin = SysUtil.getValues_h(5);
			freeRel.setLayoutParams(llp_freeRel);
			
			goods = (TextView) storeDialog.findViewById(R.id.goods);
			goods.setTextColor(Color.parseColor("#5c2f02"));
			// Wider screens, over 600, get a smaller design size of 10 instead of 12, and SysUtil
			// then scales either value; the same rule is used for all three tab labels.
			if (GameConfig.screen_width > 600) {
				goods.setTextSize(SysUtil.getValues_w(10));
			}else {
				goods.setTextSize(SysUtil.getValues_w(12));
			}
			
			gold = (TextView) storeDialog.findViewById(R.id.gold);
			gold.setTextColor(Color.WHITE);
			if (GameConfig.screen_width > 600) {
				gold.setTextSize(SysUtil.getValues_w(10));
			}else {
				gold.setTextSize(SysUtil.getValues_w(12));
			}
			
			freeGold = (TextView) storeDialog.findViewById(R.id.freeGold);
			freeGold.setTextColor(Color.WHITE);
			if (GameConfig.screen_width > 600) {
				freeGold.setTextSize(SysUtil.getValues_w(10));
			}else {
				freeGold.setTextSize(SysUtil.getValues_w(12));
			}
			
			// Each tab listener colours its own label brown and the other two white, swaps the
			// header background, and empties both content and sv before refilling. Without
			// sv.removeAllViews the fill methods would add content to sv a second time while it is
			// still attached.
			goodsRel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SoundEffect.clickButtonMusic.startplay();
					goods.setTextColor(Color.parseColor("#5c2f02"));
					gold.setTextColor(Color.WHITE);
					freeGold.setTextColor(Color.WHITE);
					contentTop.setBackgroundResource(R.drawable.store_bg1);
					content.removeAllViews();
					sv.removeAllViews();
					setGoodsData();
				}
			});
			goldRel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SoundEffect.clickButtonMusic.startplay();
					goods.setTextColor(Color.WHITE);
					gold.setTextColor(Color.parseColor("#5c2f02"));
					freeGold.setTextColor(Color.WHITE);
					contentTop.setBackgroundResource(R.drawable.store_bg2);
					content.removeAllViews();
					sv.removeAllViews();
					setCoinData();
				}
			});
			freeRel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SoundEffect.clickButtonMusic.startplay();
					goods.setTextColor(Color.WHITE);
					gold.setTextColor(Color.WHITE);
					freeGold.setTextColor(Color.parseColor("#5c2f02"));
					contentTop.setBackgroundResource(R.drawable.store_bg3);
					content.removeAllViews();
					sv.removeAllViews();
					// The free tab only clears the area and hands the click to
					// StoreOfferWallClickListener; nothing here refills content for it.
					new StoreOfferWallClickListener().onClick(v);
				}
			});
			
			// The listeners above read sv and content only when clicked, which happens after setup
			// has finished assigning them.
			sv = (ScrollView) storeDialog.findViewById(R.id.sv);
			RelativeLayout.LayoutParams llp_sv = (RelativeLayout.LayoutParams) sv.getLayoutParams();
			llp_sv.width = SysUtil.getValues_w(450);
			llp_sv.height = SysUtil.getValues_h(475);
			sv.setLayoutParams(llp_sv);
			// content is built in code rather than inflated and is shared by all tabs; its fixed
			// 450 by 475 size matches sv.
			content = new RelativeLayout(GameConfig.mContext);
			RelativeLayout.LayoutParams llp_content = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			llp_content.width = SysUtil.getValues_w(450);
			llp_content.height = SysUtil.getValues_h(475);
			content.setLayoutParams(llp_content);
			// Opens on the goods tab, which is why the goods label was coloured brown during
			// setup.
			setGoodsData();
		} catch (Exception e) {
			times = 0;
			if (storeDialog != null) {
				storeDialog.dismiss();
			}
			
		}
	}
	
	// 说明：设置数据
	public static void setGoodsData() {
		int left_img = SysUtil.getValues_w(10);
    	int left_name = SysUtil.getValues_w(90);
    	int left_price = SysUtil.getValues_w(270);
    	int left_button = SysUtil.getValues_w(320);
    	int left_line = SysUtil.getValues_w(5);
    	
    	int top_img = SysUtil.getValues_w(30);
    	int top_name = SysUtil.getValues_h(30);
    	int top_price = SysUtil.getValues_h(30);
    	int top_button = SysUtil.getValues_h(35);
    	int top_line = SysUtil.getValues_h(130);
    	// Rows are stacked by adding getValues_h(i * 120) to each column's fixed top offset. For
    	// row 2 the button top is getValues_h(240) + getValues_h(35).
    	for (int i = 0; i < GameConfig.storeGoods.length; i++) {
    		final int index = i;
    		ImageView img = new ImageView(GameConfig.mContext);
    		img.setId(i+100);
    		// The drawable is found by name, so storeGoods[i][2] must match a resource called
    		// store_img_ plus that value.
    		img.setImageResource(SysUtil.getResIdByName("drawable", "store_img_"+GameConfig.storeGoods[i][2]));
    		RelativeLayout.LayoutParams llp_img = new RelativeLayout.LayoutParams(
                    SysUtil.getValues_w(80), SysUtil.getValues_h(80));   		
    		// These two lines replace the 80 by 80 passed to the constructor, so the final image
    		// size is 75 by 81 design units.
    		llp_img.width = SysUtil.getValues_w(75);
        	llp_img.height = SysUtil.getValues_h(81);
    		
        	TextView name = new TextView(GameConfig.mContext);
        	name.setId(i+101);
        	RelativeLayout.LayoutParams llp_name = new RelativeLayout.LayoutParams(
        			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	llp_name.topMargin = SysUtil.getValues_h(25);
        	name.setLayoutParams(llp_name);
        	name.setTextColor(Color.parseColor("#5c2f02"));
        	// Name and price use design size 12 on screens wider than 600 and 15 otherwise; the
        	// description uses 9 and 12.
        	if (GameConfig.screen_width > 600) {
        		name.setTextSize(SysUtil.getValues_w(12));
        	}else {
        		name.setTextSize(SysUtil.getValues_w(15));
        	}
        	name.setText(Html.fromHtml("<b>" + GameConfig.storeGoods[i][0] + "</b>"));
        	TextView desc = new TextView(GameConfig.mContext);
        	desc.setId(i+102);
        	desc.setTextColor(Color.parseColor("#5c2f02"));
        	if (GameConfig.screen_width > 600) {
        		desc.setTextSize(SysUtil.getValues_w(9));
        	}else {
        		desc.setTextSize(SysUtil.getValues_w(12));
        	}
        	desc.setText(GameConfig.storeGoods[i][1]);
        	RelativeLayout.LayoutParams llp_desc = new RelativeLayout.LayoutParams(
        			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	
        	TextView price = new TextView(GameConfig.mContext);
        	price.setId(i+103);
        	price.setTextColor(Color.parseColor("#5c2f02"));
        	if (GameConfig.screen_width > 600) {
        		price.setTextSize(SysUtil.getValues_w(12));
        	}else {
        		price.setTextSize(SysUtil.getValues_w(15));
        	}
        	// The price is shown as DES.decryptDES returns it; if decryption throws, the price
        	// view is left without text.
        	try {
				price.setText(DES.decryptDES(GameConfig.storeGoods[i][3], GameConfig.encryptCode));
			} catch (Exception e) {
			}
			RelativeLayout.LayoutParams llp_price = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	ImageView button = new ImageView(GameConfig.mContext);
        	button.setId(i+104);
        	button.setImageResource(R.drawable.btn_buy_xml);
        	RelativeLayout.LayoutParams llp_button = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	llp_button.width = SysUtil.getValues_w(112);
        	llp_button.height = SysUtil.getValues_h(52);
        	button.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SoundEffect.clickButtonMusic.startplay();
					// GameData.buyGoods returns a code string. An empty string is shown as buy
					// dialog -3; any other value must be an integer string, because it goes
					// through Integer.parseInt.
					String code = GameData.buyGoods(index);
					if (code.equals("")) {
						BuyDialogUtil.showBuyDialog(-3);
					}else {
						BuyDialogUtil.showBuyDialog(Integer.parseInt(code));
					}
				}
			});

        	llp_img.leftMargin = left_img;
        	llp_img.topMargin = SysUtil.getValues_h(i * 120) + top_img;
        	
        	llp_name.leftMargin = left_name ;
        	llp_name.topMargin = SysUtil.getValues_h(i * 120) + top_name;
        	
        	llp_desc.width = SysUtil.getValues_w(220);
        	llp_desc.leftMargin = left_name;
        	// The description is placed 30 design units below the name's top, so it follows the
        	// name even though each row moves by 120.
        	llp_desc.topMargin = llp_name.topMargin + SysUtil.getValues_h(30);
        	
        	llp_price.leftMargin = left_price;
        	llp_price.topMargin = SysUtil.getValues_h(i * 120) + top_price;
        	
        	llp_button.leftMargin = left_button;
        	llp_button.topMargin = SysUtil.getValues_h(i * 120) + top_button;
        	
        	img.setLayoutParams(llp_img);
        	name.setLayoutParams(llp_name);
        	desc.setLayoutParams(llp_desc);
        	price.setLayoutParams(llp_price);
        	button.setLayoutParams(llp_button);
        	content.addView(img);
        	content.addView(name);
        	content.addView(desc);
        	content.addView(price);
        	content.addView(button);

        	// Dividers go only between rows, so n entries give n - 1 lines; row i's line sits at
        	// getValues_h(i * 120) + getValues_h(130).
        	if (i < GameConfig.storeGoods.length - 1) {
            	ImageView line = new ImageView(GameConfig.mContext);
            	line.setId(i+105);
            	line.setImageResource(R.drawable.line);
            	RelativeLayout.LayoutParams llp_line = new RelativeLayout.LayoutParams(
            			SysUtil.getValues_w(440), SysUtil.getValues_h(2));
            	llp_line.width = SysUtil.getValues_w(440);
            	llp_line.height = SysUtil.getValues_h(2);
            	llp_line.leftMargin = left_line;
            	llp_line.topMargin = SysUtil.getValues_h(i * 120) + top_line;
            	line.setLayoutParams(llp_line);
            	content.addView(line);
    		}
		}
    	// sv must be empty at this point; on the first fill it is new, and the tab listeners clear
    	// it before later fills.
    	sv.addView(content);
	}
	
	/**
	 * When SysUtil.canGetWeb() is true, this lists GameConfig.storeCoins rows 80 units apart, each
	 * with a coin image, the amount from [0], the decrypted price from [3] and a buy button. When
	 * it is false, content holds only the centred nonet message.
	 */
	public static void setCoinData() {
		if (SysUtil.canGetWeb()) {
			int left_img = SysUtil.getValues_w(20);
	    	int left_name = SysUtil.getValues_w(120);
	    	int left_price = SysUtil.getValues_w(220);
	    	int left_button = SysUtil.getValues_w(315);
	    	int left_line = SysUtil.getValues_w(5);
	    	
	    	int top_img = SysUtil.getValues_w(10);
	    	int top_name = SysUtil.getValues_h(20);
	    	int top_price = SysUtil.getValues_h(20);
	    	int top_button = SysUtil.getValues_h(15);
	    	int top_line = SysUtil.getValues_h(80);
	    	for (int i = 0; i < GameConfig.storeCoins.length; i++) {
				final int index = i;
				ImageView img = new ImageView(GameConfig.mContext);
				img.setId(i+100);
				img.setImageResource(R.drawable.store_coin);
				RelativeLayout.LayoutParams llp_img = new RelativeLayout.LayoutParams(
	                    SysUtil.getValues_w(60), SysUtil.getValues_h(60));   		
				llp_img.width = SysUtil.getValues_w(60);
				llp_img.height = SysUtil.getValues_h(60);
				
				TextView name = new TextView(GameConfig.mContext);
				name.setId(i+101);
				RelativeLayout.LayoutParams llp_name = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				llp_name.topMargin = SysUtil.getValues_h(25);
				name.setLayoutParams(llp_name);
				name.setTextSize(SysUtil.getValues_w(15));
				name.setTextColor(Color.parseColor("#5c2f02"));
				// The amount is bolded through Html.fromHtml, with the literal "   X   " placed
				// before storeCoins[i][0].
				name.setText(Html.fromHtml("<b>   X   " + GameConfig.storeCoins[i][0] + "</b>"));
				TextView price = new TextView(GameConfig.mContext);
				price.setId(i+103);
				price.setTextSize(SysUtil.getValues_w(15));
				price.setTextColor(Color.parseColor("#5c2f02"));
				try {
					price.setText(DES.decryptDES(GameConfig.storeCoins[i][3], GameConfig.encryptCode));
				} catch (Exception e) {
				}
				RelativeLayout.LayoutParams llp_price = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ImageView button = new ImageView(GameConfig.mContext);
				button.setId(i+104);
				button.setImageResource(R.drawable.btn_buycoin_xml);
				RelativeLayout.LayoutParams llp_button = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				llp_button.width = SysUtil.getValues_w(112);
				llp_button.height = SysUtil.getValues_h(52);
				button.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						SoundEffect.clickButtonMusic.startplay();
						// coinIndex must be set before payByAlipay runs, since that method reads
						// the row only through this field.
						coinIndex = index;
						MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(GameConfig.activity);
						// payment starts only if detectMobile_sp reports true; payByAlipay repeats
						// the same check with GameConfig.mContext.
						if (mspHelper.detectMobile_sp()) {
							payByAlipay();
						}
					}
				});
				llp_img.leftMargin = left_img;
				llp_img.topMargin = SysUtil.getValues_h(i * 80) + top_img;
				
				llp_name.leftMargin = left_name ;
				llp_name.topMargin = SysUtil.getValues_h(i * 80) + top_name;
				
				llp_price.leftMargin = left_price;
				llp_price.topMargin = SysUtil.getValues_h(i * 80) + top_price;
				
				llp_button.leftMargin = left_button;
				llp_button.topMargin = SysUtil.getValues_h(i * 80) + top_button;
				
				img.setLayoutParams(llp_img);
				name.setLayoutParams(llp_name);
				price.setLayoutParams(llp_price);
				button.setLayoutParams(llp_button);
				content.addView(img);
				content.addView(name);
				content.addView(price);
				content.addView(button);

				if (i < GameConfig.storeCoins.length - 1) {
					ImageView line = new ImageView(GameConfig.mContext);
					line.setId(i+105);
					line.setImageResource(R.drawable.line);
					RelativeLayout.LayoutParams llp_line = new RelativeLayout.LayoutParams(
							SysUtil.getValues_w(440), SysUtil.getValues_h(2));
					llp_line.width = SysUtil.getValues_w(440);
					llp_line.height = SysUtil.getValues_h(2);
					llp_line.leftMargin = left_line;
					// The coin divider sits 80 units below the row top, e.g. row 1's line at
					// getValues_h(80) + getValues_h(80).
					llp_line.topMargin = SysUtil.getValues_h(i * 80) + top_line;
					line.setLayoutParams(llp_line);
					content.addView(line);
				}
			}
		} else {
			// Offline branch: the message is centred in content, with a design size of 15 on
			// screens wider than 600 and 20 otherwise.
			TextView tv = new TextView(GameConfig.mContext);
			if (GameConfig.screen_width > 600) {
				tv.setTextSize(SysUtil.getValues_w(15));
			}else {
				tv.setTextSize(SysUtil.getValues_w(20));
			}
			tv.setTextColor(Color.parseColor("#5c2f02"));
			tv.setText(GameConfig.activity.getResources().getString(R.string.nonet));
			RelativeLayout.LayoutParams llp_tv = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			llp_tv.addRule(RelativeLayout.CENTER_IN_PARENT);
			llp_tv.leftMargin = SysUtil.getValues_w(10);
			tv.setLayoutParams(llp_tv);
			content.addView(tv);
		}
		sv.addView(content);
	}
	
	/**
	 * Builds an Alipay order for storeCoins[coinIndex], signs it and starts MobileSecurePayer.
	 * Once pay reports success, a progress dialog stays up until closeProgress is called.
	 */
	private static void payByAlipay() {
	    MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(GameConfig.mContext);
	    boolean isMobile_spExist = mspHelper.detectMobile_sp();
	    if(!isMobile_spExist)
	      return;

	    //构造支付对应的订单
	    alipay ali = new alipay();
	    // When checkInfo fails, only an info dialog is shown and no order is built.
	    if (!ali.checkInfo()) {
	      BaseHelper.showDialog(GameConfig.activity, "提示", "缺少partner或者seller，请在src/com/alipay/android/appDemo4/PartnerConfig.java中增加。", R.drawable.infoicon);
	    }
	    else
	    {
	      try
	      {
	        // The decrypted price is parsed, formatted to two decimals and parsed again. For
	        // example "6" becomes "6.00" and then 6.0, which goes into the order text as "6.0". If
	        // decryption or parsing throws, total_fee stays 0.0.
	        DecimalFormat df = new DecimalFormat("#.00");
	        Double total_fee = 0.0;
	        try {
				total_fee = Double.valueOf(df.format(Double.valueOf(DES.decryptDES(GameConfig.storeCoins[coinIndex][3], GameConfig.encryptCode))));
			} catch (Exception e) {
			}
	        // The order is a fixed sequence of key="value" pairs joined by &; subject and body
	        // both hold the coin amount followed by 金币.
	        String orderInfo = "partner=\"YOUR_PARTNER_ID\"";
	        orderInfo += "&";
	        orderInfo += "seller=\"YOUR_PARTNER_ID\"";
	        orderInfo += "&";
	        orderInfo += "out_trade_no=\"" + ali.getOutTradeNo() + "\"";
	        orderInfo += "&";
	        orderInfo += "subject=\"" + GameConfig.storeCoins[coinIndex][0] + "金币\"";
	        orderInfo += "&";
	        orderInfo += "body=\"" + GameConfig.storeCoins[coinIndex][0] + "金币\"";
	        orderInfo += "&";
	        orderInfo += "total_fee=\"" + total_fee + "\"";
	        orderInfo += "&";
	        orderInfo += "notify_url=\"http://notify.example/index.jsp\"";

	        //对订单签名
	        String signType = ali.getSignType();
	        // The signature covers orderInfo exactly as built above, so every field must be final
	        // before this call, and the signature is appended after it.
	        String strsign = ali.sign(signType, orderInfo);

	        //仅需对sign 做URL编码
	        strsign = URLEncoder.encode(strsign);

	        //完整的符合支付宝参数规范的订单信息
	        String info = orderInfo + "&sign=" + "\"" + strsign + "\"" + "&" + ali.getSignType();

	        MobileSecurePayer msp = new MobileSecurePayer();
	        // pay receives the activity's mHandler and the request code; the progress dialog is
	        // shown only when it returns true.
	        boolean bRet = msp.pay(info, GameConfig.activity.mHandler, request, GameConfig.activity);
	        if (bRet)
	        {
	          //显示“正在支付”进度条
	          closeProgress();
	          mProgress = BaseHelper.showProgress(GameConfig.activity, null, "正在支付", false, true);
	        }
	      }
	      catch (Exception ex)
	      {
	        // Any exception while building, signing or starting the payment ends in the
	        // remote_call_failed toast.
	        Toast.makeText(GameConfig.activity, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
	      }
	    }
	  }
	
	/**
	 * Dismisses the payment progress dialog and clears mProgress, so repeated calls do nothing. It
	 * is public so it can also be called from outside this class; if dismiss throws, the stack
	 * trace is printed and mProgress keeps its old value.
	 */
	public static void closeProgress()
	  {
	    try
	    {
	      if (mProgress != null)
	      {
	        mProgress.dismiss();
	        mProgress = null;
	      }
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	  }
}
