package com.ixnotia.android.net.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows an image url in an ImageView through Universal Image Loader, which it sets up with the
 * default configuration on first use. Every caller passes true as the third argument; it is not
 * used.
 */
public class ImageLoader {

	/**
	 * Created eagerly, and shared by every caller.
	 */
	private static ImageLoader instance = new ImageLoader();

	public static ImageLoader getInstance() {
		return instance;
	}

	public void load(ImageView imageView, String url, boolean cache) {
		com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// Universal Image Loader must be initialised before displayImage. The first caller's view
		// context builds the configuration.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext()));
		}
		loader.displayImage(url, imageView);
	}
}
