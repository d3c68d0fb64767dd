/*
 * Payment outcomes, each with the product id and a message.
 */
package com.tendcloud.wd.listener;

public interface WPayListener {
    void paySuccess(int productId, String msg);

    void payFailed(int productId, String msg);

    void payCancel(int productId, String msg);
}
