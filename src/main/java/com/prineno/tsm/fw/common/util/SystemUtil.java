package com.prineno.tsm.fw.common.util;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * The machine's facts that a licence is bound to: today's date ("yyyyMMdd") and the MAC address of the first network
 * interface that has one ("00-1A-2B-3C-4D-5E"; "" when none has).
 */
public class SystemUtil {

	public static String getCurDate() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	public static String getMacAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (mac == null || mac.length == 0)
					continue;
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					if (sb.length() > 0)
						sb.append('-');
					sb.append(String.format("%02X", b));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
