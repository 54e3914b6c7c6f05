// Stand-in for the game server: answers a POST to /check_version.html with the given game object
// plus "status", "true" when the posted version differs from the object's "version".
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {

    /** Starts on a free loopback port. */
    public static HttpServer start(String gameJson) throws IOException, JSONException {
        String version = new JSONObject(gameJson).getString("version");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/check_version.html", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String posted = URLDecoder.decode(form.replaceFirst("(^|.*&)version=([^&]*).*|.*", "$2"), StandardCharsets.UTF_8);
            byte[] answer = gameJson.replaceFirst("}\\s*$", ",\"status\":\"" + !posted.equals(version) + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }
}
