/*
 * Describes one promoted app offer: its ids, texts, images, level and view state. An offer is read
 * from a JSON object or built field by field for bundled offers, and toJson writes the stored
 * fields back under the same keys. Comma-separated lists in "img", "rimg" and "rpkg" become arrays
 * on read and are joined again on write. Reward points and fetch time are not stored but derived
 * on each call from the static config and fetch state on OfferEngine.
 */
package com.lanvanex.promo;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanvanex.util.JsonUtil;

public class AdOffer {
    private String adId;
    private String appName;
    private String pkgName;
    private int level;
    private String nonIncTitle;
    private String nonIncText;
    private String link;
    private String promoText;
    private String buttonText;
    private String skipText;
    private String iconImg;
    private String notifText;
    private String action;
    private String actionText;
    /**
     * Null, not an empty array, when the source text is null, empty or "null"; the two arrays
     * below follow the same rule.
     */
    private String[] images;
    private String[] replaceImages;
    private String[] replacePkgs;
    private int versionCode;
    private int viewCount;
    private boolean used;
    private boolean reset;
    private boolean fromAssets;
    private boolean newRelease;
    private boolean tracked;
    private JSONObject json;

    /**
     * Offers read from JSON are not from assets; only the field-by-field constructor sets fromAssets.
     */
    AdOffer(JSONObject json) {
        this.json = json;
        adId = JsonUtil.getString(json, "adid", null);
        appName = JsonUtil.getString(json, "name", null);
        pkgName = JsonUtil.getString(json, "pkg", null);
        String imgValue = JsonUtil.getString(json, "img", null);
        // One comma-separated string gives the names: "a.png,b.png" yields two entries.
        images = splitList(imgValue);
        iconImg=JsonUtil.getString(json,"ic_img",null);
        // Missing numbers default to 0, missing texts to null and reset to false.
        level = JsonUtil.getInt(json, "lv", 0);
        nonIncTitle = JsonUtil.getString(json, "lv4_title", null);
        nonIncText = JsonUtil.getString(json, "lv4_txt", null);
        versionCode = JsonUtil.getInt(json, "vc", 0);
        link = JsonUtil.getString(json, "link", null);
        promoText = JsonUtil.getString(json, "promotxt", null);
        buttonText = JsonUtil.getString(json, "btntxt", null);
        skipText = JsonUtil.getString(json, "skiptxt", null);
        viewCount = JsonUtil.getInt(json, "nv", 0);
        reset = JsonUtil.getBoolean(json, "reset", false);
        notifText = JsonUtil.getString(json, "ntext", null);
        action = JsonUtil.getString(json, "action", null);
        actionText = JsonUtil.getString(json, "act_text", null);
        replaceImages=splitList(JsonUtil.getString(json, "rimg", null));
        replacePkgs=splitList(JsonUtil.getString(json, "rpkg", null));
        fromAssets = false;
    }

    /**
     * Builds a bundled offer, so fromAssets is set; the list arguments are comma-separated strings
     * split like the JSON values. json stays null until toJson creates one.
     */
    AdOffer(String adId, String appName, String pkgName, String imgValue, String icImg, int level, String nonIncTitle, String nonIncText, int versionCode, String link, String promoText, String buttonText, String skipText, int viewCount, boolean reset, String notifText, String action, String actionText, String replaceImages, String replacePkgs) {
        this.adId = adId;
        this.appName = appName;
        this.pkgName = pkgName;
        this.iconImg=icImg;
        fromAssets = true;
        images = splitList(imgValue);
        this.level = level;
        this.nonIncTitle = nonIncTitle;
        this.nonIncText = nonIncText;
        this.versionCode = versionCode;
        this.link = link;
        this.promoText = promoText;
        this.buttonText = buttonText;
        this.skipText = skipText;
        this.viewCount = viewCount;
        this.reset = reset;
        this.notifText = notifText;
        this.action = action;
        this.actionText = actionText;
        this.replaceImages = splitList(replaceImages);
        this.replacePkgs = splitList(replacePkgs);
    }

    public boolean isFromAssets() {
        return fromAssets;
    }

    public String getAppName() {
        return appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getLevel() {
        return level;
    }

    public String getNonIncTitle() {
        return nonIncTitle;
    }

    public String getNonIncText() {
        return nonIncText;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getPromoText() {
        return promoText;
    }

    public String getNotifText() {
        return notifText;
    }

    public String[] getImages() {
        return images;
    }

    public String getLink() {
        return link;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getSkipText() {
        return skipText;
    }

    public int getViewCount() {
        return viewCount;
    }

    final void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    final void incrementViewCount() {
        // Counts in memory only; the count reaches storage only when toJson writes it as "nv".
        viewCount++;
    }

    public boolean isUsed() {
        return used;
    }

    final void markUsed() {
        used = true;
    }

    public String getAdId() {
        return adId;
    }

    final boolean isReset() {
        return reset;
    }

    final void setReset(boolean reset) {
        this.reset = reset;
    }

    public String getAction() {
        // Treats an empty action or the text "null" like a missing one, so callers test only for
        // null; RewardDialog adds its action line only when this is non-null.
        return action != null && !action.equals("") && !action.equalsIgnoreCase("null") ? action : null;
    }

    public String getActionText() {
        return actionText;
    }

    public String[] getReplaceImages() {
        return replaceImages;
    }

    public String[] getReplacePkgs() {
        return replacePkgs;
    }

    /**
     * The first of the "rpkg" packages, or null.
     */
    public String getSecondPackage() {
        return replacePkgs != null ? replacePkgs[0] : null;
    }

    /**
     * No key names the second app, so its line names the offer's app.
     */
    public String getSecondAppName() {
        return appName;
    }

    /**
     * The time of the last good fetch of the offer list; 0 for the bundled offers, which no fetch
     * brings.
     */
    public long getFetchTime() {
        // Reads the static OfferEngine.fetchState on every call rather than a value kept in the
        // offer.
        return fromAssets || OfferEngine.fetchState == null ? 0 : OfferEngine.fetchState.getLastTime();
    }

    /**
     * The points of the offer's level: the first number of its level head, "10:20:1" giving 10; 0
     * without one.
     */
    public int getRewardPoints() {
        // A level outside 1 to 3, or no config, gives a null head and so 0 points.
        String head = OfferEngine.config != null ? OfferEngine.config.getLevelHead(level) : null;
        try {
            // Only the text before the first ":" counts, trimmed: " 5 :x" gives 5, while "abc"
            // fails to parse and gives 0.
            return head != null ? Integer.parseInt(head.split(":")[0].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Writes into the JSON object this offer was read from, so keys this class does not know are
     * kept. New, used, tracked and fromAssets are never written, so they reset on reload.
     */
    final org.json.JSONObject toJson() throws JSONException {
        if (json == null) {
            json = new JSONObject();
        }
        json.put("adid", adId);
        json.put("name", appName);
        json.put("pkg", pkgName);
        // joinStrings gives null for a null or empty array, and a null value makes org.json remove
        // the key rather than write it.
        json.put("img", joinStrings(images));
        json.put("ic_img",iconImg);
        json.put("lv", level);
        json.put("lv4_title", nonIncTitle);
        json.put("lv4_txt", nonIncText);
        json.put("vc", versionCode);
        json.put("link", link);
        json.put("promotxt", promoText);
        json.put("btntxt", buttonText);
        json.put("skiptxt", skipText);
        json.put("nv", viewCount);
        json.put("reset", reset);
        json.put("ntext", notifText);
        // The raw action is written, not getAction's cleaned value, so an empty or "null" action
        // round-trips unchanged.
        json.put("action", action);
        json.put("act_text", actionText);
        json.put("rimg",  joinStrings(replaceImages));
        json.put("rpkg",  joinStrings(replacePkgs));
        return json;
    }

    public String toString() {
        return " AdID : " + adId + " App Name : " + appName + " Package Name : " + pkgName + " Image Name : " + joinStrings(images) 
        + " Icon Image Name : " + iconImg 
        + " Level : " + level + " Non Incentive Title : " + nonIncTitle + " Non Incentive Text : " + nonIncText + " Version Code : " + versionCode
        + " Link : " + link + " Promo Text : " + promoText + " Button Text : " + buttonText + " Skip Text : " + skipText + " View Count : " + viewCount 
        + " Action : " + action + " Action Text : " + actionText + " Notification Text : " + notifText 
        + " Replacement Image : " + joinStrings(replaceImages) + " Replacement Packages : " + joinStrings(replacePkgs)
        + " New Release : " + newRelease ;
    }

    /**
     * Joins with commas, the inverse of splitList: {"a","b"} builds "a" and then "a,b". Null or
     * empty input gives null, not "".
     */
    private static String joinStrings(String[] strs) {
        String text = null;
        if (strs != null && strs.length > 0) {
            for (String str : strs) {
                if (text != null) {
                    str = text + "," + str;
                }
                text = str;
            }
        }
        return text;
    }

    /**
     * Returns null for null, empty or the text "null", so callers must null-check the arrays.
     * Otherwise split(",") drops trailing empty parts, so "a,b," gives two entries.
     */
    private static String[] splitList(String value) {
        String[] list = null;
        try {
            if (value != null && !value.equals("") && !value.equalsIgnoreCase("null")) {
                list = value.split(",");
            }
        }
        catch(Exception ex){
        }
        return list;
    }

    /**
     * Set from outside; it appears only in toString and is never written to JSON.
     */
    public void setNewRelease(boolean newRelease) {
        this.newRelease = newRelease;
    }

    public boolean isNewRelease() {
        return newRelease;
    }
    
    public String getIconImg() {
        return this.iconImg;
    }

      public boolean isTracked(){
        return this.tracked;
    }

    public void setTracked(boolean tracked){
        this.tracked=tracked;
    }
}
