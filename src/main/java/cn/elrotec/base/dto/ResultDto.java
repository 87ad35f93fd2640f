/*
 * An immutable response holding a numeric status code, message text and payload.
 */
package cn.elrotec.base.dto;

public record ResultDto(int code, String message, Object data) {
}
