/*
 * Wraps Gson and org.json to turn objects into JSON text and back, including field-name styling.
 * It also converts a JSON array into a typed list with one Gson parse per element. Each method
 * builds its own Gson, so no state is shared between calls.
 */
package cn.fendedex.assistant.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON common工具类
 * */
public class JsonUtil {

    public static String getJsonValue(String json, String key) throws JSONException {
        if (key == null)
            return null;
        JSONObject jsonObject = new JSONObject(json.trim());
        // A missing key makes org.json throw JSONException; the found value is returned through
        // toString, so numbers and nested objects come back as text.
        return jsonObject.get(key).toString();
    }


    public static String toJson(Object obj) {
        if (obj == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * 对象转json字符串（字段名小写并以短横线分隔）
     * @param obj 
     * @return 转化后的json字符串
     */
    public static String toJsonLowerDashed(Object obj) {
        if (obj == null) {
            return null;
        }
        // Field names are rewritten, e.g. a field gameName is written as game-name.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_DASHES).create();
        return gson.toJson(obj);
    }

    /**
     * JSON转POJO（格式根据普通规则）
     * @param json
     * @param clazz
     * @return 转化后的对象
     */
    public static <T> Object fromJson(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        Gson gson = new Gson();
        // The result is typed Object, so callers must cast it to clazz.
        return gson.fromJson(json.trim(), clazz);
    }

    /**
     * json转对象list
     * @param json 需要转化的对象
     * @param clazz 类
     * @return
     * @throws JSONException
     */
    public static <T> ArrayList<T> parseJsonListFromString(String json, Class<T> clazz)
            throws JSONException {
        ArrayList<T> list = null;

        // Null or empty input returns null rather than an empty list.
        if (json != null && !"".equals(json)) {
            JSONArray jsonArray = null;
            Gson gson = new Gson();

            list = new ArrayList<T>();
                jsonArray = new JSONArray(json.trim());
                int jsonCount = jsonArray.length();
                for (int i = 0; i < jsonCount; i++) {
                    // Each element must be a JSON object; any other element type makes this cast
                    // throw ClassCastException.
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    if (object != null) {
                        list.add(gson.fromJson(object.toString(), clazz));
                    }
                }

        }

        return list;
    }

    public static <T> ArrayList<T> parseJsonListFromArray(JSONArray jsonArray, Class<T> clazz)
            throws JSONException {
        Gson gson = new Gson();
        // Always returns a list, which is empty for an empty array.
        ArrayList<T> list = new ArrayList<T>();
        int jsonCount = jsonArray.length();
        for (int i = 0; i < jsonCount; i++) {
            JSONObject object = (JSONObject) jsonArray.get(i);
            if (object != null) {
                list.add(gson.fromJson(object.toString(), clazz));
            }
        }
        return list;
    }

}
