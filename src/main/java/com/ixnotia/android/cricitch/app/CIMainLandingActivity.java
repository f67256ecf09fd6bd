/*
 * Hosts a slide-out side menu that swaps full-screen fragments into one container and keeps the
 * title bar in step with the page shown. onCreate builds the menu, shows the Matches page with the
 * launching intent's extras, and then schedules a menu hint that plays on the first launch only.
 * Each menu item click sets the title, replaces the container's fragment through showFragment and
 * closes the menu. Every touch event is passed to the menu. setupMenu must run before showFragment
 * or the hint, because both read the menu field it creates.
 */
package com.ixnotia.android.cricitch.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixnotia.android.cricitch.app.events.CIEventsLandingFragment;
import com.ixnotia.android.cricitch.app.matches.CIMatchesLandingFragment;
import com.ixnotia.android.cricitch.app.settings.CISettingsFragment;
import com.ixnotia.android.cricitch.lite.R;
import com.special.ResideMenu.ResideMenu;
import com.special.ResideMenu.ResideMenuItem;

public class CIMainLandingActivity extends FragmentActivity implements View.OnClickListener
{

    /**
     * Created in setupMenu and read by dispatchTouchEvent, showFragment, onClick and the hint
     * runnables, so it must be assigned before any of them run.
     */
    ResideMenu menu;
    private ResideMenuItem matchesItem;
    private ResideMenuItem eventsItem;
    private ResideMenuItem newsItem;
    private ResideMenuItem settingsItem;
    private ResideMenuItem aboutItem;
    private TextView titleView;

    private static String matchesTitle = "LIVE CRICKET SCORES";
    private static String eventsTitle = "CRICKET EVENTS";
    private static String newsTitle = "CRICKET NEWS";
    private static String settingsTitle = "CRICITCH SETTINGS";


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must precede showFragment, which calls menu.clearIgnoredViewList and would otherwise
        // find no menu.
        setupMenu();

        // A "sel_status" extra (from the match filter) is handed to the Matches page, which opens
        // that category's tab.
        Fragment matches = new CIMatchesLandingFragment();
        // When the intent carries no extras, getExtras returns null and the fragment simply gets
        // no arguments.
        matches.setArguments(getIntent().getExtras());
        showFragment(matches);
        scheduleMenuHint();
    }

    /**
     * One second after the call, checks a private preference flag; if it is still unset or true,
     * it stores false, opens the left menu, and closes it two seconds later, about three seconds
     * after scheduling. Later launches find false and do nothing.
     */
    private void scheduleMenuHint() {
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                SharedPreferences sharedPreferences = getSharedPreferences("CI_APP_PREF", MODE_PRIVATE);
                // The default of true makes a missing key count as the first launch; commit writes
                // synchronously, so the flag is stored before the menu opens.
                if (sharedPreferences.getBoolean("CI_OPEN_FIRST_TIME", true)) {
                    // first time only
                    sharedPreferences.edit().putBoolean("CI_OPEN_FIRST_TIME", false).commit();

                    // open the menu
                    menu.openMenu(ResideMenu.DIRECTION_LEFT);

                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run()
                        {
                            menu.closeMenu();
                        }
                    }, 2000);
                }
            }
        }, 1000);
    }

    private void setupMenu() {

        menu = new ResideMenu(this);
        menu.setBackground(R.drawable.menu_background);
        menu.setBackgroundColor(getResources().getColor(R.color.menu_background_color));
        menu.attachToActivity(this);
        menu.setMenuListener(menuListener);
        menu.setScaleValue(0.6f);
        menu.setShadowVisible(false);

        matchesItem = new ResideMenuItem(this, R.drawable.ic_menu_matches, "Matches");
        eventsItem = new ResideMenuItem(this, R.drawable.ic_menu_event, "Events");
        newsItem = new ResideMenuItem(this, R.drawable.ic_menu_news, "News");
        settingsItem = new ResideMenuItem(this, R.drawable.ic_menu_setting, "Settings");
        aboutItem = new ResideMenuItem(this, R.drawable.ic_menu_about, "About");

        matchesItem.setOnClickListener(this);
        eventsItem.setOnClickListener(this);
        newsItem.setOnClickListener(this);
        settingsItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        menu.addMenuItem(matchesItem, ResideMenu.DIRECTION_LEFT);
        menu.addMenuItem(eventsItem, ResideMenu.DIRECTION_LEFT);
        menu.addMenuItem(newsItem, ResideMenu.DIRECTION_LEFT);
        menu.addMenuItem(settingsItem, ResideMenu.DIRECTION_LEFT);
        menu.addMenuItem(aboutItem, ResideMenu.DIRECTION_LEFT);

        // With both swipe directions disabled, the menu opens only from the title-bar button or
        // the first-launch hint.
        menu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        menu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);

        findViewById(R.id.title_bar_left_menu).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(final View v) {
                menu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        // INVISIBLE rather than GONE keeps the hidden button's space, so the title bar layout
        // stays balanced.
        findViewById(R.id.title_bar_right_menu).setVisibility(View.INVISIBLE);
        titleView = (TextView)findViewById(R.id.tv_title_text);
        titleView.setText(matchesTitle);

    }

    /**
     * The menu's return value becomes the activity's; the activity's default dispatch is not
     * called here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return menu.dispatchTouchEvent(ev);
    }

    /**
     * Items are matched by reference against the five fields; a view matching none still closes
     * the menu. Each click builds a new fragment, so picking the page already shown rebuilds it.
     */
    @Override
    public void onClick(View view) {

        if (view == matchesItem){
            titleView.setText(matchesTitle);
            showFragment(new CIMatchesLandingFragment());
        } else if (view == eventsItem) {
            titleView.setText(eventsTitle);
            showFragment(new CIEventsLandingFragment());
        } else if (view == newsItem) {
            titleView.setText(newsTitle);
            showFragment(new CINewsLandingFragment());
        } else if (view == settingsItem){
            titleView.setText(settingsTitle);
            showFragment(new CISettingsFragment());
        } else if (view == aboutItem){
            // The About page reuses the matches title text.
            titleView.setText(matchesTitle);
            showFragment(new CIAboutFragment());
        }

        menu.closeMenu();
    }

    /**
     * Clears the menu's list of ignored views before swapping pages, then replaces whatever is in
     * the container under the tag "fragment" with a fade. commit is asynchronous, so the new
     * fragment is attached later on the main thread.
     */
    private void showFragment(Fragment fragment){
        menu.clearIgnoredViewList();
        getSupportFragmentManager().beginTransaction().replace(R.id.container_layout, fragment, "fragment")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    /**
     * Both callbacks are empty; the listener is registered but reacts to nothing.
     */
    private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
        @Override
        public void openMenu() {
        }

        @Override
        public void closeMenu() {
        }
    };

}
