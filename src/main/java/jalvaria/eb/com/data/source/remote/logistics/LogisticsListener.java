/*
 * Gives an empty body for the logistics callback on top of BaseListener, so a subclass can
 * override just getLogisticsList.
 */
package jalvaria.eb.com.data.source.remote.logistics;

import ui.zennoria.com.network.data.source.remote.BaseListener;

import jalvaria.eb.com.data.model.LogisticsBean;

/**
 * 物流监听
 */

public class LogisticsListener extends BaseListener implements LogisticsInterface {

    @Override
    public void getLogisticsList(LogisticsBean logisticsBean, int code) {

    }
}
