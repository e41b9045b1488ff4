/*
 * Holds a response status code and, only from the byte-array constructor, a body. Every code
 * except 207 counts as success.
 */
package npth.crash.task;

import org.json.JSONObject;

public class ApiResponse {
    public final int code;
    public byte[] body;

    public ApiResponse(int code, String msg) {
        this.code = code;
    }

    public ApiResponse(int code, Throwable th) {
        this.code = code;
        th.getMessage();
    }

    public ApiResponse(int code, JSONObject content) {
        this.code = code;
    }

    public ApiResponse(int code, byte[] content) {
        this.code = code;
        this.body = content;
    }

    public ApiResponse(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return this.code != 207;
    }
}
