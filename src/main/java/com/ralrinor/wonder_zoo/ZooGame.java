/*
 * Cocos2d-x activity that links the native game to ads, analytics and update checks. onCreate
 * hands this activity to AndroidNDKHelper as its receiver and stores it in a static field that the
 * ad code reads. checkVersion drives the rest: it posts the device and version to the game server
 * and stores the update link, ad unit id and analytics id from the reply. It then shows the banner
 * and, when status is "true", an update dialog. The ad unit and analytics ids stay empty until
 * checkVersion succeeds, so showAdmod and sendAnalytics depend on it running first.
 */
package com.ralrinor.wonder_zoo;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.easyndk.classes.AndroidNDKHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class ZooGame extends Cocos2dxActivity{
	/**
	 * Posted as the version field in checkVersion.
	 */
	public String _version = "1.2" ;
	private AdView adView;
	/**
	 * Set in onCreate; showAdmod's UI-thread runnable reaches the banner through it, so it must be
	 * set before a banner is shown.
	 */
	static ZooGame _appActiviy ;
	public String _urlAndroidUpdate = "";
	public String _textUpdate = "" ;
	public String admobId = "";
	public String googleAnaId = "";


	/**
	 * Chooses the size query by API level: from HONEYCOMB up it uses Display.getSize, below that
	 * it calls getWidth and getHeight through reflection.
	 */
	private Point getDisplaySize(final Display display) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
	        return getDisplaySizeGE11(display);
	    else
	        return getDisplaySizeLT11(display);
	}
	 @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	 private Point getDisplaySizeGE11(final Display display) {
	    final Point point = new Point(0, 0);
	    display.getSize(point);
	    return point;
	 }
	/**
	 * Each reflection failure gives its own negative point, e.g. a missing getWidth method gives
	 * (-1, -1) and a getter that throws gives (-4, -4).
	 */
	private Point getDisplaySizeLT11(final Display display) {
	    try {
	        final Method getWidth = Display.class.getMethod("getWidth");
	        final Method getHeight = Display.class.getMethod("getHeight");
	        return new Point((Integer) getWidth.invoke(display),
	                (Integer) getHeight.invoke(display));
	    } catch (NoSuchMethodException e) {
	        return new Point(-1, -1);
	    } catch (IllegalArgumentException e) {
	        return new Point(-2, -2);
	    } catch (IllegalAccessException e) {
	        return new Point(-3, -3);
	    } catch (InvocationTargetException e) {
	        return new Point(-4, -4);
	    }
	}
	static {
	    // Loads the native game library when the class is first initialised, before any activity
	    // method runs.
	    System.loadLibrary("cocos2dcpp");
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
                // ZooGame should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		
		return glSurfaceView;
	}
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AndroidNDKHelper.SetNDKReciever(this);
		_appActiviy = this;

	
	}

	/**
	 * Builds a full-width banner using the ad unit id stored by checkVersion and adds it to the
	 * content; each call adds a new AdView and the field keeps the latest one.
	 */
	public void showAdmod(){
		// Create an ad.

		LinearLayout.LayoutParams params = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT);
		adView =new AdView(this) ; 

		adView.setAdSize(AdSize.BANNER);

		adView.setAdUnitId(admobId);

		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);


		adView.setBackgroundColor(Color.BLACK);
		// This overrides the black set above with transparent.
		adView.setBackgroundColor(Color.TRANSPARENT);
		addContentView(adView, params);
		// The enabled and visibility changes run on the UI thread and read the banner through the
		// static activity field.
		_appActiviy.runOnUiThread(new Runnable()
		{
			@Override
			public void run() {

				if(!_appActiviy.adView.isEnabled())
				{
					_appActiviy.adView.setEnabled(true);
				}

				if(_appActiviy.adView.getVisibility() == View.INVISIBLE)
					_appActiviy.adView.setVisibility(View.VISIBLE);
			}
		});


	}



	/*-----------------------------------------------cac API NDK--------------------------*/
	public  void checkVersion(JSONObject msgs){

		// Building Parameters
		JSONParser jsonParser = new JSONParser() ;

		// Posted fields are device=android and version=_version, e.g. version=1.2.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
	     nameValuePairs.add(new BasicNameValuePair("device", "android"));
	     nameValuePairs.add(new BasicNameValuePair("version", _version ));
	    
	     // The server base comes from the game.server system property, with a built-in default
	     // when it is unset; a null reply skips all the handling below.
	     JSONObject data = jsonParser.postDataObject(System.getProperty("game.server", "https://game-server.example") + "/check_version.html",nameValuePairs) ;
	    
	    if(data!=null){
	   		@SuppressWarnings("unused")
			String status;
			try {
				
				// A missing key throws JSONException at that point: fields read before it keep
				// their new values, but the banner and dialog are skipped.
				status = data.getString("status");
				_urlAndroidUpdate =data.getString("link");
				admobId = data.getString("admob");
				googleAnaId = data.getString("analytics_tracking_id") ;
				//admob
				Log.e("admob","admob "+admobId) ;
				Log.e("googleAnaId","googleAnaId "+googleAnaId) ;
				Log.e("_urlAndroidUpdate","_urlAndroidUpdate "+_urlAndroidUpdate) ;
				// The banner is shown whatever the status, using the ad unit id just read.
				showAdmod() ;

				if(status.equals("true"))
				{
					_textUpdate =data.getString("message");
					showDialogUpdate();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

	    }

	}
	public  void openUrl(JSONObject msgs){
		// Opens the stored update link in a viewing activity, then sends native code an openUrl
		// message with no parameters.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(_urlAndroidUpdate));
		startActivity(intent);

		AndroidNDKHelper.SendMessageWithParameters("openUrl", null);
	}
	public  void showVideo(JSONObject msgs){

		Intent i = new Intent() ; 
		// Starts Cocos2dxVideo using the static activity reference.
		i.setClass(_appActiviy, Cocos2dxVideo.class) ; 
		_appActiviy.startActivity(i) ; 

	}

	public void startGame(){
		// Sends native code a showVideo message with no parameters.
		AndroidNDKHelper.SendMessageWithParameters("showVideo", null);
	}

	public void sendAnalytics(JSONObject msgs){
		Log.e("sendAnalytics", "sendAnalytics") ;
		String content = "";
		try {
			// The Analytics key supplies the screen name; if it is absent, JSONException skips the
			// hit.
			content = msgs.getString("Analytics");

			// Because the first call fixes the app tracker's id, the analytics id must already be
			// set by checkVersion when this first runs.
			Tracker t = ((AnalyticsSampleApp) this.getApplication()).getTracker(
					AnalyticsSampleApp.TrackerName.APP_TRACKER, googleAnaId);
			// Screen name is "Android  " plus the value, e.g. "Menu" gives "Android  Menu"; one
			// app-view hit is then sent.
			t.setScreenName("Android  " + content);
			t.send(new HitBuilders.AppViewBuilder().build());

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Shows the server's update message; the positive button opens the update link and the
	 * negative button only closes the dialog.
	 */
	void showDialogUpdate(){
		AlertDialog alertDialog = new AlertDialog.Builder(this).create(); // Read Update
		alertDialog.setTitle( "Update");
		alertDialog.setMessage(_textUpdate);

		alertDialog.setButton("Đồng Ý", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(_urlAndroidUpdate));
				startActivity(i);
			}
		});

		alertDialog.setButton2("Không", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.show();
	}


	/**
	 * Asks for confirmation; the positive button ends the whole process with System.exit(0)
	 * instead of finishing the activity.
	 */
	public  void quitGame(JSONObject msgs){
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(" Example Game");
		alertDialog.setMessage("Bạn thực sự muốn thoát game ?");

		alertDialog.setButton("Có", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				System.exit(0);
			}
		});

		alertDialog.setButton2("Không", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		alertDialog.setIcon(R.drawable.icon);
		alertDialog.show();
	}


	@Override
	protected void onResume() { 
		super.onResume();

		// adView stays null until showAdmod runs, so resume, pause and destroy reach the banner
		// only after that.
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	protected void onPause() {
		// The banner is paused before the superclass pauses, and in onDestroy it is destroyed
		// before the superclass is destroyed.
		if (adView != null) {
			adView.pause();
		}
		super.onPause(); 
	}

	@Override
	protected void onDestroy() {
		// Destroy the AdView.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();	
	}
}
