/*
 * Base for dialogs that inflate a layout into a themed Dialog and bind annotated views during
 * construction.
 */
package jalvaria.eb.com.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import jalvaria.eb.com.R;

public abstract class BaseDialog extends Dialog {
  Context mContext;

  public BaseDialog(Context context, int layoutId) {
    this(context, layoutId, R.style.CouponDialogStyle);
  }

  public BaseDialog(Context context, int layoutId, int dialogId) {
    super(context, dialogId);
    this.mContext = context;
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(layoutId, null);
    setContentView(view);
    // Binding runs inside the base constructor, so a subclass's bound fields are already set when
    // its own constructor body runs.
    ButterKnife.bind(this);
  }

}
