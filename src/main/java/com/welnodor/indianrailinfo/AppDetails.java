package com.welnodor.indianrailinfo;

/**
 * Plain holder for one app's title, icon URL, description, link and rating. Every field
 * starts null and no setter checks its input.
 */
public class AppDetails {
	private String title;
	private String iconUrl;
	private String description;
	private String link;

	private String rating;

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

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

}
