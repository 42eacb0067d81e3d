/*
 * Declares one callback per login-module request, each handed the response bean and an int what
 * identifying the request. LoginListener implements every method empty, so screens can subclass it
 * and override only the responses they handle.
 */
package com.zennoria.login.data.source.remote;

import com.zennoria.login.data.model.BindRegBean;
import com.zennoria.login.data.model.CheckCodeBean;
import com.zennoria.login.data.model.ForgetPasswordBean;
import com.zennoria.login.data.model.GetCodeBean;
import com.zennoria.login.data.model.LoginBean;
import com.zennoria.login.data.model.LoginBindCheckBean;
import com.zennoria.login.data.model.ProtocolBean;
import com.zennoria.login.data.model.RegisterBean;

import ui.zennoria.com.network.data.source.remote.BaseInterface;

public interface LoginInterface extends BaseInterface {



    void register(RegisterBean registerBean,int what);

    void getCode(GetCodeBean getCodeBean,int what);

    void login(LoginBean loginBean,int what);

    void forgetPassword(ForgetPasswordBean forgetPasswordBean,int what);

    void protocol(ProtocolBean protocolBean, int what);

    /**
     * This is the only callback with a third argument: the openId string arrives together with the
     * bind-check response.
     */
    void loginBindCheck(LoginBindCheckBean loginBindCheckBean,int what,String openId);

    void checkCode(CheckCodeBean checkCodeBean,int what);

    void bindReg(BindRegBean bindRegBean, int what);
}
