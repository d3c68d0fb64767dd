// Stand-in for Oppo's game-centre SDK (billing and sign-in, not rebuilt). A pay answers unpaid,
// unless a test's own call of setNextPayResult sets the next answer; exit asks nobody and exits;
// recommendations are only recorded.
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.callback.SinglePayCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;

public class GameCenterSDK {
    /** The failure code of an unpaid order. */
    public static final int UNPAID = 1010;
    private static final GameCenterSDK INSTANCE = new GameCenterSDK();
    private int mNextPayCode = UNPAID;
    private int mRecommendCount;

    public static void init(String appSecret, Context context) {
        Log.i("GameCenterSDK", "init " + context.getPackageName());
    }

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    /** For tests only: 0 makes the next pay a success, another code its failure code. */
    public void setNextPayResult(int code) {
        mNextPayCode = code;
    }

    /**
     * Answers within this call and shows nothing, whereas the real SDK opens its own payment
     * screen and answers after the player finishes there.
     */
    public void doSinglePay(Activity activity, PayInfo payInfo, SinglePayCallback callback) {
        int code = mNextPayCode;
        mNextPayCode = UNPAID;
        if (code == 0) {
            callback.onSuccess("order " + payInfo.order + " paid");
        } else {
            callback.onFailure("order " + payInfo.order + " not paid", code);
        }
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }

    public void jumpGameRecommend(String a, String b) {
        mRecommendCount++;
        Log.i("GameCenterSDK", "jumpGameRecommend " + mRecommendCount);
    }

    public int getRecommendCount() {
        return mRecommendCount;
    }
}
