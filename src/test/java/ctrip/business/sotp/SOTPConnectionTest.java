package ctrip.business.sotp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ctrip.android.network.tcphttp.CtripAppHttpRequest;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.comm.Task;
import ctrip.business.comm.TaskFailEnum;
import ctrip.business.ipstrategyv2.IPStrategyDispatcher;
import ctrip.foundation.FoundationContextHolder;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SOTPConnectionTest {

    /** A send before any socket exists finishes the task with a failure instead of leaving it running. */
    @Test
    public void aSendWithNoSocketFinishesTheTask() throws Exception {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        SOTPConnection connection = new SOTPConnection("SOTP-test", null, new SOTPSpareParts(),
                new IPStrategyDispatcher.ServerIPStrategy() {
                    public String getIPForTask(Task task, List<String> excludeIPs) { throw new IllegalStateException("no address"); }
                    public int getPortForTask(Task task, int retryCount, int maxRetryCount) { return 0; }
                    public void reportTaskResult(String ip, int port, TaskFailEnum failType) { }
                }, null);
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(new CtripAppHttpRequest());
        Task task = new Task(entity);
        final CountDownLatch finished = new CountDownLatch(1);
        task.setOnTaskFinishCallback(new Task.OnTaskFinishCallback() {
            public void onFinish() { finished.countDown(); }
        });
        connection.doServiceWithTaskAsync(task);

        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertEquals(TaskFailEnum.CONNECTION_FAIL, task.getFailType());
        assertEquals(0, connection.getRunningTasksCount());
    }
}
