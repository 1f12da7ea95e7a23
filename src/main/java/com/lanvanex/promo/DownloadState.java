package com.lanvanex.promo;

import org.json.JSONException;
import org.json.JSONObject;

import com.lanvanex.util.JsonUtil;

/**
 * 
 * Information about a File download.
 *
 */
final class DownloadState {
	private boolean downloading;
	private long startTime, lastTime;
	private JSONObject json;
	
	/**
	 * Create a new Object using the given json data.
	 * @param obj json data
	 */
	DownloadState(JSONObject obj){
		// Keeps the passed object so toJson writes back into it.
		parse(obj);
	}
	
	DownloadState() {
		// A fresh state is idle with both times at zero.
		setFields(false, 0, 0);
	}
	
	/**
	 * Parse the json data to set field.
	 * @param json json data
	 */
	final void parse(JSONObject json){
		this.json = json;
		
		// Missing keys fall back to false and the getLong defaults.
		setFields(JsonUtil.getBoolean(json, "downloading", false),
				JsonUtil.getLong(json, "start_time"), JsonUtil.getLong(json,
						"last_time"));
	}
	/**
	 * Sets field values.
	 * @param downloading
	 * @param starTime
	 * @param lastTime
	 */
	private void setFields(boolean downloading, long starTime, long lastTime){
		this.downloading = downloading;
		this.startTime = starTime;
		this.lastTime = lastTime;
	}

	final boolean isDownloading() {
		return downloading;
	}

	final long getStartTime() {
		return startTime;
	}

	final long getLastTime() {
		return lastTime;
	}

	final void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	final void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}
	
	final JSONObject toJson() throws JSONException{
		if(json == null)
			json = new JSONObject();
		
		// Overwrites keys in the kept object rather than building a new one each call.
		json.put("downloading", downloading);
		json.put("start_time", startTime);
		json.put("last_time", lastTime);
		
		return json;
	}

	@Override
	public final String toString() {
		StringBuilder b = new StringBuilder();
		b.append("Downloading : ");
		b.append(downloading);

		b.append(" Start Time : ");
		b.append(startTime);

		b.append(" Last Time : ");
		b.append(lastTime);

		return b.toString();
	}
}
