package com.ixnotia.android.cricitch.ciframework.model;

/**
 * Plain holder for a news item; not Serializable unlike the other model classes.
 */
public class News {
	private String id;
	private String title;
	private String summary;
	private String author;
	private String imageUrl;
	private String url;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}
	

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String newLink) {
		this.url = newLink;
	}
}
