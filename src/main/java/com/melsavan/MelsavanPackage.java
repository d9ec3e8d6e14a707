/*
 * Lists the app's own native modules for React Native. Each call builds five new modules,
 * ShareModule, SelectVideoModule, MemberModule, TeamModule and WalletModule, all bound to the
 * given context and returned in that order.
 */
package com.melsavan;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import cyviRex.ShareModule;

import draleTix.SelectVideoModule;

import java.util.Arrays;
import java.util.List;

import member.MemberModule;

import team.TeamModule;

import wallet.WalletModule;

/** The app's own native modules. */
public class MelsavanPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Arrays.asList returns a fixed-size list.
    return Arrays.<NativeModule>asList(
        new ShareModule(reactContext),
        new SelectVideoModule(reactContext),
        new MemberModule(reactContext),
        new TeamModule(reactContext),
        new WalletModule(reactContext)
    );
  }
}
