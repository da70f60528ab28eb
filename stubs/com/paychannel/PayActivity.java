/*
 * Stand-in for the publisher's payment channel (the cashier app or page its pay dialog hands an order to), not the
 * real channel. The pay dialog starts it for result on the game's activity with the order (extras orderId,
 * productName, amount, couponCode); it answers at once with the result extras pay_result and resultCode, NOTPAY
 * (unpaid), unless a test called setPaid(true) (then success). The last order is kept for tests.
 */
package com.paychannel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PayActivity extends Activity {
    private static final String TAG = "paychannel";
    public static Bundle lastOrder;
    private static boolean paid;

    /** Test hook: later payments succeed (true) or stay unpaid (false, the default). */
    public static void setPaid(boolean paid) {
        PayActivity.paid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle order = getIntent().getExtras();
        lastOrder = order;
        String result = paid ? "success" : "NOTPAY";
        Log.i(TAG, "pay " + order.getString("orderId") + " " + order.getString("productName") + " "
                + order.getFloat("amount") + " coupon " + order.getString("couponCode") + " -> " + result);
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        data.putExtra("resultCode", result);
        setResult(paid ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
