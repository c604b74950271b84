/*
 * Plain data holder for one feed entry, filled through setters and read by FeedAdapter. The
 * adapter hides the link or feed image when its value is null, and the status message when it is
 * null or empty.
 */
package com.welnodor.indianrailinfo;

public class FeedItem {

	private String feedImageUrl;
	private String statusMsg;
	private String name;
	private String profilePicUrl;
	private int type;
	/**
	 * timestamp must hold decimal epoch milliseconds, because FeedAdapter parses it with
	 * Long.parseLong.
	 */
	private String timestamp,link;

	public FeedItem() {
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	public String getFeedImageUrl() {
		return feedImageUrl;
	}

	public void setFeedImageUrl(String feedImageUrl) {
		this.feedImageUrl = feedImageUrl;
	}

	public String getStatusMsg() {
		return statusMsg;
	}

	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

	public String getProfilePicUrl() {
		return profilePicUrl;
	}

	public void setProfilePicUrl(String profilePicUrl) {
		this.profilePicUrl = profilePicUrl;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
