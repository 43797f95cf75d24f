package ctrip.business.comm;

import java.io.InputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Reads length-prefixed responses from an AsyncConnection's socket on a background thread and
 * hands each body, or the failure that ends the loop, to the callback.
 */
public class ResponseDataReceiver {

    private static final int READ_BUFFER_LENGTH = 1024;

    private final ReadResponseCallback callback;
    private Socket readSocket;

    // a thread per read loop: a replaced socket is left open, and its blocked loop must not hold
    // back the new socket's
    private final ExecutorService readQueue = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 5L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ResponseDataReceiver:" + ResponseDataReceiver.this);
            t.setDaemon(true);
            return t;
        }
    });

    public ResponseDataReceiver(ReadResponseCallback callback) {
        this.callback = callback;
    }

    /** Starts a read loop for a socket other than the last one given. */
    public synchronized void startReceiveIfNeed(final Socket socket) {
        if (socket == null || socket == readSocket) {
            return;
        }
        readSocket = socket;
        readQueue.submit(new Runnable() {
            @Override
            public void run() {
                receive(socket);
            }
        });
    }

    private void receive(Socket socket) {
        Exception err = null;
        while (!socket.isClosed() && socket.isConnected()) {
            try {
                long start = System.currentTimeMillis();
                InputStream is = socket.getInputStream();
                int length = CommUtil.readLength(is);
                byte[] body = CommUtil.readData(is, length, READ_BUFFER_LENGTH);
                try {
                    callback.onResponse(body, socket, length, System.currentTimeMillis() - start);
                } catch (Exception e) {
                    CommLogUtil.e("ResponseDataReceiver", "onResponse:" + e);
                }
            } catch (Exception e) {
                err = e;
                break;
            }
        }
        TaskFailEnum error = TaskFailEnum.RECEIVE_BODY_FAIL;
        if (err instanceof SOTPException) {
            switch (((SOTPException) err).code) {
                case 10001:
                    error = TaskFailEnum.DISCONNECT_FAIL;
                    break;
                case 10002:
                    error = TaskFailEnum.RECEIVE_LENGTH_FAIL;
                    break;
                default:
                    break;
            }
        }
        synchronized (this) {
            if (readSocket == socket) {
                readSocket = null;
            }
        }
        callback.onError(socket, error, err);
    }

    public interface ReadResponseCallback {
        void onResponse(byte[] result, Socket socket, int bodyLength, long timeConsume);

        void onError(Socket socket, TaskFailEnum error, Exception e);
    }
}
