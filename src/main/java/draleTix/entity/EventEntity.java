/*
 * Carries one event over the bus as an integer type code plus an optional payload. The constants
 * list the known codes, each a distinct value from 10 to 94 with 26 to 28 unassigned, and
 * receivers check getType(). There are two payload slots. The first is object, set by the
 * two-argument constructor and setMsg and read back by getMsg. The second is data, set only by
 * setData and read by getData. The public msg and requestCode fields are plain extra carriers that
 * nothing here sets.
 */
package draleTix.entity;

public class EventEntity {
    /**
     * Defaults to 0, which matches none of the constants below.
     */
    private int type = 0;
    /**
     * Holds the payload given to the two-argument constructor; SelectVideoAdapter puts the chosen
     * SelectVideoEntity here with type SELECT_VIDEO.
     */
    private Object object;
    public String msg;
    /**
     * Public and unset by this class, so a sender must assign it directly after construction.
     */
    public int requestCode;

    public static final int RENEWAL_SUCCEED = 10;//重新续费成功
    public static final int DISMISS_GROUP = 11;//解散群聊
    public static final int QUIT_GROUP = 12;//退出群聊
    public static final int ZFB_PAY = 13;//发生支付宝支付
    public static final int CANCEL_TEST = 14;//删除优惠券
    public static final int SELECT_LIST = 15;//历史记录点选
    public static final int EXCHANGE = 16;//兑换优惠券记录
    public static final int DELETE_MASSAGE = 17;//删除消息
    public static final int MESSAGE_TP_SELECT = 18;//聊天页面照片选择
    public static final int SHOW_GIFT = 19;//显示礼物
    public static final int TRANSMIT_MESSAGE = 20;//转发消息
    /**
     * Posted by SelectVideoAdapter when a listed video is tapped, carrying the SelectVideoEntity
     * as its payload.
     */
    public static final int SELECT_VIDEO = 21;//选择视频
    public static final int RECORDING_VIDEO = 22;//录制视频
    public static final int SELECT_GIFT = 23;//选择礼物
    public static final int MESSAGE_GIFT = 24;//选择礼物--请求接口
    public static final int FRIEND_CHAT = 25;//好友聊天页面
    public static final int GROUP_CHAT = 29;//群聊天页面
    public static final int OFF_THE_SHELF = 30;//下架宝贝
    public static final int DELETE_GOODS = 31;//删除宝贝
    public static final int PRICE_LOW = 32;//价格降低
    public static final int PRICE_TALL = 33;//价格提高
    public static final int ELIMINATE_CACHE = 34;//消除缓存
    public static final int UPDATE_PYQ = 35;//更新朋友圈头像背景
    public static final int RESET_PASSWORD = 36;//重置密码
    public static final int GET_USER_DATA = 37;//展示个人资料
    public static final int SET_USER_DATA = 38;//设置个人资料
    public static final int DISTRICT = 39;//区域选择
    public static final int SELECT_MOTH = 40;//选择邀请月份
    public static final int RCOMMEND_SUCCEED = 41;//推荐视频成功
    public static final int SET_BG_IMG = 42;//设置背景图片
    public static final int FB_SELECT_CLASS = 43;//选择发布类别
    public static final int FB_SELECT_CLASS_SUCCEED = 44;//选择发布类别成功
    public static final int SHOPPING_CLASS_SELECT = 45;//购物车选择类别
    public static final int GET_ADDRESS = 46;//刷新地址列表
    public static final int GET_APPLY_FOR = 47;//刷新申请列表
    public static final int SHIFT_GROUPING = 48;//移动分组
    public static final int DELETE_FRIEND = 49;//删除好友
    public static final int REFRESH_FRIEND = 50;//刷新好友列表
    public static final int DELETE_GROUPING = 51;//删除分组
    public static final int ADD_GROUPING = 52;//添加分组
    public static final int ADD_GROUP_YZ = 53;//添加群验证
    public static final int SELECT_GROUP_ADDRESS = 54;//选择群聊地址
    public static final int REFRESH_GROUP = 55;//刷新群列表
    public static final int DISMISS_GROUP_DISMISS = 56;//删除群聊
    public static final int DELETE_GROUP_MEMBER = 57;//删除群成员
    public static final int DELETE_GROUP_MEMBER_SUCCEED = 58;//删除群成员成功
    public static final int GROUP_ZR = 59;//群转让审核
    public static final int GROUP_UPGRADE = 60;//群升级
    public static final int CANCEL_ATTENTION = 61;//取消关注
    public static final int CANCEL_ATTENTION_SUCCEED = 62;//取消关注成功

    public static final int CUT_REFRESH = 63;//减肥刷新数据
    public static final int QUIT = 64;//退出登录
    public static final int DREDGE_VIP = 65;//开通vip页面
    public static final int PAY_GIFT = 66;//支付宝支付支付--预支付
    public static final int PAY_GIFT_TEST = 67;//支付宝支付支付--正式支付
    public static final int COMMENT = 68;//评论
    public static final int SELECT_ZFB = 69;//选择支付方式
    public static final int DELETE_ZFB = 70;//删除支付宝
    public static final int DELETE_ZFB_SC = 71;//删除支付宝删除
    public static final int ADD_GJ_GROUP = 72;//添加高级群
    public static final int YE_BZ = 73;//夜莺榜赚
    public static final int TZ_REFRESH = 74;//推荐直播--移除一个直播间
    public static final int DELETE_SS1 = 75;//删除搜索记录--1
    public static final int DELETE_SS2 = 76;//删除搜索记录-2
    public static final int REFRESH_MESSAGE = 77;//刷新行动后的搜索记录
    public static final int GET_GROUP_CQ_INFO = 78;//获取群车圈信息

    public static final int GET_SELECT_GIF_HEAD = 79;//发布车圈选中gif头像
    public static final int GET_SCJD = 80;//圈子----删除分组
    public static final int GET_ADD_FREINT_FZ = 81;//添加好友信息
    public static final int PICTURE_FILE = 82;//照片墙GridView滚动时使Glide重新请求图片
    public static final int SET_LANGUAGE = 83;//设置语言切换

    public static final int LOGIN = 84;//登录环信
    public static final int GET_SET_TYPE = 85;//获取设置列表
    public static final int GET_REFRESH_MESSAGE = 86;//消息列表列表刷新
    public static final int GET_HEAD_URL = 87;//获取地址
    public static final int DELETE_CHAT_LIST = 88;//清空聊天涌信列表
    public static final int DELETE_HOME_FRIEND = 89;//删除聊天
    public static final int PAY_GIFT_SET_PWD = 90;//初次点击支付宝跳转支付密码
    public static final int PUDATE_REMARK = 91;//修改昵称
    public static final int UPDATE_GROUPING = 92;//修改分组
    public static final int GET_COMPILE_SUCCEED = 93;//编辑成功
    /**
     * Highest code in use, so a new event type needs a value not already taken above to avoid
     * clashing with existing receivers.
     */
    public static final int GET_SELECT_FILE = 94;

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Independent of object: a value passed to the constructor or setMsg is not visible through
     * getData, and the reverse holds too.
     */
    private Object data;

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the caller's
     * assignment rather than here; with nothing set it returns null.
     */
    public <T> T getData() {
        return (T) data;
    }

    /**
     * Leaves both payload slots null, for events whose type code alone is enough.
     */
    public EventEntity(int type) {
        this.type = type;
    }

    public EventEntity(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Writes the object slot, replacing any constructor payload, while the public msg field stays
     * as it was.
     */
    public void setMsg(Object object) {
        this.object = object;
    }

    public Object getMsg() {
        return object;
    }

}
