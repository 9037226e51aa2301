/*
 * Builds one shared Gson with lenient deserializers that turn bad values into fallbacks instead of
 * throwing. Primitive number fields that fail to parse become -1. Strings take object or array
 * JSON as raw text. List fields that are not well-formed arrays become empty lists. getGson builds
 * the instance on its first call and returns the cached one afterwards.
 */
package com.valtavo.fastestvpn.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class GsonFactory {
    private static final JsonDeserializer<String> stringAdapter;
    private static final JsonDeserializer<Integer> integerAdapter;
    private static final JsonDeserializer<Long> longAdapter;
    private static final JsonDeserializer<Float> floatAdapter;
    private static final JsonDeserializer<Double> doubleAdapter;
    private static final JsonDeserializer<List<?>> listAdapter;
    private static Gson gson;

    static {
        // A JSON object or array becomes its JSON text, so {"a":1} yields the string {"a":1}, and
        // a number such as 5 becomes "5". Any exception yields an empty string.
        stringAdapter = (json, typeOfT, context) -> {
            String value;
            try {
                value = json.isJsonArray() || json.isJsonObject()
                        ? json.toString()
                        : json.getAsString();
            } catch (Exception e) {
                value = "";
            }
            return value;
        };
        integerAdapter = (json, typeOfT, context) -> {
            Integer value;
            try {
                // getAsInt reads numbers directly and parses strings, so the string "abc" throws
                // and yields -1. The long, float and double adapters below use the same fallback.
                value = json.getAsInt();
            } catch (Exception e) {
                value = -1;
            }
            return value;
        };
        longAdapter = (json, typeOfT, context) -> {
            Long value;
            try {
                value = json.getAsLong();
            } catch (Exception e) {
                value = -1L;
            }
            return value;
        };
        floatAdapter = (json, typeOfT, context) -> {
            Float value;
            try {
                value = json.getAsFloat();
            } catch (Exception e) {
                value = -1f;
            }
            return value;
        };
        doubleAdapter = (json, typeOfT, context) -> {
            Double value;
            try {
                value = json.getAsDouble();
            } catch (Exception e) {
                value = -1d;
            }
            return value;
        };
        // It is registered as a hierarchy adapter, so it handles List and its subtypes. JSON that
        // is not an array gives an immutable empty list.
        listAdapter = (json, typeOfT, context) -> {
            if (!json.isJsonArray()) {
                return Collections.emptyList();
            }
            try {
                JsonArray jsonArray = json.getAsJsonArray();
                // For a raw List field, typeOfT is a plain Class, so this cast throws and the
                // catch returns an empty list.
                Type itemType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Each element goes back through the shared adapters, so for List<String> the
                    // array [1, {"a":2}] becomes ["1", "{\"a\":2}"]. One failing element empties
                    // the whole result.
                    list.add(context.deserialize(jsonArray.get(i), itemType));
                }
                return list;
            } catch (Exception e) {
                return Collections.emptyList();
            }
        };
    }

    public static Gson getGson() {
        if (gson != null) {
            return gson;
        }
        GsonBuilder builder = new GsonBuilder();
        gson = applyAdapters(builder)
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .create();
        return gson;
    }

    private static GsonBuilder applyAdapters(GsonBuilder builder) {
        if (builder == null) {
            builder = new GsonBuilder();
        }
        // serializeNulls writes null fields as JSON null. The number adapters are registered for
        // the primitive types int, long, float and double.
        return builder.serializeNulls()
                .registerTypeAdapter(Integer.TYPE, integerAdapter)
                .registerTypeAdapter(Long.TYPE, longAdapter)
                .registerTypeAdapter(Float.TYPE, floatAdapter)
                .registerTypeAdapter(Double.TYPE, doubleAdapter)
                .registerTypeAdapter(String.class, stringAdapter)
                .registerTypeHierarchyAdapter(List.class, listAdapter);
    }
}
