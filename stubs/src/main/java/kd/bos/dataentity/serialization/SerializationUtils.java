// Host stand-in for the platform's serialization helpers: JSON through fastjson, Base64 texts of objects.
package kd.bos.dataentity.serialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import com.alibaba.fastjson.JSON;

import kd.bos.dataentity.entity.DynamicObject;
import kd.host.HostRunner;
import kd.host.HostStore;

public class SerializationUtils {
    private static final String DY_PREFIX = "dy:";
    /** DynamicObjects are not byte-serializable in the stand-in: their Base64 text names a copy held here. */
    private static final Map<String, DynamicObject> HELD = new ConcurrentHashMap<>();
    private static final AtomicLong SEQ = new AtomicLong();

    static {
        HostRunner.onReset(HELD::clear);
    }

    public static String toJsonString(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static <T> T fromJsonString(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> fromJsonStringToList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static String serializeToBase64(Object obj) {
        if (obj instanceof DynamicObject) {
            String key = DY_PREFIX + SEQ.incrementAndGet();
            HELD.put(key, HostStore.copy((DynamicObject) obj));
            return Base64.getEncoder().encodeToString(key.getBytes(StandardCharsets.UTF_8));
        }
        if (obj != null && !(obj instanceof Serializable)) {
            throw new IllegalArgumentException("not serializable: " + obj.getClass().getName());
        }
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(obj);
            out.flush();
            return Base64.getEncoder().encodeToString(bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object deSerializeFromBase64(String text) {
        byte[] bytes = Base64.getDecoder().decode(text);
        String asKey = new String(bytes, StandardCharsets.UTF_8);
        if (asKey.startsWith(DY_PREFIX)) {
            DynamicObject held = HELD.get(asKey);
            return held == null ? null : HostStore.copy(held);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
