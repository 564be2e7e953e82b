/*
 * Shows and hides an Activity-hosted dialog while tolerating state loss. build() stores the
 * serializable ContentBuilder in the arguments. During onSaveInstanceState the Builder and its
 * listeners go into a static LRU cache as a weak reference, and onCreate recovers them by the
 * content's stored hashCode. onActivityCreated copies the settings and listeners into the
 * fragment, and bindListener applies the show, outside-touch and back-key behaviour to the Dialog.
 * show(Context) blocks repeat adds with the isAdd counter, hide() dismisses after 200 ms through a
 * weakly referencing main-thread handler, and onDismiss and onDestroyView release listeners and
 * references.
 */
package com.draledor.xike.network.util.loading;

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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draledor.xike.network.util.HttpLog;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class HttpDialogFragment extends DialogFragment {

    public static final String DATA_KEY = "data_key";
    /**
     * Argument key under which build() stores the ContentBuilder and onCreate reads it back.
     */
    public static final String CONTENT_KEY = "content_key";

    /**
     * The Dialog's own listener handler, read by reflection; onDismiss clears its pending messages
     * so no queued callbacks run after teardown.
     */
    private Handler mListenersHandler;
    protected Dialog mDialog;
    protected Activity context;
    protected Builder builder;
    protected ContentBuilder contentBuilder;
    protected boolean touchCancel = false;
    /**
     * Number of successful show(Context) calls since the last reFetch; any value above zero makes
     * show(Context) return early.
     */
    protected int isAdd = 0;
    protected OnKeyBackListener keyBackListener;
    private int backKeyDownAction = KEYBACK_DISMISS;
    /**
     * Set by hide() and cleared by a successful show; if still set when the dialog actually
     * appears, the show listener dismisses it at once, covering a hide that arrives before the
     * dialog is displayed.
     */
    private boolean isHiding ;

    /**
     * Created in onCreate; until then hide() dismisses directly instead of after a delay.
     */
    private THandler mHandler;
    /**
     * Static across instances, keyed by ContentBuilder.hashCode and holding up to 1000 weakly
     * referenced Builders; onCreate removes an entry as soon as it reads it.
     */
    protected static LruCache<Integer, WeakReference<Builder>> lruCache =
            new LruCache<>(1000);

    /**
     * Back key behaviours: DISMISS leaves back to the dialog's default handling, FINISH also
     * finishes the host Activity, DISABLE consumes the key.
     */
    public final static int KEYBACK_DISMISS = 1;
    public final static int KEYBACK_FINISH = 2;
    public final static int KEYBACK_DISABLE = 3;
    @IntDef({KEYBACK_DISMISS, KEYBACK_FINISH, KEYBACK_DISABLE})
    @Retention(RetentionPolicy.SOURCE)
    private @interface BackKeyAction{}

    /*setting*/

    public void build(Builder builder){
        // Only the Serializable ContentBuilder goes into the arguments; the Builder, with its
        // listeners, stays in the field and crosses recreation only through lruCache.
        this.builder = builder;
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONTENT_KEY, builder.getContentBuilder());
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new THandler(this);
        if(getArguments() != null){
            contentBuilder = (ContentBuilder) getArguments().getSerializable(CONTENT_KEY);
        }
        // Only on recreation: the Builder lost with the old instance is found by the restored
        // content's hashCode. If the weak reference was already cleared, builder stays null and no
        // listeners are copied later.
        if(savedInstanceState != null &&
                contentBuilder != null && lruCache.get(contentBuilder.hashCode) != null){
            builder = lruCache.get(contentBuilder.hashCode).get();
            lruCache.remove(contentBuilder.hashCode);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if(contentBuilder != null){
            // The same stored hashCode field is the key, so the restored ContentBuilder can find
            // this entry.
            lruCache.put(contentBuilder.hashCode, new WeakReference<>(builder));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reflection on the Dialog must happen here because the dialog exists only after
        // onCreateDialog.
        mDialog = getDialog();
        inflectDialogListenerHandler(mDialog);
        // When a Builder exists, its listeners replace any set through setOnDismissListener or
        // setOnShowListener, even with null.
        if(builder != null){
            onDismissListener = builder.onDismissListener;
            onShowListener = builder.onShowListener;
        }
        // Settings in the arguments override the field values, so touchCancel and the back action
        // set before build() survive recreation.
        if(contentBuilder != null){
            touchCancel = contentBuilder.touchCancel;
            backKeyDownAction = contentBuilder.backKeyDownAction;
        }
        bindListener();
    }

    public Builder getBuilder(){
        return builder;
    }

    public ContentBuilder getContentBuilder(){
        return contentBuilder;
    }

    /*setting*/
    public HttpDialogFragment setCancelTouchOutSide(boolean touchCancel){
        // Written to three places: the field for the next bindListener, the content so it survives
        // recreation, and the live dialog so it applies at once.
        this.touchCancel = touchCancel;
        if(contentBuilder != null) {
            contentBuilder.touchCancel = touchCancel;
        }
        if(mDialog != null) {
            mDialog.setCanceledOnTouchOutside(touchCancel);
        }
        return this;
    }

    public HttpDialogFragment setKeyBackAction(@BackKeyAction int keyBackAction){
        // The live dialog needs no update because the key listener reads backKeyDownAction on each
        // event.
        backKeyDownAction = keyBackAction;
        if(contentBuilder != null) {
            contentBuilder.backKeyDownAction = backKeyDownAction;
        }
        return this;
    }

    /*data*/
    public boolean isTouchCancel() {
        return touchCancel;
    }

    public int getBackKeyDownAction() {
        return backKeyDownAction;
    }

    /*listener*/
    public interface OnKeyBackListener {
        void onKeyBack();
    }

    private DialogInterface.OnDismissListener onDismissListener;

    private DialogInterface.OnShowListener onShowListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        onShowListener = listener;
    }

    public void setOnKeyBackListener(OnKeyBackListener listener) {
        keyBackListener = listener;
    }

    public OnKeyBackListener getKeyBackListener() {
        return keyBackListener;
    }

    /*bind default*/
    protected void bindListener() {
        mDialog.setOnShowListener(new DialogInterface.OnShowListener(){
            @Override
            public void onShow(DialogInterface dialogInterface) {
                //防止重复注册监听器
                mDialog.setOnShowListener(null);
                if(onShowListener != null){
                    onShowListener.onShow(dialogInterface);
                }
                // If hide() ran before the dialog became visible, the dialog is dismissed now
                // rather than left on screen.
                if(isHiding){
                    dialogInterface.dismiss();
                }
            }
        });
        mDialog.setCanceledOnTouchOutside(touchCancel);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Runs for every back key event, down and up alike; the back listener is invoked
                // only on the up event.
                if ( keyCode == KeyEvent.KEYCODE_BACK) {
                    if(keyBackListener != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        keyBackListener.onKeyBack();
                    }
                    // Returning false lets the dialog's default back handling cancel it, while
                    // true consumes the key. FINISH finishes the Activity and still lets the
                    // dialog handle the key, and any unknown value acts like DISABLE.
                    switch (backKeyDownAction){
                        case HttpDialogFragment.KEYBACK_DISMISS:
                            return false;
                        case HttpDialogFragment.KEYBACK_FINISH:
                            // context is null until show(Context) succeeds and again after
                            // onDismiss, so FINISH does nothing in those windows.
                            if(isActivityRun(context)){
                                context.finish();
                            }
                            return false;
                        case HttpDialogFragment.KEYBACK_DISABLE:
                        default:
                            return true;
                    }
                }
                return false;
            }
        });
    }

    /*implements*/
    public void show(Context context) {
        HttpLog.d("loading activity",context + "");
        if(!(context instanceof Activity)){
            Log.e(String.valueOf(getClass()), context + " the Context is not a Activity!");
            return;
        }
        // A show already counted blocks further calls until onDestroyView resets the counter
        // through reFetch.
        if(isAdd > 0) {
            return;
        }
        this.context = (Activity) context;

        // Without a FragmentActivity there is no support FragmentManager, so the counter is reset
        // and nothing is shown.
        if(!(context instanceof FragmentActivity)){
            Log.e("loading",context.getClass().getName() + " the Activity must be AppCompatActivity");
            reFetch();
        } else {
            FragmentActivity supportFragmentActivityness = (FragmentActivity) context;
                if (isActivityRun(this.context) && !isAdded() && !isVisible() && !isRemoving() ) {
                    show(supportFragmentActivityness.getSupportFragmentManager(), "");
                    // Clearing isHiding here keeps a hide from an earlier cycle from dismissing
                    // this new dialog.
                    this.isHiding = false;
                    isAdd ++;
                }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // set DialogFragment's shown state by reflection so the transaction may be committed allowing state loss
        try {
            // The two flags are private fields of DialogFragment, so the lookup starts from the
            // runtime subclass and climbs to that class.
            Class superClass = getSuperClass(getClass());
            Field declaredField = superClass.getDeclaredField("mDismissed");
            declaredField.setAccessible(true);
            declaredField.set(this, false);

            declaredField = superClass.getDeclaredField("mShownByMe");
            declaredField.setAccessible(true);
            declaredField.set(this, true);

            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Recurses up the superclasses until it reaches DialogFragment; the argument must descend from
     * it, which getClass() here always does.
     */
    private Class getSuperClass(Class c){
        if(DialogFragment.class.equals(c)){
            return c;
        }
        return getSuperClass(c.getSuperclass());
    }
    public void hide() {
        // Only the first hide of each show cycle schedules a dismissal; later calls do nothing
        // until show clears isHiding.
        if(!isHiding) {
            isHiding = true;
            if(mHandler == null){
                hideLoading();
            }else {
                mHandler.sendEmptyMessageDelayed(THandler.HIDE, 200);
            }
        }
    }

    private void hideLoading() {
        // Dismisses only while the Activity is alive and the dialog is showing; in any other state
        // nothing happens.
        if (isActivityRun(context)) {
            if (mDialog != null && mDialog.isShowing()) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private boolean isActivityRun(Activity context) {
        return context != null && !context.isFinishing();
    }

    @Override
    public void onStart() {
        // Exceptions from the superclass lifecycle are printed and swallowed rather than thrown to
        // the caller.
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
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pending messages in the Dialog's handler are dropped first so queued listener callbacks
        // don't fire after teardown.
        if (mListenersHandler != null) {
            mListenersHandler.removeCallbacksAndMessages(null);
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
        // The cancel listener is cleared before cancel() so no cancel callback runs; afterwards
        // mDialog and context are null, so hideLoading and FINISH do nothing.
        if (mDialog != null) {
            mDialog.setOnCancelListener(null);
            mDialog.cancel();
            mDialog.dismiss();
            mDialog.setOnDismissListener(null);
            mDialog.setOnKeyListener(null);
            mDialog.setOnShowListener(null);
            mDialog = null;
            context = null;
            Log.d("onDismiss",   "release dialog");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseMemoryLeak();
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Resetting isAdd lets a later show(Context) add this fragment again.
        reFetch();
        // Only when the FragmentManager is gone or destroyed are the listeners cleared, including
        // those kept on the Builder.
        if(isDestroy()) {
            onShowListener = null;
            onDismissListener = null;
            keyBackListener = null;
            if (builder != null) {
                builder.onShowListener = null;
                builder.onDismissListener = null;
            }
        }
    }

    private boolean isDestroy() {
        return getFragmentManager() == null ||
                getFragmentManager().isDestroyed();
    }

    protected void reFetch() {
        isAdd = 0;
    }

    private void inflectDialogListenerHandler(Dialog dialog) {
        // If the field can't be read, mListenersHandler stays null and onDismiss skips clearing
        // it.
        try {
            Class superDialog = getSuperDialog(dialog.getClass());
            Field mListenersHandlerField = superDialog.getDeclaredField("mListenersHandler");
            mListenersHandlerField.setAccessible(true);
            mListenersHandler = (Handler) mListenersHandlerField.get(dialog);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Recurses up the superclasses until it reaches Dialog, so a subclass such as a ProgressDialog
     * resolves to the class that declares the field.
     */
    private Class getSuperDialog(Class c){
        if(Dialog.class.equals(c)){
            return c;
        }
        return getSuperDialog(c.getSuperclass());
    }


    /**
     * Runs on the main looper and holds the fragment weakly, so a pending HIDE doesn't keep the
     * fragment alive; messages that arrive after it is collected are dropped.
     */
    static class THandler extends Handler{

        static final int HIDE = 1;

        private WeakReference<HttpDialogFragment> mWeakReference;

        public THandler(HttpDialogFragment fragment){
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            HttpDialogFragment fragment = mWeakReference.get();
            if(fragment == null){
                return;
            }
            if(msg.what == HIDE){
                fragment.hideLoading();
            }
        }
    }

    /**
     * Shared, lazily created main-looper handler used only by releaseMemoryLeak.
     */
    static Handler handler;

    /**
     * Clears all messages on the shared handler. Then, when the main queue next goes idle, it
     * queues two empty messages 1 s and 2 s later. The idle handler returns false, so it runs
     * once and is then removed.
     */
    public static void releaseMemoryLeak() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            public void run() {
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

    /**
     * The Serializable part of a dialog's settings, stored in the fragment arguments so it
     * survives recreation.
     */
    public static class ContentBuilder implements Serializable {

        /**
         * Captured once at construction and serialized with the object, so a restored copy carries
         * the same lruCache key, whereas calling hashCode() on the restored instance would
         * generally give a different value.
         */
        public int hashCode = hashCode();

        public String title ;

        public String message ;

        public String leftBtn ;

        public String rightBtn ;

        public @BackKeyAction int backKeyDownAction = HttpDialogFragment.KEYBACK_DISMISS;

        public boolean touchCancel = false;
    }

    /**
     * Holds the display content, serialized through ContentBuilder, and the listeners, kept only
     * in memory; every setter returns this for chaining.
     */
    public static abstract class Builder{

        private ContentBuilder contentBuilder;

        public Builder(){
            contentBuilder = new ContentBuilder();
        }

        public ContentBuilder getContentBuilder() {
            return contentBuilder;
        }

        public View.OnClickListener leftListener;
        public View.OnClickListener rightListener;

        public DialogInterface.OnClickListener onPositivelistener;

        public DialogInterface.OnDismissListener onDismissListener;

        public DialogInterface.OnShowListener onShowListener;

        public Builder setCancelTouchOutSide(boolean touch) {
            contentBuilder.touchCancel = touch;
            return this;
        }

        public Builder setBackKeyDownAction(int keyDown) {
            contentBuilder.backKeyDownAction = keyDown;
            return this;
        }


        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            onDismissListener = listener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            onShowListener = listener;
            return this;
        }

        public Builder setRightButton(String btn) {
            contentBuilder.rightBtn = btn;
            return this;
        }

        public Builder setTitle(String title) {
            contentBuilder.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            contentBuilder.message = message;
            return this;
        }

        /**
         * Writes the same rightBtn label as setRightButton, so whichever is called last sets the
         * label.
         */
        public Builder setPositiveButton(String msg, DialogInterface.OnClickListener listener){
            contentBuilder.rightBtn = msg;
            onPositivelistener = listener;
            return this;
        }

        public Builder setRightButton(String btn, View.OnClickListener listener) {
            contentBuilder.rightBtn = btn;
            rightListener = listener;

            return this;
        }

        public Builder setLeftButton(String btn, View.OnClickListener listener) {
            contentBuilder.leftBtn = btn;
            leftListener = listener;

            return this;
        }

        public abstract HttpDialogFragment build();

    }
}
