/*
 * Supplies empty bodies for every PromoteInterface callback, so a screen can extend it and
 * override just the results it uses. returnErrorResult, which PromotePresenter calls on failure,
 * is not declared here and is inherited.
 */
package jalvaria.eb.com.data.source.remote.promote;

import ui.zennoria.com.network.data.source.remote.BaseListener;

import jalvaria.eb.com.data.model.FriendListBean;
import jalvaria.eb.com.data.model.ProfitListBean;
import jalvaria.eb.com.data.model.PutForwardListBean;
import jalvaria.eb.com.data.model.PutForwardPriceBean;

public class PromoteListener extends BaseListener implements PromoteInterface {
    @Override
    public void getFriendsList(FriendListBean dataBean, int code) {

    }

    @Override
    public void getPutForwardPrice(PutForwardPriceBean dataBean, int code) {

    }

    @Override
    public void getPutForwardList(PutForwardListBean dataBean, int code) {

    }

    @Override
    public void getProfitList(ProfitListBean dataBean, int code) {

    }

    /**
     * PromotePresenter calls this for every parsed reply, success or not, so an override must read
     * code to tell them apart.
     */
    @Override
    public void putForward(String msg, int code) {

    }

    @Override
    public void updateBark(String msg, int code) {

    }
}
