/*
 * Shows the about screen and fits it to the display: rotation picks a landscape or portrait
 * background, and the display's width or height sets the padding of the top and middle gap views.
 * Tapping the image view opens a store search.
 */
package com.brivatix.WordsKidz;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class About extends Activity {

	WindowManager wm;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.about);
	        
	        // The flag keeps the screen on only while this window is showing.
	        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        wm = (WindowManager) getSystemService(WINDOW_SERVICE);
	        
	        // Rotation values 1 and 3 (a quarter turn either way) pick the landscape background;
	        // 0 and 2 take the portrait branch.
	        if(wm.getDefaultDisplay().getOrientation() % 2 == 1){
	        	LinearLayout linearLayout = (LinearLayout) findViewById(R.id.LinearLayoutAbout);
	        	linearLayout.setBackgroundResource(R.drawable.aboutland);
	        	// In landscape the width sets the gaps: wider than 480 px and exactly 480 px both
	        	// get a top gap of 0 and a middle gap of 160, while narrower displays get a middle
	        	// gap of 150.
	        	if(wm.getDefaultDisplay().getWidth()>480){
	        		TextView tv = (TextView)findViewById(R.id.topGap);
	     	       	tv.setPadding(0, 0, 0, 0);
	     	       	TextView tv1 = (TextView)findViewById(R.id.middleGap);
	     	        tv1.setPadding(0, 160, 0, 0);
	        	}
	        	else if(wm.getDefaultDisplay().getWidth()<480){
	     	       	TextView tv1 = (TextView)findViewById(R.id.middleGap);
	     	        tv1.setPadding(0, 150, 0, 0);
	     	        TextView tv = (TextView)findViewById(R.id.topGap);
	     	       	tv.setPadding(0, 0, 0, 0);
	     	    }else{
	     	    	TextView tv1 = (TextView)findViewById(R.id.middleGap);
	     	        tv1.setPadding(0, 160, 0, 0);
	     	       	TextView tv = (TextView)findViewById(R.id.topGap);
	     	       	tv.setPadding(0, 0, 0, 0);
	     	    }
	        }else{
	        	LinearLayout linearLayout = (LinearLayout) findViewById(R.id.LinearLayoutAbout);
	        	linearLayout.setBackgroundResource(R.drawable.about);
	        	// In portrait the height sets the gaps: 481 to 549 px gives a top gap of 85, 550
	        	// and up gives 105, and both give a middle gap of 175. Under 480 gives 50 and 135,
	        	// and exactly 480 gives 75 and 135.
	        	if(wm.getDefaultDisplay().getHeight() > 480)
	        	{
	        		if(wm.getDefaultDisplay().getHeight() < 550){	        		
	                    TextView tv = (TextView)findViewById(R.id.topGap);
	           	        tv.setPadding(0, 85, 0, 0);
	        		}else{
	        			TextView tv = (TextView)findViewById(R.id.topGap);
	               	   	tv.setPadding(0, 105, 0, 0);
	        		}
	               TextView tv1 = (TextView)findViewById(R.id.middleGap);
	               tv1.setPadding(0, 175, 0, 0);
	        	}
	        	else if (wm.getDefaultDisplay().getHeight() < 480)
	        	{
	        		TextView tv = (TextView)findViewById(R.id.topGap);
	               	tv.setPadding(0, 50, 0, 0);
	                TextView tv1 = (TextView)findViewById(R.id.middleGap);
	                tv1.setPadding(0, 135, 0, 0);
	        	}
	        	else {
	        		TextView tv = (TextView)findViewById(R.id.topGap);
	               	tv.setPadding(0, 75, 0, 0);
	                TextView tv1 = (TextView)findViewById(R.id.middleGap);
	                tv1.setPadding(0, 135, 0, 0);
	        	}
	        	
	         }
	        ImageView imgFitztec = (ImageView)findViewById(R.id.ImageView01); 

	        // Opens a store search through ACTION_VIEW; with no app to handle the market scheme,
	        // the tap opens nothing.
	        imgFitztec.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					try{
					 startActivity(new Intent()
			         .setAction(android.content.Intent.ACTION_VIEW)
			          .setData(Uri
			           .parse("market://search?q=pub:ExamplePublisher")));
					 
					}catch (ActivityNotFoundException e) {
					}
				}
	              
	         });
	}
}
