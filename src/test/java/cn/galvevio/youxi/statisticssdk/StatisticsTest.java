/*
 * Checks that an event from StatClickAgentUtil reaches a LocalServer on the manifest's port, and
 * that CustomerHttpClient.post hands its callback the body on a 200 answer, an empty string on a
 * 404, and a RequestIOException when nothing listens.
 */
package cn.galvevio.youxi.statisticssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selvodex.TestHost;
import com.selvodex.TestHost.LocalServer;
import com.selvodex.util.StatClickAgentUtil;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Click statistics reach the server that the manifest names; CustomerHttpClient.post's answers. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
	private Context context;

	@Before
	public void startGame() {
		context = TestHost.start().get();
	}

	@Test
	public void onEnterGamePostsTheEvent() throws Exception {
		// Port 8091 is fixed because the posted URL comes from the manifest, not from the test.
		try (LocalServer server = new LocalServer(8091)) {
			StatClickAgentUtil.onEnterGame("u42", "qh360");
			// The post runs on its own thread, so the test waits up to 10 seconds for the request
			// instead of asserting at once.
			String request = server.requests.poll(10, TimeUnit.SECONDS);
			assertEquals("POST /stat event=enter_game&uid=u42&chanel=qh360&package=com.selvodex.tdhaizei.qh360",
					request);
		}
	}

	/** Keeps what CustomerHttpClient.post hands its callback. */
	private static final class Answer implements HttpCallback {
		/**
		 * Holds only the latest answer; each post overwrites it.
		 */
		Object got;

		public void onResponse(String content) {
			got = content;
		}

		public void onError(SdkException e) {
			got = e;
		}
	}

	@Test
	public void postAnswersBodyEmptyOrFailure() throws Exception {
		Answer answer = new Answer();
		try (LocalServer server = new LocalServer(0)) {
			// Called on the test thread, and the asserts that follow expect the callback to have
			// run before post returns.
			CustomerHttpClient.post(context, server.url("/stat"), new byte[0], answer);
			assertEquals("answer", answer.got);
			// Three 404 answers in a row, then one more 200 answer, which must still get through.
			for (int i = 0; i < 3; i++) {
				CustomerHttpClient.post(context, server.url("/missing"), new byte[0], answer);
				assertEquals("", answer.got);
			}
			// each non-200 answer hands its connection back to the pool
			CustomerHttpClient.post(context, server.url("/stat"), new byte[0], answer);
			assertEquals("answer", answer.got);
		}
		// Binding port 0 and closing the socket yields a port with, most likely, no listener, so
		// the connection is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		CustomerHttpClient.post(context, "http://localhost:" + closed.getLocalPort() + "/stat", new byte[0], answer);
		// A refused connection must come back as RequestIOException, not as a body.
		assertTrue(answer.got instanceof RequestIOException);
	}
}
