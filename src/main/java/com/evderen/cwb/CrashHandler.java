/*
 * Installs itself as the process-wide handler for uncaught exceptions, collects crash reports and
 * uploads them. init must be called with a context before any crash, because the toast,
 * device-info and network-check steps all use that stored context. On a crash, handleException
 * starts a toast thread, fills deviceInfo from package and Build data, writes a timestamped log
 * file into logDirectory, and starts LogUploadThread, which posts every file there through
 * uploadLogFile. The handler then sleeps and kills the process. Uploads also run at init, so logs
 * left over from an earlier run are sent at the next start.
 */
package com.evderen.cwb;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.image.CommonUtils;

import com.evderen.cwb.litesuits.common.utils.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 该类是用来处理app的异常捕获，从而进行异常信息的收集，并发送到服务器中。
 */
public class CrashHandler implements UncaughtExceptionHandler {

	// debug Log的TAG
	public static final String TAG = "CrashHandler";
	
	//系统默认的UncaughtException处理类 
	private UncaughtExceptionHandler defaultHandler;
	//CrashHandler实例
    private static CrashHandler INSTANCE = new CrashHandler();
    //程序的Context对象
    Context context;
    //用来存储设备信息和异常信息 
    private Map<String, String> deviceInfo = new HashMap<String, String>();
    //用于格式化日期,作为日志文件名的一部分
    private DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss.SSS");

    /* 保证只有一个CrashHandler实例 */
    private CrashHandler() {
    }

    /* 获取CrashHandler实例 ,单例模式*/
    public static CrashHandler getInstance() {
        // Created eagerly in the static initializer, so every caller gets the same object.
        return INSTANCE;
    }

    /** 
     * 初始化 
     */ 
    //	参数：Context ctx
	//	返回：void
	//	描述：初始化，注册Context对象, 获取系统默认的UncaughtException处理
	public void init(Context ctx) {
    	// Stored before the handler is installed: once registered, any crash reaches
    	// handleException, which reads this field.
    	this.context = ctx;
    	// 获取系统默认的UncaughtException处理类 
    	this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();  
    	// 设置该CrashHandler为程序的默认处理器 
        Thread.setDefaultUncaughtExceptionHandler(this);
        //上传以前的崩溃日志
        uploadCrashLogs();
    }

   
    /** 
     * 当UncaughtException发生时会转入该重写的方法来处理 
     */ 
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null throwable, so a real crash always goes to
		// the sleep-and-kill branch. A null throwable also ends there when no earlier handler was
		// saved.
		if (!handleException(ex) && defaultHandler != null) {
			//如果用户没有处理则让系统默认的异常处理器来处理 
			defaultHandler.uncaughtException(thread, ex);
		} else {
			// The pause lets the toast thread and the upload thread run briefly; the upload is not
			// awaited, so a slow upload is cut off by the kill.
			try {
				//如果处理了，让程序继续运行3秒再退出
				Thread.sleep(AppConstants.WAIT_INTERVAL_SECONDS * 1000);
			} catch (InterruptedException e) {
				Log.e(TAG, "error : ", e);
			}
			// 退出程序
			android.os.Process.killProcess(android.os.Process.myPid());
            // Runs only if killProcess has not already ended the process.
            System.exit(1);
		}
	}
	
    
     // 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
    
    private boolean handleException(Throwable ex) {
        // Returns false only here, which lets uncaughtException hand a null throwable to the saved
        // default handler.
        if (ex == null) {
            return false;
        }
        //新开一个线程，并进入looper，使用Toast要用到
        new CrashToastThread(CrashHandler.this).start();
        //收集设备信息
        collectDeviceInfo(context);
        //保存错误报告文件
        saveCrashInfo(ex);
        //发送错误报告到服务器
        uploadCrashLogs();
        // True even when writing or uploading failed, because neither result is checked.
        return true;
    }
    
    
    /*
     收集设备参数信息 
     参数：Context ctx
     返回：void
     描述：收集设备参数信息 
    */
    
    
    public void collectDeviceInfo(Context ctx) {
    	//获取PackageManager对象，用来管理应用程序包 
        try {
            // Only NameNotFoundException is caught here, so a null ctx throws a
            // NullPointerException out of this method.
            PackageManager pm = ctx.getPackageManager();
            //* 调用PackageManager的getPackageInfo()方法来获取指定包名的PackageInfo信息 
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the text "null". The entry holds the name, a
                // space, then the numeric code.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                this.deviceInfo.put("AppVer", versionName + " " + versionCode);
            }
        } catch (NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }

        /*采用反射方式获取表示设备硬件及版本信息的Build中的所有成员变量
         * */
        Field[] fields = Build.class.getDeclaredFields();
        // Build's fields are static, so get(null) reads them. A field whose value is null makes
        // toString throw; the catch below logs it and moves on to the next field.
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // Entries accumulate in the shared map across calls; a later crash overwrites keys
                // with the same name.
                deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d(TAG, field.getName() + " : " + field.get(null));
                // field.get(null)表示VERSION的结果是Android的版本，MODEL的结果是手机型号等等。
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
    }

    
    /*
	      参数：Throwable ex
          返回：String
          描述：保存错误信息到文件中
          文件名格式： crash-yyyyMMdd_HHmmss.SSS-xxxxxxxxxxxxx.log
    */
    private String saveCrashInfo(Throwable ex) {
    	//用于存储设备信息和异常信息 
		StringBuffer sb = new StringBuffer();
		// Builds the whole report in memory first: a timestamp header, app version, phone number,
		// the remaining device entries, then the stack traces.
		sb.append("******** ["+CommonUtils.currentDateTime()+"] ********\n");
		//获取PackageInfo对象，其中有保存APP的版本信息。
		sb.append("AppVer=" + this.deviceInfo.get("AppVer") + "\n");
		//获取发送错误日志的手机的号码
		TelephonyManager vTelephonyManager = (TelephonyManager) CwbApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		String vPhoneNumber = null;
		try {
			vPhoneNumber = vTelephonyManager.getLine1Number();
		} catch (SecurityException e) {
			// 未获读取本机号码的权限时不记号码，日志照常保存
		}
		// A number that could not be read is written as the text "null".
		sb.append("PhoneNumber=" + vPhoneNumber + "\n");
		// Removes AppVer so the loop below does not print it a second time; collectDeviceInfo puts
		// it back on the next crash. HashMap gives no fixed order to the lines that follow.
		this.deviceInfo.remove("AppVer");
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}
		
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		// printStackTrace already includes the "Caused by" sections, so each cause's trace also
		// appears again here as a separate block.
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);
		String fileName = null;
		try {
			long timestamp = System.currentTimeMillis();
			// The name combines the formatted time with the raw epoch milliseconds, so two crashes
			// in the same millisecond would produce the same name.
			fileName = "crash-" + dateFormat.format(new Date()) + "-"+ timestamp + ".log";
			
			// When external storage is not mounted, nothing is written, yet the name built above
			// is still returned.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// 保存文件,设置路径为SDCard上的Android/data目录中的应用目录
				String path = logDirectory;
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// Bytes use the platform default charset; the stream is left unclosed if write
				// throws, and the catch then returns null.
				FileOutputStream fos = new FileOutputStream(path + fileName);
				fos.write(sb.toString().getBytes());
				fos.close();
			}
		} catch (Exception e) {
			LogUtils.e("an error occured while writing file...");
			fileName = null;
		}
		
		return fileName;
    }

    /**
     * 日志文件存放在SD卡的Android/data目录下的应用目录中，
     * 上传成功后删除已经上传的文件。
     */
    
    //错误报告文件保存路径
 	String logDirectory = 
 			Environment.getExternalStorageDirectory().getAbsolutePath()
 			+ "/Android/data/com.evderen.cwb/";    
 	/**
     * 上传上次的日志
     */
    private void uploadCrashLogs() {
    	// Creates the directory first, so LogUploadThread's listFiles finds it. The upload runs on
    	// its own thread so that init and the crash path do not block, and it starts only when the
    	// network is available.
    	File dataFile = new File(logDirectory);
        if (!dataFile.exists()) dataFile.mkdirs();
		
        //判断网络连接是否好
        if (CommonUtils.isNetworkAvailable(context)) {
        	new LogUploadThread(CrashHandler.this).start();
		}
		
    }

    /**
     *  上传Log
     *该方法以POST方式向服务器上传，将Log以Text方式发送
     */
  	public static boolean uploadLogFileByText(File file){ 
		// Writes one multipart part by hand: "--*****", CRLF, a Content-Disposition header
		// carrying the real file name, a blank line, the file bytes, CRLF, then the closing
		// "--*****--" and CRLF.
		String end="\r\n"; 
		String twoHyphens="--"; 
		//定义数据分隔线  
		String boundary="*****"; 
		// Holds each byte read from the response; -1 ends the loop.
		int temp=0;
  		try{
	        URL url=new URL("http://www.logserver.example/SendText.asp");
	        HttpURLConnection conn=(HttpURLConnection)url.openConnection();
	        conn.setDoInput(true); 
	        conn.setDoOutput(true); 
	        conn.setUseCaches(false); 
	        conn.setRequestMethod("POST"); 
	        conn.setRequestProperty("Connection", "Keep-Alive"); 
	        conn.setRequestProperty("Charset", "UTF-8"); 
	        conn.setRequestProperty("Content-Type",  "multipart/form-data;boundary="+boundary); 
	        DataOutputStream ds=new DataOutputStream(conn.getOutputStream()); 
	        ds.writeBytes(twoHyphens + boundary + end); 
	        ds.writeBytes("Content-Disposition: form-data; " 
	                    +"name=\"file1\";filename=\"" 
	                    + file.getName() +"\"" + end); 
	        ds.writeBytes(end); 
	        FileInputStream fStream=new FileInputStream(file.getAbsolutePath()); 
	       	int bufferSize=1024;
	        byte[] buffer=new byte[bufferSize];
	        int length=-1;
	        //从文件读取数据至缓冲区 
	        while((length=fStream.read(buffer))!=-1){
	        	//将资料写入DataOutputStream中 
	        	ds.write(buffer, 0, length); 
	        }
	        ds.writeBytes(end); 
	        ds.writeBytes(twoHyphens + boundary + twoHyphens + end); 
	        // Closed only on the success path; an exception before this point leaves the file
	        // stream open.
	        fStream.close(); 
	        ds.flush(); 
	        // Reading the response completes the request. HttpURLConnection throws here on an
	        // error status, which sends control to the catch and a false return.
	        InputStream is=conn.getInputStream(); 
	        StringBuffer b = new StringBuffer();
	        // Each byte becomes one char, so only single-byte text in the response comes back
	        // unchanged.
	        while ((temp = is.read()) != -1) {
	            b.append((char) temp);
	        }
	        LogUtils.i("Text上传成功，服务器返回："+b.toString());
	        String logId = b.toString().trim();
	        // Only a response made entirely of digits, after trimming, triggers the follow-up
	        // request, which puts that number into a URL-encoded statement passed as a query
	        // parameter. The unencoded form is logged at error level.
	        if (logId.matches("\\d+")) {
	        	requestUrl("http://www.logserver.example/sql1.asp?sql="+URLEncoder.encode("update Log set Version=3 where ID="+logId));
	        	LogUtils.e("http://www.logserver.example/sql1.asp?sql="+"update Log set Version=3 where ID="+logId);
	        }
	        ds.close(); 
  			// True means the server accepted the post with a non-error status, regardless of what
  			// the body says.
  			return true;
  		} catch(Exception e){
  			e.printStackTrace();
  		}
	  	return false;
  	}

  	/**
  	 * 支持http协议的Post请求，其中需要传入请求的页面的url即可
  	 * @param url
  	 */
  	public static void requestUrl(String url) {
  	    // Sends a POST with an empty body and reads the reply line by line into builder, which is
  	    // then discarded. Any failure is printed and swallowed, so the caller never learns whether
  	    // the request worked.
  	    try{
  	    	//构造一个HttpPost对象，需要传入一个url
  	    	HttpPost httpPost = new HttpPost(url);
  			//实例化一个DefaultHttpClient对象，用来封装http协议
  	    	HttpClient httpcient  =  new  DefaultHttpClient ();
  			//执行请求
  	    	HttpResponse httpResponse  =  httpcient.execute(httpPost);
  			//获取反馈内容的文本信息
  	        HttpEntity entity = httpResponse.getEntity();
  	        InputStream content = entity.getContent();
  	        BufferedReader reader = new BufferedReader(  new  InputStreamReader(content,  "utf-8" ));
  	        String line;
  	        StringBuilder builder =  new  StringBuilder();
  	        while ((line = reader.readLine()) !=  null ) {
  	            builder.append(line +  "\n" );
  	        }
  	        content.close();
  	    } catch(Exception e){
  	    	e.printStackTrace();
  	    }
  	}
	
    /**
     * 上传Log
     */
    boolean uploadLogFile(File file){
    	// Uses the same hand-built multipart framing as uploadLogFileByText, with one difference:
    	// the part is named "file" and always carries filename "1", whatever the local file is
    	// called. LogUploadThread uses the boolean result to decide whether to delete the file.
    	String end="\r\n"; 
		String twoHyphens="--";
		//定义数据分隔线 
		String boundary="*****"; 
		int temp=0;
  		try{
	  		URL url=new URL("http://www.logserver.example/php/upload.php");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection(); 
	        conn.setDoInput(true); 
	        conn.setDoOutput(true); 
	        conn.setUseCaches(false); 
	        //服务器使用的是post方式
			conn.setRequestMethod("POST"); 
	        conn.setRequestProperty("Connection", "Keep-Alive"); 
	        conn.setRequestProperty("Charset", "UTF-8"); 
	        conn.setRequestProperty("Content-Type",  "multipart/form-data;boundary="+boundary); 
	        //构建写入数据的示例，用DataOutputStream 
	        DataOutputStream ds=new DataOutputStream(conn.getOutputStream()); 
	        //写入数据，此种方式就是将数据以流的方式进行写入 
	        ds.writeBytes(twoHyphens + boundary + end); 
	        // The fixed filename means the server cannot tell uploads apart by name.
	        ds.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"1\""+end);
	        ds.writeBytes(end); 
	        //日志文件是否存在，不存在就会报出异常 
	        FileInputStream fStream=new FileInputStream(file.getAbsolutePath());
	       	 //设置每次读取的字节
	        int bufferSize=1024;
	        byte[] buffer=new byte[bufferSize];
	        int length=-1;
	        //从文件读取数据至缓冲区 
	        while((length=fStream.read(buffer))!=-1){
	        	//将资料写入DataOutputStream中 
	        	ds.write(buffer, 0, length); 
	        }
	        ds.writeBytes(end); 
	        ds.writeBytes(twoHyphens + boundary + twoHyphens + end); 
	        fStream.close(); 
	        ds.flush(); 
	        /**
	        *读取服务器端的响应
	        */ 
	       InputStream is=conn.getInputStream(); 
	        StringBuffer b = new StringBuffer();
	        while ((temp = is.read()) != -1) {
	            b.append((char) temp);
	        }

	        // Logged only after the full response has been read; a non-error status is the only
	        // condition for returning true.
	        LogUtils.i("Text上传成功，服务器返回："+b.toString());
	        ds.close(); 
	        return true;
  		}catch(Exception e){
  			e.printStackTrace();
  		}
  		
  		return false;
    }

}
