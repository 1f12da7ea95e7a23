/*
 * Holds the settings sent with an offer list: timing numbers, three level texts and banner,
 * interstitial and video values. It is built from fields or from a JSON object, and toJson writes
 * the fields back under the same short keys. A level text can pack several parts split by "|",
 * read by position through getLevelHead to getLevelEighth; AdOffer takes reward points from the
 * head, and RewardDialog takes its messages from parts six to eight.
 */
package com.lanvanex.promo;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLevels {
	/**
	 * Stays 0 unless parsed JSON has "jsid"; the field constructors never set it.
	 */
	private int jsId = 0;
	private int nextUpdate;
	private int sleepTime;
	private int notifNextTime;
	private String level1;
	private String level2;
	private String level3;
    private String banner;
    private String interstitial;
    private String video;
	private JSONObject json;

	public AdLevels(int nextUpdate, String level1, String level2, String level3, int sleepTime, int notifNextTime) {
		this.nextUpdate = nextUpdate;
		this.sleepTime = sleepTime;
		this.notifNextTime = notifNextTime;
		this.level1 = level1;
		this.level2 = level2;
		this.level3 = level3;
	}

	/**
	 * Keys missing from the JSON leave their fields at 0 or null.
	 */
	AdLevels(JSONObject json) {
		parse(json);
	}

	public AdLevels(String level1, String level2, String level3) {
		this(1, level1, level2, level3, 0, 3);
	}

	/**
	 * Keeps the JSON object so toJson later updates it in place. Each key is read only if present;
	 * a value of the wrong type throws JSONException, which ends parsing there, so the keys after
	 * it keep their old values.
	 */
	final void parse(JSONObject json) {
		this.json = json; 
		try {
			if(json.has("jsid")) jsId = json.getInt("jsid");
			if(json.has("nu")) nextUpdate = json.getInt("nu");
			if(json.has("st")) sleepTime = json.getInt("st");
			if(json.has("nn")) notifNextTime = json.getInt("nn");
			if(json.has("lv1")) level1 = json.getString("lv1");
			if(json.has("lv2")) level2 = json.getString("lv2");
			if(json.has("lv3")) level3 = json.getString("lv3");
            if(json.has("b")) banner = json.getString("b");
            if(json.has("f")) interstitial = json.getString("f");
            if(json.has("v")) video = json.getString("v");
		}
		catch (JSONException e) {
		}
	}
	
	public int getJsId() {
		return jsId;
	}

	public int getNextUpdate() {
		return nextUpdate;
	}

	public int getSleepTime() {
		return sleepTime;
	}

	public int getNotifNextTime() {
		return notifNextTime;
	}

	/**
	 * Levels other than 1, 2 and 3 give null.
	 */
	public String getLevel(int level) {
		String levelS = null;
		switch(level) {
			case 1: levelS = level1; break;
			case 2: levelS = level2; break;
			case 3: levelS = level3; break;
		}
		return levelS;
	}
    
    public String getBanner() {
        return banner;
    }
    
    public String getInterstitial() {
        return interstitial;
    }
    
    public String getVideo() {
        return video;
    }
	
	// Returns the ix-th "|"-separated part of the given level's text, or null.
	private String getLevelPart(int level, int ix) {
		try {
			String lv = getLevel(level);
			if(lv != null) {
				// A text with no "|" gives null for every part, even part 0, and an index past the
				// last part throws and also gives null. Example: "10:20:1|a|b" gives "10:20:1" for
				// part 0 and null for part 3.
				if(lv.contains("|")) return lv.split("\\|")[ix];
			}
		}
		catch (Exception e) {
		}
		return null;
	}
	
	public String getLevelHead(int level) {
		return getLevelPart(level, 0);
	}
	
	public String getLevelSecond(int level) {
		return getLevelPart(level, 1);
	}
	
	public String getLevelThird(int level) {
		return getLevelPart(level, 2);
	}

	public String getLevelFourth(int level) {
		return getLevelPart(level, 3);
	}
	
	public String getLevelFifth(int level) {
		return getLevelPart(level, 4);
	}
	
	public String getLevelSixth(int level) {
		return getLevelPart(level, 5);
	}

	public String getLevelSeventh(int level) {
		return getLevelPart(level, 6);
	}

	public String getLevelEighth(int level) {
		return getLevelPart(level, 7);
	}

	/**
	 * Writes into the kept JSON object, so keys this class does not read survive. Level texts are
	 * put even when null, which in org.json removes the key; banner, interstitial and video are
	 * written only when set.
	 */
	final JSONObject toJson() throws JSONException {
		if(json == null) {
			json = new JSONObject();
		}
		json.put("jsid", jsId);
		json.put("nu", nextUpdate);
		json.put("st", sleepTime);
		json.put("nn", notifNextTime);
		json.put("lv1", level1);
		json.put("lv2", level2);
		json.put("lv3", level3);
        if(banner != null) json.put("b", banner);
        if(interstitial != null) json.put("f", interstitial);
        if(video != null) json.put("v", video);
		return json;
	}

	public String toString() {
		return "\nJson Id : " + jsId + " \nNext Update : " + nextUpdate + " \nSleep Time : " + sleepTime + " \nNotification Next Time : " + notifNextTime 
        + " \nLevel 1 : " + level1 + " \nLevel 2 : " + level2 + " \nLevel 3 : " + level3
        + " \nBanner Ads : " + banner + " \nInterstitial Ads : " + interstitial + " \nVideo Ads : " + video;
	}
}
