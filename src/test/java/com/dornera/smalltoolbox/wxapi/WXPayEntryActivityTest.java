/*
 * Runs the WeChat pay screen under Robolectric with a user logged in through the BackendCase
 * helpers. It covers three things: placing a yearly order, a completed payment reported through
 * onResp that makes the personal centre reload the membership, and opening the member protocol.
 * The order and membership checks read the backend's records and the local prefs after the
 * screen's asynchronous work has finished.
 */
package com.dornera.smalltoolbox.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dornera.smalltoolbox.MainActivity;
import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.activity.MemberProtocolActivity;
import com.dornera.smalltoolbox.fragment.MyCenterFragmentTest;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import app.network.BackendCase;

public class WXPayEntryActivityTest extends BackendCase {

    @Test
    public void thePayMessageGoesToWeChatAndWithoutItStaysUnpaid() throws Exception {
        oneKeyLogin("13800000004");
        // Counts the orders that already exist so the new order is read at this index, even if
        // earlier tests left orders behind.
        int before = backend.orders().size();
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        activity.findViewById(R.id.rb_term_year).performClick();
        activity.findViewById(R.id.btn_pay).performClick();
        TextView status = activity.findViewById(R.id.tv_pay_status);
        String unpaid = activity.getString(R.string.pay_no_wechat);
        // The order is placed asynchronously, so the test polls until the status shows the
        // no-WeChat text before it reads the backend's order list.
        waitFor(() -> unpaid.contentEquals(status.getText()));
        Map<String, Object> order = backend.orders().get(before);
        assertEquals("2", order.get("termType"));
        assertEquals(prefs().getUserId(), order.get("userid"));
        // No payment result ever reaches the screen, so neither the stored order nor the local
        // member flag changes.
        assertEquals(false, order.get("paid"));
        assertFalse(prefs().isMember());
    }

    @Test
    public void aCompletedPaymentHasThePersonalCentreAskTheBackendForTheMembership() throws Exception {
        oneKeyLogin("13800000007");
        // In the personal centre the VIP banner starts the pay screen for a result; that same
        // intent then builds the pay activity, so the result goes back to this request.
        MainActivity main = MyCenterFragmentTest.openMine(Robolectric.setupActivity(MainActivity.class));
        main.findViewById(R.id.ll_vip_bg).performClick();
        Intent toPay = shadowOf(main).getNextStartedActivityForResult().intent;
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, toPay).setup().get();
        // Membership is granted on the backend before the callback, because the personal centre
        // must learn it by asking the backend and not from the pay result itself.
        backend.setMember(prefs().getUserId(), 3, "2099-01-01 00:00:00");
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // Calling onResp directly with ERR_OK is how the test reports a finished WeChat payment to
        // the screen.
        pay.onResp(paid);
        // Robolectric does not pass results between activities by itself, so the pay screen's
        // result code and intent are handed to the main activity, which triggers its refresh.
        shadowOf(main).receiveResult(toPay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        TextView vip = main.findViewById(R.id.tv_vip);
        // Member type 3 set above must show as the lifetime VIP label once the reloaded membership
        // arrives.
        waitFor(() -> "vip终身会员".contentEquals(vip.getText()));
        assertTrue(prefs().isMember());
    }

    @Test
    public void theMemberProtocolOpensFromThePayScreen() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        activity.findViewById(R.id.tv_member_protocol).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberProtocolActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent builds the protocol screen, whose toolbar title must be the
        // member_protocol string.
        MemberProtocolActivity protocol = Robolectric.buildActivity(MemberProtocolActivity.class, intent).setup().get();
        assertEquals(protocol.getString(R.string.member_protocol), protocol.toolbar.getTitle().toString());
    }
}
