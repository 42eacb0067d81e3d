/*
 * Gives every SettingInterface callback an empty body on top of BaseListener, so a subclass
 * overrides only the results it needs and the rest do nothing. SettingPresenter calls these
 * callbacks, and on network failure it calls the inherited returnErrorResult.
 */
package com.zennoria.setting.data.source.remote;

import com.zennoria.setting.data.model.GetCodeBean;
import com.zennoria.setting.data.model.ModifyPayPasswordBean;
import com.zennoria.setting.data.model.ResetPasswordBean;
import com.zennoria.setting.data.model.VersionBean;

import ui.zennoria.com.network.data.source.remote.BaseListener;

public class SettingListener extends BaseListener implements SettingInterface {

    @Override
    public void resetPassword(ResetPasswordBean resetPasswordBean, int code) {

    }

    @Override
    public void version(VersionBean versionBean, int code) {

    }

    @Override
    public void getCode(GetCodeBean getCodeBean, int code) {

    }

    @Override
    public void modifyPayPwd(ModifyPayPasswordBean modifyPayPasswordBean, int code) {

    }
}
