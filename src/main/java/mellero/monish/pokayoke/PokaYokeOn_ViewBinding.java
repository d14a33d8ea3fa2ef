/*
 * Binds the fifteen @BindView fields of PokaYokeOn to the views with matching ids in the given
 * root, and sets them back to null on unbind. The views PokaYokeOn finds itself with findViewById
 * are not handled here.
 */
package mellero.monish.pokayoke;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PokaYokeOn_ViewBinding implements Unbinder {
  private PokaYokeOn target;

  @UiThread
  public PokaYokeOn_ViewBinding(PokaYokeOn target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PokaYokeOn_ViewBinding(PokaYokeOn target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is missing
    // or the view has another type.
    target.lytMahcineMain = Utils.findRequiredViewAsType(source, R.id.lyt_mahcine_main, "field 'lytMahcineMain'", RelativeLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.vsHeader = Utils.findRequiredViewAsType(source, R.id.vsHeader, "field 'vsHeader'", ViewStub.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.svMainCreateBatch = Utils.findRequiredViewAsType(source, R.id.svMainCreateBatch, "field 'svMainCreateBatch'", ScrollView.class);
    target.txtSelectDate = Utils.findRequiredViewAsType(source, R.id.txt_SelectDate, "field 'txtSelectDate'", TextView.class);
    target.txtDisplayDate = Utils.findRequiredViewAsType(source, R.id.txt_DisplayDate, "field 'txtDisplayDate'", TextView.class);
    target.imgSelectDate = Utils.findRequiredViewAsType(source, R.id.img_SelectDate, "field 'imgSelectDate'", ImageView.class);
    target.txtSelectTime = Utils.findRequiredViewAsType(source, R.id.txt_Select_Time, "field 'txtSelectTime'", TextView.class);
    target.txtDisplayTime = Utils.findRequiredViewAsType(source, R.id.txt_Display_Time, "field 'txtDisplayTime'", TextView.class);
    target.imgSelectTime = Utils.findRequiredViewAsType(source, R.id.img_SelectTime, "field 'imgSelectTime'", ImageView.class);
    target.txtLblEmployee = Utils.findRequiredViewAsType(source, R.id.txt_lbl_Employee, "field 'txtLblEmployee'", TextView.class);
    target.autoEmployee = Utils.findRequiredViewAsType(source, R.id.auto_Employee, "field 'autoEmployee'", AutoCompleteTextView.class);
    target.txtLblRemark = Utils.findRequiredViewAsType(source, R.id.txt_lbl_Transportmode, "field 'txtLblRemark'", TextView.class);
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.spn_Transportmode, "field 'edtRemark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PokaYokeOn target = this.target;
    // A second unbind throws. The target is cleared before the fields, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lytMahcineMain = null;
    target.coordinatorLayout = null;
    target.vsHeader = null;
    target.linearLayout = null;
    target.svMainCreateBatch = null;
    target.txtSelectDate = null;
    target.txtDisplayDate = null;
    target.imgSelectDate = null;
    target.txtSelectTime = null;
    target.txtDisplayTime = null;
    target.imgSelectTime = null;
    target.txtLblEmployee = null;
    target.autoEmployee = null;
    target.txtLblRemark = null;
    target.edtRemark = null;
  }
}
