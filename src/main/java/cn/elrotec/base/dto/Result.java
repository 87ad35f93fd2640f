/*
 * Static factories build ResultDto responses: code 0 carries data for success, and 400 or 500
 * carry null data for errors.
 */
package cn.elrotec.base.dto;

public class Result {
    public static ResultDto success(Object data) {
        return new ResultDto(0, "success", data);
    }

    public static ResultDto invalidParameter() {
        return new ResultDto(400, "invalid parameter", null);
    }

    public static ResultDto internalError() {
        return new ResultDto(500, "internal error", null);
    }
}
