/*
 * Drives SDKQh360 as the game's Lua would, with Matrix standing in for the 360 service: each job
 * either starts ContainerActivity or calls Matrix.execute, and the test then answers the kept
 * callback by hand. Results are read back from SDKQh360's getters, from toasts, and from the
 * Cocos2dxLuaJavaBridge log that luaCalls returns. Work that SDKQh360 queues on the main looper
 * runs only when idle() is called, so where each idle() sits decides which callback an answer
 * reaches and when Lua calls appear.
 */
package com.selvodex.sdk;

import static com.selvodex.TestHost.idle;
import static com.selvodex.TestHost.luaCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.qihoopay.insdk.matrix.Matrix;
import com.selvodex.TestHost;
import com.selvodex.tdhaizei.activity.Qh360Activity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** SDKQh360's jobs as the game's Lua calls them; the 360 service's answers go in through Matrix.answer. */
@RunWith(RobolectricTestRunner.class)
public class SDKQh360Test {
	/**
	 * A successful sign-in answer: errno 0 with data.code, the auth code the tests expect back.
	 */
	private static final String LOGGED_IN = "{\"errno\":0,\"data\":{\"code\":\"c1\"}}";
	private Qh360Activity activity;

	@Before
	public void startGame() {
		activity = TestHost.start().get();
		// Every Lua call the tests expect goes to function id 7, registered here before each test.
		SDKQh360.registerScriptHandler(7);
	}

	private Bundle sdkRequest() {
		// getNextStartedActivity also removes the intent, so each call sees the next request.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.qihoopay.insdk.activity.ContainerActivity", intent.getComponent().getClassName());
		return intent.getExtras();
	}

	@Test
	public void scriptHandlerGetsEventsUntilReplacedOrDropped() {
		// Answered as a login, so the first answer sends LOGIN_SUCCESS to 7.
		SDKQh360.logout(0);
		Matrix.answer(LOGGED_IN);
		idle();
		// Registering 8 is expected to release 7, and unregistering to release 8; the second
		// answer then reaches no Lua function at all.
		SDKQh360.registerScriptHandler(8);
		SDKQh360.unregisterScriptHandler();
		SDKQh360.logout(0);
		Matrix.answer(LOGGED_IN);
		idle();
		assertEquals(Arrays.asList("callLuaFunctionWithString(7, LOGIN_SUCCESS)",
				"releaseLuaFunction(7)", "releaseLuaFunction(8)"), luaCalls());
	}

	@Test
	public void loginGivesTheAuthCode() {
		SDKQh360.login();
		idle();
		// Code 1 is the login request.
		assertEquals(1, sdkRequest().getInt("function_code"));
		Matrix.answer(LOGGED_IN);
		idle();
		assertEquals("c1", SDKQh360.getAuthCode());
		assertEquals(Collections.singletonList("callLuaFunctionWithString(7, LOGIN_SUCCESS)"), luaCalls());
	}

	@Test
	public void failedLoginAnswersLeaveNoCode() {
		// Four failing answers: a nonzero errno, errno 0 without data, an empty string and broken
		// JSON.
		for (String answer : new String[] {"{\"errno\":4009911}", "{\"errno\":0}", "", "{broken"}) {
			SDKQh360.login();
			idle();
			// A success answer comes first, so the null checked next shows that the failing answer
			// clears the code rather than never setting it.
			Matrix.answer(LOGGED_IN);
			Matrix.answer(answer);
			assertNull(answer, SDKQh360.getAuthCode());
		}
		// Queued Lua calls run only now; the list is expected to hold the first LOGIN_SUCCESS and
		// then the LOGIN_ERROR of the first failing answer.
		idle();
		assertTrue(luaCalls().get(1).endsWith("LOGIN_ERROR)"));
	}

	@Test
	public void logoutIsAnsweredAsALogin() {
		SDKQh360.logout(0);
		// Code 9 is the logout request.
		assertEquals(9, sdkRequest().getInt("function_code"));
		// A nonzero errno must leave no auth code and send LOGIN_ERROR.
		Matrix.answer("{\"errno\":-1}");
		idle();
		assertNull(SDKQh360.getAuthCode());
		assertEquals(Collections.singletonList("callLuaFunctionWithString(7, LOGIN_ERROR)"), luaCalls());
	}

	@Test
	public void switchAccountGivesTheNewCode() {
		SDKQh360.switchAccount();
		idle();
		// Code 14 is the switch-account request.
		assertEquals(14, sdkRequest().getInt("function_code"));
		Matrix.answer("{\"errno\":0,\"data\":{\"code\":\"c2\"}}");
		// Read without idle(), so the code must be stored inside the callback itself, not in
		// queued work.
		assertEquals("c2", SDKQh360.getAuthCode());
	}

	@Test
	public void payHandsTheOrderToTheSdk() {
		SDKQh360.pay("q1", "name", "u1", 600, 10, "gems", "p1", "tok", "o1", "http://notify");
		Bundle order = sdkRequest();
		// Code 2 is the pay request.
		assertEquals(2, order.getInt("function_code"));
		// pay takes amount and rate as numbers, but the SDK must get them as the strings "600" and
		// "10".
		assertEquals("600", order.getString("amount"));
		assertEquals("10", order.getString("rate"));
		// app_name is not a pay argument; SDKQh360 supplies it.
		assertEquals("tdhaizei", order.getString("app_name"));
		assertEquals("q1 name u1 gems p1 tok o1 http://notify", String.join(" ",
				order.getString("qihoo_user_id"), order.getString("app_user_name"),
				order.getString("app_user_id"), order.getString("product_name"),
				order.getString("product_id"), order.getString("access_token"),
				order.getString("app_order_id"), order.getString("notify_uri")));
	}

	@Test
	public void exitFinishesOnlyOnWhich2() {
		SDKQh360.exit();
		Matrix.answer("{\"which\":1}");
		Matrix.answer("{broken");
		// which 1 and broken JSON must both leave the activity running; only which 2 finishes it.
		assertFalse(activity.isFinishing());
		Matrix.answer("{\"which\":2}");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void showToolBarExecutesFunction20() {
		SDKQh360.showToolBar();
		idle();
		// Index 1, because one earlier Matrix log line is expected ahead of the execute line.
		assertEquals("execute function_code=20", ShadowLog.getLogsForTag("Matrix").get(1).msg);
	}

	@Test
	public void antiAddictionStoresStatusPlusOne() {
		SDKQh360.checkAntiAddiction("q1", "tok");
		idle();
		Matrix.answer("{\"error_code\":0,\"content\":{\"ret\":[{\"status\":2}]}}");
		idle();
		// The service's status 2 is stored as 3, one more than its value.
		assertEquals(3, SDKQh360.getAntiAddictionState());
		assertEquals(Collections.singletonList("callLuaFunctionWithString(7, ANTIADDICTION_SUCCESS)"), luaCalls());
	}

	@Test
	public void antiAddictionErrorsToastAndOlderAnswersAreDropped() {
		SDKQh360.checkAntiAddiction("q1", "tok");
		idle();
		// A nonzero error_code shows the service's error_msg as a toast.
		Matrix.answer("{\"error_code\":1,\"error_msg\":\"no such user\"}");
		assertEquals("no such user", ShadowToast.getTextOfLatestToast());
		Matrix.answer("{broken");
		// Broken JSON shows this fixed text instead.
		assertEquals("anti_addiction_query_exception", ShadowToast.getTextOfLatestToast());

		SDKQh360.checkAntiAddiction("q2", "tok");
		// Answered before idle() runs the q2 check's queued work, so Matrix still holds the q1
		// check's callback; that stale answer must be dropped, leaving state 0 and no Lua call.
		Matrix.answer("{\"error_code\":0,\"content\":{\"ret\":[{\"status\":1}]}}");
		idle();
		assertEquals(0, SDKQh360.getAntiAddictionState());
		assertTrue(luaCalls().isEmpty());
	}
}
