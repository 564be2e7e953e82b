/*
 * Shows a full-screen popup with three wheels for year, month and day, and reports the chosen date
 * to a listener. The wheels start at today's date, and picking a year or month rebuilds the day
 * wheel through setDayList. The picks are kept as labelled strings such as "2024年", "5月" and "7日".
 * Confirm joins them and reformats the result as yyyy-MM-dd, while cancel or a tap on the root
 * reports an empty string. The activity background is dimmed when the popup is built and restored
 * when it is dismissed.
 */
package com.draledor.home.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draledor.home.R;
import com.draledor.xike.core.utils.UiHelper;
import com.draledor.xike.core.view.wheelview.OnWheelChangedListener;
import com.draledor.xike.core.view.wheelview.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickPopupWindow implements View.OnClickListener {
    private String TAG = "DatePickPopupWindow";
    private Activity activity;

    private PopupWindow mPopupWindow;


    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;

    private OnSelectedListener mOnSelectedListener;

    private LinearLayout mcalendarRoot;
    private TextView mTvCancle, mTvSure;
    private ImageView mIvLastMonth, mIvNextMonth;

    /**
     * The year wheel covers minYear to maxYear inclusive, which is 61 entries for 1990 to 2050.
     */
    private int maxYear = 2050;
    private int minYear = 1990;

    /**
     * These lists hold the full label sets; the day wheel shows a leading part of dayList, chosen
     * by setDayList.
     */
    private List<String> yearList = new ArrayList<>();
    private List<String> monthList = new ArrayList<>();
    private List<String> dayList = new ArrayList<>();
    private String selectDate;//最后选择的时间


    public DatePickPopupWindow(Activity activity, OnSelectedListener onSelectedListener) {
        this.activity = activity;
        this.mOnSelectedListener = onSelectedListener;
        initView();
    }

    /**
     * Field initializers run before the constructor body, so these are empty strings, not null,
     * when initView reads them; each keeps its label suffix, and code that parses one strips the
     * last character first.
     */
    private String selectYear = "";
    private String selectMonth = "";
    private String selectDay = "";

    private void initView() {

        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_calendar, null);
        // Full width and height, so the popup covers the whole window.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        wvYear = (WheelView) contentView.findViewById(R.id.wvYear);
        wvMonth = (WheelView) contentView.findViewById(R.id.wvMonth);
        wvDay = (WheelView) contentView.findViewById(R.id.wvDay);
        mcalendarRoot = (LinearLayout) contentView.findViewById(R.id.mcalendarRoot);
        mTvCancle = (TextView) contentView.findViewById(R.id.mTvCancle);
        mTvSure = (TextView) contentView.findViewById(R.id.mTvSure);


        // The popup gets a background drawable along with the outside-touch and focus flags, the
        // combination PopupWindow uses to let outside touches and the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.pop_anim_style_top_down);
        // Dimming happens at construction, not in show, and the dismiss listener below sets full
        // opacity back.
        UiHelper.setBackgroundAlpha(activity, 0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UiHelper.setBackgroundAlpha(activity, 1f);
            }
        });

        initCalendarView();
        setListener();
    }

    /**
     * 日历初始化
     */
    private void initCalendarView() {
        // Requires the current year to lie within minYear..maxYear, since only then is selectYear
        // set for the parse below.
        for (int i = 0; i <= maxYear - minYear; i++) {
            yearList.add(minYear + i + "年");
            if (minYear + i == getCurrentDate()[0]) {
                selectYear = minYear + i + "年";
            }
        }
        wvYear.setEntries(yearList);
        // The index is the year minus minYear, e.g. "2024年" becomes 2024 and index 34.
        wvYear.setCurrentIndex(Integer.parseInt(selectYear.substring(0, selectYear.length() - 1)) - minYear, false);


        for (int i = 1; i <= 12; i++) {
            monthList.add(i + "月");
            if (i == getCurrentDate()[1]) {
                selectMonth = i + "月";
            }

        }
        wvMonth.setEntries(monthList);
        // Months are 1-based labels on a 0-based wheel, so "5月" is index 4.
        wvMonth.setCurrentIndex(Integer.parseInt(selectMonth.substring(0, selectMonth.length() - 1)) - 1, false);


        // The day wheel lists 31 days here; setDayList then keeps it to the days of the chosen month,
        // so a lenient parse never rolls a day such as 2023年2月30日 into the next month.
        for (int i = 1; i <= 31; i++) {
            dayList.add(i + "日");
            if (i == getCurrentDate()[2]) {
                selectDay = i + "日";
            }
        }
        wvDay.setEntries(dayList);

        wvDay.setCurrentIndex(Integer.parseInt(selectDay.substring(0, selectDay.length() - 1)) - 1, false);
        setDayList();
    }

    /**
     * Lists on the day wheel only the days of the chosen year and month, 28 for 2023年2月; a chosen
     * day past them moves to the month's last day.
     */
    private void setDayList() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // The calendar is cleared and set to the first of the chosen month so getActualMaximum
        // counts that month's days, giving 29 for February 2024 and 31 for May.
        c.set(Integer.parseInt(selectYear.substring(0, selectYear.length() - 1)),
                Integer.parseInt(selectMonth.substring(0, selectMonth.length() - 1)) - 1, 1);
        int day = Integer.parseInt(selectDay.substring(0, selectDay.length() - 1));
        wvDay.setEntries(dayList.subList(0, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // The day index comes from selectDay each time, so "7日" stays index 6 whichever month is
        // chosen.
        wvDay.setCurrentIndex(day - 1, false);
    }


    private void setListener() {
        mTvSure.setOnClickListener(this);
        mTvCancle.setOnClickListener(this);
        mcalendarRoot.setOnClickListener(this);

        wvYear.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
                Object item = wheel.getItem(newIndex);
                Log.i("WheelView", String.format("index: %d, text: %s", newIndex, item));
                // The year and month handlers store the label and rebuild the day wheel, so the
                // day count follows each change; the day handler only stores its label.
                selectYear = item.toString();
                setDayList();

            }
        });
        wvMonth.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
                Object item = wheel.getItem(newIndex);
                selectMonth = item.toString();
                setDayList();
                Log.i("WheelView", String.format("index: %d, text: %s", newIndex, item));

            }
        });
        wvDay.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
                Object item = wheel.getItem(newIndex);
                selectDay = item.toString();
                Log.i("WheelView", String.format("index: %d, text: %s", newIndex, item));

            }
        });
    }


    public void show(View parent) {
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.mTvSure) {
            // The labels join straight into a string such as "2024年5月7日", which formatDate turns
            // into "2024-05-07".
            selectDate = selectYear + selectMonth + selectDay;
            mOnSelectedListener.onSelected(formatDate(selectDate));
            mPopupWindow.dismiss();
        } else if (i == R.id.mTvCancle) {
            // Cancel and a tap on the root both report "" rather than a date, so the listener must
            // treat an empty string as no choice.
            mOnSelectedListener.onSelected("");
            mPopupWindow.dismiss();
        } else if (i == R.id.mcalendarRoot) {
            mOnSelectedListener.onSelected("");
            mPopupWindow.dismiss();
        }
    }

    public interface OnSelectedListener {
        void onSelected(String date);
    }

    /**
     * Returns today as year, 1-based month and day of month, e.g. {2024, 5, 7}.
     */
    public static int[] getCurrentDate() {
        int[] date = new int[3];
        Calendar c = Calendar.getInstance();
        date[0] = c.get(Calendar.YEAR);
        date[1] = c.get(Calendar.MONTH) + 1;//通过Calendar算出的月数要+1
        date[2] = c.get(Calendar.DATE);
        return date;
    }

    private String formatDate(String str) {
        // The literal 年, 月 and 日 in the pattern separate the fields, so single-digit labels such
        // as "5月" still parse into MM and dd.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = null;
        try {
            date = fmt.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat efmt = new SimpleDateFormat("yyyy-MM-dd");
        return efmt.format(date);
    }
}
