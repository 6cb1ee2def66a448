/*
 * Reports a phone-code check: token, user id, user name and membership on success, else a message.
 */
package app.login.view;

import com.dornera.smalltoolbox.bean.MemberShipBean;

import base.BaseView;

public interface MessageView extends BaseView {

    void messageSuccess(String token,String userId,String userName,MemberShipBean bean);

    void messageFailed(String msg);
}
