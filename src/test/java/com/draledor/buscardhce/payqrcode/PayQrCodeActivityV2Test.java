/*
 * Opens the second version of the ride-code screen directly by route and decodes its QR bitmap
 * with ZXing. The decoded text must equal the qrCode the server holds for the card.
 */
package com.draledor.buscardhce.payqrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.dalsanex.buscard.R;
import com.draledor.buscardhce.CloudCardTestBase;
import com.draledor.cityTong.Screen;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PayQrCodeActivityV2Test extends CloudCardTestBase {

    @Test
    public void drawsTheRideCodeTheServerIssued() throws Exception {
        logInWithCard(1200);
        Activity qr = Screen.open("/buscard/PayQrCodeActivity_V2", new Bundle());
        ImageView code = qr.findViewById(R.id.pay_qrCode);
        // The image is set only once the code has arrived, so the test polls until the view holds
        // a BitmapDrawable; the cast below would fail before that.
        await(() -> code.getDrawable() instanceof BitmapDrawable);

        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        assertEquals(card().get("qrCode").getAsString(), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());
    }
}
