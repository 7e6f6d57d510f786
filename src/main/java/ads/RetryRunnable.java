/*
 * Task posted on AdBanner's handler; each run logs and retries loading the banner.
 */
package ads;

import android.util.Log;

class RetryRunnable implements Runnable
{
    final AdBanner owner;

    RetryRunnable(AdBanner owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.v("Ads", "Recall");
        owner.loadAd();
    }
}
