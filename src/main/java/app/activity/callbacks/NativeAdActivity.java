/*
 * Loads native ads from AdMob or Facebook and shows them in a container the caller supplies. The
 * provider comes from Utils.getAdProvider applied to the native ad id in the shared ads config.
 * Loaded ads wait in the static Utils.admobAd and Utils.facebookAd fields, so loadNativeAd only
 * fills that cache and showNativeAd only renders what is cached, then starts a fresh load.
 * onCreate prefetches when the chosen provider has nothing cached. All of this is skipped when the
 * config is missing or its status is false.
 */
package app.activity.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd.Image;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.valbefen.videocall.R;
import com.valbefen.videocall.models.AdsModel;
import com.valbefen.videocall.utils.Utils;

import app.ads.FacebookAdViewHolder;
import app.ads.NativeAdViewHolder;

import java.util.ArrayList;

public class NativeAdActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance. It counts showNativeAd calls since the last
     * reload and is reset to 0 as soon as it reaches 1.
     */
    public static int adRequestCount = 0;

    // -----------------------------------------------------------------------
    // onCreate
    // -----------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prefetches only when online and ads are enabled. A provider name that matches neither
        // AdMob nor Facebook loads nothing.
        if (Utils.isNetworkAvailable(this)
                && Utils.adsModel != null
                && Utils.adsModel.isStatus()) {

            String adsName = Utils.getAdProvider(Utils.adsModel.getNative_ads());

            if (adsName.equals(Utils.admobName)) {
                // An ad already in the cache is kept, so recreating the activity does not replace
                // an ad that has not been shown yet.
                if (Utils.admobAd == null) {
                    loadNativeAd();
                }
            } else if (adsName.equals(Utils.facebookName)) {
                if (Utils.facebookAd == null) {
                    loadNativeAd();
                }
            }
        }
    }

    // -----------------------------------------------------------------------
    // onDestroy
    // -----------------------------------------------------------------------

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // -----------------------------------------------------------------------
    // showNativeAd — inflate the correct layout into the container and
    // populate views.
    // -----------------------------------------------------------------------

    public void showNativeAd(LinearLayout nativeAdLayout, Context context) {
        // Without an enabled config nothing is rendered and the counter is left alone, so no
        // reload starts either.
        if (Utils.adsModel == null || !Utils.adsModel.isStatus()) {
            return;
        }

        adRequestCount++;

        String adsName = Utils.getAdProvider(Utils.adsModel.getNative_ads());

        if (adsName.equals(Utils.admobName)) {
            // With no cached AdMob ad, the container keeps its current views.
            if (Utils.admobAd != null) {
                try {
                    View mNativeAdlayout = LayoutInflater.from(context)
                            .inflate(R.layout.admob_on_talk_ad_unified, null);

                    NativeAdViewHolder nativeAdViewHolder = new NativeAdViewHolder(mNativeAdlayout);

                    populateUnifiedAd(Utils.admobAd, nativeAdViewHolder.adView);

                    // Old contents are removed only after inflation and binding succeed, so an
                    // exception leaves the previous ad in place; the exception is printed and
                    // swallowed.
                    nativeAdLayout.removeAllViews();
                    nativeAdLayout.addView(mNativeAdlayout);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (adsName.equals(Utils.facebookName)) {
            try {
                if (Utils.facebookAd != null) {
                    View adView = LayoutInflater.from(context)
                            .inflate(R.layout.facebook_native_layout, null);

                    FacebookAdViewHolder facebookAdViewHolder = new FacebookAdViewHolder(adView);

                    // The inflated Facebook layout is wrapped in a fresh NativeAdLayout, which is
                    // also the parent passed to AdOptionsView below.
                    NativeAdLayout nativeAdLayoutTemp = new NativeAdLayout(context);
                    nativeAdLayoutTemp.addView(adView);

                    NativeAd nativeAd = (NativeAd) Utils.facebookAd;
                    // The same cached ad can be shown more than once, so it is detached from
                    // earlier views before being registered again below.
                    nativeAd.unregisterView();

                    MediaView nativeAdIcon  = facebookAdViewHolder.iconView;
                    TextView  nativeAdTitle = facebookAdViewHolder.titleView;
                    TextView  nativeAdBody  = facebookAdViewHolder.bodyView;
                    Button    nativeAdCtcta = facebookAdViewHolder.ctaButton;
                    LinearLayout adChoicesContainer = facebookAdViewHolder.adChoicesContainer;
                    MediaView nativeAdMedia   = facebookAdViewHolder.mediaView;
                    TextView  nativeAdSocial  = facebookAdViewHolder.sponsoredLabel;

                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdCtcta.setText(nativeAd.getAdCallToAction());
                    nativeAdSocial.setText(nativeAd.getSponsoredTranslation());

                    AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayoutTemp);
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView);

                    // Only the call-to-action button and the media view are clickable; title, body
                    // and icon are not in the list.
                    ArrayList<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdCtcta);
                    clickableViews.add(nativeAdMedia);

                    // The holder's itemView is registered as the ad view, with nativeAdMedia and
                    // nativeAdIcon as its media and icon targets.
                    nativeAd.registerViewForInteraction(
                            facebookAdViewHolder.itemView,
                            nativeAdMedia,
                            nativeAdIcon,
                            clickableViews);

                    nativeAdLayout.removeAllViews();
                    nativeAdLayout.addView(nativeAdLayoutTemp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When the counter is 1 it is reset and a new ad is requested. The ad just shown stays
        // cached until the new one arrives and its listener replaces it.
        if (adRequestCount == 1) {
            adRequestCount = 0;
            if (Utils.isNetworkAvailable(this)
                    && Utils.adsModel != null
                    && Utils.adsModel.isStatus()) {
                loadNativeAd();
            }
        }
    }

    // -----------------------------------------------------------------------
    // loadNativeAd — request a new native ad from the configured provider.
    // -----------------------------------------------------------------------

    public void loadNativeAd() {
        // Each provider branch only starts an asynchronous request. Its result arrives later in a
        // listener that replaces the cached ad.
        if (!Utils.isNetworkAvailable(this)) return;
        if (Utils.adsModel == null || !Utils.adsModel.isStatus()) return;

        String adsName = Utils.getAdProvider(Utils.adsModel.getNative_ads());

        if (adsName.equals(Utils.admobName)) {
            try {
                // The same native ad setting selects the provider and also serves as the ad unit
                // id.
                String adUnit = Utils.adsModel.getNative_ads();
                AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, adUnit);

                // Keeps one loaded ad at a time by destroying the previous one before storing the
                // new one.
                OnUnifiedNativeAdLoadedListener loadedListener = new OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        if (Utils.admobAd != null) {
                            Utils.admobAd.destroy();
                            Utils.admobAd = null;
                        }
                        // The new ad is not rendered here; it waits in Utils.admobAd for the next
                        // showNativeAd call.
                        Utils.admobAd = unifiedNativeAd;
                    }
                };
                adLoaderBuilder.forUnifiedNativeAd(loadedListener);

                // When this listener's onAdClosed() fires, another load starts, which re-checks
                // network and config first.
                AdListener adListener = new AdListener() {
                    public final void onAdClosed() {
                        loadNativeAd();
                    }
                };
                adLoaderBuilder.withAdListener(adListener);

                AdLoader adLoader = adLoaderBuilder.build();

                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                // Registers a device id as a test device for this request.
                requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest adRequest = requestBuilder.build();
                adLoader.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (adsName.equals(Utils.facebookName)) {
            try {
                // A new Facebook ad object is created on every load. Its result reaches
                // nativeAdListener, whose onAdLoaded caches it.
                NativeAdBase nativeAd = new NativeAd(this, Utils.adsModel.getNative_ads());
                nativeAd.loadAd(
                        nativeAd.buildLoadAdConfig()
                                .withAdListener(nativeAdListener)
                                .build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // -----------------------------------------------------------------------
    // facebook listener
    // -----------------------------------------------------------------------

    public NativeAdListener nativeAdListener = new NativeAdListener() {
        @Override
        public void onMediaDownloaded(Ad ad) {}

        // Load errors are ignored, so a failed load leaves any previously cached Facebook ad in
        // place and starts no retry.
        @Override
        public void onError(Ad ad, AdError adError) {}

        @Override
        public void onAdLoaded(Ad ad) {
            // This is the same one-ad cache as the AdMob path: the old ad is destroyed before the
            // new one is stored.
            if (Utils.facebookAd != null) {
                Utils.facebookAd.destroy();
                Utils.facebookAd = null;
            }
            Utils.facebookAd = ad;
        }

        @Override
        public void onAdClicked(Ad ad) {}

        @Override
        public void onLoggingImpression(Ad ad) {}
    };

    // -----------------------------------------------------------------------
    // populateUnifiedAd — bind the ad's assets to the view; missing ones
    // are hidden.
    // -----------------------------------------------------------------------

    public void populateUnifiedAd(
            UnifiedNativeAd nativeAd,
            UnifiedNativeAdView adView) {

        // These ids must exist in the inflated layout. A missing one leaves a null view, and the
        // calls below then throw, which showNativeAd catches.
        TextView headlineView          = adView.findViewById(R.id.ad_headline);
        TextView bodyView              = adView.findViewById(R.id.ad_body);
        Button   callToActionButton    = adView.findViewById(R.id.ad_call_to_action);
        ImageView iconView             = adView.findViewById(R.id.ad_icon);
        TextView priceView             = adView.findViewById(R.id.ad_price);
        TextView storeView             = adView.findViewById(R.id.ad_store);
        RatingBar starsView            = adView.findViewById(R.id.ad_stars);
        TextView advertiserView        = adView.findViewById(R.id.ad_advertiser);

        // Headline, body and call to action keep the layout's text when the ad lacks them, while
        // the optional assets below are hidden instead.
        if (nativeAd.getHeadline() != null) {
            headlineView.setText(nativeAd.getHeadline());
        }

        if (nativeAd.getBody() != null) {
            bodyView.setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() != null) {
            callToActionButton.setText(nativeAd.getCallToAction());
        }

        Image icon = nativeAd.getIcon();
        if (icon == null) {
            // INVISIBLE rather than GONE keeps the space the view takes in the layout.
            iconView.setVisibility(View.INVISIBLE);
        } else {
            iconView.setImageDrawable(icon.getDrawable());
            iconView.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            priceView.setVisibility(View.INVISIBLE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            storeView.setVisibility(View.INVISIBLE);
        } else {
            storeView.setVisibility(View.VISIBLE);
            storeView.setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            starsView.setVisibility(View.INVISIBLE);
        } else {
            starsView.setRating(nativeAd.getStarRating().floatValue());
            starsView.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            advertiserView.setVisibility(View.INVISIBLE);
        } else {
            advertiserView.setText(nativeAd.getAdvertiser());
            advertiserView.setVisibility(View.VISIBLE);
        }

        // The ad is bound to the view last, after every asset view has been filled in.
        adView.setNativeAd(nativeAd);
    }
}
