/*
 * Runs MembershipPresenter against the BackendCase backend through a recording MemberShipInfoView.
 * query builds a new presenter each time, attaches the view, starts the request and waits for the
 * first callback. It returns either the MemberShipBean or the failure message, so each test casts
 * or compares what it expects.
 */
package app.membership2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dornera.smalltoolbox.bean.BaseBean;
import com.dornera.smalltoolbox.bean.MemberShipBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.membership.view.MemberShipInfoView;
import app.network.BackendCase;

public class MembershipPresenterTest extends BackendCase {
    private final List<Object> results = new ArrayList<>();

    private Object query() throws InterruptedException {
        // Cleared so the wait sees this query's callback and not one left over from before.
        results.clear();
        MembershipPresenter presenter = new MembershipPresenter();
        presenter.attachView(new MemberShipInfoView() {
            @Override
            public void queryMemberShipInfoSuccess(BaseBean<MemberShipBean> info) {
                results.add(info.getData());
            }

            @Override
            public void queryMemberShipInfoFailed(String msg) {
                results.add(msg);
            }
        });
        presenter.queryMemberShipInfo(host());
        waitFor(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void nonMemberThenMember() throws Exception {
        oneKeyLogin("13800000005");
        // A user who has just logged in is not a member until the backend is told otherwise.
        assertFalse(((MemberShipBean) query()).isMember());

        // Makes this user a type 1 member with an expiry time; the next query must report both
        // unchanged.
        backend.setMember(prefs().getUserId(), 1, "2099-12-31 23:59:59");
        MemberShipBean member = (MemberShipBean) query();
        assertTrue(member.isMember());
        assertEquals(1, member.getMemberType());
        assertEquals("2099-12-31 23:59:59", member.getExpireTime());
    }

    @Test
    public void anUnknownTokenFailsTheQueryWithoutOpeningLogin() throws Exception {
        // A token the backend does not recognise.
        prefs().setToken("expired-token");
        assertEquals("登录已失效，请重新登录", query());
        // Unlike the expired-login case in ApiClientTest, this path neither starts the login
        // screen nor clears the stored token.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("expired-token", prefs().getToken());
    }
}
