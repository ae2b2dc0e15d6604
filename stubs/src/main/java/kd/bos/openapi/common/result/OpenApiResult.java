// Host stand-in for the result of an open-api call: status, error code, message and data.
package kd.bos.openapi.common.result;

public class OpenApiResult extends CustomApiResult<Object> {
}
