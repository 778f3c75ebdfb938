/*
 * Runs the main word screen. It reads word entries from the Config.xml asset, each pairing a
 * picture, an uppercase caption and a sound clip, and shows them in a gallery that wraps without
 * end. A large picture with its caption shows the current word while its clip plays. A handler
 * ticks every 5000 ms while isUpdateUI is true and steps to the next word each time. A gallery tap
 * shows and plays that word and holds it for one tick. The current index is saved in the
 * ResultInfo preferences, and a Slide Show dialog turns the ticking on or off.
 */
package com.brivatix.WordsKidz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FirstSpell extends Activity{

	RadioButton radio_on;
	RadioButton radio_off;
	int preference;
	protected Dialog dialogSlideShow;
	private View view;
	TextView text_on, text_off;
	WindowManager wm;
	private static final int MENU_ABOUT = 0;
	private static final int MENU_PREFERENCES = 1;
	private static final int MENU_HELP = 2;
	
	private MediaPlayer mp;
	private boolean mLoop = false;
	private boolean mPlaying = false;
	boolean isAuto=true;
	int imageid;
	/**
	 * Drawable ids the gallery adapter draws, copied from imagesList in list order by getImages;
	 * there is room for 42 entries.
	 */
	int [] galleryImageIds = new int[42];
	/**
	 * Entries in Config.xml order; list indexes here are the item ids the gallery adapter reports.
	 */
	List<SpellTracker> imagesList = new ArrayList<SpellTracker>();
	/**
	 * While true, each tick schedules the next one. onStart and the On button set it; onPause,
	 * onDestroy and the Off button clear it.
	 */
	private boolean isUpdateUI;
	int delay;
	/**
	 * Set by a gallery tap so that the next tick keeps the tapped word instead of advancing.
	 */
	private boolean holdTappedWord = false;
	/**
	 * Created on the main thread, so its delayed messages run there and may touch views.
	 */
	private RefreshHandler mRedrawHandler = new RefreshHandler();	

	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.main);
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			
				SharedPreferences prefs = getSharedPreferences("myPreferenceDatabase", MODE_PRIVATE);	
				// InitLoad writes 0 here at startup, so the restore branch further down runs only
				// when the value is 1.
				preference = prefs.getInt("Preference", 0);

				wm = (WindowManager) getSystemService(WINDOW_SERVICE);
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
				
				// On portrait displays under 480 px tall, the large picture's height is capped at
				// 250.
				if(wm.getDefaultDisplay().getHeight() < 480){
					if(wm.getDefaultDisplay().getOrientation() == 0){
						ImageView img = (ImageView)findViewById(R.id.ImageViewlarge);
						img.setAdjustViewBounds(true);
						img.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 250));
					}
				}
				
				try {
					AssetManager assetManager = getAssets();					
					InputStream istr = assetManager.open("Config.xml");					
					DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
					DocumentBuilder builder = factory.newDocumentBuilder();
					Document doc = builder.parse(istr);								
					istr.close();
					NodeList nl = doc.getElementsByTagName("image");
					// Each image element's first nested image element supplies one name used three
					// ways: lowercased for the drawable id and the raw clip id, uppercased as the
					// caption; the nested elements, listed too, hold none and are skipped.
					// getIdentifier yields 0 when no resource matches.
					for(int j=0; j<nl.getLength();j++){
					    Element el = (Element)nl.item(j);
					    NodeList subList = el.getElementsByTagName("image");
					    Element subEl = (Element)subList.item(0);	
					    if(subEl == null) continue;
					    
					    imagesList.add(new SpellTracker(getResources().getIdentifier(getCharacterDataFromElement(subEl).toLowerCase(), "drawable", getPackageName()), getCharacterDataFromElement(subEl).toUpperCase(),
					    		getResources().getIdentifier(getCharacterDataFromElement(subEl).toLowerCase(), "raw", getPackageName())));
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				
				
				try
				{
					// The two radio buttons sit in separate table rows, not a RadioGroup, so each
					// listener unchecks the other by hand.
					TableLayout tablay= new TableLayout(this);
					ViewGroup.LayoutParams layoutParamsTabLayout = new ViewGroup.LayoutParams(
			    			ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					tablay.setLayoutParams(layoutParamsTabLayout);
					TableRow trow1=new TableRow(this);
					TableRow trow2=new TableRow(this);
					
					text_on = new TextView (this);
					text_on.setText("On");
					text_on.setTextSize(25);
					text_on.setTextColor(Color.WHITE);
					text_on.setPadding(10, 5, 84, 0);
									
					
					text_off = new TextView (this);
					text_off.setText("Off");
					text_off.setTextSize(25);
					text_off.setTextColor(Color.WHITE);
					text_off.setPadding(10, 5, 84, 0);
					
					
					radio_on=new RadioButton(this);
					radio_on.setClickable(true);
					radio_on.setChecked(true);

					radio_on.setOnClickListener(new View.OnClickListener(){
						
						@Override
						public void onClick(View v) {
							try{
								radio_off.setChecked(false);
								if(radio_on.isChecked())
								{ 
									isAuto=true;
									isUpdateUI=true;
									// Calling the handler directly shows a word now rather than
									// after a delay. The removeMessages in sleep keeps only one
									// tick pending, so repeated taps don't start parallel loops.
									mRedrawHandler.handleMessage(new Message());
									
								}
								dialogSlideShow.cancel();
							}catch (Exception e) {
									e.printStackTrace();
									}finally{
										System.gc();
										System.runFinalization();
									}
						
						}
					}); 
					
					radio_off=new RadioButton(this);
					radio_off.setClickable(true);

					radio_off.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							try{
								radio_on.setChecked(false);
								if(radio_off.isChecked())
								{ 
									isAuto=false;
									// A tick already queued still fires once; getWords then stops
									// the clip, and sleep schedules nothing more.
									isUpdateUI=false;
								}
								dialogSlideShow.cancel();
							}catch (Exception e) {
									e.printStackTrace();
									}finally{
										System.gc();
										System.runFinalization();
									}
						}
					}); 
					
					System.out.println("onResume.3");
				trow1.removeAllViews();				
				trow1.addView(radio_on);
				trow1.addView(text_on);
				
				trow2.removeAllViews();
				
				trow2.addView(radio_off);
				trow2.addView(text_off);			
				
				tablay.addView(trow1);
				tablay.addView(trow2);
														
				// The dialog is built once here and shown again from the Preferences menu item. If
				// building throws, the empty catch leaves dialogSlideShow null.
				dialogSlideShow = new AlertDialog.Builder(this).setTitle("Slide Show").setView(tablay).
		  	        create();
				}catch (Exception e) {
			}	
				
				
				getImages();
				
				Gallery g = (Gallery) findViewById(R.id.gallery);
				g.setAdapter(new ImageAdapter(this));
				
				g.setFocusable(true);
				// This starts near the middle of the huge range on a multiple of the list size, so
				// the first image is selected and scrolling works both ways. With 10 images:
				// 1073741823 - 3 = 1073741820, whose item id is 0. The list must hold at least one
				// entry, because a size of zero makes the modulo throw.
				g.setSelection(Integer.MAX_VALUE/2 - Integer.MAX_VALUE/2 % imagesList.size());
				
				if(preference == 1){
					// The saved index is used straight as a list index, so it must be below
					// imagesList.size().
					imageid = getSharedPreferences("ResultInfo", MODE_PRIVATE).getInt("Result", 0);
					
					g.setSelection(Integer.MAX_VALUE/2 - Integer.MAX_VALUE/2 % imagesList.size());
					final ImageView imageTheme = (ImageView)findViewById(R.id.ImageViewlarge);
					imageTheme.setImageResource(imagesList.get(imageid).imgId);
					((TextView)findViewById(R.id.TextViewImageName)).setText(imagesList.get(imageid).imgName);
					
					loadClip(imageid);
				}
				
				g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			         @Override
			         public void onItemClick(AdapterView<?> parent, View v, int position, long id){
			        	 try{
			        		 // Taps are ignored while a clip plays. When no player exists yet,
			        		 // isPlaying throws, the exception is swallowed, and the tap goes
			        		 // ahead.
			        		 if(mp.isPlaying()){
			        			 return ;
			        		 }			        		 
			        	}catch (Exception e) {
						}
			        	holdTappedWord = true;
						delay = 5000;
			        	callTouch(position);
			         }
			      });
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Resumes from the saved index and restarts ticking; the direct handleMessage call shows a
		// word at once.
		imageid = getSharedPreferences("ResultInfo", MODE_PRIVATE).getInt("Result", 0);
		isUpdateUI = true;
		mRedrawHandler.handleMessage(new Message());
	}
		
	@Override
    protected void onPause() {
		super.onPause();
		isUpdateUI = false;
     }

	/**
	 * Each tick is message 0, delivered to updateUI on the main looper.
	 */
	class RefreshHandler extends Handler
	{
	   @Override
	   public void handleMessage(Message msg) {
	      
		   updateUI();
	   }
	
	   /**
	    * Replaces any pending tick with one delayed by delayMillis, but only while isUpdateUI
	    * holds; otherwise the loop stops here.
	    */
	   public void sleep(long delayMillis) {
		   removeMessages(0);
		   if(isUpdateUI)
	       sendMessageDelayed(obtainMessage(0), delayMillis);	 
     }
	};

	/**
	 * After a tap, one tick is spent without advancing so the tapped word stays up, then the flag
	 * is cleared. Otherwise it advances and reschedules. Exceptions are logged, and the loop ends
	 * only if they come before sleep is reached.
	 */
	public void updateUI(){
		try{
			if(holdTappedWord){
				mRedrawHandler.sleep(5000);
				holdTappedWord = false;
			}else{
				getWords();
				mRedrawHandler.sleep(5000);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			System.gc();
			System.runFinalization();
		}
    }

	/**
	 * Steps through the gallery by decreasing imageid, which moves the selected position right by
	 * one. The shown word k is the adapter's position modulo the list size, not imageid. With 10
	 * images and imageid 0, position 1073741823 gives k = 3. After the decrement, imageid -1 gives
	 * -1 % 10 = -1 in Java, so the position is 1073741824 and k = 4.
	 */
	private void getWords()
	{	
		if(imageid >=imagesList.size())
		{
			imageid=0;
		}
		((Gallery) findViewById(R.id.gallery)).setSelection(Integer.MAX_VALUE/2 - imageid % imagesList.size());
        long k = ((Gallery) findViewById(R.id.gallery)).getItemIdAtPosition(Integer.MAX_VALUE/2 - imageid % imagesList.size());
		((ImageView)findViewById(R.id.ImageViewlarge)).setImageResource(imagesList.get((int) k).imgId);
		((TextView)findViewById(R.id.TextViewImageName)).setText(imagesList.get((int) k).imgName);
		if(!isUpdateUI)
		{
			// This runs on the tick already queued before the slide show stopped: the next word is
			// shown but its clip is stopped. If no player exists, the exception is caught in
			// updateUI.
			mp.stop();			
			
		} else {
			loadClip((int) k);
			// The value stored is the counter before the decrement, which onStart reads back as
			// imageid.
			getSharedPreferences("ResultInfo", MODE_PRIVATE).edit().putInt("Result", imageid).commit();
			imageid--; 
		}		     
}

	private void getImages()
	{
		try {			
			
			for (int i= 0; i< imagesList.size();i++)
			{
				galleryImageIds[i]= imagesList.get(i).imgId;
			}
			((Gallery) findViewById(R.id.gallery)).setAdapter(new ImageAdapter(this));
		}catch (Exception e) {
			}finally{ 
				System.gc();
				System.runFinalization();
			}
	}
	
	private void callTouch(int position) {
	    	try{			    		
	    	      
				// The position maps through the adapter's modulo to a list index, and that index
				// is saved, so a restart resumes from the tapped word.
				long k = ((Gallery) findViewById(R.id.gallery)).getItemIdAtPosition(position);
            	((ImageView)findViewById(R.id.ImageViewlarge)).setImageResource(imagesList.get((int) k).imgId);
            	((TextView)findViewById(R.id.TextViewImageName)).setText(imagesList.get((int) k).imgName);
            	loadClip((int) k);
            	getSharedPreferences("ResultInfo", MODE_PRIVATE).edit().putInt("Result", (int)k).commit();
			           
	    	}catch (Exception e) {
						e.printStackTrace();
				}
	}
	
	private void loadClip(int position) {
		try {			
	    	  
	    	  // A new player is created for every clip, once the last one is released; create
	    	  // returns null on failure, which lands in the catch below.
	    	  if (mp != null) {
	    		  mp.release();
	    	  }
	    	  mp = MediaPlayer.create(this, imagesList.get(position).audioTrack);
			    // mLoop starts false, so the clip plays once and completion only clears mPlaying.
			    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			    	public void onCompletion(MediaPlayer mp) {
			    		mPlaying = false;
			    		if (mLoop) {
			    			mp.start();
			    		}
			    	}
			    });
			    mp.start();
			    mp.setVolume(15f, 15f);
		}catch (Exception e) {
		e.printStackTrace();
		}	    
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
			if (mp != null) {
		    	mp.release();
		    	mp = null;
		    	isUpdateUI=false;
			}
	}
	
	/**
	 * Returns the text of the element's first child. It returns "?" when that child is not
	 * character data or is absent, as with an empty element; "?" then matches no resource and its
	 * ids come out 0.
	 */
	public static String getCharacterDataFromElement(Element e) {
        Node child = e.getFirstChild();
        if (child instanceof CharacterData) {
           CharacterData cd = (CharacterData) child;
           return cd.getData();
        }
        return "?";
    }
	
		  /**
		   * Reports Integer.MAX_VALUE items, and checkPosition folds each position onto the list,
		   * so the gallery seems endless. With 10 images, positions 3, 13 and 1073741823 all show
		   * entry 3.
		   */
		  class ImageAdapter extends BaseAdapter {
		      int mGalleryItemBackground;
		      private Context mContext;
		      
		      public ImageAdapter(Context c) {
		         mContext = c;
		         TypedArray a = c.obtainStyledAttributes(R.styleable.HelloGallery);
		         // Index 0 of the HelloGallery style attributes gives the tile background, or 0
		         // when it is not set.
		         mGalleryItemBackground = a.getResourceId(0, 0);
		         a.recycle();		      
		     }

		     public int getCount() {
		        return Integer.MAX_VALUE;
		      }

		      public Object getItem(int position) {
		        return checkPosition(position);
		      }

		      public long getItemId(int position) {
		        return checkPosition(position);
		      }
		      public int checkPosition(int position) {
		        return position % imagesList.size();
		      }
		      public View getView(int position, View convertView, ViewGroup parent) {
		         // A fresh ImageView is built on each call; convertView is not reused.
		         ImageView i = new ImageView(mContext);
		         int itemPosition = checkPosition(position);
		         i.setImageResource(galleryImageIds[itemPosition]);
		        
		         // In portrait the height sets the tile size: over 480 px gives 170x150, exactly
		         // 480 gives 120x80, exactly 427 gives 120x70, and any other gives 120x90. In
		         // landscape, widths over 480 px give 150x90 and the rest 150x80.
		         if(wm.getDefaultDisplay().getOrientation() == 0){
		        	 if(wm.getDefaultDisplay().getHeight()>480)
		        		 i.setLayoutParams(new Gallery.LayoutParams(170, 150));
		        	 else if(wm.getDefaultDisplay().getHeight()==480)
		        	 
		        		 i.setLayoutParams(new Gallery.LayoutParams(120, 80));
		        	 else if(wm.getDefaultDisplay().getHeight()==427)
			        	 
		        		 i.setLayoutParams(new Gallery.LayoutParams(120, 70));
		        	 else
		        		 i.setLayoutParams(new Gallery.LayoutParams(120, 90));
		        	 
		         }
		         else{
		        	 
		        	 if(wm.getDefaultDisplay().getWidth()>480)
		        		 i.setLayoutParams(new Gallery.LayoutParams(150, 90));
		        	 else
		        		 i.setLayoutParams(new Gallery.LayoutParams(150, 80));
		         }
		         i.setScaleType(ImageView.ScaleType.FIT_XY);
		         i.setBackgroundResource(mGalleryItemBackground);
		         return i;
		     }
		   }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		menu.add(0,MENU_ABOUT,0,"About").setAlphabeticShortcut('A');
		menu.add(1,MENU_PREFERENCES,1,"Preferences").setAlphabeticShortcut('P');
		menu.add(2,MENU_HELP,2,"Help").setAlphabeticShortcut('H');
		
		return super.onCreateOptionsMenu(menu);
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu choice first copies the Temp string into savedPropertyName, storing an empty
		// string when Temp is absent.
		SharedPreferences prefs = getSharedPreferences("myPreferenceDatabase", MODE_PRIVATE);
		SharedPreferences.Editor e = prefs.edit();
		e.putString("savedPropertyName", prefs.getString("Temp", ""));
		e.commit();
		
		switch(item.getItemId()){
		case MENU_ABOUT:

			 startActivity(new Intent(this, About.class));
							          
				return true;
				
		case MENU_PREFERENCES:
			 // Reuses the dialog built in onCreate, whose radio buttons start or stop the timed
			 // slide show.
			 dialogSlideShow.show();				
			 return true;
			 
		case MENU_HELP:

			 startActivity(new Intent(this, Help.class));
							          
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
