/*
 * Covers both login paths and the sizing of the login page. One-key login goes through the helper
 * in BackendCase. SMS login sends a code, reads it back from the test backend and types it in. All
 * results are checked through the stored prefs and the result code.
 */
package com.dornera.smalltoolbox.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.dornera.smalltoolbox.R;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.auth.AuthPageConfigurator;
import app.network.BackendCase;

public class LoginTest extends BackendCase {

    @Test
    public void oneKeyLoginStoresTheAccountAndReturnsOk() throws Exception {
        // The helper returns the activity controller; a finished login sets `RESULT_OK` and stores
        // a token, a user id and a masked name.
        OneKeyLoginActivity activity = oneKeyLogin("13800000001").get();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(prefs().getToken().isEmpty());
        assertFalse(prefs().getUserId().isEmpty());
        // The stored name keeps the first three and last four digits: 13800000001 becomes
        // 138****0001.
        assertEquals("138****0001", prefs().getUserName());
        assertFalse(prefs().isMember());
        // The same number logs in to the same account.
        String userId = prefs().getUserId();
        // A second login with the same number must reuse the account, so the user id stays
        // unchanged.
        oneKeyLogin("13800000001");
        assertEquals(userId, prefs().getUserId());
    }

    @Test
    public void thePortraitLoginPageIsSizedNarrowerThanItIsTall() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AuthPageConfigurator page = AuthPageConfigurator.create(0, activity, PhoneNumberAuthHelper.getInstance(activity, null));
        page.configure();
        // The failure message shows the computed size as width x height.
        assertTrue(page.screenWidth + "x" + page.screenHeight, page.screenWidth < page.screenHeight);
    }

    @Test
    public void withoutANumberTheSmsLoginOpens() {
        OneKeyLoginActivity activity = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        // Idling runs the posted work; with no number available, that work starts MessageActivity
        // for a result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(MessageActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void smsLoginRefusesAWrongCode() throws Exception {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900000002");
        activity.findViewById(R.id.btn_send_code).performClick();
        waitFor(() -> activity.getString(R.string.login_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        // Reads the code the backend issued for this number, so the test can type both a wrong one
        // and the right one.
        String code = backend.smsCode("13900000002");

        EditText etCode = activity.findViewById(R.id.et_code);
        // Chooses a code that surely differs from the issued one: 111111 if the issued code is
        // 000000, otherwise 000000.
        etCode.setText(code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A wrong code stores no token.
        assertTrue(prefs().getToken().isEmpty());

        // The same screen then accepts the issued code.
        etCode.setText(code);
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("139****0002", prefs().getUserName());
        assertFalse(prefs().getToken().isEmpty());
    }
}
