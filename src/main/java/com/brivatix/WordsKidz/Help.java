/*
 * Shows the help screen with an ad banner at the top. A tap on the website text opens the site in
 * a browser, and a tap on the send-mail text opens a chooser of apps that can send a plain-text
 * message to the support address.
 */
package com.brivatix.WordsKidz;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;

public class Help extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		 super.onCreate(savedInstanceState);
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.help);
		 this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		 
		 // The banner setup matches the one in FirstSpell: it wraps its content, uses black, white
		 // and light-gray colors, has a request interval of 20, and is added to the ad container.
		 AdView ad = new AdView(this);
		    
		 ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
		    		ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		 ad.setLayoutParams(layoutParams);
		 ad.setPrimaryTextColor(Color.BLACK);
		 ad.setBackgroundColor(Color.WHITE);
		 ad.setSecondaryTextColor(Color.LTGRAY);
		 ad.setRequestInterval(20);
		 AdManager.setPublisherId("YOUR_ADMOB_PUBLISHER_ID");
		 ((LinearLayout)findViewById(R.id.ad)).addView(ad);
		 
		 TextView textViewWebsite = (TextView)findViewById(R.id.TextViewWebsite);
		 TextView textViewSendMail = (TextView)findViewById(R.id.TextViewSendEmail);
		 
		 textViewWebsite.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Opens the site in whatever app handles http links; with none, the tap opens
					// nothing.
					try{
					startActivity(new Intent()
				       .setAction(android.content.Intent.ACTION_VIEW)
				       .setData(Uri.parse("http://www.examplepublisher.example")));
					
					}catch (ActivityNotFoundException e) {
					}
				}
		 });
		 
		 
		 textViewSendMail.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Only the recipient is filled in; there is no subject or body. The chooser
					// asks the user which app to send with.
					Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);		
					emailIntent.setType("text/plain");			
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"support@examplepublisher.example"});			
					startActivity(Intent.createChooser(emailIntent, "Send mail..."));
				}
				 
		});
	    
	}
		
}
