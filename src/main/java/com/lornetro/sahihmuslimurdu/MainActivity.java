/*
 * Hosts the app's main screen: a toolbar with search, a navigation drawer, a banner ad and a
 * fragment container that starts with the book list. onCreate sets up ads and the daily alarm,
 * then asks for storage permission. The permission callback runs initApp, which adds the first
 * IndexFragment, prepares the database and chapter names, assigns app and builds the drawer, so
 * drawer clicks, back presses and the back stack listener depend on that callback having run. A
 * drawer click either swaps a fragment into R.id.container on the back stack or opens an activity
 * or dialog. app.lastSelected, which the back stack listener keeps in step, lets a tap on the
 * drawer item already shown be ignored; IndexFragment lists the books and opens ChaptersFragment
 * for the tapped one.
 */
package com.lornetro.sahihmuslimurdu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.IOException;
import java.util.List;

import app.adapters.BookClickListener;
import app.adapters.BookListAdapter;
import app.adapters.ItemClickListener;
import app.adapters.NavigationDrawerAdapter;
import app.data.DatabaseManager;
import app.fragments.AboutUsFragment;
import app.fragments.BookmarksFragment;
import app.fragments.ChaptersFragment;
import app.fragments.IntroductionFragment;
import app.fragments.SettingsFragment;
import app.prefs.AppPrefs;
import helpers.Analytics;
import helpers.DrawerEvents;
import helpers.GlobalClass;
import helpers.ScreenTracker;
import notifications.AlarmScheduler;

/**
 * Receives drawer row clicks from NavigationDrawerAdapter through ItemClickListener; its
 * View.OnClickListener method has an empty body.
 */
public class MainActivity extends AppCompatActivity implements ItemClickListener,
        View.OnClickListener {

    DatabaseManager dataHelper;
    Button resetButton;
    String updateHeading = "حدیث نمبر";
    String booksHeading = "کتابوں کی فہرست";
    Toolbar toolbar;
    TextView toolbarTitle;
    /**
     * Set in onCreateOptionsMenu, so it stays null until the options menu has been built.
     */
    public static SearchView searchView;
    /**
     * Set in onCreateOptionsMenu; FocusChangeListener reads it to show the clear button.
     */
    public static Menu menu;
    /**
     * Screen width in pixels, measured in setupDrawer; it also caps the search view width.
     */
    int screenWidth;
    AppPrefs appSettings;
    RecyclerView recyclerView;
    NavigationDrawerAdapter drawerAdapter;
    /**
     * Filled from R.array.navigation_drawer_items_names and passed to the drawer adapter together
     * with drawerIcons.
     */
    private String[] drawerItemNames;
    private int[] drawerIcons;
    AlarmScheduler notificationHelper;
    /**
     * Read once in onCreate and read again in onResume for the same API level check.
     */
    int sdkVersion;
    public static DrawerLayout drawerLayout;
    /**
     * The fragment that onItemClick picks before its shared commit code; initApp also uses it for
     * the first IndexFragment.
     */
    Fragment currentFragment;
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Time of the last accepted drawer click, from SystemClock.elapsedRealtime in milliseconds;
     * onItemClick ignores clicks within 1000 ms of it.
     */
    long lastClickTime = 0;
    /**
     * Assigned in initApp, so it is null until the permission callback has run.
     */
    public static Activity activeActivity;
    Intent launchIntent;
    GlobalClass app;
    /**
     * True between onResume and onPause.
     */
    public static boolean isResumed;

    // ============ Ads =================
    private AdView adView;
    private FrameLayout adContainer;

    // ============== Share/Rate Us =============================
    DrawerEvents drawerEvents;
    // ==========================================================
    public static Activity createdActivity;

    // ============================ Analytics ======================
    String booksLabel = "List of Books", moreAppsLabel = "More Apps",
            shareAppLabel = "Share App", rateUsLabel = "Rate Us",
            disclaimerLabel = "Disclaimer";
    /**
     * Event category sent to Analytics for each drawer action that is logged.
     */
    String navDrawerTag = "Nav_Drawer";

    // ============ On Create ===============================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored so onResume can repeat the same level check without reading the build version
        // again.
        sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            FacebookSdk.sdkInitialize(getApplicationContext());
        }

        setContentView(R.layout.activity_main);
        // Set before anything else can create an IndexFragment, because that fragment reads this
        // field in onCreateView.
        createdActivity = MainActivity.this;

        // The stored typeface setting is an index into SettingsFragment.typefaces, and the chosen
        // Typeface is kept on the application object.
        appSettings = new AppPrefs(this);
        ((GlobalClass) getApplication()).typeface = SettingsFragment.typefaces[appSettings.getTypeface()];
        // Drawer setup and the first fragment wait for the permission result, because initApp runs
        // from the Dexter callback and not from here.
        requestPermissions(savedInstanceState);

        // ======================== Ads ==========================
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });

        // The AdView is created and added to its container even for buyers; only the request is
        // skipped, and onResume hides the container after a purchase.
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Create an ad.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_id));

        adContainer.addView(adView);

        // Create an ad request.
        if (!((GlobalClass) getApplication()).purchased) {
            loadAd();
        }

        // ======================== Ads ==========================

        // Check Daily Hadith alarm.
        // if is on, than there are two cases from intent;
        // 1. from daily hadith notification, open details page of same hadith..
        // 2. from non daily hadith notification from OS, launcher launching
        // main Activity..
        notificationHelper = new AlarmScheduler(this);
        // The morning alarm is scheduled again on each launch while the setting is on. The hadith
        // extras are only acted on in that case.
        if (appSettings.isDailyNotification()) {
            notificationHelper.scheduleMorningAlarm();
            launchIntent = getIntent();
            // The default of -1 marks an intent without the extra. For example, detailPageNumber
            // 12 with chapterName set opens HadithDetailsActivity with bookName and listPosition
            // 12.
            if (launchIntent.getIntExtra("detailPageNumber", -1) > -1) {
                String chapterTitle = launchIntent
                        .getStringExtra("chapterName");
                int listPosition = launchIntent.getIntExtra("detailPageNumber",
                        0);
                if (chapterTitle != null && listPosition != -1) {
                    Intent detailIntent = new Intent(MainActivity.this,
                            HadithDetailsActivity.class);
                    // The notification's extra names differ from the ones the details screen
                    // reads: chapterName becomes bookName and detailPageNumber becomes
                    // listPosition.
                    detailIntent.putExtra("bookName", chapterTitle);
                    detailIntent.putExtra("listPosition", listPosition);
                    startActivity(detailIntent);
                }
            }
        }

        /** Keep the drawer selection in sync with the back stack */
        getSupportFragmentManager()
                .addOnBackStackChangedListener(
                        new FragmentManager.OnBackStackChangedListener() {
                            @Override
                            public void onBackStackChanged() {

        /* Get current fragment from its  fragment manager  */
                                Fragment current = getSupportFragmentManager()
                                        .findFragmentById(R.id.container);
                                updateNavigationState(current);
                            }
                        });

    }

    // ================== Records which drawer item matches the visible fragment
    private void updateNavigationState(Fragment current) {
        if (current == null) return; // Home pops the whole stack before adding its IndexFragment
        String name = current.getClass().getName();
        // Only AboutUsFragment maps to a different row depending on purchase: row 8 before
        // purchase and row 7 after it. The Remove Ads row disappears after purchase, which shifts
        // later rows up by one.
        if (!app.purchased) {
            if (name.equals(IndexFragment.class.getName())) {
                // -1 matches no drawer row, so every item except Home becomes selectable again
                // while the book list is shown.
                app.lastSelected = -1;
            } else if (name.equals(IntroductionFragment.class.getName())) {
                app.lastSelected = 2;
            } else if (name.equals(BookmarksFragment.class.getName())) {
                app.lastSelected = 3;
            } else if (name.equals(SettingsFragment.class.getName())) {
                app.lastSelected = 4;
            } else if (name.equals(AboutUsFragment.class.getName())) {
                app.lastSelected = 8;
            }
        } else {
            if (name.equals(IndexFragment.class.getName())) {
                app.lastSelected = -1;
            } else if (name.equals(IntroductionFragment.class.getName())) {
                app.lastSelected = 2;
            } else if (name.equals(BookmarksFragment.class.getName())) {
                app.lastSelected = 3;
            } else if (name.equals(SettingsFragment.class.getName())) {
                app.lastSelected = 4;
            } else if (name.equals(AboutUsFragment.class.getName())) {
                app.lastSelected = 7;
            }
        }

    }

    // ========================== Ads ====================================
    /**
     * Loads an advertisement banner.
     */
    private void loadAd() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Requests from the listed device hash are served test ads.
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = adRequestBuilder.build();
        // Get the requested size of the ad
        AdSize adSize = createAdSize();

        // Apply the size to the ad view
        adView.setAdSize(adSize);

        // Run the ad request
        adView.loadAd(adRequest);
    }

    /**
     * Returns the ad size for the screen width.
     */
    private AdSize createAdSize() {
        // Determine the screen width to use for the ad width
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Calculate the ad width in dp
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(MainActivity.this, adWidth);

    }

    // ========= Ask For Storage Permission -- ========================
    private void requestPermissions(final Bundle savedInstanceState) {

        // Asks for both storage permissions together through Dexter and continues into initApp
        // once the result is known.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(
                        new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(
                                    MultiplePermissionsReport report) {
                                // Runs whether the permissions were granted or denied, because the
                                // report is not examined; the app starts up either way.
                                initApp(savedInstanceState);

                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(
                                    List<PermissionRequest> permissions,
                                    PermissionToken token) {
                                // Asks again, so that the answer still reaches onPermissionsChecked.
                                token.continuePermissionRequest();
                            }
                        }).check();

    }

    private void initApp(Bundle savedInstanceState) {
        // The first IndexFragment is added only on a fresh start. On recreation, the fragment
        // manager restores the saved fragments and back stack itself.
        if (savedInstanceState == null) {
            currentFragment = new IndexFragment();
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, currentFragment);
            // This first entry is the one onBackPressed sees as a back stack count of 1, which
            // makes it show the exit dialog.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
        app = (GlobalClass) getApplicationContext();
        activeActivity = MainActivity.this;

        dataHelper = new DatabaseManager(this);
        // If copying the database fails, the error is only logged and startup continues with
        // whatever database is present.
        try {
            dataHelper.ensureDatabase();
        } catch (IOException e) {
            Log.e("Database", "copying the database failed", e);
        }

        // chapterNames is held by the application object, so it is only loaded while still empty,
        // and a recreated activity reuses the list already there.
        if (app.repository.chapterNames.size() == 0) {
            app.repository.loadChapterNames();
        }

        // Created before setupDrawer so that drawer clicks for disclaimer, rating and sharing have
        // a handler.
        drawerEvents = new DrawerEvents(this);
        setupDrawer();

    }

    // ========== Setup Navigation Drawer ===================
    final void setupDrawer() {

        drawerItemNames = getResources().getStringArray(
                R.array.navigation_drawer_items_names);

        // Icon order matches the drawer names. onItemClick receives each row as its index here
        // plus one, from 1 for home to 9 for share app.
        drawerIcons = new int[] { R.drawable.home, R.drawable.introduction,
                R.drawable.bookmark_page, R.drawable.settings,
                R.drawable.remove_ads, R.drawable.disclaimer,
                R.drawable.rate_us, R.drawable.about_us, R.drawable.share_app, };

        drawerLayout = (DrawerLayout) findViewById(R.id.DrawerLayout);
        recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);

        toolbar = (Toolbar) findViewById(R.id.toolbar_index);
        setSupportActionBar(toolbar);
        // txt_toolbar is this toolbar's title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbarTitle = (TextView) findViewById(R.id.txt_toolbar);
        toolbarTitle.setText(getString(R.string.titleBooks));
        resetButton = (Button) findViewById(R.id.btnReset);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        Log.d("screen width = ", "" + screenWidth);

        // Drawer list is the screen width minus 56dp
        float defaultNavWidth = getResources().getDisplayMetrics().densityDpi / 160f * 56;
        int drawerWidth = screenWidth - (int) defaultNavWidth;
        // The width is written into the existing layout params before the first layout pass, so no
        // requestLayout call is needed here.
        recyclerView.getLayoutParams().width = drawerWidth;

        recyclerView.setHasFixedSize(true);
        drawerAdapter = new NavigationDrawerAdapter(this, this, drawerIcons,
                drawerItemNames);
        recyclerView.setAdapter(drawerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Drawer Toggle
        drawerToggle = new MainDrawerToggle(this, this,
                drawerLayout, toolbar, R.string.openDrawer,
                R.string.closeDrawer);

        // The toggle only learns of drawer slides, openings and closings through this listener.
        // syncState then sets the icon to the drawer's current state.
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Center the toolbar's image buttons vertically
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View v = toolbar.getChildAt(i);
            if (v instanceof ImageButton) {
                Toolbar.LayoutParams l = (Toolbar.LayoutParams) v
                        .getLayoutParams();
                l.gravity = Gravity.CENTER_VERTICAL;
            }
        }

    }

    /**
     * Keeps the drawer view drawn above the content after each open and close. Below Ice Cream
     * Sandwich, it also makes the drawer list visible when the drawer opens.
     */
    private class MainDrawerToggle extends
            ActionBarDrawerToggle {
        Activity activity;

        public MainDrawerToggle(Activity activity, Context context,
                                DrawerLayout drawerLayout, Toolbar toolbar,
                                int openDrawer, int closeDrawer) {
            super(activity, drawerLayout, toolbar, openDrawer, closeDrawer);
            this.activity = activity;

        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            drawerView.bringToFront();

        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            drawerView.bringToFront();
            drawerView.requestLayout();
        }
    }

    // ============== Called From Recycler Adapter========================
    @Override
    public void onItemClick(View view, int position) {


        // Ignored clicks do not move lastClickTime. With an accepted click at 5000 ms, a click at
        // 5600 ms is dropped and one at 6100 ms is accepted.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        drawerLayout.closeDrawers();

        switch (position) {

            // Home clears the whole back stack, even when the list is already shown, and then adds
            // a fresh IndexFragment. This leaves a single back stack entry, so the next back press
            // shows the exit dialog.
            case 1: {
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                currentFragment = new IndexFragment();
                break;
            }
            case 2: {
                // Tapping the item whose fragment is already shown only closes the drawer, so no
                // duplicate back stack entry is added.
                if (app.lastSelected != position)
                    currentFragment = new IntroductionFragment();
                else {
                    drawerLayout.closeDrawers();
                    return;
                }
                break;
            }

            case 3: {
                if (app.lastSelected != position)
                    currentFragment = new BookmarksFragment();
                else {
                    drawerLayout.closeDrawers();
                    return;
                }
                break;
            }

            case 4: {
                if (app.lastSelected != position)
                    currentFragment = new SettingsFragment();
                else {
                    drawerLayout.closeDrawers();
                    return;
                }
                break;
            }

            // Cases 5 to 9 open an activity, a dialog or a share or rating action and return
            // early. They skip the transaction and leave app.lastSelected unchanged.
            case 5: {
                Intent i = new Intent(MainActivity.this,
                        RemoveAdsActivity.class);
                startActivity(i);
                drawerLayout.closeDrawers();
                return;
            }
            case 6: {
                drawerEvents.showDisclaimer();
                Analytics.getInstance(this).sendEvent(navDrawerTag, disclaimerLabel);
                drawerLayout.closeDrawers();
                return;
            }

            case 7: {
                drawerEvents.rateApp();
                Analytics.getInstance(this).sendEvent(navDrawerTag, rateUsLabel);
                drawerLayout.closeDrawers();
                return;
            }
            case 8: {
                Intent i = new Intent(MainActivity.this, AboutActivity.class);
                startActivity(i);
                drawerLayout.closeDrawers();
                return;
            }
            case 9: {
                drawerEvents.shareApp();
                Analytics.getInstance(this).sendEvent(navDrawerTag, shareAppLabel);
                drawerLayout.closeDrawers();
                return;
            }
            default: {
                drawerLayout.closeDrawers();
                return;
            }
        }
        // Only Home and cases 2 to 4 reach this point, each with a new fragment in
        // currentFragment.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, currentFragment);
        fragmentTransaction.addToBackStack(null);
        // Set right away so a quick second tap on the same item is ignored; the back stack
        // listener later writes the same value after the commit runs.
        app.lastSelected = position;

        fragmentTransaction.commit();
        drawerLayout.closeDrawers();

    }

    @Override
    public void onBackPressed() {
        // An open drawer is only closed; the screen under it stays.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
            return;
        }

        // Cleared on every other back press so the drawer item for the screen returned to can be
        // picked again; the back stack listener then sets it from the fragment actually shown.
        app.lastSelected = -1;

        // A count of 1 means only the bottom IndexFragment entry is left, from initApp or Home.
        // Instead of popping it, the user is asked before the activity finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            showExitDialog();

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows a titleless custom dialog: text1 is the NO choice, which only dismisses it, and text2
     * is the YES choice, which also finishes the activity.
     */
    private void showExitDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.alertdiloglayout);
        TextView text = (TextView) dialog.findViewById(R.id.text1);
        text.setText("NO");
        TextView text2 = (TextView) dialog.findViewById(R.id.text2);
        text2.setText("YES");

        // if button is clicked, close the custom dialog
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before finish so the dialog is closed along with the activity.
                dialog.dismiss();
                MainActivity.this.finish();
            }
        });
        dialog.show();
    }

    // ==================================================================================
    // ================================= IndexFragment=====================================
    // =================================================================================
    public static class IndexFragment extends Fragment
            implements BookClickListener {
        String screenName = "Index Screen";
        BookListAdapter indexAdapter;
        GlobalClass app;
        RecyclerView recyclerView;
        TextView titleView;
        Activity hostActivity;
        Button resetButton;
        Context context;

        /**
         * Display order of the books. The index passed to onBookClick is used both to read
         * app.repository.chapterNames and as clickedPosition for ChaptersFragment, so this array
         * and chapterNames must keep the same order and length.
         */
        public String[] bookNames = { "كتاب الإيمان", "كتاب الطَهارة",
                "كتاب الحيض", "كتاب الصلاة",
                "كتاب المساجد و مَواضع الصَلاة", "كتاب الصلاة المسافرين وقصرها",
                "كتاب الجمعة", "كتاب الصلاة العيدين", "كتاب الصلاة الاستسقاء",
                "كتاب الكسوف", " كتاب الجنائز", "كتاب الزكاة", "كتاب الصيام",
                "كتاب الاعتكاف", "كتاب الحج", "كتاب النكاح", "كتاب الرضاع",
                "كتاب الطلاق", "كتاب اللعان", "كتاب العتق", "كتاب البيوع",
                "كتاب المساقاة و المزارعة", "كتاب الفرائض", "كتاب الهبات",
                "كتاب الوصية", "كتاب النذر", "كتاب الأيمان",
                "كتاب القصاص والديات", "كتاب الحدود", "كتاب الأقضية",
                "كتاب اللقطة", "كتاب الجهاد والسير", "كتاب الإمارة",
                "كتاب الصيد والذبائح", "كتاب الأضاحي", "كتاب الأشربة",
                "كتاب اللباس والزينة", "كتاب الآداب", "كتاب السلام",
                "كتاب الألفاظ من الأدب", "كتاب الشعر", "كتاب الرؤيا",
                "كتاب الفضائل", "كتاب فضائل الصحابة",
                "كتاب البروالصلةوالأدب", "كتاب القدر", "كتاب العلم",
                "كتاب الدعاء والاستغفار", "كتاب التوبة",
                "كتاب الصفات المنافقين", "كتاب الجنة وصفة نعيمها",
                "كتاب الفتن وأشراط الساعة", "كتاب الزهد والرقائق",
                "كتاب  التفسير" };

        /**
         * Required for the framework to recreate the fragment after a configuration change or
         * process death.
         */
        public IndexFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.index_fragment,
                    container, false);

            // Uses the static activity reference set in MainActivity.onCreate as its context, not
            // the attached activity.
            context = createdActivity;
            // hostActivity is set in onAttach, which runs before onCreateView, so the toolbar
            // views can be looked up here.
            titleView = (TextView) hostActivity.findViewById(R.id.txt_toolbar);
            resetButton = (Button) hostActivity.findViewById(R.id.btnReset);

            app = (GlobalClass) hostActivity.getApplicationContext();
            recyclerView = (RecyclerView) rootView
                    .findViewById(R.id.recyclerViewIndex);
            indexAdapter = new BookListAdapter(context,
                    this.bookNames, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(indexAdapter);

            // A screen view is sent each time the view is created, including when it is rebuilt
            // after returning from the back stack.
            new ScreenTracker(hostActivity).sendScreenView(screenName);

            return rootView;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            this.hostActivity = activity;
        }

        @Override
        public void onBookClick(View v, int position) {
            // chapterNames must already hold an entry for every listed book, since get throws on a
            // missing index. The chapter name replaces the books title in the toolbar owned by the
            // activity.
            titleView.setText(app.repository.chapterNames.get(position)
                    .toString());

            // ChaptersFragment receives the same index as clickedPosition, the index that was used
            // to read chapterNames.
            Fragment pageFragment = new ChaptersFragment();
            Bundle b = new Bundle();
            b.putInt("clickedPosition", position);
            pageFragment.setArguments(b);

            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                    .beginTransaction();
            fragmentTransaction.replace(R.id.container, pageFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

            // Clicks are counted only for users who have not bought ad removal.
            if (!app.purchased)
                GlobalClass.countClick();

        }

        @Override
        public void onResume() {
            super.onResume();
            // Undoes what other screens set in the shared toolbar. Returning here from
            // ChaptersFragment restores the books title that onBookClick replaced.
            resetButton.setVisibility(View.INVISIBLE);
            titleView.setText(getString(R.string.titleBooks));
        }

    }

    // =============================== Menu ==========================
    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept in a static field so FocusChangeListener can reach the clear button item.
        MainActivity.menu = menu;

        InputFilter[] fArray = new InputFilter[1];
        // Limits search input to 50 characters.
        fArray[0] = new InputFilter.LengthFilter(50);

        getMenuInflater().inflate(R.menu.menu_main, menu);
        searchView = (SearchView) MenuItemCompat.getActionView(menu
                .findItem(R.id.action_search));
        if (null != searchView) {
            searchView.setQueryHint(getString(R.string.searchHint));
            // A submitted query starts the default_searchable screen named in the manifest.
            searchView.setSearchableInfo(((SearchManager) getSystemService(Context.SEARCH_SERVICE))
                    .getSearchableInfo(getComponentName()));
            // screenWidth is in pixels, so the expanded search view may span the whole toolbar.
            searchView.setMaxWidth(screenWidth);
            // search_src_text and search_plate are internal appcompat view ids, which is why the
            // method suppresses the RestrictedApi lint check.
            EditText txtSearch = (EditText) searchView
                    .findViewById(R.id.search_src_text);
            txtSearch.setFilters(fArray);
            txtSearch.setTextColor(getResources().getColor(R.color.bg_black));

            View plate = searchView.findViewById(R.id.search_plate);
            plate.setBackgroundColor(getResources().getColor(R.color.bg_white));

            // Both listeners ignore the activity and menu they are given; the focus listener reads
            // the static menu instead.
            searchView.setOnQueryTextListener(new SearchQueryListener(
                    MainActivity.this, menu));

            searchView
                    .setOnQueryTextFocusChangeListener(new FocusChangeListener(
                            MainActivity.this));

        }
        return super.onCreateOptionsMenu(menu);

    }

    class SearchQueryListener implements SearchView.OnQueryTextListener {
        public SearchQueryListener(Activity activity, Menu menu) {
            super();
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Returning true consumes each text change, so nothing happens as the user types.
            return true;
        }
    }

    class FocusChangeListener implements View.OnFocusChangeListener {

        public FocusChangeListener(Activity activity) {
            super();
        }

        @SuppressLint("RestrictedApi")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The clear button is shown when the field gains focus and is not hidden again when it
            // loses focus.
            if (null != menu) {
                if (hasFocus)
                    menu.findItem(R.id.clear_btn).setVisible(
                            true);

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_search) {
            // The tap is only logged. Returning true marks the item as handled, while the
            // collapsible search view opens by itself.
            Analytics.getInstance(this).sendEvent("Toolbar", "search Icon");

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Releases the AdView before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same API level gate as the SDK initialisation in onCreate.
        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            AppEventsLogger.activateApp(getApplication());
        }
        isResumed = true;

        // Back from a completed purchase in RemoveAdsActivity: hide the Remove Ads row and the banner.
        if (app != null && app.purchased) {
            // Rebinding makes the adapter redraw its rows for the purchased state.
            drawerAdapter.notifyDataSetChanged();
            adContainer.setVisibility(View.GONE);
        }

        // toolbarTitle is null until setupDrawer has run. A TextView with marquee ellipsizing only
        // scrolls while it is selected.
        if (null != toolbarTitle) {
            toolbarTitle.setEnabled(true);
            toolbarTitle.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
