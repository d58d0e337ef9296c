/*
 * Keeps two maps in step under the class lock: one from each client to its id, and one from each
 * id back to its client. A client gets a new id on its first call and the same id after that.
 */
package unnamed;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Gives each client an instance id, under which RequestProxy hands it its answers.
 */
public class InstanceIdManager {
    /**
     * Keyed by identity, so two clients that are equal still get separate ids.
     */
    private static final Map<NetWorkClient, Integer> ids = new IdentityHashMap<>();
    private static final Map<Integer, NetWorkClient> clients = new HashMap<>();
    private static int nextId = 1;

    public static synchronized int getInstanceId(NetWorkClient client) throws InstanceIdException {
        if (client == null) {
            throw new InstanceIdException("no client to give an instance id to");
        }
        Integer id = ids.get(client);
        if (id == null) {
            // Ids start at 1, and none is ever given twice.
            id = nextId++;
            ids.put(client, id);
            clients.put(id, client);
        }
        return id;
    }

    public static synchronized NetWorkClient getClient(int instanceId) {
        return clients.get(instanceId);
    }
}
