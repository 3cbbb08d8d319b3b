/*
 * Holds the web service endpoint addresses as string constants. Almost every endpoint is a method
 * name appended to the first base address; only image upload uses the second base, together with
 * its own service path. Callers pass these strings to HttpClient.post or get. Because each
 * constant is built only from literals, the compiler folds the values into every class that uses
 * them, so changing a base means recompiling those callers.
 */
package com.ixvevex.paochao.http;

public class ApiUrls {

    /**
     * The trailing slash lets each method name be appended directly, with no separator.
     */
    static final String BASE_URL_666 = "https://api.service.example:666/PCWebService.asmx/";
    static final String BASE_URL_801 = "https://api.service.example:801/";

    public static final String LOGIN_ON = BASE_URL_666 + "LoginOn";//登录
    public static final String LOGIN_THREE_ON = BASE_URL_666 + "LoginThreeOn";//第三方登录
    public static final String GET_ADVERTISE = BASE_URL_666 + "getAdvertise";//获取广告
    public static final String GET_CAPTCHA = BASE_URL_666 + "GetCaptcha";//获取验证码
    public static final String REGISTER_ON = BASE_URL_666 + "RegisterOn";//注册
    public static final String RESET_PASSWORD = BASE_URL_666 + "ResetPassword";//重置密码
    public static final String VERIFY_CAPTCHA = BASE_URL_666 + "VerifyCaptcha";//验证验证码
    public static final String SAVE_PERSONAL_DATA = BASE_URL_666 + "savePersonalData";//保存个人数据
    public static final String GET_CHALLENGE_UNFINISH = BASE_URL_666 + "GetChallengeUnfinish";//获取未完成挑战列表
    public static final String GET_ACTIVITY = BASE_URL_666 + "getActivity";//获取活动
    public static final String ABANDON_CHALLENGE = BASE_URL_666 + "AbandonChallenge";//放弃挑战
    public static final String SAVE_CHALLENGE_RECORD = BASE_URL_666 + "saveChallengeRecord";//保存挑战记录
    public static final String GET_CHALLENGE_ALL = BASE_URL_666 + "GetChallengeAll";//获取所有挑战
    /**
     * Built like its neighbours: the first base followed by the method name.
     */
    public static final String GET_MATTER_RECORD_BY_USER_ID = BASE_URL_666 + "getMatterRecordByUserId";
    public static final String GET_CHALLENGE_RECORD = BASE_URL_666 + "GetChallengeRecord";//获取挑战记录
    public static final String GET_GOODS_OR_MATTER_QR_INFO = BASE_URL_666 + "getGoodsOrMatterQRInfo";//获取二维码扫一扫信息
    public static final String CONVERT_GOODS_OR_MATTER_QR_INFO = BASE_URL_666 + "ConvertGoodsOrMatterQRInfo";//兑换二维码信息
    public static final String GET_APP_CONFIG = BASE_URL_666 + "GetAppConfig";//获取客户端配置信息
    public static final String GET_LEVEL = BASE_URL_666 + "getLevel";//获取等级配置信息
    public static final String ADD_FEEDBACK_INFO = BASE_URL_666 + "addFeedbackInfo";//添加意见反馈信息
    public static final String GET_VERSION = BASE_URL_666 + "GetVersion";//获取版本信息
    public static final String ADD_GOODS_AND_SERVICE_RECORD = BASE_URL_666 + "addGoodsAndServiceRecord";//添加商品或服务记录信息
    public static final String GET_SERVER_STATION = BASE_URL_666 + "getServerStation";//获取驿站信息
    public static final String OPEN_LOCKER_DESC = BASE_URL_666 + "OpenLockerDesc";//开启储物柜
    public static final String GET_LOCKER_BY_USER = BASE_URL_666 + "GetLockerByUser";//获取用户对应柜子
    public static final String GET_SERVER_STATION_DETAIL = BASE_URL_666 + "getServerStationDetail";//获取驿站详情
    public static final String SIGN_IN_SERVER_STATION = BASE_URL_666 + "signInServerStation";//驿站签到

    /**
     * Upload goes to a separate base, and its service path sits in this constant rather than in
     * the base.
     */
    public static final String UPLOAD_IMAGE = BASE_URL_801 + "FileService.asmx/UploadImage";//上传图片
}
