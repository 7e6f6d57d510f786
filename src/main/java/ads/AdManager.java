/*
 * Holds one process-wide interstitial ad that is built and starts loading as soon as init runs.
 * init must be called before getInstance, which otherwise returns null; calling init again
 * replaces the instance and builds a new interstitial. Only the application context is kept, so
 * the static instance references no activity. InterstitialAdListener resends the same request
 * after each close or failure.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lornetro.sahihmuslimurdu.R;

public class AdManager {
	/*********************************************/
	/***************** Members *******************/
	/*********************************************/
	private static AdManager instance;
	InterstitialAd interstitial;
	private Context context;

	/*********************************************/
	/***************** Contructor ****************/
	/*********************************************/
	private AdManager(Context ctx){
		this.context = ctx;

		createInterstitial();
	}

	/*********************************************/
	/*************** Class Methods ***************/
	/*********************************************/
	public static void init(Context ctx){
		instance = new AdManager(ctx.getApplicationContext());
	}



	public static AdManager getInstance() {
		return instance;
	}

	/*********************************************/
	/**************** Private Methods ************/
	/*********************************************/
	private void createInterstitial(){
		// Build the ad request
		AdRequest.Builder builder = new AdRequest.Builder();
		builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
		AdRequest adRequest = builder.build();

		this.interstitial = new InterstitialAd(this.context.getApplicationContext());
		this.interstitial.setAdUnitId(context.getString(R.string.admob_id_interstritial));
		this.interstitial.loadAd(adRequest);
		// The listener is attached after loadAd and reuses this adRequest for every reload.
		this.interstitial.setAdListener(new InterstitialAdListener( this, adRequest));
	}

	/*********************************************/
	/**************** Public Methods *************/
	/*********************************************/
	public InterstitialAd getInterstitial(){
		return this.interstitial;
	}

}
