package com.draledor.specialcard;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.xike.core.utils.ProtoUtil;
import com.draledor.xike.core.utils.SpUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

import static org.robolectric.Shadows.shadowOf;

/**
 * Special-card tests: a logged-in user without a real name yet, the buscard routes as CloudCardTestBase gives them.
 */
public abstract class SpecialCardTestBase extends CloudCardTestBase {

    /** An ID number of the birth date (yyyyMMdd) in Guiyang, with its check character. */
    protected static String idNumber(String birth) {
        String body = "520102" + birth + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    /** What the face check keeps of the scanned ID card for the card screens (RealNameAuthActivity.idCardOCRSuccess). */
    protected static void scanned(String name, String id) {
        SpUtils.getInstance().save("makerName", ProtoUtil.EnData(name));
        SpUtils.getInstance().save("makerId", ProtoUtil.EnData(id));
        SpUtils.getInstance().save("makerAddress", ProtoUtil.EnData("贵阳市云岩区中华北路1号"));
    }

    /** A phone with NFC, switched on. */
    protected static void nfcOn() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
    }
}
