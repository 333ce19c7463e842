/*
 * Loads quiz questions from a bundled raw resource or from downloaded zip archives, parses the
 * delimited text into Question objects with Answer lists, and stores them through
 * GameConfig.db.addQuestions. The bundled path runs getlocal_data into Split_string. The download
 * path runs getzip into upZipFile, getsdcard_date and split_month_date, which also starts play.
 * get_contents fills the shared static months list, and split_month_date indexes into it with
 * GameView.touch_month and GameView.type_id, so get_contents must have run first. Loading steps
 * report progress by incrementing GameConfig.loadCount and posting it as a Message to the
 * activity's progressHandler.
 */
package com.alrevex.qa.data;

import android.content.res.Resources;
import android.os.Environment;
import android.os.Message;
import android.widget.Toast;

import com.alrevex.qa.GameView;
import com.alrevex.qa.R;
import com.alrevex.qa.util.GameConfig;
import com.alrevex.qa.util.SoundEffect;
import com.alrevex.qa.util.SysUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.apache.http.util.EncodingUtils;

/**
 * Nearly all state is static, so every parser shares the scratch fields below and writes into the
 * same question list.
 */
public class Getdata {	
	/**
	 * Scratch reference to the question being built; each parser replaces it for every question
	 * before adding it to the question list.
	 */
	public static Question _question;
	/**
	 * Scratch reference to the answer being built, replaced for each of the four answers of a
	 * question.
	 */
	public static Answer answers;
	/**
	 * Questions collected by the parsers: Split_string appends to it, while split_month_date
	 * clears it first; both hand the whole list to GameConfig.db.addQuestions.
	 */
	public static ArrayList<Question> question=new ArrayList<Question>();
	/**
	 * Month list rebuilt by get_contents, one entry per line of the remote text, and indexed by
	 * split_month_date.
	 */
	public static ArrayList<Months> months=new ArrayList<Months>();
	public static Months _month;
	/**
	 * Scratch entry that get_contents replaces for each sub-category of a month.
	 */
	public static Down_type down;
	/**
	 * A fresh Message is created before each send, because a sent Message belongs to the handler's
	 * queue until it is handled.
	 */
	private static Message msg=new Message ();	
    public File SDFile;
	public File myFile;
			
	/**
	 * Reads the bundled question text, strips line breaks and passes it to Split_string, posting
	 * progress steps after opening, reading, decoding and closing the resource and after each
	 * conversion.
	 */
	public static void getlocal_data(){
		GameConfig.loadCount++;		
		msg=new Message ();
		msg.what=GameConfig.loadCount;
		GameConfig.activity.progressHandler.sendMessage(msg);	
		
	    String Result = "";		
		try { 
            InputStream inputStream = GameConfig.activity.getResources().openRawResource(R.drawable.qadata);           
            //资源打开成功
		    GameConfig.loadCount++;		
			msg=new Message ();
			msg.what=GameConfig.loadCount;
			GameConfig.activity.progressHandler.sendMessage(msg);			 								 										
            // The buffer is sized from available() and filled by a single read call.
            int length = inputStream.available();                             
            //创建byte数组                
            byte [] buffer = new byte[length];               
            //将文件内容写入到byte数组 
            inputStream.read(buffer);
                            
            //读取成功
		    GameConfig.loadCount++;		
			msg=new Message ();
			msg.what=GameConfig.loadCount;
			GameConfig.activity.progressHandler.sendMessage(msg);			
                 
            //将byte数组转换为字符串
			Result=EncodingUtils.getString(buffer, "UTF-8"); 
                          
            //关闭资源                
            inputStream.close();
            
		    GameConfig.loadCount++;		
			msg=new Message ();
			msg.what=GameConfig.loadCount;
			GameConfig.activity.progressHandler.sendMessage(msg);
        } catch (Exception e) {
           // If an exception is caught, Result keeps its initial value and the progress steps
           // below still run.
           e.printStackTrace(); 
        } 
		
		// The text is encoded and decoded again with the platform default charset, with a progress
		// step after each step.
		byte [] data=Result.getBytes();//建立字节数组
		
		//转换成功
	    GameConfig.loadCount++;		
		msg=new Message ();
		msg.what=GameConfig.loadCount;
		GameConfig.activity.progressHandler.sendMessage(msg);						
		
		String ss=new String(data);//将读取的内容转化成字符串
		
		//转换成功
	    GameConfig.loadCount++;		
		msg=new Message ();
		msg.what=GameConfig.loadCount;
		GameConfig.activity.progressHandler.sendMessage(msg);		
		
		// Line breaks are dropped, so records are separated only by the inline delimiters that
		// Split_string splits on.
		ss = ss.replace("\r", "");	 
		ss = ss.replace("\n", "");

        Split_string(ss);		
	}
	
	/**
	 * Reads question.txt from the given directory as UTF-8, removes line breaks and passes the
	 * text, path and pre_image to split_month_date; does nothing unless external storage is
	 * mounted.
	 */
	public static void getsdcard_date(String path,String pre_image) throws IOException{
		if(path!="")
		{
			boolean sdCardExist = Environment.getExternalStorageState()      
					.equals(android.os.Environment.MEDIA_MOUNTED); 	
			if(sdCardExist)      
			{                                  
			    File sdDir = null;     
			    sdDir = Environment.getExternalStorageDirectory();//获取跟目录      		//path=/mnt/sdcard/ 
			    // path must end with a separator because the file name is appended directly;
			    // upZipFile passes either folderPath or a zip directory entry name ending in '/'.
			    File myFile = new File(path+"question.txt"); //打开文件    
			    FileInputStream  inputStream = new FileInputStream(myFile);					 								
			    InputStreamReader is=new InputStreamReader(inputStream,"UTF-8");
				ByteArrayOutputStream outstream = new ByteArrayOutputStream();
				//获得数据  
				byte[] buffer = new byte[1024];  
				int len = 0;  
				String ss=null;
				// Reads in 1024-byte chunks until end of stream, so the whole file is collected
				// whatever its size.
				while( (len = inputStream.read(buffer)) !=  -1){  
				    outstream.write(buffer, 0, len);  
				}  
				byte[] data=outstream.toByteArray();
				//关闭资源  
				inputStream.close();
				is.close();
				outstream.close();
											
				ss = new String(data, "UTF-8");
				ss = ss.replace("\r", "");	 
				ss = ss.replace("\n", "");
			    split_month_date(ss,path,pre_image);
			}
		}
	}
	
	/**
	 * Returns the bytes of the raw resource named image<id>, e.g. id 7 reads image7; an
	 * IOException ends the copy, and the bytes read so far are returned.
	 */
	public static byte[] getlocal_img(int id){
		Resources rec=GameConfig.activity.getResources();
		///------------读取指定资源目录下的文件--------------      		
        InputStream inputStream =rec.openRawResource(SysUtil.getResIdByName("raw", "image"+String.valueOf(id)));				        
		ByteArrayOutputStream outstream = new ByteArrayOutputStream();
		//获得数据  
		byte[] buffer = new byte[1024];  
		int len = 0;  
		try {
			while( (len = inputStream.read(buffer)) !=  -1){  
				    outstream.write(buffer, 0, len);  
			} 
		    outstream.close();
		    inputStream.close();			
		}catch(IOException e) {
			
		}
		byte[] data=outstream.toByteArray();
		    				
	    return data;
	}
	
	/**
	 * Copies the raw resource image<imgID> out through SysUtil.saveImage under the same name.
	 */
	private static void saveLocalImage(int imgID){
		InputStream inputStream =GameConfig.activity.getResources().openRawResource(SysUtil.getResIdByName("raw", "image"+String.valueOf(imgID)));								        						
	    SysUtil.saveImage(inputStream, "image"+String.valueOf(imgID));				
	}
	
	//将解压到sdcard上的同月份图片以新名称保存
	private static void saveWebImage(int imgID,String path,String pre_image){	
	    // Reads the unzipped file image<imgID>.jpg in path and saves a copy named
	    // pre_image+imgID+".jpg". split_month_date passes a pre_image ending in '_', so the name
	    // matches its image_name. Any exception is swallowed, so a missing image leaves no copy.
	    File save_img = new File(path+"image"+String.valueOf(imgID)+".jpg");
		try{
			InputStream inputStream =new BufferedInputStream(new FileInputStream(save_img));								        						
	        SysUtil.saveImage(inputStream, pre_image+String.valueOf(imgID)+".jpg");				
		}catch(Exception e){		
	
	    }	
	}
	
	/**
	 * Reads path+image<id>.jpg into a buffer sized from File.length(). A missing file has length 0
	 * and gives an empty array. Read and close failures are ignored, and the buffer is returned as
	 * far as it was filled.
	 */
	public static byte[] getsdcard_img(int id,String path){
		///------------读取指定目录下的文件--------------      		
	    File file = new File(path+"image"+String.valueOf(id)+".jpg"); 		    					
	    long size = file.length();  			    						
		byte [] buffer = new byte[(int)size];
		InputStream  inputStream=null;
		try{
	        inputStream =new BufferedInputStream(new FileInputStream(file));
		    
		}catch(FileNotFoundException e){
			
		}
		if(inputStream!=null){
			try{
			    inputStream.read(buffer);
			}catch(IOException e){
				
			}
			try{
				inputStream.close();
			}catch(IOException e){
				
			}
		}
		return buffer;
	}
	
    public static void Split_string(String ss){
 	
    	String type1="",type2="",type3="";
    	String[] arrays=ss.split("@_@");//将分类分开
		for(int i=0;i<arrays.length;i++){
			String[] arrays_i=arrays[i].split("@-@");
			// Spaces and line breaks are removed so the number parses; a section without @-@ has
			// no index 1 and throws ArrayIndexOutOfBoundsException.
			arrays_i[1]=arrays_i[1].replace(" ", "");
			arrays_i[1]=arrays_i[1].replace("\r", "");
			arrays_i[1]=arrays_i[1].replace("\n", "");

			int type=Integer.parseInt(arrays_i[1]);
			if(type==1){
				type1=arrays_i[0];
			}else if(type==2){
				type2=arrays_i[0];
			}else if(type==3){
				type3=arrays_i[0];
		    }
		}
		    
		//文件语法读取成功
	    GameConfig.loadCount++;		
		msg=new Message ();
		msg.what=GameConfig.loadCount;
		GameConfig.activity.progressHandler.sendMessage(msg);
		
		//分割多种类型
		if(!type1.equals("")){
			
			// A type 1 body holds groups split by #_#, each content#-#subCategory; the content
			// splits by %_% into questions%-%categoryId, and the questions split by &&&.
			String[] arrays_men=type1.split("#_#");//将类型分开
			for(int t=0;t<arrays_men.length;t++){
				String[] arrays_men_n=arrays_men[t].split("#-#");
				
				String[] arrays_one=arrays_men_n[0].split("%_%");
				for(int m=0;m<arrays_one.length;m++){
					String[] array_one_i=arrays_one[m].split("%-%");
					String[] array_one_qa=array_one_i[0].split("&&&");//分割成题字串
					for(int k=0;k<array_one_qa.length;k++){
						// Each question is stem￥￥imageNumber&_&a1@@a2@@a3@@a4@@correct, where the
						// image part is optional.
						String[] array_one_i1=array_one_qa[k].split("&_&");//分题干和答案
						String[] array_one_j=array_one_i1[0].split("￥￥");		
						
						String[] array_one_j1=array_one_i1[1].split("@@");				
						
						_question=new Question();
						_question.type_id=1;
						// The category comes from the %-% suffix with spaces removed, e.g. " 4"
						// gives 4.
						_question.category_id=Integer.parseInt(array_one_i[1].replace(" ",""));
						_question.question=array_one_j[0].replaceAll("\r\n", "");//题干数据存到List中;
						_question.isCorrected=0;
						_question.sub_category = arrays_men_n[1];
						
						// Exactly four answers are read. The fifth @@ field is the 1-based index
						// of the correct answer, so "3" marks n==2, the third answer.
						for(int n=0;n<4;n++){
							answers=new Answer();
							answers.answer=array_one_j1[n];
							if(n==Integer.parseInt(array_one_j1[4])-1){
								answers.is_correct=1;
							}else{
								answers.is_correct=0;
							}							
							_question.answers.add(answers);//答案数据存到List中;															
						}
						
						// A second ￥￥ field makes an image question: type 2 with image_name
						// image<number> from local resources, e.g. "12" gives image12; otherwise
						// the question is type 1 text.
						if(array_one_j.length>1){
								if(array_one_j[1]!=""&&array_one_j[1]!=null){
									_question.type=2;
									_question.image_name="image"+Integer.parseInt(array_one_j[1]);
									_question.from="local";
								}else{
									_question.type=1;
									_question.image_name="";
								}						
						}else{
							_question.type=1;
						}
						question.add(_question);
						//题数据写入完成
					    GameConfig.loadCount++;		
						// One progress step per parsed question.
						msg=new Message ();
						msg.what=GameConfig.loadCount;
					    GameConfig.activity.progressHandler.sendMessage(msg);  
					}			
				}
			}	
		}
		// A type 2 body is a flat &&& list of questions with no category or sub-category, so those
		// fields keep their Question defaults.
		if(!type2.equals("")){
		    String[] arrays_two=type2.split("&&&");//分割成题字串
		    for(int j=0;j<arrays_two.length;j++){
		    	String[] array_two_qa=arrays_two[j].split("&_&");//分题干和答案
		    	String[] array_two_j=array_two_qa[0].split("￥￥");		    	
		    	String[] array_two_j1=array_two_qa[1].split("@@");			    
		    			    	
		    	_question=new Question();
		    	_question.type_id=2;
				_question.question=array_two_j[0].replaceAll("\r\n", "");//题干数据存到List中;
				for(int n=0;n<4;n++){
					answers=new Answer();
					answers.answer=array_two_j1[n];
					if(n==Integer.parseInt(array_two_j1[4])-1){
						answers.is_correct=1;
					}else{
						answers.is_correct=0;
					}						
								
					_question.answers.add(answers);//答案数据存到List中;															
				}

				if(array_two_j.length>1){
					if(array_two_j[1]!=""&&array_two_j[1]!=null){
						_question.type=2;
						_question.image_name="image"+Integer.parseInt(array_two_j[1]);
						_question.from="local";
					}else{
						_question.type=1;
						_question.image_name="";
					}						
				}else{
					_question.type=1;					
				}
				question.add(_question);
				//题数据写入完成
			    GameConfig.loadCount++;		
				msg=new Message ();
				msg.what=GameConfig.loadCount;
			    GameConfig.activity.progressHandler.sendMessage(msg);	    	
		    }				
	    }
		// A type 3 body nests the other way round from type 1: %_% splits it into
		// groups%-%categoryId, and each group splits by #_# into questions#-#subCategory.
		if(!type3.equals("")){
			String[] arrays_three=type3.split("%_%");
			for(int i=0;i<arrays_three.length;i++){
				String[] array_three_i=arrays_three[i].split("%-%");
				String[] array_three_i1=array_three_i[0].split("#_#");					
			    
				for(int m=0;m<array_three_i1.length;m++){
					String[] array_three_m=array_three_i1[m].split("#-#");
					String[] array_three_qa=array_three_m[0].split("&&&");	
					
					for(int t=0;t<array_three_qa.length;t++){
						String[] array_three_m1=array_three_qa[t].split("&_&");
						String[] array_three_j=array_three_m1[0].split("￥￥");		
						
						String[] array_three_j1=array_three_m1[1].split("@@");				
						
						_question=new Question();
						_question.type_id=3;
						_question.category_id=Integer.parseInt(array_three_i[1].replaceAll(" ",""));
						_question.question=array_three_j[0].replaceAll("\r\n", "");//题干数据存到List中;
						_question.isCorrected=0;
						_question.sub_category=array_three_m[1];
						
						for(int n=0;n<4;n++){
							answers=new Answer();
							answers.answer=array_three_j1[n];
							// Spaces are stripped from the correct-index field here, so " 2" still
							// marks the second answer.
							if(n==(Integer.parseInt(array_three_j1[4].replace(" ","")))-1){
								answers.is_correct=1;
							}else{
								answers.is_correct=0;
							}							
							_question.answers.add(answers);//答案数据存到List中;															
						}
						
						if(array_three_j.length>1){
							if(array_three_j[1]!=""&&array_three_j[1]!=null){
								_question.type=2;
								_question.image_name="image"+Integer.parseInt(array_three_j[1]);
								_question.from="local";
							}else{
								_question.type=1;
								_question.image_name="";
							}					
						}else{
							_question.type=1;
						}					
						question.add(_question);	
						//题数据写入完成
					    GameConfig.loadCount++;		
						msg=new Message ();
						msg.what=GameConfig.loadCount;
					    GameConfig.activity.progressHandler.sendMessage(msg);	
					}					
				}	
			}			
		}
		// Everything in the shared list, including questions left from earlier calls, goes to the
		// database in one call.
		GameConfig.db.addQuestions(question);
	}
    
    /**
     * Parses one downloaded month archive in the type 3 shape and stores its questions. It then
     * resets the GameData counters and starts play for the month and sub-category chosen through
     * GameView.touch_month and GameView.type_id.
     */
    public static void split_month_date(String res,String path,String pre_image){
    	// The list is cleared first, so only this archive's questions are stored and played.
    	question.clear();
    	
		String[] array_three=res.split("%-%");
	
		String[] array_three_i1=array_three[0].split("#_#");					
	    
		for(int m=0;m<array_three_i1.length;m++){
			String[] array_three_m=array_three_i1[m].split("#-#");
			String[] array_three_qa=array_three_m[0].split("&&&");	
			
			for(int t=0;t<array_three_qa.length;t++){
				String[] array_three_m1=array_three_qa[t].split("&_&");
				String[] array_three_j=array_three_m1[0].split("￥￥");		
				
				String[] array_three_j1=array_three_m1[1].split("@@");				
				
				_question=new Question();
				_question.type_id=3;
				// The category suffix is optional here; without %-% the question's category_id
				// keeps its default of 0.
				if(array_three.length>1)
				{
					_question.category_id=Integer.parseInt(array_three[1].replaceAll(" " ,""));
				}
				_question.question=array_three_j[0].replaceAll("\r\n", "");//题干数据存到List中;
				_question.isCorrected=0;
				_question.sub_category=array_three_m[1];
				
				for(int n=0;n<4;n++){
					answers=new Answer();
					answers.answer=array_three_j1[n];
					if(n==(Integer.parseInt(array_three_j1[4].replace(" ","")))-1){
						answers.is_correct=1;
					}else{
						answers.is_correct=0;
					}							
					_question.answers.add(answers);//答案数据存到List中;															
				}
				
				// Image questions point at the unzipped file copied by saveWebImage. With
				// pre_image m3_5 and image 7, both image_name and the saved copy are m3_5_7.jpg.
				if(array_three_j.length>1){
					if(array_three_j[1]!=""&&array_three_j[1]!=null){
						_question.type=2;
						_question.from="web";				
						_question.image_name=pre_image+"_"+array_three_j[1]+".jpg";						
						saveWebImage(Integer.parseInt(array_three_j[1]),path,pre_image+"_");	
						
						
					}else{
						_question.type=1;
						_question.image_name="";
					}					
				}else{
					_question.type=1;
				}					
				question.add(_question);		
			}					
		}	
		
		GameConfig.db.addQuestions(question);
		
		// Counters are reset before the question set is chosen, so the new round starts from zero.
		GameData.currentQuestionNum=0;
		GameData.correctNum=0;
		GameData.incorrectNum=0;
		GameData.useTime=0;

		// months must already hold an entry at touch_month with a sub-category at type_id, as
		// filled by get_contents; otherwise get throws IndexOutOfBoundsException.
		GameData.currentSubCategory=months.get(GameView.touch_month).type.get(GameView.type_id).type_name;	
		
		GameData.setUnused();					
		
		GameData.setBaikeQuestions(GameView.touch_time,months.get(GameView.touch_month).type.get(GameView.type_id).type_name);
			
		GameData.setCurrentQuestion();
		
		// These flags switch GameView from the loading state to the main drawing state.
		GameView.loading=false;
		GameView.drawScene=false;
		GameView.drawMain=true;
		// The coins taken are the down value that get_contents read for this sub-category.
		GameData.subCoin(months.get(GameView.touch_month).type.get(GameView.type_id).down);
	    SoundEffect.bgMusic.pauseplay();
	    SoundEffect.questionMusic.continuePlayBackMusic();		
    }
    
    
    /**
     * Extracts the entries of zipfile under folderPath and skips any whose canonical path falls
     * outside it. It then loads questions through getsdcard_date from the last directory entry
     * accepted, or from folderPath if there is none.
     */
    public static void upZipFile(File zipfile, String folderPath,String pre_image) 
    		throws ZipException, IOException { 
    		ZipFile zfile=null;
    		String paths=folderPath;
    		zfile = new ZipFile(zipfile); 
    		Enumeration<? extends ZipEntry> zList=zfile.entries(); 
    
    		byte[] buf = new byte[1024];
    		File baseDir = new File(folderPath);
    		ZipEntry ze=null;
    		while(zList.hasMoreElements()){ 
    			ze = zList.nextElement();       
    			if(ze.isDirectory()){ 
    				String dirstr = folderPath + ze.getName();		            
    				// Names are converted by re-reading their ISO-8859-1 bytes as UTF-8.
    				String dirstr1 = new String(dirstr.getBytes("8859_1"), "utf-8");
    				File f = new File(dirstr1); 
    				// Directory entries outside folderPath are skipped; an accepted one becomes
    				// the question directory and is created with mkdir.
    				if (!isInsideDir(baseDir, f)) {
    					continue;
    				}
    				paths=dirstr1;
    				f.mkdir(); 
    				continue; 
    			} 

	            String entryName = new String(ze.getName().getBytes("8859_1"), "utf-8");
	            if (!isInsideDir(baseDir, new File(baseDir, entryName))) {
	            	continue;
	            }
	            // The File actually written is checked again, because getRealFileName converts
	            // each name part separately from the check above.
	            File path = getRealFileName(folderPath, ze.getName());	
	            if (!isInsideDir(baseDir, path)) {
	            	continue;
	            }
    			
    			// Copies the entry in 1024-byte chunks; its parent directories were already
    			// created by getRealFileName.
    			OutputStream os = new BufferedOutputStream(new FileOutputStream(path));
    			InputStream is =  new BufferedInputStream(zfile.getInputStream(ze)); 
    			
    			int readLen = 0; 
    			while ((readLen=is.read(buf, 0, 1024))!=-1) { 
        			os.write(buf, 0, readLen); 
        		}
    			
    			is.close(); 
    			os.close(); 
    		}
    		zfile.close(); 
    		// paths ends with '/' from the directory entry name or from folderPath, which
    		// getsdcard_date needs when it appends question.txt.
    		Getdata.getsdcard_date(paths,pre_image);
    }
    
    /**
     * Compares canonical paths, so .. segments and links are resolved first, and the base
     * directory itself counts as inside.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
    	String basePath = baseDir.getCanonicalPath();
    	String targetPath = target.getCanonicalPath();
    	if (targetPath.equals(basePath)) {
    		return true;
    	}
    	// The separator is appended so that a base of /sdcard/qa does not accept /sdcard/qa2.
    	String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    	return targetPath.startsWith(prefix);
    }
    
    /**
     * Splits the entry name on '/', converts each part from ISO-8859-1 bytes to UTF-8, creates the
     * parent directories and returns the file. For example base /sdcard/ with a/b/c.jpg creates
     * /sdcard/a/b and returns /sdcard/a/b/c.jpg.
     */
    public static File getRealFileName(String baseDir, String absFileName){
    	    String[] dirs=absFileName.split("/"); 

    	    File ret = new File(baseDir);
    	    String substr = null;
    	    // A name made only of '/' splits into no parts, and the base directory is returned
    	    // unchanged.
    	    if(dirs.length>0){
    		   for (int i = 0; i < dirs.length-1;i++) {
    			   substr = dirs[i];
	    		   try {
	    			   substr = new String(substr.getBytes("8859_1"), "utf-8");
	    		   } catch (UnsupportedEncodingException e) {
	    		   }
	    		   ret = new File(ret, substr);
    		   } 
    		   if (!ret.exists())
    			   ret.mkdirs();
    		   substr = dirs[dirs.length-1];
    		   try {
    			   substr = new String(substr.getBytes("8859_1"), "utf-8"); 
    		   } catch (UnsupportedEncodingException e) {
    		   }
    		   ret = new File(ret, substr);
    		   return ret;
    	    }
    	    return ret; 
    }
        
	/**
	 * Downloads the archive for year and zipname to /sdcard/ and unzips it there. The image prefix
	 * is zipname without .zip, plus _ and the year, e.g. m3.zip with year 5 gives m3_5.
	 */
	public static void getzip(int year,String zipname) throws IOException
	{				
		String url="http://www.quizfiles.example/files/qa/"+year+"/"+zipname;		
		
		boolean url_enable=false;
		HttpURLConnection httpUrl=null;
		File myfile=null;					
		   	try {
			    httpUrl = (HttpURLConnection) new URL(url).openConnection();
			    // Only a 200 response counts. Any exception or other response code clears
			    // GameView.loading and shows the loadingfile toast instead.
			    if(httpUrl.getResponseCode()==200)
			    {
			    	url_enable=true;
			    }
		   	} catch (Exception e) {
				
		    }
		    if(!url_enable)
		    {
		    	GameView.loading=false;
				
				Toast.makeText(GameConfig.activity, GameConfig.mRes.getString(R.string.loadingfile), Toast.LENGTH_SHORT).show();
				

		    }
		    else
		    {
			    // The archive is written under its own name and then extracted into the same
			    // directory.
			    myfile = new File("/sdcard/"+zipname);
			    
		        BufferedInputStream bis = new BufferedInputStream(httpUrl.getInputStream()); 
			    
				FileOutputStream fos=new FileOutputStream(myfile);  			
				byte[] buf = new byte[1024];  
				int len = 0;  					
				while((len = bis.read(buf)) !=  -1){
					fos.write(buf, 0, len);  
				}	
				bis.close();				
				fos.close();
		    	
				Getdata.upZipFile(myfile, "/sdcard/",zipname.replace(".zip","")+"_"+year);
		    }		    
	}
	
	public static void get_contents() throws MalformedURLException, IOException{			
		String url="http://www.quizfiles.example/files/qa/month.txt";
		
			HttpURLConnection httpUrl=null;		
			InputStream is =null;			
	
			    httpUrl = (HttpURLConnection) new URL(url).openConnection();
			    is = httpUrl.getInputStream();						    			
				BufferedReader br = new BufferedReader(new InputStreamReader(is,"UTF-8"),8192);
				String line=" ";
	
				int i=0;
				// The list is cleared before reading, so it holds only the lines of this fetch.
				months.clear();
				while(line!=null){
					_month=new Months();
					// i counts readLine calls, so it equals the 1-based line number whenever a
					// line is added.
					i=i+1;
					line = br.readLine();
					if(line!=null){
						String[] month_info=line.split("@@");
						_month.month=i;
						if(month_info.length>1){
							_month.gengxin=1;
							    String[] types=month_info[1].split("&");				    
								for(int j=0;j<types.length;j++){
									String[] down2=types[j].split("%");
				    	            down=new Down_type();
				    	            down.type_name=down2[0];
				    	            // A sub-category without a %number part throws on down2[1] or
				    	            // in parseInt.
				    	            down.down=Integer.parseInt(down2[1]);
				    	            _month.type.add(down);//子分类及下载数
								}							
						}else{
							_month.gengxin=0;
						}
						months.add(_month); 	
					}				
				}	
			    // Records the fetch time in whole seconds.
			    GameConfig.activity.down_time=System.currentTimeMillis()/1000;//网页读取      	
			    is.close();			
    }
	
	/**
	 * Returns the text of month/month.txt under the external storage root, decoded with the
	 * platform default charset, or an empty string when storage is not mounted or reading fails.
	 */
	public String get_data(){		
        String res="";
                if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED) == true) {
                    try {					 						
							//获取跟目录
							File SDFile = Environment.getExternalStorageDirectory();
						    File myFile = new File(SDFile.getAbsolutePath()
						            + File.separator + "month/month.txt");																				           
						  					                                   						   
			    		    FileInputStream inputStream = new FileInputStream(myFile);
			    			ByteArrayOutputStream outstream = new ByteArrayOutputStream();
			    			//获得数据                    
			    			byte[] buffer = new byte[1024];  
			    			int len = 0;  
			    						  

			    			while( (len = inputStream.read(buffer)) !=  -1){  
			    			    outstream.write(buffer, 0, len);  
			    			}  
			    			byte[] data=outstream.toByteArray();
			    			res=new String(data);//将读取的内容转化成字符串
			    			//关闭资源  
			    		
			    			inputStream.close();
			    			return res;	                              
		
                   
                    } catch (IOException e) {
                    	return "";
                    }
                    }else return ""; 	
    }
}
