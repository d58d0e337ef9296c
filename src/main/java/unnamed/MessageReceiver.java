package unnamed;

/**
 * A page that asks for its data when shown and receives packets.
 */
public interface MessageReceiver {
    void request();

    void receive(Packet packet);
}
