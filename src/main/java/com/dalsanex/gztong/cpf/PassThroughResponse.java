package com.dalsanex.gztong.cpf;

/**
 * 透传应答报文实体类 (the answer PassThroughData parses; same field names as PassThroughRequest).
 */
public class PassThroughResponse {

	private String ResponseCode;
	private String PassThrough;

	public String getResponseCode() {
		return ResponseCode;
	}

	public String getPassThrough() {
		return PassThrough;
	}
}
