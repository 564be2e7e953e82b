/*
 * Checks the module helpers: 3DES encryption under a diversified key, DGI encoding of nested TLVs,
 * writing and reading DGI files, removing 80 padding, and reading tagged TXT files by block. des3
 * computes expected results with the JCE, so CryptoModule is compared with an independent
 * computation.
 */
package com.prineno.tsm.fw.common.module;

import com.draledor.cityTong.AppTestBase;
import com.prineno.tsm.fw.common.module.impl.TLV;
import com.prineno.tsm.fw.common.util.TransUtil;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;

public class ModuleTest extends AppTestBase {

    private static String des3(int mode, String transformation, String key, String data) throws Exception {
        // A 32-hex (16-byte) key becomes 24 bytes by appending its first 16 hex characters, giving
        // K1 K2 K1 for DESede; a key shorter than 16 hex characters throws.
        byte[] k = TransUtil.HexString2Bytes(key + key.substring(0, 16));
        Cipher cipher = Cipher.getInstance(transformation);
        SecretKeySpec spec = new SecretKeySpec(k, "DESede");
        if (transformation.contains("CBC")) {
            // CBC gets an all-zero 8-byte IV; ECB takes none, and init would reject one.
            cipher.init(mode, spec, new IvParameterSpec(new byte[8]));
        } else {
            cipher.init(mode, spec);
        }
        // NoPadding needs data in whole 8-byte blocks; the test data is 16 bytes.
        return TransUtil.Bytes2HexString(cipher.doFinal(TransUtil.HexString2Bytes(data)));
    }

    @Test
    public void dataIsEncryptedUnderTheDiversifiedKey() throws Exception {
        String master = "0123456789ABCDEFFEDCBA9876543210";
        String div = "1122334455667788AABBCCDDEEFF0011";
        String data = "00112233445566778899AABBCCDDEEFF";
        // mode 1: ECB; the key is first diversified with the factor (3DES CBC, zero vector)
        KeyInfo key = new KeyInfo(0, master, "", div, 1, 0);
        CryptoModule crypto = new CryptoModule();

        // The 16-byte factor is two CBC blocks, so the session key is 32 hex characters and can be
        // passed back to des3 as a double-length key.
        String sessionKey = des3(Cipher.ENCRYPT_MODE, "DESede/CBC/NoPadding", master, div);
        String cipherText = crypto.EnData(new HsmCmdInfo(key, null, data, ""));

        assertEquals(des3(Cipher.ENCRYPT_MODE, "DESede/ECB/NoPadding", sessionKey, data), cipherText);
        assertEquals(data, crypto.DeData(new HsmCmdInfo(key, null, cipherText, "")));
    }

    @Test
    public void dgiDataNestsTheTemplatesWithTheirLengths() {
        Vector<TLV> tlvs = new Vector<TLV>(Arrays.asList(new TLV(1, "70", ""), new TLV(0, "9f01", "aabb"),
                new TLV(1, "A5", ""), new TLV(0, "84", "ff")));

        // Worked lengths: 9F0102AABB is 5 bytes and 8401FF is 3, so A5 holds 3 and 70 holds 5 + 2
        // + 3 = 10 (0A); with its own tag and length the 70 template is 12 bytes, the DGI length
        // 0C. Tags and values come out upper case.
        assertEquals("0101" + "0C" + "700A" + "9F0102AABB" + "A503" + "8401FF", new DgiModule().DgiForData("0101", tlvs));
    }

    @Test
    public void dgiFileKeepsWhatWasSet() throws Exception {
        File file = File.createTempFile("personal", ".dp");
        DgiModule writer = new DgiModule();
        writer.SetDgi("8201", "AABB");
        writer.SetDgi("9102", "01");
        // 0 is the result both WriteDp and Init are expected to return on success.
        assertEquals(0, (int) writer.WriteDp(file.getPath()));

        DgiModule reader = new DgiModule();
        assertEquals(0, (int) reader.Init(file.getPath()));
        assertEquals("AABB", reader.GetDgi("8201"));
        assertEquals("01", reader.GetDgi("9102", file.getPath()));
        // A DGI that was never set gives an empty string, not null.
        assertEquals("", reader.GetDgi("0101"));
    }

    @Test
    public void paddingEndingInASingle80IsClearedAndTheDataKept() {
        // The single trailing 80 byte is removed: 16 hex characters become 14.
        assertEquals("11223344556677", StringModule.ClearPadding("1122334455667780"));
    }

    @Test
    public void txtFileTagsAreFoundByBlockAndAnyCase() throws Exception {
        File file = File.createTempFile("card", ".txt");
        // Lines before any bracketed header belong to the block named ""; each line is
        // tag|flag|value.
        Files.write(file.toPath(), "9F01|0|aabb\n[CARD]\n5A|0|6217001234\n50|1\n".getBytes(StandardCharsets.UTF_8));
        TxtModule txt = new TxtModule();
        txt.Init(file.getPath());

        // The tag is matched ignoring case and its value is returned upper case.
        assertEquals("AABB", txt.getTlv("", "9f01"));
        assertEquals("6217001234", txt.getTlv("[CARD]", "5a"));
        // The 50 line has no value field, so its value is empty.
        assertEquals("", txt.getTlv("[CARD]", "50"));
        // A tag from the header-less block is not found under [CARD].
        assertEquals("", txt.getTlv("[CARD]", "9F01"));
    }

    @Test
    public void txtFileReadsPastABlankLine() throws Exception {
        File file = File.createTempFile("card", ".txt");
        Files.write(file.toPath(), "[CARD]\n\n5A|0|6217001234\n".getBytes(StandardCharsets.UTF_8));
        TxtModule txt = new TxtModule();

        // The blank line after the header does not stop the reading.
        assertEquals(0, (int) txt.Init(file.getPath()));
        assertEquals("6217001234", txt.getTlv("[CARD]", "5A"));
    }
}
