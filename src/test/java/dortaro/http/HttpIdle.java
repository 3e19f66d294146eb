package dortaro.http;

import java.util.concurrent.ThreadPoolExecutor;

/** Test helper: whether HttpToolAx still has requests in flight. */
public class HttpIdle {
    public static boolean busy() {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) HttpToolAx.executor;
        return executor.getActiveCount() > 0 || !executor.getQueue().isEmpty();
    }
}
