/*
 * Shows a full-screen splash ad, then continues either to this package's main-page activity or,
 * when started with the invokeByUnity extra, back to whatever started it. onCreate either
 * initializes the ad SDK through WdManager and checks permissions in its callback, or checks
 * permissions at once. With every permission from WdManager's array held, fetchAd reads the
 * splashAd_id meta-data and builds a portrait or landscape ad; otherwise the app settings page is
 * opened. Ad failures and bad configuration go straight to startNextStep, while a dismissed ad
 * goes through next, which works with onResume and onPause via mCanJump so the activity leaves
 * only while in the foreground.
 */
package com.tendcloud.wd.oppo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.oppo.mobad.api.ad.LandSplashAd;
import com.oppo.mobad.api.ad.SplashAd;
import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;
import com.tendcloud.wd.WdManager;
import com.tendcloud.wd.grant.PermissionsManager;
import com.tendcloud.wd.grant.PermissionsResultAction;
import com.tendcloud.wd.listener.WDListener;
import com.tendcloud.wd.util.WdLog;
import com.tendcloud.wd.util.WdUtils;

public class SplashAdActivity extends Activity{
	/**
	 * Fetch timeout in milliseconds handed to SplashAdParams, so a slow ad request gives up after
	 * 3 seconds.
	 */
	private static final int FETCH_TIME_OUT = 3000;
	/**
	 * 判断应用是否是从Unity的AndroidManifest进来的标识
	 */
	private boolean mInvokeByUnity = false;
	/**
	 * Set by onResume and cleared by onPause. next reads it to tell whether the activity is in the
	 * foreground when the ad is dismissed, and defers the jump to the next onResume when it is
	 * not.
	 */
	private boolean mCanJump = false;
	/**
	 * Only one of these two is created per fetch, chosen by the P or L prefix; onDestroy releases
	 * whichever exists.
	 */
	private SplashAd mSplashAd;
	private LandSplashAd mLandSplashAd;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//自己的布局文件
		int id = getResources().getIdentifier("activity_splash_ad","layout", getPackageName());

		// The layout is looked up by name at run time rather than through R, so activity_splash_ad
		// must exist in the packaged resources.
		setContentView(id);

		//获取是否是Unity调用的标志位
		mInvokeByUnity = getIntent().getBooleanExtra("invokeByUnity", false);
		WdLog.loge("SplashAdActivity----mInvokeByUnity:" + mInvokeByUnity);

		//非Unity调用走自己的逻辑流程，Unity调用直接检查权限并拉取广告
		if (!mInvokeByUnity){
			// Direct launch: the SDK is initialized first and checkPermission runs from its
			// callback. The Unity path skips initialization here.
			initAdSDK(this);
		}else{
			checkPermission();
		}

	}

	/**
	 * 关于获取权限的回调的对象
	 */
	private PermissionsResultAction action =  new PermissionsResultAction() {
		@Override
		public void onGranted() {
			WdLog.loge("SplashAdActivity----onGranted");
			fetchAd();
		}

		@Override
		public void onDenied(String permission) {
			//不获得权限直接去设置里查看
			gotoSetting();
		}
	};

	public void initAdSDK(Activity activity) {
		WdLog.loge("initAdSDK");
		// checkPermission runs on every onShowMsg callback whatever showSuccess says, so a failed
		// init still leads to the ad fetch or the settings page.
		WdManager.$().initAdSDK(activity, false, new WDListener() {
			@Override
			public void onShowMsg(boolean showSuccess, int param, String msg) {
				WdLog.loge("SplashAdActivity--initAdSDK--onShowMsg-"
						+ " showSuccess:" + showSuccess
						+ "- param:" + param
						+ "- msg:" + msg);

				//检查权限，有权限则请求广告数据
				checkPermission();
			}
		});

	}

	private void checkPermission(){
		// Every permission in WdManager's array is required. A single missing one opens the
		// settings page, which finishes this activity, instead of requesting it here.
		if (PermissionsManager.getInstance().hasAllPermissions(this, WdManager.$().getPermissionsArrays())){
			fetchAd();
		} else {
			gotoSetting();
		}
	}

	/**
	 * Common exit for skipped, failed and dismissed ads. Both branches finish the activity, and
	 * only the non-Unity launch opens the main page first.
	 */
	private void startNextStep(){
		if (!mInvokeByUnity){
			WdLog.loge("startNextStep---if");
			jump2MainPage();
			finish();
		}else{
			WdLog.loge("startNextStep---else");
			finish();
		}

	}

	protected void jump2MainPage() {
		Intent intent = new Intent();
		// Resolved by action and restricted to this package, so only an activity of this app that
		// declares the action can receive it.
		intent.setAction("com.tendcloud.wd.sdk.action.MainPage");
		intent.setPackage(getPackageName());
		startActivity(intent);
	}

	private void fetchAd() {
		String splashAdId = WdUtils.getMETA_Data(this, "splashAd_id");
		// A missing or empty meta-data value skips the ad entirely.
		if (TextUtils.isEmpty(splashAdId)) {
				WdLog.loge("开屏广告参数 splashAdId 为空");
				startNextStep();
			}else{
			// The expected form is orientation*id. For example, P*12345 splits to [P, 12345] and
			// fetches a portrait ad with id 12345. P* splits to just [P] because trailing empty
			// strings are dropped, so it fails the length check and falls to the error branch.
			if(splashAdId.contains("*") && splashAdId.split("\\*").length >= 2){
				SplashAdParams splashAdParams = new SplashAdParams.Builder()
						//拉取广告请求设置超时参数
						.setFetchTimeout(FETCH_TIME_OUT)
						//拉取广告的过程中不显示本地兜底页面
						.setShowPreLoadPage(false)
						.build();
				String[] split = splashAdId.split("\\*");
				if(TextUtils.equals(split[0],"P")){
					fetchPortraitSplashAD(split[1], splashAdParams);
				} else if(TextUtils.equals(split[0],"L")){
					fetchLandscapeSplashAD(split[1], splashAdParams);
				}else{
					// Any prefix other than exactly P or L is rejected, for example p*123 in lower
					// case.
					WdLog.loge("开屏广告参数错误,横竖屏标志位不存在，splashAdId=" + splashAdId);
					startNextStep();
				}
			}else {
				WdLog.loge("开屏广告参数错误,splashAdId=" + splashAdId);
				startNextStep();
			}
		}

	}

	private void fetchPortraitSplashAD(String splashAdId, SplashAdParams splashAdParams) {
		WdLog.loge("fetchPortraitSplashAD---splashAdId:"+splashAdId);
		try {
			// The listener decides the exit: a dismissal goes through next so a paused activity
			// waits, while a failure leaves at once.
			mSplashAd = new SplashAd(this, splashAdId, new ISplashAdListener() {
				@Override
				public void onAdDismissed() {
					WdLog.loge("onAdDismissed");
					next();
				}

				@Override
				public void onAdShow() {
					WdLog.loge("onAdShow");
				}

				@Override
				public void onAdFailed(String errMsg) {
					WdLog.loge("onAdFailed errMsg=" + (errMsg == null? "null" : errMsg));
					startNextStep();
				}

				@Override
				public void onAdClick() {
					WdLog.loge("onAdClick");
				}
			}, splashAdParams);
		} catch (Exception e) {
			// A constructor exception is treated like a failed ad, so the user is not left on the
			// splash screen.
			WdLog.loge("Splash 出错，直接finish(),跳转应用主页面");
			startNextStep();
		}
	}

	private void fetchLandscapeSplashAD(String splashAdId, SplashAdParams splashAdParams) {
		WdLog.loge("fetchLandscapeSplashAD---splashAdId:"+splashAdId);
		try {
			// Same flow as the portrait path, using LandSplashAd.
			mLandSplashAd = new LandSplashAd(this, splashAdId, new ISplashAdListener() {
				@Override
				public void onAdDismissed() {
					WdLog.loge("onAdDismissed");
					next();
				}

				@Override
				public void onAdShow() {
					WdLog.loge("onAdShow");
				}

				@Override
				public void onAdFailed(String errMsg) {
					WdLog.loge("onAdFailed errMsg=" + (errMsg == null? "null" : errMsg));
					startNextStep();
				}

				@Override
				public void onAdClick() {
					WdLog.loge("onAdClick");
				}
			}, splashAdParams);
		} catch (Exception e) {
			WdLog.loge("Splash 出错，直接finish(),跳转应用主页面");
			startNextStep();
		}
	}
	/**
	 * Worked case: the ad is dismissed while the activity is resumed, mCanJump is true, and it
	 * leaves now. If the ad was clicked and the app paused, mCanJump is false, so it is only set
	 * to true; the following onResume then calls next again, which leaves.
	 */
	private void next() {
		if (mCanJump) {
			startNextStep();
		} else {
			mCanJump = true;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This is true here when next ran while the activity was paused. On the first onResume it
		// is normally still false and is just armed.
		if (mCanJump) {
			next();
		}
		mCanJump = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mCanJump = false;
	}

	@Override
	protected void onDestroy() {
		if (mSplashAd != null) {
			mSplashAd.destroyAd();
		}
		if (mLandSplashAd != null) {
			mLandSplashAd.destroyAd();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so back cannot leave the splash before the ad flow
		// ends.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 权限不足以中断游戏，跳转到设置里面设置应用权限
	 */
	private void gotoSetting() {
		try {
			// Explains the missing permissions before sending the user to this app's system
			// settings page.
			Toast.makeText(this, "应用缺少运行必须的权限！请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG)
					.show();
			Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivity(intent);
			// If starting settings throws, finish is skipped and the exception is only logged,
			// leaving this activity open.
			finish();

		} catch (Exception e) {
			WdLog.loge("getPermissions",e);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the results so WdManager's permission handling sees them.
		WdManager.$().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
