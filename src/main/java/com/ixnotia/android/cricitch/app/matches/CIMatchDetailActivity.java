/*
 * Shows one match's detail screen: a pager of tab fragments, a banner ad, and menu actions for
 * sharing and favourite-team alerts. onResume reads the match held by the shared
 * CIMatchDetailService and sends a fetch through that service. The fetch's answer posts a runnable
 * that builds the tabs once, choosing the past or the live tab set from the service's match. The
 * options menu reads the same service instance, so that service is the state the screen's parts
 * share. The Facebook share dialog's result reaches its callback only because onActivityResult
 * forwards to callbackManager, which onCreate must create first.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixnotia.android.cricitch.ciframework.AppService;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponse;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponseHandler;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchDetailService;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.app.alerts.AlertSettingsRepository;
import com.ixnotia.android.cricitch.app.CricitchApplication;
import com.ixnotia.android.cricitch.app.CIPagerAdapter;
import com.ixnotia.android.cricitch.app.ScreenshotUtil;
import com.ixnotia.android.cricitch.app.settings.CIPushAlertHelper;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.lite.fcm.FcmTopics;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;
import io.realm.Realm;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;

public class CIMatchDetailActivity extends AppCompatActivity {
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private static final String TAG = CIMatchDetailActivity.class.getName();

    /**
     * Analytics tracker taken from the application; onResume checks it for null before sending a
     * screen view.
     */
    private Tracker tracker;

    /**
     * Realm instance from the application, passed to AlertSettingsRepository for every
     * favourite-team read and write.
     */
    private Realm realm;

    /**
     * A Handler built with no looper argument is bound to the looper of the thread constructing
     * the activity, which is the main thread in normal Android startup.
     */
    final Handler handler = new Handler();

    @BindView(R.id.adView)
    AdView gAdView;

    /**
     * These titles must equal the strings passed to adapter.indexOfTitle in onOptionsItemSelected, and
     * their order must follow the addFragment order in setupViewPager.
     */
    private static final String[] liveTabTitles = new String[] {
            "LIVE SCORE", "SCORE CARD", "AT A GLANCE", "CHARTS", "VENUE"
    };

    /**
     * Tab titles for past or abandoned matches; their order must follow the four addFragment calls
     * in the past branch of setupViewPager, and their strings must match the ones
     * onOptionsItemSelected looks up.
     */
    private static final String[] pastTabTitles = new String[] {
            "REPORT", "SCORE CARD", "CHARTS", "VENUE"
    };

    /**
     * Stays null until setupViewPager sees a past, abandoned or live match; once set, this class
     * never rebuilds it.
     */
    CIPagerAdapter pagerAdapter;
    /**
     * The match last read from the service or taken from a fetch answer; the share methods and the
     * favourite-team dialog read it.
     */
    Match match;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.match_detail_activity);

        ButterKnife.bind(this);

        AdRequest adRequest = new AdRequest.Builder().build();
        gAdView.loadAd(adRequest);

        // getSupportActionBar returns null when the theme has no action bar; the catch turns that
        // into skipping the logo and title setup.
        try {
            this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
            this.getSupportActionBar().setDisplayUseLogoEnabled(true);
            this.getSupportActionBar().setIcon(R.mipmap.ic_launcher);
            // MessageFormat puts the app name in place of {0}, so the title is the app name after
            // two leading spaces.
            this.getSupportActionBar().setTitle(MessageFormat.format("  {0}", getString(R.string.app_name)));
        }
        catch (NullPointerException ex) {
        }

        // The SDK is initialised before the ShareDialog below is built.
        FacebookSdk.sdkInitialize(getApplicationContext());

        // Collects Facebook activity results; onActivityResult forwards each result here, and that
        // forwarding is how the callback registered below hears the share outcome.
        callbackManager = CallbackManager.Factory.create();

        shareDialog = new ShareDialog(this);

        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                logSuccess(result);
            }

            private void logSuccess(Sharer.Result result) {
                Log.d(TAG, "ShareDialog success" + result.toString());
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "ShareDialog cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "ShareDialog error" + error.toString());
            }
        });

        tracker = ((CricitchApplication) getApplication()).getTracker();

        realm = ((CricitchApplication)getApplication()).getRealm();
    }

    @Override
    public void onResume() {
        super.onResume();

        // loadMatch sets match from the service before its fetch starts, so the screen-view name
        // below uses the match already held, not the fetch's answer.
        loadMatch();

        if (tracker != null && match != null) {
            tracker.setScreenName("Match Detail " + match.getDisplayTitle());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * The fetch's answer posts this through the handler, so setupViewPager and its fragment work
     * run on the thread that created the handler.
     */
    final Runnable updateTabsRunnable = new Runnable() {
        @Override
        public void run() {
            setupViewPager();

        }
    };

    /**
     * Copies the current match's status, a live flag ("1" or "0"), event id and match id into
     * the service, then fetches in the background. If there is no current match, it returns
     * without fetching.
     */
    private void loadMatch() {
        final CIMatchDetailService service = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class);
        this.match = service.getMatch();

        if (null == this.match) {
            return;
        }

        service.setViewType(this.match.getStatus());

        // A status equal to "live" in any letter case sends "1", and any other status sends "0";
        // getStatus must not be null here.
        boolean isMatchLive = this.match.getStatus().equalsIgnoreCase("live");
        service.setTimeZone(isMatchLive ? "1" : "0");

        service.setEventId(this.match.getEvent().getFolder());
        service.setMatchId(this.match.getMatchId());

        service.send(new AppServiceResponseHandler(){

            @Override
            public void onResponse(boolean success, AppServiceResponse response, AppService source) {
                // The success flag is not checked; only a non-null data map holding a non-empty
                // list under "DATA" leads to posting the tab runnable. The cast is unchecked, so
                // any other value type under that key fails with ClassCastException.
                if (response.getData() != null) {
                    List<Match> matches = (List<Match>) response.getData().get("DATA");
                    if ((matches == null) || (matches.size() == 0)) {
                        return;
                    }
                    // setupViewPager reads the match from the service again; the service keeps
                    // the match it parsed, so the tabs are chosen from this element.
                    CIMatchDetailActivity.this.match = matches.get(0);
                    CIMatchDetailActivity.this.handler.post(CIMatchDetailActivity.this.updateTabsRunnable);
                }
            }
        });
    }


    /**
     * Builds the pager at most once, after re-reading the match from the service. A past or
     * abandoned match gets the four past tabs; a live one gets the five live tabs and then the
     * favourite-team prompt. Any other match, such as a future one, leaves the adapter null, so a
     * later fetch answer can try again. Past is tested first, so a match reporting both past and
     * live gets the past tabs.
     */
    private void setupViewPager() {

        this.match = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).getMatch();

        if (null == this.match) {
            return;
        }

        if (pagerAdapter == null) {
            if (this.match.isPast() || this.match.isAbandoned()) {
                pagerAdapter = new CIPagerAdapter(getSupportFragmentManager(), pastTabTitles);
                // Fragments must be added in the same order as pastTabTitles, because titles and
                // fragments are paired by position.
                pagerAdapter.addFragment(new CIMatchReportFragment());
                pagerAdapter.addFragment(new CIMatchPagedScoreCardsFragment());
                pagerAdapter.addFragment(new CIMatchChartsFragment());
                pagerAdapter.addFragment(new CIMatchVenueFragment());
                mViewPager.setAdapter(pagerAdapter);
            }
            else if (this.match.isLive()) {
                pagerAdapter = new CIPagerAdapter(getSupportFragmentManager(), liveTabTitles);
                pagerAdapter.addFragment(new CILiveMatchScoreFragment());
                pagerAdapter.addFragment(new CIMatchPagedScoreCardsFragment());
                pagerAdapter.addFragment(new CIMatchReportFragment());
                pagerAdapter.addFragment(new CIMatchChartsFragment());
                pagerAdapter.addFragment(new CIMatchVenueFragment());
                mViewPager.setAdapter(pagerAdapter);

                // Passing false lets showFavTeamDialog skip the prompt when a favourite is already
                // set or was declined for this match.
                showFavTeamDialog(false);
            }
        }

    }

    /**
     * Shows a single-choice dialog listing team one, team two and a "none" option; their indices
     * 0, 1 and 2 are the which values handled below. When opened from the menu it always shows.
     * When opened from setupViewPager it is skipped if the repository reports a decline or a
     * favourite for this match.
     */
    private void showFavTeamDialog(boolean fromMenu) {

        if (!fromMenu) {
            if (AlertSettingsRepository.INSTANCE.isFavTeamDeclined(realm, match)) {
                return;
            }
            if (AlertSettingsRepository.INSTANCE.hasFavTeam(realm, match)) {
                return;
            }
        }

        // Pre-checks the current choice: 0 when team one is a favourite, else 1 for team two, else
        // 2 when declined, else -1 for no pre-checked item. Team one is tested first, so it wins
        // if both teams are marked.
        final int selected
                = AlertSettingsRepository.INSTANCE.isFavTeam(realm, match.getTeamOne()) ? 0 :
                (AlertSettingsRepository.INSTANCE.isFavTeam(realm, match.getTeamTwo()) ? 1 :
                (AlertSettingsRepository.INSTANCE.isFavTeamDeclined(realm, match) ? 2 : -1));

        final String[] favTeams = new String[] {
                match.getTeamOne().getName(),
                match.getTeamTwo().getName(),
                getString(R.string.fav_team_dialog_option_none)
        };
        try {
            new MaterialDialog.Builder(this)
                    .title(R.string.fav_team_dialog_title)
                    .items(favTeams)
                    .content(R.string.fav_team_dialog_content)
                    .theme(Theme.LIGHT)
                    .itemsColorRes(R.color.ci_darklight)
                    .dividerColorRes(R.color.ci_pager_title_dark)
                    .widgetColorRes(R.color.ci_pager_title_dark)
                    .itemsCallbackSingleChoice(selected, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            // Every choice first clears the stored alerts, so each branch writes
                            // its state from empty.
                            AlertSettingsRepository.INSTANCE.clearAlerts(realm);
                            if (which == 0) {
                                // Selected team A
                                AlertSettingsRepository.INSTANCE.setFavTeam(realm, match, true);
                                CIPushAlertHelper.sendPushConfig(getApplicationContext());
                                // Topic subscription takes the favourite's name first and the
                                // opponent's second; the team-two branch below swaps them.
                                FcmTopics.subscribeFavTeam(
                                        match.getTeamOne().getName(),
                                        match.getTeamTwo().getName()
                                );
                            }
                            else if (which == 1) {
                                // Selected team B
                                AlertSettingsRepository.INSTANCE.setFavTeam(realm, match, false);
                                CIPushAlertHelper.sendPushConfig(getApplicationContext());
                                FcmTopics.subscribeFavTeam(
                                        match.getTeamTwo().getName(),
                                        match.getTeamOne().getName()
                                );
                            }
                            else {
                                // Deselected both
                                AlertSettingsRepository.INSTANCE.declineFavTeam(realm, match);
                                // In the "none" branch the push config is sent after the decline
                                // is recorded and before clearFavTeams runs; both team topics are
                                // then unsubscribed.
                                CIPushAlertHelper.sendPushConfig(getApplicationContext());
                                AlertSettingsRepository.INSTANCE.clearFavTeams(realm);
                                FcmTopics.unsubscribe(match.getTeamOne().getName());
                                FcmTopics.unsubscribe(match.getTeamTwo().getName());
                            }
                            // Returning true tells MaterialDialogs to accept the selection.
                            return true;
                        }
                    })
                    .negativeText(R.string.fav_team_dialog_button_cancel)
                    .buttonsGravity(GravityEnum.END).show();
        } catch (WindowManager.BadTokenException bad) {
            // the activity window may already be gone
        }
    }

    /**
     * Picks the menu from the service's match: future, past, or otherwise the live menu, which
     * covers every other status. With no match nothing is inflated, but returning true still shows
     * the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();

        Match m = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).getMatch();
        if (null != m) {
            if (m.isFuture()) {
                inflater.inflate(R.menu.menu_match_future, menu);
            }
            else if (m.isPast()) {
                inflater.inflate(R.menu.menu_match_past, menu);
            }
            else {
                inflater.inflate(R.menu.menu_match_live, menu);
            }
        }

        return true;
    }



    /**
     * Share and notification items leave index at -1, so the pager does not move. Tab items look
     * up their title in the current adapter and move the pager there. Before any tabs are built
     * the adapter is null and the lookup throws; the Throwable catch absorbs that and any other
     * failure. The item is always reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        try {
            CIPagerAdapter adapter = (CIPagerAdapter) mViewPager.getAdapter();
            int index = -1;
            switch (item.getItemId()) {
                case R.id.action_share_score : {
                    shareFacebookPhoto();
                    break;
                }
                case R.id.action_share :  {
                    shareLink();
                    break;
                }
                case R.id.action_tweet :  {
                    shareToTwitter();
                    break;
                }
                case R.id.match_menu_livescore :  {
                    // "LIVE SCORE" and "AT A GLANCE" appear only in liveTabTitles and "REPORT"
                    // only in pastTabTitles, so these lookups depend on which set the adapter was
                    // built with.
                    index = adapter.indexOfTitle("LIVE SCORE");
                    break;
                }
                case R.id.match_menu_ataglance:  {
                    index = adapter.indexOfTitle("AT A GLANCE");
                    break;
                }
                case R.id.match_menu_scorecard : {
                    index = adapter.indexOfTitle("SCORE CARD");
                    break;
                }
                case R.id.match_menu_report : {
                    index = adapter.indexOfTitle("REPORT");
                    break;
                }
                case R.id.match_menu_charts : {
                    index = adapter.indexOfTitle("CHARTS");
                    break;
                }
                case R.id.match_menu_venue : {
                    index = adapter.indexOfTitle("VENUE");
                    break;
                }
                case R.id.match_menu_notification : {
                    showFavTeamDialog(true);
                    break;
                }
                default : {
                    break;
                }
            }
            if (index != -1) {
                mViewPager.setCurrentItem(index);
            }
        }
        catch (Throwable ignored) {
            // Swallow
        }
        return true;
    }

    /**
     * Hides the ad so the screenshot leaves it out, saves the capture to a file, and opens a tweet
     * composer with the match status text and that image. The finally block shows the ad again on
     * every path, including the early return on a null capture and any swallowed failure.
     */
    private void shareToTwitter() {
        gAdView.setVisibility(View.INVISIBLE);
        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) CIMatchDetailActivity.this
                .findViewById(android.R.id.content)).getChildAt(0);
        try {
            Bitmap bitmap = ScreenshotUtil.capture(viewGroup);
            if (bitmap == null) {
                return;
            }
            String filePath = ScreenshotUtil.saveToFile(bitmap);
            TweetComposer.Builder builder = new
                    TweetComposer.Builder(this)
                    .text("#cricitch #cricketscores: " + match.getStatusText())
                    .image(Uri.fromFile(new File(filePath)));
            builder.show();
        }
        catch (Throwable ignored) {
            // Swallow
        }
        finally {
            gAdView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Does nothing when the share dialog cannot show photo content. Otherwise the ad is hidden
     * only around the capture and shown again both on the null-capture return and after the try.
     */
    private void shareFacebookPhoto() {
        if (shareDialog.canShow(SharePhotoContent.class)) {
            ViewGroup viewGroup = (ViewGroup)((ViewGroup) this
                    .findViewById(android.R.id.content)).getChildAt(0);

            gAdView.setVisibility(View.INVISIBLE);
            Bitmap bitmap = null;
            try {
                bitmap = ScreenshotUtil.capture(viewGroup);
                if (bitmap == null) {
                    gAdView.setVisibility(View.VISIBLE);
                    return;
                }
            }
            catch (Throwable ignored) {
                bitmap = null;
            }
            gAdView.setVisibility(View.VISIBLE);

            // The captured bitmap becomes the single photo in the share content.
            SharePhoto sharePhoto = new SharePhoto.Builder()
                    .setBitmap(bitmap)
                    .build();

            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(sharePhoto)
                    .build();
            shareDialog.show(content);
        }
    }

    /**
     * Builds a Branch object for the match, with the status text as its description and the match
     * id under the "mid" metadata key. It then opens Branch's share sheet with Facebook and email
     * as preferred options. The listener only logs, including the message of any error in the
     * share response.
     */
    private void shareLink() {
        BranchUniversalObject object = new BranchUniversalObject()
                .setCanonicalIdentifier("cricitch")
                .setTitle("cricitch cricketscores:")
                .setContentDescription(match.getStatusText())
                .setContentImageUrl("http://scores.example/images/icons/logo.png")
                .addContentMetadata("mid", match.getMatchId());

        // The link is tagged with channel "email" and feature "sharing" whichever target the user
        // picks.
        LinkProperties linkProperties = new LinkProperties()
                .setChannel("email")
                .setFeature("sharing");
        ShareSheetStyle shareSheetStyle = new ShareSheetStyle(this, "Cricket LIVE scores", match.getDisplayTitle())
                .setCopyUrlStyle(
                        getResources().getDrawable(android.R.drawable.ic_menu_send),
                        "Copy", "Added to clipboard")
                .setMoreOptionStyle(getResources().getDrawable(android.R.drawable.ic_menu_search), "Show more")
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
                .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL);

        object.showShareSheet(this, linkProperties, shareSheetStyle,
                new Branch.BranchLinkShareListener() {
                    @Override
                    public void onShareLinkDialogLaunched() {
                        Log.i(TAG, "onShareLinkDialogLaunched");
                    }
                    @Override
                    public void onShareLinkDialogDismissed() {
                        Log.i(TAG, "onShareLinkDialogDismissed");
                    }
                    @Override
                    public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
                        if (null != error) {
                            Log.i(TAG, error.getMessage());
                        }
                    }
                    @Override
                    public void onChannelSelected(String channelName) {
                        Log.i(TAG, channelName + " selected");
                    }
                });

    }

    /**
     * onActivityResult relies on this being set in onCreate.
     */
    CallbackManager callbackManager;
    /**
     * Built in onCreate with its callback registered; shareFacebookPhoto checks and shows it.
     */
    ShareDialog shareDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This forwarding is how the Facebook SDK learns the share dialog's outcome and calls the
        // registered callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
