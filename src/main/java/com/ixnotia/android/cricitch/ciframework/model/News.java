/*
 * Holds one news item: source, title, source link, full image link, description and thumbnail
 * link. Title, description and both image links have getters, while source and source link are
 * set-only. Unlike the other model types it is not Serializable.
 */
package com.ixnotia.android.cricitch.ciframework.model;

public class News {
	private String source;
	private String title;
	private String sourceUrl;
	private String fullImageUrl;
	private String description;
	private String thumbnailUrl;

	public void setSource(String source) {
		this.source = source;
	}

	public String getTitle() {
		return title;
	}
	

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public String getFullImageUrl() {
		return fullImageUrl;
	}

	public void setFullImageUrl(String fullImageUrl) {
		this.fullImageUrl = fullImageUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
}
