/*
 * Turns a JSON object into a User by handing it to a new plain Gson, which has no registered
 * adapters, so deserializing never loops back into this class.
 */
package com.melsavan.http;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.melsavan.http.model.User;

import java.lang.reflect.Type;

public class UserTypeAdapter implements JsonDeserializer<User> {

    @Override
    public User deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        User user = null;
        // 只有 JSON 对象才解析为 User，其余返回 null
        if (json.isJsonObject()) {
            Gson gson = new Gson();
            user = gson.fromJson(json, User.class);
        }
        return user;
    }
}
