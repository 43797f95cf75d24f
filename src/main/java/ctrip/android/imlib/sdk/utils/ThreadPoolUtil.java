/*
 * Runs and cancels background work on one shared ThreadPoolExecutor created when the class loads,
 * with threads built by a factory that numbers them. Each public method, and the factory, first
 * defers to an ASMUtils handler for its slot when one exists.
 */
package ctrip.android.imlib.sdk.utils;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtil {

   /**
    * Read once by the static initializer, which runs in textual order after these fields; later
    * changes do not resize the pool.
    */
   private static int CORE_POOL_SIZE = 5;
   private static int MAX_POOL_SIZE = 50;
   /**
    * Passed with TimeUnit.SECONDS, so threads beyond the five core ones end after 10000 idle
    * seconds.
    */
   private static int KEEP_ALIVE_TIME = 10000;

   /**
    * Holds 10 tasks: with 5 busy core threads, tasks 6 to 15 queue and the 16th starts a sixth
    * thread; once 50 threads run and the queue is full, the default policy throws
    * RejectedExecutionException.
    */
   private static BlockingQueue mWorkQueue = new ArrayBlockingQueue(10);
   private static ThreadFactory threadFactory = new ThreadFactory() {
      private final AtomicInteger integer = new AtomicInteger();

      //线程工厂，创建一个线程时调用
      @Override
      public Thread newThread(Runnable runnable) {
         if (ASMUtils.getInterface("75dc53e8a45df5dc2dc0b0432926e519", 1) != null) {
            return (Thread) ASMUtils.getInterface("75dc53e8a45df5dc2dc0b0432926e519", 1).accessFunc(1, new Object[]{runnable}, this);
         }
         // getAndIncrement numbers threads 0, 1, 2 and so on across all threads this factory
         // creates.
         return new Thread(runnable, "myThreadPool thread:"
               + integer.getAndIncrement());
      }
   };

   private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
         CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
         mWorkQueue, threadFactory);

   private ThreadPoolUtil() {
   }

   public static void execute(Runnable runnable) {
      if (ASMUtils.getInterface("2dfd122acb07e45b328814a74ef5fcdc", 1) != null) {
         ASMUtils.getInterface("2dfd122acb07e45b328814a74ef5fcdc", 1).accessFunc(1, new Object[]{runnable}, null);
         return;
      }
      threadPool.execute(runnable);
   }

   public static void cancel(Runnable runnable) {
      if (ASMUtils.getInterface("2dfd122acb07e45b328814a74ef5fcdc", 2) != null) {
         ASMUtils.getInterface("2dfd122acb07e45b328814a74ef5fcdc", 2).accessFunc(2, new Object[]{runnable}, null);
         return;
      }
      // remove only drops a task still waiting in the queue; a task already running keeps going.
      threadPool.remove(runnable);
   }

   public static void execute(FutureTask futureTask) {
      if (ASMUtils.getInterface("2dfd122acb07e45b328814a74ef5fcdc", 3) != null) {
         ASMUtils.getInterface("2dfd122acb07e45b328814a74ef5fcdc", 3).accessFunc(3, new Object[]{futureTask}, null);
         return;
      }
      threadPool.execute(futureTask);
   }

   public static void cancel(FutureTask futureTask) {
      if (ASMUtils.getInterface("2dfd122acb07e45b328814a74ef5fcdc", 4) != null) {
         ASMUtils.getInterface("2dfd122acb07e45b328814a74ef5fcdc", 4).accessFunc(4, new Object[]{futureTask}, null);
         return;
      }
      // cancel(true) interrupts the task if it is running; a queued task stays in the queue but
      // does nothing when it is taken.
      futureTask.cancel(true);
   }


}
