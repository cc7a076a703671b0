/* Stand-in for the ad-notification server behind notify.adserver.example, which can't be had here. */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Speaks HTTPS with the key and certificate in the key store that javax.net.ssl.keyStore names
 * (the build makes it for notify.adserver.example, and the tests trust it). Answers the push client's registration, launch report and opt-out with success, and its fetch
 * with the notifications and next call that its caller handed it. Keeps the last form fields
 * sent to each path.
 */
public class NotifyServer {
	private final HttpServer server;
	private final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();
	private volatile String notifications = "[]";
	private volatile int nextCallSeconds = 6 * 60 * 60;

	public NotifyServer(int port) throws IOException, GeneralSecurityException {
		char[] password = System.getProperty("javax.net.ssl.keyStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.keyStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		this.server = server;
		for (String path : new String[] {"/livefeed.php", "/launch.php", "/optout.php"}) {
			server.createContext(path, exchange -> answer(exchange, "{\"success\":1}"));
		}
		server.createContext("/fetch.php", exchange -> answer(exchange,
				"{\"notification\":" + notifications + ",\"next_call\":" + nextCallSeconds + "}"));
		server.start();
	}

	/** What fetch answers next: a JSON array of notifications, and the seconds to the next call. */
	public void serve(String notificationArray, int nextCallSeconds) {
		this.notifications = notificationArray;
		this.nextCallSeconds = nextCallSeconds;
	}

	/** The form fields last sent to the path, or null. */
	public Map<String, String> received(String path) {
		return received.get(path);
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange, String body) throws IOException {
		Map<String, String> fields = new HashMap<>();
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		received.put(exchange.getRequestURI().getPath(), fields);
		byte[] out = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}
}
