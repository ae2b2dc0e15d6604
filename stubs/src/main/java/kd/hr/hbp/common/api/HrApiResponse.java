// Host stand-in for the HR apps' api response: code ("200" on success), message and typed data.
package kd.hr.hbp.common.api;

public class HrApiResponse<T> {
    private String code;
    private String message;
    private Boolean success;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** The success flag when one was given, else whether the code is "200". */
    public boolean isSuccess() {
        return success != null ? success : "200".equals(code);
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HrApiResponse{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
