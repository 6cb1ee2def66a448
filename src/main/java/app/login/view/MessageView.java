package app.login.view;

import com.dornera.smalltoolbox.bean.MemberShipBean;

import base.BaseView;

/**
 * Receives phone verification results, with the same fields as a login.
 */
public interface MessageView extends BaseView {

    void messageSuccess(String outId,String outToken,String openId,MemberShipBean bean);

    void messageFailed(String msg);
}
