package net.misarex.listener;

/***
 *这个接口是专门的处理返回的数据事件
 */

public interface DisposeDataListener {
    /** 请求成功回调事件处理 */
    public void onSuccess(Object responseObj);

    /** 请求失败回调事件处理 */
    public void onFailure(Object failureObj);


}
