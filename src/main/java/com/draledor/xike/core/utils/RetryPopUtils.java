/*
 * Shows a full-screen retry popup with a failure message, a list of earlier retry records, and
 * retry and refund buttons that report to OnPopClickListenr. The popup is held in a static field
 * so finishPop and isShowing can reach it from elsewhere. Each dismiss listener clears that field
 * only while it still points at its own popup, so a newer popup is not lost. finishActivity,
 * called by remindTryPop or separately, makes dismissal of the current popup also finish the given
 * activity.
 */
package com.draledor.xike.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draledor.xike.core.R;
import com.draledor.xike.core.bean.RetryList;

import java.util.List;

public class RetryPopUtils {
    private static PopupWindow pop;

    /**
     * 失败重试pop框
     *
     * @param context      上下文
     * @param parentView   父布局
     * @param failMsg      失败提示语
     * @param whetherRetry 重试记录（json）
     * @param closeActivty 是否关闭Activity
     */
    public static void remindTryPop(final Context context, View parentView, String failMsg, String whetherRetry, Boolean closeActivty, final OnPopClickListenr listenr) {
        // context must be an Activity; any other Context fails this cast with ClassCastException.
        final Activity activity = (Activity) context;
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View conentView = layoutInflater.inflate(R.layout.pop_retry, null);
        // The popup is focusable and fills the screen; the background colour has zero alpha, so
        // the inflated layout supplies everything visible.
        pop = new PopupWindow(conentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        // shownPop captures this popup so the listener can tell whether pop has since been
        // replaced.
        final PopupWindow shownPop = pop;
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (pop == shownPop) pop = null;
            }
        });
        // The popup is shown before its content is wired, but the wiring finishes within the same
        // main-thread call, before any click can be handled.
        pop.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);

        // The buttons only call the listener and do not close the popup, so the listener must call
        // finishPop if the popup should go away.
        conentView.findViewById(R.id.tryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenr.onRetry();
            }
        });
        TextView title_text = (TextView) conentView.findViewById(R.id.title_text);
        title_text.setText("公交云卡");
        // The close button is hidden, leaving retry and refund as the visible actions.
        conentView.findViewById(R.id.close).setVisibility(View.GONE);
        conentView.findViewById(R.id.refund).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenr.onRefund();
            }
        });
        TextView failMsg_text = (TextView) conentView.findViewById(R.id.failMsg);
        failMsg_text.setText(failMsg);

        final ListView pop_list = (ListView) conentView.findViewById(R.id.pop_list);

        // A null whetherRetry leaves the list without an adapter, so it shows nothing; otherwise
        // the text is parsed as RetryList JSON.
        if (whetherRetry != null) {
            RetryList retryListBean = GsonTransUtils.transToBean(whetherRetry, RetryList.class);
            List<RetryList.Retry> retries = retryListBean.getRetries();
            pop_list.setAdapter(new PopListAdapter(retries));
        }
        // closeActivty is unboxed here, so it must not be null. The activity is not finished now,
        // only when the popup is later dismissed.
        if (closeActivty) finishActivity(activity);

    }

    /**
     * @param activity 传过来的activity，显示完pop后finish掉
     */
    public static void finishActivity(final Activity activity) {

        // setOnDismissListener replaces the listener set in remindTryPop, so this one repeats the
        // clearing of pop. If no popup is current, nothing is set and the activity is never
        // finished.
        final PopupWindow shownPop = pop;
        if (pop != null)
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    activity.finish();
                    if (pop == shownPop) pop = null;
                }
            });

    }

    public interface OnPopClickListenr {
        void onRetry();

        void onRefund();
    }

    /**
     * dismiss runs the dismiss listener, which may also finish the activity; pop is then nulled
     * here as well.
     */
    public static void finishPop() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    public static boolean isShowing() {
        if (pop == null) {
            return false;

        } else {
            return pop.isShowing();
        }
    }


    static class PopListAdapter extends BaseAdapter {
        List<RetryList.Retry> retryList;

        public PopListAdapter(List<RetryList.Retry> retryList) {
            this.retryList = retryList;
        }

        @Override
        public int getCount() {
            return retryList.size();
        }

        @Override
        public Object getItem(int i) {
            return retryList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return retryList.size();
        }

        @Override
        public View getView(int i, View contextView, ViewGroup viewGroup) {
            // Rows are recycled through the ViewHolder kept in the view's tag, so findViewById
            // runs only once per inflated row.
            ViewHolder holder = null;
            if (contextView == null) {
                contextView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_tryagin, null);
                holder = new ViewHolder(contextView);
                contextView.setTag(holder);
            } else {
                holder = (ViewHolder) contextView.getTag();
            }
            holder.describle.setText(retryList.get(i).getDescrible());
            holder.time.setText(retryList.get(i).getTime());
            return contextView;
        }

        class ViewHolder {
            private TextView describle;
            private TextView time;

            public ViewHolder(View view) {
                describle = (TextView) view.findViewById(R.id.tryAgain_describle);
                time = (TextView) view.findViewById(R.id.tryAgain_time);
            }
        }
    }
}
