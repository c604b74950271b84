package com.welnodor.indianrailinfo;

/**
 * Plain holder for one entry's title, subtitle, description, link and timestamp. Every field
 * starts null and no setter checks its input.
 */
public class AppDetails {
	private String title;
	private String subtitle;
	private String description;
	private String link;

	private String timestamp;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

}
