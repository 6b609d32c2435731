package app.core.network.api.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the fleet server whose data is a list of plain JSON rows (read key by key by the
 * callers). status is "SUCCESS" when the action worked.
 */
public class ApiResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("data")
    public List<JsonObject> data;

    @SerializedName("language")
    public String defaultLanguage;

    @SerializedName("message")
    public String message;

    @SerializedName("localMessage")
    public String localMessage;

    // Set only on the reply made up for a failed request (no answer from the server), never by Gson.
    private transient boolean retryable;

    /**
     * True when no answer came from the server, so the request may be tried again (on another
     * server address); false for any answer the server gave.
     */
    public boolean isRetryable() {
        return retryable;
    }

    /**
     * The reply used in place of a request that failed before the server answered.
     */
    public static ApiResponse errorResponse() {
        ApiResponse response = new ApiResponse();
        response.status = "ERROR";
        response.data = new ArrayList<>();
        response.retryable = true;
        return response;
    }
}
