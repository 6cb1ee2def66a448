/*
 * Listener contract for a login result, delivering session and membership data or a failure
 * message.
 */
package app.login;

import com.dornera.smalltoolbox.bean.MemberShipBean;

public interface LoginListener {
    void loginSucceeded(String token, String userid, String userName, MemberShipBean memberShipBean);

    void loginFailed(String msg);
}
