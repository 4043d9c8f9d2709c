/*
 * Starts Qh360Activity through TestHost and checks that its content view is a LuaGLSurfaceView,
 * that NativeHelper reports the qh360 package and that SDKQh360 has an instance; then takes the
 * activity through pause, stop and destroy and expects the process to have been killed.
 */
package com.selvodex.tdhaizei.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.view.ViewGroup;

import com.selvodex.TestHost;
import com.selvodex.sdk.SDKQh360;
import com.selvodex.util.NativeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/** The app's start: run with -Drobolectric.logging=stdout to see its log lines. */
@RunWith(RobolectricTestRunner.class)
public class Qh360ActivityTest {

	@Test
	public void startsWithEverySdkTiedAndDestroyKillsTheProcess() {
		ActivityController<Qh360Activity> controller = TestHost.start();
		Qh360Activity activity = controller.get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		// Child 0 of android.R.id.content is the view that setContentView installed.
		assertTrue(content.getChildAt(0) instanceof LuaGLSurfaceView);
		assertEquals("com.selvodex.tdhaizei.qh360", NativeHelper.getPackageName());
		assertNotNull(SDKQh360.getInstance());

		controller.pause().stop().destroy();
		// The kill is expected only once queued main-looper work has run.
		TestHost.idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
