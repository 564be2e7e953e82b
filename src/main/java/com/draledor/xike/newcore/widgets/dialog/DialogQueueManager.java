package com.draledor.xike.newcore.widgets.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Shows queued dialogs one at a time, lowest index first. The indices given to the constructor are
 * the expected slots, and a smaller index means a higher priority.
 */
public class DialogQueueManager {
    private static final int MSG_SKIP = 1;
    /**
     * Held softly so the queue does not keep the activity alive. Once the reference is cleared,
     * nothing more is shown.
     */
    private final SoftReference<Activity> context;

    private int showIndex;//当前显示的index
    private int size;//当size存在，队列满时必须显示

    private boolean isShowing;//当前是否显示中
    private Map<Integer, SoftReference<Object>> mLruDialog = new TreeMap<>();//升序的队列
    private Set<Integer> prioritySet = new TreeSet<>();//优先级队列
    private Set<Integer> skipSet = new HashSet<>();//跳过显示的index队列


    public DialogQueueManager(Activity context, List<Integer> indexList) {
        this.context = new SoftReference<>(context);
        this.size = indexList.size();
        prioritySet.addAll(indexList);
    }


    /**
     * Offering an index again replaces its earlier entry. Entries are soft references, so a
     * collected dialog counts as a non-dialog and is dropped when its turn comes.
     */
    public DialogQueueManager offer(int index, Dialog dialog) {
        mLruDialog.put(index, new SoftReference<Object>(dialog));
        computeSize(index);
        return this;
    }

    public DialogQueueManager offer(int index, DialogFragment dialogFragment) {
        mLruDialog.put(index, new SoftReference<Object>(dialogFragment));
        computeSize(index);
        return this;
    }

    public DialogQueueManager offer(int index, DialogFragment.Builder dialogFragmentBuilder) {
        mLruDialog.put(index, new SoftReference<Object>(dialogFragmentBuilder));
        computeSize(index);
        return this;
    }

    public DialogQueueManager offer(int index, AlertDialog.Builder alertDialogBuilder) {
        mLruDialog.put(index, new SoftReference<Object>(alertDialogBuilder));
        computeSize(index);
        return this;
    }

    /**
     * 出队
     */
    public DialogQueueManager skip(int index) {
        // Acts only while the index has no entry, so skipping an index that was already offered
        // does nothing.
        if (!mLruDialog.containsKey(index)) {
            if (prioritySet.contains(index)) {
                prioritySet.remove(index);
                //优先出队的需要占个坑 不然会直接顶上来显示
                mLruDialog.put(index, new SoftReference<Object>(""));
            }
            computeSize(index);
        }
        return this;
    }

    /**
     * 延迟出队
     */
    public DialogQueueManager skip(int index, long milliseconds) {
        // The delayed skip runs on the main looper. The index then goes into skipSet, so a later
        // offer of that index is shown at once, outside the queue order.
        Message message = Message.obtain();
        message.what = MSG_SKIP;
        message.obj = index;
        mHandler.sendMessageDelayed(message, milliseconds);
        return this;
    }


    /**
     * Decides whether an offer or skip should start showing. Example with slots 0,20,50,100,150:
     * offering 50 waits because 0 is still expected. Skipping 0 then puts a placeholder at 0, the
     * lowest key, so show() drops it and displays 50.
     */
    private DialogQueueManager computeSize(int index) {
        // The delayed skip for this index has already fired, so its dialog is shown directly,
        // bypassing isShowing and the priority checks.
        if (skipSet.contains(index)) {
            skipSet.remove(index);
            if (mLruDialog.get(index) != null) {
                showDialogDispatcher(mLruDialog.get(index).get());
            }
            return this;
        }

        if (prioritySet.isEmpty()) {
            //弹窗队列为空直接显示
            show();
            return this;
        }

        // show() always takes the lowest key in the map, which need not be this index.
        if (!prioritySet.isEmpty() && index <= prioritySet.iterator().next()) {
            //弹窗队列不为空时只有优先级高的可以显示
            if (mLruDialog.get(index) != null && mLruDialog.get(index).get() != null) {
                show();
                return this;
            }
        }
        // Full means the entry count equals the number of expected slots. dismiss removes entries,
        // so the count drops as dialogs close.
        if (size > 0 && mLruDialog.size() == size) {
            //队列满时显示最高优先级
            show();
        }

        return this;
    }

    public void show() {

        // Only one dialog at a time; the next one is started from dismiss().
        if (isShowing) {
            return;
        }
        Iterator<Map.Entry<Integer, SoftReference<Object>>> iterator = mLruDialog.entrySet().iterator();
        if (iterator.hasNext()) {
            isShowing = true;
            Map.Entry<Integer, SoftReference<Object>> entry = iterator.next();
            showIndex = entry.getKey();
            // A placeholder or a collected reference is none of the dialog types, so it is dropped
            // at once and the next entry is tried, until one shows or the map is empty.
            if (!showDialogDispatcher(entry.getValue().get())) {
                dismiss();
            }
        }
    }

    /**
     * Returns false for anything that is not one of the four offered types, including null.
     */
    private boolean showDialogDispatcher(Object dialog) {
        boolean result;
        if (dialog instanceof DialogFragment) {
            showDialogFragment((DialogFragment) dialog);
            result = true;
        } else if (dialog instanceof Dialog) {
            showDialog((Dialog) dialog);
            result = true;
        } else if (dialog instanceof DialogFragment.Builder) {
            buildDialogFragment((DialogFragment.Builder) dialog);
            result = true;
        } else if (dialog instanceof AlertDialog.Builder) {
            builderDialog((AlertDialog.Builder) dialog);
            result = true;
        } else {
            result = false;
        }
        return result;
    }


    public void builderDialog(AlertDialog.Builder dialog) {
        if (!isActivityRunning()) {
            return;
        }

        // AlertDialog.Builder.setOnDismissListener exists only from API 17, so older versions set
        // the listener on the created dialog instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //JELLY_BEAN_MR1兼容
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    DialogQueueManager.this.dismiss();
                }
            }).create().show();
        } else {
            final AlertDialog alert = dialog.create();
            alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    DialogQueueManager.this.dismiss();
                }
            });
            alert.show();
        }
    }

    public void buildDialogFragment(DialogFragment.Builder dialog) {
        if (!isActivityRunning()) {
            return;
        }

        dialog.addOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogQueueManager.this.dismiss();
            }
        }).build().show(context.get());

    }

    public void showDialog(Dialog dialog) {
        if (!isActivityRunning()) {
            return;
        }

        dialog.show();
        // Replaces any dismiss listener the caller had set. Each shown dialog must end in
        // dismiss() for the queue to advance.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogQueueManager.this.dismiss();
            }
        });
    }

    public void showDialogFragment(DialogFragment dialogFragment) {
        if (!isActivityRunning()) {
            return;
        }

        dialogFragment.show(context.get());
        dialogFragment.addOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogQueueManager.this.dismiss();
            }
        });
    }

    /**
     * Removes the finished index from both the map and the priority set, so it no longer holds
     * back lower priorities, then shows the next entry.
     */
    private void dismiss() {
        isShowing = false;
        mLruDialog.remove(showIndex);
        prioritySet.remove(showIndex);
        show();
    }


    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SKIP) {
                // skip() runs before the index joins skipSet, so its own computeSize does not take
                // the skipSet branch.
                int index = (int) msg.obj;
                DialogQueueManager.this.skip(index);
                DialogQueueManager.this.skipSet.add(index);
            }
        }
    };

    private boolean isActivityRunning() {
        // False once the reference is cleared by garbage collection or release(), or while the
        // activity is finishing. The show methods then return without showing.
        return (context != null) && (context.get() != null) && !(context.get().isFinishing());
    }

    public void release() {
        // Drops pending delayed skips so none fire after release.
        mHandler.removeCallbacksAndMessages(null);
        mLruDialog.clear();
        if (context != null) {
            context.clear();
        }
    }
}
