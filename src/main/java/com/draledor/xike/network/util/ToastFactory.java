package com.draledor.xike.network.util;

import android.content.Context;
import android.widget.Toast;

class ToastFactory {

    private static Context context;
    private static Toast toast;

    /**
     * Reuses one Toast built on the application Context, so repeated calls change the shown text
     * instead of stacking toasts; another application Context builds a new one.
     */
    public static Toast getToast(Context con, String message) {
        if (context == con.getApplicationContext()) {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            context = con.getApplicationContext();
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }
        return toast;
    }

    public static Toast getToastLong(Context con, String message) {
        if (context == con.getApplicationContext()) {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            context = con.getApplicationContext();
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        }
        return toast;
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
