/*
 * Runs a subclass's n() as a Callable wrapped in a FutureTask, first setting the worker thread's
 * priority from P, which starts at 5. Results travel to the main thread inside an a holder carried
 * by a Message. For what 1, the main-looper Handler calls onPostExecute with the first result and
 * then sets M to b.X. M starts at b.V and is volatile, so every thread reads its latest value.
 */
package com.sina.weibo.sdk.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public abstract class c<Params, Progress, Result> {

    Params[] Q;
    volatile int M = b.V;
    int P = 5;

    // Task state values.
    public static final class b {
        public static final int V = 0x1;
        public static final int W = 0x2;
        public static final int X = 0x3;
        private static final int[] Y = {V, W, X};

        /**
         * Returns a copy, so callers can't alter the shared array of the three state values.
         */
        public static int[] o() {
            return Y.clone();
        }

        protected b() {
        }
    }

    protected abstract Result n();

    protected void onPostExecute(Result result) {
    }

    Handler y = new Handler(Looper.getMainLooper()) {

        @Override
        public final void handleMessage(Message msg) {
            a result = (a) msg.obj;
            // Only message code 1 is handled and other codes are ignored. After delivery, obj is
            // cleared.
            switch (msg.what) {
                case 1:
                    result.T.onPostExecute(result.U[0]);
                    result.T.M = b.X;
                    msg.obj = null;
                    break;
            }
        }
    };

    final d<Params, Result> N = new d<Params, Result>() {

        @Override
        public final Result call() {
            Process.setThreadPriority(c.this.P);
            return c.this.n();
        }

    };

    final FutureTask<Result> O = new c_2(N) {

        @Override
        public int compareTo(Object another) {
            // Every task compares equal to every other, so a priority queue using this ordering
            // puts them in no particular order.
            return 0;
        }
    };

    static final class a<Data> {
        final c T;
        final Data[] U;

        a(c task, Data... data) {
            this.T = task;
            this.U = data;
        }
    }

    abstract class c_2 extends FutureTask<Result> implements Comparable<Object> {

        int priority;

        public c_2(d worker) {
            super(worker);
            // The priority is copied from the worker, whose default is THREAD_PRIORITY_BACKGROUND.
            // call() itself uses P instead.
            this.priority = worker.priority;
        }

    }

    static abstract class d<Params, Result> implements Callable<Result> {
        int priority = Process.THREAD_PRIORITY_BACKGROUND;
        Params[] Z;
    }

}
