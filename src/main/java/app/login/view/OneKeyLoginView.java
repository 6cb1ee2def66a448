/*
 * Reports a one-key login: token, user id, user name and membership bean, or a failure message.
 */
package app.login.view;

import com.dornera.smalltoolbox.bean.MemberShipBean;

import base.BaseView;

public interface OneKeyLoginView extends BaseView{

    void oneKeyLoginSuccess(String token, String userId, String userName, MemberShipBean bean);

    void oneKeyLoginFailed(String msg);
}
