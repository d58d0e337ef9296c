package unnamed;

/**
 * Receives the answers that a bound NetWorkClientTask hands on.
 */
public interface NetWorkTaskClient {
    void receiveData(ResponseData data, NetWorkClientTask task);
}
