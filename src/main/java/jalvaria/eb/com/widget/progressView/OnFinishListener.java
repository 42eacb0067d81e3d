/*
 * Callback interface with a single no-argument method, onFinish.
 */
package jalvaria.eb.com.widget.progressView;

public interface OnFinishListener {
    public void onFinish();
}
