/* Stand-in for the plugin's update server: serves the files of a folder for GET /updater/FILE over HTTP
   on 127.0.0.1. The plugin reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. */
package standin;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

public class UpdateServer {
	/** Port 0 takes a free port: getAddress().getPort() tells which. */
	public static HttpServer start(File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/updater/", exchange -> {
			File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	/** java -cp server.jar standin.UpdateServer FOLDER PORT */
	public static void main(String[] args) throws IOException {
		start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Update server on 127.0.0.1:" + args[1] + " serves " + new File(args[0]).getAbsolutePath());
	}
}
