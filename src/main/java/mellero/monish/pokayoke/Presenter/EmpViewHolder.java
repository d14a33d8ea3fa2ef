/*
 * Groups the four text views and the one image view of an employee list row.
 */
package mellero.monish.pokayoke.Presenter;

import android.widget.ImageView;
import android.widget.TextView;

public class EmpViewHolder {
    public TextView txt_emp_desg;
    public TextView txt_empname;
    public TextView txt_empcode;
    public TextView txt_emp_dept;
    ImageView list_image;
}
