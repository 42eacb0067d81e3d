/*
 * Declares the callbacks for partner results. The four list and price calls receive a parsed bean
 * and a status code, while the withdrawal and bank-card calls receive the server's message text
 * and code.
 */
package jalvaria.eb.com.data.source.remote.promote;

import ui.zennoria.com.network.data.source.remote.BaseInterface;

import jalvaria.eb.com.data.model.FriendListBean;
import jalvaria.eb.com.data.model.ProfitListBean;
import jalvaria.eb.com.data.model.PutForwardListBean;
import jalvaria.eb.com.data.model.PutForwardPriceBean;

public interface PromoteInterface extends BaseInterface {

    void getFriendsList(FriendListBean dataBean, int code);
    void getPutForwardPrice(PutForwardPriceBean dataBean,int code);

    void getPutForwardList(PutForwardListBean dataBean,int code);

    void getProfitList(ProfitListBean dataBean,int code);

    /**
     * In PromotePresenter, msg is the server's message with its JSON quotes removed.
     */
    void putForward(String msg,int code);

    void updateBark(String msg,int code);
}
