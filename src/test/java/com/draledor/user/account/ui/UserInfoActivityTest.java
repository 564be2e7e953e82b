/*
 * Walks the profile screen from settings for a logged-in user whose server record carries a
 * nickname, a real name and a sex. It checks the shown values, edits the real name and sex, sets
 * an avatar through the album pop-up and the crop screen, and saves. Results from the sex picker
 * and the crop screen are fed back into the profile screen by hand with receiveResult, using the
 * intents it started. The server record must then hold the new name, the new sex and a non-empty
 * header image.
 */
package com.draledor.user.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draledor.cityTong.AppTestBase;
import com.draledor.cityTong.Screen;
import com.draledor.user.R;
import com.draledor.user.account.Accounts;
import com.draledor.xike.newcore.utils.ChooseUserHeadImageUtil;
import com.uuzuche.lib_zxing.activity.CropImageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserInfoActivityTest extends AppTestBase {

    @Test
    public void showsAndEditsTheProfileWithAvatar() throws Exception {
        String phone = Accounts.newPhone();
        // The extra fields are given as a JSON fragment that begins with a comma.
        Accounts.loggedIn(phone, "abc123", ",\"nickName\":\"小明\",\"realName\":\"张三\",\"userSex\":\"1\"");
        Activity setting = Screen.open("/user/SettingActivity", new Bundle());
        setting.findViewById(R.id.tv_account_nfo).performClick();
        Activity info = Screen.startNext();
        EditText name = info.findViewById(R.id.user_info_name_et);
        // The fields fill in after the profile loads, so the real name is awaited before the
        // others are read.
        Accounts.await(() -> "张三".equals(name.getText().toString()));
        assertEquals("小明", ((TextView) info.findViewById(R.id.user_info_nickname_et)).getText().toString());
        // Stored sex "1" is shown as 女; choosing the first picker option later shows 男 and stores
        // "0".
        assertEquals("女", ((TextView) info.findViewById(R.id.user_info_sex_tv)).getText().toString());

        info.findViewById(R.id.base_toolbar_right_tv).performClick();
        name.setText("李四");
        info.findViewById(R.id.user_info_sex_rl).performClick();
        // Peeked rather than taken, so the intent stays in the queue while a reference is kept for
        // receiveResult.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity change = Screen.startNext();
        RecyclerView options = change.findViewById(R.id.change_user_info_rv);
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(info).receiveResult(asked, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("男", ((TextView) info.findViewById(R.id.user_info_sex_tv)).getText().toString());
        // the avatar: the album is picked in the pop-up, the gallery (the host's part) hands back a picture
        info.findViewById(R.id.user_info_header_iv).performClick();
        ChooseUserHeadImageUtil.getInstance().getUserPhotoPopwindow().getContentView()
                .findViewById(com.draledor.xike.core.R.id.pop_user_photo_album).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 64 by 48 PNG is written to the cache directory, so a readable picture sits behind
        // the returned file URI.
        File picture = new File(info.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // then the crop screen the app opens crops it and hands it back
        Intent cropAsked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity crop = Screen.startNext();
        assertTrue(crop instanceof CropImageActivity);
        crop.findViewById(com.uuzuche.lib_zxing.R.id.crop_confirm).performClick();
        shadowOf(info).receiveResult(cropAsked, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        info.findViewById(R.id.base_toolbar_right_tv).performClick();
        // The save is awaited through headerImg, which the record lacked at the start, before the
        // other fields are checked.
        Accounts.await(() -> Accounts.userWithPhone(phone).has("headerImg"));

        assertEquals("李四", Accounts.userWithPhone(phone).get("realName").getAsString());
        assertEquals("0", Accounts.userWithPhone(phone).get("userSex").getAsString());
        assertFalse(Accounts.userWithPhone(phone).get("headerImg").getAsString().isEmpty());
    }
}
