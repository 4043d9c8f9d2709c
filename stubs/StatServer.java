import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Stand-in for the statistics server that StatClickAgent posts to, which is not here. It prints
 * each request it gets (method, path and body) and answers 200.
 * Run: java stubs/StatServer.java 8091   (the port of stat_server_url in AndroidManifest.xml)
 */
public class StatServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", StatServer::handle);
        server.start();
        System.out.println("statistics stand-in on port " + args[0]);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }
}
