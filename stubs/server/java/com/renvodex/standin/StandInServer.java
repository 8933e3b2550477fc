package com.renvodex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

/**
 * Stand-in for the app's servers (not the real ones): plain HTTP on 127.0.0.1:80 and HTTPS on
 * 127.0.0.1:443 with one certificate for every stand-in host name (stubs/server/hosts). Requests are
 * routed on method, scheme, Host header and path, answered from the data files in stubs/server/data
 * by the route classes of this package, and recorded so that a test can see what the server saw.
 *
 * <p>One per JVM, started by the tests' runner or the start command. Needs the system properties
 * standin.keystore, standin.storepass and standin.data, which surefire sets.
 */
public final class StandInServer {

  /** What the server saw. */
  public static final class Recorded {
    public final String scheme, method, host, path, query;
    public final Map<String, List<String>> headers;
    public final byte[] body;

    Recorded(String scheme, String method, String host, String path, String query,
        Map<String, List<String>> headers, byte[] body) {
      this.scheme = scheme;
      this.method = method;
      this.host = host;
      this.path = path;
      this.query = query;
      this.headers = headers;
      this.body = body;
    }

    /** First value of a request header, matched case-insensitively; null if absent. */
    public String header(String name) {
      for (Map.Entry<String, List<String>> e : headers.entrySet()) {
        if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
          return e.getValue().get(0);
        }
      }
      return null;
    }

    public String bodyText() {
      return new String(body, StandardCharsets.UTF_8);
    }

    /** The fields of a form body (application/x-www-form-urlencoded). */
    public Map<String, String> form() {
      Map<String, String> fields = new LinkedHashMap<>();
      for (String pair : bodyText().split("&")) {
        int eq = pair.indexOf('=');
        if (eq > 0) {
          fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
              URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
      }
      return fields;
    }

    /** The token of an "Authorization: Bearer ..." header, or null. */
    public String bearer() {
      String value = header("Authorization");
      return value != null && value.startsWith("Bearer ") ? value.substring(7).trim() : null;
    }

    public String url() {
      return scheme + "://" + host + path + (query == null ? "" : "?" + query);
    }

    @Override
    public String toString() {
      return method + " " + url() + " body=" + bodyText();
    }
  }

  /** What the server answers. */
  public static final class Reply {
    final int status;
    final Map<String, String> headers = new LinkedHashMap<>();
    final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
      this.status = status;
      this.body = body == null ? new byte[0] : body;
      if (contentType != null) {
        headers.put("Content-Type", contentType);
      }
    }

    public static Reply text(int status, String text) {
      return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply json(int status, String json) {
      return new Reply(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** A data file, with the content type its name tells. */
    public static Reply file(String name) {
      String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8"
          : name.endsWith(".json") ? "application/json; charset=utf-8" : "application/octet-stream";
      return new Reply(200, type, bytes(name));
    }
  }

  /** The answer for one route; null drops the connection without an answer. */
  public interface Route {
    Reply answer(Recorded request) throws Exception;
  }

  private static StandInServer instance;

  /** The JVM's stand-in server, started on first use with every route of stubs/server installed. */
  public static synchronized StandInServer get() {
    if (instance == null) {
      try {
        instance = new StandInServer(Integer.getInteger("standin.httpPort", 80),
            Integer.getInteger("standin.httpsPort", 443));
      } catch (Exception e) {
        throw new IllegalStateException("stand-in server did not start: " + e, e);
      }
      instance.reset();
    }
    return instance;
  }

  /** The folder of the stand-in data files. */
  public static Path data(String name) {
    return Path.of(System.getProperty("standin.data", "stubs/server/data")).resolve(name);
  }

  public static byte[] bytes(String name) {
    try {
      return Files.readAllBytes(data(name));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static String text(String name) {
    return new String(bytes(name), StandardCharsets.UTF_8);
  }

  private final Map<String, Route> routes = new ConcurrentHashMap<>();
  private final List<Recorded> recorded = new ArrayList<>();

  private StandInServer(int httpPort, int httpsPort) throws Exception {
    InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
    HttpServer http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 50);
    http.createContext("/", ex -> handle("http", ex));
    HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 50);
    SSLContext tls = serverSslContext();
    tls.createSSLEngine(); // initialise SunJSSE now, before any sandbox changes the providers
    https.setHttpsConfigurator(new HttpsConfigurator(tls) {
      @Override
      public void configure(HttpsParameters params) {
        // TLS 1.2 only: AndroidAsync 2.2.1 (under Ion) stalls in a TLS 1.3 handshake with the JDK
        SSLParameters p = tls.getDefaultSSLParameters();
        p.setProtocols(new String[] {"TLSv1.2"});
        params.setSSLParameters(p);
      }
    });
    https.createContext("/", ex -> handle("https", ex));
    java.util.concurrent.Executor executor = Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "stand-in-server");
      t.setDaemon(true);
      return t;
    });
    http.setExecutor(executor);
    https.setExecutor(executor);
    http.start();
    https.start();
  }

  private static SSLContext serverSslContext() throws Exception {
    char[] pass = System.getProperty("standin.storepass", "changeit").toCharArray();
    KeyStore keyStore = KeyStore.getInstance("PKCS12", "SUN");
    try (InputStream in = Files.newInputStream(Path.of(System.getProperty("standin.keystore")))) {
      keyStore.load(in, pass);
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
    kmf.init(keyStore, pass);
    SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
    context.init(kmf.getKeyManagers(), null, null);
    return context;
  }

  private static String key(String method, String scheme, String host, String path) {
    return method.toUpperCase(Locale.ROOT) + " " + scheme + "://" + host.toLowerCase(Locale.ROOT) + path;
  }

  /**
   * Answers {@code method url} (query ignored) with {@code route}; a url ending in "*" answers every
   * path that starts with what stands before it.
   */
  public StandInServer on(String method, String url, Route route) {
    URI uri = URI.create(url.replace("*", ""));
    routes.put(key(method, uri.getScheme(), uri.getHost(), uri.getRawPath()) + (url.endsWith("*") ? "*" : ""), route);
    return this;
  }

  /** Back to the data files' state and the default routes, with nothing recorded (tests call it first). */
  public synchronized void reset() {
    routes.clear();
    recorded.clear();
    AppInfoRoutes.install(this);
    FacebookRoutes.install(this);
    SsoRoutes.install(this);
    GameApiRoutes.install(this);
  }

  public synchronized List<Recorded> requests() {
    return new ArrayList<>(recorded);
  }

  /** Waits for a request to {@code method url} (query ignored) and returns the first one. */
  public synchronized Recorded awaitRequest(String method, String url, Duration timeout) throws InterruptedException {
    URI uri = URI.create(url);
    String wanted = key(method, uri.getScheme(), uri.getHost(), uri.getRawPath());
    long deadline = System.nanoTime() + timeout.toNanos();
    while (true) {
      for (Recorded r : recorded) {
        if (key(r.method, r.scheme, r.host, r.path).equals(wanted)) {
          return r;
        }
      }
      long left = deadline - System.nanoTime();
      if (left <= 0) {
        throw new AssertionError("no " + wanted + " seen; saw " + recorded);
      }
      wait(Math.max(1, left / 1_000_000));
    }
  }

  private synchronized void record(Recorded r) {
    recorded.add(r);
    notifyAll();
  }

  private Route route(String key) {
    Route route = routes.get(key);
    String longest = "";
    for (Map.Entry<String, Route> e : routes.entrySet()) {
      String prefix = e.getKey().substring(0, e.getKey().length() - 1);
      if (route == null && e.getKey().endsWith("*") && key.startsWith(prefix) && prefix.length() > longest.length()) {
        longest = prefix;
        route = e.getValue();
      }
    }
    return route;
  }

  private void handle(String scheme, HttpExchange ex) throws IOException {
    try {
      byte[] body;
      try (InputStream in = ex.getRequestBody()) {
        body = in.readAllBytes();
      }
      String host = ex.getRequestHeaders().getFirst("Host");
      host = host == null ? "" : host.replaceFirst(":\\d+$", "");
      Map<String, List<String>> headers = new LinkedHashMap<>();
      ex.getRequestHeaders().forEach((k, v) -> headers.put(k, List.copyOf(v)));
      URI uri = ex.getRequestURI();
      Recorded request = new Recorded(scheme, ex.getRequestMethod(), host, uri.getRawPath(), uri.getRawQuery(), headers, body);
      record(request);

      Route route = route(key(request.method, scheme, host, request.path));
      Reply reply;
      try {
        reply = route == null ? Reply.text(404, "no stand-in route for " + request.method + " " + request.url())
            : route.answer(request);
      } catch (Exception e) {
        reply = Reply.text(500, "stand-in route failed: " + e);
      }
      if (reply == null) {
        return;
      }
      reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
      boolean noBody = "HEAD".equals(request.method) || reply.status == 204 || reply.status == 304;
      ex.sendResponseHeaders(reply.status, noBody || reply.body.length == 0 ? -1 : reply.body.length);
      if (!noBody && reply.body.length > 0) {
        try (OutputStream out = ex.getResponseBody()) {
          out.write(reply.body);
        }
      }
    } finally {
      ex.close();
    }
  }
}
