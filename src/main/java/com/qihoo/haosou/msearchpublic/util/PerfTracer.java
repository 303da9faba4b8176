package com.qihoo.haosou.msearchpublic.util;

/**
 * Times a piece of work on one thread and logs the time (debug logging only, tag "FunctionTracer").
 * trace() logs the method that calls it.
 */
public class PerfTracer {
    private static final ThreadLocal<PerfTracer> TRACERS = new ThreadLocal<PerfTracer>() {
        @Override
        protected PerfTracer initialValue() {
            return new PerfTracer();
        }
    };

    private long startNanos;

    /** This thread's tracer. */
    public static PerfTracer getInstance() {
        return TRACERS.get();
    }

    /** Starts this thread's tracer and returns it. */
    public static PerfTracer start() {
        PerfTracer tracer = getInstance();
        tracer.begin();
        return tracer;
    }

    public void begin() {
        startNanos = System.nanoTime();
    }

    /** Logs the time since the last start, with the method that stops the tracer. */
    public void stop() {
        if (LogUtil2.isDebug())
            LogUtil2.debug("FunctionTracer", caller() + " took " + (System.nanoTime() - startNanos) / 1000 + " us");
    }

    public void end() {
        stop();
    }

    public static void trace() {
        if (LogUtil2.isDebug())
            LogUtil2.debug("FunctionTracer", caller());
    }

    private static String caller() {
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if (!e.getClassName().equals(PerfTracer.class.getName())) {
                return e.getClassName() + "." + e.getMethodName();
            }
        }
        return "";
    }
}
