/*
 * Runs requests off the main thread with Android AsyncTask and hands each outcome to a
 * RequestCallback. request() builds a task, cancels any task still registered under the same id,
 * starts the new one and stores it, so only the latest task per id is tracked. The background step
 * calls Request.execute(). On the main thread, onPostExecute drops the map entry and may run a
 * static check method found by reflection. It then calls onRequestSuccess for a non-null result,
 * or onRequestFailure with code 1 otherwise.
 */
package com.landevan.sdk.request;

import android.os.AsyncTask;

import java.lang.reflect.Method;
import java.util.HashMap;

class AsyncRequestTask {

    /**
     * Maps a request id to the task last started for it; the entry is removed when that task
     * finishes.
     */
    private HashMap<Integer, RequestAsyncTask> mRequestTaskMap = new HashMap<>();

    /**
     * 请求异步任务封装类,任务对应关于多一对一关系，当新的任务执行时，会将原有任务立即取消
     *
     * @param <R>
     */
    private class RequestAsyncTask<R extends BaseResult> extends AsyncTask<Object, Object, R> {

        private final Request<R> mRequest;
        private final RequestCallback<R> mRequestCallback;

        RequestAsyncTask(Request<R> request, RequestCallback<R> requestCallback) {
            mRequest = request;
            mRequestCallback = requestCallback;
        }

        /**
         * 调用检查结果返回数据是否有效的方法
         */
        private void invokeResultCheckMethod(Class<?> checkClass, R result) {
            try {
                // Only the first declared method taking exactly one BaseResult parameter is
                // called, and Java does not fix the order of declared methods. It is invoked with
                // a null receiver, so it must be static. Any exception, including one the check
                // itself throws, is printed and ignored.
                for (Method method : checkClass.getDeclaredMethods()) {
                    Class[] parameterTypes = method.getParameterTypes();
                    if (parameterTypes.length == 1 && parameterTypes[0] == BaseResult.class) {
                        method.setAccessible(true);
                        method.invoke(null, result);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected R doInBackground(Object... params) {
            // Passing any execute params skips the request and yields null, which onPostExecute
            // reports as a failure.
            if (params != null && params.length > 0) {
                return null;
            }

            return mRequest.execute();
        }

        @Override
        protected void onPostExecute(R result) {
            // Removal is keyed by the request's hash code, which equals the map key only when the
            // id-less request overload was used.
            mRequestTaskMap.remove(mRequest.hashCode());
            if (mRequestCallback != null) {
                if (result != null) {
                    //检查返回的数据是否有效

                    /**
                     * 执行返回结果检查方法
                     *
                     * Request在接收到结果之后允许执行一个目标类的方法，但这个方法需要符合下列要求：
                     * 1. 在{@link com.landevan.sdk.request.Request#setCheckClass(Class)}进行调用
                     * 2. 目标类方法必须是声明为static; 例如：
                     * static void checkResult(BaseResult result)
                     * 3. 方法必须声明为只有一个参数，且参数类型必须是{@link com.landevan.sdk.request.BaseResult}; 例如：
                     * static void checkResult(BaseResult result)
                     */
                    Class<?> checkClass = mRequest.getCheckClass();
                    if (checkClass != null) {
                        invokeResultCheckMethod(checkClass, result);
                    }

                    mRequestCallback.onRequestSuccess(result);
                } else {
                    if (result == null) {
                        // Reached for a null result; if the result class cannot be instantiated,
                        // no callback fires.
                        result = mRequest.newResultInstance();
                    }
                    if (result != null) {
                        result.setCode(1);
                        result.setMessage("error");
                        mRequestCallback.onRequestFailure(result);
                    }
                }
            }
        }
    }

    private <R extends BaseResult> RequestAsyncTask<R> restartRequestTask(RequestAsyncTask previousTask, RequestAsyncTask<R>
            currentTask, Object... params) {
        if (previousTask != null) {
            // A cancelled AsyncTask does not run onPostExecute, so its callback never fires, and
            // its map entry is overwritten by the put in request().
            previousTask.cancel(true);
        }
        currentTask.execute(params);
        return currentTask;
    }

    public <R extends BaseResult> void request(int requestId, Request<R> request, RequestCallback<R> requestCallback, Object... params) {
        try {
            RequestAsyncTask<R> currentRequestTask = new RequestAsyncTask<R>(request, requestCallback);
            mRequestTaskMap.put(requestId, restartRequestTask(mRequestTaskMap.get(requestId), currentRequestTask, params));
        } catch (java.lang.NoClassDefFoundError noClassDefFoundError) {
            if (requestCallback != null) {
                R result = request.newResultInstance();
                if (result != null) {
                    result.setCode(-3);
                    result.setMessage(noClassDefFoundError.toString());
                    requestCallback.onRequestFailure(result);
                }
            }
        }
    }

    public <R extends BaseResult> void request(Request<R> request, RequestCallback<R> requestCallback, Object... params) {
        request(request.hashCode(), request, requestCallback, params);
    }
}
