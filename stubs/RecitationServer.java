/*
 * Stand-in for the recitation server (http://recitations.example/ in HttpClient), which can't be
 * had here. It answers GET /<reciter>/<surah>.zip with a zip that it builds from the files in
 * <folder>/<reciter>/<surah>/ (flat entries, with a Content-Length), and 404 when that folder is
 * missing. Requests in the absolute form that a client sends through a proxy are served the same,
 * so the JVM settings http.proxyHost/http.proxyPort point the app's fixed URL at it.
 *
 * Start: java stubs/RecitationServer.java <folder> <port>
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class RecitationServer {
    private static final Pattern ZIP = Pattern.compile("/(\\d+)/(\\d+)\\.zip");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Recitation server on port " + server.getAddress().getPort() + ", serving " + args[0]);
    }

    /**
     * Serves the folder on a port of this machine (0 picks a free one) and returns the running server.
     */
    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> serve(folder, exchange));
        server.start();
        return server;
    }

    private static void serve(File folder, HttpExchange exchange) throws IOException {
        Matcher matcher = ZIP.matcher(exchange.getRequestURI().getPath());
        File[] files = null;
        if (exchange.getRequestMethod().equals("GET") && matcher.matches()) {
            files = new File(new File(folder, matcher.group(1)), matcher.group(2)).listFiles(File::isFile);
        }
        if (files == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Arrays.sort(files);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : files) {
                zip.putNextEntry(new ZipEntry(file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        exchange.sendResponseHeaders(200, bytes.size());
        try (OutputStream body = exchange.getResponseBody()) {
            bytes.writeTo(body);
        }
    }
}
