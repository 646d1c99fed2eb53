package com.dalriren.promo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalriren.R;
import com.dalriren.util.RandomUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

/**
 * Manager used to show advertisements, making it easy to integrate ads without caring about resources.
 *
 * Supports declaration of advertisement images to be shown to be dynamic (without naming the resources) as well.
 */
public class AdManager {

    /**
     * Each type maps to a drawable-name prefix. Resource names after the prefix encode package
     * names with underscores in place of dots.
     */
    public enum AdType {

        /** icon format of resources */
        ICON("ads_icon_"),

        /** banner format of resources */
        BANNER("ads_banner_"),

        /** feature format of resources */
        FEATURE("ads_feature_");

        private final String mValue;

        public String getPrefix() {
            return mValue;
        }

        private AdType(String value) {
            mValue = value;
        }
    }

    private static AdManager instance = null;

    /**
     * Both maps are static, so the cache is shared across all callers for the whole process.
     */
    private static HashMap<String, Integer> idsByName = new HashMap<String, Integer>();
    private static HashMap<AdType, HashMap<String, Integer>> idsByType = new HashMap<AdManager.AdType, HashMap<String,Integer>>();

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }

        return instance;
    }

    /**
     * Shows an advertisement of selected type, choosing one from the available ads provided.
     * @param context The current {@link Context}.
     * @param adHolder The view to show the ad.
     * @param availableAds Available ads.
     * @param adType Type of ad.
     * @param setAsBackground Defines if the ad should be set as the background of {@code adHolder}.
     */
    public void showRandomAd(Context context, ImageView adHolder,
            List<String> availableAds, AdType adType, boolean setAsBackground) {
        if (availableAds != null && !availableAds.isEmpty()) {

            // Assumes randomInt treats both bounds as inclusive, so size - 1 is the last index.
            // Null or empty lists show nothing.
            String randomAd = availableAds.get(RandomUtils.randomInt(0, availableAds.size() - 1));
            adHolder.setVisibility(View.VISIBLE);

            showAdOfType(context, adHolder, adType, randomAd, setAsBackground);
        }
    }

    /**
     * Shows an advertisement of the given context linking {@code linkedPackageName}.
     * @param context The current {@link Context}.
     * @param adHolder View used as advertisement.
     * @param linkedPackageName Package name linked to {@code adHolder}.
     */
    public void showBanner(Context context, ImageView adHolder, String linkedPackageName) {
        showAd(context, adHolder, linkedPackageName, AdType.BANNER, true);
    }

    /**
     * Shows an advertisement of the given type linking {@code linkedPackageName},
     * creating the resource name from package name.
     * @param context The current {@link Context}.
     * @param adHolder View used as advertisement.
     * @param packageName Package name linked to {@code adHolder}.
     * @param adType The type of the advertisement (icon, feature, banner).
     * @param asBackground Defines if the ad should be set as the background of {@code adHolder}.
     */
    public void showAd(Context context, ImageView adHolder, String packageName,
            AdType adType, boolean asBackground) {
        if (adHolder != null) {
            loadIds(adType);
            HashMap<String, Integer> cachedAds = idsByType.get(adType);

            // loadIds always stores a map first, so this only skips work when no drawable carries
            // the prefix. The holder visibility is then left unchanged.
            if (cachedAds == null || !cachedAds.isEmpty()) {

                Integer adResource = findId(packageName, adType);

                // A package with no matching drawable hides the holder.
                if (adResource == null) {
                    //not found so ad is not shown
                    adHolder.setVisibility(View.GONE);
                } else {
                    if (asBackground) {
                        adHolder.setBackgroundResource(adResource);
                    } else {
                        adHolder.setImageResource(adResource);
                    }
                    adHolder.setOnClickListener(new BannerClickListener(this, context, packageName));
                }
            }
        }
    }

    /**
     * Returns null for a null package name or when no drawable matches the package name.
     */
    private Integer findId(String packageName, AdType adType) {
        Integer adResource;
        if (packageName != null && idsByType != null && idsByType.get(adType) != null) {
            if (!idsByType.get(adType).containsKey(packageName)) {
                adResource = null;
            } else {
                adResource = idsByType.get(adType).get(packageName);
            }
        } else {
            adResource = null;
        }
        return adResource;
    }

	/**
	 * Like showAd, a package with no drawable of the given type hides the view.
	 */
	public void showAdOfType(Context context, ImageView imageView, AdType type, String packageName, boolean useBackground) {
		loadIds(type);
		Integer id = findId(packageName, type);

        if (id == null) {
            imageView.setVisibility(View.GONE);
            return;
        }
        if (useBackground) {
            imageView.setBackgroundResource(id);
        } else {
            imageView.setImageResource(id);
        }
		imageView.setOnClickListener(new FeatureClickListener(this, context, packageName));
	}

    /**
     * Loads given type from cache. If not available, it reads from {@link R} and stores all
     * resources with the given type.

     * @param type
     */
    private void loadIds(AdType type) {
        HashMap<String, Integer> cachedAds = idsByType.get(type);
        // Reloads when the cached map is empty, so a type with no matching drawables is scanned
        // again on every call.
        if (cachedAds == null || cachedAds.size() <= 0) {

            if (cachedAds == null) {
                idsByType.put(type, new HashMap<String, Integer>());
            }

            String prefix = type.getPrefix();

            // Look up all the drawable fields in R
            Field[] fields = R.drawable.class.getDeclaredFields();
            try {
                for (Field field : fields) {
                    if (field.getName().startsWith(prefix)) {
                        // Saves all theses fields indexed by ad type
                        String name = field.getName().substring(prefix.length());
                        idsByType.get(type).put(name.replace("_", "."), field.getInt(null));
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                // Should not happen, we have all full access, right?
                e.printStackTrace();
            }
        }
    }
}
