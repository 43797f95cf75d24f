package ctrip.business.ipstrategyv2;

import ctrip.business.comm.Task;
import ctrip.business.comm.TaskFailEnum;

import java.util.List;

/**
 * Hands out the strategy that picks the gateway address for a SOTP connection.
 */
public class IPStrategyDispatcher {

    public interface ServerIPStrategy {
        /** The IP for a task (null for a connection opened without one), avoiding excludeIPs. */
        String getIPForTask(Task task, List<String> excludeIPs);

        int getPortForTask(Task task, int retryCount, int maxRetryCount);

        void reportTaskResult(String ip, int port, TaskFailEnum failType);
    }

    private static final ServerIPStrategy weightStrategy = new ServerIPStrategy() {
        @Override
        public String getIPForTask(Task task, List<String> excludeIPs) {
            return IPWeightManager.getInstance().getIPForTask(task);
        }

        @Override
        public int getPortForTask(Task task, int retryCount, int maxRetryCount) {
            return IPWeightManager.getInstance().getPortForTask(task);
        }

        @Override
        public void reportTaskResult(String ip, int port, TaskFailEnum failType) {
            IPWeightManager.getInstance().reportTaskResult(ip, port, failType);
        }
    };

    public static ServerIPStrategy getDefaultServerIPStrategy() {
        return weightStrategy;
    }
}
