/*
 * Answers contactless reader commands in card emulation. processCommandApdu logs each command as
 * hex, then canExecute may refuse it. canExecute reads and clears the "hce_pay_time_millis"
 * timestamp shared through SPUtil. Any other command is handed, with the current user id, to the
 * ProcessApduUtil singleton. onDeactivated passes the link-loss reason to that same singleton.
 */
package com.draledor.buscardhce;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.util.Log;

import com.draledor.hce.SPUtil;
import com.draledor.util.ProcessApduUtil;
import com.draledor.util.TransUtil;
import com.draledor.xike.newcore.datapersist.CoreUser;

public class BusNFCService extends HostApduService {

    private static final String TAG = "BusNFCService";

    @Override
    public byte[] processCommandApdu(byte[] bytes, Bundle extras) {
        String apdu = TransUtil.Bytes2HexString(bytes);

        ProcessApduUtil.getInstance(this).writeFile("新进指令：" + apdu, true);

        // A refused command gets an empty response array, so the reader receives no data bytes for
        // it.
        if (!canExecute(apdu)) {
            return new byte[]{};
        }

        String uid = CoreUser.getUserId();

        // The response is whatever processApdu returns; the callback's own empty array is not used
        // here.
        return ProcessApduUtil.getInstance(BusNFCService.this).processApdu(BusNFCService.this, bytes,
                uid, new ProcessApduUtil.ApduCallback() {
                    @Override
                    public byte[] returnApdu(String returnApdu) {
                        return new byte[]{};
                    }
                });
    }

    @Override
    public void onDeactivated(int i) {
        Log.e(TAG, "processCommandApdu" + i);
        ProcessApduUtil.getInstance(this).setDeactivated(i);
    }

    //判断是否可以进行指令
    private boolean canExecute(String apdu) {
        long stamp = SPUtil.getLong("hce_pay_time_millis", 0);
        long current = System.currentTimeMillis();

        ProcessApduUtil.getInstance(this).writeFile("消费成功时间=" + stamp + "####指令进入时间=" +
                current + "######间隔=" + (current - stamp), true);

        // "00A4" is the ISO 7816 SELECT command. For example, a stamp of 10000 and a SELECT at
        // 11000 gives 1000 ms, under 2500, so it is refused. A stamp of 0 never blocks, because
        // the gap then equals the current epoch time.
        if (apdu.startsWith("00A4") && ((current - stamp) < 2500)) {
            // Clearing the stamp means only the first SELECT inside the window is refused; the
            // next one passes.
            SPUtil.saveLong("hce_pay_time_millis", 0);

            ProcessApduUtil.getInstance(this).writeFile("-----------重复刷卡----" + "指令：" + apdu, true);
            return false;
        }
        return true;
    }
}
