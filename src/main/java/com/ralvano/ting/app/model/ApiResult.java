/*
 * Turns a server response stream into a result object. parse reads the stream to text, converts
 * the text to a map, and sets the code. Depending on that code it then fills either the value or
 * the error code and message. Callers check getCode before they use getValue or the error fields.
 */
package com.ralvano.ting.app.model;

import com.ralvano.ting.app.AppContext;
import com.ralvano.ting.app.api.ApiClient;
import com.ralvano.ting.app.util.JsonUtil;

import java.io.InputStream;
import java.util.Map;

/**
 * 服务端Api调用返回对象
 * 
 */
public final class ApiResult extends BaseModel {

    private static final long serialVersionUID = 7714414700588296155L;

    /**
     * The fields start as empty strings, so a response that cannot be parsed still gives non-null
     * code and error fields.
     */
    private String code="";
    private String errorCode="";
    private String errorMsg="";
    private Object value;
    
    public final static ApiResult parse(AppContext ac, InputStream strInput) {
        ApiResult res = new ApiResult();

        String jsonStr = ApiClient.readResponse(strInput);
        
        Map<String, Object> map = JsonUtil.fromJsonToMap(jsonStr);
        // When the text does not convert to a map, the defaults are returned: code "", errorCode
        // "", errorMsg "" and value null.
        if (null == map) { return res; }
        res.code = (String)map.get("code");

        // Code "0" keeps the payload and code "1" records the error. Any other code, or a missing
        // one, leaves only code set.
        if("0".equals(res.code)){//成功
            res.value = map.get("value");
        }else if("1".equals(res.code)){//异常
            // A missing errorCode becomes the text "null", because String.valueOf writes a null
            // object that way.
            res.errorCode = String.valueOf(map.get("errorCode"));
            // The message comes from the shared AppContext.errorCodes table, keyed by the string
            // form of errorCode. For code "1" and errorCode "E100", errorMsg becomes
            // errorCodes.get("E100") if that key exists, and otherwise stays "".
            if (AppContext.errorCodes.containsKey(String.valueOf(map.get("errorCode")))) {
            	res.errorMsg = AppContext.errorCodes.get(String.valueOf(map.get("errorCode")));
            }
        }

        return res;
    }

    public final String getCode() {
        return code;
    }

    public final String getErrorCode() {
        return errorCode;
    }

    public final String getErrorMsg() {
        return errorMsg;
    }

    public final Object getValue() {
        return value;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public final void setValue(Object value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        // Only the error fields are printed, so a successful result shows an empty code and an
        // empty message.
        return String.format("RESULT: CODE:%s,MSG:%s", errorCode, errorMsg);
    }
}
