/*
 * Gson adapter that reads a response envelope into a BaseResult. It takes code and msg from the
 * stream and skips the result field unless the code needs ERP handling. An ERP code is a code of
 * "1" that is not among the accepted codes. For it, the code is replaced by the first accepted
 * code, and result is parsed as a nested envelope or else as the payload type. If the stream has
 * no code, the stored full response string is parsed again as the result class.
 */
package com.draledor.xike.network.util.gson;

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

    private Type type;
    /**
     * Accepted status codes; the ERP path uses CODE_OK[0] as the replacement code, so it needs at
     * least one entry.
     */
    private final String[] CODE_OK;
    private final Class resultClass;
    private BaseResult<T> parsedResult;
    private final String responseStr;
    /**
     * Set while reading code, so result is parsed only when code came earlier in the same object;
     * it is never reset, so it stays set for later reads on this adapter.
     */
    private boolean parserErp;
    private static final String CODE_ERP = "1";

    public TypeAdapter(Type type, String[] codeOk, String responseStr, Class target) {
        this.type = type;
        CODE_OK = codeOk;
        this.resultClass = target;
        this.responseStr = responseStr;
    }

    /**
     * 解析code、msg，erp异常时再解析result字段
     */
    @Override
    public BaseResult read(JsonReader in) throws IOException {
        BaseResult result = null;
        try {
            result = (BaseResult) resultClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //使用普通解析之前需要先解析一遍基本数据
        in.beginObject();
        while (in.hasNext() && !in.peek().equals(JsonToken.END_DOCUMENT)) {
            String name = in.nextName();
            switch (name) {
                case "result":
                    // With {"result":{...},"code":"1"}, result is skipped, because code has not
                    // been read yet when result is reached.
                    if (!parserErp) {
                        in.skipValue();
                        break;
                    }
                    JsonElement resultJson = HttpGsonUtil.getInstance().gson.fromJson(in, JsonElement.class);
                    try {
                        // Treats the result field itself as a whole envelope with its own code and
                        // msg; failures are ignored and handled by the check below.
                        parsedResult = HttpGsonUtil.getInstance().parserResult(resultJson.toString(), type, resultClass);
                    } catch (Exception e) {
                    }
                    if (parsedResult == null || TextUtils.isEmpty(parsedResult.getCode())) {
                        result.setResult(HttpGsonUtil.getInstance().gson.fromJson(resultJson, type));
                    }
                    break;
                case "code":
                    //兼容erp的处理
                    String code = in.nextString();
                    //是erp异常抛出的code,而此类不允许，就替换成第一个成功状态码
                    if (code.equals(CODE_ERP) && !isSuccessCode(CODE_ERP)) {
                        parserErp = true;
                        result.setCode(CODE_OK[0]);
                    } else {
                        result.setCode(code);
                    }
                    break;
                case "msg":
                    result.setMessage(in.nextString());
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();

        HttpLog.e("data", "" + parsedResult);
        // A nested envelope with a code and a non-null message replaces the outer result entirely.
        if (parsedResult != null && !TextUtils.isEmpty(parsedResult.getCode()) && parsedResult.getMessage() != null) {//result实体bean正常解析结果
            return parsedResult;
        }

        //没有code时，按完整的返回串重新解析
        if (TextUtils.isEmpty(result.getCode())) {
            try {
                result = (BaseResult) HttpGsonUtil.getInstance().gson.fromJson(responseStr, (Type) resultClass);
            } catch (Exception e) {
                return result;
            }
            try {
                // Only the envelope fields are kept from the full reparse; its result is cleared.
                result.setResult(null);
            } catch (Exception e) {
            }
        }
        return result;
    }

    private boolean isSuccessCode(String code) {
        for (String s : CODE_OK) {
            if (s.equals(code)) {
                return true;
            }
        }
        return false;
    }

    //只解析Response的返回，写操作不关心
    @Override
    public void write(JsonWriter out, BaseResult value) {

    }
}
