/*
 * Tracks Google Play subscription state for three subscription products and launches purchases of
 * them. The constructor restores the three owned flags from preferences and then connects; a
 * successful connection queries owned purchases and product details. Queried purchases and live
 * purchase updates both go through onPurchasesUpdated. That method sets the flags, acknowledges
 * purchases, refreshes attached activities and writes the flags back to preferences. purchase can
 * only start a flow after the product details have arrived.
 */
package com.valtavo.fastestvpn.util;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.valtavo.fastestvpn.activity.BaseActivity;
import com.valtavo.fastestvpn.analytics.AnalyticsTracker;
import com.valtavo.fastestvpn.net.SchedulerTransformers;
import com.valtavo.free.fastestvpn.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {
    private boolean connected;
    private int retryDelayMs;
    /**
     * Weak references let attached activities be garbage collected; cleared entries are skipped
     * when refreshing, not removed.
     */
    private final List<WeakReference<BaseActivity>> activities;
    private final BillingClient billingClient;
    private final int maxRetries;
    private int retryCount;
    /**
     * Filled by querySkuDetails for product ids w00001, w00002 and w00003 respectively; null until
     * the details query returns.
     */
    private SkuDetails yearDetails;
    private SkuDetails monthDetails;
    private SkuDetails quarterDetails;
    /**
     * The owned flags start from preferences so isSubscribed can answer before the first purchase
     * query finishes.
     */
    private boolean hasMonth;
    private boolean hasQuarter;
    private boolean hasYear;
    private Disposable disposable;
    private final AcknowledgePurchaseResponseListener consumeListener;

    public BillingManager(Context context) {
        this.maxRetries = 3;
        this.consumeListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                Log.e("","");
            }
        };
        this.retryCount = 0;
        this.connected = false;
        this.retryDelayMs = 200;
        this.activities = new ArrayList();
        this.hasMonth = PrefsUtils.getBoolean("HAS_GODS_MONTH",false);
        this.hasQuarter = PrefsUtils.getBoolean("HAS_GODS_QUARTER",false);
        this.hasYear = PrefsUtils.getBoolean("HAS_GODS_YEAR",false);
        BillingClient.Builder builder = BillingClient.newBuilder(context);
        // The billing library requires this call before build.
        builder.enablePendingPurchases();
        builder.setListener((PurchasesUpdatedListener)this);
        this.billingClient = builder.build();

        // Connecting here means purchases and details are queried as soon as the manager exists.
        this.connect();
    }

    /**
     * Acknowledges a purchase only when its state is 1 and d() returns false, and logs
     * RECHARGE_SUCCESS only in that case; other purchases are left untouched.
     */
    private void consumePurchase(Purchase purchase) {
        if(purchase.getPurchaseState() == 1) {
            if(!purchase.d()) {
                AcknowledgePurchaseParams consumeParams = AcknowledgePurchaseParams.newBuilder().a(purchase.b()).build();
                this.billingClient.acknowledgePurchase(consumeParams, this.consumeListener);
                AnalyticsTracker.INSTANCE.logEvent("RECHARGE_SUCCESS");
                return;
            }
        }

    }

    /**
     * When the client is not ready this only reconnects; the product query then runs from the
     * successful setup callback.
     */
    private void querySkuDetails() {
        if(!this.billingClient.isReady()) {
            this.connect();
        } else {
            ArrayList skuList = new ArrayList();
            skuList.add("w00001");
            skuList.add("w00002");
            skuList.add("w00003");
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType("subs");
            this.billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                    // A null or empty result leaves earlier details in place, so a failed query
                    // does not wipe products already loaded.
                    if(!CommonUtils.isCollectionEmpty(skuDetailsList)) {
                        Iterator<SkuDetails> iterator = skuDetailsList.iterator();

                        while(iterator.hasNext()) {
                            SkuDetails details = (SkuDetails)iterator.next();
                            if(details.a().equals("w00001")) {
                                BillingManager.this.monthDetails = details;
                            } else if(details.a().equals("w00002")) {
                                BillingManager.this.quarterDetails = details;
                            } else if(details.a().equals("w00003")) {
                                BillingManager.this.yearDetails = details;
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * Does nothing if the client is already ready. Each nonzero setup result increments retryCount
     * and reconnects, until the count reaches 3. At that point it logs one event chosen by the
     * response code and stops. A disconnect reconnects at once without counting. For example,
     * three failures in a row with code 3 log GOOGLE_BILLING_UNAVAILABLE once, on the third.
     */
    private void connect() {
        if(!this.billingClient.isReady()) {
            this.billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    BillingManager.this.connect();
                }

                @Override
                public void onBillingSetupFinished(BillingResult result) {
                    if(result.getResponseCode() != 0) {
                        ++BillingManager.this.retryCount;
                        if(BillingManager.this.retryCount >= 3) {
                            if(result.getResponseCode() == 2) {
                                AnalyticsTracker.INSTANCE.logEvent("GOOGLE_SERVICE_UNAVAILABLE");
                                return;
                            } else {
                                if(result.getResponseCode() == 3) {
                                    AnalyticsTracker.INSTANCE.logEvent("GOOGLE_BILLING_UNAVAILABLE");
                                    return;
                                }

                                AnalyticsTracker.INSTANCE.logEvent("GOOGLE_BILLING_ERROR");
                                return;
                            }
                        }

                        BillingManager.this.connect();
                    } else {
                        // Resetting the count gives later reconnects a fresh set of tries before
                        // the success path queries purchases and product details.
                        BillingManager.this.retryCount = 0;
                        BillingManager.this.queryPurchases();
                        BillingManager.this.querySkuDetails();
                        AnalyticsTracker.INSTANCE.logEvent("GOOGLE_SERVICE_CONNECT");
                    }

                }
            });
        }
    }

    /**
     * Does nothing while any owned flag is set. Maps the product id to its cached details. If
     * those details are not loaded yet, it shows a toast, requests them again and logs
     * RECHARGE_FAIL, so the user has to tap again once they arrive. A nonzero launch result shows
     * its debug message; the outcome of a launched flow arrives later in onPurchasesUpdated.
     */
    public void purchase(Activity activity, String type) {
        if(this.isSubscribed()) {
            return;
        }

        SkuDetails details = null;
        if(type.equals("w00001")) {
            details = this.monthDetails;
        } else if(type.equals("w00002")) {
            details = this.quarterDetails;
        } else if(type.equals("w00003")) {
            details = this.yearDetails;
        }

        if(details == null) {
            ToastUtils.show(R.string.toast_can_not_link_google);
            this.querySkuDetails();
            AnalyticsTracker.INSTANCE.logEvent("RECHARGE_FAIL");
        } else {
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(details).build();
            BillingResult responseCode = this.billingClient.launchBillingFlow(activity, flowParams);
            if(responseCode.getResponseCode() != 0) {
                ToastUtils.show(responseCode.getDebugMessage());
            }
        }

    }

    /**
     * Handles both live purchase updates and queryPurchases results, and changes nothing unless
     * the response code is 0. Each purchase in state 1 sets the flag for its product id and is
     * then acknowledged. A null or empty list clears all three flags. Flags are never cleared one
     * product at a time: a list holding only w00002 keeps an earlier monthly flag.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchasesList) {
        if(result.getResponseCode() == 0) {
            if(purchasesList != null && purchasesList.size() != 0) {
                Iterator<Purchase> purchaseIterator = purchasesList.iterator();

                while(purchaseIterator.hasNext()) {
                    Purchase purchase = (Purchase)purchaseIterator.next();
                    if(purchase.getPurchaseState() != 1) {
                        continue;
                    }

                    if(purchase.a().equals("w00001")) {
                        this.hasMonth = true;
                    } else if(purchase.a().equals("w00002")) {
                        this.hasQuarter = true;
                    } else if(purchase.a().equals("w00003")) {
                        this.hasYear = true;
                    }

                    this.consumePurchase(purchase);
                }
            } else {
                this.hasMonth = false;
                this.hasQuarter = false;
                this.hasYear = false;
            }

            // Each attached activity that is still running is told to refresh before the flags are
            // saved.
            Iterator<WeakReference<BaseActivity>> activityIterator = this.activities.iterator();

            while(activityIterator.hasNext()) {
                WeakReference activityReference = (WeakReference)activityIterator.next();
                BaseActivity activity = (BaseActivity)activityReference.get();
                if(activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.refreshIfAlive();
                }
            }

            // These saved values are what the constructor restores next time.
            PrefsUtils.putBoolean("HAS_GODS_MONTH",this.hasMonth);
            PrefsUtils.putBoolean("HAS_GODS_QUARTER",this.hasQuarter);
            PrefsUtils.putBoolean("HAS_GODS_YEAR",this.hasYear);
        }

    }

    /**
     * Registers an activity to be refreshed whenever purchase state changes.
     */
    public void attach(BaseActivity activity) {
        this.activities.add(new WeakReference(activity));
    }

    public boolean isMonthly() {
        return this.hasMonth;
    }

    public boolean isQuarterly() {
        return this.hasQuarter;
    }

    public boolean isYearly() {
        return this.hasYear;
    }

    /**
     * True if any one of the three products is owned.
     */
    public boolean isSubscribed() {
        return this.hasMonth || this.hasQuarter || this.hasYear;
    }

    /**
     * Wraps the queryPurchases call in an Observable and feeds its result into onPurchasesUpdated.
     * Any earlier subscription is disposed first, so only the latest result is applied. Errors are
     * only printed.
     */
    public void queryPurchases() {
        if(!this.billingClient.isReady()) {
            this.connect();
        } else {
            if(this.disposable != null) {
                this.disposable.dispose();
            }

            this.disposable = (Disposable)Observable.create(new ObservableOnSubscribe<Purchase.PurchasesResult>() {
                @Override
                public void subscribe(ObservableEmitter<Purchase.PurchasesResult> emitter) throws Exception {
                    emitter.onNext(BillingManager.this.billingClient.queryPurchases("subs"));
                }
            }).compose(SchedulerTransformers.ioToMainObservable()).subscribe(new Consumer<Purchase.PurchasesResult>() {
                @Override
                public void accept(Purchase.PurchasesResult purchasesResult) throws Exception {
                    if(purchasesResult != null) {
                        BillingManager.this.onPurchasesUpdated(purchasesResult.getBillingResult(), purchasesResult.getPurchasesList());
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });
        }
    }
}
