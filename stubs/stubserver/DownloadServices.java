package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stub server area: the files that downloads fetch. Each seed game has its apk at
 * /files/game_ID.apk, the app update (seed app_update) its file at its download_url: a few
 * kilobytes each, made from their seed data. GET /files/NAME answers the whole file (200) or, with
 * "Range: bytes=FROM-[TO]", that part (206, Content-Range). The order answers (order.get_order_info)
 * get the download_url and package_code of their game.
 *
 * For tests: holdBack(name) answers 503 for a file until release(name); stall(name, at) stops the
 * next answer of a file after byte at until release(name); ranges lists the Range headers received
 * (one entry per file request, "" for none).
 */
public class DownloadServices {

	private final StubServer server;
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Set<String> held = Collections.synchronizedSet(new HashSet<String>());
	private final Map<String, Integer> stalls = new HashMap<String, Integer>();
	public final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());

	DownloadServices(StubServer server) {
		this.server = server;
		for (JsonElement e : server.seed().getAsJsonArray("games")) {
			JsonObject game = e.getAsJsonObject();
			files.put(fileName(StubServer.str(game, "game_id")), make(game.toString(), 3 * 1024 + e.toString().length()));
		}
		JsonObject update = server.seed().getAsJsonObject("app_update");
		String url = StubServer.str(update, "download_url");
		files.put(url.substring(url.lastIndexOf('/') + 1), make(update.toString(), 5 * 1024));
		server.registerPage("/files/", this::file);
		final StubServer.Service orderInfo = server.service("order.get_order_info");
		server.register("order.get_order_info", r -> withDownload(orderInfo.handle(r).getAsJsonObject()));
	}

	/** The address of a game's apk on this server. */
	public String gameUrl(String gameId) {
		return server.baseUrl() + "/files/" + fileName(gameId);
	}

	/** The bytes served for a file name (e.g. "game_1001.apk"). */
	public byte[] bytes(String name) {
		return files.get(name);
	}

	public void holdBack(String name) {
		held.add(name);
	}

	public synchronized void stall(String name, int at) {
		stalls.put(name, at);
	}

	public synchronized void release(String name) {
		held.remove(name);
		stalls.remove(name);
		notifyAll();
	}

	/** Waits (at most 10 s) until the file is released. */
	private synchronized void awaitRelease(String name) {
		long end = System.currentTimeMillis() + 10000;
		while (stalls.containsKey(name) && System.currentTimeMillis() < end) {
			try {
				wait(100);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private synchronized int stallAt(String name) {
		return stalls.containsKey(name) ? stalls.get(name) : -1;
	}

	private static String fileName(String gameId) {
		return "game_" + gameId + ".apk";
	}

	/** size bytes: the text repeated. */
	private static byte[] make(String text, int size) {
		byte[] src = text.getBytes(StandardCharsets.UTF_8);
		byte[] out = new byte[size];
		for (int i = 0; i < size; i++) {
			out[i] = src[i % src.length];
		}
		return out;
	}

	private JsonObject withDownload(JsonObject order) {
		String gameId = StubServer.str(order, "game_id");
		for (JsonElement e : server.seed().getAsJsonArray("games")) {
			JsonObject game = e.getAsJsonObject();
			if (gameId.equals(StubServer.str(game, "game_id"))) {
				order.addProperty("download_url", gameUrl(gameId));
				order.addProperty("package_code", StubServer.str(game, "package_code"));
			}
		}
		return order;
	}

	private void file(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/files/".length());
		String range = exchange.getRequestHeaders().getFirst("Range");
		ranges.add(range == null ? "" : range);
		byte[] file = files.get(name);
		if (file == null || held.contains(name)) {
			exchange.sendResponseHeaders(file == null ? 404 : 503, -1);
			exchange.close();
			return;
		}
		int from = 0;
		int to = file.length - 1;
		if (range != null && range.startsWith("bytes=")) {
			String[] parts = range.substring(6).split("-", -1);
			from = Integer.parseInt(parts[0]);
			if (parts.length > 1 && !parts[1].isEmpty()) {
				to = Math.min(Integer.parseInt(parts[1]), to);
			}
			if (from > to) {
				exchange.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
				exchange.sendResponseHeaders(416, -1);
				exchange.close();
				return;
			}
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		exchange.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
		OutputStream out = exchange.getResponseBody();
		try {
			int at = stallAt(name);
			if (at > from && at <= to) {
				out.write(file, from, at - from);
				out.flush();
				awaitRelease(name);
				from = at;
			}
			out.write(file, from, to - from + 1);
			out.close();
		} catch (IOException e) {
			// the app stopped reading (a paused download)
			exchange.close();
		}
	}
}
