package com.draledor.buscard;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.dalsanex.buscard.R;
import com.dalsanex.buscard.activity.CouldPrintActivity;
import com.dalsanex.buscard.myview.XListView;
import com.draledor.backend.NfcCardPaths;
import com.draledor.cityTong.Screen;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An e-invoice applied for a written recharge, from the records' print button, under a title. */
public class CouldPrintActivityTest extends NfcCardTestBase {

    /** The invoice screen, opened from the records screen; its title dialog shows (no title saved yet). */
    private Activity invoices() throws Exception {
        Activity read = Screen.open("/buscard/NFCReadActivity", null);
        read.findViewById(R.id.base_toolbar_right_tv).performClick();
        Activity records = next();
        records.findViewById(R.id.print_invoice_iv).performClick();
        Activity print = next();
        assertEquals(CouldPrintActivity.class, print.getClass());
        return print;
    }

    @Test
    public void anInvoiceIsAppliedForUnderACompanyTitle() throws Exception {
        // A successful recharge of 5000 fen gives the invoice list an entry; its order id is kept
        // so the server's record can be read at the end.
        String orderId = NfcCardPaths.addRecharge(server, user, "00000052010000123456", "P1", 5000, "TRADE_SUCCESS");
        Activity print = invoices();

        Dialog title = ShadowDialog.getLatestDialog();
        ((EditText) title.findViewById(R.id.comp)).setText("贵阳某某公司");
        ((EditText) title.findViewById(R.id.payTaxes)).setText("91520100MA6D000001");
        title.findViewById(R.id.submit).performClick();
        // The print button is tapped soon after the dialog's submit, so time is let pass first.
        pause();
        XListView list = print.findViewById(R.id.listView);
        // The list fills from the server after the title is submitted, so the test waits for more
        // than two adapter entries before clicking position 1.
        await(() -> list.getAdapter().getCount() > 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        print.findViewById(R.id.print).performClick();
        // The application is sent asynchronously, and the record only gains an "invoice" field
        // once it lands.
        await(() -> NfcCardPaths.recharge(server, orderId).contains("invoice"));

        JsonObject invoice = JsonParser.parseString(NfcCardPaths.recharge(server, orderId)).getAsJsonObject().getAsJsonObject("invoice");
        assertEquals("贵阳某某公司", invoice.get("header").getAsString());
        assertEquals("91520100MA6D000001", invoice.get("no").getAsString());
    }

    @Test
    public void aPersonsIdNumberOfAWrongLengthIsRefused() throws Exception {
        invoices();

        Dialog title = ShadowDialog.getLatestDialog();
        // Switches the dialog to the person title, whose fields are the name and ID number set
        // below.
        title.findViewById(R.id.radio2).performClick();
        ((EditText) title.findViewById(R.id.personName)).setText("张三");
        ((EditText) title.findViewById(R.id.cardNo)).setText("52010219900101");
        title.findViewById(R.id.submit).performClick();
        await(() -> "请输入正确的身份证号".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        // A refused title keeps the dialog open.
        assertTrue(title.isShowing());
    }
}
