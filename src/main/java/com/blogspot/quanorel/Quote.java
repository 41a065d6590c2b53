/*
 * Shows one quote at a time from the local quote table, with buttons and swipes to move between
 * quotes, a favorite toggle, sharing, clipboard copy, and menus that open list screens, settings
 * and store pages. onCreate fills the table from a bundled asset when it is empty and picks the
 * starting row from the launching intent or the last saved quote. quote_display then reads that
 * row, draws it with the opacity and margins that BackgroundSet left in the fields, saves it as
 * the last quote and refreshes the hidden cross-promotion views. rowid is the shared cursor over
 * the table: the navigation handlers, onSwipe, onActivityResult and quote_display's own fallback
 * all rewrite it. Preferences hold the background, font size, sync frequency and last quote, and
 * user actions send analytics events through reg_event.
 */
package com.blogspot.quanorel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity:Quote 
 * @category Activity
 */
public class Quote extends Activity implements SimpleGestureFilter.SimpleGestureListener {
	/**
	 * Set to this activity in onCreate, then used as the Context for intents, the preference
	 * helpers and the progress dialog.
	 */
	public Context MainContext; 
	/**
	 * Created and loaded in ShowAD, so displayInterstitial may run only after ShowAD.
	 */
	private InterstitialAd iAD;
	/**
	 * Latches true the first time the interstitial is shown, so it appears at most once for each
	 * instance of this activity.
	 */
	private Boolean iADShown  = false;
	/**
	 * Request code for the Main list screens; onActivityResult reads RowId from their result only
	 * when it returns RESULT_OK.
	 */
	private Integer MY_REQUEST_ID = 1;
	/**
	 * Request code for Settings; its result reapplies background and font size whatever the result
	 * code is.
	 */
	private Integer REQUEST_SETTINGS = 2;
	/**
	 * Opacity from 0 to 255 for the backgrounds of the text views. 150 makes them about 59%
	 * opaque, since 150/255 ≈ 0.59, while the text itself stays fully opaque.
	 */
	private Integer alpha = 150;
	/**
	 * Scroll view margins in pixels, applied in quote_display. BackgroundSet sets them to
	 * 10/20/10/10 when the background preference matches; otherwise these starting values stay.
	 */
	private Integer LeftMargin=20;
	private Integer RightMargin=20;
	private Integer TopMargin=60;
	private Integer BottomMargin=30;
	private CX_Quote cx_quote;
	/**
	 * Receives every touch from dispatchTouchEvent and calls back onSwipe or onDoubleTap.
	 */
	private SimpleGestureFilter detector;
	ProgressDialog mProgressDialog;
	/**
	 * Id of the quote on screen, or -1 for none. The navigation handlers set it to 0 when they run
	 * off either end, and quote_display then moves it to a real row.
	 */
	int rowid = -1;
    /**
     * Extra from the launching intent. When it starts with "list", the intent's RowId is kept
     * instead of the last saved quote.
     */
    String caller = "";
	/**
	 * Index picked in the category or author dialog. Each dialog resets it to 0 to match its
	 * preselected first entry.
	 */
	private int selectedItem;
	/**
	 * Package name taken from the current cross-promotion row and opened by the link view's click
	 * handler.
	 */
	private String cx_link;
	private String cx_title;
    boolean debug = false;
	
	//  ------------------------------------------------------------------------------
	// On Pause
	// ------------------------------------------------------------------------------
	public void onPause() {
		super.onPause();
	}
	
	//  ------------------------------------------------------------------------------
	//  On Resume
	//  ------------------------------------------------------------------------------
	public void onResume() {
		super.onResume();
	}
	
	//  ------------------------------------------------------------------------------
	//  InterStitial_Ad Display
	//  ------------------------------------------------------------------------------
	public void displayInterstitial() {    
		// Returns early once an ad has been shown. When the ad is not loaded yet the call does
		// nothing, and onAdLoaded calls back here when loading finishes.
		if (iADShown)
			return;
	    if ( iAD.isLoaded() ) {
	    	iADShown = true;
	        iAD.show();
	    }
	}
	
	//  ------------------------------------------------------------------------------
	//  Adding the Button Ad
	//  ------------------------------------------------------------------------------
	protected void ShowAD()
	{
		//-- Load Interstitial Ad
		iAD = new InterstitialAd(this);
		iAD.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// The emulator is registered as a test device, so an emulator receives test ads rather
		// than live ones.
		AdRequest adRequest2 = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .build();
	    iAD.loadAd(adRequest2);
		// On load the interstitial is shown at once. A load failure is ignored, which leaves
		// iADShown false and shows nothing.
		iAD.setAdListener(new AdListener() {                 
		@Override
		  public void onAdLoaded() {              
		    displayInterstitial();
		  }
		@Override
			public void onAdFailedToLoad(int error) {
				}
		});			
		//---------------------------------------------------------------------------
		// Load Button Ad
		AdView adView = (AdView) this.findViewById(R.id.adView);
		// The banner AdView is looked up in the inflated layout, so this method must run after
		// setContentView.
		AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .build();
	    adView.loadAd(adRequest);
	}
	
	// ------------------------------------------------------------------------------
	//  START/STOP of the activity for Google Analytics 
	// ------------------------------------------------------------------------------
    @Override
    public void onStart() {
        super.onStart();
        // activityStart here and activityStop in onStop bracket the time the activity is visible
        // for the analytics session.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
    
	// ------------------------------------------------------------------------------
    // Create the activity
	// ------------------------------------------------------------------------------
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainContext = this;
		// This local instance drives the cross-promotion setup later in this method, with Init run
		// before Populate.
		CX_Quote cx_quote = new CX_Quote(MainContext);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        detector = new SimpleGestureFilter(this,this);
        mProgressDialog = new ProgressDialog(MainContext);
 		// permitAll lifts the StrictMode thread checks, so the database reads here and the network
 		// read in ReadOnlineFile are not flagged on the main thread.
 		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
 		StrictMode.setThreadPolicy(policy); 
 		    
//--------------------------------------------------
// Layout area - selected layout
		 setContentView(R.layout.activity_quote);

//--------------------------------------------------
// Display and advertising area 
       		ShowAD();

// Get parameters from the caller
		if (getIntent() != null) {
		   // With no extras, rowid falls back to -1 and caller to an empty string.
		   Bundle extras = getIntent().getExtras();
		   rowid = (extras != null) ?  extras.getInt("RowId"): -1;	
		   caller= (extras != null) ? extras.getString("caller"): "";
		}
//-- Set the buttons handlers
		   addListenerOnButton_next();
		   addListenerOnButton_prev();
		   addListenerOnButton_favorite();
		   addListenerOnButton_share();
		   addListenerOnButton_market();
		   addListenerOnButton_WebLink();
//--------------------------------------------		   
// At the last things to be first in the view   
		   BackgroundSet();   
		   // BackgroundSet has already called quote_display with the intent's rowid, before the
		   // table is filled below. The quote_display call at the end of onCreate is the one that
		   // shows the final rowid.
		   FontSizeSet();     
//--------------------------------------------
// Init Promo-Cross db 		   
		   cx_quote.Init();
//-- Init Quotes		   
		   Populate_Local(); 
// Populate Promo-Cross data		   
		   cx_quote.Populate();
// Display Quote		      
		if (! caller.startsWith("list")) rowid =  quote_getlast();	 
		quote_display(rowid);
		
// Settings check first timer, start alarm.
		SharedPreferences  prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing sync frequency reads as "" and marks the first launch. The default is stored
		// and AlarmSetup is opened once; on later launches the key holds a value and this block is
		// skipped.
		String sFrequency = prefs.getString("prefSyncFrequency", "");
		if (sFrequency.length() == 0){
			SharedPreferences.Editor Editor = prefs.edit();
            Editor.putString("prefSyncFrequency","1440");
            // commit writes synchronously, so the value is stored before AlarmSetup is started.
            Editor.commit();
        // Start Alarm
	  	    Intent as = new Intent(this, AlarmSetup.class);
		    startActivity(as); 
	 	}

	}

// ------------------------------------------------------------------------------
//On Back Pressed
// ------------------------------------------------------------------------------
	@Override
	public void onBackPressed() {		
		// Replaces the default back behaviour: this activity finishes and ExitAd is started, so
		// pressing back from ExitAd does not return here.
		Intent i = new Intent(MainContext,ExitAd.class);					
		// Finish This Activity
		Quote.this.finish();
		startActivity(i);
	}
		 
// ------------------------------------------------------------------------------
// Application Share
// ------------------------------------------------------------------------------
public void App_Share(){
	final String body = "I recommend downloading this app";	
	// A plain-text ACTION_SEND wrapped in a chooser, so the user picks the target app each time.
	final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
	sharingIntent.setType("text/plain");
	final String subject = "Practicle Business Quotes";
    final String message = body + "\n http://goo.gl/g6Nzm5";	
	sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,subject+": ");
	sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,message);
	startActivity(Intent.createChooser(sharingIntent, "Share via"));
}

//------------------------------------------------------------------------------
//go to Web
//------------------------------------------------------------------------------
public void  Web_Goto(String url, String Title) {
    // Opens the URL in any app that can view it. The analytics event is sent only when
    // startActivity succeeds; with no handler the tap is silently ignored.
    Uri uri = Uri.parse(url);
    Intent goToWeb = new Intent(Intent.ACTION_VIEW, uri);
    try {
	    startActivity(goToWeb);
	    reg_event(Title);
    }
    catch (ActivityNotFoundException e) {
    }
}

//------------------------------------------------------------------------------
//go to Market
//------------------------------------------------------------------------------
public void  market_Goto(String pkg) {
	try {
		// The market: scheme is tried first. If no app handles it, the store web page for the same
		// package opens instead. That fallback is not guarded, and the event is sent after either
		// path.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
		} catch (android.content.ActivityNotFoundException anfe) {
		startActivity(new Intent(  Intent.ACTION_VIEW,
		Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
		} // try
		reg_event(pkg);
		}
 
//------------------------------------------------------------------------------
//ACTIVITY BackgroundSet
//------------------------------------------------------------------------------
public void BackgroundSet(){
String background =(PreferenceManager.getDefaultSharedPreferences(this)).getString("prefbackground", "6");
RelativeLayout ll = (RelativeLayout)findViewById(R.id.lyBanner0);
ll.setBackgroundResource(R.drawable.bak1);
if (background.startsWith("1"))  {
	ll.setBackgroundResource(R.drawable.bak1);
	alpha = 150;
	LeftMargin=10; TopMargin=20; RightMargin=10; BottomMargin=10;
}
if (background.startsWith("2")) {
	ll.setBackgroundResource(R.drawable.bak2);
	alpha = 150;
	LeftMargin=10; TopMargin=20; RightMargin=10; BottomMargin=10;
}
if (background.startsWith("3")) {
	ll.setBackgroundResource(R.drawable.bak3);
	alpha = 150;
	LeftMargin=10; TopMargin=20; RightMargin=10; BottomMargin=10;
}

if (background.startsWith("4")) {
	ll.setBackgroundResource(R.drawable.bak4);
	alpha = 150;
	LeftMargin=10; TopMargin=20; RightMargin=10; BottomMargin=10;
}
if (background.startsWith("5")) {
	ll.setBackgroundResource(R.drawable.bak5);
	alpha = 150;
	LeftMargin=10; TopMargin=20; RightMargin=10; BottomMargin=10;
}

if (background.startsWith("6")) {
	ll.setBackgroundResource(R.drawable.bak6);
	alpha = 150;
	LeftMargin=10; TopMargin=20; RightMargin=10; BottomMargin=10;
}
if (background.startsWith("7")) {
	ll.setBackgroundResource(R.drawable.bak7);
	alpha = 150;
	LeftMargin=10; TopMargin=20; RightMargin=10; BottomMargin=10;
}

if (background.startsWith("8")) {
	ll.setBackgroundResource(R.drawable.bak8);
	alpha = 150;
	LeftMargin=10; TopMargin=20; RightMargin=10; BottomMargin=10;
}

// Redraws the current quote so the new alpha and margins reach its views.
quote_display(rowid);

}//END of BackgroundSet

//------------------------------------------------------------------------------
//ACTIVITY FontSizeSet
//------------------------------------------------------------------------------
public void FontSizeSet(){
 // Maps "1" to "5" to 10, 14, 18, 22 and 26 sp, in steps of 4; the default "3" gives 18. Any other
 // value leaves the size unchanged. setLineSpacing(10, 1) adds 10 px between lines with a
 // multiplier of 1.
 String fontsize =(PreferenceManager.getDefaultSharedPreferences(this)).getString("preffontsize", "3");
 TextView tv;
 tv = (TextView) findViewById(R.id.txTitle);
 if (fontsize.startsWith("1"))   tv.setTextSize(10);
 if (fontsize.startsWith("2"))   tv.setTextSize(14);
 if (fontsize.startsWith("3"))   tv.setTextSize(18);
 if (fontsize.startsWith("4"))   tv.setTextSize(22);
 if (fontsize.startsWith("5"))   tv.setTextSize(26);
 tv.setLineSpacing(10, 1);
 
 // The content view gets the same size mapping as the title.
 tv = (TextView) findViewById(R.id.txContent);
 if (fontsize.startsWith("1"))   tv.setTextSize(10);
 if (fontsize.startsWith("2"))   tv.setTextSize(14);
 if (fontsize.startsWith("3"))   tv.setTextSize(18);
 if (fontsize.startsWith("4"))   tv.setTextSize(22);
 if (fontsize.startsWith("5"))   tv.setTextSize(26);
 tv.setLineSpacing(10, 1);
 
}         		  	

//------------------------------------------------------------------------------
//ACTIVITY FontSizeIncrease
//------------------------------------------------------------------------------
public void FontSizeIncrease(){
	SharedPreferences  prefs = PreferenceManager.getDefaultSharedPreferences(this);
	// Moves up one step, for example "3" to "4". No branch handles "5", so it stays the cap. Each
	// test reads the old value, so only one branch fires. The new size shows only after
	// FontSizeSet, which the menu calls next.
	String fontsize = prefs.getString("preffontsize", "3");
	SharedPreferences.Editor Editor = prefs.edit();

	if (fontsize.startsWith("1"))   Editor.putString("preffontsize","2");
	if (fontsize.startsWith("2"))   Editor.putString("preffontsize","3");
	if (fontsize.startsWith("3"))   Editor.putString("preffontsize","4");
	if (fontsize.startsWith("4"))   Editor.putString("preffontsize","5");

	Editor.commit();
}//ActivityFontSizeIncrease

//------------------------------------------------------------------------------
//ACTIVITY FontSizeDecrease
//------------------------------------------------------------------------------
public void FontSizeDecrease(){
	SharedPreferences  prefs = PreferenceManager.getDefaultSharedPreferences(this);
	// The mirror of FontSizeIncrease: one step down, for example "3" to "2", with "1" as the floor
	// since no branch handles it.
	String fontsize = prefs.getString("preffontsize", "3");
	SharedPreferences.Editor Editor = prefs.edit();

	if (fontsize.startsWith("2"))   Editor.putString("preffontsize","1");
	if (fontsize.startsWith("3"))   Editor.putString("preffontsize","2");
	if (fontsize.startsWith("4"))   Editor.putString("preffontsize","3");
	if (fontsize.startsWith("5"))   Editor.putString("preffontsize","4");

	Editor.commit();
}//ActivityFontSizeDecrease

//------------------------------------------------------------------------------
//ACTIVITY onOptionsItemSelected 
//------------------------------------------------------------------------------
@Override
public boolean onOptionsItemSelected(MenuItem item) {
 
    // Each handled item breaks out to return true. Unknown ids go to the superclass.
    switch (item.getItemId()) 
    {
    case R.id.menu_settings: 
        Intent i1 = new Intent(this, Settings.class);
        // Started for result so onActivityResult can reapply background and font when Settings
        // closes.
        startActivityForResult(i1, REQUEST_SETTINGS);
    break; 
    case R.id.menu_list: 
        Display_All();
     break; 
    case R.id.menu_listfav: 
        Display_Favorites();
    break; 
    case R.id.menu_category: 
        Display_Category();
    break; 
    case R.id.menu_author: 
        Display_Author();
    break; 
    case R.id.menu_appshare: 
        App_Share();
    break; 
    case R.id.menu_zoom: 
        // The preference is written first, then reapplied to the views. Calling the two in the
        // other order would show the old size.
        FontSizeIncrease();
        FontSizeSet();
     break; 
    case R.id.menu_unzoom: 
        FontSizeDecrease();
        FontSizeSet();
     break; 
    case R.id.menu_clipcopy:
    	quote_clipcopy(rowid); 
     break; 
    case R.id.menu_share:
    	reg_event("menu_share");
    	quote_share(rowid); 
     break; 
    case R.id.menu_about:  
        Intent i2 = new Intent(this, About.class);
    	reg_event("about_menu");
        startActivity(i2);
     break; 
    case R.id.menu_rateapp:  
    	reg_event("rate_menu");
    
        // Assuming the market:// URI protocol is registered on the device 
    	    Uri uri = Uri.parse("market://details?id=" + getPackageName());
    	    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    	    try
    	    {
    	        startActivity(goToMarket);
    	    }
    	    catch (ActivityNotFoundException e)
    	    {
    	        Toast.makeText(this, "Can not access the market", Toast.LENGTH_LONG).show();
    	    }  	
     break; 
    case R.id.menu_ourapps:  
    	reg_event("appshare_menu");
        // Assuming the market:// URI protocol is registered on the device 
    	    Uri uri1 = Uri.parse("market://search?q=pub:Sample Publisher");
    	    // A store search for the publisher's apps, with the same toast fallback as the rating
    	    // item.
    	    Intent goToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
    	    try
    	    {
    	        startActivity(goToMarket1);
    	    }
    	    catch (ActivityNotFoundException e)
    	    {
    	        Toast.makeText(this, "Can not access the market", Toast.LENGTH_LONG).show();
    	    }  	
     break; 
  
    default: 
    	 return super.onOptionsItemSelected(item);
    } 
    return true; 
}//ActivityOnOptionsItemSelected

//------------------------------------------------------------------------------
//DISPLAY CX_QUOTE
//------------------------------------------------------------------------------
public void cx_quote_display(){	
	// Reads the next cross-promotion row and records its id, column 0, as the saved position. It
	// then fills title (column 2), content (column 3) and link (column 5) into three views. All
	// three are set INVISIBLE both before and after filling, so this method leaves them hidden.
	Cursor cursor;
	CX_Quote ovCX_Quote = new CX_Quote(this); 
	ovCX_Quote.openToRead();
	cursor = ovCX_Quote.quote_next_cursor();
	int current = 0;
    // HIDE TextViews	 
	TextView tv = (TextView) findViewById(R.id.tx_cx_Title);
	tv.setVisibility(TextView.INVISIBLE);
	TextView tv1 = (TextView) findViewById(R.id.tx_cx_Content);
	tv1.setVisibility(TextView.INVISIBLE);	 
	TextView tv2 = (TextView) findViewById(R.id.tx_cx_Link);
	tv2.setVisibility(TextView.INVISIBLE);	  	
	if (cursor != null){
		if (cursor.moveToFirst()){  		
	  		current = cursor.getInt(0); 
	  		// The row id is handed to the adapter through cx_quote_pos, and SavePosition is called
	  		// right after.
	  		ovCX_Quote.cx_quote_pos = current;
	  		ovCX_Quote.SavePosition();
	  		
	  		// ----------------QUOTE Title-----------------------------------
	  		final String cx_title1 = cursor.getString(2);	  		
	  		  TextView cx_title_tv = (TextView) findViewById(R.id.tx_cx_Title);
	  		  cx_title_tv.setText(cx_title1);
	   		  cx_title_tv.setVisibility(TextView.INVISIBLE);
	  		  // setAlpha acts on the background drawable only, so the box behind the text is
	  		  // partly see-through while the text stays opaque.
	  		  cx_title_tv.getBackground().setAlpha(alpha);
	 		  
	  		// ----------------QUOTE Content---------------------------------
	  		final String content = cursor.getString(3);
	  		  TextView cx_content_tv = (TextView) findViewById(R.id.tx_cx_Content);
	  		  cx_content_tv.getBackground().setAlpha(alpha);
   		      cx_content_tv.setText(content);
	   		  cx_content_tv.setVisibility(TextView.INVISIBLE);
	   	  

	  		// ----------------QUOTE Link---------------------------------
	  		final String link = cursor.getString(5);
	  		// Kept in the field because the click listener set up in onCreate reads it later.
	  		cx_link = link;
	  		TextView cx_link_tv = (TextView) findViewById(R.id.tx_cx_Link);
	  		cx_link_tv.getBackground().setAlpha(alpha);
	  		cx_link_tv.setText("\u00e1\u00e1\u00e3\u00d2\u00ed\u00cf ..");
	  		cx_link_tv.setVisibility(TextView.INVISIBLE);
	  	  };	
		// The cursor is closed only when non-null; the adapter is closed in both cases.
		cursor.close();
	}
	ovCX_Quote.close();
}//cx_quote_display	
	
//------------------------------------------------------------------------------
//DISPLAY QUOTE
//------------------------------------------------------------------------------
public void quote_display(int record_id){	
	// Reads the row through quote_edit_cursor. Column 5 is the title, 3 the content, and 6 the
	// favorite flag, where 1 shows the lit star and anything else the dim one.
	SQLiteAdapter oSQLiteAdapter = new SQLiteAdapter(this); 
	oSQLiteAdapter.openToRead();
	Cursor cursor;
	cursor = oSQLiteAdapter.quote_edit_cursor(record_id);
	
	if (cursor!= null){
		if (cursor.moveToFirst()){  				
			// ----------------QUOTE Title-----------------------------------
			final String title = cursor.getString(5);
			  TextView tv = (TextView) findViewById(R.id.txTitle);
			  tv.setText(title);
			  tv.getBackground().setAlpha(alpha);
			// ----------------QUOTE Content---------------------------------
			final String content = cursor.getString(3);
			  TextView tv1 = (TextView) findViewById(R.id.txContent);
			  tv1.getBackground().setAlpha(alpha);
		      tv1.setText(content);
			// ----------------FAVORITE Button------------------------------
				 if(cursor.getInt(6) == 1) // Favorite
					((ImageButton) findViewById(R.id.btFavorite)).setImageResource(android.R.drawable.btn_star_big_on);
				 else
					((ImageButton) findViewById(R.id.btFavorite)).setImageResource(android.R.drawable.btn_star_big_off);	  
		}else if (record_id != -1){
			// No row has this id, as past the last quote: the next quote is shown instead, or the
			// first one when none is larger. With an empty table nothing changes.
			int next_id = quote_next(record_id);
			if (next_id == 0) next_id = quote_next(0);
			if (next_id != 0){
				// Both resources are released before recursing, because the recursive call opens
				// its own adapter. The return skips saving record_id, which has no row. Example:
				// ids 1–100 and record_id 120 give quote_next(120) = 0, then quote_next(0) = 1,
				// and row 1 is drawn.
				cursor.close();
				oSQLiteAdapter.close();
				rowid = next_id;
				quote_display(rowid);
				return;
			}
		}
	  };	 
	  cursor.close();
	  // Here record_id has a row, or the table is empty, or it is -1, which is not saved.
	  oSQLiteAdapter.close();
	  // Save the last displayed quote (for the next open user session)
	  quote_savelast(record_id);
	// --  Call cx_quote_display	 
	  cx_quote_display();
	// --  Adjust the Margins
	  ScrollView scrollView = ( ScrollView ) findViewById( R.id.scroller ) ;
	  // Applies the margins left by BackgroundSet; setting the layout params again makes the
	  // layout pick them up.
	  ViewGroup.MarginLayoutParams lpt = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams(); 
	  lpt.setMargins(LeftMargin,TopMargin, RightMargin,BottomMargin); 
      scrollView.setLayoutParams(lpt);
	  // Scrolls back to the top so each newly shown quote starts at its first line.
	  scrollView.scrollTo( 0 , 0 );
}//ActivityQuote_display
	
//------------------------------------------------------------------------------
//Quote Next
//------------------------------------------------------------------------------
public int quote_next(int id){ 
     // Returns the smallest _id greater than id, or 0 when none is larger. With ids 3, 7, 9:
     // quote_next(7) = 9 and quote_next(9) = 0. The id is spliced into the SQL as decimal text.
     Cursor vcursor;
     int value = 0; 
	SQLiteAdapter vSQLiteAdapter = new SQLiteAdapter(this); 
	vSQLiteAdapter.openToRead();
	vcursor = vSQLiteAdapter.query("Select  _id From  quotetb  where _id > "+ Integer.toString(id)+" Order by _id Asc ");
	if (vcursor != null){
		if (vcursor.moveToFirst())
			value=vcursor.getInt(0); 			
	  }; 
	  vcursor.close();
	  vSQLiteAdapter.close();
     return value;
}//ActivityQuoteNext
	
//------------------------------------------------------------------------------
//Quote Previous
//------------------------------------------------------------------------------
public int quote_prev(int id){ 
    // Returns the largest _id smaller than id, or 0 when none is smaller. With ids 3, 7, 9:
    // quote_prev(7) = 3 and quote_prev(3) = 0.
    Cursor vcursor;
    int value = 0; 
	SQLiteAdapter vSQLiteAdapter = new SQLiteAdapter(this); 
	vSQLiteAdapter.openToRead();
	vcursor = vSQLiteAdapter.query("Select  _id From  quotetb  where _id < "+ Integer.toString(id)+" Order by _id Desc ");
	if (vcursor != null){
		if (vcursor.moveToFirst())
			value=vcursor.getInt(0); 
		// An empty result leaves the cursor before its first row, and Android's cursor reports
		// isBeforeFirst true when it has no rows, so the toast appears exactly when there is no
		// earlier quote.
		if (vcursor.isBeforeFirst()) { Toast.makeText(this, "First Quote", Toast.LENGTH_LONG).show(); } 
	  }; 
	  vcursor.close();
	  vSQLiteAdapter.close();
    return value;
}//ActivityQuotePrevious
	
//------------------------------------------------------------------------------
//Quote  Favorite
//------------------------------------------------------------------------------
public void quote_favorite(int id){	
	SQLiteAdapter vSQLiteAdapter = new SQLiteAdapter(this);
	// Flips the flag in SQL: 1 becomes 0, and any other value, including 0 or NULL, becomes 1.
	vSQLiteAdapter.exec("update quotetb set favorite=(case favorite when 1 then 0 else 1 end)   where _id = " + Integer.toString(id)); 
	vSQLiteAdapter.close();
}//ActivityQuoteFavorite

//------------------------------------------------------------------------------
//Quote save last
//------------------------------------------------------------------------------
public void quote_savelast(int id){ 
		 // -1 marks "no quote" and is never stored, so the previous saved id is kept.
		 if (id != -1)
	Tools.Prefs_SaveInt(MainContext ,  "LastQuote",  id); 
}//ActivityQuoteSaveLast

//------------------------------------------------------------------------------
//Quote get last
//------------------------------------------------------------------------------
public int quote_getlast(){
	// Any stored value below 1 is raised to 1, so a first launch starts from id 1.
	Integer Value = Tools.Prefs_ReadInt(MainContext , "LastQuote");
	if (Value < 1) Value =1; 
	return   Value;
}//ActivityQuoteGetLast

// ------------------------------------------------------------------------------
// On Create Options Menu 
// ------------------------------------------------------------------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_quote, menu);
		return true;
	}

// ------------------------------------------------------------------------------
// Register the event for tracking to Google Analytics console 
// ------------------------------------------------------------------------------
	public void reg_event(String label){
        // Each event goes out with category "ui_action", action "button_press", the given label
        // and no value.
        EasyTracker easyTracker = EasyTracker.getInstance(this);
        // MapBuilder.createEvent().build() returns a Map of event fields and values that are set
        // and sent with the hit.
        easyTracker.send(MapBuilder
            .createEvent("ui_action", 	// Event category (required)
                         "button_press",// Event action (required)
                         label,    		// Event label
                         null)          // Event value
            .build());
	}

 // ------------------------------------------------------------------------------
 // Share Quote
 // ------------------------------------------------------------------------------
 public void addListenerOnButton_share() {
		ImageButton button = (ImageButton) findViewById(R.id.btshare);
		// The handler logs "share_button", and quote_share then logs "share_menu" as well, so one
		// tap sends two events.
		button.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View arg0) {
				reg_event("share_button");
				// Share Quote
				quote_share(rowid);
			}
 
		});
		}
		
 // ------------------------------------------------------------------------------
 // Goto Market (Quote)
 // ------------------------------------------------------------------------------
 public void addListenerOnButton_market() {
		ImageButton button = (ImageButton) findViewById(R.id.btmarket);
		button.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View arg0) {
				
		    	    // The event is sent before startActivity inside the try. When no app handles
		    	    // the link, the event is still sent and nothing else happens.
		    	    Uri uri1 = Uri.parse("market://search?q=pub:Sample Publisher");
		    	    Intent goToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
		    	    try
		    	    {
		    	    	reg_event("market_button");
		    	        startActivity(goToMarket1);
		    	    } catch (ActivityNotFoundException e) { } 
				
			}
 
		});
		} 
 
 // ------------------------------------------------------------------------------
 // Goto WebLink (Promo-Cross)
 // ------------------------------------------------------------------------------
 public void addListenerOnButton_WebLink() {
		TextView button = (TextView) findViewById(R.id.tx_cx_Link);
		// Tapping the link view opens the store entry named by cx_link, as loaded by the last
		// cx_quote_display call.
		button.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View arg0) {
			market_Goto(cx_link);	
			}
 
		});
		} 
 // ------------------------------------------------------------------------------
 // Next
 // ------------------------------------------------------------------------------
 public void addListenerOnButton_next() {
		ImageButton button = (ImageButton) findViewById(R.id.btNext);
		button.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View arg0) {
				// At the last quote quote_next returns 0. quote_display(0) finds no row and moves
				// to quote_next(0), so navigation wraps to the first quote.
				rowid = quote_next(rowid);
				quote_display(rowid);
			}
 
		});
		}
	 
 // ------------------------------------------------------------------------------
 // Previous
 // ------------------------------------------------------------------------------
 public void addListenerOnButton_prev() {
		ImageButton button = (ImageButton) findViewById(R.id.btPrev);
		button.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View arg0) {
				// At the first quote quote_prev returns 0 and shows "First Quote".
				// quote_display(0) then moves to the smallest id, so the first quote stays on
				// screen.
				rowid = quote_prev(rowid);
				quote_display(rowid);
			}
 
		});
		}	

 // ------------------------------------------------------------------------------
 // Favorite Button 
 // ------------------------------------------------------------------------------
 public void addListenerOnButton_favorite() {
		ImageButton button = (ImageButton) findViewById(R.id.btFavorite);
		button.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View arg0) {
		       reg_event("favorite_button");
		       // The flag is toggled before the redraw, because quote_display reads column 6 to
		       // pick the star icon.
		       quote_favorite(rowid);
		       quote_display(rowid);
			}
 
		});
		}
	 
// ------------------------------------------------------------------------------
// queryString
// ------------------------------------------------------------------------------
 public String queryString(String sql) {
   	   // Returns the first column of the first row as a String, or "" when the query yields no
   	   // row.
   	   Cursor vcursor;
	   String value = "";
	   SQLiteAdapter vSQLiteAdapter = new SQLiteAdapter(this); 
	   vSQLiteAdapter.openToRead();
	   vcursor = vSQLiteAdapter.query(sql);
	   if (vcursor != null){
		 if (vcursor.moveToFirst())
			 value=vcursor.getString(0);
		};  
	  vcursor.close();
	  vSQLiteAdapter.close();
   return value;
}//queryString

 // ------------------------------------------------------------------------------
 // Quote share
 // ------------------------------------------------------------------------------
 public void quote_share(int id){
	 	reg_event("share_menu");
		// The author column serves as the subject, and the content gets "[ author]" appended. The
		// four replaceAll calls strip one font tag, its closing tag and <br> breaks. For content
		// "A<br>B" by X the text becomes "AB[ X]", followed by the "More.." line.
		final String title = queryString("Select  author From  quotetb  where _id = " + Integer.toString(id)); 
        final String content = queryString("Select  content From  quotetb  where _id = " + Integer.toString(id)) + "[ "+title+ "]";		
		final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		final String message1 = content.replaceAll("<font color='#1D831D' >","");
		final String message2 = message1.replaceAll("</font>","");
		final String message3 = message2.replaceAll("<br><br>","");
		final String message4 = message3.replaceAll("<br>","");
        final String message = message4 + "\n\n More.. " + " http://goo.gl/g6Nzm5";	
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,title+": ");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,message);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}
 // ------------------------------------------------------------------------------
 // Quote Clip Copy
 // ------------------------------------------------------------------------------
 public void quote_clipcopy(int id){
	    reg_event("copy");
        // Unlike quote_share, this uses the title column, so the clipboard gets "title: content"
        // with the same tags stripped.
        final String content = queryString("Select  content From  quotetb  where _id = " + Integer.toString(id));		
        final String title = queryString("Select  title From  quotetb  where _id = " + Integer.toString(id));		
        // Strip the HTML markup from the content
        final String content1 = content.replaceAll("<font color='#1D831D' >","");
        final String content2 = content1.replaceAll("</font>","");
        final String content3 = content2.replaceAll("<br><br>","");
        final String content4 = content3.replaceAll("<br>","");
		String tocopy=title+": "+content4;
		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		clipboard.setText(tocopy);
        Toast.makeText(this, "\u00ca\u00e3 \u00e4\u00d3\u00ce \u00c7\u00e1\u00e4\u00d5", Toast.LENGTH_LONG).show();		    
	}
 // ------------------------------------------------------------------------------
 // CApture image stuff
 // ------------------------------------------------------------------------------
 public void quote_shareBack(){
  // the image is read from the app's files directory
	 final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
	 // Shares the file screenshot.jpg from the app's private files directory as a JPEG through a
	 // file Uri, picked in a chooser.
	 sharingIntent.setType("image/jpeg");
	 final String pathToImage = "screenshot.jpg";
	 final Uri uri = Uri.fromFile(getFileStreamPath(pathToImage));
	 sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM,uri);
	 startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}// //quote_shareBack
 // ------------------------------------------------------------------------------
 // queryInt
 // ------------------------------------------------------------------------------
 public Integer queryInt(String sql) {
  	   // Returns the first column of the first row as an Integer, or 0 when there is none.
  	   Cursor vcursor;
	   Integer value = 0;
	   SQLiteAdapter vSQLiteAdapter = new SQLiteAdapter(this); 
	   vSQLiteAdapter.openToRead();
	   vcursor = vSQLiteAdapter.query(sql);
	   if (vcursor != null){
		 if (vcursor.moveToFirst())
			value=vcursor.getInt(0);
		 };  
	  vcursor.close();
	  vSQLiteAdapter.close();
	   return value;
	}

 // ------------------------------------------------------------------------------
 // Read the online file and show its lines
 // ------------------------------------------------------------------------------
 public void ReadOnlineFile() {
		try {
		   // Opens the URL and reads it on the calling thread. Each line is shown as its own
		   // toast, and any exception's text is shown as a toast instead.
		   URL textUrl = new URL("http://quotes.example/wsite/QuotesOnline.txt");
		   BufferedReader bufferReader = new BufferedReader(new InputStreamReader( textUrl.openStream())); 
		   String line; 
		   while ((line = bufferReader.readLine()) != null) {   
		   Toast.makeText(this,line, Toast.LENGTH_LONG).show(); 
		   }
		   bufferReader.close();
		   }
		catch (Exception e) {
		   Toast.makeText(this,e.toString(), Toast.LENGTH_LONG).show();
		   } 
	   }//ReadOnlineFile
 
//------------------------------------------------------------------------------
// Populate the local array out of file
//------------------------------------------------------------------------------
private void Populate_Local() {
	
	// With no ORDER BY this returns the first row's _id, or 0 when the table is empty; only 0
	// triggers loading the asset.
	int firstId=queryInt("select _id from quotetb"); 
	
	if (firstId == 0) {
		SQLiteAdapter mySQLiteAdapter;
    	mySQLiteAdapter =  new SQLiteAdapter(this);
    	mySQLiteAdapter.openToWrite();
	    mySQLiteAdapter.deleteAll();
		 // try-with-resources closes the asset reader. A record whose code line reads null ends
		 // the loop without inserting. An IOException is swallowed, keeping the rows inserted
		 // before it. A file of two full six-line records inserts two rows and stops on the third
		 // pass.
		 try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("quotes.txt")))) {
           		String mCode="Start";
                String mTitle, mContent,mAuthor,mCategory;
      			while (mCode!=null) {
                        // each record: separator, title, code, content, author, category
                        reader.readLine();
                        mTitle = reader.readLine();
                        mCode = reader.readLine();                        
                        mContent = reader.readLine();
                        mAuthor = reader.readLine();
                        mCategory= reader.readLine();
                        if (mCode!=null)
                        mySQLiteAdapter.insert(mTitle, mCode,mContent,mAuthor,mCategory); 
                      }//while
        } catch (IOException e) {
            
        }
		 // Runs only after the table was just filled, before the write connection is closed.
		 mySQLiteAdapter.sys_init(MainContext) ;  
		 mySQLiteAdapter.close();
	 }
	}//Populate_Local

//------------------------------------------------------------------------------
// Prepare the progress dialog for the online update
//------------------------------------------------------------------------------
private void Populate_Online() {
	// Only configures the dialog created in onCreate as a non-cancelable spinner; nothing here
	// shows it.
	mProgressDialog.setMessage("Updating Quote List");
	mProgressDialog.setIndeterminate(false);
	mProgressDialog.setCancelable(false);
	mProgressDialog.setMax(100);
	mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
}//Populate_Online
 
 	
//------------------------------------------------------------------------------
// DISPLAY_ALL
//------------------------------------------------------------------------------
public void Display_All() {
    // Opens the full list for result; picking a quote returns its RowId to onActivityResult.
    Intent i = new Intent(MainContext, Main.class);
   	// request an activity.
     startActivityForResult(i, MY_REQUEST_ID);	
     
}//ActivityMain_DisplayAll

//------------------------------------------------------------------------------
//DISPLAY FAVORITES
//------------------------------------------------------------------------------
public void Display_Favorites(){
	    Intent i = new Intent(MainContext, Main.class);
	    	 // Same screen as Display_All, with the filter extra set to "favorites".
	    	 i.putExtra("filter", "favorites");
	   	// request an activity.
	     startActivityForResult(i, MY_REQUEST_ID);
}//ActivityMain_DisplayFavorites

//------------------------------------------------------------------------------
//ALERT LIST Category --ALL been sent (display all)
//------------------------------------------------------------------------------
public void Display_Category(){
	// get a cursor
		List<String> listItems=new ArrayList<String>();
        SQLiteAdapter mySQLiteAdapter;
     	mySQLiteAdapter = new SQLiteAdapter(this);
     	mySQLiteAdapter.openToRead();
		// Distinct right-trimmed categories, sorted by the raw column. "All" goes first at index 0
		// and NULL categories are skipped. An empty table leaves only "All".
		Cursor mCursor=mySQLiteAdapter.query("Select DISTINCT (rtrim(category)) as c From  quotetb order by category ");
		listItems.add("All");
		mCursor.moveToFirst();
		for(int i=0;i<mCursor.getCount();i++)
		{
			if(mCursor.getString(0) !=null)
			listItems.add(mCursor.getString(0));
			mCursor.moveToNext();
		} 
		mCursor.close();
		mySQLiteAdapter.close();
        final CharSequence[] labels = listItems.toArray(new CharSequence[listItems
				.size()]);
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setIcon(R.drawable.ic_launcher);
		alt_bld.setTitle("Select Category");
		
		
		// Reset to match the preselected index 0. Without it, a pick from an earlier dialog would
		// carry over when OK is pressed without tapping an entry.
		selectedItem = 0;
		alt_bld.setSingleChoiceItems(labels, 0,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						selectedItem = item;
					}
				});
		alt_bld.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					    Intent i = new Intent(MainContext, Main.class);
					    	 // Sends the chosen label, which is "All" when the first entry is
					    	 // kept, together with the "category" filter.
					    	 i.putExtra("category", labels[selectedItem]);
					    	 i.putExtra("filter", "category");
					   	// request an activity.
					    startActivityForResult(i, MY_REQUEST_ID);
					 }
				});
		alt_bld.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					// Cancel only closes the dialog, which AlertDialog buttons do by default.
					public void onClick(DialogInterface dialog, int which) {
				    	} 
				});
		AlertDialog alert = alt_bld.create();
		alert.show();
}//ActivityMain_DisplayCategory
	
//------------------------------------------------------------------------------
//ALERT LIST  Authors --ALL been sent (display all)
//------------------------------------------------------------------------------
public void Display_Author(){
	// get a cursor
		List<String> listItems=new ArrayList<String>();
        SQLiteAdapter mySQLiteAdapter;
     	mySQLiteAdapter = new SQLiteAdapter(this);
     	mySQLiteAdapter.openToRead();
		// Same as Display_Category, but authors are trimmed on both sides and sorted by the
		// trimmed text.
		Cursor mCursor=mySQLiteAdapter.query("Select DISTINCT (rtrim(ltrim(author))) From  quotetb order by rtrim(ltrim(author)) ");
		listItems.add("All");
		mCursor.moveToFirst();
		for(int i=0;i<mCursor.getCount();i++)
		{
			if(mCursor.getString(0) !=null)
			listItems.add(mCursor.getString(0));
			mCursor.moveToNext();
		} 
		mCursor.close();
		mySQLiteAdapter.close();
        final CharSequence[] labels = listItems.toArray(new CharSequence[listItems
				.size()]);
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setIcon(R.drawable.ic_launcher);
		alt_bld.setTitle("Select Author");
		
		selectedItem = 0;
		alt_bld.setSingleChoiceItems(labels, 0,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						selectedItem = item;
					}
				});
		alt_bld.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					    Intent i = new Intent(MainContext, Main.class);
					    	 i.putExtra("author", labels[selectedItem]);
					    	 i.putExtra("filter", "author");
					   	// request an activity.
					    startActivityForResult(i, MY_REQUEST_ID);
					 }
				});
		alt_bld.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
 				    	} 
				});
		AlertDialog alert = alt_bld.create();
		alert.show();
}//ActivityMain_DisplayAuthor

//------------------------------------------------------------------------------
//ON ACTIVITY RESULT
//------------------------------------------------------------------------------
@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  try{ 
//------------------------------------------------------------------------------    
   if ( (requestCode == MY_REQUEST_ID) && (resultCode == RESULT_OK) ) {
     // RowId falls back to -1 when missing; quote_display(-1) then leaves the screen as it was and
     // saves nothing. A null data Intent throws here and ends in the toast below.
     rowid = data.getIntExtra("RowId", -1);
     quote_display(rowid);
   } //if
//------------------------------------------------------------------------------    
   if (requestCode == REQUEST_SETTINGS) {
		   // Runs for any result code, so closing Settings reapplies background and font even
		   // without a change.
		   BackgroundSet();
		   FontSizeSet(); 
   } 
  } catch (Exception e) {
	// Every exception from either branch is reported as a toast instead of crashing the activity.
	Toast.makeText(MainContext, "onActivityResult: " + e.getMessage(), Toast.LENGTH_LONG).show();
	}
}//ActivityOnActivityResult 
//------------------------------------------------------------------------------
@Override
public boolean dispatchTouchEvent(MotionEvent me){
// Call onTouchEvent of SimpleGestureFilter class
 this.detector.onTouchEvent(me);
 // The gesture filter sees every touch first; normal dispatch then continues, so buttons and
 // scrolling still receive it.
 return super.dispatchTouchEvent(me);
}

//Creating swiping detector
//------------------------------------------------------------------------------
@Override
public void onSwipe(int direction) {
switch (direction){
// A left swipe goes to the previous quote and a right swipe to the next. Other values are ignored.
case SimpleGestureFilter.SWIPE_LEFT:
	rowid = quote_prev(rowid);
	quote_display(rowid);
	break;
case SimpleGestureFilter.SWIPE_RIGHT:
	rowid = quote_next(rowid);
	quote_display(rowid);
	break;
default:
	break;
}
}

/**
 * Required by SimpleGestureListener; a double tap has no effect.
 */
@Override
public void onDoubleTap() {
}

@Override
protected void onDestroy() {
 super.onDestroy(); }

}// /ActiovityQuote
