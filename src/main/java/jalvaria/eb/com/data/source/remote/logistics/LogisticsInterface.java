/*
 * Declares the callback through which a logistics request delivers its parsed result and status
 * code.
 */
package jalvaria.eb.com.data.source.remote.logistics;

import ui.zennoria.com.network.data.source.remote.BaseInterface;

import jalvaria.eb.com.data.model.LogisticsBean;

/**
 * 物流接口
 */

public interface LogisticsInterface extends BaseInterface {

    void getLogisticsList(LogisticsBean logisticsBean, int code);

}
