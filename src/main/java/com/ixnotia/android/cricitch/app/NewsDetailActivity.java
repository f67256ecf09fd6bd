package com.ixnotia.android.cricitch.app;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixnotia.android.cricitch.lite.R;

/**
 * One news or gallery item, from the extras NewsListActivity puts: title, image, description and
 * whether it came from the news ("nws") or the gallery ("gly") feed.
 */
public class NewsDetailActivity extends Activity {

	@BindView(R.id.newsikn)
	SimpleDraweeView newsikn;
	@BindView(R.id.ntitle)
	TextView ntitle;
	@BindView(R.id.ntime)
	TextView ntime;
	@BindView(R.id.ndesc)
	TextView ndesc;
	@BindView(R.id.adView)
	AdView gAdView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);
		// Binding must follow setContentView, since the views are looked up in the layout just
		// set.
		ButterKnife.bind(this);
		// Expects the extras NewsListActivity puts. Without them getExtras gives null and the
		// first read fails.
		Bundle extras = getIntent().getExtras();
		ntitle.setText(extras.getString("sel_news_ttl"));
		// Any other type, including a missing one, shows "News".
		ntime.setText("gly".equals(extras.getString("sel_ng_type")) ? "Gallery" : "News");
		ndesc.setText(extras.getString("sel_news_dsc"));
		newsikn.setImageURI(Uri.parse(extras.getString("sel_news_ikn")));
		gAdView.loadAd(new AdRequest.Builder().build());
	}
}
