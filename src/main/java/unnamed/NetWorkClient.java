package unnamed;

/**
 * A client of the server: it sends its request and receives the answer through RequestProxy.
 */
public interface NetWorkClient {
    void request();

    void receive(ResponseData data);
}
