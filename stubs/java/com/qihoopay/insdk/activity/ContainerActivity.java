package com.qihoopay.insdk.activity;

import android.app.Activity;

/** Stand-in for the 360 game SDK's own screen, which Matrix.invokeActivity starts. */
public class ContainerActivity extends Activity {
}
