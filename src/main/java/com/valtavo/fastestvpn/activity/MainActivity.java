/*
 * Runs the main VPN screen: a switch and label to start or stop the connection, a region picker, a
 * banner and an interstitial ad. initViews starts three network requests (login, version,
 * settings), hands this activity to HydraSdk, wires the clicks and loads the ads. A tap on the
 * switch starts the animation and sets isConnecting, then asks the VPN manager for the state. It
 * calls stopVpn when connected and startVpn otherwise, and setLinkOn later stops the animation and
 * clears the flag. isVip comes from the login reply and isAdFree from the session manager, and an
 * interstitial needs both to be false.
 */
package com.valtavo.fastestvpn.activity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.SessionConfig;
import com.anchorfree.hydrasdk.a.f;
import com.anchorfree.hydrasdk.a.i;
import com.anchorfree.hydrasdk.api.data.ServerCredentials;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.anchorfree.hydrasdk.vpnservice.r;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.valtavo.fastestvpn.MainApplication;
import com.valtavo.fastestvpn.analytics.AnalyticsTracker;
import com.valtavo.fastestvpn.bean.AppSettingInfo;
import com.valtavo.fastestvpn.bean.CountryNode;
import com.valtavo.fastestvpn.bean.LoginResult;
import com.valtavo.fastestvpn.bean.VersionInfo;
import com.valtavo.fastestvpn.callback.ServerListCallback;
import com.valtavo.fastestvpn.callback.ServerSelectCallback;
import com.valtavo.fastestvpn.callback.VpnCallback;
import com.valtavo.fastestvpn.dialog.ChooseNodeDialog;
import com.valtavo.fastestvpn.dialog.LoadingDialog;
import com.valtavo.fastestvpn.dialog.TrialDialog;
import com.valtavo.fastestvpn.dialog.UpdateDialog;
import com.valtavo.fastestvpn.net.ApiClient;
import com.valtavo.fastestvpn.net.SchedulerTransformers;
import com.valtavo.fastestvpn.util.CommonUtils;
import com.valtavo.fastestvpn.util.Lifecycle;
import com.valtavo.fastestvpn.util.PrefsUtils;
import com.valtavo.fastestvpn.util.RxHelper;
import com.valtavo.fastestvpn.util.ToastUtils;
import com.valtavo.free.fastestvpn.R;

import java.util.List;

/**
 * ServerSelectCallback is served through onServerSelected; the region dialog receives this
 * activity as its callback.
 */
public class MainActivity extends BaseActivity
        implements f, i, ServerSelectCallback {

    /**
     * Set only by the login reply, true when timeLeft is above 0; a failed login leaves it false.
     */
    private boolean isVip = false;
    private boolean isAdFree = false;
    private ImageView linkSwitch;
    private TextView beginLinkText;
    private TextView bestRouteText;
    private LoadingDialog loadingDialog;
    private ChooseNodeDialog serverDialog;
    /**
     * Country code of the chosen region, changed only in onServerSelected. startVpn reads it when
     * building the session config, and the picker is given it as the current choice when first
     * built.
     */
    private String selectedRegion = "";
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    private LinearLayout bannerContainer;
    /**
     * True from startLinkAnimation until setLinkOn; while set, taps on the switch and on the
     * region picker are ignored.
     */
    private boolean isConnecting;

    /**
     * These three are disposed in onDestroy so late replies are not delivered to a destroyed
     * activity.
     */
    private Disposable loginSubscription;
    private Disposable versionSubscription;
    private Disposable settingsSubscription;

    /**
     * Set when ads are loaded. It stays 0 until the first load, and onResume reads it to decide on
     * a reload.
     */
    private long lastAdLoadTime;

    /**
     * 3 * 60 * 1000 = 180000 ms, the age onResume compares the last ad load against.
     */
    private final long adReloadIntervalMillis = 3 * 60 * 1000;

    /**
     * Does nothing unless context is an Activity, because the intent carries no new-task flag.
     */
    public static void start(Context context) {
        if (context instanceof Activity) {
            Intent starter = new Intent(context, MainActivity.class);
            context.startActivity(starter);
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main_constraint;
    }

    @Override
    public void a(long l, long l1) {
        Log.e("dev", l + "   " + l1);
    }

    @Override
    public void a(HydraException ex) {
        ex.printStackTrace();
    }

    @Override
    public void a(r status) {
        // Every status passed in here refreshes the switch selection and label before it is
        // logged.
        updateLinkState(status);
        Log.e("dev", status.name());
    }

    @Override
    public void onServerSelected(CountryNode node) {
        if (serverDialog != null) {
            serverDialog.dismiss();
        }

        // Picking the region already in use only closes the dialog: no label change and no
        // reconnect.
        if (selectedRegion.equals(node.getCountryCode())) {
            return;
        }
        selectedRegion = node.getCountryCode();
        bestRouteText.setText(CommonUtils.getCountryName(this, selectedRegion));
        // The region is stored before the state query so that startVpn, called from the callbacks
        // below, uses it; in any state but CONNECTED only the label changes, and the next tap
        // connects with the new region.
        MainApplication.getInstance().getVpnManager().getVpnState(new com.anchorfree.hydrasdk.a.b_2<r>() {
            @Override
            public void a(HydraException e) {

            }

            @Override
            public void a(r vpnState) {
                // reconnect through the newly selected region
                if (vpnState == r.CONNECTED) {
                    // Both outcomes of this call end in startVpn; only the success branch shows
                    // the switch animation first.
                    HydraSdk.a("m_ui", new com.anchorfree.hydrasdk.a.c() {
                        @Override
                        public void a(HydraException e) {
                            startVpn();
                        }

                        @Override
                        public void a() {
                            startLinkAnimation();
                            startVpn();
                        }
                    });
                }
            }
        });
    }

    /**
     * The old banner is destroyed and the container cleared first, so a reload replaces the banner
     * instead of stacking a second one. A reload from onResume passes false, which keeps the
     * existing interstitial.
     */
    private void loadAds(boolean includeInterstitial) {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerContainer.removeAllViews();
        RxHelper.run(new Lifecycle() {
            @Override
            public void onStart() {
                loadBannerAd();
                // The time is stamped when the load starts, not when an ad arrives, so onResume
                // counts from here even if loading fails.
                lastAdLoadTime = System.currentTimeMillis();
                if (includeInterstitial) {
                    loadInterstitialAd();
                }
            }

            @Override
            public void onStop() {
                if (bannerAd != null) {
                    // The banner built in onStart is added to the container only here.
                    bannerContainer.addView(bannerAd);
                }
            }
        });
    }


    @Override
    protected void initViews() {
        bannerContainer = findViewById(R.id.bannerContainer);
        fetchLoginInfo();
        checkAppVersion();
        fetchAppSettings();
        // These registrations happen before linkSwitch and beginLinkText are assigned below, which
        // is why updateLinkState checks them for null; onDestroy undoes them.
        HydraSdk.a((f) this);
        HydraSdk.a((i) this);
        CommonUtils.fetchAdvertisingId(this);

        findViewById(R.id.ivMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuActivity.start(MainActivity.this);
            }
        });
        findViewById(R.id.tvOpenVip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenVipActivity.start(MainActivity.this);
            }
        });
        linkSwitch = findViewById(R.id.ivLinkSwitch);
        linkSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLinkClicked();
            }
        });
        beginLinkText = findViewById(R.id.tvBeginLink);
        bestRouteText = findViewById(R.id.tvBestRoute);
        beginLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLinkClicked();
            }
        });
        findViewById(R.id.tvBestRoute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegionPicker();
            }
        });
        findViewById(R.id.flBestRoute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegionPicker();
            }
        });
        // Run once here so isAdFree and the banner visibility are set before loadAds;
        // BaseActivity.refreshIfAlive calls it again later.
        onVipStateChanged();

        // Sets the switch image from the current state at start-up, with no animation.
        observeVpnState();

        loadAds(true);
    }

    private void updateLinkState(r status) {
        // Covers a status that arrives before initViews has assigned these views.
        if (beginLinkText == null || linkSwitch == null) {
            return;
        }
        // Only the selection and text change here; the switch image is set by setLinkOn,
        // startLinkAnimation and observeVpnState. Any status other than CONNECTED and the three
        // connecting ones shows the connect-now text.
        if (status.equals(r.CONNECTED)) {
            // connected state
            linkSwitch.setSelected(true);
            beginLinkText.setText(R.string.title_stop_connect_now);
        } else if (status.equals(r.CONNECTING_CREDENTIALS) ||
                status.equals(r.CONNECTING_VPN) ||
                status.equals(r.CONNECTING_PERMISSIONS)
        ) {
            // connecting state
            linkSwitch.setSelected(false);
            beginLinkText.setText(R.string.title_connecting);
        } else {
            linkSwitch.setSelected(false);
            beginLinkText.setText(R.string.title_connect_now);
        }
    }

    /**
     * Ends a connect or disconnect attempt. It clears isConnecting, stops the animation if the
     * current drawable is one, and shows the open icon for true or the off icon for false.
     */
    private void setLinkOn(boolean on) {
        isConnecting = false;
        Drawable drawable = linkSwitch.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        linkSwitch.setImageResource(on ? R.drawable.icon_link_open : R.drawable.icon_link_off);
    }

    /**
     * on means the VPN is connected now, so true leads to stopVpn and false to startVpn.
     */
    private void toggleVpn(boolean on) {
        if (on) {
            stopVpn();
        } else {
            startVpn();
        }
    }

    private void showLoadingDialog() {
        // The dialog is created once and reused; show and dismiss are skipped once the activity is
        // finishing or destroyed.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!isFinishing() && !isDestroyed()) {
            loadingDialog.show();
        }
    }

    private void hideLoadingDialog() {
        if (loadingDialog == null) {
            return;
        }
        if (!isFinishing() && !isDestroyed()) {
            loadingDialog.dismiss();
        }
    }

    private void observeVpnState() {
        MainApplication.getInstance().getVpnManager().queryState(new VpnCallback() {
            @Override
            public void onConnected(r vpnState) {
                // Unlike setLinkOn, this path leaves isConnecting untouched, and both failure
                // callbacks are ignored.
                updateLinkState(vpnState);
                linkSwitch.setImageResource(r.CONNECTED.equals(vpnState) ? R.drawable.icon_link_open : R.drawable.icon_link_off);
            }

            @Override
            public void onConnectionFailed(HydraException e) {

            }

            @Override
            public void onDisconnectFailed(HydraException e) {

            }
        });
    }

    private void fetchLoginInfo() {

        loginSubscription = ApiClient.getService().login()
                .compose(SchedulerTransformers.ioToMainSingle())
                .subscribe(new Consumer<LoginResult>() {
                    @Override
                    public void accept(LoginResult loginResult) {

                        // 604800 both shows TrialDialog and, being above 0, sets isVip; any other
                        // positive value sets isVip without a dialog.
                        if (loginResult.timeLeft == 604800) {
                            if (!isDestroyed() && !isFinishing()) {
                                new TrialDialog(MainActivity.this).show();
                            }
                        }
                        isVip = loginResult.timeLeft > 0 ? true : false;

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void checkAppVersion() {
        versionSubscription = ApiClient.getService().checkVersion()
                .compose(SchedulerTransformers.ioToMainSingle())
                .subscribe(new Consumer<VersionInfo>() {
                    @Override
                    public void accept(VersionInfo versionInfo) {
                        // For installed version 10: forceCode 12 shows the forced dialog.
                        // forceCode 9 with versionCode 11 shows the optional dialog and stores 11,
                        // so the next launch with the same reply returns early at the stored-code
                        // check.
                        if (versionInfo != null) {
                            // A forceCode above the installed version shows the dialog with true.
                            // That case is not remembered, so it repeats on every launch.
                            if (versionInfo.forceCode > CommonUtils.getVersionCode(MainActivity.this)) {
                                new UpdateDialog(MainActivity.this, versionInfo.versionName, versionInfo.description, versionInfo.link, true).show();
                            } else if (versionInfo.versionCode > CommonUtils.getVersionCode(MainActivity.this)) {
                                if (versionInfo.versionCode == PrefsUtils.getInt("NEW_VERSION_CODE", -1)) {
                                    return;
                                }
                                new UpdateDialog(MainActivity.this, versionInfo.versionName, versionInfo.description, versionInfo.link, false).show();
                                PrefsUtils.putInt("NEW_VERSION_CODE", versionInfo.versionCode);
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void fetchAppSettings() {

        settingsSubscription = ApiClient.getService().getAppSetting()
                .compose(SchedulerTransformers.ioToMainSingle())
                .subscribe(new Consumer<AppSettingInfo>() {
                    @Override
                    public void accept(AppSettingInfo appSettingInfo) {
                        if (appSettingInfo != null) {
                            // Only the first vpnBaseUrl entry is used; a null or empty list leaves
                            // url empty, and vpnKey is passed on as received.
                            String vpnKey = appSettingInfo.vpnKey;
                            String url = "";
                            if (appSettingInfo.vpnBaseUrl != null && appSettingInfo.vpnBaseUrl.size() > 0) {
                                url = appSettingInfo.vpnBaseUrl.get(0);
                            }
                            ((MainApplication) getApplication()).getVpnManager().updateCredentials(getApplicationContext(),
                                    url,
                                    vpnKey
                            );

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void loadBannerAd() {
        // Each call replaces bannerAd with a new view; loadAds destroys the previous one first.
        bannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.e("", "");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("", "");

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("", "");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("", "");
            }
        });

        bannerAd.loadAd();


    }

    private void loadInterstitialAd() {

        // Each call replaces interstitialAd, and onDestroy destroys only the latest one.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("", "");
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading on dismissal keeps an ad ready for the next tap, since loadAds asks
                // for an interstitial only from initViews.
                interstitialAd.loadAd();
                Log.e("", "");
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("", "");
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("", "");

                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("", "");
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("", "");

                // Ad impression logged callback
            }
        });

        interstitialAd.loadAd();
    }


    private void onLinkClicked() {
        if (isConnecting) {
            return;
        }
        // The connection attempt starts before the ad decision, so the early return for an
        // invalidated ad skips only the ad, not the connection.
        startLinkAnimation();
        listenConnectionResult();
        // Shown only to users who are neither ad-free nor VIP, and only once an ad has finished
        // loading.
        if (!isAdFree && !isVip && interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                return;
            }
            interstitialAd.show();
        }

    }

    private void listenConnectionResult() {
        MainApplication.getInstance().getVpnManager().queryState(new VpnCallback() {
            @Override
            public void onConnected(r vpnState) {
                // Connected leads to stopVpn; any other state leads to startVpn.
                toggleVpn(vpnState == r.CONNECTED);
            }

            @Override
            public void onConnectionFailed(HydraException e) {
                // A failed state query is treated as disconnected and goes on to startVpn, while
                // also being logged as a connect failure.
                toggleVpn(false);
                AnalyticsTracker.INSTANCE.logEvent("CONNECT_VPN_FAIL");
            }

            @Override
            public void onDisconnectFailed(HydraException e) {
                // Here the attempt simply ends: the switch shows off and the message is shown.
                setLinkOn(false);
                ToastUtils.show(e.getMessage());
                AnalyticsTracker.INSTANCE.logEvent("CONNECT_VPN_FAIL");
            }
        });
    }

    private void startLinkAnimation() {
        isConnecting = true;
        // ani_link_open has to be an animation drawable, because the next line casts it to one.
        linkSwitch.setImageResource(R.drawable.ani_link_open);
        ((AnimationDrawable) linkSwitch.getDrawable()).start();
    }

    private void stopVpn() {
        AnalyticsTracker.INSTANCE.logEvent("DIS_CONNECT_VPN");
        HydraSdk.a("m_ui", new com.anchorfree.hydrasdk.a.c() {
            @Override
            public void a(HydraException e) {
                // The error branch puts the open icon back and logs a failure; the success branch
                // shows the off icon.
                setLinkOn(true);
                ToastUtils.show(e.getMessage());
                AnalyticsTracker.INSTANCE.logEvent("DIS_CONNECT_VPN_FAIL");
            }

            @Override
            public void a() {
                setLinkOn(false);
                AnalyticsTracker.INSTANCE.logEvent("DIS_CONNECT_VPN_SUCCESS");
            }
        });
    }

    private void startVpn() {
        // When this check fails, the tap only triggers the manager's login. No connection is
        // attempted, and the switch is set off again.
        if (HydraSdk.a()) {
            AnalyticsTracker.INSTANCE.logEvent("CONNECT_VPN");
            // selectedRegion is read at this moment, so the region picked last is the one used.
            HydraSdk.a(new SessionConfig.a_2()
                    .a("m_ui")
                    .b(selectedRegion)
                    .b(), new com.anchorfree.hydrasdk.a.b_2<ServerCredentials>() {
                @Override
                public void a(HydraException ex) {
                    setLinkOn(false);
                    ToastUtils.show(ex.getMessage());
                    AnalyticsTracker.INSTANCE.logEvent("CONNECT_VPN_FAIL");
                }

                @Override
                public void a(ServerCredentials credentials) {
                    // On success the switch shows open and the route label is refreshed from
                    // selectedRegion.
                    setLinkOn(true);
                    bestRouteText.setText(CommonUtils.getCountryName(MainActivity.this,selectedRegion));
                    AnalyticsTracker.INSTANCE.logEvent("CONNECT_VPN_SUCCESS");
                }
            });
        } else {
            setLinkOn(false);
            MainApplication.getInstance().getVpnManager().login();
        }
    }

    private void showRegionPicker() {
        if (isConnecting) {
            return;
        }
        // The dialog is built once and cached, so later opens reuse the server list and the
        // selectedRegion it got at creation. With no servers cached, a loading dialog covers the
        // fetch, and the inner null check stops a second dialog being built if one appeared
        // meanwhile.
        if (serverDialog == null) {
            if (CommonUtils.isCollectionEmpty(MainApplication.getInstance().getVpnManager().getServers())) {
                showLoadingDialog();
                MainApplication.getInstance().getVpnManager().fetchServers(new ServerListCallback() {
                    @Override
                    public void onServersLoaded(List<CountryNode> servers) {
                        hideLoadingDialog();
                        if (serverDialog == null) {
                            serverDialog = new ChooseNodeDialog(
                                    MainActivity.this,
                                    MainApplication.getInstance().getVpnManager().getServers(),
                                    selectedRegion,
                                    isAdFree,
                                    MainActivity.this
                            );
                        }
                        serverDialog.show();
                    }

                    @Override
                    public void onServersFailed(HydraException e) {
                        // No dialog is built on failure, so the next tap tries the fetch again.
                        ToastUtils.show(e.getMessage());
                        hideLoadingDialog();
                    }
                });
            } else {
                serverDialog = new ChooseNodeDialog(
                        MainActivity.this,
                        MainApplication.getInstance().getVpnManager().getServers(),
                        selectedRegion,
                        isAdFree,
                        MainActivity.this
                );
                serverDialog.show();
            }
        } else {
            serverDialog.show();
        }
    }


    @Override
    public void onVipStateChanged() {

        // isAdFree follows the subscription only; isVip from login is kept separately.
        isAdFree = MainApplication.getInstance().getSessionManager().isSubscribed();

        bannerContainer.setVisibility(isAdFree ? View.GONE : View.VISIBLE);
        if (serverDialog != null) {
            // An already-built picker is told to hide its open-VIP option for subscribers.
            serverDialog.setHideOpenVip(isAdFree);
        }
    }

    // sends the app to the home screen instead of finishing this activity
    @Override
    public void onBackPressed() {
        Intent launch = new Intent();
        launch.setAction(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_HOME);
        startActivity(launch);
    }

    @Override
    protected void onDestroy() {
        // Ads are destroyed, requests disposed and this activity removed from HydraSdk before
        // super.onDestroy.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (loginSubscription != null) {
            loginSubscription.dispose();
        }
        if (versionSubscription != null) {
            versionSubscription.dispose();
        }
        if (settingsSubscription != null) {
            settingsSubscription.dispose();
        }
        HydraSdk.b((f) this);
        HydraSdk.b((i) this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // There is no reload until a first load has set lastAdLoadTime.
        if (lastAdLoadTime == 0) {
            return;
        }

        // Loaded at t and resumed at t + 200000: 200000 > 180000, so the banner reloads and the
        // interstitial is kept.
        if (System.currentTimeMillis() - lastAdLoadTime > adReloadIntervalMillis) {
            // ads were loaded more than 3 minutes ago
            loadAds(false);
        }
    }
}
