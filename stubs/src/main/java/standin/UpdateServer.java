/* Stand-in for the plugin's update server: serves the files of a folder for GET /updater/FILE over HTTPS.
   It listens on 127.0.0.1 as the plugin's proxy: after CONNECT it speaks TLS with a certificate for
   www.updates.example that keytool makes in KEYSTORE (password "standin"). The plugin reaches it through
   -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=PORT -Djavax.net.ssl.trustStore=KEYSTORE
   -Djavax.net.ssl.trustStorePassword=standin. */
package standin;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class UpdateServer {
	private static final char[] PASSWORD = "standin".toCharArray();

	/** Port 0 takes a free port: getLocalPort() tells which. Makes KEYSTORE first if it is missing. */
	public static ServerSocket start(File folder, int port, File keystore) throws IOException, GeneralSecurityException, InterruptedException {
		if (!keystore.isFile()) {
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "updates",
					"-keyalg", "RSA", "-dname", "CN=www.updates.example", "-ext", "SAN=dns:www.updates.example", "-validity", "3650",
					"-storetype", "PKCS12", "-keystore", keystore.getPath(), "-storepass", new String(PASSWORD)).inheritIO().start();
			if (keytool.waitFor() != 0) throw new IOException("keytool could not make " + keystore);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(KeyStore.getInstance(keystore, PASSWORD), PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);

		ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket plain = server.accept()) {
					readHead(plain.getInputStream());
					plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
					SSLSocket socket = (SSLSocket) tls.getSocketFactory().createSocket(plain, null, plain.getPort(), false);
					socket.setUseClientMode(false);
					String path = readHead(socket.getInputStream()).split(" ")[1];
					File file = new File(folder, new File(path).getName());
					boolean found = path.startsWith("/updater/") && file.isFile();
					byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
					socket.getOutputStream().write(((found ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Length: " + body.length
							+ "\r\nConnection: close\r\n\r\n").getBytes());
					socket.getOutputStream().write(body);
					socket.close();
				} catch (IOException e) {
					if (!server.isClosed()) e.printStackTrace();
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		return server;
	}

	/** The request line; the header lines up to the blank line are read and dropped. */
	private static String readHead(InputStream in) throws IOException {
		StringBuilder head = new StringBuilder();
		while (head.indexOf("\r\n\r\n") < 0) {
			int c = in.read();
			if (c < 0) throw new EOFException();
			head.append((char) c);
		}
		return head.substring(0, head.indexOf("\r\n"));
	}

	/** java -cp server.jar standin.UpdateServer FOLDER PORT KEYSTORE */
	public static void main(String[] args) throws Exception {
		start(new File(args[0]), Integer.parseInt(args[1]), new File(args[2]));
		System.out.println("Update server on 127.0.0.1:" + args[1] + " serves " + new File(args[0]).getAbsolutePath());
		Thread.currentThread().join();
	}
}
