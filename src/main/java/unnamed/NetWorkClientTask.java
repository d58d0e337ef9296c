package unnamed;

/**
 * A NetWorkClient working for another client: it hands each answer on to the bound client.
 */
public abstract class NetWorkClientTask implements NetWorkClient {
    private NetWorkTaskClient client;

    public void bindClient(NetWorkTaskClient client) {
        this.client = client;
    }

    @Override
    public void receive(ResponseData data) {
        if (client != null) {
            client.receiveData(data, this);
        }
    }
}
