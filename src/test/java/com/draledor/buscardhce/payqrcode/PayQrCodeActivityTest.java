/*
 * Checks the ride-code screen reached through PayQrDispatcher. The QR image the screen draws is
 * decoded back with ZXing and must equal the code the server issued for the card. The balance
 * shows in full until the eye control masks it.
 */
package com.draledor.buscardhce.payqrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.buscard.R;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.cityTong.Screen;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PayQrCodeActivityTest extends CloudCardTestBase {

    @Test
    public void centreTabShowsTheRideCodeTheServerIssuedAndTheBalance() throws Exception {
        logInWithCard(1500);
        // The dispatcher only starts another screen, so next() picks up the one it chose.
        Screen.open("/buscard/PayQrDispatcher", new Bundle());
        Activity qr = next();
        assertTrue(qr instanceof PayQrCodeActivity);

        ImageView code = qr.findViewById(R.id.pay_qrCode);
        await(() -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels fills one int per pixel, row by row with a stride of the width, which is the
        // layout RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String shown = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(card().get("qrCode").getAsString(), shown);

        TextView balance = qr.findViewById(R.id.tv_pay_balance);
        // The 1500 the card was logged in with shows as ¥15.00元, read in hundredths.
        assertEquals("¥15.00元", balance.getText().toString());
        qr.findViewById(R.id.eye).performClick();
        assertEquals("****", balance.getText().toString());
    }
}
