package com.prineno.tsm.fw.common.entity;

/**
 * A row of a cloud-card data table (see {@link com.prineno.tsm.fw.common.db.CloudDataDao}): the table it lives in,
 * the card number (PAN) that keys it and the card's data.
 */
public class CloudDataEntity {
	private String tablename;
	private String cardpan;
	private byte[] data;

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String tablename) {
		this.tablename = tablename;
	}

	public String getCardpan() {
		return cardpan;
	}

	public void setCardpan(String cardpan) {
		this.cardpan = cardpan;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
