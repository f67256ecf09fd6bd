/*
 * Parses a news or album XML document with VTD-XML and returns one News per itm element, in
 * document order.
 */
package com.ixnotia.android.cricitch.ciframework;

import android.util.Log;

import com.ixnotia.android.cricitch.ciframework.model.News;
import com.ximpleware.AutoPilot;
import com.ximpleware.NavException;
import com.ximpleware.ParseException;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.ximpleware.XPathEvalException;
import com.ximpleware.XPathParseException;

import java.util.ArrayList;

public class NewsListXMLParser {

	public ArrayList<News> parse(byte[] input, String type) {
		ArrayList<News> newsItemList = new ArrayList<News>();
		try {
			VTDGen vg = new VTDGen();
			vg.setDoc(input);
			vg.parse(true);
			VTDNav vn = vg.getNav();
			AutoPilot ap = new AutoPilot();
			ap.bind(vn);
			vn.toElement(VTDNav.ROOT);
			// "gly" selects album items; any other type reads news items.
			if(type.equals("gly")) 
				ap.selectXPath("/ci_rslt/album/itm");
			else 
			ap.selectXPath("/ci_rslt/news/itm");
			// Each match moves the navigator onto that itm element, which parseNews then reads; -1
			// ends the loop.
			while (ap.evalXPath() != -1) {
				newsItemList.add(NewsDetailHelper.parseNews(vn));
			}
		} catch (ParseException e) {
			Log.d("", " XML file parsing error \n" + e);
		} catch (NavException e) {
			Log.d("", " Exception during navigation " + e);
		} catch (XPathParseException e) {

		} catch (XPathEvalException e) {

		} catch (Exception e) {
			e.printStackTrace();
		}
		// On any error the items built so far are returned, so a failed parse gives an empty or
		// partial list, never null.
		return newsItemList;
	}

}
