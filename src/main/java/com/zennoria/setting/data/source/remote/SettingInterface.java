/*
 * Declares one result callback for each settings request. SettingPresenter calls a callback with
 * the parsed bean and its code when the server code is 200, or with a null bean and the server's
 * code otherwise.
 */
package com.zennoria.setting.data.source.remote;

import com.zennoria.setting.data.model.GetCodeBean;
import com.zennoria.setting.data.model.ModifyPayPasswordBean;
import com.zennoria.setting.data.model.ResetPasswordBean;
import com.zennoria.setting.data.model.VersionBean;

import ui.zennoria.com.network.data.source.remote.BaseInterface;

public interface SettingInterface extends BaseInterface{

    void resetPassword(ResetPasswordBean resetPasswordBean, int code);

    void version(VersionBean versionBean, int code);

    void getCode(GetCodeBean getCodeBean, int code);

    void modifyPayPwd(ModifyPayPasswordBean modifyPayPasswordBean, int code);
}
