package unnamed;

/**
 * A server's answer to a request, handed to a NetWorkClient.
 */
public class ResponseData extends Packet {
}
