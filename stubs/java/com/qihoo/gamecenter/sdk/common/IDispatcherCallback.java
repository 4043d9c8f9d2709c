package com.qihoo.gamecenter.sdk.common;

/** Stand-in for the 360 game SDK's callback: the SDK hands it its answer as JSON text. */
public interface IDispatcherCallback {
	void onFinished(String data);
}
