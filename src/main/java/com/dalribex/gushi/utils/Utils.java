/*
 * Loads the poem library when the app starts and offers small helpers for text, toasts and screen
 * units. init keeps the context and creates the gushi folder on external storage. If gushi.zip is
 * not there, it copies it from assets and unzips it on the first run. It then starts one pool task
 * per group of folders; each task decodes every GBK text file, parses it into entities, and fills
 * the shared lists and maps on MyApplication. initGuoShiData then adds entries from the Libai.txt
 * asset and builds the poet list and each poet's title set from whatever all_data holds at that
 * moment.
 */
package com.dalribex.gushi.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.lidroid.xutils.util.LogUtils;
import com.dalribex.gushi.MyApplication;
import com.dalribex.gushi.R;
import com.dalribex.gushi.bean.GuoShiEntity;
import com.dalribex.gushi.bean.SimpleEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class Utils {

	/**
	 * Set only by init; toast, the asset reads and the zip copy dereference it, so init must run
	 * before any of them.
	 */
	private static Context sContext;
	private static ProgressDialog progressDialog;
	private static String zhushi_split_text;
	private static String yiwen_split_text;
	private static String shangxi_split_text;
	private static String zuozhejianjie_split_text;
	private static String chuangzuobeijing_split_text;
	private static String zuozhe_split_text;
	private static String line_content;
	private static int zhushi_index = -1;
	private static int yiwen_index = -1;
	private static int shangxi_index = -1;
	private static int zuozhejianjie_index = -1;
	private static int chuangzuobeijing_index = -1;
	private static int zuozhe_index = -1;
	/**小学下6个路径**/
	private static String[] xiaoxue_path = { "/xiaoxue/1", "/xiaoxue/2",
			"/xiaoxue/3", "/xiaoxue/4", "/xiaoxue/5", "/xiaoxue/6" };
	/**初中下3个路径**/
	private static String[] chuzhong_path = { "/chuzhong/1", "/chuzhong/2",
			"/chuzhong/3" };
	/**高中下3个路径**/
	private static String[] gaozhong_path = { "/gaozhong/1", "/gaozhong/2",
			"/gaozhong/3" };
	/**大学**/
	private static String[] daxue_path = { "/daxue" };
	/**唐诗**/
	private static String[] tangshi_path = { "/tangshi" };
	/**xiewu_gushi路径**/
	private static String[] xiewu_path = { "/xiewu_gushi" };

	/**
	 * Each inner array becomes one ReadFileTask, so the six groups are read in parallel; a
	 * folder's position inside its array gives its map key, so "/chuzhong/2" ends up under "2".
	 */
	private static String[][] paths = { xiaoxue_path, chuzhong_path,
			gaozhong_path, daxue_path, tangshi_path, xiewu_path };

	/**线程池组**/
	private static ExecutorService service = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2,
			new MyThreadFactory());
	private Button mButton;
	
	/**
	 * The suffixes in paths are appended directly, giving folders such as <storage
	 * root>/gushi/xiaoxue/1.
	 */
	private static String path = Environment.getExternalStorageDirectory()
			.getPath().concat(File.separator).concat("gushi");

	/**
	 * The copy and unzip in createFile run on the calling thread; only the file reading is handed
	 * to the pool. collect_data is replaced only when the database search returns a non-null list.
	 */
	public static void init(Context context){
		sContext=context;
		zhushi_split_text=context.getResources().getString(R.string.text_zhushi);
		yiwen_split_text=context.getResources().getString(R.string.text_yiwen);
		shangxi_split_text=context.getResources().getString(R.string.text_shangxi);
		zuozhejianjie_split_text=context.getResources().getString(R.string.text_zuozhejianjie);
		chuangzuobeijing_split_text=context.getResources().getString(R.string.text_chuangzuobeijing);
		zuozhe_split_text=context.getResources().getString(R.string.text_zuozhe);
		createFile();
		DbHelper dbHelper=DbHelper.getInstance(context);
		List<GuoShiEntity> collectData=dbHelper.search(GuoShiEntity.class);
		if(null!=collectData){
			MyApplication.getInstance().collect_data=collectData;
		}
	}	
	
	/**
	 * Blank lines separate entries, and each non-empty block becomes one SimpleEntity whose body
	 * is the whole block. For "Spring\nabcdefgh", index is 6, so the title is "Spring" and the
	 * preview "\nabcdefgh" is cut to 6 characters, "\nabcde". A block that starts with a newline
	 * gets an empty title and an empty preview.
	 */
	public static ArrayList<SimpleEntity> check_xiewu_gushi(String content){
		ArrayList<SimpleEntity> listdata=new ArrayList<SimpleEntity>();
		String[] split_content=content.split("\n\n");
		String title;
		String preview;
		for(String c:split_content){
			if(!TextUtils.isEmpty(c)){
				SimpleEntity simpleEntity=new SimpleEntity();
				int index=c.indexOf("\n");
				// An entry of one line is all title.
				if(index<0)
					index=c.length();
				title=c.substring(0,index);
				// preview starts with the newline itself and is then cut to at most as many
				// characters as the title has.
				preview=c.substring(index,c.length());
				preview=preview.substring(0, Math.min(index, preview.length()));
				simpleEntity.setTitle(title);
				simpleEntity.setPreview(preview);
				simpleEntity.setZhengwen(c);
				listdata.add(simpleEntity);
			}
		}
		return listdata;
	}
	
	
	/**复制asset文件到指定路径**/
	public static void copyBigDataToSD(String strOutFileName) {
		// Both streams are closed however the copy ends.
		try (OutputStream myOutput = new FileOutputStream(strOutFileName);
				InputStream myInput = sContext.getAssets().open("gushi.zip")) {
			byte[] buffer = new byte[1024];
			int length = myInput.read(buffer);
			// read returns -1 at end of stream, which ends the loop.
			while (length > 0) {
				myOutput.write(buffer, 0, length);
				length = myInput.read(buffer);
			}
			myOutput.flush();

		} catch (Exception e) {
			// A partial copy is deleted, so that the next start copies the archive again.
			new File(strOutFileName).delete();
			Log.e(sContext.getPackageName(), e.getMessage());
		}

	}

	/** 读取txt文件内容 **/
	public static String ReadTxtFile(String strFilePath) {
		// Returns "" for a directory or a missing file. If a read fails partway, the lines read so
		// far are returned. Each line gets a trailing "\n" whatever line ending the file used.
		String content = ""; // 文件内容字符串
		File file = new File(strFilePath);
		// 如果path是传递过来的参数，可以做一个非目录的判断
		if (file.isDirectory()) {
			Log.d("TestFile", "The File doesn't not exist.");
		} else {
			try {
				InputStream instream = new FileInputStream(file);
				InputStreamReader inputStreamReader = new InputStreamReader(
						instream, "gbk");
				BufferedReader reader = new BufferedReader(inputStreamReader);
				StringBuffer sb = new StringBuffer("");
				try {
					for (String line = reader.readLine(); line != null; line = reader
							.readLine()) {
						sb.append(line);
						sb.append("\n");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				content = sb.toString();
				reader.close();
			} catch (FileNotFoundException e) {
				Log.d("TestFile", "The File doesn't not exist.");
			} catch (IOException e) {
				Log.d("TestFile", e.getMessage());
			}
		}
		return content;
	}

	/** 读取txt文件内容 **/
	public static String ReadTxtFileFromAssets(String assetsFilePath) {

		// Same GBK line-by-line decoding as ReadTxtFile, but reads from the APK assets; returns ""
		// when the asset cannot be opened.
		try {
			InputStream instream = sContext.getAssets().open(assetsFilePath);
			InputStreamReader inputStreamReader = new InputStreamReader(
					instream, "gbk");
			BufferedReader reader = new BufferedReader(inputStreamReader);
			StringBuffer sb = new StringBuffer("");
			try {
				for (String line = reader.readLine(); line != null; line = reader
						.readLine()) {
					sb.append(line);
					sb.append("\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			reader.close();
			return sb.toString();
		} catch (FileNotFoundException e) {
			Log.d("TestFile", "The File doesn't not exist.");
		} catch (IOException e) {
			Log.d("TestFile", e.getMessage());
		}
		return "";
	}
	/** 创建gushi文件夹 * */
	public static void createFile() {
		// mkdir creates only the last level, so the external storage root must already exist.
		File file = new File(path);
		if (!file.exists()) {
			file.mkdir();
		}
		String outPath = path.concat(File.separator).concat("gushi.zip");
		File outFile = new File(outPath);
		if (!outFile.exists()) {
			// Copying happens only when the zip is absent; because a failed copy deletes its
			// output, the next start tries again.
			copyBigDataToSD(outPath);
		}
		// The archive is unpacked only while the folder holds a single entry whose path contains
		// "gushi", which is the freshly copied zip. Once extracted folders sit beside it, later
		// starts skip unzipping. A folder that could not be made lists nothing (null).
		if (file.listFiles() != null && file.listFiles().length==1&&file.listFiles()[0].getAbsolutePath().contains("gushi")) {
			try {
				// Extraction targets the storage root, not the gushi folder, while readFile looks
				// for the group folders under gushi.
				DeCompressUtil.unZip(outPath, Environment.getExternalStorageDirectory()
						.getAbsolutePath());
			} catch (Exception e) {
				Log.e(sContext.getPackageName(), "unZip " + outPath, e);
			}
		}
		// Runs even when unzipping was skipped or failed. A missing group folder makes listFiles
		// return null, and the resulting exception ends that group's task and is logged.
		readFile();

	}

	/**
	 * Only queues the six group tasks and returns at once, so the shared maps fill in later. The
	 * pool holds twice as many threads as there are processors.
	 */
	public static void readFile() {
		for (String[] path : paths) {
			service.execute(new ReadFileTask(path));
		}
	}
	
	
	
	/**
	 * Catches any exception from the group read so it is only logged. A failure in one folder also
	 * skips the rest of that group's folders.
	 */
	public static class ReadFileTask implements Runnable{
		private String[] suffix;
		public ReadFileTask(String[] suffix){
			this.suffix=suffix;
		}
		@Override
		public void run() {
			try {
				readFile(suffix);
			} catch (Exception e) {
				LogUtils.e(e.getMessage());
			}
		}
		
	}
	

	/*** 文件读取耗时，此方法不能放在main中 **/
	public static void readFile(String[] suffix) throws Exception {
		// Folder i is stored under key i+1; for example, the third gaozhong folder goes to
		// gaozhong_map under "3". File.listFiles gives no guaranteed order, so each list follows
		// the file system's order.
		for (int i = 0; i < suffix.length; i++) {
			  // 小学中学高学年属性
			ArrayList<GuoShiEntity> list=new ArrayList<GuoShiEntity>();
			File folder = new File(path.concat(suffix[i]));
			for (File f : folder.listFiles()) {
				// The read runs on this task's own thread, so get() never waits for a pool thread
				// that this and the other group tasks hold; files inside one directory are read one
				// after another.
				FutureTask<String> futureTask=new FutureTask<String>(new ReadTxtFileTask(f.getAbsolutePath()));
				futureTask.run();
				String result=futureTask.get();
				// Files in the xiewu group are keyed by absolute path and never reach all_data or
				// list. The branch chain below has no xiewu case, so that group adds no map entry
				// per folder.
				if(suffix[0].contains("xiewu_gushi")){
					MyApplication.getInstance().xiewu_map.put(f.getAbsolutePath(), check_xiewu_gushi(result));
					continue;
				}
				GuoShiEntity guoShiEntity= check_gushi(result);
				list.add(guoShiEntity);
				// The group tasks add to the one all_data list from several threads at once.
				synchronized (MyApplication.getInstance().all_data) {
					MyApplication.getInstance().all_data.add(guoShiEntity);
				}
			}
			// A folder's list is published only after all its files are read, so a reader can see
			// some folders of a group and not others.
			if(suffix[0].contains("xiaoxue"))
                MyApplication.getInstance().xiaoxue_map.put(i+1+"",list);
            else if(suffix[0].contains("chuzhong"))
                MyApplication.getInstance().chuzhong_map.put(i+1+"",list);
            else if(suffix[0].contains("gaozhong"))
                MyApplication.getInstance().gaozhong_map.put(i+1+"",list);
            else if(suffix[0].contains("daxue"))
                MyApplication.getInstance().daxue_map.put(i+1+"",list);
            else if(suffix[0].contains("tangshi"))
                MyApplication.getInstance().tangshi_map.put(i+1+"",list);
		}
	}

	/**
	 * Wraps ReadTxtFile as a Callable so it can run inside a FutureTask. ReadTxtFile handles its
	 * own I/O errors, so get() yields "" rather than throwing for a missing file.
	 */
	public static class ReadTxtFileTask implements Callable<String> {
		private String path;

		public ReadTxtFileTask(String path) {
			this.path = path;
		}

		@Override
		public String call() throws Exception {
			return ReadTxtFile(path);
		}

	}
	
	

	/**解析古诗内容，按各段标记拆分到实体中
	 * 
	 * @param gushi_content
	 * @throws Exception
	 */
	public static GuoShiEntity check_gushi(String gushi_content) throws Exception{
		// Expects a first line holding the title and "作者", then the body, then the markers
		// 【注释】【译文】【赏析】【作者简介】【创作背景】 in that order. Each section runs from its own marker up to the
		// next one. Parsing stops at the first absent marker and leaves later fields "". A marker
		// found out of order leaves only the preceding field empty.
		GuoShiEntity guoShiEntity=new GuoShiEntity(0,"","","","","","","","","");
		if(gushi_content == null || gushi_content.length() == 0){
			return guoShiEntity;
		}

		// 是否包含作者、“。”
		if (gushi_content.contains("作者")&&gushi_content.contains("。")&&gushi_content.contains("\n")&&gushi_content.length() > 36) {
			int newlineIndex=gushi_content.indexOf("\n");
			int zuozheindex=gushi_content.indexOf("作者");
			if(36>newlineIndex){
				// The window runs from the first newline up to index 36. The preview ends at the
				// first "。" in it, or is "" when there is none, since -1+1 is 0. When the first
				// line is 36 or more characters long, no title, author or preview is set, but the
				// sections are still parsed.
				String newContent=gushi_content.substring(newlineIndex, 36);
				String intro=newContent.substring(0,newContent.indexOf("。")+1);
				guoShiEntity.setGushi_preview(intro);
				// For "T作者：X\n…", the title is "T" and the author is "作者：X", which keeps its
				// prefix. If "作者" comes after the first newline, the title spans lines and no
				// author is set.
				guoShiEntity.setGushi_title(gushi_content.substring(0, zuozheindex));
				if(newlineIndex>zuozheindex)
					guoShiEntity.setGushi_author(gushi_content.substring(zuozheindex, newlineIndex));
			}
			
		}else{
			return guoShiEntity;
		}
		if (!gushi_content.contains("【注释】")) {
			return guoShiEntity;
		}
		int newlineIndex=gushi_content.indexOf("\n");
		// 此时表示【注释】在换行后面，包含【注释】
		int zhushiindex=gushi_content.indexOf("【注释】");
		if(zhushiindex>newlineIndex){
			// The body keeps its leading newline.
			guoShiEntity.setGushi_zhengwen(gushi_content.substring(newlineIndex, zhushiindex));
		}
		if (!gushi_content.contains("【译文】")) {
			return guoShiEntity;
		}
		// 此时表示【注释】在【译文】前面，包含【译文】
		int yiwenindex=gushi_content.indexOf("【译文】");
		if(yiwenindex>zhushiindex){
			guoShiEntity.setGushi_zhushi(gushi_content.substring(zhushiindex, yiwenindex));
		}
		if (!gushi_content.contains("【赏析】")) {
			return guoShiEntity;
		}
		// 此时表示【译文】在【赏析】前面，包含【赏析】
		int shangxiindex=gushi_content.indexOf("【赏析】");
		if(shangxiindex>yiwenindex){
			guoShiEntity.setGushi_yiwen(gushi_content.substring(yiwenindex, shangxiindex));
		}
		if (!gushi_content.contains("【作者简介】")) {
			return guoShiEntity;
		}
		//此时表示【赏析】在【作者简介】前面，包含【作者简介】
		int jianjieindex=gushi_content.indexOf("【作者简介】");
		if(jianjieindex>shangxiindex){
			guoShiEntity.setGushi_shangxi(gushi_content.substring(shangxiindex, jianjieindex));
		}
		if (!gushi_content.contains("【创作背景】")) {
			return guoShiEntity;
		}
		//此时表示【作者简介】在【创作背景】前面，包含【创作背景】
		int beijingindex=gushi_content.indexOf("【创作背景】");
		if(beijingindex>jianjieindex){
			guoShiEntity.setGushi_zuozhejianjie(gushi_content.substring(jianjieindex, beijingindex));
		}
		// Runs to the end of the text without an order check, so it is set even when 【创作背景】
		// precedes 【作者简介】.
		guoShiEntity.setGushi_chuangzuobeijing(gushi_content.substring(beijingindex, gushi_content.length()));
		return guoShiEntity;
	}
	
	
	/**
	 * Any exception is swallowed, leaving the poet data as far as it got. Titles are matched with
	 * contains, so one name found inside another author's field gets that author's titles too, and
	 * the set drops duplicate titles.
	 */
	public static void initGuoShiData(){
		addShirenData();
		try {
			for(GuoShiEntity entity: MyApplication.getInstance().all_data){
				String zuozhe=entity.getGushi_author().trim();
				if(!TextUtils.isEmpty(zuozhe))
					if(zuozhe.length()>3){
					// Drops the first three characters, the "作者：" prefix that check_gushi keeps;
					// for "作者：X" this yields "X".
					MyApplication.getInstance().shiren_data.add(zuozhe.substring(3, zuozhe.length()));
				}
			}
			for(String s:MyApplication.getInstance().shiren_data){
				Set<String> set=new HashSet<String>();
				for(GuoShiEntity entity: MyApplication.getInstance().all_data){
					if(entity.getGushi_author().contains(s)){
						set.add(entity.getGushi_title());
					}
				}
				MyApplication.getInstance().shiren_zuoping_data.put(s, set);
			}
		} catch (Exception e) {
		}
		
	}
	
	public static void addShirenData(){
		// Entries are separated by "@". An entry is used only when "作者", "注释", "译文" and "赏析"
		// appear in that order with "作者" not at the very start. Each field starts at its marker,
		// and the author is always the fixed constant below.
		String[] content=ReadTxtFileFromAssets("Libai.txt").split("@");
		for(String childContent:content){
			int zuozheindex=childContent.indexOf("作者");
			int zhushiindex=childContent.indexOf("注释");
			int yiwenindex=childContent.indexOf("译文");
			int shangxiindex=childContent.indexOf("赏析");
			if(zuozheindex>0&&zhushiindex>zuozheindex&&yiwenindex>zhushiindex&&shangxiindex>yiwenindex&&childContent.length()>shangxiindex){
				GuoShiEntity guoShiEntity=new GuoShiEntity(0,"","","","","","","","","");
				guoShiEntity.setGushi_title(childContent.substring(0, zuozheindex));
				guoShiEntity.setGushi_author("李白");
				guoShiEntity.setGushi_zhengwen(childContent.substring(zuozheindex, zhushiindex));
				guoShiEntity.setGushi_zhushi(childContent.substring(zhushiindex, yiwenindex));
				guoShiEntity.setGushi_yiwen(childContent.substring(yiwenindex, shangxiindex));
				guoShiEntity.setGushi_shangxi(childContent.substring(shangxiindex, childContent.length()));
				MyApplication.getInstance().all_data.add(guoShiEntity);
			}
		}
	}

	/**
	 * Shows a short toast with the context stored by init.
	 */
	public static void toast(String msg){
		Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**将dp转化为px**/
    public static int Dp2Px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: 7dp at density
        // 1.5 gives 10.5 + 0.5 = 11.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**将px转化为dp**/
    public static int Px2Dp(Context context, float px) {
        // Same rounding in reverse: 11px at density 1.5 gives 7.33 + 0.5, which truncates to 7.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
}
