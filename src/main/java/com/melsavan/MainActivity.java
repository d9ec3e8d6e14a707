/*
 * Hosts the React Native root component and bridges native results back to JavaScript through
 * EventBus. onCreate registers the activity as a subscriber, hands it to ClearModule and
 * ShareModule and starts JPush, and onDestroy unregisters it. Login results arrive as UserInfo and
 * video results as EventEntity, both delivered on the main thread. Each is turned into a
 * WritableMap and passed to the callback held by the matching module, so that module must have
 * stored a callback before the event is posted.
 */
package com.melsavan;

import android.os.Bundle;
import android.util.Log;

import clearCache.ClearModule;

import cn.jpush.android.api.JPushInterface;

import com.example.mob.share.login.UserInfo;
import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import cyviRex.ShareModule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import draleTix.SelectVideoModule;
import draleTix.entity.EventEntity;
import draleTix.entity.SelectVideoEntity;

public class MainActivity extends ReactActivity {

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    return "melsavan";
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
    //activity传入模块中
    ClearModule.initActivity( this );
    ShareModule.initActivity(this);
    //jpush
    JPushInterface.init(this     );
  }
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getMsg(UserInfo userInfo){
    //UserInfo对象
    // java 原生和RN约定好数据格式
    WritableMap response = new WritableNativeMap();
    // A non-null userId marks a successful login and sends code 0 with id, icon and name;
    // otherwise only code 403 is sent, so the JS side reads the profile fields only after checking
    // code.
    if (userInfo.getUserId() != null) {
      response.putInt("code",0);
      response.putString("userId",userInfo.getUserId());
      response.putString("userIcon",userInfo.getUserIcon());
      response.putString("userName",userInfo.getUserName());
    } else {
      response.putInt("code",403);
    }
    // 将登录的信息传递给js
    ShareModule.getmCallback().invoke(response);
  }

  //视频选择event
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getVideo(EventEntity e){
    // java 原生和RN约定好数据格式
    WritableMap response = new WritableNativeMap();
    // A recorded and a picked video fill the same four fields; any other type sends an empty map.
    if (e.getType()==EventEntity.RECORDING_VIDEO) {
      SelectVideoEntity selectVideoEntity= (SelectVideoEntity) e.getMsg();
      response.putString("path", selectVideoEntity.getDz());
      response.putString("size", selectVideoEntity.getSize());
      response.putString("time", selectVideoEntity.getTime());
      response.putString("imgPath", selectVideoEntity.getImg());
    }else if (e.getType()==EventEntity.SELECT_VIDEO){
      SelectVideoEntity selectVideoEntity= (SelectVideoEntity) e.getMsg();
      response.putString("path", selectVideoEntity.getDz());
      response.putString("size", selectVideoEntity.getSize());
      response.putString("time", selectVideoEntity.getTime());
      response.putString("imgPath", selectVideoEntity.getImg());
    }
    // 将视频信息传递给js
    SelectVideoModule.getmCallback().invoke(response);
    Log.e("yykj", "视频路径"+((SelectVideoEntity)e.getMsg()).getDz());
  }

  @Override
  protected void onPause() {
    super.onPause();
    // JPush is kept informed of each pause and resume so it follows the activity's foreground
    // state.
    JPushInterface.onPause(this);
  }
  @Override
  protected void onResume() {
    super.onResume();
    JPushInterface.onResume(this);
  }

  @Override
  protected void onDestroy() {

    // Unregistering before super.onDestroy stops further events from reaching a destroyed activity
    // and drops EventBus's reference to it.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}
