package ctrip.business.sotp;

import android.text.TextUtils;

import ctrip.business.comm.CommConfig;
import ctrip.business.comm.CommLogUtil;
import ctrip.business.ipstrategyv2.IPStrategyDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The long SOTP connections: hands out the least loaded connected one (for a task pinned to an
 * IP, one to that IP), opens a new one while fewer than the allowed number are up, and recycles
 * broken or stale ones once they carry no task.
 */
public class SOTPConnectionPool {

    public interface OnConnectivityChange {
        void connectionConnected();

        void connectionDisConnected();
    }

    private static final int DEFAULT_CONNECTION_COUNT = 2;

    private final OnConnectivityChange onConnectivityChange;
    private final List<SOTPConnection> connections = new ArrayList<>();
    private final Map<SOTPConnection, String> pinnedIPs = new HashMap<>();
    private final List<SOTPSpareParts> spareParts = new ArrayList<>();
    private int connectionCount;

    public SOTPConnectionPool(OnConnectivityChange onConnectivityChange) {
        this.onConnectivityChange = onConnectivityChange;
    }

    private static int maxConnections() {
        CommConfig.SOTPSwitchProvider provider = CommConfig.getInstance().getSOTPSwitchProvider();
        int count = provider == null ? 0 : provider.getAsyncConnectionCount();
        return count > 0 ? count : DEFAULT_CONNECTION_COUNT;
    }

    private SOTPSpareParts takeSpareParts() {
        for (SOTPSpareParts parts : spareParts) {
            if (parts.avaliable()) {
                return parts;
            }
        }
        SOTPSpareParts parts = new SOTPSpareParts();
        spareParts.add(parts);
        return parts;
    }

    /** A connected connection for the task, or null while one is being opened. */
    public synchronized SOTPConnection getConnection(String specificIP) {
        recycleConnectionIfNeed();
        String pin = TextUtils.isEmpty(specificIP) ? null : specificIP;
        SOTPConnection best = null;
        int open = 0;
        for (SOTPConnection connection : connections) {
            String connectionPin = pinnedIPs.get(connection);
            if (pin == null ? connectionPin != null : !pin.equals(connectionPin)) {
                continue;
            }
            if (connection.connectionStatus == SOTPConnection.ConnectionStatus.BROKEN) {
                continue;
            }
            open++;
            if (connection.connectionStatus == SOTPConnection.ConnectionStatus.CONNECTED
                    && (best == null || connection.getCurrentPerformanceWeight() < best.getCurrentPerformanceWeight())) {
                best = connection;
            }
        }
        if (best == null && open < maxConnections()) {
            SOTPConnection connection = new SOTPConnection("SOTP-" + (++connectionCount), onConnectivityChange,
                    takeSpareParts(), IPStrategyDispatcher.getDefaultServerIPStrategy(), pin);
            connections.add(connection);
            pinnedIPs.put(connection, pin);
        }
        return best;
    }

    /** Drops connections that are broken or due for a reset and carry no running task. */
    public synchronized void recycleConnectionIfNeed() {
        List<SOTPConnection> dead = new ArrayList<>();
        for (SOTPConnection connection : connections) {
            boolean broken = connection.connectionStatus == SOTPConnection.ConnectionStatus.BROKEN;
            boolean stale = connection.connectionStatus == SOTPConnection.ConnectionStatus.CONNECTED && connection.checkResetConnection();
            if ((broken || stale) && connection.getRunningTasksCount() == 0) {
                dead.add(connection);
            }
        }
        for (SOTPConnection connection : dead) {
            CommLogUtil.e(SOTPExecutor.TAG, "recycle " + connection);
            connection.recycle();
            connections.remove(connection);
            pinnedIPs.remove(connection);
        }
    }

    public synchronized void resetConnections() {
        for (SOTPConnection connection : connections) {
            connection.resetConnection();
        }
        recycleConnectionIfNeed();
    }
}
