/*
 * Parses a news or album XML feed with VTD-XML into a list of News, passing each matched itm
 * element to NewsDetailHelper.getNewsDetail.
 */
package com.ixnotia.android.cricitch.helper;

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
    @SuppressWarnings("unused")
    public ArrayList<News> parseXML(byte[] xmlBytes, String ngType) {
        ArrayList<News> newses = new ArrayList<News>();
        int count = 0;

        try {
            VTDGen vg = new VTDGen();
            vg.setDoc(xmlBytes);
            // The true argument makes the parse namespace-aware.
            vg.parse(true);
            VTDNav vn = vg.getNav();
            AutoPilot ap = new AutoPilot();
            ap.bind(vn);
            vn.toElement(VTDNav.ROOT);
            // Only "gly" selects album items; any other type, such as "nws", reads news items.
            if (ngType.equals("gly")) {
                ap.selectXPath("/ci_rslt/album/itm");
            } else
                ap.selectXPath("/ci_rslt/news/itm");
            // evalXPath returns -1 once no more nodes match. Each hit leaves vn on the itm
            // element, which getNewsDetail then reads.
            while (ap.evalXPath() != -1) {
                News aNews = NewsDetailHelper.getNewsDetail(vn);
                newses.add(aNews);
                count++;
            }
            System.out.println(" count ====> " + count);
        } catch (ParseException pe) {
            System.out.println(" XML file parsing error \n" + pe);
        } catch (NavException ne) {
            System.out.println(" Exception during navigation " + ne);
        } catch (XPathParseException e) {
        } catch (XPathEvalException e1) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newses;
    }
}
