package com.webservice.api.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the fleet server whose data is read into a model (T, e.g. ArrayList&lt;LoginDetail&gt;).
 * The login replies also carry the texts of the licence, update and block dialogs.
 */
public class ApiResponse<T> {

    @SerializedName("status")
    private String status;

    @SerializedName("data")
    private T data;

    @SerializedName("message")
    public String message;

    @SerializedName("language")
    public String language;

    @SerializedName("localMessage")
    public String localMessage;

    @SerializedName("title")
    public String title;

    @SerializedName("updateButtonText")
    public String updateButtonText;

    @SerializedName("blockButtonText")
    public String blockButtonText;

    public T getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return status;
    }

    public boolean isSuccess() {
        return "SUCCESS".equals(status);
    }

    /**
     * The reply used in place of a request that failed before the server answered: not a
     * success, no data.
     */
    public static <T> ApiResponse<T> errorResponse() {
        ApiResponse<T> response = new ApiResponse<>();
        response.status = "ERROR";
        return response;
    }
}
