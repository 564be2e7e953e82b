/*
 * Checks that the LicenseMgr singleton's Verfiy answers false with no licence and after a licence
 * it drops.
 */
package com.prineno.tsm.fw.common.license;

import com.draledor.cityTong.AppTestBase;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class LicenseMgrTest extends AppTestBase {

    @After
    public void free() {
        // Freeing the singleton after each test gives the next getInstance a fresh manager.
        LicenseMgr.freeInstance();
    }

    @Test
    public void refusesWithoutAValidLicence() {
        LicenseMgr mgr = LicenseMgr.getInstance();
        assertFalse(mgr.Verfiy());

        // a licence text that the public key does not open is dropped
        mgr.setLic(new License("bm90IGEgbGljZW5jZQ==", "bm90IGEga2V5"));
        assertNull(mgr.getLic());
        assertFalse(mgr.Verfiy());
    }
}
