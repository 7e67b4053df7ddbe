/*
 * Stand-in for Discord: a loopback HTTP receiver for webhooks. It prints each request's path and
 * JSON body on one line and answers 204. Run: java -cp <stubs jar> standin.DiscordReceiver <port>
 */
package standin;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

public final class DiscordReceiver {
    private DiscordReceiver() {
    }

    public static void main(String[] args) throws IOException {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        HttpServer server = start(Integer.parseInt(args[0]), out::println);
        out.println("[Discord] listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Port 0 takes a free port; each request becomes "[Discord] <path> <body>" for the sink. */
    public static HttpServer start(int port, Consumer<String> sink) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            sink.accept("[Discord] " + exchange.getRequestURI().getPath() + " " + body);
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        return server;
    }
}
