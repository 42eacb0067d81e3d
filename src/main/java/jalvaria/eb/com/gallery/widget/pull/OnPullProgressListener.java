/*
 * Contract for reporting a pull gesture: it starts, reports progress as a distance ratio, then
 * stops, saying whether it triggered.
 */
package jalvaria.eb.com.gallery.widget.pull;

public interface OnPullProgressListener
{
	void startPull();

	void onProgress(float ratioOfDistance);

	void stopPull(boolean triggered);
}
