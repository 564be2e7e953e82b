package com.prineno.tsm.fw.common.module;

import com.prineno.tsm.dp.data.PersonalData;
import com.prineno.tsm.fw.common.file.FileUtil;
import com.prineno.tsm.fw.common.module.impl.TLV;
import com.prineno.tsm.fw.common.util.TransUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * DGI相关模块
 */
public class DgiModule {
	protected Map<String, String> dgis = new HashMap<String, String>();
	protected PersonalData.DpData.Builder dp = PersonalData.DpData.newBuilder();

	/**
	 * 初始化引擎数据
	 * 
	 * @param file 文件路径
	 */
	public Integer Init(String file) {
		// The map is cleared first. A failed parse returns 1 and may leave some entries. Among
		// duplicate names, the later value wins.
		dgis.clear();

		try (FileInputStream in = new FileInputStream(file)) {
			PersonalData.DpData dpdata = PersonalData.DpData.parseFrom(in);

			for (PersonalData.DGIData dgidata : dpdata.getDgiList())
				dgis.put(dgidata.getDginame(), dgidata.getDgivalue());
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}

		return 0;
	}

	/**
	 * 获取DGI数据(存储类型)
	 * 
	 * @param name 名称
	 * @return DGI值
	 */
	public String GetDgi(String name) {
		if (!dgis.containsKey(name))
			return "";
		return dgis.get(name);
	}

	/**
	 * 设置DGI数据（存储类型）
	 * 
	 * @param name 名称
	 * @param value 值
	 */
	public void SetDgi(String name, String value) {
		// Appends to the builder only, so GetDgi(name) does not see it until the file is written
		// and read back. Repeated names are added again.
		PersonalData.DGIData.Builder dgidata = PersonalData.DGIData.newBuilder();
		dgidata.setDginame(name);
		dgidata.setDgivalue(value);

		dp.addDgi(dgidata);
	}

	/**
	 * 获取DGI数据(文件类型)
	 * 
	 * @param name 名称
	 * @param file 文件路径
	 * @return DGI值
	 */
	public String GetDgi(String name, String file) {
		try (FileInputStream in = new FileInputStream(file)) {
			PersonalData.DpData dp = PersonalData.DpData.parseFrom(in);
			// Returns the first match. A read error or a missing name gives "".
			for (PersonalData.DGIData dgidata : dp.getDgiList()) {
				if (dgidata.getDginame().equals(name))
					return dgidata.getDgivalue();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * 写文件
	 * 
	 * @param file 文件路径
	 */
	public Integer WriteDp(String file) {
		try {
			if (!FileUtil.WriteFile(file, dp.build().toByteArray()))
				return -1;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	/**
	 * 将TLV数据转换成Data类型
	 * 
	 * @param data Data数据
	 * @param tlv - TLV数据
	 * @return Data串
	 */
	public String DgiForData(String data, Vector<TLV> tlv) {
		// A flag-1 TLV opens a template in an even slot (0, 2, 4). Flag-0 and flag-2 content goes
		// into the odd slot after it. Case 2 falls through to default, which does nothing more.
		// Five slots allow two templates with content and then one bare template.
		String tmp = "";
		String tag[] = { "", "", "", "", "" };
		int len = 0;

		for (TLV tlv_tmp : tlv) {
			switch (tlv_tmp.getFlag()) {
			case 1:
				if (len > 0)
					len++;
				tag[len] = tlv_tmp.getTag().toUpperCase();
				len++;
				break;
			case 0:
				tag[len] += tlv_tmp.getTag().toUpperCase() + tlv_tmp.getHexLen() + tlv_tmp.getValue().toUpperCase();
				break;
			case 2:
				tag[len] += tlv_tmp.getValue().toUpperCase();
			default:
				break;
			}
		}

		// Rebuilt from the innermost slot outward. Slots 1 and 3 are joined with no length. The other
		// slots add tag plus the byte length of everything built so far. Example: slots 70 |
		// 9F0102AABB | A5 | 8401FF give A5 + len 3 + 8401FF, then the slot-1 bytes in front, then
		// 70 + len 10.
		for (int i = Math.min(len, tag.length - 1); i >= 0; i--) {
			if (tmp.isEmpty()) {
				tmp = tag[i];
				continue;
			}

			switch (i) {
			case 0:
			case 4:
				tmp = tag[i] + SetLen(tmp.length() / 2) + tmp;
				break;
			case 1:
			case 3:
				tmp = tag[i] + tmp;
				break;
			case 2:
				tmp = tag[i] + SetLen(tmp.length() / 2) + tmp;
			}
		}

		return data + TransUtil.ToHexString(tmp.length() / 2) + tmp;
	}

	/**
	 * 设置TLV长度转换
	 * 
	 * @param len - 长度
	 * @return 长度值
	 */
	protected String SetLen(int len) {
		// Lengths of 128 or more get the "81" long-form prefix, 256 or more "82" and two bytes.
		// For example, 200 gives "81" followed by the hex of 200.
		if (len < 128)
			return TransUtil.ToHexString(len);
		if (len < 256)
			return "81" + TransUtil.ToHexString(len);
		return String.format("82%04X", len);
	}

	/**
	 * 将密钥转换成TLV格式字符串
	 * 
	 * @param originaltag 原始TAG
	 * @param value 值
	 * @return TLV数据
	 */
	public String DgiForKey(String originaltag, String value) {
		// value must be even-length hex, since its length is counted as value.length() / 2 bytes.
		return originaltag + TransUtil.ToHexString(value.length() / 2) + value;
	}
}
