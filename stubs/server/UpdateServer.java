/*
 * Stand-in for the app's server, which can't be had here: a plain JDK HTTP server on this
 * machine that receives the device registrations (POST /register) and the feedback messages
 * (POST /feedback) that burrows.apps.math.utils.Update sends, and records each with all its
 * fields, one line a request, on its output and appended to a file.
 *
 * Run: java stubs/server/UpdateServer.java [port, default 8765] [file, default target/server.log]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class UpdateServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        String file = args.length > 1 ? args[1] : "target/server.log";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/register", exchange -> record(exchange, "register", file));
        server.createContext("/feedback", exchange -> record(exchange, "feedback", file));
        server.start();
        System.out.println("UpdateServer listening on 127.0.0.1:" + port + ", recording to " + file);
    }

    private static synchronized void record(HttpExchange exchange, String kind, String file) throws IOException {
        StringBuilder line = new StringBuilder(kind);
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    line.append(' ').append(pair, 0, eq).append("=[")
                        .append(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8)).append(']');
                }
            }
        }
        System.out.println(line);
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(line + "\n");
        }
        byte[] reply = "OK".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
