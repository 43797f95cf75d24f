/*
 * Reads length-prefixed response frames from a socket on a background thread and hands each body,
 * or the final failure, to one registered callback. startReceiveIfNeed starts a ReceiverRunnable
 * only when the socket differs from the last one seen. The runnable loops reading a length and
 * then the body, calling invokeResponse once per frame. When the loop ends, invokeError maps the
 * exception to a TaskFailEnum and reports it. Both invoke methods skip a null callback, so the
 * callback must be set before frames arrive or they are dropped.
 */
package ctrip.business.sotp;

import androidx.annotation.NonNull;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.comm.CommLogUtil;
import ctrip.business.comm.CommUtil;
import ctrip.business.comm.TaskFailEnum;

import java.io.InputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SOTPConnectionReceiver {

  /**
   * Last socket a receiver was started for, compared by reference in startReceiveIfNeed so the
   * same socket never gets a second reader.
   */
  private Socket readSocket;
  private static final int READ_BUFFER_LENGTH = 1024;
  private ReadResponseCallback readResponseCallback;
  private ReceiverRunnable currentReceiveRunnable;

  /**
   * With a core size of 0 and an unbounded queue, ThreadPoolExecutor adds a worker only when none
   * is running, so submitted receivers run one after another on a single thread rather than up to
   * five at once; an idle thread ends after 5 seconds.
   */
  private ExecutorService readResponseQueue = new ThreadPoolExecutor(0, 5,
      5L, TimeUnit.SECONDS,
      new LinkedBlockingQueue(),
      new ThreadFactory() {
          @Override
          public Thread newThread(@NonNull Runnable r) {
              // When ASMUtils returns an interface for this key and index, the call is delegated
              // to it and the code below is skipped; the same check opens every method in this
              // file.
              if (ASMUtils.getInterface("834ecf9ca1bda885703e731b0c1ae1d7", 1) != null) {
                  return (Thread) ASMUtils.getInterface("834ecf9ca1bda885703e731b0c1ae1d7", 1)
                          .accessFunc(1, new Object[]{r}, this);
              }
              // The thread name includes this receiver's toString, so threads can be told apart
              // per instance.
              return new Thread(r, "SOTPConnectionReceiver:" + SOTPConnectionReceiver.this);
          }
      });

  public void setReadResponseCallback(ReadResponseCallback callback) {
    if (ASMUtils.getInterface("657bede5dbd82522919ea2c063c78152", 1) != null) {
      ASMUtils.getInterface("657bede5dbd82522919ea2c063c78152", 1)
              .accessFunc(1, new Object[]{callback}, this);
      return;
    }
    // Replaces any earlier callback; later frames and errors go to the new one.
    readResponseCallback = callback;
  }


  public void startReceiveIfNeed(final Socket s) {
    if (ASMUtils.getInterface("657bede5dbd82522919ea2c063c78152", 2) != null) {
      ASMUtils.getInterface("657bede5dbd82522919ea2c063c78152", 2).accessFunc(2, new Object[]{s}, this);
      return;
    }
    // Calling again with the same socket does nothing. A null socket that differs from the current
    // one still submits a runnable, whose loop exits at once and reports onError(null,
    // RECEIVE_BODY_FAIL, null).
    if(readSocket != s) {
      CommLogUtil.e(SOTPExecutor.TAG, "startReceive newRunnable");
      readSocket = s;
      currentReceiveRunnable = new ReceiverRunnable(s);
      readResponseQueue.submit(currentReceiveRunnable);
    }
  }

  private void invokeError(Socket socket, Exception e) {
    if (ASMUtils.getInterface("657bede5dbd82522919ea2c063c78152", 3) != null) {
      ASMUtils.getInterface("657bede5dbd82522919ea2c063c78152", 3).accessFunc(3, new Object[]{socket, e}, this);
      return;
    }
    try {
      if (readResponseCallback != null) {
        // Default when e is null (the loop ended because the socket closed or disconnected) or is
        // not an SOTPException, such as any exception thrown while reading the body.
        TaskFailEnum error = TaskFailEnum.RECEIVE_BODY_FAIL;
        // Codes come from ReceiverRunnable: 10001 for a length of -1 and 10002 when readLength
        // throws; any other code keeps the default.
        if (e != null && e instanceof ctrip.business.comm.SOTPException) {
          switch (((ctrip.business.comm.SOTPException) e).code) {
            case 10001:
              error = TaskFailEnum.DISCONNECT_FAIL;
              break;
            case 10002:
              error = TaskFailEnum.RECEIVE_LENGTH_FAIL;
              break;
          }
        }
        readResponseCallback.onError(socket, error, e);
      }
    } catch (Exception e1) {
      e1.printStackTrace();
    }
  }

  /**
   * timeConsume is the milliseconds from just before the length read to just after the body read,
   * so it includes time spent waiting for the server.
   */
  private void invokeResponse(byte[] bytes, Socket socket, int bodyLength, long timeConsume) {
    if (ASMUtils.getInterface("657bede5dbd82522919ea2c063c78152", 4) != null) {
      ASMUtils.getInterface("657bede5dbd82522919ea2c063c78152", 4)
              .accessFunc(4, new Object[]{bytes, socket, new Integer(bodyLength), new Long(timeConsume)}, this);
      return;
    }
    // Swallowing callback exceptions here lets the read loop go on to the next frame.
    try {
      if (readResponseCallback != null) {
        readResponseCallback.onResponse(bytes, socket, bodyLength, timeConsume);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * onResponse runs on the receiver thread once per frame; onError runs once per receiver, after
   * its loop ends.
   */
  public interface ReadResponseCallback {
    void onResponse(byte[] result, Socket socket, int bodyLength, long timeConsume);
    void onError(Socket socket, TaskFailEnum error, Exception e);
  }

  /**
   * Inner and non-static, so it can call invokeResponse and invokeError on the owning receiver.
   */
  class ReceiverRunnable implements Runnable {

      final Socket socket;

      public ReceiverRunnable(Socket s) {
          this.socket = s;
      }

      @Override
      public void run() {
          if (ASMUtils.getInterface("40b9a11990a459cc8794fb5538e0ae03", 1) != null) {
              ASMUtils.getInterface("40b9a11990a459cc8794fb5538e0ae03", 1).accessFunc(1, new Object[0], this);
              return;
          }
          android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND); //10
          Exception err = null;
          // The loop exits when the socket closes, disconnects or a read fails; a close from
          // elsewhere is only seen at this check, after a blocking read returns or throws.
          while (socket != null && socket.isConnected() && !socket.isClosed()) {
              long responseStartMills;
              try {
                  // A near-unlimited timeout makes the thread block until data arrives or the
                  // socket fails, rather than timing out between responses.
                  socket.setSoTimeout(Integer.MAX_VALUE);
                  responseStartMills = System.currentTimeMillis();
                  InputStream is = socket.getInputStream();
                  int bodyLength = -1;
                  try {
                      bodyLength = CommUtil.readLength(is);
                  } catch (Exception e) {
                      // Wrapping the failure as code 10002 lets invokeError report
                      // RECEIVE_LENGTH_FAIL.
                      throw new ctrip.business.comm.SOTPException(10002, "READ BODY FAIL", e);
                  }
                  // A length of -1 is treated as end of stream; code 10001 maps to
                  // DISCONNECT_FAIL.
                  if (bodyLength == -1) {
                      throw new ctrip.business.comm.SOTPException(10001, "length -1 EOF");
                  }
                  byte[] bodyBytes = CommUtil.readData(is, bodyLength, READ_BUFFER_LENGTH);
                  invokeResponse(bodyBytes, socket, bodyLength, System.currentTimeMillis() - responseStartMills);
                  CommLogUtil.e(SOTPExecutor.TAG, "receiveData finish:" + bodyLength);
              } catch (Exception e) {
                  err = e;
                  CommLogUtil.e(SOTPExecutor.TAG, "receiveData exception:" + e.getMessage());
                  e.printStackTrace();
                  break;
              }
          }
          // Runs once after the loop; err stays null when the socket simply closed, which the
          // callback sees as RECEIVE_BODY_FAIL.
          invokeError(socket, err);
      }
  }
}
