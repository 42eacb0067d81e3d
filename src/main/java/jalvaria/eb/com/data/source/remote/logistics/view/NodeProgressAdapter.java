/*
 * Supplies a count and a list of LogisticsData entries.
 */
package jalvaria.eb.com.data.source.remote.logistics.view;

import java.util.List;

public interface NodeProgressAdapter {
    int getCount();
    List<LogisticsData> getData();
}
