package com.draledor.proto;

import android.text.TextUtils;

import com.draledor.hce.alg.KeyOper;
import com.draledor.xike.core.hce.ProtectKeyEntity;
import com.draledor.xike.core.hce.SessionKeyEnum;
import com.draledor.xike.core.hce.WalletAlg;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * An answer of the cloud-card protocol: a Header and the data encrypted with the key of that
 * header's salt, handshake and imei. deData decrypts and parses it; null when it can't.
 */
public class Resp {

    private Header head;
    private String data;

    public Resp(String json) {
        try {
            Resp resp = new Gson().fromJson(json, Resp.class);
            if (resp != null) {
                head = resp.head;
                data = resp.data;
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    public Header getHead() {
        return head;
    }

    public String getData() {
        return data;
    }

    public Content deData() {
        return deData(Content.class);
    }

    public <T> T deData(Type type) {
        if (head == null || TextUtils.isEmpty(data)) {
            return null;
        }
        String json = new WalletAlg().DeData(new ProtectKeyEntity(1, head.getSalt(), head.getHandshake(), head.getImei()),
                SessionKeyEnum.SESSION_DATA_KEY_E, data);
        try {
            return TextUtils.isEmpty(json) ? null : new Gson().<T>fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A record of the card data, encrypted with its session keys r1 and r2.
     */
    public String deData(String r1, String r2, String record) {
        return KeyOper.deData(r1, r2, record);
    }
}
