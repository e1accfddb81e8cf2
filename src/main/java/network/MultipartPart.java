package network;

/** One field of a multipart request: bytes go as a file, any other value as text. */
public class MultipartPart {
    public final String name;
    public final Object value;

    public MultipartPart(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
