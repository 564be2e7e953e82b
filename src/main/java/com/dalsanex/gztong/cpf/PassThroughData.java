/*
 * Uses Gson to turn PassThroughRequest objects into JSON and JSON replies into
 * PassThroughResponse, creating a new Gson on each call; JSON keys follow the Java field names.
 */
package com.dalsanex.gztong.cpf;

import com.google.gson.Gson;

/**
 * 透传相关报文实体类，json解析json包装类
 */

public class PassThroughData {

	/**
   	 * 生成JSON
   	 */

		public String PassThroughDataMake(PassThroughRequest request) {

			Gson gson = new Gson();

			String data = gson.toJson(request);

			return data;
		}
		/**
		 * 解析JSON
		 */
		public PassThroughResponse PassThroughParse(String data) {

			Gson gson = new Gson();

			PassThroughResponse response = gson.fromJson(data,
					PassThroughResponse.class);
			return response;
		}
}
