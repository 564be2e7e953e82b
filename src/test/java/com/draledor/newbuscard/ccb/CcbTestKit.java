package com.draledor.newbuscard.ccb;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.user.account.ui.xike.XiKeFragmentTest;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Steps the CCB wallet and metro tests share. */
public final class CcbTestKit {
    private CcbTestKit() {
    }

    /** The "me" tab of the home, whose tiles open the CCB wallet and the KaiLi sign. */
    public static Fragment meTab() {
        return XiKeFragmentTest.showMeTab();
    }

    /** The row of a list at a position, laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.getChildAt(position);
    }

    /** Presses the positive button of the dialog shown last (a CommonDialogFragment). */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(com.draledor.xike.core.R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
