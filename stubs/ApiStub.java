// Stand-in for the feed API, which can't be reached here: an HTTPS server on 127.0.0.1:443
// that answers every request with 200 and what it received.
package io.zalvania.ZalvaniaPlatform.network;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLContext;

public class ApiStub {

    public static HttpsServer start() throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] echo = (exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + "\nAuthorization: " + exchange.getRequestHeaders().getFirst("Authorization")
                    + "\nContent-Type: " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + "\n\n" + body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, echo.length);
            exchange.getResponseBody().write(echo);
            exchange.close();
        });
        server.start();
        return server;
    }
}
