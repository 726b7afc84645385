package net.obtavex.nobb.net;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared by the net helpers: the request object sent as the form field "key", and the success code.
 */
public class BaseNetHelper {

    /**
     * {"action":action,"data":{param}}; null values become JSON null.
     */
    protected JSONObject generateParam(String action, Map<String, Object> param) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("action", action);
        json.put("data", new JSONObject(param));
        return json;
    }

    protected boolean isSuccessStatus(int code) {
        return code == 200;
    }
}
