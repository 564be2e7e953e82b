/*
 * Base for dialog fragments configured through a Builder, which holds a serializable
 * ContentBuilder and listeners that cannot be serialized. build keeps the Builder and puts the
 * ContentBuilder in the arguments. onCreate and onCreateDialog pass both to the subclass's
 * onBindDialog. onActivityCreated then merges the settings, and bindListener wires the show,
 * outside-touch and back-key handling. show(Context) adds the fragment, hide() dismisses it after
 * a short delay on a main-thread handler, and onDismiss and onDestroyView release listeners and
 * references. A static LruCache of weak Builder references, keyed by ContentBuilder.hashCode,
 * carries a Builder across fragment recreation.
 */
package com.draledor.xike.newcore.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.util.LruCache;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draledor.xike.newcore.utils.DebugLog;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class DialogFragment extends androidx.fragment.app.DialogFragment {

    /**
     * key for {@link Builder} data
     */
    public static final String DATA_KEY = "data_key";
    /**
     * Arguments key under which build stores the serialized ContentBuilder; onCreate reads it
     * back.
     */
    public static final String CONTENT_KEY = "content_key";
    /**
     * Identifies the keyback action definition types:
     * Set the keyback action of the dialog to off the dialog,off the dialog and finish the {@link Activity},forbid the keyback action.
     */
    public static final int KEYBACK_DISMISS = 1, KEYBACK_FINISH = 2, KEYBACK_DISABLE = 3;
    /**
     * cache for the data
     */
    protected static LruCache<Integer, WeakReference<Builder>> lruCache = new LruCache<>(100);
    /**
     * if this dialog showing status
     */
    public boolean isHiding;
    /**
     * Taken from getDialog in onActivityCreated and set to null again in onDismiss, so every user
     * checks it for null.
     */
    protected Dialog mDialog;
    /**
     * whether clicks outside the dialog are allowed
     */
    protected boolean touchCancel = false;
    /**
     * activity of dialog
     */
    protected Activity context;
    /**
     * Null after recreation when the cache no longer holds the Builder; onCreateDialog then
     * returns emptyDialog.
     */
    protected Builder builder;
    /**
     * Counts adds made by show(Context); any non-zero value blocks another show until reFetch
     * resets it.
     */
    protected int isAdd = 0;
    /**
     * setAlpha
     */
    protected float alpha = 0.4f;
    protected OnKeyBackListener keyBackListener;
    /**
     * Deserialized from the arguments in onCreate; its settings override or merge with the fields
     * below in onActivityCreated.
     */
    private ContentBuilder contentBuilder;
    /**
     * keyback action
     */
    private int backKeyDownAction = KEYBACK_DISMISS;
    /**
     * Fragment-level listener lists; the Builder's lists are merged in during onActivityCreated,
     * and these lists are iterated in onShow and onDismiss.
     */
    private List<DialogInterface.OnDismissListener> onDismissListener;
    private List<DialogInterface.OnShowListener> onShowListener;
    /**
     * Created in onCreate; a hide before that runs hideLoading directly, which does nothing while
     * mDialog is null.
     */
    private THandler mHandler;
    /**
     * Only inflectDialogListenerHandler assigns this, by reflection; onDestroyView clears its
     * messages when it is set.
     */
    private Handler mListenersHandler;
    /**
     * auto Hide Dialog on the action of leftBtn and rightBtn, default both is true
     */
    public boolean leftClickDismiss = true, rightClickDismiss = true;

    /**
     * The lists are created here so that add*Listener works before onCreate.
     */
    public DialogFragment() {
        onDismissListener = new ArrayList<>();
        onShowListener = new ArrayList<>();
    }

    /**
     * bind the {@link Builder} to {@link DialogFragment}
     *
     * @param builder {@link Builder}
     */
    public void build(Builder builder) {
        // Only the ContentBuilder goes into the Bundle, because arguments need Serializable
        // values; the Builder and its listeners stay in memory only.
        this.builder = builder;
        Bundle args = new Bundle();
        args.putSerializable(CONTENT_KEY, builder.getContentBuilder());
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new THandler(this);
        if (getArguments() != null) {
            contentBuilder = (ContentBuilder) getArguments().getSerializable(CONTENT_KEY);
        }
        // A non-null savedInstanceState means recreation. The ContentBuilder deserialized from the
        // arguments keeps the hashCode it got at construction, so it matches the key written in
        // onSaveInstanceState. The entry is removed once used. The weak reference may already be
        // cleared, which leaves builder null.
        if (savedInstanceState != null && contentBuilder != null && lruCache.get(contentBuilder.hashCode) != null) {
            builder = lruCache.get(contentBuilder.hashCode).get();
            lruCache.remove(contentBuilder.hashCode);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without a Builder or an Activity there is nothing to bind, so a dialog that closes
        // itself on show is returned.
        if (builder == null || getActivity() == null) {
            return emptyDialog(getActivity());
        }
        //if do the setSaveInstance(false)
        if (savedInstanceState != null && !contentBuilder.isSaveInstance) {
            return emptyDialog(getActivity());
        }
        return onBindDialog(getActivity(), contentBuilder, builder);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (contentBuilder != null) {
            // The weak reference does not keep the Builder alive; if nothing else holds it, it can
            // be collected before onCreate restores it. The cache keeps at most 100 entries and
            // evicts the least recently used.
            lruCache.put(contentBuilder.hashCode, new WeakReference<>(builder));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateDialog has already run by now, so getDialog returns the bound dialog;
        // bindListener relies on mDialog, so this assignment must come first.
        mDialog = getDialog();
        if (builder != null) {
            // removeAll before addAll keeps each Builder listener only once if this runs again for
            // the same fragment.
            onDismissListener.removeAll(builder.onDismissListener);
            onDismissListener.addAll(builder.onDismissListener);
            onShowListener.removeAll(builder.onShowListener);
            onShowListener.addAll(builder.onShowListener);
        }
        if (contentBuilder != null) {
            // Outside touch is enabled if either side enables it; a click-dismiss flag stays true
            // only if both sides are true. Example: clickDismiss(false, true) gives
            // leftClickDismiss false and rightClickDismiss true.
            touchCancel = contentBuilder.touchCancel || touchCancel;
            leftClickDismiss = contentBuilder.leftClickDismiss && leftClickDismiss;
            rightClickDismiss = contentBuilder.rightClickDismiss && rightClickDismiss;
            // The ContentBuilder defaults of -1 mean not set, so the fragment keeps its own value;
            // a Builder that never calls setBackKeyAction leaves KEYBACK_DISMISS.
            if (contentBuilder.backKeyDownAction >= 0) {
                backKeyDownAction = contentBuilder.backKeyDownAction;
            }
            if (contentBuilder.alpha >= 0) {
                alpha = contentBuilder.alpha;
            }
        }
        bindListener();
    }

    /**
     * Subclasses create and return the Dialog; onCreateDialog calls this only with a non-null
     * Activity and Builder.
     */
    public abstract Dialog onBindDialog(Activity activity, ContentBuilder contentBuilder, Builder builder);

    public Builder getBuilder() {
        return builder;
    }

    public ContentBuilder getContentBuilder() {
        return contentBuilder;
    }

    /**
     * set whether clicks outside the dialog are allowed;the default value is <code>false</code>
     *
     * @param touchCancel {@see Dialog#setCanceledOnTouchOutside()}
     */
    public DialogFragment setCancelTouchOutSide(boolean touchCancel) {
        this.touchCancel = touchCancel;
        // Before the dialog exists the value is only stored; bindListener applies it, after
        // onActivityCreated has ORed in the Builder's value.
        if (mDialog != null)
            mDialog.setCanceledOnTouchOutside(touchCancel);
        return this;
    }

    /**
     * set the keyback action
     *
     * @param action {@see #KEYBACK_DISABLE}{@see #KEYBACK_DISMISS}{@see #KEYBACK_FINISH}
     */
    public DialogFragment setBackKeyAction(@BackKeyAction int action) {
        // Read when a key is pressed, so it takes effect on the next back press.
        this.backKeyDownAction = action;
        return this;
    }

    /**
     * set dialog alpha
     *
     * @param alpha 0f~1f of dialog alpha
     */
    public DialogFragment setAlpha(float alpha) {
        this.alpha = alpha;
        // dimAmount sets how dark the area behind the window is drawn, and setAttributes pushes
        // the change to the window. Before the dialog exists the value is only stored; the first
        // onShow applies it.
        if (mDialog != null && mDialog.getWindow() != null) {
            WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
            if (layoutParams != null) {
                layoutParams.dimAmount = alpha;
            }
            mDialog.getWindow().setAttributes(layoutParams);
        }
        return this;
    }

    public boolean isTouchCancel() {
        return touchCancel;
    }

    public int getBackKeyDownAction() {
        return backKeyDownAction;
    }

    /**
     * @param onDismissListener {@see OnDismissListener} will be called on {@link Dialog#dismiss()} called.
     */
    public void addOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // Called from onDismiss; the lists are cleared in onDestroyView once the fragment manager
        // is gone.
        this.onDismissListener.add(onDismissListener);
    }

    public void addOnShowListener(DialogInterface.OnShowListener onShowListener) {
        this.onShowListener.add(onShowListener);
    }


    /**
     * set the keyback action listener
     *
     * @param onKeyBackListener {@see OnKeyBackListener}
     */
    public void setOnKeyBackListener(OnKeyBackListener onKeyBackListener) {
        // Called on every back key down, before backKeyDownAction is applied.
        this.keyBackListener = onKeyBackListener;
    }

    public OnKeyBackListener getKeyBackListener() {
        return keyBackListener;
    }

    /**
     * Binds the show, touch-outside and back-key handling to the {@link Dialog} after it has been created.
     */
    protected void bindListener() {
        // Needs mDialog to be non-null, so it may only run after onActivityCreated has set it.
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The listener removes itself, so this block runs only on the first show of this
                // dialog.
                if (mDialog != null) mDialog.setOnShowListener(null);
                setAlpha(DialogFragment.this.alpha);
                if (onShowListener != null) {
                    for (DialogInterface.OnShowListener onShowListener : onShowListener) {
                        onShowListener.onShow(dialog);
                    }
                }
                // A hide() that arrived before the window was shown is carried out here, after the
                // show listeners have run.
                if (isHiding) dialog.dismiss();
            }
        });
        mDialog.setCanceledOnTouchOutside(touchCancel);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //handler keyback because of the dialog only can touch the top
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyBackListener != null) {
                        keyBackListener.onKeyBack();
                    }
                    // KEYBACK_FINISH finishes the activity and falls through to the
                    // KEYBACK_DISMISS case. Returning false lets the dialog's default back
                    // handling cancel it. KEYBACK_DISABLE, or any other value, returns true and
                    // consumes the key. Example: action 3 keeps the dialog open.
                    switch (backKeyDownAction) {
                        case KEYBACK_FINISH:
                            if (isActivityRun(context)) context.finish();
                        case KEYBACK_DISMISS:
                            return false;
                        default:
                            return true;
                    }
                }
                // Other keys and key-up events are left to the default handling.
                return false;
            }
        });
    }

    public DialogFragment show(Context context) {
        DebugLog.d("loading activity", context + "");
        if (!(context instanceof Activity)) {
            Log.e(getClass() + "", context + " the Context is not a Activity!");
            return this;
        }
        // Repeated calls while the fragment is added do nothing.
        if (isAdd > 0) return this;
        // Kept for the isActivityRun checks in hideLoading and for KEYBACK_FINISH.
        this.context = (Activity) context;
        if (context instanceof FragmentActivity) {
            // When the activity is finishing nothing is added and isAdd stays 0, so a later call
            // can try again.
            if (isActivityRun((Activity) context) && !isAdded() && !isVisible() && !isRemoving()) {
                show(((FragmentActivity) context).getSupportFragmentManager(), "");
                isHiding = false;
                isAdd++;
            }
        } else {
            Log.e(getClass() + "", "the Activity must be AppCompatActivity");
            // Keeps isAdd at 0, so show can be called again with a FragmentActivity.
            reFetch();
        }
        return this;
    }

    /**
     * 通过反射重置 mDismissed 与 mShownByMe 标志位，使同一个dialog可以再次show
     *
     * @param manager 管理器
     * @param tag     show的tag,用于find
     */

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            // getDeclaredField only sees fields declared on that exact class, so the lookup first
            // walks up to the androidx DialogFragment.
            Class superClass = getSuperClass(getClass());
            Field mDismissedField = superClass.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(this, false);
            Field mShownByMe = superClass.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, true);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            // commitAllowingStateLoss does not throw when the add happens after the state has been
            // saved; the add can then be lost on restore.
            transaction.commitAllowingStateLoss();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private Class getSuperClass(Class c) {
        // Recurses through getSuperclass until it reaches the androidx DialogFragment class.
        if (androidx.fragment.app.DialogFragment.class.equals(c)) {
            return c;
        } else {
            return getSuperClass(c.getSuperclass());
        }
    }

    public void hide() {
        // isHiding makes repeated calls no-ops; show(Context) resets it. The 200 ms delay is sent
        // through THandler on the main looper.
        if (!isHiding) {
            isHiding = true;
            if (this.mHandler == null) {
                hideLoading();
            } else {
                this.mHandler.sendEmptyMessageDelayed(THandler.HIDE, 200);
            }
        }
    }

    protected static boolean isActivityRun(Activity activity) {
        return activity != null && !activity.isFinishing();
    }


    /**
     * dismiss {@link Dialog}
     */
    private void hideLoading() {
        // Dismisses only while the activity runs and the dialog is showing. After onDismiss has
        // nulled context, getActivity is checked instead.
        if (isActivityRun(context != null ? context : getActivity()) && mDialog != null && mDialog.isShowing()) {
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        // super lifecycle calls are wrapped so that any exception is printed rather than passed
        // on; onStop and onDismiss do the same.
        try {
            super.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each registered dismiss listener receives the dismissed DialogInterface.
        if (onDismissListener != null) {
            for (DialogInterface.OnDismissListener onDismissListener : onDismissListener) {
                onDismissListener.onDismiss(dialog);
            }
        }
        // Because mDialog is nulled at the end, this release happens only once per bound dialog.
        if (mDialog != null) {
            // The cancel listener is removed before cancel(), so cancelling here triggers no
            // cancel callback.
            mDialog.setOnCancelListener(null);
            mDialog.cancel();
            mDialog.dismiss();
            mDialog.setOnDismissListener(null);
            mDialog.setOnKeyListener(null);
            mDialog.setOnShowListener(null);
            mDialog = null;
            // Clearing context makes hideLoading and the back key fall back to getActivity or skip
            // their work.
            context = null;
            Log.d("onDismiss", "release dialog");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the static helper shared by all instances; see releaseMemoryLeak.
        releaseMemoryLeak();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mListenersHandler != null) {
            mListenersHandler.removeCallbacksAndMessages(null);
        }
        // Resets the add counter, so the same instance can be shown again through show(Context).
        reFetch();
        // Listeners are cleared only when the fragment manager is gone. The Builder's lists are
        // cleared as well, so a Builder reused for another fragment starts empty.
        if (isDestroy()) {
            keyBackListener = null;
            onDismissListener.clear();
            onShowListener.clear();
            if (builder != null) {
                builder.onDismissListener.clear();
                builder.onShowListener.clear();
            }
        }
    }

    private boolean isDestroy() {
        // True when the fragment is detached from a manager, or when that manager has been
        // destroyed.
        return getFragmentManager() == null || getFragmentManager().isDestroyed();
    }

    /**
     * 重置添加计数，使DialogFragment可以再次通过show(Context context)显示
     */
    protected void reFetch() {
        isAdd = 0;
    }

    /**
     * return a empty dialog when there bind error on the {@link ContentBuilder} and {@link Builder}
     *
     * @param activity activity
     * @return the {@link Dialog}
     */
    private static Dialog emptyDialog(final Activity activity) {
        // Dismisses itself as soon as it is shown, so the fragment closes without any content.
        Dialog dialog = new Dialog(activity);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    private void inflectDialogListenerHandler(Dialog dialog) {
        try {
            Class class_dialog = getSuperDialog(dialog.getClass());
            Field handlerListener = class_dialog.getDeclaredField("mListenersHandler");
            handlerListener.setAccessible(true);
            mListenersHandler = (Handler) handlerListener.get(dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private Class getSuperDialog(Class c) {
        // Recurses through getSuperclass until it reaches android.app.Dialog.
        if (Dialog.class.equals(c)) {
            return c;
        } else {
            return getSuperDialog(c.getSuperclass());
        }
    }

    /**
     * Source-only IntDef, so lint limits setBackKeyAction arguments to the three KEYBACK
     * constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({KEYBACK_DISABLE, KEYBACK_DISMISS, KEYBACK_FINISH})
    private @interface BackKeyAction {

    }

    /**
     * KeyBack action callback one method
     */
    public interface OnKeyBackListener {
        void onKeyBack();
    }

    public interface OnEditDialogClickListener {
        void onClick(DialogInterface dialog, String content, int which);
    }

    public static class ContentBuilder implements Serializable {
        /**
         * Identity hash taken at construction; it is serialized with the object, so a restored
         * copy still matches the LruCache key of the original.
         */
        public int hashCode;
        /**
         * -1 means not set; onActivityCreated then keeps the fragment's default.
         */
        public int backKeyDownAction = -1;
        public boolean touchCancel = false;
        public String title, message, rightBtn, leftBtn, hint;
        public boolean singleButton = false;
        /**
         * -1 means not set. The field is private, but the enclosing class reads it in
         * onActivityCreated and the Builder writes it.
         */
        private float alpha = -1;
        public boolean leftClickDismiss = true, rightClickDismiss = true;
        /**
         * Read only when the fragment is recreated; false makes onCreateDialog return the empty
         * dialog.
         */
        public boolean isSaveInstance = true;

        public ContentBuilder() {
            hashCode = hashCode();
        }

    }

    public static abstract class Builder {

        private ContentBuilder contentBuilder;
        public OnEditDialogClickListener mOnEditDialogClickListener;
        public DialogInterface.OnClickListener onPositivelistener, onNegativelistener;
        public View.OnClickListener rightListener,leftListener;
        public List<DialogInterface.OnDismissListener> onDismissListener;
        public List<DialogInterface.OnShowListener> onShowListener;

        /**
         * Each Builder owns a fresh ContentBuilder and therefore a distinct cache key.
         */
        public Builder() {
            contentBuilder = new ContentBuilder();
            onDismissListener = new ArrayList<>();
            onShowListener = new ArrayList<>();
        }

        public ContentBuilder getContentBuilder() {
            return contentBuilder;
        }

        /**
         * set whether clicks outside the dialog are allowed;the default value is <code>false</code>
         *
         * @param touchCancel {@see Dialog#setCanceledOnTouchOutside()}
         * @return Builder
         */
        public Builder setCancelTouchOutSide(boolean touchCancel) {
            contentBuilder.touchCancel = touchCancel;
            return this;
        }

        /**
         * set the keyback action
         *
         * @param action {@see #KEYBACK_DISABLE}{@see #KEYBACK_DISMISS}{@see #KEYBACK_FINISH}
         * @return Builder
         */
        public Builder setBackKeyAction(@BackKeyAction int action) {
            contentBuilder.backKeyDownAction = action;
            return this;
        }

        /**
         * @param onDismissListener {@see OnDismissListener} will be called on {@link Dialog#dismiss()} called.
         */
        public Builder addOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener.add(onDismissListener);
            return this;
        }

        /**
         * Appends instead of replacing, so repeated calls add listeners that all run on show.
         */
        public Builder setOnShowListener(DialogInterface.OnShowListener onShowListener) {
            this.onShowListener.add(onShowListener);
            return this;
        }

        /**
         * Sets only the right label; the listener fields stay unchanged.
         */
        public Builder setRightButton(String rightButton){
            this.contentBuilder.rightBtn = rightButton;
            return this;
        }

        /**
         * set dialog alpha
         *
         * @param alpha 0f~1f of dialog alpha
         * @return Builder
         */
        public Builder setAlpha(float alpha) {
            contentBuilder.alpha = alpha;
            return this;
        }

        public Builder setTitle(String title) {
            contentBuilder.title = title;
            return this;
        }

        public Builder setMessage(String msg) {
            contentBuilder.message = msg;
            return this;
        }

        /**
         * save instance default is true,if this method invoked with false,Dialog Fragment layout will be canceled
         */
        public Builder setSaveInstance(boolean saveInstance) {
            contentBuilder.isSaveInstance = saveInstance;
            return this;
        }


        public Builder setHint(String hint) {
            contentBuilder.hint = hint;
            return this;
        }

        /**
         * auto hide dialog when click the btn,default is both true
         *
         * @param leftClickDismiss  action left btn to hide dialog
         * @param rightClickDismiss action right btn to hide dialog
         */
        public Builder clickDismiss(boolean leftClickDismiss, boolean rightClickDismiss) {
            contentBuilder.leftClickDismiss = leftClickDismiss;
            contentBuilder.rightClickDismiss = rightClickDismiss;
            return this;
        }

        public Builder singleButton() {
            contentBuilder.singleButton = true;
            return this;
        }


        /**
         * setPositiveButton, setEditPositiveButton and both setRightButton overloads all write
         * rightBtn, so the last call sets the label while every listener set earlier is kept.
         */
        public Builder setPositiveButton(String displayContent, DialogInterface.OnClickListener rightBtnListener){
            contentBuilder.rightBtn = displayContent;
            this.onPositivelistener= rightBtnListener;
            return this;
        }

        public Builder setEditPositiveButton(String displayContent, OnEditDialogClickListener rightBtnListener){
            contentBuilder.rightBtn = displayContent;
            this.mOnEditDialogClickListener= rightBtnListener;
            return this;
        }

        /**
         * Like setLeftButton, this writes leftBtn; the last call decides the label.
         */
        public Builder setNegativeButton(String displayContent, DialogInterface.OnClickListener leftBtnListener){
            contentBuilder.leftBtn = displayContent;
            this.onNegativelistener = leftBtnListener;
            return this;
        }

        public Builder setRightButton(String confirmTxt,View.OnClickListener onClickListener){
            contentBuilder.rightBtn=confirmTxt;
            this.rightListener=onClickListener;
            return this;
        }

        public Builder setLeftButton(String confirmTxt,View.OnClickListener onClickListener){
            contentBuilder.leftBtn=confirmTxt;
            this.leftListener=onClickListener;
            return this;
        }

        /**
         * Subclasses create their fragment and call build(builder) on it.
         */
        public abstract DialogFragment build();
    }

    static class THandler extends Handler {
        static final int HIDE = 1;
        private WeakReference<DialogFragment> mWeakReference;

        public THandler(DialogFragment dialogFragment) {
            // Uses the main looper, so HIDE is handled on the UI thread from whichever thread hide
            // is called.
            super(Looper.getMainLooper());
            this.mWeakReference = new WeakReference<>(dialogFragment);
        }


        @Override
        public void handleMessage(Message msg) {
            DialogFragment dialogFragment = mWeakReference.get();
            // The weak reference lets a pending HIDE message outlive the fragment without keeping
            // it alive; a collected fragment is skipped.
            if (dialogFragment == null) return;
            switch (msg.what) {
                case HIDE:
                    dialogFragment.hideLoading();
                    break;
            }
        }
    }

    /**
     * One handler shared by all instances; releaseMemoryLeak creates it lazily on the main looper.
     */
    static android.os.Handler handler;

    /**
     * Posts a task to the main thread that registers a one-shot idle handler. Each call first
     * removes whatever earlier calls left queued on this shared handler.
     */
    public static void releaseMemoryLeak() {

        if (handler == null) {
            handler = new android.os.Handler(Looper.getMainLooper());
        }
        //清除从上一步骤压入的消息
        handler.removeCallbacksAndMessages(null);

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Returning false removes this idle handler after it runs once, so the next time
                // the main queue goes idle it enqueues two empty messages, at 1 s and at 2 s.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

                    @Override
                    public boolean queueIdle() {
                        handler.sendMessageDelayed(handler.obtainMessage(), 1000);
                        handler.sendMessageDelayed(handler.obtainMessage(), 2000);
                        return false;
                    }
                });
            }

        });
    }
}
