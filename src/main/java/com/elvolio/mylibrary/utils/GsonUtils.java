/*
 * Builds Gson instances whose int, long and double adapters, boxed and primitive, read an empty
 * string or the string "null" as 0. A Map<String, Object> deserializer turns a JSON tree into
 * plain lists, maps and values. Every gson(), getGson() or createGson() call builds a new Gson.
 * Parse errors pass through logError to reportError, which forwards them to LoginGuard's error
 * handler when one is set and otherwise drops them.
 */
package com.elvolio.mylibrary.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GsonUtils {
    public static void logError(Throwable tr){
        reportError(tr);
    }
    public static Gson createGson(){
        return  new GsonBuilder()
                .disableHtmlEscaping()
                 // 自动判断类型，如果是空字符串 默认转成数字0
                 .registerTypeAdapter(Integer.class,new IntegerAdapter())
                 .registerTypeAdapter(int.class,new IntegerAdapter())
                // 解析 Double
                .registerTypeAdapter(Double.class,new DoubleAdapter())
                .registerTypeAdapter(double.class,new DoubleAdapter())
                // 自动判断类型，如果是空字符串 默认转成数字0
                .registerTypeAdapter(Long.class,new LongAdapter())
                .registerTypeAdapter(long.class,new LongAdapter())
                .registerTypeAdapter(new TypeToken<Map<String, Object>>(){}.getType(), new MapDeserializer())
                .create();
    }
    /** The forms callers use for {@link #createGson()}. */
    public static Gson gson(){
        return createGson();
    }
    public static Gson getGson(){
        return createGson();
    }
    public static class IntegerAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
        @Override
        public Integer deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // getAsString throws for arrays and objects; that is logged and parsing goes on to
                // getAsInt. The string "5" gives 5, while "" and "null" give 0.
                String str = element.getAsString();
                if (str.equals("") || str.equals("null")) {
                    return 0;
                }
            }catch (Exception e){
                logError(e);
            }
            try {
                // A JSON number is truncated, so 12.5 gives 12. A string is parsed with
                // Integer.parseInt, so "12.5" or "abc" becomes a JsonSyntaxException. Other
                // exceptions propagate unwrapped.
                return element.getAsInt();
            } catch (NumberFormatException e) {
                logError(e);
                throw new JsonSyntaxException(e);
            }
        }
        @Override
        public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }

        /**
         * Private constructors mean only GsonUtils creates these adapters.
         */
        private IntegerAdapter() {}
    }
    public static class DoubleAdapter implements JsonSerializer<Double>, JsonDeserializer<Double> {
        @Override
        public Double deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // Same two-step rule as IntegerAdapter: "" or "null" gives 0.0, a number is read
                // as is, and a string goes through Double.parseDouble.
                String str = element.getAsString();
                if (str.equals("") || str.equals("null")) {
                    return 0.0d;
                }
            }catch (Exception e){
                logError(e);
            }
            try {
                return element.getAsDouble();
            } catch (NumberFormatException e) {
                logError(e);
                throw new JsonSyntaxException(e);
            }
        }
        @Override
        public JsonElement serialize(Double src, Type typeOfSrc,JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }

        private DoubleAdapter() {}
    }
    public static class LongAdapter implements JsonSerializer<Long>, JsonDeserializer<Long> {
        @Override
        public Long deserialize(
                JsonElement element, Type typeOfT,
                JsonDeserializationContext context
        ) throws JsonParseException {
            try {
                // Same rule for long: "" or "null" gives 0L, and a non-numeric string such as
                // "12x" is logged and thrown as JsonSyntaxException.
                String str = element.getAsString();
                if (str.equals("") || str.equals("null")) {
                    return 0L;
                }
            }catch (Exception e){
                logError(e);
            }
            try {
                return element.getAsLong();
            } catch (NumberFormatException e) {
                logError(e);
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public JsonElement serialize(
                Long src, Type typeOfSrc,
                JsonSerializationContext context
        ) {
            return new JsonPrimitive(src);
        }

        private LongAdapter() {}
    }
    public static class MapDeserializer implements JsonDeserializer<Map<String, Object>> {
        @Override public Map<String, Object> deserialize(JsonElement json, Type typeOfT,
                                                         JsonDeserializationContext context) throws JsonParseException {
            // The cast fails with ClassCastException if the top-level JSON is an array or a
            // primitive, since convertElement then returns a List or a scalar.
            return (Map<String, Object>) convertElement(json);
        }
        /**
         * Recurses through the tree: arrays become ArrayList, objects become LinkedTreeMap keeping
         * key order, and primitives become Boolean, String, Long or Double. JSON null becomes
         * null. Nested values are converted here directly, not through Gson.
         */
        public Object convertElement(JsonElement json) {
            if (json.isJsonArray()) {
                List<Object> list = new ArrayList<Object>();
                JsonArray arr = json.getAsJsonArray();
                for (JsonElement anArr : arr) {
                    list.add(convertElement(anArr));
                }
                return list;
            } else if (json.isJsonObject()) {
                Map<String, Object> map = new LinkedTreeMap<String, Object>();
                JsonObject obj = json.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entrySet = obj.entrySet();
                for (Map.Entry<String, JsonElement> entry : entrySet) {
                    map.put(entry.getKey(), convertElement(entry.getValue()));
                }
                return map;
            }
            else if(json.isJsonPrimitive()) {
                JsonPrimitive prim = json.getAsJsonPrimitive();
                if (prim.isBoolean()) {
                    return prim.getAsBoolean();
                } else if (prim.isString()) {
                    return prim.getAsString();
                } else if (prim.isNumber()) {
                    Number num = prim.getAsNumber();
                    // whole numbers such as 3.0 become long values
                    if (num.doubleValue() == num.longValue()){
                        return num.longValue();
                    }else{
                        return num.doubleValue();
                    }
                }
            }
            return null;
        }

        private MapDeserializer() {}
    }
    public static void reportError(Throwable tr){
        if(LoginGuard.getErrorHandler()!=null){
            LoginGuard.getErrorHandler().onError(tr);
        }
    }
}
