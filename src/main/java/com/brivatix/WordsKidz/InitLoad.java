/*
 * Shows a splash screen for about three seconds, then opens FirstSpell and closes itself. On start
 * it sets the saved word index and the preference both to 0, so FirstSpell begins at the first
 * word without restoring one. A background thread counts progress from 1 to 100 with a 30 ms sleep
 * per step and posts each value to the main thread. A final post opens the next screen, unless the
 * splash is finishing or has been destroyed by then.
 */
package com.brivatix.WordsKidz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class InitLoad extends Activity {

	WindowManager wm;
	private ProgressBar progressBar;
	private int progressStatus = 0;
	/**
	 * Created on the main thread, so the runnables the worker posts update views there.
	 */
	private Handler handler = new Handler();
	private int progress=0;
	/**
	 * Set in onDestroy and checked by the final posted runnable, which must not open the next
	 * screen from a dead splash.
	 */
	private boolean destroyed = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
			super.onCreate(savedInstanceState);
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.initload);
	        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        getSharedPreferences("ResultInfo", MODE_PRIVATE).edit().putInt("Result", 0).commit();
	        getSharedPreferences("myPreferenceDatabase", MODE_PRIVATE).edit().putInt("Preference", 0).commit();
	        
	        wm = (WindowManager) getSystemService(WINDOW_SERVICE);
	        
	        progressBar = (ProgressBar) findViewById(R.id.progressbar);

	        // Only portrait displays at rotation 0 get the background and padding. Heights over
	        // 480 px use 90/220, under 480 use 60/150, and exactly 480 uses 75/180; landscape
	        // keeps the layout's defaults.
	        if(wm.getDefaultDisplay().getOrientation() == 0){
		       	 if(wm.getDefaultDisplay().getHeight()>480){
		       		RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.RelativeLayout01);
		       		relativeLayout.setBackgroundResource(R.drawable.kidwordsinitload);
		       		TextView tv1 = (TextView)findViewById(R.id.Version);
				       tv1.setPadding(10, 90, 0, 0);
				       TextView tv2 = (TextView)findViewById(R.id.CopyRight);
				       tv2.setPadding(0, 220, 0, 0);
		       	}
		       	else if(wm.getDefaultDisplay().getHeight()<480){
		       		RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.RelativeLayout01);
		       		relativeLayout.setBackgroundResource(R.drawable.kidwordsinitload);
		       		TextView tv = (TextView)findViewById(R.id.Version);
		    		tv.setPadding(10, 60, 0, 0);
		    		TextView tv2 = (TextView)findViewById(R.id.CopyRight);
				       tv2.setPadding(0, 150, 0, 0);
		    	}else{
		    		RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.RelativeLayout01);
		    		relativeLayout.setBackgroundResource(R.drawable.kidwordsinitload);
		           TextView tv = (TextView)findViewById(R.id.Version);
		    	   tv.setPadding(10, 75, 0, 0);
		    	   TextView tv1 = (TextView)findViewById(R.id.CopyRight);
		    	   tv1.setPadding(0, 180, 0, 0);
		    	}
		    }
		    
	    // Advance the progress bar in a background thread
		 new Thread(new Runnable() {
             public void run() {
                 // The loop runs 100 times at about 30 ms each. Each posted runnable reads
                 // progressStatus when it runs, so the bar may jump past some values.
                 while (progressStatus < 100) {
                	 progressStatus = doSomeWork();

                     // Update the progress bar
                     handler.post(new Runnable() {
                         public void run() {
                             progressBar.setProgress(progressStatus);
                         }
                     });
                 }

                 // open the main screen
                 handler.post(new Runnable() {
                     public void run() {
                         progressBar.setVisibility(View.VISIBLE);
                         // The counters go back to 0 before the screen closes.
                         progressStatus=0;
                         progress=0;
                         // A splash left with Back, or replaced after a rotation, opens nothing.
                         if (isFinishing() || destroyed) {
                             return;
                         }
                         Intent myIntent = new Intent(InitLoad.this, FirstSpell.class);
                         startActivity(myIntent);
                         finish();
                     }
                 });
             }

			// Sleeps 30 ms, then returns the next count. An interrupt is only logged, so the count
			// still advances.
			private int doSomeWork() {
				try {
					Thread.sleep(30);
					
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return ++progress;
			}
         }).start();
	   }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on the main thread, the same thread the final posted runnable runs on, so that
		// runnable sees the flag once the splash is gone.
		destroyed = true;
	}

}
