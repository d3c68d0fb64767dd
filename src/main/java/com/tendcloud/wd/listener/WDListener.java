/*
 * The base of every ad listener; WdAdWrapper.showMsg passes its mParam here.
 */
package com.tendcloud.wd.listener;

/**
 * What every caller of the SDK hears: the result of an init or a show, with the caller's param.
 */
public interface WDListener {
    void onShowMsg(boolean showSuccess, int param, String msg);
}
