/*
 * Holds a request's tag, raw JSON reply and parsed data.
 */
package newx.component.net;

public class Result {
    public String tag;
    public String json;
    public Object data;
}
