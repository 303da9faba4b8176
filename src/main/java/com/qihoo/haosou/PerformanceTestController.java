/*
 * Times searches for a list of query words. A start event resets the search view, loads the words
 * from words.txt on external storage and creates a PerformanceTestRunner. Each step types baseUrl
 * plus the current word into searchBox and clicks clickTarget. runNextTest records the elapsed
 * time and, while words remain, schedules the next step one second later. setInputViews,
 * setResultView and register must all have been called before a start event arrives.
 */
package com.qihoo.haosou;

import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.ViewState;
import com.qihoo.haosou.msearchpublic.util.ToastUtils;
import com.qihoo.haosou.view.searchview.HomeMode;
import com.qihoo.haosou.view.searchview.SearchType;
import com.qihoo.haosou.view.searchview.TabOpenMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class PerformanceTestController {
	final private String tag = "Performance";

	private static PerformanceTestController instance = null;
	private static Object LOCK = new Object();

	private boolean registered = false;
	private String baseUrl = "http://192.168.0.2:8080/?q=";
	EditText searchBox;
	View clickTarget;
	TextView resultView;

	List<String> words = null;
	PerformanceTestRunner tester = null;
	
	/**
	 * Creates the single instance lazily under LOCK. It joins the event bus only in register.
	 */
	public static PerformanceTestController getInstance() {
		// The outer check skips taking the lock once the instance exists; the inner check stops
		// two racing callers from each creating one.
		if (instance == null) {
			synchronized (LOCK) {
				if (instance == null) {
					instance = new PerformanceTestController();
				}
				return instance;
			}
		}
		return instance;
	}
	
	public boolean isRegistered() {
		return registered;
	}
	
	public void register() {
		if (!registered) {
			registered = true;
			QEventBus.getEventBus().register(this);
		}
	}

	public void setBaseUrl(String url) {
		baseUrl = url;
	}
	
	public String getBaseUrl() {
		return baseUrl;
	}
	
	public void setInputViews(EditText edtSearchBox, View clickedView) {
		searchBox = edtSearchBox;
		clickTarget = clickedView;
	}
	
	public void setResultView(TextView resultView) {
		this.resultView = resultView;
	}
	
	@SuppressWarnings("resource")
	private boolean loadWords() {
		if (words == null) {
			FileInputStream fis = null;
			InputStreamReader isr = null;
			BufferedReader br = null;
			
			try {
				// Reads from the external storage root. A missing file returns false and caches
				// nothing, so a later start event tries again.
				final String filepath = Environment.getExternalStorageDirectory() + "/words.txt";
				File file = new File(filepath);
				if (!file.exists()) {
					return false;
				}
				
				fis = new FileInputStream(filepath);
				isr = new InputStreamReader(fis, "utf-8");
				br = new BufferedReader(isr);
				words = new ArrayList<String>(200);

				while (true) {
					String s = br.readLine();
					if (s == null) {
						break;
					}
					
					// Each line becomes one query word in file order, empty lines included.
					words.add(s);
				}	
						
				return true;
			} catch (Exception e) {
				// a list created before the failure still counts as loaded
			} finally {
				try
				{
					if (br != null)
					{
						br.close();
					}
						
					if (isr != null)
					{
						isr.close();
					}

					if (fis != null)
					{
						fis.close();
					}
				}
				catch (IOException e1)
				{
					// close failures are ignored
				}
			}
		}
		
		return words != null;
	}
	
	private void startTest() {
		// A non-null tester means a run is in progress, so a second start event does not start
		// another run.
		if (tester == null) {
			tester = new PerformanceTestRunner(this);
			tester.begin();
		}
	}
	
	public void runNextTest() {
		// Acts only after a step has clicked the target. recordResult clears running, so a
		// repeated call for the same step does nothing.
		if (tester != null && tester.isRunning()) {			
			tester.recordResult();
			if (tester.advance()) {
				new Handler().postDelayed(new TestStartRunnable(this), 1000);
			} else {
				// Clearing the runner after the last word lets the next start event begin a fresh
				// run.
				tester = null;
			}
		}
	}
	
	public void onEventMainThread(PerformanceStartEvent startEvent) {
		// Before the test starts, posts a view state with an empty query, web-page search type,
		// the current tab and the home mode kept.
		QEventBus.getEventBus().post(new ViewState("", SearchType.WebPage.ordinal(), TabOpenMode.currTab, HomeMode.keep));
		
		if (!loadWords()) {
			ToastUtils.showToast(QihooApplication.getInstance().getTopActivity(), "加载测试用词典错误，请将words.txt放到SD卡根目录！");
		} else {
			startTest();
		}
	}

}
