/*
 * Manages one banner AdView for users who have not purchased: it shows the view only while a
 * network is up and loads ads through the Mobile Ads SDK. A Handler runs a RetryRunnable that
 * calls loadAd; resume posts it at once and pause cancels it, so the two should follow the hosting
 * screen's lifecycle. When offline, loadAd hides the banner and reposts itself, polling until a
 * request can be sent. BannerAdListener switches visibility on load success or failure.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lornetro.sahihmuslimurdu.R;

import helpers.Analytics;
import helpers.GlobalClass;

public class AdBanner {
	/*********************************************/
	/************* Class Members *****************/
	/*********************************************/
	private final Handler handler;
	/**
	 * Retry delay in milliseconds; it starts at 3000, but loadAd sets it to maxRetryDelay before
	 * each offline repost, so reposts wait 10000 ms.
	 */
	private int retryDelay;
	private int maxRetryDelay;
	private Runnable retryTask;

	private Context context;
	AdView adView;
	/*********************************************/
	/************* Constructor *******************/
	/*********************************************/
	public AdBanner(Context ctx, AdView view){
		this.handler = new Handler();
		this.retryDelay = 3000;
		this.maxRetryDelay = 10000;
		this.retryTask = new RetryRunnable( this);

		this.context = ctx;
		this.adView = view;

		// Minimum height comes from the size_fifty dimension, cut to whole pixels by the int cast.
		this.adView.setMinimumHeight((int) context.getResources().getDimension(R.dimen.size_fifty));

		// Purchasers get no visibility change and no listener, so load results never alter the
		// view for them.
		if (!((GlobalClass)ctx.getApplicationContext()).purchased)
		{
			// Show the view only while a network is available.
			this.adView.setVisibility( isNetworkAvailable() ? View.VISIBLE : View.INVISIBLE );

			// Attach this listener to the view
			attachListener();
		}
	}

	/*********************************************/
	/***************** Methods *******************/
	/*********************************************/
	private void attachListener(){
		this.adView.setAdListener(new BannerAdListener( this));
	}

	final void loadAd(){
		if(isNetworkAvailable()){
			AdRequest adRequest = new AdRequest.Builder()
					.build();

			this.adView.loadAd(adRequest); // Launch ad retrieval.
		} else {
			// no network connect, wait to make request.
			this.retryDelay = this.maxRetryDelay;
			this.adView.setVisibility(View.INVISIBLE);

			// Removing any pending copy first keeps at most one retry queued, so repeated offline
			// calls don't stack timers.
			this.handler.removeCallbacks(this.retryTask);
			this.handler.postDelayed(this.retryTask, this.retryDelay);
		}
	}

	public void resume(){
		Log.i("Ads", "Starts");
		this.adView.resume();

		this.handler.removeCallbacks(this.retryTask);
		// A zero delay runs loadAd on the handler's looper on its next turn rather than inline.
		this.handler.postDelayed(this.retryTask, 0);
	}

	public void pause(){
		Log.e("Ads", "Ends");
		this.handler.removeCallbacks(this.retryTask);
		this.adView.pause();
	}

	public void logEvent(String category, String action) {
		Analytics.getInstance(this.context).sendEvent(category, action);
	}

	public boolean isNetworkAvailable(){

		ConnectivityManager connectivityManager
				= (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		// All three checks must pass; with no active network getActiveNetworkInfo returns null and
		// the result is false.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
	}

	/*********************************************/
	/**************** Store Link *****************/
	/*********************************************/
	public void openMarket(){
		this.logEvent("QR AD Clicked", "Clicked");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.example.reader&referrer=utm_source%3Dexample"));
		this.context.startActivity(intent);
	}

}
