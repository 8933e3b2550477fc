/*
 * Shows the levels of one group as tabbed pages, with the player's coins and hearts in the top
 * bar. onCreate settles the group id from the launching intent or, failing that, from the value
 * cached on an earlier visit, and caches it again. onStart then requests the level list through
 * ServiceActivity, which builds the request from getCompleteUrl and hands the parsed answer to
 * sendDataTobeShown. That callback builds the pager adapter, binds the tab strip to the pager and
 * keeps each tab's icon in step with the selection, while a failed request gets a retry prompt for
 * the same service.
 */
package com.renvodex.shootfilgoal.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.renvodex.shootfilgoal.GoogleAnalyticsUtilities;
import com.renvodex.shootfilgoal.Logger;
import com.renvodex.shootfilgoal.R;
import com.renvodex.shootfilgoal.ServiceActivity;
import com.renvodex.shootfilgoal.ShootApplication;
import com.renvodex.shootfilgoal.UIManager;
import com.renvodex.shootfilgoal.adapters.LevelsFragmentPagerAdapter;
import com.renvodex.shootfilgoal.engine.ServiceConstants;
import com.renvodex.shootfilgoal.engine.ServiceUrls;
import com.renvodex.shootfilgoal.engine.SharedPreferencesManager;
import com.renvodex.shootfilgoal.responseObjects.LevelList;

public class MatchesListActivity extends ServiceActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LevelsFragmentPagerAdapter pagerAdapter;
    /**
     * Page segment of the request URL; it is only set here, so every request asks for page 0.
     */
    private int pageNumber = 0;

    private TextView coinsTextView, heartsTextView;
    private ImageView coinsImageView;
    /**
     * Group whose levels are listed; set in onCreate before onStart builds the URL from it.
     */
    private int groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchs_list);
        viewPager = (ViewPager)findViewById(R.id.levels_viewpager);
        tabLayout = (TabLayout)findViewById(R.id.tab_layout);
        // A zero-height indicator hides the underline, leaving the icons set below as the only
        // mark of the selected tab.
        tabLayout.setSelectedTabIndicatorHeight(0);

        UIManager.refreshHearts(MatchesListActivity.this);
        coinsTextView = (TextView)findViewById(R.id.text_coins);
        heartsTextView = (TextView)findViewById(R.id.text_hearts);
        coinsImageView = (ImageView)findViewById(R.id.up_right_btn);

        findViewById(R.id.up_left_btn).setOnClickListener(this);
        findViewById(R.id.up_right_btn).setOnClickListener(this);
        // The banner is loaded only when the application flag allows it; otherwise GONE removes it
        // so it takes no space.
        if (ShootApplication.isMpuEnabled) {
            PublisherAdView mAdView = (PublisherAdView) findViewById(R.id.banner_ad);
            PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
            builder.addTestDevice("9F6BB89F7B8D7B4506A4466010ECA6F0");
            mAdView.loadAd(builder.build());
        } else {
            findViewById(R.id.banner_ad).setVisibility(View.GONE);
        }

        Bundle extras = getIntent().getExtras();
        // An id in the intent wins; without one, the group stored by the previous visit is reused,
        // so a screen returning here without an id lands on the last group shown.
        if (extras != null && extras.containsKey("groupId")) {
            groupId = extras.getInt("groupId", 0);
        } else {
            groupId = SharedPreferencesManager.retreiveMatchesListScreen(this);
        }

        Logger.Log_D("group " + groupId + " levels:");

        // Stored every time so that the fallback above has a value on the next visit.
        SharedPreferencesManager.cacheMatchesListScreen(this, groupId);
        GoogleAnalyticsUtilities.setTracker(this, "GoalsList - group ID:" + groupId);
    }

    // Time left until the next heart, counted in 10-minute cycles
    private String millisToTimerString(long milliseconds) {
        // Worked example: 125000 ms elapsed gives 125 s, 600 - 125 = 475 s left, shown as "7:55".
        // Seconds are not zero-padded, so 595 s elapsed gives "0:5".
        long secondsTotal = milliseconds / 1000;
        long leftSeconds = 600 - (secondsTotal % 600);
        long leftMinutes = leftSeconds / 60;
        leftSeconds %= 60;
        return leftMinutes + ":" + leftSeconds;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The request runs on every start, so coming back to this screen refreshes levels and
        // coins; the stored coin count is shown until the answer's total replaces it.
        executeService(ServiceConstants.SERVICE_ID_LEVELS_LIST);
        coinsTextView.setText(String.valueOf(SharedPreferencesManager.getCoins(this)));

        // With fewer than 3 hearts the count is followed by a countdown measured from the stored
        // time the last heart was lost; at 3 or more only the count is shown.
        if (SharedPreferencesManager.getHearts(this) < 3) {
            heartsTextView.setText("" + SharedPreferencesManager.getHearts(this) + "  " + millisToTimerString(System.currentTimeMillis() - SharedPreferencesManager.getLastHeartsLostTime(this)));
        } else {
            heartsTextView.setText(String.valueOf(SharedPreferencesManager.getHearts(this)));
        }
    }

    @Override
    @Nullable
    protected String getUriParameters(String serviceId) {
        // No query part or body is sent; the whole request lives in the path built by
        // getCompleteUrl.
        return "";
    }

    @Override
    @Nullable
    protected String getCompleteUrl(String serviceId) {
        // For example, group 4 on page 0 gives LEVELS_LIST_URL + "/4/0".
        return ServiceUrls.LEVELS_LIST_URL + "/" + groupId + "/" + pageNumber;
    }

    @Override
    @Nullable
    protected String getRequestBody(String serviceId) {
        return "";
    }

    @Override
    protected void sendDataTobeShown(Object data, String serviceId) {

        // Any other data, or a LevelList with a null or empty level list, leaves the screen as it
        // was.
        if ( data instanceof LevelList ) {

            LevelList levelList = (LevelList) data;

            if (levelList.getLevels() != null && levelList.getLevels().size() > 0) {
                Logger.Log_D(levelList.getLevels().get(0).getLevelId() + " levels");

                // A new adapter is built for each answer and replaces the one set on an earlier
                // start.
                pagerAdapter = new LevelsFragmentPagerAdapter(getSupportFragmentManager(), levelList, groupId);
                viewPager.setAdapter(pagerAdapter);

                // Any error in tab setup or coin display is only logged, so the pager may already
                // show the new levels while tabs or coins stay as before.
                try {
                    // Each start refetches the levels, so an earlier answer's listener is removed first.
                    tabLayout.clearOnTabSelectedListeners();
                    // Passing true makes the tabs refresh when the adapter's data changes; the
                    // loop then gives each tab its icon, selected only for the pager's current
                    // item, and setCustomView(null) drops any custom view so the icon itself is
                    // what shows.
                    tabLayout.setupWithViewPager(viewPager, true);
                    for (int index = 0; index < tabLayout.getTabCount(); index++) {
                        TabLayout.Tab tab = tabLayout.getTabAt(index);
                        tab.setIcon(pagerAdapter.getTabViewDrawableResource(tab.getPosition(), (viewPager.getCurrentItem() == tab.getPosition())));
                        tab.setCustomView(null);
                    }
                    // Every selection change redraws the icon of the affected tab. The pager may not
                    // have changed page yet, so the callback itself tells whether it is selected.
                    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            tab.setIcon(pagerAdapter.getTabViewDrawableResource(tab.getPosition(), true));
                            tab.setCustomView(null);
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                            tab.setIcon(pagerAdapter.getTabViewDrawableResource(tab.getPosition(), false));
                            tab.setCustomView(null);
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                            tab.setIcon(pagerAdapter.getTabViewDrawableResource(tab.getPosition(), true));
                            tab.setCustomView(null);
                        }
                    });

                   // A missing total counts as 0 coins.
                   int coins = levelList.getTotalScore() == null ? 0 : levelList.getTotalScore();
                   coinsTextView.setText(String.valueOf(coins));

                    // The coin button image has four tiers: under 10, 10 to 99, 100 to 999, and
                    // 1000 or more; 250 coins gives up_right_btn_coins_2.
                    if (coins < 10 ) {
                        coinsImageView.setImageResource(R.drawable.up_right_btn_coins_0);
                    } else if (coins < 100) {
                        coinsImageView.setImageResource(R.drawable.up_right_btn_coins_1);
                    } else if (coins < 1000) {
                        coinsImageView.setImageResource(R.drawable.up_right_btn_coins_2);
                    } else {
                        coinsImageView.setImageResource(R.drawable.up_right_btn_coins_3);
                    }

                } catch (Throwable e) {
                    Logger.Log_D(e.getMessage() + " ");
                }
            }
        }
    }

    @Override
    protected void handleException(String serviceId, String errorMessage) {

        Logger.Log_D(serviceId + ": " + errorMessage);

        // The service id goes with the message so that a retry repeats the same levels request.
        showRetryMessage("تحقق من اتصال الإنترنت", serviceId);
    }

    @Override
    public void onBackPressed() {
        // Back does not return to whatever lies below in the stack; it opens the main screen and
        // finishes this one, the same as the top-left button.
        UIManager.startMainActivity(MatchesListActivity.this);
        if (!isFinishing())
            finish();
    }

    @Override
    public void onClick(View view) {
        // Only the top-left button acts here; any other id, the top-right coins button included,
        // is ignored.
        switch (view.getId()) {
            case R.id.up_left_btn:
                UIManager.startMainActivity(MatchesListActivity.this);
                if (!isFinishing())
                    finish();
                break;
            default:
                break;
        }
    }
}
