/*
 * Sends requests with the platform Connection class to real local HTTP servers: the shared stub
 * server for a 404, and a throwaway HttpServer for an empty 204 reply. Each listener writes a
 * one-line outcome into a one-element array. request() starts the connection and polls that array
 * until one of the two callbacks has filled it.
 */
package com.valvoro.plataformcommunication;

import static com.valsarex.tray.kalon.AppTestSupport.server;
import static com.valsarex.tray.kalon.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.valsarex.tray.kalon.AppTest;
import com.valvoro.plataformcommunication.Utils.ConnectionType;
import com.valvoro.plataformcommunication.interfaces.ConnectionListener;
import com.valvoro.plataformcommunication.models.ConnectionReturns;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest extends AppTest {

	/**
	 * Returns "code message" from the finish callback or "error message" from the error callback,
	 * whichever fires. It waits as long as waitFor allows.
	 */
	private static String request(Connection connection, final String[] outcome) {
		connection.start();
		waitFor(() -> outcome[0] != null);
		return outcome[0];
	}

	private static ConnectionListener listener(final String[] outcome) {
		return new ConnectionListener() {
			// String concatenation prints a null message as "null", which the 204 test relies on.
			public void onConnectionFinnish(ConnectionReturns reply) { outcome[0] = reply.getCode() + " " + reply.getMessage(); }
			public void onConnectionError(String message) { outcome[0] = "error " + message; }
		};
	}

	@Test
	public void plainHttpStillWorksWithTheCertificateFlag() throws Exception {
		String[] outcome = new String[1];
		Connection connection = new Connection(server().getBaseUrl() + "/nowhere", ConnectionType.CONNECTION_TYPE_GET, listener(outcome));
		// The flag is set on a plain http URL, and the request is still expected to reach the
		// server. The stub server answers 404 to the unknown /nowhere path.
		connection.removeSSlCertificateCheck = true;
		assertEquals("404", request(connection, outcome).split(" ")[0]);
	}

	@Test
	public void aSuccessWithNoBodyIsASuccess() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress() below.
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		empty.createContext("/", exchange -> {
			// A response length of -1 tells HttpServer there is no body, so the 204 arrives empty.
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		empty.start();
		try {
			String[] outcome = new String[1];
			String url = "http://127.0.0.1:" + empty.getAddress().getPort() + "/carts/1";
			// "204 null" means the finish callback fired with a null message; the error callback
			// did not.
			assertEquals("204 null", request(new Connection(url, ConnectionType.CONNECTION_TYPE_DELETE, listener(outcome)), outcome));
		} finally {
			// stop(0) closes the server at once, without waiting for open exchanges.
			empty.stop(0);
		}
	}
}
