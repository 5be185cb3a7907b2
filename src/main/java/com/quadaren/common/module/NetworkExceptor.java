/*
 * Probes two servers in turn to decide whether the app can reach its main backend, and reports the
 * outcome through StatusCallback. startCheck marks the instance busy and starts a UrlCheckThread
 * against baseUrl. That thread requests exceptionPath up to three times; on success it stores the
 * body in resultUrl and calls finishCheck, otherwise onConnectionFailed starts a second thread
 * against logBaseUrl. The shared state string records how far the check got, so finishCheck can
 * tell a main success from a fallback success. The callback runs on the checking thread, not the
 * caller's, and only reset() lets a new check start.
 */
package com.quadaren.common.module;

import android.util.Log;

import app.config.AppConfig;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class NetworkExceptor {
    private boolean checkEnabled = true;
    private String state = "";
    /**
     * Defaults to 2, replaced by startCheck unless -1 is passed, and restored by reset().
     */
    private int attemptCount = 2;
    /**
     * The timestamp is taken once when the class is initialised, so all checks in the process send
     * the same s value.
     */
    protected static String exceptionPath = "exception.php?isCheck=ok&s=" + ( new Date().getTime() );
    protected static String maintenancePath = "maintenance.php?s=" + ( new Date().getTime() );
    protected String resultUrl = "";
    private StatusCallback listener;

    public interface StatusCallback {
        void onCheckResult(String state, String url);
    }

    public NetworkExceptor() {
        Log.d("exceptor", "Network Exceptor init()");
    }

    /**
     * Derives the final state from what happened before. A main-server success still finds "in
     * process" and gives "success". A sub-server success finds "fail", set by onConnectionFailed,
     * and gives "main failed". A sub-server failure gives "sub failed". The listener must already
     * be set through startCheckWithListener.
     */
    protected void finishCheck(boolean result) {
        if("in process".equals(state) && result) state = "success";
        else if(result) state = "main failed";
        else state = "sub failed";

        listener.onCheckResult(state, resultUrl);
    }
    /**
     * Ignored while checkEnabled is false, so any call during or after a check does nothing until
     * reset(); passing -1 keeps the current attemptCount.
     */
    public void startCheck(int _attemptCount) {
        if(!checkEnabled) return;
        Log.d("exceptor", "checkStart() - " + _attemptCount);

        checkEnabled = false;
        resultUrl = "";
        state = "in process";
        if(_attemptCount != -1) attemptCount = _attemptCount;
        new UrlCheckThread("main", this).start();
    }
    /**
     * The callback is stored before starting because finishCheck invokes it from the worker
     * thread.
     */
    public void startCheckWithListener(int _attemptCount, StatusCallback listener) {
        this.listener = listener;
        startCheck( _attemptCount );
    }

    /**
     * Called from the worker thread after three failed tries. A main failure chains into a
     * sub-server probe, and a sub failure ends the check; state becomes "fail" here so finishCheck
     * can recognise the fallback path.
     */
    protected void onConnectionFailed(String serverType) {
        Log.d("exceptor", "failedConnection( " + "serverType - " + serverType + " )");
        state = "fail";
        if("main".equals(serverType)) new UrlCheckThread("sub", this).start();
        else {
            finishCheck(false);
        }
    }

    /**
     * Builds a maintenance page URL instead of returning resultUrl: baseUrl after a main success,
     * and logBaseUrl in every other state, including before any check.
     */
    public String getResultUrl() {
        if("success".equals( state )) return AppConfig.getInstance().baseUrl + maintenancePath;
        else return AppConfig.getInstance().logBaseUrl + maintenancePath;
    }
    public int getAttemptCount() { return attemptCount; }

    /**
     * Restores the defaults and re-enables startCheck; the listener is kept.
     */
    public void reset() {
        checkEnabled = true;
        state = "";
        attemptCount = 2;
        resultUrl = "";
    }

    /**
     * Probes one server. Each instance owns its own two-thread executor and shuts it down on both
     * exit paths of run.
     */
    private class UrlCheckThread extends Thread {
        private NetworkExceptor owner;
        private String serverType	= "";
        private int timeout		    = 2000;
        private String url			= "";
        private final ExecutorService executor	= Executors.newFixedThreadPool(2);

        public UrlCheckThread(String serverType, NetworkExceptor owner) {
            this.owner = owner;
            this.serverType = serverType;
            // A serverType other than "main" or "sub" leaves url empty.
            if("main".equals(serverType)) this.url = AppConfig.getInstance().baseUrl + exceptionPath;
            else if("sub".equals(serverType)) this.url = AppConfig.getInstance().logBaseUrl + exceptionPath;
        }

        /**
         * Submits one GET of url and returns its Future. The Callable yields the concatenated
         * body, or "fail" on any error, and the timeout applies separately to connecting and to
         * reading.
         */
        private Future<String> checkUrl(ExecutorService executor, final String url, final int timeout) {
            /*
             * submit(Callable) 메서드 -> 매개 변수값 Runnable 또는 Callable 타입에 따라 리턴값이 달라지기 때문에 구분해야합니다.
             *
             * 	<T> Future<T> submit(Callable<T> task) : ExecutorService에 Callable 작업을 큐에 넣고 즉시,
             * Future 객체를 반환합니다. 작업 실행과 완료에 관련된 메소드를 갖고 있는 Future 객체는 작업의 상태에 따라 true나 false 값을 반환하기 때문에 필요에 따라 사용하면 됩니다.
             */
            return executor.submit(new Callable<String>() {
                @Override
                public String call() {
                    String retVal 		= "fail";

                    try {
                        BufferedReader in 	= null;

                        try {
                            String data		   	= "";
                            Log.d("exceptor", "Check.checkUrl() - download start - " + url);
                            URL u = new URL(url);
                            URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(u.openConnection());
                            connection.setConnectTimeout(timeout);
                            connection.setReadTimeout(timeout);
                            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                            String inputLine = null;
                            while((inputLine = in.readLine()) != null) data += inputLine;

                            Log.d("exceptor", "Check.checkUrl() - downloaded contents - " + data);
                            retVal = data;
                        } catch(Exception _e) {
                            Log.d("exceptor", "Check.checkUrl() - download error - " + _e );
                        } finally {
                            try { in.close(); }
                            catch(IOException _e) { Log.d("exceptor", "Check.checkUrl() - download finally error - " + _e); }
                        }
                    } catch(Exception _e) {
                        // e.g. the reader was never opened and could not be closed
                        Log.d("exceptor", "Check.checkUrl() - error - " + _e);
                    }

                    return retVal;
                }
            });
        }

        @Override
        public void run() {
            // Makes three tries, each bounded by the 2000 ms connect and read timeouts, with a
            // 3000 ms pause after each failure, including the last, so a silent server adds 9 s of
            // pauses on top of the timeouts.
            for(int i = 0; i < 3; i++) {
                Future<String> future = checkUrl(executor, url, timeout);
                String response		= "fail";

                try {
                    response = future.get();		// 결과를 대기

                    // Any body other than the literal "fail", including an empty one, counts as
                    // reachable, and that body becomes resultUrl.
                    if(!"fail".equals(response)) {
                        Log.d("exceptor", "Check.run() - success");
                        owner.resultUrl = response;
                        executor.shutdown();
                        owner.finishCheck(true);
                        return;
                    } else {
                        Log.d("exceptor", "Check.run() - fail( " + i + " )");
                        Thread.sleep(3000);
                    }
                } catch(Exception _e) {
                    // Exceptions from get count as a failed try; the loop pauses and moves to the
                    // next attempt.
                    Log.d("exceptor", "Check.run() - error( " + _e + " )");
                    try { Thread.sleep(3000); } catch(Exception _e2) {}
                }
            }

            executor.shutdown();
            // Reached only after all three tries failed.
            owner.onConnectionFailed(serverType);
        }
    }
}
