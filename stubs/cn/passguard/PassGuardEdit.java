// Stand-in for the PassGuard secure keyboard (cn.passguard): a password EditText. The real one
// types through its own keyboard and hands out only ciphertext; here the text is typed into the
// field (masked, digits) and kept in the clear inside it. The license, cipher key and public key
// are only stored, nothing is encrypted with them:
//   getRSAAESCiphertext() = Base64 (standard alphabet, with padding, no line breaks) of the
//                           UTF-8 bytes of the typed text; the backend stand-in decodes it as
//                           the pay password.
//   getMD5()              = the real MD5 of the UTF-8 text, 32 lower-case hex digits.
//   getPassLevel()        = {strength, simple}: strength is the number of kinds of character
//                           used (digits, letters, others: 0-3); simple is 1 when the text is one
//                           repeated character or an ascending/descending run (123456, 654321),
//                           else 0.
package cn.passguard;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Base64;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PassGuardEdit extends EditText {

    private static String license;
    private String cipherKey;
    private String publicKey;
    private boolean buttonPress = true;
    private boolean buttonPressAnim = true;
    private boolean watchOutside = true;

    public PassGuardEdit(Context context) {
        super(context);
    }

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PassGuardEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void setLicense(String license) {
        PassGuardEdit.license = license;
    }

    public void setCipherKey(String cipherKey) {
        this.cipherKey = cipherKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setButtonPress(boolean buttonPress) {
        this.buttonPress = buttonPress;
    }

    public void setButtonPressAnim(boolean buttonPressAnim) {
        this.buttonPressAnim = buttonPressAnim;
    }

    public void setWatchOutside(boolean watchOutside) {
        this.watchOutside = watchOutside;
    }

    /** Makes the field a masked digit field (the real one binds its own keyboard here). */
    public void initPassGuardKeyBoard() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    public String getRSAAESCiphertext() {
        return Base64.encodeToString(text().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public String getMD5() {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public int[] getPassLevel() {
        String text = text();
        boolean digit = false, letter = false, other = false;
        for (char c : text.toCharArray()) {
            if (Character.isDigit(c)) digit = true;
            else if (Character.isLetter(c)) letter = true;
            else other = true;
        }
        int strength = (digit ? 1 : 0) + (letter ? 1 : 0) + (other ? 1 : 0);
        boolean same = true, up = true, down = true;
        for (int i = 1; i < text.length(); i++) {
            int step = text.charAt(i) - text.charAt(i - 1);
            same &= step == 0;
            up &= step == 1;
            down &= step == -1;
        }
        boolean simple = text.length() > 0 && (same || up || down);
        return new int[]{strength, simple ? 1 : 0};
    }

    private String text() {
        return getText() == null ? "" : getText().toString();
    }
}
