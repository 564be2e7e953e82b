/*
 * Reads a response envelope with "code", "msg" and "result" fields into a BaseResult of
 * resultClass. Each instance is built for one response: it keeps the raw response text, the
 * accepted success codes and the payload type, plus parse state in fields that are never reset.
 * Writing does nothing. When the code is "1" and "1" is not a success code, the "result" value is
 * first tried as a complete nested envelope, and a usable nested envelope is returned in place of
 * the outer one. When no code was read, the whole raw response is parsed again instead.
 */
package com.draledor.xike.newcore.utils.gson;

import android.text.TextUtils;

import com.draledor.xike.network.entity.base.BaseResult;
import com.draledor.xike.network.util.HttpLog;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class TypeAdapter<T> extends com.google.gson.TypeAdapter<BaseResult> {

    /**
     * Set only when the nested envelope is parsed. Once set, it can replace the outer result as
     * the return value.
     */
    private BaseResult<T> parsedResult;

    /**
     * Stays true after "code" is read as "1". Because "result" checks this flag, the nested parse
     * happens only when "code" comes before "result" in the input.
     */
    private boolean parserErp;

    private final Class resultClass;
    private final String[] CODE_OK;
    private final String responseStr;
    private static final String CODE_ERP = "1";
    private Type type;

    public TypeAdapter(Type typeOfT, String[] okCodes, String response, Class resultClass) {
        this.type = typeOfT;
        this.CODE_OK = okCodes;
        this.resultClass = resultClass;
        this.responseStr = response;
    }

    public void write(JsonWriter writer, BaseResult message) {

    }


    public BaseResult read(JsonReader reader) throws IOException {
        //创建结果对象
        BaseResult result = null;
        try {
            // resultClass needs a no-argument constructor that newInstance can reach.
            result = (BaseResult) resultClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        reader.beginObject();
        while (reader.hasNext() && !reader.peek().equals(JsonToken.END_DOCUMENT)) {
            switch (reader.nextName()) {
                case "code":
                    String code = reader.nextString();
                    // With okCodes {"0"}, an incoming "1" sets the flag and stores "0" as the
                    // code. With okCodes {"1", "0"}, "1" is stored as it is. This branch needs at
                    // least one entry in CODE_OK.
                    if (code.equals(CODE_ERP) && !isSuccessCode(CODE_ERP)) {
                        this.parserErp = true;
                        result.setCode(CODE_OK[0]);
                    } else {
                        result.setCode(code);
                    }
                    break;
                case "msg":
                    result.setMessage(reader.nextString());
                    break;
                case "result":
                    //code 为 1 且 1 不在成功返回码集合里时，尝试解析 erp 结构
                    if (parserErp) {
                        // Reads the value into a JsonElement so that it can be parsed twice: once
                        // as a nested envelope, and once again as the plain payload.
                        JsonElement resultJson = GsonUtil.getInstance().gson.fromJson(reader, JsonElement.class);
                        try {
                            // Parses the nested object as resultClass<type> from a copy of the value.
                            this.parsedResult = GsonUtil.getInstance().parserResult(resultJson.toString(), type,
                                    resultClass);          //尝试按 erp 结构解析
                        } catch (Exception e) {
                        }
                        // 解析错误 则放弃 erp 结构
                        if (parsedResult == null || TextUtils.isEmpty(parsedResult.getCode())) {
                            // An empty code on the nested envelope counts as a failed nested
                            // parse, so the value is parsed as the plain payload instead.
                            result.setResult(GsonUtil.getInstance().gson.fromJson(resultJson, type));
                        }
                    } else {
                        // Outside the erp case the "result" value is parsed as the given type.
                        result.setResult(GsonUtil.getInstance().gson.fromJson(reader, type));
                    }
                    break;
                default:
                    // Unknown fields are skipped, which keeps the reader positioned on the next
                    // name.
                    reader.skipValue();// 避免解析出错
                    break;
            }
        }
        reader.endObject();
        HttpLog.e("data",""+parsedResult);
        // The nested envelope wins only if it has a non-empty code and a non-null message.
        if (parsedResult != null && !TextUtils.isEmpty(parsedResult.getCode())
                && parsedResult.getMessage() != null) {
            return parsedResult;
        } else if (TextUtils.isEmpty(result.getCode())) {
            try {
                // Reached when no usable "code" was read. The whole raw response is parsed as
                // resultClass, and its result is then cleared. Any failure here leaves the earlier
                // result in place.
                result = GsonUtil.getInstance().gson.fromJson(responseStr, (Type) resultClass);
                try {
                    result.setResult(null);
                } catch (Exception e) {
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 返回码是否是 成功码
     *
     * @param code 返回码
     * @return true or false
     */
    private boolean isSuccessCode(String code) {
        // Codes match only by exact string equality; an empty CODE_OK matches nothing.
        for (String code_ok : CODE_OK) {
            if (code_ok.equals(code)) {
                return true;
            }
        }
        return false;
    }


}
