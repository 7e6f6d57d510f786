/*
 * Shows the hadiths of one book as swipeable pages, one page per entry in the repository's Arabic
 * text list, with a "n of N" counter, a bookmark toggle, text sharing and a jump-to-number dialog.
 * The launch intent picks the book and start page, and the saved text mode picks whether Urdu or
 * English texts are loaded beside the Arabic. Page-change callbacks keep the current index, which
 * the click handler and share builder then read. The Application object supplies the shared
 * repository and the purchase flag, which decides whether a banner ad is loaded.
 */
package com.lornetro.sahihmuslimurdu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.adapters.HadithPagerAdapter;
import app.prefs.AppPrefs;
import helpers.Analytics;
import helpers.GlobalClass;

public class HadithDetailsActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    //Global Variables
    AppPrefs calibrationHelper;
    /**
     * Page state: currentPosition is the 0-based pager position used to index the text lists,
     * while pageIndex is the 1-based number used for display and for bookmark lookups.
     */
    ViewPager viewPager;
    GlobalClass appState;
    Toolbar toolbar;
    TextView hadithDetailsView, pageNumberView, goToButton;
    Intent shareIntent;
    ImageView favouriteButton, shareButton;
    String goToHint, bookName, title,
            hadithText, primaryText, alternateText,
            shareText, chapterName;
    int pageIndex, pageCount, listPosition, currentPosition, bookMarkId;
    Toast toast;
    Intent launchIntent;
    boolean isBookmarked;
    public static Activity currentActivity;
    Toast pendingToast;
    private FrameLayout adContainer;
    private AdView adView;
    /**
     * Time of the last accepted click, from the elapsed-realtime clock, used to ignore repeated
     * taps.
     */
    long lastClickTime = 0L;
    int textMode; //0 = primary | 1 = alternate

    LinearLayout calibrationLayout;

    String screenEventName = "Hadith Details";
    String shareEventName = "Hadith Share";
    String goToEventName = " Hadith Go To";

    //Applying Settings for hadith details view windows
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haith_detail);

        calibrationHelper = new AppPrefs(HadithDetailsActivity.this);
        // The calibration overlay is only shown while the stored preference is still set.
        if (calibrationHelper.isCalibration()) {
            calibrationLayout = findViewById(R.id.calibrationlayout);
            calibrationLayout.setVisibility(View.VISIBLE);
        }

        // Must run before the listeners below are attached, because it assigns the button fields
        // and the pager.
        initViews();

        viewPager.addOnPageChangeListener(this);

        favouriteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        goToButton.setOnClickListener(this);

        // The static field holds the most recently created instance until it is destroyed.
        currentActivity = this;
        appState.tracking = true;

        MobileAds.initialize(this, new HadithAdLoadListener(this));

        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(this.getString(R.string.admob_id));
        adContainer.addView(adView);

        // The AdView is always created and attached, but a request is only made for users who have
        // not purchased.
        if (!((GlobalClass) this.getApplication()).purchased) {
            loadBannerAd();
        }
    }

    public void onCalibrationClick(View v) {
        calibrationLayout.setVisibility(View.GONE);
        // Persisting false keeps the overlay hidden on later launches, not just for this screen.
        calibrationHelper.setCalibration(false);
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        // Only clears the static reference if no newer instance has replaced it, so destroying an
        // old screen cannot null out a live one.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors this screen's foreground state into a static flag on MainActivity, cleared again
        // in onPause.
        MainActivity.isResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MainActivity.isResumed = false;
    }

    //Checking all the views buttons and ids
    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_hadith_detail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appState = (GlobalClass) getApplicationContext();

        hadithDetailsView = (TextView) findViewById(R.id.txtHadithDetails);
        pageNumberView = (TextView) findViewById(R.id.txtPageNumber);
        favouriteButton = (ImageView) findViewById(R.id.imgDetailsFavorite);
        shareButton = (ImageView) findViewById(R.id.imgDetailsShare);
        goToButton = (TextView) findViewById(R.id.txtGoTo);

        launchIntent = getIntent();
        chapterName = launchIntent.getStringExtra("chapterName");
        bookMarkId = launchIntent.getIntExtra("bookMarkId", 0);

        // Two launch shapes: with a chapterName extra the bookMarkId extra becomes the start page,
        // otherwise bookName and listPosition are read; if neither name is present, title stays
        // unset.
        if (chapterName != null) {
            bookName = chapterName;
            listPosition = bookMarkId;
            title = bookName.trim();
        } else {
            bookName = launchIntent.getStringExtra("bookName");
            listPosition = launchIntent.getIntExtra("listPosition", 0);
            if (bookName != null) {
                title = bookName.trim();
            }
        }
        hadithDetailsView.setText(title);

        // Arabic texts are always loaded; textMode 0 adds Urdu and any other value adds English,
        // and shareHadith reads the matching list later.
        appState.repository.loadArabicTexts(bookName);
        textMode = calibrationHelper.getRadioClickPos();
        if (textMode == 0) {
            appState.repository.loadUrduTexts(bookName);
        } else {
            appState.repository.loadEnglishTexts(bookName);
        }

        // The page count comes from the Arabic list alone, so the translation list is assumed to
        // be at least as long for every page index.
        pageCount = appState.repository.arabicTexts.size();
        this.viewPager = (ViewPager) findViewById(R.id.detailViewPager);
        HadithPagerAdapter adapter = new HadithPagerAdapter(getSupportFragmentManager(), pageCount);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(listPosition);
    }

    //Share Hadith Text
    private void shareHadith() {
        Analytics.getInstance(HadithDetailsActivity.this).logEvent(screenEventName, shareEventName);
        // currentPosition is 0-based, so it indexes the text lists directly.
        hadithText = appState.repository.arabicTexts.get(currentPosition).toString();

        if (textMode == 0) {
            primaryText = appState.repository.urduTexts.get(currentPosition).toString();
            shareText = hadithText + "\r\n\n" + primaryText + "\r\n\n [ Sahih Muslim Urdu ]\n" +
                    "Download it here for free : https://play.google.com/store/apps/details?id=com.lornetro.sahihmuslimurdu";
        } else {
            alternateText = appState.repository.englishTexts.get(currentPosition).toString();
            // The English variant uses a single newline between the Arabic and the translation,
            // while the Urdu one uses a blank-line separator.
            shareText = hadithText + "\n" + alternateText + "\r\n\n [ Sahih Muslim Urdu ]\n" +
                    "Download it here for free : https://play.google.com/store/apps/details?id=com.lornetro.sahihmuslimurdu";
        }
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, bookName);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(shareIntent, "Share Hadith via"));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Position is 0-based, so position 4 gives pageIndex 5 and the counter shows "5 of N".
        currentPosition = position;
        pageIndex = position + 1;
        pageNumberView.setText(String.valueOf(pageIndex) + " of " + String
                .valueOf(pageCount));

        // Bookmark state is stored by the 1-based pageIndex, not the pager position.
        updateFavouriteIcon(appState.repository.isBookmarked(pageIndex, bookName));
    }

    @Override
    public void onPageSelected(int position) {
        // Reads pageIndex as last set by onPageScrolled rather than the position argument.
        updateFavouriteIcon(appState.repository.isBookmarked(pageIndex, bookName));
    }

    //Applying favorite and non favorite icon
    private void updateFavouriteIcon(boolean isFavourite) {
        isBookmarked = isFavourite;
        if (isBookmarked) {
            // Bookmarked pages show the "deselector" drawable and unbookmarked ones the "selector"
            // drawable, matching the toggle in onClick.
            favouriteButton.setImageResource(R.drawable.favourite_deselector);
        } else {
            favouriteButton.setImageResource(R.drawable.favourite_selector);
        }
    }

    //Favourite and Share Button Control
    @Override
    public void onClick(View v) {
        // Taps arriving within 1000 ms of the last accepted tap are dropped, e.g. a tap at 1500 ms
        // after one at 1000 ms is ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // Each button's tag must parse as an integer: 0 bookmark, 1 share, 2 go to; any other
        // number does nothing.
        switch (Integer.parseInt(v.getTag().toString())) {
            case 0: //Favourite Button
                if (isBookmarked == true) {
                    isBookmarked = !isBookmarked;
                    favouriteButton.setImageResource(R.drawable.favourite_selector);
                    appState.repository.removeBookmark(bookName, pageIndex);
                    // Cancelling the previous toast makes rapid toggles replace the message
                    // instead of queueing several.
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(this,
                            "Bookmark Item is removed!",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (isBookmarked == false) {
                    isBookmarked = !isBookmarked;
                    favouriteButton.setImageResource(R.drawable.favourite_deselector);
                    appState.repository.addBookmark(bookName, pageIndex);
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(this,
                            "Bookmark Item is added!",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;

            case 1: //Share Button
                shareHadith();
                break;

            case 2: //GoTo Button
                showGoToDialog();
                break;
        }
    }

    //Go to particular Hadith Number
    private void showGoToDialog() {
        Analytics.getInstance(HadithDetailsActivity.this).logEvent(screenEventName, goToEventName);
        goToHint = "Enter Number between 1" + " " + "to ";
        int hadithCount = appState.repository.arabicTexts.size();
        goToHint = goToHint + hadithCount;

        final EditText input = new EditText(HadithDetailsActivity.this);
        // The three-digit length filter caps typed numbers at 999 whatever the hint's upper bound
        // says.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(goToHint);

        // The positive button gets no listener here; the dialog's show listener receives the
        // dialog and the input field instead.
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(bookName)
                .setMessage("Enter Hadith Number")
                .setView(input)
                .setPositiveButton(R.string.positiveButton, null)
                .setNegativeButton(R.string.cancelButton,
                        new HideKeyboardClickListener(HadithDetailsActivity.this, input))
                .create();

        alertDialog.setOnShowListener(new DialogShowListener(HadithDetailsActivity.this, alertDialog, input));

        // Not cancelable, so back presses and outside touches do not dismiss it; only the buttons
        // close it.
        alertDialog.setCancelable(false);
        alertDialog.show();
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.
                INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open after the dialog is shown so the number can be typed at
        // once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Banner Ad
    private void loadBannerAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();

        // calculating adsize according to device
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    private AdSize buildAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Converts the screen width from pixels to density-independent units, e.g. 1080 px at
        // density 3.0 gives a 360 dp wide banner.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
