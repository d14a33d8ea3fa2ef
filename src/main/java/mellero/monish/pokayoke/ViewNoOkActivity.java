/*
 * Lets the user pick a From date, a To date and a time, then on submit checks the date range and
 * opens PreviousRecordsActivity with both dates. onCreate inflates the layout, binds the view
 * fields, fills both date fields with today in dd/MM/yyyy and the time field with HH:mm, and wires
 * the click listeners. One date picker instance serves both date fields: each icon's listener
 * records in lStrValdDate which field it opened for, and onDateSet reads that to route the chosen
 * day. Submit re-parses the displayed text and converts both dates to MM/dd/yyyy before passing
 * them as extras.
 */
package mellero.monish.pokayoke;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements both picker callbacks itself, so the dialogs built in onCreate with "this" report
 * back to onDateSet and onTimeSet.
 */
public class ViewNoOkActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    @BindView(R.id.lyt_mahcine_main)
    RelativeLayout lytMahcineMain;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.vsHeader)
    ViewStub vsHeader;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.svMainCreateBatch)
    ScrollView svMainCreateBatch;
    @BindView(R.id.txt_SelectDate)
    TextView txtSelectDate;
    @BindView(R.id.txt_DisplayDate)
    TextView txtDisplayDate;
    @BindView(R.id.img_SelectDate)
    ImageView imgSelectDate;
    @BindView(R.id.img_SelectTime)
    ImageView imgSelectTime;
    @BindView(R.id.txt_Select_Time)
    TextView txtSelectTime;
    @BindView(R.id.txt_Display_Time)
    TextView txtDisplayTime;
    @BindView(R.id.btn_SelectTime)
    ImageView btnSelectTime;
    @BindView(R.id.txt_lbl_Vehicle)
    TextView txtLblVehicle;
    @BindView(R.id.auto_Vehicle)
    AutoCompleteTextView autoVehicle;
    @BindView(R.id.txt_lbl_Part_no)
    TextView txtLblPartNo;
    @BindView(R.id.auto_Part_no)
    AutoCompleteTextView autoPartNo;
    @BindView(R.id.txt_lbl_Machine_Family)
    TextView txtLblMachineFamily;
    @BindView(R.id.auto_Machine_Family)
    AutoCompleteTextView autoMachineFamily;
    @BindView(R.id.txt_lbl_Machine_Name)
    TextView txtLblMachineName;
    @BindView(R.id.auto_Machine_Name)
    AutoCompleteTextView autoMachineName;
    @BindView(R.id.txt_lbl_Shift)
    TextView txtLblShift;
    @BindView(R.id.auto_Shift)
    AutoCompleteTextView autoShift;
    @BindView(R.id.txt_lbl_training)
    TextView txtLblTraining;
    @BindView(R.id.Edt_Traning)
    EditText EdtTraning;
    @BindView(R.id.txt_lbl_Signature)
    TextView txtLblSignature;
    @BindView(R.id.btn_Signature)
    Button btnSignature;
    @BindView(R.id.btn_Submit)
    Button btnSubmit;
    @BindView(R.id.txt_TODisplayDate)
    TextView txt_TODisplayDate;
    @BindView(R.id.txt_TOSelectDate)
    TextView txt_TOSelectDate;
    @BindView(R.id.img_ToSelectDate)
    ImageView img_ToSelectDate;
    Typeface Font,FontBold;
    /**
     * Fragment tags under which the dialogs are shown through the support fragment manager.
     */
    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";
    int corePoolSize = 60;
    int Intposition=0;
    int maximumPoolSize = 80;
    int year_x, month_x, day_x;
    int keepAliveTime = 10;
    // Which date field ("From" or "To") the date picker result goes to
    String lStrValdDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Font = Typeface.createFromAsset(getAssets(), "DroidSerif-Regular.ttf");
        FontBold = Typeface.createFromAsset(getAssets(), "DroidSerif-Bold.ttf");

        setContentView(R.layout.activity_view_no_ok);
        // Must follow setContentView, because the bindings look up views in the inflated layout;
        // every @BindView field is null until this call.
        ButterKnife.bind(this);
        setHeader("View Not Ok Poka Yoke", true, true);
        // Both fields start at today, a range that passes the submit check, because only a From
        // date strictly after the To date is rejected.
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String lStrCurrentDateNew = dateFormat.format(date);
        txtDisplayDate.setText(lStrCurrentDateNew);
        txt_TODisplayDate.setText(lStrCurrentDateNew);

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String currentTime = sdf.format(Calendar.getInstance().getTime());

        // Both dialogs are created once, preset to the current date and time, and reused by every
        // listener below.
        final Calendar calendar = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                isVibrate());

        final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true, false);

        txtDisplayTime.setText(currentTime);
        txtSelectDate.setTypeface(Font);
        txtSelectTime.setTypeface(Font);
        txtLblVehicle.setTypeface(Font);
        txtDisplayTime.setTypeface(Font);
        txtDisplayDate.setTypeface(Font);
        txt_TOSelectDate.setTypeface(Font);
        txt_TODisplayDate.setTypeface(Font);
        autoVehicle.setTypeface(Font);

        btnSubmit.setTypeface(FontBold);
        btnSignature.setTypeface(FontBold);


        imgSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.setVibrate(isVibrate());
                datePickerDialog.setYearRange(1985, 2028);
                datePickerDialog.setCloseOnSingleTapDay(isCloseOnSingleTapDay());
                datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);

                // Setting the target after show() is enough, since onDateSet fires only later,
                // when the user picks a day.
                lStrValdDate = "From";
            }
        });

        imgSelectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                timePickerDialog.setVibrate(isVibrate());
                timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
            }
        });

        // Uses the same dialog and tag as the From icon; only the value written to lStrValdDate
        // differs.
        img_ToSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.setVibrate(isVibrate());
                datePickerDialog.setYearRange(1985, 2028);
                datePickerDialog.setCloseOnSingleTapDay(isCloseOnSingleTapDay());
                datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
                try {

                    lStrValdDate = "To";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These texts come either from onCreate (zero-padded) or from onDateSet (unpadded,
                // e.g. "5/3/" plus the year); both parse with the pattern below.
                String lStrFromDate = txtDisplayDate.getText().toString().trim();
                String lStrToDate = txt_TODisplayDate.getText().toString().trim();
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    // An unparseable text throws ParseException, which the outer catch prints, and
                    // no screen opens.
                    if (sdf.parse(lStrFromDate).after(sdf.parse(lStrToDate))) {

                        Toast.makeText(ViewNoOkActivity.this, "To Date Should Be Grater Than From Date", Toast.LENGTH_SHORT).show();


                    } else {

                        // Parsing with one pattern and formatting with the other swaps day and
                        // month and pads them, e.g. "5/3/" plus a year becomes "03/05/" plus that
                        // year.
                        SimpleDateFormat input = new SimpleDateFormat("dd/MM/yyyy");
                        SimpleDateFormat output = new SimpleDateFormat("MM/dd/yyyy");
                        try {
                            lStrFromDate = output.format(input.parse(lStrFromDate));
                            lStrToDate = output.format(input.parse(lStrToDate));
                        } catch (ParseException pe) {
                            pe.printStackTrace();
                        }
                        // Both dates travel as strings in MM/dd/yyyy, under the keys "FromDate"
                        // and "ToDate".
                        Intent intent = new Intent(getApplicationContext(), PreviousRecordsActivity.class);
                        intent.putExtra("FromDate", lStrFromDate);
                        intent.putExtra("ToDate", lStrToDate);
                        startActivity(intent);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * The picker's month is zero-based, hence the +1; day 5 and month 2 write "5/3/" plus the
     * year, with no zero padding. The text lands in the From field only when lStrValdDate is
     * "From", ignoring case.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        int monthx = month + 1;
        if (lStrValdDate.equalsIgnoreCase("From")) {
            txtDisplayDate.setText(day + "/" + monthx + "/" + year);
        } else {
            txt_TODisplayDate.setText(day + "/" + monthx + "/" + year);
        }
        Toast.makeText(this, "Selected Date: " + day + "/" + monthx + "/" + year, Toast.LENGTH_LONG).show();
    }

    /**
     * Writes the time unpadded, so hour 9 and minute 5 show "9:5"; submit never reads this field.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        txtDisplayTime.setText(hourOfDay + ":" + minute);
        Toast.makeText(ViewNoOkActivity.this, "Selected time: " + hourOfDay + ":" + minute, Toast.LENGTH_LONG).show();

    }
    /**
     * Fixed flags passed to the date picker every time it opens; isVibrate is also passed when the
     * date picker is created.
     */
    private boolean isVibrate() {
        return true;
    }
    private boolean isCloseOnSingleTapDay() {
        return true;
    }
}
