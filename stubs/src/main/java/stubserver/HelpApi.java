package stubserver;

import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;

/**
 * The stub server's help articles (seeded from helps.json): the paged list of the home tab, the
 * article page WebViewActivity shows, and each article's thumbnail.
 * POST helps/listByPage {keyword, page, limit, types: 0 all, 1-3 a category}
 *   -> data {topDataList (page 1 only: the top items), dataList (that page), total};
 * GET helps/view/{id} -> the article as HTML; GET helps/thumb/{id}.png -> its thumbnail.
 */
public class HelpApi {
    public static class Help {
        public long id;
        public int types;
        public boolean top;
        public String title;
        public String tips;
        public String addtime;
        public String content;
        /** Thumbnail colour, RRGGBB. */
        public String color;
    }

    private final StubServer server;
    /** The help items in list order. */
    public final List<Help> items;

    HelpApi(StubServer server) {
        this.server = server;
        items = Users.load("helps.json", new TypeToken<List<Help>>() { });
        server.route("POST", "helps/listByPage", this::listByPage);
        server.route("GET", "helps/view/", req -> {
            Help help = find(req.tail());
            if (help == null) {
                return html(404, "<h3>文章不存在</h3>");
            }
            return html(200, "<h2>" + help.title + "</h2><p>" + help.addtime + "</p><div>" + help.content + "</div>");
        });
        server.route("GET", "helps/thumb/", req -> {
            Help help = find(req.tail().replace(".png", ""));
            return help == null ? new MockResponse().setResponseCode(404) : Req.bytes(thumb(help.color), "image/png");
        });
    }

    private MockResponse listByPage(Req req) {
        String keyword = req.param("keyword") == null ? "" : req.param("keyword");
        int types = Integer.parseInt(req.param("types"));
        int page = Integer.parseInt(req.param("page"));
        int limit = Integer.parseInt(req.param("limit"));
        List<Map<String, Object>> matched = new ArrayList<>();
        List<Map<String, Object>> top = new ArrayList<>();
        for (Help help : items) {
            if ((types == 0 || help.types == types) && help.title.contains(keyword)) {
                matched.add(row(help));
                if (help.top) {
                    top.add(row(help));
                }
            }
        }
        int from = Math.min(matched.size(), (page - 1) * limit);
        int to = Math.min(matched.size(), from + limit);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("topDataList", page == 1 ? top : new ArrayList<>());
        data.put("dataList", new ArrayList<>(matched.subList(from, to)));
        data.put("total", matched.size());
        return Req.ok(data);
    }

    private Map<String, Object> row(Help help) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", help.id);
        row.put("title", help.title);
        row.put("tips", help.tips);
        row.put("addtime", help.addtime);
        row.put("types", help.types);
        row.put("thumb", server.url() + "/app/api/helps/thumb/" + help.id + ".png");
        return row;
    }

    private Help find(String id) {
        for (Help help : items) {
            if (String.valueOf(help.id).equals(id)) {
                return help;
            }
        }
        return null;
    }

    private static MockResponse html(int status, String body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>");
    }

    private static byte[] thumb(String color) throws Exception {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Integer.parseInt(color, 16)));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
