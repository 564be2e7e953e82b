/*
 * IRequestBody that builds a multipart/form-data body. String values become plain fields, and
 * RequestBody values become file parts. A file part's name and filename are read from the "name;
 * filename=x" key that HttpParams creates.
 */
package com.draledor.xike.network.params;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartBodyImpl implements IRequestBody{

    private MultipartBody.Builder builder;

    public MultipartBodyImpl(){
        builder  = new MultipartBody.Builder().setType(MultipartBody.FORM);
    }

    @Override
    public void put(String key, Object object) {
        // Example: "avatar; filename=a.png" splits on ";" into "avatar" and " filename=a.png", and
        // the "=" split gives "a.png". Other value types are ignored, and a parse failure is
        // printed while the part is skipped.
        try {
            if(object instanceof String){
                builder.addFormDataPart(key, (String)object);
            }else if(object instanceof RequestBody){
                //文件流：key 形如 "name; filename=xxx"
                builder.addFormDataPart(key.split(";")[0],key.split(";")[1].split("=")[1], (RequestBody)object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RequestBody build() {
        return builder.build();
    }


}
