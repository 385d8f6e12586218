// Stand-in for a node's /config (LoadConfig posts to port 31801), served by the API server
// stand-in: decrypts the request the way LoadConfig encrypts it and answers the WireGuard config
// kept in the data file under "wireguard_config", encrypted the same way.
package apiserver;

import com.dormetia.base.utils.Secret;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class NodeConfigHandler implements HttpHandler {
    private final JsonObject data;

    public NodeConfigHandler(JsonObject data) {
        this.data = data;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String answer = "";
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // the request: {"uid", "pn", "it", "vc", "rt"}
            JsonParser.parseString(Secret.decrypt(body)).getAsJsonObject();
            if (data.has("wireguard_config")) {
                answer = Secret.encrypt(data.get("wireguard_config").getAsString());
            } else {
                code = 404;
            }
        } catch (Exception e) {
            code = 400;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
