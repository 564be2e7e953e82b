/*
 * Runs Main.main with System.out captured as UTF-8 and checks the one trimmed line it prints.
 */
package com.prineno.common;

import com.draledor.cityTong.AppTestBase;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;

public class MainTest extends AppTestBase {

    @Test
    public void theSecondProgramPrintsTheTextItEncodedAndDecoded() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            Main.main(new String[0]);
        } finally {
            // Restored in finally so a throwing main does not leave later tests printing into the
            // buffer.
            System.setOut(out);
        }
        assertEquals("res : 测试用户示例机构", printed.toString("UTF-8").trim());
    }
}
