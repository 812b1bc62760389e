/*
 * Stand-in for the picture host at the addresses in Constants, which can't be reached here: a
 * small HTTP server on loopback that answers every picture request with a plain solid picture,
 * a PNG or a JPEG as the address ends. The JVM reaches it through Java's standard proxy settings,
 * http.proxyHost and http.proxyPort, so the addresses in the code stay as they are.
 */
package picturehost;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

public class PictureHost {
    private final HttpServer server;

    private PictureHost(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts the host on a free loopback port and points the JVM's HTTP proxy at it.
     */
    public static PictureHost start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String format = exchange.getRequestURI().getPath().endsWith(".png") ? "png" : "jpg";
            byte[] body = picture(format);
            exchange.getResponseHeaders().set("Content-Type", "image/" + (format.equals("png") ? "png" : "jpeg"));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return new PictureHost(server);
    }

    /**
     * Stops the host. The proxy settings stay, so picture requests now fail as they would offline.
     */
    public void stop() {
        server.stop(0);
    }

    private static byte[] picture(String format) throws IOException {
        BufferedImage image = new BufferedImage(300, 500, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0xE91E63));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
