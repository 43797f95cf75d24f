/*
 * Keeps a set of asynchronous connections and picks one per request. The constructor reads the
 * configured count and creates that many normal connections on the default server IP strategy;
 * addConnection can append more later. selectBestConnection resets idle connections, skips broken
 * ones and chooses at random among those with the lowest performance weight. The copy-on-write
 * list lets selection and reset iterate a stable snapshot while connections are added. Each method
 * first defers to an ASMUtils handler when one is returned.
 */
package ctrip.business.comm;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.ipstrategyv2.IPStrategyDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class AsyncConnectionPool {
    AsyncConnectionPool() {
        int connectionCount = CommConfig.getInstance().getSOTPSwitchProvider().getAsyncConnectionCount();
        // Values such as -1 or 12 become 1, while 0 passes and leaves the pool empty, so a later
        // selectBestConnection reaches nextInt(0), which throws IllegalArgumentException.
        if(connectionCount < 0 || connectionCount > 10) {
            connectionCount = 1;
        }

        for(int i = 0; i < connectionCount; ++i) {
            this.asyncConnections.add(new AsyncConnection(AsyncConnection.ConnectionType.NORMAL, IPStrategyDispatcher.getDefaultServerIPStrategy()));
        }

    }
    /**
     * Field initializers run before the constructor body, so this list exists when the constructor
     * adds to it despite being declared below it.
     */
    private List<AsyncConnection> asyncConnections = new CopyOnWriteArrayList();
    private Random random = new Random();

    void addConnection(AsyncConnection connection) {
        if(ASMUtils.getInterface("f7850ed1ed6b175429c0d2a279fc9f73", 1) != null) {
            ASMUtils.getInterface("f7850ed1ed6b175429c0d2a279fc9f73", 1).accessFunc(1, new Object[]{connection}, this);
            return;
        }
        this.asyncConnections.add(connection);
    }

    /**
     * Builds a new list on each call holding AKAMAIM-type connections not marked BROKEN; it is
     * empty when none match.
     */
    List<AsyncConnection> getAkamaiConnections() {
        if(ASMUtils.getInterface("f7850ed1ed6b175429c0d2a279fc9f73", 2) != null) {
            return (List) ASMUtils.getInterface("f7850ed1ed6b175429c0d2a279fc9f73", 2).accessFunc(2, new Object[0], this);
        }
        List<AsyncConnection> akamaiConnections = new ArrayList<>();
        for(AsyncConnection connection : this.asyncConnections) {
            if(connection.connectionType == AsyncConnection.ConnectionType.AKAMAIM
                    && connection.connectionStatus != AsyncConnection.ConnectionStatus.BROKEN) {
                akamaiConnections.add(connection);
            }
        }
        return akamaiConnections;
    }

    AsyncConnection selectBestConnection() {
        if(ASMUtils.getInterface("f7850ed1ed6b175429c0d2a279fc9f73", 3) != null) {
            return (AsyncConnection) ASMUtils.getInterface("f7850ed1ed6b175429c0d2a279fc9f73", 3).accessFunc(3, new Object[0], this);
        }
        List<AsyncConnection> candidates = new ArrayList<>();
        // -1.0 means no candidate yet; the lowest weight wins and ties are collected.
        double bestWeight = -1.0;
        for(AsyncConnection connection : this.asyncConnections) {
            // connections unused for more than 60s are reset
            if(System.currentTimeMillis() - connection.getLastUseTime() > 60000L) {
                connection.resetConnection();
            }
            if(connection.connectionStatus == AsyncConnection.ConnectionStatus.BROKEN) {
                continue;
            }
            // Trace with weights 3, 2, 2: the first sets best to 3; the second is lower, so the
            // list is cleared to it; the third equals 2 and is added, leaving two candidates.
            if(bestWeight != -1.0 && !(connection.getCurrentPerformanceWeight() < bestWeight)) {
                if(connection.getCurrentPerformanceWeight() == bestWeight) {
                    candidates.add(connection);
                }
                continue;
            }
            bestWeight = connection.getCurrentPerformanceWeight();
            candidates.clear();
            candidates.add(connection);
        }
        // If every connection is broken, candidates is empty and nextInt(0) throws
        // IllegalArgumentException.
        return candidates.get(this.random.nextInt(candidates.size()));
    }

    public void resetConnections() {
        if(ASMUtils.getInterface("f7850ed1ed6b175429c0d2a279fc9f73", 4) != null) {
            ASMUtils.getInterface("f7850ed1ed6b175429c0d2a279fc9f73", 4).accessFunc(4, new Object[0], this);
            return;
        }
        for(AsyncConnection connection : this.asyncConnections) {
            // The list accepts nulls, and addConnection does not filter them out.
            if(connection != null) {
                connection.resetConnection();
            }
        }
    }

}
