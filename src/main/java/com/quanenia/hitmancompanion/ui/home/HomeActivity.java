/*
 * Shows a horizontal grid of tiles: one elusive-target tile (active, upcoming or inactive) plus
 * news tiles built from the loaded feed, with navigation drawers that lead to the other screens.
 * onCreate sets up the drawers, installs the tile click listener, draws the grid once from empty
 * data and then starts the loader, whose results reach refreshData through onLoadFinished.
 * refreshData stores the target in the elusiveTarget field, which the time-based active and
 * upcoming checks, the click listener and setTheme all read. The first refresh creates the
 * recycler view; each later one builds a new Tiles and swaps in a new TilesAdaptor. setTheme uses
 * a dark backdrop while the target is active and a light one otherwise.
 */
package com.quanenia.hitmancompanion.ui.home;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.common.base.Optional;
import com.quanenia.hitmancompanion.R;
import com.quanenia.hitmancompanion.app.HitmanApplication;
import com.quanenia.hitmancompanion.features.FeatureToggles;
import com.quanenia.hitmancompanion.net.rss.FeedItem;
import com.quanenia.hitmancompanion.repository.ElusiveTarget;
import com.quanenia.hitmancompanion.repository.OnlineElusiveTargetRepository;
import com.quanenia.hitmancompanion.ui.BaseActivity;
import com.quanenia.hitmancompanion.ui.SnappingRecyclerView;
import com.quanenia.hitmancompanion.ui.about.AboutActivity;
import com.quanenia.hitmancompanion.ui.about.AboutScreen;
import com.quanenia.hitmancompanion.ui.diagnostics.DiagnosticsActivity;
import com.quanenia.hitmancompanion.ui.diagnostics.LogViewActivity;
import com.quanenia.hitmancompanion.ui.elusive_target.ElusiveTargetActivity;
import com.quanenia.hitmancompanion.ui.home.vm.ActiveElusiveTargetTile;
import com.quanenia.hitmancompanion.ui.home.vm.BaseTile;
import com.quanenia.hitmancompanion.ui.home.vm.InactiveElusiveTargetTile;
import com.quanenia.hitmancompanion.ui.home.vm.NewsTile;
import com.quanenia.hitmancompanion.ui.home.vm.Tiles;
import com.quanenia.hitmancompanion.ui.home.vm.UpcomingElusiveTargetTile;
import com.quanenia.hitmancompanion.ui.news_item.WebViewActivity;
import com.quanenia.hitmancompanion.ui.util.UiUnits;
import com.quanenia.hitmancompanion.ui.util.ViewUtils;
import com.quanenia.hitmancompanion.util.ElusiveTargetState;
import com.quanenia.hitmancompanion.util.Preferences;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.ZonedDateTime;

public class HomeActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<LoaderData>, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Id passed to initLoader; onCreateLoader ignores the id and always returns a new DataLoader.
     */
    public static final int LOADER_ID = 1;
    private GridLayoutManager mLayoutManager;
    private SnappingRecyclerView mRecyclerView;
    /**
     * The tiles currently shown; replaced wholesale on each refresh and read at call time by the
     * span-size lookup.
     */
    private Tiles tiles;
    private TilesAdaptor mAdapter;
    private ImageView silhouette;
    private ImageView drawerButton;
    private ImageView imageViewMap;
    private OnTileClickListener onTileClickListener;
    /**
     * Starts absent, so both the active and the upcoming checks return false until loaded data
     * sets it.
     */
    private Optional<ElusiveTarget> elusiveTarget = Optional.absent();
    /**
     * Rebuilt as a fresh list on every refreshData call rather than cleared.
     */
    private List<NewsTile> newsItems = new ArrayList<>();

    public static Intent startIntent(@NonNull Context context) {
        return new Intent(context, HomeActivity.class);
    }

    public static void start(@NonNull Context context) {
        context.startActivity(HomeActivity.startIntent(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // No toolbar is set as the action bar; the drawer is opened by drawerButton below, and the
        // toggle is given a null toolbar too.
        setSupportActionBar(null);

        ProgressBar bar = tryFindTypedViewById(R.id.spinner);

        // Needs setContentView first, since it reads the version label from the debug navigation
        // view's header.
        initVersionInfo();

        final DrawerLayout drawer =
                findTypedViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // syncState aligns the toggle's indicator with the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        final NavigationView debugNavView = findTypedViewById(R.id.debug_nav_view);
        final NavigationView mainNavView = findTypedViewById(R.id.main_nav_view);
        setFontToNavView(mainNavView);
        debugNavView.setNavigationItemSelectedListener(this);
        mainNavView.setNavigationItemSelectedListener(this);

        // Unless the diagnostics feature is active, the drawer on the END edge is locked closed so
        // it cannot be swiped open.
        if (!FeatureToggles.instance().diagnosticsDrawerFeature.active()) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);
        }

        drawerButton = (ImageView) findViewById(R.id.app_bar_drawer_button);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(mainNavView);
            }
        });

        checkPlayServices();

        // The listener must exist before refreshData, because every tile built there is given the
        // current value of onTileClickListener.
        setupTileClickListener();
        // An empty LoaderData has no target and no feed, so the grid first appears with only the
        // inactive target tile until the loader delivers.
        refreshData(new LoaderData());

        // Results arrive in onLoadFinished, which calls refreshData again; if a loader with this
        // id already exists, initLoader reuses it instead of creating one.
        getSupportLoaderManager().initLoader(LOADER_ID, null, this);
    }


    private void setFontToNavView(NavigationView mainNavView) {
        Menu m = mainNavView.getMenu();
        // Menu.getItem walks top-level items only, so items inside submenus keep their default
        // font.
        for (int i=0; i<m.size(); i++) {
            MenuItem mi = m.getItem(i);
            applyFontToMenuItem(mi);
        }
    }


    private void applyFontToMenuItem(MenuItem mi) {
        // The typeface is created from assets again for each item; the span runs from 0 to the
        // title's length so the whole title uses it.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/NHaasGroteskTXPro-75Bd.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0 , mNewTitle.length(),  Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    private void showVersionNotSupportedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.hitman_version_not_supported_title);
        builder.setMessage(getString(R.string.hitman_version_not_supported));
        // Not cancelable, so back and outside taps leave it open; the download button closes it
        // and opens the store listing.
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.download_new_version),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        openPlaystore();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void openPlaystore() {
        String appPackageName = getPackageName();
        // The market: scheme opens the store app; when no activity can handle it,
        // ActivityNotFoundException leads to the same listing as a web address.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void setupTileClickListener() {
        onTileClickListener = new OnTileClickListener() {
            @Override
            public void onTileClick(BaseTile tile) {
                // Activity is re-checked against the current time on tap, so a target tile that
                // has expired since it was built does nothing; tiles of other types are ignored.
                if(tile instanceof ActiveElusiveTargetTile && isElusiveTargetActive()) {
                    ElusiveTargetActivity.start(HomeActivity.this, elusiveTarget.get());
                } else if (tile instanceof NewsTile) {
                    WebViewActivity.start(HomeActivity.this, ((NewsTile) tile).link());
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setRecyclerView() {
        mRecyclerView = (SnappingRecyclerView) findViewById(R.id.home_recycler_view);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(UiUnits.dpToPx(8, this)));

        // Two spans in a horizontal grid means two rows; each tile's rowSpan decides how many rows
        // it covers, e.g. a rowSpan of 2 fills both.
        mLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the tiles field at call time, so tiles must be assigned before
                // setRecyclerView, and every later replacement is seen without a new lookup.
                BaseTile tile = tiles.tileAt(position);
                return tile.tileSize().rowSpan();
            }
        });
        mRecyclerView.setLayoutManager(mLayoutManager);

        // setTheme runs before the adapter is attached so the backdrop matches the target state of
        // the first tiles.
        setTheme();
        mAdapter = new TilesAdaptor(tiles);
        mRecyclerView.setAdapter(mAdapter);
    }

    private boolean isElusiveTargetActive() {
        // Evaluated against ZonedDateTime.now() on each call, so the answer can change between two
        // calls on the same target.
        return elusiveTarget.isPresent() && elusiveTarget.get().isActive(ZonedDateTime.now());
    }

    private boolean isElusiveTargetUpcoming() {
        return elusiveTarget.isPresent() && elusiveTarget.get().isUpcoming(ZonedDateTime.now());
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setTheme() {
        // Dark means the target is active right now; an upcoming or absent target gets the light
        // look.
        final boolean isDarkTheme = isElusiveTargetActive();

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.content_home_relative_layout);
        if (relativeLayout != null) {
            if (isDarkTheme) {
                if (silhouette != null)
                    silhouette.setVisibility(View.INVISIBLE);
                // Each backdrop image view is looked up and loaded by Picasso only the first time
                // its theme is shown; later switches only toggle visibility.
                if (imageViewMap != null)
                    imageViewMap.setVisibility(View.VISIBLE);
                else {
                    imageViewMap = (ImageView) findViewById(R.id.map_image_view);
                    // resize(960, 540) with centerCrop scales the image to cover 960x540 and crops
                    // the overflow.
                    Picasso.with(this).load(R.drawable.home_background_dark).placeholder(R.drawable.placeholder).resize(960, 540).centerCrop().into(imageViewMap);
                }
                // The drawer button is tinted white on the dark backdrop and black on the light
                // one.
                drawerButton.setColorFilter(Color.WHITE);
            } else {
                if (imageViewMap != null)
                    imageViewMap.setVisibility(View.INVISIBLE);
                if (silhouette != null)
                    silhouette.setVisibility(View.VISIBLE);
                else {
                    silhouette = (ImageView) findViewById(R.id.silhouette_image_view);
                    Picasso.with(this).load(R.drawable.elusive_silhuette_no_backgound).placeholder(R.drawable.elusive_silhuette_no_backgound).fit().into(silhouette);
                }
                drawerButton.setColorFilter(Color.BLACK);
            }
        }

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // The app bar is updated even when the content layout is not found: black for an active
        // target, transparent otherwise.
        if (appBarLayout != null) {
            //noinspection deprecation
            appBarLayout.setBackgroundColor(getResources().getColor(isDarkTheme ? R.color.black : R.color.transparent));
        }

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findTypedViewById(R.id.drawer_layout);
        // Back first closes the START drawer if it is open; only then does it leave the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // Show "diagnostics" if the version is flagged as "devbuild"
        MenuItem diagnosticsMenuItem = menu.findItem(R.id.action_diagnostics);
        if (diagnosticsMenuItem != null) {
            // The diagnostics action is visible only in dev builds.
            diagnosticsMenuItem.setVisible(HitmanApplication.instance().version().devBuild());
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        boolean handled = false;
        switch (id) {
            case R.id.action_settings:
                Toast.makeText(this, "settings", Toast.LENGTH_SHORT).show();
                handled = true;
                break;

            case R.id.action_diagnostics:
                Toast.makeText(this, "diagnostics", Toast.LENGTH_SHORT).show();
                DiagnosticsActivity.start(this);
                handled = true;
                break;
        }
        // Ids not handled above fall through to the superclass.
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Used only by the target-state cases below.
        Preferences p = new Preferences(this);

        switch (id) {
            case R.id.nav_about_hitman:
                AboutActivity.start(this, AboutScreen.HITMAN);
                break;

            case R.id.nav_about_elusive_targets:
                AboutActivity.start(this, AboutScreen.ELUSIVE_TARGETS);
                break;

            case R.id.nav_escalation:
                AboutActivity.start(this, AboutScreen.ESCALATION);
                break;

            case R.id.nav_contracts:
                AboutActivity.start(this, AboutScreen.CONTRACTS);
                break;

            case R.id.nav_join_community:
                WebViewActivity.start(this, "https://hitman.com/join");
                break;

            case R.id.nav_buy:
                WebViewActivity.start(this, "https://hitman.com/buy");
                break;

            case R.id.nav_diagnostics:
                DiagnosticsActivity.start(this);
                break;

            case R.id.nav_diagnostics_logs:
                LogViewActivity.start(this, LogViewActivity.LogFile.APP_LOG);
                break;

            // These diagnostics entries open screens directly, so layouts can be checked without
            // waiting for live data; the target screen shows the target already loaded.
            case R.id.nav_diagnostics_screen_home_overview:
                // Starts another instance of this screen with an extra flag set.
                Intent homeactivity = new Intent(this, HomeActivity.class);
                homeactivity.putExtra("elusivetargetactive", false);
                startActivity(homeactivity);
                break;

            case R.id.nav_diagnostics_screen_home_elusive_target:
                HomeActivity.start(this);
                break;

            case R.id.nav_diagnostics_screen_elusive_target:
                ElusiveTargetActivity.start(this, elusiveTarget.get());
                break;

            case R.id.nav_diagnostics_screen_news_item:
                WebViewActivity.start(this, "hitman.com");
                break;

            case R.id.nav_diagnostics_screen_pending_target:
                // Stores the chosen state, then recreate() rebuilds this activity from onCreate.
                p.setElusiveTargetState(ElusiveTargetState.ELUSIVE_TARGET_PENDING);
                recreate();
                break;

            case R.id.nav_diagnostics_screen_active_target:
                p.setElusiveTargetState(ElusiveTargetState.ELUSIVE_TARGET_ACTIVE);
                recreate();
                break;

            case R.id.nav_diagnostics_screen_inactive_target:
                p.setElusiveTargetState(ElusiveTargetState.ELUSIVE_TARGET_INACTIVE);
                recreate();
                break;

        }

        // Runs for every item, including unmatched ids; returning true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void initVersionInfo() {
        TextView versionText = ViewUtils.findTypedViewById(
                ((NavigationView) findTypedViewById(R.id.debug_nav_view)).getHeaderView(0), R.id.versionStamp);
        versionText.setText(HitmanApplication.instance().version().versionName());
    }

    @Override
    public Loader<LoaderData> onCreateLoader(int id, Bundle args) {
        // Each created loader is a new DataLoader bound to this activity.
        return new DataLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<LoaderData> loader, LoaderData data) {
        // May run more than once; each delivery goes through refreshData, which swaps in a new
        // adapter after the first.
        refreshData(data);
    }

    @Override
    public void onLoaderReset(Loader<LoaderData> loader) {
        // NOP
    }

    private void checkAppVersion() {
        // An absent target never triggers the dialog; since this runs on every refresh, each load
        // of an unsupported target shows it again.
        if (elusiveTarget.isPresent() && !elusiveTarget.get().isSupported()) showVersionNotSupportedDialog();
    }

    /**
     * Stores the loaded target in the shared elusiveTarget field first, because the active and
     * upcoming checks below read that field, not data.
     */
    private void refreshData(LoaderData data) {
        this.elusiveTarget = data.elusiveTarget();
        checkAppVersion();

        newsItems = new ArrayList<>();
        if (data.feed().isPresent()) {
            // A tile needs the item's date, title, enclosure and link; an item lacking any is
            // skipped.
            for (FeedItem fi : data.feed().get()) {
                // Example: a feed of three items where one lacks an enclosure yields two news
                // tiles, in feed order.
                if (!fi.publicationDate().isPresent() || !fi.title().isPresent()
                        || !fi.enclosure().isPresent() || !fi.link().isPresent()) continue;
                newsItems.add(NewsTile.small(
                        fi.publicationDate().get(),
                        fi.title().get(),
                        fi.enclosure().get(),
                        fi.link().get(),
                        onTileClickListener));
            }
        }

        // mRecyclerView is null only on the first call, the one from onCreate with empty data, so
        // that call builds the inactive tile and the recycler view; later calls swap adapters
        // instead.
        if (mRecyclerView == null) {
            if (data.elusiveTarget().isPresent() && isElusiveTargetActive()) {
                tiles = new Tiles(
                        new ActiveElusiveTargetTile(
                                data.elusiveTarget().get().validFromInclusive(),
                                data.elusiveTarget().get().validToExclusive(),
                                data.elusiveTarget().get().name(),
                                data.elusiveTarget().get().contractImageUrl(), onTileClickListener),
                        newsItems);
                setRecyclerView();
            } else if (data.elusiveTarget().isPresent() && isElusiveTargetUpcoming()) {
                tiles = new Tiles(
                        new UpcomingElusiveTargetTile(
                                data.elusiveTarget().get().validFromInclusive(),
                                data.elusiveTarget().get().validToExclusive(),
                                data.elusiveTarget().get().name(),
                                data.elusiveTarget().get().contractImageUrl(),
                                onTileClickListener),
                        newsItems);
                setRecyclerView();
            } else {
                tiles = new Tiles(new InactiveElusiveTargetTile(), newsItems);
                setRecyclerView();
            }
        } else {
            if (isElusiveTargetActive() || isElusiveTargetUpcoming()) {
                addElusiveTargetTile();
            } else {
                removeElusiveTargetTile();
            }
        }
    }

    private void addElusiveTargetTile() {
        // The tile data comes from the repository's current target, while the active or upcoming
        // choice uses the elusiveTarget field set by refreshData.
        ElusiveTarget elusiveTarget = OnlineElusiveTargetRepository.instance().elusiveTarget().get();
        if (isElusiveTargetActive()) {
            tiles = new Tiles(
                    new ActiveElusiveTargetTile(
                            elusiveTarget.validFromInclusive(),
                            elusiveTarget.validToExclusive(),
                            elusiveTarget.name(),
                            elusiveTarget.contractImageUrl(),
                            onTileClickListener
                    ), newsItems);
        } else {
            tiles = new Tiles(
                    new UpcomingElusiveTargetTile(
                            elusiveTarget.validFromInclusive(),
                            elusiveTarget.validToExclusive(),
                            elusiveTarget.name(),
                            elusiveTarget.contractImageUrl(),
                            onTileClickListener
                    ), newsItems);
        }
        changeAdapter(tiles);
    }

    /**
     * A new TilesAdaptor brings a new countdown for the target tile; passing false to swapAdapter
     * leaves existing views for RecyclerView to reuse rather than recycling them all first, and
     * setTheme then makes the backdrop follow the new state.
     */
    private void changeAdapter(Tiles tiles) {
        TilesAdaptor adaptor = new TilesAdaptor(tiles);
        mRecyclerView.swapAdapter(adaptor, false);
        setTheme();
    }

    private void removeElusiveTargetTile() {
        // Same swap as changeAdapter, with the inactive target tile and the current news tiles.
        tiles = new Tiles(new InactiveElusiveTargetTile(), newsItems);
        TilesAdaptor adaptor = new TilesAdaptor(tiles);
        mRecyclerView.swapAdapter(adaptor, false);
        setTheme();
    }

    private void checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        // Only user-resolvable errors show the Google Play services dialog; any other failure
        // continues without a message.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, 1234).show();
            }
        }
    }
}
