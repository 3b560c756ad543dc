package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stub server area: the web pages and the ad service.
 *
 * GET /web/PATH answers a small HTML page titled after PATH (for any PATH); visits lists the
 * path and query of each page asked for, so a test sees the parameters the app put in the address.
 * The member sync (config.get_server_config) answers the app_config addresses that start with "/"
 * (and the url of a link such as game_search_text_url) as full addresses of this server
 * (app_web_url is the base of the app's pages), and so do the banners (other.get_banner_by_tag)
 * their links.
 *
 * POST /adv/... stands in for the outside ad service: it answers that there is no ad
 * ({"code":204,"ad_list":null}); adRequests counts the requests.
 */
public class WebServices {

	public final List<String> visits = Collections.synchronizedList(new ArrayList<String>());
	public volatile int adRequests;
	private final StubServer server;

	WebServices(StubServer server) {
		this.server = server;
		server.registerPage("/web/", this::page);
		server.registerPage("/adv/", this::noAd);
		final StubServer.Service config = server.service("config.get_server_config");
		server.register("config.get_server_config", r -> fullAddresses(config.handle(r).getAsJsonObject()));
		final StubServer.Service banners = server.service("other.get_banner_by_tag");
		server.register("other.get_banner_by_tag", r -> fullLinks(banners.handle(r).getAsJsonObject()));
	}

	private JsonObject fullAddresses(JsonObject data) {
		JsonObject appConfig = data.getAsJsonObject("app_config").deepCopy();
		for (Map.Entry<String, JsonElement> e : appConfig.entrySet()) {
			if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isString()) {
				e.setValue(new JsonPrimitive(server.url(e.getValue().getAsString())));
			} else if (e.getValue().isJsonObject() && e.getValue().getAsJsonObject().has("url")) {
				JsonObject link = e.getValue().getAsJsonObject();
				link.addProperty("url", server.url(StubServer.str(link, "url")));
			}
		}
		data.add("app_config", appConfig);
		return data;
	}

	private JsonObject fullLinks(JsonObject data) {
		for (JsonElement e : data.getAsJsonArray("banner_list")) {
			JsonObject banner = e.getAsJsonObject();
			banner.addProperty("link", server.url(StubServer.str(banner, "link")));
		}
		return data;
	}

	private void page(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		visits.add(query == null ? path : path + "?" + query);
		String title = path.substring("/web/".length());
		String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
				+ title + "</h1></body></html>";
		reply(exchange, "text/html; charset=utf-8", html);
	}

	private void noAd(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		while (in.read(new byte[4096]) != -1) {
			// the request (slot, size, device) is not needed for "no ad"
		}
		adRequests++;
		reply(exchange, "application/json", "{\"code\":204,\"msg\":\"no ad\",\"ad_list\":null}");
	}

	private static void reply(HttpExchange exchange, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
