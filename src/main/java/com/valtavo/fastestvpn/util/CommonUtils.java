/*
 * Static helpers for dp-to-pixel conversion, reading the app's own version code, and mapping
 * lowercase two-letter country codes to flag drawables and display names. Also includes a
 * null-safe emptiness check and a background read of the advertising id. Both country lookups
 * share the same table of 27 codes and treat a null or empty code as the best-node entry.
 */
package com.valtavo.fastestvpn.util;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.valtavo.fastestvpn.MainApplication;
import com.valtavo.free.fastestvpn.R;

import java.util.Collection;

public class CommonUtils {
    /**
     * Multiplies by the display density and truncates; for example, 10 dp at density 2.75 gives
     * 27.5, which becomes 27 px. Needs MainApplication.getInstance() to be set.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * MainApplication.getInstance().getResources().getDisplayMetrics().density);
    }

    /**
     * Reads this app's own package info: it returns versionCode, 0 if the info is null, and -1
     * when the package name is not found.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                return info.versionCode;
            }
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * A null or empty code returns the best-node icon. The switch compares strings exactly, so
     * "DE" or an unlisted code such as "pl" falls through to the default icon.
     */
    public static int getCountryIcon(String code) {
        if (TextUtils.isEmpty(code)) {
            return R.drawable.icon_country_best_node;
        }
        switch (code) {
            case "de":
                return R.drawable.icon_country_de;
            case "no":
                return R.drawable.icon_country_no;
            case "hk":
                return R.drawable.icon_country_hk;
            case "ru":
                return R.drawable.icon_country_ru;
            case "jp":
                return R.drawable.icon_country_jp;
            case "dk":
                return R.drawable.icon_country_dk;
            case "fr":
                return R.drawable.icon_country_fr;
            case "ua":
                return R.drawable.icon_country_ua;
            case "br":
                return R.drawable.icon_country_br;
            case "se":
                return R.drawable.icon_country_se;
            case "sg":
                return R.drawable.icon_country_sg;
            case "gb":
                return R.drawable.icon_country_gb;
            case "id":
                return R.drawable.icon_country_id;
            case "ie":
                return R.drawable.icon_country_ie;
            case "ca":
                return R.drawable.icon_country_ca;
            case "us":
                return R.drawable.icon_country_us;
            case "ch":
                return R.drawable.icon_country_ch;
            case "in":
                return R.drawable.icon_country_in;
            case "it":
                return R.drawable.icon_country_it;
            case "mx":
                return R.drawable.icon_country_mx;
            case "es":
                return R.drawable.icon_country_es;
            case "ar":
                return R.drawable.icon_country_ar;
            case "au":
                return R.drawable.icon_country_au;
            case "cz":
                return R.drawable.icon_country_cz;
            case "ro":
                return R.drawable.icon_country_ro;
            case "nl":
                return R.drawable.icon_country_nl;
            case "tr":
                return R.drawable.icon_country_tr;
        }
        return R.drawable.icon_country_default;
    }

    /**
     * Uses the same code table as getCountryIcon, but an unmatched code is returned unchanged as
     * its own name: "pl" yields "pl" and "DE" yields "DE". A null or empty code gives the
     * best-node title.
     */
    public static String getCountryName(Context context, String countryCode) {
        int resId = 0;
        if (TextUtils.isEmpty(countryCode)) {
            resId = R.string.title_country_best_node;
        } else {
            switch (countryCode) {
                case "de":
                    resId = R.string.title_country_de;
                    break;
                case "no":
                    resId = R.string.title_country_no;
                    break;
                case "hk":
                    resId = R.string.title_country_hk;
                    break;
                case "ru":
                    resId = R.string.title_country_ru;
                    break;
                case "jp":
                    resId = R.string.title_country_jp;
                    break;
                case "dk":
                    resId = R.string.title_country_dk;
                    break;
                case "fr":
                    resId = R.string.title_country_fr;
                    break;
                case "ua":
                    resId = R.string.title_country_ua;
                    break;
                case "br":
                    resId = R.string.title_country_br;
                    break;
                case "se":
                    resId = R.string.title_country_se;
                    break;
                case "sg":
                    resId = R.string.title_country_sg;
                    break;
                case "gb":
                    resId = R.string.title_country_gb;
                    break;
                case "id":
                    resId = R.string.title_country_id;
                    break;
                case "ie":
                    resId = R.string.title_country_ie;
                    break;
                case "ca":
                    resId = R.string.title_country_ca;
                    break;
                case "us":
                    resId = R.string.title_country_us;
                    break;
                case "ch":
                    resId = R.string.title_country_ch;
                    break;
                case "in":
                    resId = R.string.title_country_in;
                    break;
                case "it":
                    resId = R.string.title_country_it;
                    break;
                case "mx":
                    resId = R.string.title_country_mx;
                    break;
                case "es":
                    resId = R.string.title_country_es;
                    break;
                case "ar":
                    resId = R.string.title_country_ar;
                    break;
                case "au":
                    resId = R.string.title_country_au;
                    break;
                case "cz":
                    resId = R.string.title_country_cz;
                    break;
                case "ro":
                    resId = R.string.title_country_ro;
                    break;
                case "nl":
                    resId = R.string.title_country_nl;
                    break;
                case "tr":
                    resId = R.string.title_country_tr;
                    break;

            }
        }
        // resId is still 0 only when the switch matched nothing, because the empty-code branch
        // always sets it.
        if (resId != 0) {
            return context.getString(resId);
        }
        return countryCode;
    }

    /**
     * Treats null the same as an empty collection, so library results can be passed without a null
     * check.
     */
    public static boolean isCollectionEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * getAdvertisingIdInfo must not run on the main thread, so the read is subscribed on the I/O
     * scheduler and observed on the main thread. The subscription is not kept, so it cannot be
     * cancelled.
     */
    public static void fetchAdvertisingId(final Context context) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String id) throws Exception {
                        Log.e("","");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("","");
                    }
                });

    }

}
