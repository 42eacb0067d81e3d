/*
 * Gives every LoginInterface callback an empty body on top of BaseListener, so a screen can create
 * an anonymous subclass and override just the responses it cares about; any callback left alone
 * simply drops its result.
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

import ui.zennoria.com.network.data.source.remote.BaseListener;

/**
 * Being concrete, this class must override each LoginInterface method, so a new method there needs
 * an empty stub here.
 */
public class LoginListener extends BaseListener implements LoginInterface {


    @Override
    public void register(RegisterBean registerBean, int what) {

    }

    @Override
    public void getCode(GetCodeBean getCodeBean, int what) {

    }

    @Override
    public void login(LoginBean loginBean, int what) {

    }

    @Override
    public void forgetPassword(ForgetPasswordBean forgetPasswordBean, int what) {

    }

    @Override
    public void protocol(ProtocolBean protocolBean, int what) {

    }

    /**
     * openId is ignored here; an override must read it itself.
     */
    @Override
    public void loginBindCheck(LoginBindCheckBean loginBindCheckBean, int what, String openId) {

    }

    @Override
    public void checkCode(CheckCodeBean checkCodeBean, int what) {

    }

    @Override
    public void bindReg(BindRegBean bindRegBean, int what) {

    }
}
