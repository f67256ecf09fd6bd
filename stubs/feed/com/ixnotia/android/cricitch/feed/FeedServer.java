/*
 * The feed stand-in for the tests and the launcher: not the real score feed. stubs/hosts (passed as
 * -Djdk.net.hosts.file) maps every feed host the app names to 127.0.0.1, and this server answers on
 * 127.0.0.1:80 by path, whatever the Host header. Each answer selects elements from
 * stubs/feed/feed-data.xml (read anew on every request) and wraps them in <ci_rslt>, so the answer
 * follows the request. Image paths get one small placeholder PNG; anything else is a 404.
 */
package com.ixnotia.android.cricitch.feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class FeedServer {

    /** Kept in the system properties, so every class loader's copy of this class sees the same bodies. */
    @SuppressWarnings("unchecked")
    private static final Map<String, List<String>> POSTS = (Map<String, List<String>>) System.getProperties()
            .computeIfAbsent("feedserver.posts", k -> new ConcurrentHashMap<String, List<String>>());

    /** Starts the server once per JVM (a system property marks it, so another class loader's copy of this class does not bind again); its threads are daemons. */
    public static synchronized void start() {
        if (System.getProperty("feedserver.started") != null) return;
        try {
            // listens where stubs/hosts points the feed hosts (127.0.0.1)
            HttpServer server = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getByName("sc.scorefeed.example"), 80), 0);
            server.createContext("/", FeedServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "feed-server");
                t.setDaemon(true);
                return t;
            }));
            Thread starter = new Thread(server::start); // the dispatcher thread takes its daemon flag from here
            starter.setDaemon(true);
            starter.start();
            starter.join();
            System.setProperty("feedserver.started", "true");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** stubs/feed/feed-data.xml, looked for in the working directory and then in each folder above it. */
    public static String dataFile() {
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/feed/feed-data.xml");
            if (f.isFile()) return f.getPath();
        }
        return new File("stubs/feed/feed-data.xml").getAbsolutePath();
    }

    /** The bodies POSTed to a path (e.g. "/cfgmod"), in order. */
    public static List<String> posts(String path) {
        return POSTS.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>());
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = new byte[0];
            String type = "text/xml; charset=UTF-8";
            if (ex.getRequestMethod().equals("POST")) {
                posts(path).add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } else if (path.matches("(?i).*\\.(png|jpe?g|gif)")) {
                body = png(path.matches("(?i).*/(brk)?ad[^/]*"));
                type = "image/png";
            } else {
                String xml = answer(path, query(ex.getRequestURI().getRawQuery()));
                if (xml == null) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                body = xml.getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            if (body.length > 0) ex.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** The XML for a GET path, or null (404). The last path segment names the answer; st_files paths carry the event (and match) id. */
    static String answer(String path, Map<String, String> q) throws Exception {
        Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dataFile()));
        String[] seg = path.split("/");
        String name = seg[seg.length - 1].replaceFirst("\\.xml$", "");
        String eid = seg.length > 3 ? seg[2] : q.get("eid");
        String mid = seg.length > 4 ? seg[3] : q.get("mid");
        boolean eventKnown = !pick(d, "events", e -> e.getAttribute("id").equals(eid)).isEmpty();
        switch (name) {
            case "rcntmatches": // the app-wide list leaves out the matches of finished (past) events
                List<Element> recent = matches(d, "live,past", eid, null, null);
                if (eid == null) recent.removeIf(m -> child(m, "evt").getAttribute("sts").equals("past"));
                return wrap(recent);
            case "futurematches": return wrap(matches(d, "futr", eid, null, null));
            case "matches": return wrap(matches(d, q.get("sts"), eid, mid, q.get("lmt")));
            case "rcntevents": return wrap(pick(d, "events", e -> in(e.getAttribute("sts"), "live,past")));
            case "futureevents": return wrap(pick(d, "events", e -> in(e.getAttribute("sts"), "futr")));
            case "events": return wrap(pick(d, "events", e -> in(e.getAttribute("sts"), q.get("sts")) && in(e.getAttribute("id"), eid)));
            case "news": case "album": return wrap(pick(d, "feed", e -> e.getTagName().equals(name)));
            case "evteams": return wrap(pick(d, "teams", t -> eid == null || in(eid, t.getAttribute("eid"))));
            case "evtplayers": case "matchplayers":
                String teams = String.join(",", attrs(pick(d, "teams", t -> eid == null || in(eid, t.getAttribute("eid"))), "etid"));
                List<String> crease = "nxt".equals(q.get("cat")) ? atCrease(d, mid) : new ArrayList<>(); // next batters: not at the crease
                return wrap(pick(d, "players", p -> in(p.getAttribute("evtmid"), teams) && in(p.getAttribute("evtmid"), q.get("evtmid"))
                        && !crease.contains(p.getAttribute("pid"))));
            case "struct":
                Element vnus = d.createElement("vnus");
                List<String> names = new ArrayList<>();
                for (Element m : matches(d, null, eid, null, null)) {
                    Element v = child(m, "vnu");
                    if (!names.contains(v.getTextContent())) vnus.appendChild(v.cloneNode(true));
                    names.add(v.getTextContent());
                }
                List<Element> out = pick(d, "events", e -> e.getAttribute("id").equals(eid));
                out.add(vnus);
                return eventKnown ? wrap(out) : null;
            case "evsumseries": case "evsumtour": case "evtlivseries": case "evtlivtour":
                return eventKnown ? wrap(pick(d, "summaries", w -> in(eid, w.getAttribute("eid")))) : null;
            case "pntstat": case "topperstat": case "evtach": case "plrscore": // the stats web pages: the event's teams
                return eventKnown ? "<html><body><h3>" + name + "</h3>" + String.join(", ", attrs(pick(d, "teams", t -> in(eid, t.getAttribute("eid"))), "tname")) + "</body></html>" : null;
            case "htmOverdetails": // the over summary web page: the match's sides
                List<Element> summed = matches(d, null, null, mid, null);
                return summed.isEmpty() ? null : "<html><body><h3>" + name + "</h3>" + String.join(", ", attrs(children(summed.get(0), "tm"), "tname")) + "</body></html>";
            case "advts":
                return wrap(pick(d, "ads", a -> !eventKnown || in(eid, a.getAttribute("eid"))));
            case "all_teams.json": // the favourite-team screen's Retrofit list (app.model.AlertTeam): every team as JSON
                StringBuilder json = new StringBuilder();
                for (Element t : pick(d, "teams", t -> true))
                    json.append(json.length() > 0 ? "," : "").append("{\"teamId\":\"").append(t.getAttribute("etid")).append("\",\"name\":\"").append(t.getAttribute("tname")).append("\"}");
                return "[" + json + "]";
        }
        if (name.endsWith("_evtadz") || name.endsWith("_evtbradz")) return wrap(pick(d, "ads", a -> in(eid, a.getAttribute("eid"))));
        if (name.matches("\\d+_\\w+_nxtplr(_2)?")) { // the batting side's players (the innings is its team id) not at the crease
            if (matches(d, null, eid, mid, null).isEmpty()) return null;
            String side = name.split("_")[1];
            List<String> crease = atCrease(d, mid);
            return wrap(pick(d, "players", p -> p.getAttribute("evtmid").equals(side) && !crease.contains(p.getAttribute("pid"))));
        }
        if (name.matches("\\d+_(live|past)")) { // the match, then the siblings that its live or past detail adds
            List<Element> m = matches(d, null, eid, mid, null);
            if (m.isEmpty()) return null;
            List<Element> out = new ArrayList<>(m);
            Element detail = child((Element) m.get(0).getParentNode(), name.substring(name.indexOf('_') + 1));
            if (detail != null) out.addAll(children(detail, null));
            return wrap(out);
        }
        return null;
    }

    /** The mch elements with a status in sts, of event eid, with an id in mids, at most lmt of them (null = any). */
    private static List<Element> matches(Document d, String sts, String eid, String mids, String lmt) {
        List<Element> out = new ArrayList<>();
        for (Element match : pick(d, "matches", m -> true)) {
            Element m = child(match, "mch");
            if (in(m.getAttribute("sts"), sts) && (eid == null || child(m, "evt").getAttribute("id").equals(eid))
                    && in(m.getAttribute("id"), mids) && (lmt == null || out.size() < Integer.parseInt(lmt))) out.add(m);
        }
        return out;
    }

    /** The ids of match mid's batters at the crease: the btr elements of its live detail. */
    private static List<String> atCrease(Document d, String mid) {
        List<Element> m = matches(d, null, null, mid, null);
        Element live = m.isEmpty() ? null : child((Element) m.get(0).getParentNode(), "live");
        return live == null ? new ArrayList<>() : attrs(children(live, "btr"), "pid");
    }

    /** The child elements of the first element named section that pass the test. */
    private static List<Element> pick(Document d, String section, Predicate<Element> test) {
        List<Element> out = new ArrayList<>();
        for (Element e : children((Element) d.getElementsByTagName(section).item(0), null)) if (test.test(e)) out.add(e);
        return out;
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> out = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (tag == null || n.getNodeName().equals(tag))) out.add((Element) n);
        return out;
    }

    private static Element child(Element parent, String tag) {
        List<Element> c = children(parent, tag);
        return c.isEmpty() ? null : c.get(0);
    }

    private static List<String> attrs(List<Element> elements, String attr) {
        List<String> out = new ArrayList<>();
        for (Element e : elements) out.add(e.getAttribute(attr));
        return out;
    }

    /** Whether value is one of the comma-separated list (a null list allows any value). */
    private static boolean in(String value, String list) {
        return list == null || Arrays.asList(list.split(",")).contains(value);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            String[] kv = p.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    private static String wrap(List<Element> elements) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ci_rslt>\n");
        for (Element e : elements) write(e, sb.append(' ')).append('\n');
        return sb.append("</ci_rslt>\n").toString();
    }

    private static StringBuilder write(Node n, StringBuilder sb) {
        if (n instanceof CDATASection) {
            sb.append("<![CDATA[").append(n.getNodeValue()).append("]]>");
        } else if (n instanceof Text) {
            sb.append(escape(n.getNodeValue()));
        } else if (n instanceof Element) {
            sb.append('<').append(n.getNodeName());
            NamedNodeMap a = n.getAttributes();
            for (int i = 0; i < a.getLength(); i++)
                sb.append(' ').append(a.item(i).getNodeName()).append("=\"").append(escape(a.item(i).getNodeValue())).append('"');
            sb.append('>');
            for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) write(c, sb);
            sb.append("</").append(n.getNodeName()).append('>');
        }
        return sb;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A 32x32 solid square, or a 320x50 banner for an ad image (a file name starting "ad" or "brkad"). */
    private static byte[] png(boolean banner) throws IOException {
        int w = banner ? 320 : 32, h = banner ? 50 : 32;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, banner ? 0xF9A825 : 0x2E7D32);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
