// Stand-in for the SMS verification-code service: issues and checks 6-digit codes over HTTP.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class CodeServer implements HttpHandler {
	private final HttpServer server;
	private final Map<String, String> codes = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();

	public CodeServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
				}
			}
		}
		String phone = q.get("phone");
		String path = ex.getRequestURI().getPath();
		String body;
		int status = 200;
		synchronized (this) {
			if (phone != null && path.equals("/request")) {
				String code = String.format("%06d", random.nextInt(1000000));
				codes.put(phone, code);
				System.out.println("SMS to " + phone + ": " + code);
				body = code.substring(0, 2);
			} else if (phone != null && path.equals("/verify")) {
				String code = codes.get(phone);
				body = code != null && code.equals(q.get("code")) ? "ok" : "fail";
			} else {
				status = 404;
				body = "not found";
			}
		}
		byte[] b = body.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		ex.sendResponseHeaders(status, b.length);
		OutputStream out = ex.getResponseBody();
		out.write(b);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		CodeServer s = new CodeServer(Integer.parseInt(args[0]));
		System.out.println("CodeServer on port " + s.getPort());
	}
}
