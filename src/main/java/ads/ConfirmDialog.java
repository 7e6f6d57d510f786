/*
 * Wraps an AlertDialog whose buttons and cancel action report back through a ConfirmCallback. show
 * picks one of three layouts: with RemoveAdsActivity.donationAppeal set, a one-time OK button plus
 * an Exit button; for the titles Remove Ads or Reset Settings, a confirm and a Cancel button;
 * otherwise only a confirm button. Each listener reads these fields through its owner reference,
 * and the click throttles share lastClickTime.
 */
package ads;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.lornetro.sahihmuslimurdu.RemoveAdsActivity;

public class ConfirmDialog
{
	/*********************************************/
	/************** Class Members ****************/
	/*********************************************/
	public long lastClickTime = 0;
	String title;
	int position = 0;
	String[] items;
	String positiveLabel = "";
	String negativeLabel = "";
	String message = "";
	Context context;
	ConfirmCallback callback;
	/**
	 * Set by ThrottledOkListener after its first report and never cleared here.
	 */
	boolean reported;

	/*********************************************/
	/************** Constructor ******************/
	/*********************************************/
	/*
	 * Passing in a given context, this class is a wrapper around an alert
	 * dialog, and it will internally handle the result of the user decision
	 * through the passed callback.
	 */
	public ConfirmDialog(Context ctx, String title, String message, String[] items, int pos, ConfirmCallback callback, String positiveLabel, String negativeLabel){
		this.title = title;
		this.items = items;
		this.context = ctx;
		// Stored one lower than passed: pos 3 becomes position 2, and this value goes to every
		// callback.
		this.position = --pos;
		this.callback = callback;
		this.positiveLabel = positiveLabel;
		this.negativeLabel = negativeLabel;
		this.message = message;
		this.reported = false;
	}

	/*********************************************/
	/***************** Handler *******************/
	/*********************************************/
	public void show(){
		// Build alert
		AlertDialog.Builder alert = new AlertDialog.Builder(this.context);

		DialogInterface.OnCancelListener listenerCancel;

	    // The appeal flag is checked first, so it overrides the title match below.
	    if (RemoveAdsActivity.donationAppeal == true)
		{
			alert.setCancelable(true);
			alert.setTitle(this.title);
			alert.setMessage(this.message);
			alert.setPositiveButton(positiveLabel, new ThrottledOkListener(this) );
			alert.setNegativeButton("Exit", new ExitClickListener(  this));
			listenerCancel = new ResultCancelListener( this);
		}
		else if ( (this.title.equals("Remove Ads")) || (this.title.equals("Reset Settings")) )
		{
			alert.setCancelable(true);
			alert.setTitle(this.title);
			alert.setMessage(this.message);
			alert.setPositiveButton(positiveLabel, new ResetConfirmListener( this));
			alert.setNegativeButton("Cancel", new NegativeClickListener( this));
			listenerCancel = new ResetCancelListener( this);
		}
		else
		{
			// No negative button here; only cancelling reports false.
			alert.setCancelable(true);
			alert.setTitle(this.title);
			alert.setMessage(this.message);
			alert.setPositiveButton(positiveLabel, new ThrottledConfirmListener( this));

			listenerCancel = new DefaultCancelListener( this);
		}

		alert.setOnCancelListener(listenerCancel);

	    alert.show();
	}
}
