/*
 * Gives the Robolectric tests a way to start the app's activity with SDKQh360's singleton cleared,
 * and to run the paused main looper, optionally polling until work from other threads arrives.
 * LocalServer is a JDK HttpServer on localhost that queues one line per request for tests to poll
 * and answers with fixed bodies; close releases any held /slow answer and then stops the server.
 */
package com.selvodex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.selvodex.sdk.SDKQh360;
import com.selvodex.tdhaizei.activity.Qh360Activity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as its host does, and serves HTTP on this machine, for the tests. */
public final class TestHost {

	/** Starts Qh360Activity in a fresh 'process': SDKQh360 keeps only the first activity it is given. */
	public static ActivityController<Qh360Activity> start() {
		// Clears the private static field by reflection so this test's activity becomes the one
		// SDKQh360 keeps.
		ReflectionHelpers.setStaticField(SDKQh360.class, "_instance", null);
		// setup() runs create, start, postCreate, resume and visible in order.
		return Robolectric.buildActivity(Qh360Activity.class).setup();
	}

	public static void idle() {
		// Runs every task already queued on the main looper, such as Handler posts and
		// runOnGLThread work.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for work that other threads hand back to it. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// Stops after 200 rounds of 25 ms, about 5 seconds, without failing; the caller's asserts
		// then report what is missing.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			idle();
		}
	}

	/** What the game's Lua functions got, as the Cocos2dxLuaJavaBridge stand-in logs it. */
	public static List<String> luaCalls() {
		// Reads Robolectric's captured log, so it holds every bridge call made so far in the
		// current test.
		return ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").stream()
				.map(item -> item.msg).collect(Collectors.toList());
	}

	/**
	 * Records each request as "METHOD path body". /missing answers 404, /slow sends a kilobyte
	 * of a megabyte, waits for release and sends another, any other path answers 200 with BODY.
	 */
	public static final class LocalServer implements AutoCloseable {
		public static final byte[] BODY = "answer".getBytes();
		/**
		 * Filled on the server's threads and polled by the test thread, hence a thread-safe queue.
		 */
		public final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
		/**
		 * /slow waits on it between its two kilobytes; close counts it down so a held answer can
		 * finish.
		 */
		public final CountDownLatch release = new CountDownLatch(1);
		private final HttpServer server;

		public LocalServer(int port) throws IOException {
			// Port 0 lets the system pick a free port, which url reads back.
			server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
			server.createContext("/", this::handle);
			server.start();
		}

		public String url(String path) {
			return "http://localhost:" + server.getAddress().getPort() + path;
		}

		private void handle(HttpExchange exchange) throws IOException {
			String path = exchange.getRequestURI().getPath();
			// The body is read before answering; for a request with no body the line ends in a
			// space.
			requests.add(exchange.getRequestMethod() + " " + path + " "
					+ new String(exchange.getRequestBody().readAllBytes()));
			try {
				if (path.equals("/slow")) {
					// Declares a megabyte but writes only 2048 bytes, so the exchange closes
					// before the declared length is sent.
					exchange.sendResponseHeaders(200, 1 << 20);
					exchange.getResponseBody().write(new byte[1024]);
					exchange.getResponseBody().flush();
					// Waits at most 5 seconds, then sends the second kilobyte whether or not it
					// was released.
					release.await(5, TimeUnit.SECONDS);
					exchange.getResponseBody().write(new byte[1024]);
				} else {
					// /missing and every other path send the same BODY; only the status differs.
					exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, BODY.length);
					exchange.getResponseBody().write(BODY);
				}
			} catch (InterruptedException e) {
				Log.d("LocalServer", "interrupted");
			} finally {
				// Closes the exchange on every path, including after an interrupt.
				exchange.close();
			}
		}

		@Override
		public void close() {
			// Counted down first, so a /slow handler still waiting can finish within stop's delay.
			release.countDown();
			// Gives open exchanges up to 1 second to finish.
			server.stop(1);
		}
	}
}
