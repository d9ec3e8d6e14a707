/*
 * Declares the app's backend calls as Retrofit endpoints. Each method posts form-encoded fields to
 * a path relative to the base URL of the Retrofit instance that builds it, and returns an RxJava
 * Observable of a BaseEntity envelope whose data type differs per call. Every call except getYzm
 * sends uid and token. BaseObserver in this package is typed to consume these Observables, reading
 * the payload only when the envelope reports success. Numeric values such as page, pageSize and
 * amount are sent as Strings, so callers format them before calling.
 */
package com.melsavan.http;

import extension.entity.ExensionEntity;
import extension.entity.ShareEntity;

import io.reactivex.Observable;

import member.entity.WXPayEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import team.entity.BaseTeamEntity;

import wallet.entity.BaseWalletListEntity;
import wallet.entity.WalletEntity;

public interface RetrofitService {

    //获取验证码
    @FormUrlEncoded
    @POST("app/controller/user/sendCode")
    Observable<BaseEntity<String>> getYzm(@Field("phone") String phone,@Field("status") String status);

    //获取用户状态
    @FormUrlEncoded
    @POST("app/controller/my/findtjid")
    Observable<BaseEntity<String>> getUserStatus(@Field("uid") String uid,@Field("token") String token);


    //绑定邀请码
    @FormUrlEncoded
    @POST("app/controller/my/updatePID")
    Observable<BaseEntity<String>> setCID(@Field("uid") String uid,@Field("token") String token,@Field("invitationCode") String invitationCode);

    //实名认证
    @FormUrlEncoded
    @POST("app/controller/my/card")
    Observable<BaseEntity<String>> setCard(
            @Field("uid") String uid,
            @Field("token") String token,
            @Field("IDcardF") String  IDcardF,
            @Field("IDcardB") String  IDcardB,
            @Field("IDcardH") String  IDcardH,
            @Field("trueName") String trueName,
            @Field("IDnum") String  IDnum
    );

    //分享链接
    @FormUrlEncoded
    @POST("app/controller/my/getUrl")
    Observable<BaseEntity<ShareEntity>> getShare(
            @Field("type") String type,
            @Field("uid") String  uid,
            @Field("token") String  token
    );

    /**
     * Posts uid, token, message and status to the app pay path; the result data is typed as a
     * plain String.
     */
    @FormUrlEncoded
    @POST("app/controller/appPay/appPay")
    Observable<BaseEntity<String>> setAppPay(@Field("uid") String uid, @Field("token") String token,@Field("message") String message,@Field("status") String status);


    /**
     * Posts uid and token to the my/phone path; the response data is typed as a String.
     */
    @FormUrlEncoded
    @POST("app/controller/my/phone")
    Observable<BaseEntity<String>> getPhone(@Field("uid") String uid, @Field("token") String token);

    //账户余额信息
    @FormUrlEncoded
    @POST("app/controller/my/totalPrice")
    Observable<BaseEntity<WalletEntity>> getPrice(@Field("uid") String uid, @Field("token") String token);
    //提现
    @FormUrlEncoded
    @POST("app/controller/my/insert")
    Observable<BaseEntity<String>> turnOutMoney(@Field("uid") String uid, @Field("token") String token, @Field("coinNo") String coinNo);
    //钱包信息
    @FormUrlEncoded
    @POST("app/controller/my/MyCoinNoRecord")
    Observable<BaseEntity<BaseWalletListEntity>> getMoneyList(@Field("uid") String uid, @Field("token") String token
            , @Field("page") String page, @Field("pageSize") String  pageSize
            , @Field("status") String  status, @Field("createDate") String createDate);
    //扩展信息
    @FormUrlEncoded
    @POST("app/controller/my/find")
    Observable<BaseEntity<ExensionEntity>> getExtension(@Field("uid") String uid, @Field("token") String token);

    //团队信息
    @FormUrlEncoded
    @POST("app/controller/my/team")
    Observable<BaseEntity<BaseTeamEntity>> getTeam(@Field("uid") String uid, @Field("token") String token, @Field("tid") String tid);


    //支付宝
    @FormUrlEncoded
    @POST("app/controller/alipay/alipay")
    Observable<BaseEntity<String>> getAliPay(@Field("uid") String uid, @Field("token") String token);
    //支付宝提现
    @FormUrlEncoded
    @POST("app/controller/alipay/tixian")
    Observable<BaseEntity<String>> aliPayToUser(@Field("uid") String uid, @Field("token") String token
            , @Field("RealName") String RealName, @Field("payeeAccount") String  payeeAccount
            , @Field("amount") String  amount, @Field("phone") String phone,@Field("code") String code);

    //獲取微信支付參數
    @FormUrlEncoded
    @POST("app/controller/pay/wxpay")
    Observable<BaseEntity<WXPayEntity>> getWXPay(@Field("uid") String uid, @Field("token") String token);
    //微信付款到用户
    @FormUrlEncoded
    @POST("app/controller/pay/payToUser")
    Observable<BaseEntity<String>> wxPayToUser(@Field("uid") String uid, @Field("token") String token, @Field("openid") String openid
            , @Field("amount") String amount,@Field("phone") String phone,@Field("code") String code);
}
