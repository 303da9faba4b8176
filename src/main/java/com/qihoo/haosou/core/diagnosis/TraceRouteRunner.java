/*
 * Builds a text traceroute by pinging the host with TTL 1, 2, and so on up to 30, on one
 * background thread, waiting at most five seconds per hop. Each hop's text is appended to one
 * string. The loop ends early when a hop equals the target, repeats the previous hop, the network
 * drops, or the thread is interrupted.
 */
package com.qihoo.haosou.core.diagnosis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TraceRouteRunner {
    public String traceRoute(Context context, String url)
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        String result = String.format("Trace to %s \n\n", url);
        int hop = 1;
        String lastResult = "";
        // Connectivity is checked again before every hop, so losing the network ends the trace
        // with whatever has been gathered.
        while (hop <= 30 && isNetworkAvailable(context)) {

            FutureTask<TraceResult> future = new FutureTask<TraceResult>(new HopPingTask(url, hop));
            executor.execute(future);
            try {
                TraceResult traceResult = future.get(5000, TimeUnit.MILLISECONDS);
                if(traceResult != null) {
                    result += traceResult.toString();
                    if (traceResult.getHopAddress().equals(traceResult.getTargetAddress())) {
                        //任务结束, 已经达到了目标地址
                        break;
                    } else {
                        //与上一跳结果相同时也结束, 防止无限重复
                        if (traceResult.getHopAddress().equals(lastResult)) {
                            break;
                        } else {
                            lastResult = traceResult.getHopAddress();
                        }
                    }
                }
            } catch (InterruptedException e) {
                future.cancel(true);
                // Restores the interrupt flag so the caller can still see the interruption after
                // the loop exits.
                Thread.currentThread().interrupt();
                break;
            } catch (ExecutionException e) {
                // A hop whose ping failed, for example with no parseable reply, adds no output,
                // and the next TTL is tried.
                future.cancel(true);
            } catch (TimeoutException te) {
                future.cancel(true);
                result += String.format("", hop);
            }  catch (Exception e) {
                future.cancel(true);
                break;
            }
            hop++;
        }
        executor.shutdown();
        return result;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isConnected())
        {
            return true;
        }
        return false;
    }
}
