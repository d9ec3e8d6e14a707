package com.example.mob.share.login;

import java.util.HashMap;

/** 登录结果监听 */
public interface OnLoginListener
{
  /**
   * 授权完成时的回调
   *
   * @param platform 注册平台
   * @param res 授权信息
   * @return 返回true，表示要进行注册；返回false，表示不注册。
   */
  boolean onLogin(String platform, HashMap<String,Object> res);

  /**
   * 填写用户资料进行注册的回调
   *
   * @param info 用户资料
   * @return 返回true，表示要进行注册；返回false，表示不注册。
   */
  boolean onRegister(UserInfo info);
}
