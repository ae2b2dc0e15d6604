// Host stand-in for the platform's user utilities: default avatars for user objects.
package kd.bos.base.utils.user;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import kd.bos.dataentity.entity.DynamicObject;

public class UserUtils {

    /** Fills each user's "picturefield" with a default avatar path made from its full spelling (else its name). */
    public static void createAvatar(DynamicObject[] users) {
        for (DynamicObject user : users) {
            String spell = user.getDataEntityType().getProperties().containsKey("fullpinyin") ? user.getString("fullpinyin") : null;
            String key = spell == null || spell.isEmpty() ? user.getString("name") : spell;
            user.set("picturefield", "/avatar/" + URLEncoder.encode(String.valueOf(key), StandardCharsets.UTF_8) + ".png");
        }
    }
}
