// Stand-in for the app's web API, whose hosts can't be had here: one small HTTPS server that
// answers every request the app makes, computed from a catalog file (stubs/api/catalog.json).
// stubs/api/hosts points the API's host names at it; the build makes its key (stubs/api/keys.sh).
// Settings (system properties): standin.catalog, standin.keystore, standin.port.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves JSON and solid-colour PNG images over HTTPS on the loopback address, built from a catalog
 * file that is read again for each request, so edits to it show up without a restart. start
 * creates the single server once; handle sends paths under /img/ to png, which draws an 8 by 12
 * image in the colour named by the file name (grey if the name is not six hex digits). Other paths
 * go to answer, which swaps a trailing number for N, takes that number as the page, and builds
 * cards, episodes, details or player links from the catalog's titles, six to a page. A path that
 * matches no route, or a link that names no title, gets a 404 with an error object.
 */
public class StandInApi {
	static final int PAGE_SIZE = 6;

	private static HttpsServer server;

	private final Map<String, Object> catalog;
	private final List<Map<String, Object>> titles;

	private StandInApi(Map<String, Object> catalog) {
		this.catalog = catalog;
		this.titles = list(catalog.get("titles"));
	}

	/** Starts the server once for this JVM, with the settings' key and port. */
	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/stand-in-api/keystore.p12"))) {
			keys.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, "changeit".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
				Integer.parseInt(System.getProperty("standin.port", "443"))), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", StandInApi::handle);
		server.start();
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in API on port " + server.getAddress().getPort());
	}

	/** Answers from the catalog the setting names, read anew for each request. */
	private static void handle(HttpExchange exchange) throws java.io.IOException {
		Map<String, Object> catalog = new Gson().fromJson(Files.readString(Paths.get(
				System.getProperty("standin.catalog", "stubs/api/catalog.json"))),
				new TypeToken<Map<String, Object>>() {}.getType());
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		byte[] body;
		String type = "application/json; charset=utf-8";
		int status = 200;
		if (path.startsWith("/img/")) {
			body = png(path.substring(5, path.length() - 4));
			type = "image/png";
		} else {
			Object answer = new StandInApi(catalog).answer(path, query);
			if (answer == null) {
				status = 404;
				answer = Map.of("error", "not found");
			}
			body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The JSON for a request, or null where the path or link is unknown. */
	private Object answer(String path, Map<String, String> query) {
		String[] parts = path.substring(1).split("/");
		int page = parts.length > 0 && parts[parts.length - 1].matches("\\d+") ? Integer.parseInt(parts[parts.length - 1]) : 0;
		switch (path.replaceAll("/\\d+$", "/N")) {
			case "/visionanimes/google.json":
				return List.of(Map.of("google", catalog.get("status")));
			case "/home/episodios":
				return page(episodes(), 1);
			case "/home/episodios/N":
				return page(episodes(), page);
			case "/home/lancamentos":
				return cards(sorted(of("anime"), "year"), "dataSrc");
			case "/home/ultimos":
				return cards(sorted(of("anime"), "views"), "dataSrc");
			case "/home/destaques":
				return cards(filter(t -> Boolean.TRUE.equals(t.get("destaque"))), "dataSrc");
			case "/animes/generos":
				return catalog.get("genres");
			case "/animes/pesquisar":
				String text = query.getOrDefault("q", "").toLowerCase();
				return cards(filter(t -> t.get("title").toString().toLowerCase().contains(text)), "dataSrc");
			case "/home/ultimosadd/N":
				List<Map<String, Object>> added = new ArrayList<>(of("anime"));
				java.util.Collections.reverse(added);
				return page(cards(added, "imgSrc"), page);
			case "/home/top/N":
				return page(cards(sorted(of("anime"), "nota"), "dataSrc"), page);
			case "/home/dublados/N":
			case "/home/legendados/N":
				return page(cards(filter(t -> t.get("type").equals("anime") && parts[1].equals(t.get("audio") + "s")), "imgSrc"), page);
			case "/filmes/dublados/N":
			case "/filmes/legendados/N":
				return page(cards(filter(t -> t.get("type").equals("filme") && parts[1].equals(t.get("audio") + "s")), "imgSrc"), page);
			case "/anime/detalhes":
				return details(query.get("link"));
			case "/players":
				return players(query.get("link"));
			default:
				if (path.matches("/animes/genero/[^/]+/\\d+")) {
					return page(cards(filter(t -> list(t.get("genres")).contains(parts[2])), "imgSrc"), page);
				}
				return null;
		}
	}

	private Object details(String link) {
		Map<String, Object> title = title(link);
		if (title == null) {
			return null;
		}
		Map<String, Object> details = new LinkedHashMap<>();
		details.put("animeTitle", title.get("title"));
		details.put("animeProfile", image(title));
		details.put("animeDetails", title.get("synopsis"));
		details.put("animeYear", title.get("year"));
		details.put("animeScore", title.get("nota"));
		List<Map<String, Object>> genres = new ArrayList<>();
		for (Object genre : list(title.get("genres"))) {
			genres.add(Map.of("name", genre));
		}
		details.put("animeGenres", genres);
		details.put("episodes", episodes(title));
		List<Map<String, Object>> recommended = new ArrayList<>();
		for (Map<String, Object> other : filter(t -> t != title && list(t.get("genres")).contains(list(title.get("genres")).get(0)))) {
			recommended.add(Map.of("animeTitle", other.get("title"), "imageUrl", image(other), "animeLink", other.get("link")));
		}
		details.put("recommendedAnimes", recommended);
		return details;
	}

	/** The links of one episode ("LINK-N"): one per player the catalog gives its title. */
	private Object players(String episode) {
		int dash = episode == null ? -1 : episode.lastIndexOf('-');
		Map<String, Object> title = dash < 0 ? null : title(episode.substring(0, dash));
		if (title == null || !episode.substring(dash + 1).matches("\\d+")
				|| Integer.parseInt(episode.substring(dash + 1)) > number(title.get("episodes"))) {
			return null;
		}
		Map<String, Object> links = new LinkedHashMap<>();
		for (Object player : list(title.get("players"))) {
			links.put(player.toString(), catalog.get("videoBase") + episode + (player.equals("token") ? "/player" : "/" + player + ".mp4"));
		}
		return links;
	}

	private List<Map<String, Object>> episodes() {
		List<Map<String, Object>> episodes = new ArrayList<>();
		for (Map<String, Object> title : sorted(of("anime"), "year")) {
			List<Map<String, Object>> own = episodes(title);
			java.util.Collections.reverse(own);
			episodes.addAll(own);
		}
		return episodes;
	}

	private List<Map<String, Object>> episodes(Map<String, Object> title) {
		List<Map<String, Object>> episodes = new ArrayList<>();
		for (int n = 1; n <= number(title.get("episodes")); n++) {
			episodes.add(Map.of("title", title.get("title"), "episodeNumber", String.valueOf(n),
					"imageSrc", image(title), "linkEP", title.get("link") + "-" + n));
		}
		return episodes;
	}

	private List<Map<String, Object>> cards(List<Map<String, Object>> titles, String imageKey) {
		List<Map<String, Object>> cards = new ArrayList<>();
		for (Map<String, Object> title : titles) {
			cards.add(Map.of("title", title.get("title"), "nota", title.get("nota"), imageKey, image(title), "link", title.get("link")));
		}
		return cards;
	}

	/** Page 1 is the first; a page past the end is empty. */
	private static <T> List<T> page(List<T> list, int page) {
		int from = Math.max(page - 1, 0) * PAGE_SIZE;
		return from >= list.size() ? List.of() : list.subList(from, Math.min(from + PAGE_SIZE, list.size()));
	}

	private List<Map<String, Object>> of(String type) {
		return filter(t -> t.get("type").equals(type));
	}

	private List<Map<String, Object>> filter(Predicate<Map<String, Object>> keep) {
		List<Map<String, Object>> kept = new ArrayList<>();
		for (Map<String, Object> title : titles) {
			if (keep.test(title)) {
				kept.add(title);
			}
		}
		return kept;
	}

	/** Highest first. */
	private static List<Map<String, Object>> sorted(List<Map<String, Object>> titles, String key) {
		titles.sort(Comparator.comparingDouble((Map<String, Object> t) -> number(t.get(key))).reversed());
		return titles;
	}

	private Map<String, Object> title(String link) {
		List<Map<String, Object>> found = filter(t -> t.get("link").equals(link));
		return found.isEmpty() ? null : found.get(0);
	}

	private String image(Map<String, Object> title) {
		return catalog.get("imageBase") + title.get("color").toString() + ".png";
	}

	private static byte[] png(String color) throws java.io.IOException {
		BufferedImage image = new BufferedImage(8, 12, BufferedImage.TYPE_INT_RGB);
		int rgb = color.matches("[0-9a-fA-F]{6}") ? Integer.parseInt(color, 16) : 0x808080;
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static double number(Object value) {
		return Double.parseDouble(value.toString());
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> list(Object value) {
		return (List<T>) value;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new LinkedHashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return query;
	}
}
