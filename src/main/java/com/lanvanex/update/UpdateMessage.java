/*
 * Holds the server's update description parsed from JSON: dialog text, version code, notification
 * title and text, and a check interval in days.
 */
package com.lanvanex.update;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateMessage {
	private String message;
	private String notifyTitle;
	private String notifyMessage;
	private int versionCode;
	private int intervalDays;
	
	public UpdateMessage() {
		parse(null);
	}
	
	/**
	 * Fields are set in order, so a missing key stops parsing there, keeping the new values read
	 * so far and the old values after it; a null argument changes nothing.
	 */
	public void parse(String json){
		if(json != null) {
			try {
				JSONObject jObject = new JSONObject(json);
				message = jObject.getString("dmsg");
				versionCode = jObject.getInt("vc");
				notifyTitle = jObject.getString("nTitle");
				notifyMessage = jObject.getString("nMsg");
				intervalDays = jObject.getInt("nu");
			} catch (JSONException e) {
			} 
		}
	}
	
	public final int getVersionCode() {
		return versionCode;
	}
	
	public final String getMessage() {
		return message;
	}
	
	public final String getNotifyMessage() {
		return notifyMessage;
	}
	
	public final String getNotifyTitle() {
		return notifyTitle;
	}
	
	/**
	 * An interval of 0, which is the value before any parse, counts as one day; 2 days gives
	 * 172800000 ms.
	 */
	public final long getIntervalMillis() {
		if(intervalDays == 0) 
			return 1000L*60*60*24;
		return 1000L*60*60*24*intervalDays;
	}
	
	@Override
	public final String toString() {
		return "Update Message : "+message
				+" \nLibVersion Code : "+versionCode
				+" \nNotification Title : "+notifyTitle
				+"\nNotification Message : "+notifyMessage
				+"\nNext Update : "+intervalDays;
	}
}
