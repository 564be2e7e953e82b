/*
 * Both cookie fields are transient; writeObject writes the cookie's attributes one at a time, and
 * readObject reads them back in the same order and builds a fresh Cookie into clientCookie.
 */
package com.draledor.xike.network.util.store;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 *
 * 处理android端存储cookie
 * 实际上为cookie加了一层包装类
 * 解决cookie无法序列化的问题
 */
public class SerializableHttpCookie implements Serializable {

    private transient final Cookie cookie;
    private transient Cookie clientCookie;

    public SerializableHttpCookie(Cookie clientCookie) {
        this.cookie = clientCookie;
    }

    /**
     * After deserialization the final cookie field is null and only clientCookie is set; on a new
     * wrapper clientCookie is null, so the constructor's cookie is returned.
     */
    public Cookie getCookie() {
        Cookie bestCookie = cookie;
        if (clientCookie != null) {
            bestCookie = clientCookie;
        }
        return bestCookie;
    }

    /**
     * Order and types here must match readObject exactly, or stored wrappers read back into the
     * wrong fields or fail.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeLong(cookie.expiresAt());
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
        out.writeBoolean(cookie.persistent());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        boolean persistent = in.readBoolean();

        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value);
        // Non-persistent cookies get no expiry, so they come back as session cookies.
        builder = persistent ? builder.expiresAt(expiresAt) : builder;

        // Host-only cookies are rebuilt with hostOnlyDomain so they keep matching only their exact
        // host.
        builder = hostOnly? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        clientCookie = builder.build();
    }
}
