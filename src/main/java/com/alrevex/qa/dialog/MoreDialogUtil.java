/*
 * Builds and fills a full-screen, untitled dialog that pages through a list of games three at a
 * time. showMoreDialog inflates the layout and sizes each row and button through SysUtil. It then
 * reads the game list text from external storage, if a text file and six images are there, and
 * otherwise from a bundled resource. It splits that text into records and calls setData for page
 * one. setData draws the current page into three fixed rows and rewires the prev and next buttons,
 * which change curPage and call setData again. All state is in static fields, so showMoreDialog
 * must run before setData, and each new call overwrites the previous dialog's views.
 */
package com.alrevex.qa.dialog;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevex.qa.R;
import com.alrevex.qa.util.GameConfig;
import com.alrevex.qa.util.SysUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class MoreDialogUtil {
	
	
	/**
	 * Most recent dialog built by showMoreDialog; replaced on each call.
	 */
	private static AlertDialog moreDialog;
	private static RelativeLayout topImage,firstGame,secondGame,thirdGame,bottom;
	private static ImageView firstGameImage,secondGameImage,thirdGameImage,prevButton,nextButton;
	private static TextView firstGameName,firstGameSize,firstGameUpdate,firstGameInstall,secondGameName,secondGameSize,secondGameUpdate,secondGameInstall,thirdGameName,thirdGameSize,thirdGameUpdate,thirdGameInstall;
	/**
	 * curPage counts from 1, perpage is fixed at 3, and totalPage is the number of 3-record pages;
	 * all are set in showMoreDialog.
	 */
	private static int curPage,totalPage,perpage;
	/**
	 * One string per game, with fields joined by "@@"; setData reads fields 0 to 6 of each.
	 */
	private static String[] dataArr;
	/**
	 * Package names of installed non-system apps, gathered when the dialog opens; setData checks a
	 * game's field 6 against it to choose between launching the app and opening a link.
	 */
	private static List<String> installArr=null;
	/**
	 * fromCard tells setData where row images come from: true means files on external storage,
	 * false means drawable resources. imageExist only feeds that choice.
	 */
	private static boolean imageExist = true,fromCard = true;
	/**
	 * SDFile is the external storage root; myFile is the list file in it, named after
	 * GameConfig.packageName.
	 */
	private static File myFile,SDFile;
	
	
	
	public static void showMoreDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(GameConfig.activity);
		moreDialog = builder.create();
		// Touches outside the dialog do not close it.
		moreDialog.setCanceledOnTouchOutside(false);
		moreDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A window feature must be requested before any content is set, so this comes before
		// setContentView.
		moreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		moreDialog.show();
		moreDialog.setContentView(R.layout.more);
		
		// Taken once per opening, so an app installed while the dialog is open is not seen until
		// it is opened again.
		installArr = getAllApps(GameConfig.activity);
		
		topImage = (RelativeLayout)moreDialog.findViewById(R.id.topImage);
		RelativeLayout.LayoutParams llp_topImage = (RelativeLayout.LayoutParams)topImage.getLayoutParams();
		llp_topImage.height = SysUtil.getValues_h(61);
		topImage.setLayoutParams(llp_topImage);
		
		// The three game rows get the same sizes; only the first row's top margin differs (19
		// against 12).
		firstGame = (RelativeLayout)moreDialog.findViewById(R.id.firstGame);
		RelativeLayout.LayoutParams llp_firstGame = (RelativeLayout.LayoutParams)firstGame.getLayoutParams();
		llp_firstGame.height = SysUtil.getValues_h(209);
		llp_firstGame.topMargin = SysUtil.getValues_h(19);
		firstGame.setLayoutParams(llp_firstGame);
		
		firstGameImage = (ImageView)moreDialog.findViewById(R.id.firstGameImage);
		RelativeLayout.LayoutParams llp_firstGameImage = (RelativeLayout.LayoutParams)firstGameImage.getLayoutParams();
		llp_firstGameImage.width = SysUtil.getValues_w(120);
		llp_firstGameImage.height = SysUtil.getValues_h(143);
		llp_firstGameImage.leftMargin = SysUtil.getValues_w(19);
		firstGameImage.setLayoutParams(llp_firstGameImage);
		firstGameName = (TextView)moreDialog.findViewById(R.id.firstGameName);
		RelativeLayout.LayoutParams llp_firstGameName = (RelativeLayout.LayoutParams)firstGameName.getLayoutParams();
		llp_firstGameName.leftMargin = SysUtil.getValues_w(19);
		llp_firstGameName.topMargin = SysUtil.getValues_h(20);
		firstGameName.setLayoutParams(llp_firstGameName);
		firstGameSize = (TextView)moreDialog.findViewById(R.id.firstGameSize);
		firstGameUpdate = (TextView)moreDialog.findViewById(R.id.firstGameUpdate);
		firstGameInstall = (TextView)moreDialog.findViewById(R.id.firstGameInstall);
		
		secondGame = (RelativeLayout)moreDialog.findViewById(R.id.secondGame);
		RelativeLayout.LayoutParams llp_secondGame = (RelativeLayout.LayoutParams)secondGame.getLayoutParams();
		llp_secondGame.height = SysUtil.getValues_h(209);
		llp_secondGame.topMargin = SysUtil.getValues_h(12);
		secondGame.setLayoutParams(llp_secondGame);
		
		secondGameImage = (ImageView)moreDialog.findViewById(R.id.secondGameImage);
		RelativeLayout.LayoutParams llp_secondGameImage = (RelativeLayout.LayoutParams)secondGameImage.getLayoutParams();
		llp_secondGameImage.width = SysUtil.getValues_w(120);
		llp_secondGameImage.height = SysUtil.getValues_h(143);
		llp_secondGameImage.leftMargin = SysUtil.getValues_w(19);
		secondGameImage.setLayoutParams(llp_secondGameImage);
		
		secondGameName = (TextView)moreDialog.findViewById(R.id.secondGameName);
		RelativeLayout.LayoutParams llp_secondGameName = (RelativeLayout.LayoutParams)secondGameName.getLayoutParams();
		llp_secondGameName.leftMargin = SysUtil.getValues_w(19);
		llp_secondGameName.topMargin = SysUtil.getValues_h(20);
		secondGameName.setLayoutParams(llp_secondGameName);
		secondGameSize = (TextView)moreDialog.findViewById(R.id.secondGameSize);
		secondGameUpdate = (TextView)moreDialog.findViewById(R.id.secondGameUpdate);
		secondGameInstall = (TextView)moreDialog.findViewById(R.id.secondGameInstall);
		
		thirdGame = (RelativeLayout)moreDialog.findViewById(R.id.thirdGame);
		RelativeLayout.LayoutParams llp_thirdGame = (RelativeLayout.LayoutParams)thirdGame.getLayoutParams();
		llp_thirdGame.height = SysUtil.getValues_h(209);
		llp_thirdGame.topMargin = SysUtil.getValues_h(12);
		thirdGame.setLayoutParams(llp_thirdGame);
		
		thirdGameImage = (ImageView)moreDialog.findViewById(R.id.thirdGameImage);
		RelativeLayout.LayoutParams llp_thirdGameImage = (RelativeLayout.LayoutParams)thirdGameImage.getLayoutParams();
		llp_thirdGameImage.width = SysUtil.getValues_w(120);
		llp_thirdGameImage.height = SysUtil.getValues_h(143);
		llp_thirdGameImage.leftMargin = SysUtil.getValues_w(19);
		thirdGameImage.setLayoutParams(llp_thirdGameImage);
		
		thirdGameName = (TextView)moreDialog.findViewById(R.id.thirdGameName);
		RelativeLayout.LayoutParams llp_thirdGameName = (RelativeLayout.LayoutParams)thirdGameName.getLayoutParams();
		llp_thirdGameName.leftMargin = SysUtil.getValues_w(19);
		llp_thirdGameName.topMargin = SysUtil.getValues_h(20);
		thirdGameName.setLayoutParams(llp_thirdGameName);
		thirdGameSize = (TextView)moreDialog.findViewById(R.id.thirdGameSize);
		thirdGameUpdate = (TextView)moreDialog.findViewById(R.id.thirdGameUpdate);
		thirdGameInstall = (TextView)moreDialog.findViewById(R.id.thirdGameInstall);
		
		bottom = (RelativeLayout)moreDialog.findViewById(R.id.bottom);
		RelativeLayout.LayoutParams llp_bottom = (RelativeLayout.LayoutParams)bottom.getLayoutParams();
		llp_bottom.bottomMargin = SysUtil.getValues_h(10);
		bottom.setLayoutParams(llp_bottom);
		
		prevButton = (ImageView)moreDialog.findViewById(R.id.prevButton);
		RelativeLayout.LayoutParams llp_prevButton = (RelativeLayout.LayoutParams)prevButton.getLayoutParams();
		llp_prevButton.width = SysUtil.getValues_w(122);
		llp_prevButton.height = SysUtil.getValues_h(56);
		prevButton.setLayoutParams(llp_prevButton);
		
		
		nextButton = (ImageView)moreDialog.findViewById(R.id.nextButton);
		RelativeLayout.LayoutParams llp_nextButton = (RelativeLayout.LayoutParams)nextButton.getLayoutParams();
		llp_nextButton.width = SysUtil.getValues_w(122);
		llp_nextButton.height = SysUtil.getValues_h(56);
		llp_nextButton.leftMargin = SysUtil.getValues_w(30);
		nextButton.setLayoutParams(llp_nextButton);
		
		
		String Res = "";
		SDFile = Environment.getExternalStorageDirectory();
		myFile = new File(SDFile.getAbsolutePath() + File.separator + GameConfig.packageName + ".txt");
		imageExist = true;
		fromCard = true;
		// The storage source counts only if all six images, packageName_1.jpg to
		// packageName_6.jpg, exist; the first missing one stops the loop.
		for(int m = 1;m<=6;m++){
			File tempFile = new File(SDFile.getAbsolutePath() + File.separator + GameConfig.packageName + "_" + m + ".jpg");
			if(!tempFile.exists()){
				imageExist = false;
				break;
			}
		}
		
		// All three conditions must hold to read from storage; otherwise the bundled text is used
		// and fromCard is cleared, so setData also takes images from drawables.
		if(SysUtil.getSDStatus() && myFile.exists() && imageExist){
			StringBuffer sb = new StringBuffer();
	        try{
	            String str = "";
	            FileInputStream fis = new FileInputStream(myFile);
	            BufferedReader br = new BufferedReader(new InputStreamReader(fis,"UTF-8"));
	            // Lines are joined with no separator, so records must not rely on line breaks.
	            while((str = br.readLine()) != null)
	            {
	                sb.append(str);
	            }
	            fis.close();
	        } catch(IOException e){
	            e.printStackTrace();
	        }
	        Res = sb.toString();
		}else{
			fromCard = false;
			try {
				// The resource named "zh" is read whole and decoded as GBK, while the storage file
				// is read as UTF-8.
				InputStream in = GameConfig.activity.getResources().openRawResource(SysUtil.getResIdByName("drawable", "zh"));
				int length = in.available();
				byte[] buffer = new byte[length];
				in.read(buffer);
				Res = EncodingUtils.getString(buffer, "gbk");
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Only the text before the first "&&" is used; with the "data=" prefix removed it is split
		// on ";" into one record per game. For example, "data=A@@..;B@@..&&x" gives two records.
		String dataStr = Res.split("&&")[0];
		dataStr = dataStr.replace("data=", "");
		dataArr = dataStr.split(";");
		curPage = 1;
		perpage = 3;
		// Division is done in double so a partial page rounds up: 7 records give ceil(2.33) = 3
		// pages, and 6 give 2.
		totalPage = (int)Math.ceil((double)dataArr.length/3);
		
		// With a single page the bar holding prev and next is hidden.
		if(totalPage == 1){
			bottom.setVisibility(View.GONE);
		}else{
			bottom.setVisibility(View.VISIBLE);
		}
		
		setData();
		
	}
	
	/**
	 * Draws the records of curPage onto the three rows and sets every listener again, so each
	 * handler holds the record array of the page now shown.
	 */
	private static void setData(){
		// Index of the page's first record; for example, page 2 starts at record 3.
		int curNum = (curPage-1)*perpage;
		// The last page may hold fewer games: its empty rows are hidden.
		secondGame.setVisibility(curNum+1 < dataArr.length ? View.VISIBLE : View.INVISIBLE);
		thirdGame.setVisibility(curNum+2 < dataArr.length ? View.VISIBLE : View.INVISIBLE);
		// Stops after the page's third record or at the end of the list, whichever comes first;
		// with 7 records, page 3 draws only index 6.
		for(int m=curNum;m<perpage+curNum && m<dataArr.length;m++){
			final String[] strArr = dataArr[m].split("@@");
			Bitmap bm = null;
			// From storage, field 1 is a file name under the storage root. Otherwise the drawable
			// name is "image_card1" plus the record's absolute index m, so record 0 maps to
			// image_card10.
			if(fromCard){
				bm = BitmapFactory.decodeFile(SDFile.getAbsolutePath() + File.separator + strArr[1]);
			}else{
				bm = BitmapFactory.decodeResource(GameConfig.activity.getResources(), SysUtil.getResIdByName("drawable", "image_card1"+m));
			}
			ImageView gameImage;
			TextView gameName,gameSize,gameUpdate,gameInstall;
			// The row is chosen by the record's offset within the page: 0 goes to the first row, 1
			// to the second and 2 to the third.
			if(m == curNum){
				gameImage = firstGameImage;
				gameName = firstGameName;
				gameSize = firstGameSize;
				gameUpdate = firstGameUpdate;
				gameInstall = firstGameInstall;
			}else if(m == curNum+1){
				gameImage = secondGameImage;
				gameName = secondGameName;
				gameSize = secondGameSize;
				gameUpdate = secondGameUpdate;
				gameInstall = secondGameInstall;
			}else{
				gameImage = thirdGameImage;
				gameName = thirdGameName;
				gameSize = thirdGameSize;
				gameUpdate = thirdGameUpdate;
				gameInstall = thirdGameInstall;
			}
			
			gameImage.setImageBitmap(bm);
			// Fields 0, 2, 3 and 4 are shown as text; fields 5 and 6 only drive the click.
			gameName.setText(strArr[0]);
			gameSize.setText(strArr[2]);
			gameUpdate.setText(strArr[3]);
			gameInstall.setText(strArr[4]);
			// Only the image is clickable. If field 6 is an installed non-system package, a tap
			// opens that app; otherwise field 5 is opened as a URI with ACTION_VIEW.
			if(installArr.contains(strArr[6])){
				gameImage.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						openApp(strArr[6]);
					}
				});
			}else{
				gameImage.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						Uri uri = Uri.parse(strArr[5]);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						GameConfig.activity.startActivity(intent);
					}
				});
			}
		}
		// Prev is enabled only after page 1; each press steps back one page and redraws.
		if(curPage>1){
			prevButton.setEnabled(true);
			prevButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					curPage-=1;
					setData();
				}
			});
		}else{
			prevButton.setEnabled(false);
		}
		// Next is enabled only before the last page; each press moves forward one page and
		// redraws.
		if(curPage<totalPage){
			nextButton.setEnabled(true);
			nextButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					curPage+=1;
					setData();
				}
			});
		}else{
			nextButton.setEnabled(false);
		}
	}
	
	
	/**
	 * Returns the package names of installed apps whose FLAG_SYSTEM bit is clear.
	 */
	private static List<String> getAllApps(Context context) {  
	    List<PackageInfo> paklist = context.getPackageManager().getInstalledPackages(0);  
	    List<String> apps = new ArrayList<String>();  
	    for (int i = 0; i < paklist.size(); i++) {  
	        PackageInfo pak = paklist.get(i);  
	        // The masked value is either 0 or FLAG_SYSTEM, so the <= 0 test keeps only apps
	        // without the flag.
	        if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {  
	        	apps.add(pak.packageName);
	        }  
	    }  
	    return apps;  
	}  
	
	/**
	 * Starts the launcher activity of packageName. It returns quietly if the package is not found,
	 * does nothing if the package has no launcher activity, and starts the first match if there
	 * are several.
	 */
	private static void openApp(String packageName){    
		PackageInfo pi = null;
		try {
			pi = GameConfig.activity.getPackageManager().getPackageInfo(packageName, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// Setting the package limits the query to that package's MAIN and LAUNCHER activities.
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);    
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);    
		resolveIntent.setPackage(pi.packageName);  

		PackageManager pm = GameConfig.activity.getPackageManager();    
		List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);    

		ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();    
		if (ri != null ) {    
			String launcherPackageName = ri.activityInfo.packageName;    
			String className = ri.activityInfo.name;    

			Intent intent = new Intent(Intent.ACTION_MAIN);    
			intent.addCategory(Intent.CATEGORY_LAUNCHER);    

			// An explicit component built from the resolved activity starts exactly that entry.
			ComponentName cn = new ComponentName(launcherPackageName, className);    
			intent.setComponent(cn);    
			GameConfig.activity.startActivity(intent);    
		}    
	}
}
