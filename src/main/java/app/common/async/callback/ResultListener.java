/*
 * onResult receives a value of type T; onError gets only a message.
 */
package app.common.async.callback;

/**
 * 异步操作的回调：开始、结束，以及结果或错误信息
 */
public interface ResultListener<T> {

    void onStart();

    void onFinish();

    void onResult(T result);

    void onError(String msg);
}
