package com.prineno.tsm.fw.common.module;

import com.prineno.tsm.fw.common.file.FileUtil;
import com.prineno.tsm.fw.common.module.impl.TLV;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * TXT文件处理模块
 */
public class TxtModule {
	protected Vector<String> tags = new Vector<String>();
	protected Map<String, TLV> tlvs = new HashMap<String, TLV>();

	public void Save(Vector<String> tags) {
		// Keeps the caller's Vector, so the caller's later changes show up in WriteFile.
		this.tags = tags;
	}

	public Integer WriteFile(String file) {
		String content = "";

		for (String tag : tags) {
			// Lines are joined with the platform separator, with none after the last line.
			if (!content.isEmpty())
				content = content + System.getProperty("line.separator") + tag;
			else
				content += tag;
		}

		try {
			if (!FileUtil.WriteFile(file, content.getBytes()))
				return 1;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	/**
	 * 初始化引擎数据
	 * 
	 * @param conf 配置文件路径
	 */
	public Integer Init(String conf) {
		FileReader fr = null;
		BufferedReader br = null;

		try {
			fr = new FileReader(conf);
			br = new BufferedReader(fr);
			String str = br.readLine();
			String block = "";
			while (str != null) {
				// Any line containing "[" starts a block. Entries are keyed "block@TAG", with the
				// block line kept verbatim. Lines before the first block are keyed "@TAG". Blank
				// lines are skipped.
				if (str.trim().isEmpty()) {
					str = br.readLine();
					continue;
				}
				if (str.indexOf("[") != -1) {
					block = str;
					str = br.readLine();
					continue;
				}

				TLV tlv = getTlv(str);
				tlvs.put(block + "@" + tlv.getTag().toUpperCase(), tlv);
				str = br.readLine();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			return -1;
		} finally {
			try {
				if (br != null)
					br.close();
				if (fr != null)
					fr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return 0;
	}

	protected TLV getTlv(String value) {
		// Each line is "tag|flag|value", and the value is optional. A line with fewer than two
		// fields, or a flag that is not a number, throws. That stops reading, and Init
		// returns -1.
		String[] array = value.split("\\|");
		String value_tmp = array.length == 2 ? "" : array[2];

		return new TLV(Integer.parseInt(array[1]), array[0], value_tmp);
	}

	public String getTlv(String block, String name) {
		String key = name.toUpperCase();
		if (!tlvs.containsKey(block + "@" + key))
			return "";

		// The name is upper-cased, so tag case does not matter. The block must match its line
		// exactly.
		return tlvs.get(block + "@" + key).getValue().toUpperCase();
	}
}
