// Stand-in for a VPN node's config service (POST /config on port 31801, see LoadConfig): a
// placeholder that answers 404 until the node side is written.
package apiserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class NodeConfigHandler implements HttpHandler {
    public NodeConfigHandler(JsonObject data) {
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        exchange.sendResponseHeaders(404, -1);
        exchange.close();
    }
}
