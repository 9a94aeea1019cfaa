// Stand-in for the promo service, an outside ad-style server that can't be had here. It answers
// GET /applist/<package name> (what Globals.strURL + package name + Globals.APP_ID forms) with the
// file <folder>/<package name>.json, and 404 for an unknown package.
// Run from the project's root: java stubs/PromoServer.java [port, 8095] [folder, stubs/applist]
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PromoServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8095;
        Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/applist");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/applist/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = folder.resolve(path.substring(path.lastIndexOf('/') + 1) + ".json");
            boolean known = Files.isRegularFile(file);
            byte[] body = known ? Files.readAllBytes(file) : "{}".getBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(known ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Promo service stand-in on http://localhost:" + port + "/applist/");
    }
}
