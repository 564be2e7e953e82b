package com.draledor.newbuscard.ccb;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.user.account.ui.xike.XiKeFragmentTest;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Steps the CCB wallet and metro tests share. */
public final class CcbTestKit {
    private CcbTestKit() {
    }

    /** The "me" tab of the home, whose tiles open the CCB wallet and the KaiLi sign. */
    public static Fragment meTab() throws InterruptedException {
        return XiKeFragmentTest.showMeTab();
    }

    /** The row of a list at a position, laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.getChildAt(position);
    }

    /** The view of the showing dialog opened last that has one with the id, null while there is none. */
    public static View inDialog(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i).findViewById(id);
            }
        }
        return null;
    }

    /** Idles the main looper until the condition holds, for chains of several server answers (at most 30 s). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Presses the positive button of the showing CommonDialogFragment. */
    public static void confirm() {
        inDialog(com.draledor.xike.core.R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
