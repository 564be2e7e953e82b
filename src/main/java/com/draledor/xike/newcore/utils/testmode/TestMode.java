/*
 * Lays a transparent full-screen overlay over an Activity, with two 54dp tap squares in the
 * top-left and top-right corners below the action bar. Left taps are recorded as 0 and right taps
 * as 1 through a main-looper Handler. When exactly eight taps equal the fixed prefix followed by
 * the parity of each digit of the current HHmm time, a toast shows and the OnDevelop listener
 * fires. Call order: construct, attachActivity() to show the overlay, then listener().
 */
package com.draledor.xike.newcore.utils.testmode;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.WindowDecorActionBar;

import com.draledor.xike.newcore.utils.DebugLog;
import com.draledor.xike.newcore.utils.toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * @Description: 开发者模式
 */
public class TestMode implements View.OnClickListener {

    private Activity mContext;
    /**
     * Time of the last tap. A gap of more than 1200 ms before the next tap clears the recorded
     * sequence.
     */
    private long time;
    private final TextView left, right;
    private RelativeLayout lay;
    private final RelativeLayout.LayoutParams mParams;
    private List<Integer> click = new ArrayList<>();
    private OnDevelop developListener;

    /**
     * The fixed first four taps of the expected sequence.
     */
    private static Integer[] match = {0, 1, 1, 0};

    public TestMode(Activity context) {
        this.mContext = context;
        int size = dip2px(context, 54);
        lay = new RelativeLayout(context);
        mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The top padding pushes both squares below the action bar area.
        lay.setPadding(0, toolBarHeight(), 0, 0);
        lay.setLayoutParams(mParams);
        left = new TextView(context);
        lay.addView(left, new RelativeLayout.LayoutParams(size, size));
        right = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lay.addView(right, params);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    public View getView() {
        return lay;
    }

    /**
     * Adds the overlay on top of the Activity's existing content, using the same match_parent
     * params.
     */
    public TestMode attachActivity() {
        mContext.addContentView(lay, mParams);
        return this;
    }

    /**
     * Returns the same object without changing anything.
     */
    public TestMode noToolbar() {
        return this;
    }

    public void listener(OnDevelop listener) {
        this.developListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - time > 1200) {
            click.clear();
            DebugLog.e("dddd", "clear");
        }
        if (v.equals(left)) {
            // The tap is appended later, when the Handler runs this message on the main looper,
            // not inside onClick.
            handler.obtainMessage(0).sendToTarget();
        } else if (v.equals(right)) {
            handler.obtainMessage(1).sendToTarget();
        }
        time = System.currentTimeMillis();
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            click.add(msg.what);
            DebugLog.e("dddd", click.size() + "");
            // The check runs only when the size is exactly 8, that is 4 prefix taps plus one per
            // HHmm digit. Taps past eight never match until a pause over 1200 ms clears the list.
            if (click.size() == 4 + match.length) {
                List<Integer> integerList = new ArrayList<>();
                String date = formatNowDate();
                for (int i = 0; i < date.length(); i++) {
                    String date1 = formatNowDate().charAt(i) + "";
                    Integer integer = Integer.valueOf(date1);
                    // Each digit becomes its parity. For example, 13:47 gives "1347", which
                    // becomes 1,1,0,1.
                    integerList.add(integer % 2);
                }
                Integer[] array = integerList.toArray(new Integer[integerList.size()]);

                // Compares element by element with equals. At 13:47 the expected taps are
                // 0,1,1,0,1,1,0,1, which means left, right, right, left, right, right, left,
                // right.
                if (Arrays.equals(click.toArray(), concat(match, array))) {
                    ToastUtils.show("TestMode");
                    if (developListener != null) developListener.onDevelopEnter();
                }
            }
        }
    };

    /*
     *  工具方法
     */
    private int toolBarHeight() {
        // Starts from 56dp. Only an AppCompatActivity whose support action bar is non-null and not
        // a WindowDecorActionBar switches to the theme's actionBarSize, and only if that attribute
        // resolves.
        int result = dip2px(mContext, 56);
        if (mContext instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) mContext).getSupportActionBar();
            if (actionBar == null || actionBar instanceof WindowDecorActionBar) return result;
            TypedValue tv = new TypedValue();
            if (mContext.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
                result = TypedValue.complexToDimensionPixelSize(tv.data, mContext.getResources().getDisplayMetrics());
            }
        }
        return result;
    }

    /**
     * dp转px
     */
    private static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 54dp at density
        // 2.75 gives 148.5 + 0.5, which becomes 149.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Formats the current time as four digits in GMT+08:00, whatever the device time zone is. For
     * example, 13:47 there returns "1347".
     */
    static String formatNowDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmm");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        long currentTimeTo13 = System.currentTimeMillis();
        return simpleDateFormat.format(currentTimeTo13);
    }

    /**
     * Returns a new array holding a's elements followed by b's.
     */
    static Integer[] concat(Integer[] a, Integer[] b) {
        Integer[] c = new Integer[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    public interface OnDevelop {
        void onDevelopEnter();
    }
}
