/*
 * A Volley StringRequest that POSTs a JSONObject to the fixed endpoint in severUrl, sent as a
 * single form field named "key". The response and any error go to the listeners given to the
 * constructor.
 */
package net.obtavex.nobb.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyJasonRequst extends StringRequest {
    // ============================================Post请用到的数据==========================================
    public static final String severUrl = "http://203.0.113.10:8090/index.php/Api/Index";
    private JSONObject jasonParams;

    /**
     * params must not be null, because the constructor logs its toString() at once.
     */
    public MyJasonRequst(JSONObject params, Response.Listener<String> listener, Response.ErrorListener errorListen) {
        super(Method.POST, severUrl, listener, errorListen);
        this.jasonParams = params;
        LogUtil.d(jasonParams.toString());
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        // Volley calls this when it builds the POST body. The whole JSON object is serialized into
        // the one "key" field.
        Map<String, String> ret = new HashMap<>();
        ret.put("key", jasonParams.toString());

        return ret;

    }
}
