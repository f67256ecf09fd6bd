/*
 * Turns a list of News items into list rows: getView fills a recycled or freshly inflated row with
 * the item's title, description and thumbnail, and replaceNews appends a new batch to the
 * adapter's list.
 */
package com.ixnotia.android.cricitch.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnotia.android.cricitch.ciframework.model.News;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.net.utils.ImageLoader;

import java.util.List;

/**
 * Binds each news or gallery item to one row: its thumbnail, title and description.
 */
public class NewsArrayAdapter extends ArrayAdapter<News> {
	private final LayoutInflater nInflater;
	private final int nLayoutRes;

	/**
	 * The layout id is kept for getView, and the inflater is fetched once here rather than once
	 * per row.
	 */
	public NewsArrayAdapter(Context ctext, int resource, List<News> objects) {
		super(ctext, resource, objects);
		nLayoutRes = resource;
		nInflater = (LayoutInflater) ctext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; every field below is overwritten, so no text from an
		// earlier item survives.
		View view = convertView == null ? nInflater.inflate(nLayoutRes, parent, false) : convertView;
		News curNews = getItem(position);
		((TextView) view.findViewById(R.id.ntitle)).setText(curNews.getTitle());
		((TextView) view.findViewById(R.id.ndesc)).setText(curNews.getDescription());
		ImageLoader.getInstance().load((ImageView) view.findViewById(R.id.newsikn), curNews.getThumbnailUrl(), true);
		return view;
	}

	/** Adds the items to the rows (NewsListFragment clears them first). */
	public void replaceNews(List<News> news) {
		addAll(news);
	}
}
