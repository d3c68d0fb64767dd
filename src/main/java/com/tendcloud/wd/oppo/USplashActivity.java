/*
 * Launch screen for non-Unity starts. It shows a black screen with a centred spinner and
 * initializes the ad SDK through WdManager. Once the SDK callback arrives and all of WdManager's
 * permissions are held, it starts SplashAdActivity and finishes; missing permissions send the user
 * to the app settings page instead. On the device models listed in models, the splash start is
 * posted to mDelayHandler 10 seconds later, and onDestroy clears that handler so a pending start
 * cannot fire after the activity is gone.
 */
package com.tendcloud.wd.oppo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tendcloud.wd.WdManager;
import com.tendcloud.wd.grant.PermissionsManager;
import com.tendcloud.wd.grant.PermissionsResultAction;
import com.tendcloud.wd.listener.WDListener;
import com.tendcloud.wd.util.WdLog;

import java.util.Arrays;

/**
 * 非Unity的启动类，主要功能是：阻止游戏重复启动，初始化SDK，
 * 检查权限后启动开屏广告。
 */

public class USplashActivity extends Activity{
	/**
	 * Created while the activity is constructed on the main thread, so delayed runnables run
	 * there; onDestroy sets it to null.
	 */
	private Handler mDelayHandler = new Handler();
	/**
	 * Compared exactly against Build.MODEL. A match delays startSplash by 10000 ms instead of
	 * calling it now.
	 */
	private String[] models = new String[]{
			// 需要延迟启动开屏广告的机型
			"OPPO A37m"
	};

	/**
	 * 关于获取权限的回调的对象
	 */
	private PermissionsResultAction action = new PermissionsResultAction() {
		@Override
		public void onGranted() {
			WdLog.loge("USplashActivity----Model:" + Build.MODEL);
			// Same model check and delay as checkPermission.
			if (!Arrays.asList(models).contains(Build.MODEL)) {
				WdLog.loge("USplashActivity----start");
				startSplash();
			}else{
				mDelayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						startSplash();
					}
				}, 10000L);
			}
		}

		@Override
		public void onDenied(String permission) {
			gotoSetting();
		}
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//黑色背景布局
		FrameLayout frameLayout = new FrameLayout(this);
		frameLayout.setBackgroundColor(Color.BLACK);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		addContentView(frameLayout, layoutParams);

		// 在布局上放置一个ProgressBar，使显示效果更加友好
		ProgressBar progressBar = new ProgressBar(this);
		FrameLayout.LayoutParams progressLp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		progressLp.gravity = Gravity.CENTER;
		frameLayout.addView(progressBar, progressLp);

		//应用已在运行、只是被带回前台时，不重复启动
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			// The flag means an existing task was brought forward, so finishing here shows the
			// already running app rather than restarting the SDK and ad flow.
			finish();
		} else {
			//进行游戏初始化工作
			initAdSDK(this);
		}

	}

	public void initAdSDK(Activity activity) {
		WdLog.loge("initAdSDK");
		// checkPermission runs on every onShowMsg callback, even when showSuccess is false.
		WdManager.$().initAdSDK(activity, true, new WDListener() {
			@Override
			public void onShowMsg(boolean showSuccess, int param, String msg) {
				WdLog.loge("initAdSDK--onShowMsg-"
						+ " showSuccess:" + showSuccess
						+ "- param:" + param
						+ "- msg:" + msg);

				//检查权限，有权限则启动开屏广告
				checkPermission();
			}
		});


	}

	private void checkPermission(){

		if (PermissionsManager.getInstance().hasAllPermissions(this, WdManager.$().getPermissionsArrays())){
			if (!Arrays.asList(models).contains(Build.MODEL)) {
				WdLog.loge("USplashActivity----start");
				startSplash();
			}else{
				mDelayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						startSplash();
					}
				}, 10000L);
			}
		} else {
			gotoSetting();
		}
	}

	private void startSplash() {
		// No invokeByUnity extra is added, so SplashAdActivity takes its non-Unity path and opens
		// the main page itself afterwards.
		Intent intent = new Intent(this, SplashAdActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mDelayHandler != null){
			// Passing null removes every pending runnable, which cancels a delayed startSplash if
			// the activity is destroyed first.
			mDelayHandler.removeCallbacksAndMessages(null);
			mDelayHandler = null;
		}
	}

	/**
	 * 权限不足以中断游戏，跳转到设置里面设置应用权限
	 */
	private void gotoSetting() {
		try {
			Toast.makeText(this, "应用缺少运行必须的权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG)
					.show();
			Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivity(intent);
			// finish is skipped if the settings intent throws, since the exception is only logged.
			finish();

		} catch (Exception e) {
			WdLog.loge("getPermissions",e);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the results to WdManager.
		WdManager.$().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
