// Stand-in for the LINE SDK's API response (the SDK isn't served): data on success, else a code and error text.
package api;

public final class ApiResponse {
    private final int responseCode;
    private final Object responseData;
    private final String errorData;

    private ApiResponse(int responseCode, Object responseData, String errorData) {
        this.responseCode = responseCode;
        this.responseData = responseData;
        this.errorData = errorData;
    }

    public static ApiResponse createAsSuccess(Object responseData) {
        return new ApiResponse(200, responseData, null);
    }

    public static ApiResponse createAsError(int responseCode, String errorData) {
        return new ApiResponse(responseCode, null, errorData);
    }

    public boolean isSuccess() { return errorData == null && responseCode == 200; }

    public int getResponseCode() { return responseCode; }

    public Object getResponseData() { return responseData; }

    public String getErrorData() { return errorData; }

    @Override
    public String toString() {
        return "ApiResponse{responseCode=" + responseCode + ", responseData=" + responseData + ", errorData=" + errorData + "}";
    }
}
