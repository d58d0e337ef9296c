/*
 * An immutable server answer made of a code and a text, such as the open/stop page's agreement
 * list.
 */
package unnamed;

/**
 * A text answer with its code.
 */
public class TextResponse extends ResponseData {
    private final int code;
    private final String text;

    public TextResponse(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
