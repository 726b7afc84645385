/*
 * Holds the HTTP endpoint addresses the client calls, as static String constants with no
 * behaviour. Each address is one of two roots joined to a path. SERVER_URL has no trailing
 * separator, so paths added to it start with '/'. SERVER_IP ends with File.separator, so paths
 * added to it normally start without one. Some informmation endpoints end in an open query
 * parameter that the caller completes, the search endpoints share a further base, and several
 * names resolve to the same string.
 */
package cn.quanenex.postil.option.constants;

import java.io.File;

/**
 * Only static final String fields are declared, so values are read through the class name and
 * there is no instance state. File.separator is not a compile-time constant, so SERVER_IP and
 * everything built on it are computed when this class is initialized. Values built only from
 * SERVER_URL and literals are constant expressions, which the compiler inlines into the classes
 * that read them.
 */
public final class ClientRequestURL {

    /** 服务器地址 */
    public static final String SERVER_URL = "http://203.0.113.202";

    /** 服务器ip */
    public static final String SERVER_IP = "http://203.0.113.202" + File.separator;

    /** 获取短信验证码 */
    public static final String USER_REG_GET_CODE = SERVER_IP + "user/phoneNumRegPage";

    /** 验证验证码是否正确 */
    public static final String USER_REG_CHECK_CODE = SERVER_IP + "user/checkRegCode";

    /** 注册，设置登录密码 */
    public static final String USER_REG_SET_PWD = SERVER_IP + "user/regByPhoneNum";

    /** 预登陆 */
    public static final String USER_LOGIN_PRE = SERVER_IP + "user/getLoginSalt";

    /** 普通登录 */
    public static final String USER_LOGIN_REQ = SERVER_IP + "user/login";

    /** QQ登陆 */
    public static final String USER_LOGIN_QQ = SERVER_IP + "user/loginByQQ";

    /** 微信登陆 */
    public static final String USER_LOGIN_WeiXin = SERVER_IP + "user/loginByWeiXin";

    /** 微博登陆 */
    public static final String USER_LOGIN_WeiBo = SERVER_IP + "user/loginByWeiBo";

    /** 首页 */
    public static final String HOMEPAGE = SERVER_IP + "getWorkerTrendsLog";

    /** 用户个人信息 */
    public static final String THISUSERINFO = SERVER_IP + "operate/lookThisUserInfo";

    /** 用户设置备注 */
    public static final String USERREMARKNAME = SERVER_IP + "operate/setUserRemarkName";

    /** 查看更新 */
    public static final String CHECK_UPDATE = SERVER_IP + "public_data/checkAppVersion";

    /** 我的应用里的历史版本 */
    public static final String MYAPP_VERSION_HISTORY = SERVER_IP + "myApp/historyVersion";

    /** 我的应用-项目列表 */
    public static final String MYAPP_PROJECT_LIST = SERVER_IP + "myApp/getMyProjectList";

    /** 我的应用-项目列表-项目管理 */
    public static final String MYAPP_PROJECT_MANAGE = SERVER_IP + "myApp/projectManager";

    /** 标注、我的标注数量 */
    public static final String MYAPP_POSTIL_COUNT = SERVER_IP + "tbPostil/getTbPostilCount";

    /** 我的应用-项目列表-应用管理 */
    public static final String MYAPP_APP_MANAGE = SERVER_IP + "myApp/appManage";

    /** 我的应用-项目列表-效果管理 */
    public static final String MYAPP_EFFECT_MANAGE = SERVER_IP + "myApp/effectManage";

    /** 我的应用-项目列表-原型管理 */
    public static final String MYAPP_PROTORYPE_MANAGE = SERVER_IP + "myApp/prototypeManage";

    /** 我的应用-搜索项目列表 */
    public static final String MYAPP_SEARCH_PROJECT = SERVER_IP + "productApp/searchProject";

    /** 我的应用-申请加入项目 */
    public static final String MYAPP_REQUEST_JOIN_PROJECT = SERVER_IP + "project_user/applyJoinProject";

    /** 标注列表 */
    public static final String MYAPP_POSTIL_LIST = SERVER_IP + "tbPostil/getTbPostil";

    /** 标注、我的标注 */
    public static final String MYAPP_MY_POSTIL = SERVER_IP + "tbPostil/myPostil";

    /** 效果、获取项目列表 */
    public static final String MYAPP_EFFECT_LIST = SERVER_IP + "myApp/getImages";

    /** 效果、删除我的效果图 */
    public static final String MYAPP_DELETE_EFFECT = SERVER_IP + "myApp/delImage";

    /** 我的效果图、上传 */
    public static final String MYAPP_UPLOAD_EFFECT = SERVER_IP + "myApp/uploadImg";

    /** 我的效果图、修改名称 */
    public static final String MYAPP_EDIT_EFFECT_NAME = SERVER_IP + "myApp/alterEffectName";

    /** 查看被邀请人的信息 */
    public static final String RADAR_CHECK_INVITATION_USER = SERVER_IP + "invitationUser";

    /** 标注、查看标注详情 */
    public static final String POSTIL_GET_POSTILINFO = SERVER_IP + "tbPostil/getPostilInfo";

    /** 标注、赞 */
    public static final String ZAN_POSTIL = SERVER_IP + "tbPostil/postilZan";

    /** 标注、获取用户联系方式 */
    public static final String SHOW_POSTIL_PHONE_INFO = SERVER_IP + "tbPostil/getPhoneInfo";

    /** 标注、删除标注 */
    public static final String POSTIL_DELETE_POSTIL = SERVER_IP + "tbPostil/delPostil";

    /** 浏览标注只修改标注一级信息 */
    public static final String POSTIL_UPDATE_POSTIL_INFO = SERVER_IP + "/tbPostil/updatePostilInfo";

    /** 标注、修改标注 */
    public static final String POSTIL_UPDATE_POSTIL = SERVER_IP + "tbPostil/updatePostilDescription";

    /** 项目文件-查询项目文件首页 */
    public static final String FILE_PROJECT_HOMEPAGE = SERVER_IP + "projectFile/selectProjectFile";

    /** 查询项目文件除首页外的项目文件信息 */
    public static final String FILE_PROJECT = SERVER_IP + "projectFile/selectChildFile";

    /** 项目文件-新建项目目录 */
    public static final String FILE_ADD = SERVER_IP + "projectFile/addFolder";

    /** 项目文件-添加 */
    public static final String FILE_ADD_PROJECT = SERVER_IP + "projectFile/addFile";

    /** 项目文件-删除 */
    public static final String FILE_DELETE_PROJECT = SERVER_IP + "projectFile/delFolder";

    /** 项目文件重命名 */
    public static final String FILE_UPDATE_PROJECT = SERVER_IP + "projectFile/update";

    /** 查询用户文件管理首页 */
    public static final String FILE_SELECT_USER_HOME = SERVER_IP + "userFile/selectUserFile";

    /** 查询子目录信息 */
    public static final String FILE_SELECT_USER = SERVER_IP + "userFile/selectChildFile";

    /** 添加子目录 */
    public static final String FILE_ADD_USER_FOLDER = SERVER_IP + "userFile/addFolder";

    /** 上传文件到子目录 */
    public static final String FILE_ADD_USER = SERVER_IP + "userFile/addFile";

    /** 删除子目录 */
    public static final String FILE_DELETE_USER = SERVER_IP + "userFile/delFolder";

    /** 重命名文件 */
    public static final String FILE_UPDATE_USER = SERVER_IP + "userFile/update";

    /** 语音转文字接口 */
    public static final String VOICE_PARSE = SERVER_IP + "tbPostil/smartPostil";

    public static final String USER_REGBYPHONENUM = "" + SERVER_IP;
    /**
     * These user_center paths serve the signed-in user's own account: reading profile data,
     * sending feedback, updating fields, uploading the head picture and changing the password by
     * giving the old one.
     */
    public static final String PERSONALDATA = SERVER_IP + "user_center/getUserInfo";
    public static final String FEEDBACK = SERVER_IP + "user_center/addSuggestionBack";
    public static final String UPDATEDATA = SERVER_IP + "user_center/updateUserInfo";
    public static final String UPDATAHEAD = SERVER_IP + "user_center/uploadPic";
    public static final String CHANGPWD = SERVER_IP + "user_center/updatePwdByOldPwd";
    /**
     * FORGETPWD_ONE, _TWO and _THREE hold the SMS-send, code-verify and password-reset paths under
     * user/. The constants only hold addresses, so whoever posts to them must keep the order of
     * the calls.
     */
    public static final String FORGETPWD_ONE = SERVER_IP + "user/sendForgetPwdSMS";
    public static final String FORGETPWD_TWO = SERVER_IP + "user/verifyForgetPwdRegCode";
    public static final String FORGETPWD_THREE = SERVER_IP + "user/replySetPwd";
    /**
     * Email counterpart of FORGETPWD_ONE, pointing at user/sendForgetPwdEmail instead of the SMS
     * path.
     */
    public static final String FORGETPWD_EMAIL = SERVER_IP + "user/sendForgetPwdEmail";
    /**
     * BANGGDING_ONE holds the path that sends a phone-binding code, and BANGGDING_TWO holds the
     * path that binds the number.
     */
    public static final String BANGGDING_ONE = SERVER_IP + "user_center/sendBindPhoneCode";
    public static final String BANGGDING_TWO = SERVER_IP + "user_center/bindPhoneNum";
    /**
     * Bind paths for email and the three social accounts; each has a matching removeBind path in
     * the REMOVE_*_BANGDING group below.
     */
    public static final String YOUXIANG_BANGDING = SERVER_IP + "user_center/sendBindEmail";
    public static final String WEIXIN_BANGDING = SERVER_IP + "user_center/bindWeiXin";
    public static final String QQ_BANGDING = SERVER_IP + "user_center/bindQQ";
    public static final String WEIBO_BANGDING = SERVER_IP + "user_center/bindWeiBo";
    /**
     * Unbind paths, one per bound channel: phone, email, QQ, Weibo and WeChat.
     */
    public static final String REMOVE_PHONE_BANGDING = SERVER_IP + "user_center/removeBindPhoneNum";
    public static final String REMOVE_EMAIL_BANGDING = SERVER_IP + "user_center/removeBindEmail";
    public static final String REMOVE_QQ_BANGDING = SERVER_IP + "user_center/removeBindQQ";
    public static final String REMOVE_WEIBO_BANGDING = SERVER_IP + "user_center/removeBindWeiBo";
    public static final String REMOVE_WEIXIN_BANGDING = SERVER_IP + "user_center/removeBindWeiXin";
    /**
     * Identical string to BANGGDING_TWO; either name reaches user_center/bindPhoneNum.
     */
    public static final String BIND_PHONE_NUM = SERVER_IP + "user_center/bindPhoneNum";
    /**
     * Resolves to the same string as CHECK_UPDATE, since both name public_data/checkAppVersion on
     * the SERVER_IP root.
     */
    public static final String VERSIONUPDATE = SERVER_IP + "public_data/checkAppVersion";
    /**
     * Dictionary-data path under the same public_data prefix as the version check.
     */
    public static final String SELECT_POSITION = SERVER_IP + "public_data/getDicData";
    /**
     * Logout path under user_center.
     */
    public static final String EXITLOGIN = SERVER_IP + "user_center/exitLogin";
    /**
     * Path for sharing to another user identified by phone number.
     */
    public static final String SHARE_PHONENUM = SERVER_IP + "user_center/shareToUserByPhoneNum";

    /**
     * Each DEV_INFO_* query URL ends with a fixed phoneType=0 and an empty userCertificate value,
     * so the caller appends the certificate string. For example, DEV_INFO_JOBLIST + cert gives the
     * root, then informmation?phoneType=0&userCertificate=, then cert. Any further parameter must
     * be added after that with a leading '&'.
     */
    public static final String DEV_INFO_JOBLIST = SERVER_IP + "informmation?phoneType=0&userCertificate=";
    /**
     * Same query tail as DEV_INFO_JOBLIST, placed under the informmation/ sub-paths for news,
     * essays, products, sources, app lists and app pages.
     */
    public static final String DEV_INFO_JOBNEWS = SERVER_IP + "informmation/jobNews?phoneType=0&userCertificate=";
    public static final String DEV_INFO_JOBESSAY = SERVER_IP + "informmation/jobEssay?phoneType=0&userCertificate=";
    public static final String DEV_INFO_JOBPRODUCT = SERVER_IP + "informmation/jobProduct?phoneType=0&userCertificate=";
    public static final String DEV_INFO_JOBSOURCE = SERVER_IP + "informmation/jobSource?phoneType=0&userCertificate=";
    public static final String DEV_INFO_APPLIST = SERVER_IP + "informmation/appList?phoneType=0&userCertificate=";
    public static final String DEV_INFO_APPPAGE = SERVER_IP + "informmation/appPage?phoneType=0&userCertificate=";

    /**
     * Same string as HOMEPAGE; both name getWorkerTrendsLog directly under the SERVER_IP root.
     */
    public static final String DEV_INFO_WORKERTRENDS = SERVER_IP + "getWorkerTrendsLog";

    /**
     * Ends with File.separator, so the search constants below append bare segment names. On
     * Android, where the separator is '/', DEV_SEARCH_NEWS becomes the root followed by
     * /search/news.
     */
    public static final String DEV_SEARCH_BASE_URL = SERVER_IP + "search" + File.separator;

    /**
     * Built from SERVER_URL with an explicit slash rather than from DEV_SEARCH_BASE_URL, so it
     * does not depend on File.separator. It yields the root plus /search/searchNewsAndEssay.
     */
    public static final String DEV_SEARCH_IN_CREATE_TASK = SERVER_URL + "/search/searchNewsAndEssay";

    /**
     * sourceCode, news and eassy are the three search segments joined to DEV_SEARCH_BASE_URL. Each
     * segment is sent in the URL exactly as written.
     */
    public static final String DEV_SEARCH_SOURCECODE = DEV_SEARCH_BASE_URL + "sourceCode";
    public static final String DEV_SEARCH_NEWS = DEV_SEARCH_BASE_URL + "news";
    public static final String DEV_SEARCH_eassy = DEV_SEARCH_BASE_URL + "eassy";

    /** 查询所有任务 */
    public static final String TASK_SELECT_ALL_TASK = SERVER_IP + "postilTask/select_my_task";

    /** 查询用户对应管理员添加任务 */
    public static final String TASK_SELECT_TASK = SERVER_IP + "postilTask/select_Task";

    /** 查询任务明细 */
    public static final String TASK_QUERY_TASK_DETAIL = SERVER_IP + "postilTask/findByid";

    /** 完成任务 */
    public static final String TASK_SUCCESS_TASK = SERVER_IP + "postilTask/successTask";

    /** 更改任务 */
    public static final String TASK_UPDATE_TASK = SERVER_IP + "postilTask/updateTask";

    /** 建立任务 */
    public static final String TASK_ADD_TASK = SERVER_IP + "postilTask/addTask";

    /** 任务存在验证 */
    public static final String TASK_CHECK_TASK = SERVER_IP + "postilTask/checkTask";

    /** 删除任务 */
    public static final String TASK_DELETE_BY_ID = SERVER_IP + "postilTask/deleteById";

    /** 标注、添加到任务 */
    public static final String TASK_POSTIL_TO_TASK = SERVER_IP + "postilTask/postilToTask";

    /** IM聊天标注发送附件 */
    public static final String COMMON_UPLOAD_ATTACHMENT = SERVER_IP + "uploadFile";

    /** IM聊天发送图片URL */
    public static final String IM_UPLOAD_PIC_URL = SERVER_IP + "uploadFile";

    /** IM添加群聊URL */
    public static final String IM_CREATE_GROUP = SERVER_IP + "imGroup/createGroup";

    /** IM获取群聊信息URL */
    public static final String IM_GROUP_INFOR_URL = SERVER_IP + "imGroup/getGroupInfo";

    /** IM查询群聊成员URL */
    public static final String IM_QUERY_GROUP_MEMBER_URL = SERVER_IP + "imGroup/findGroupMember";

    /** IM删除群聊成员URL */
    public static final String IM_DELETE_MEMBER_URL = SERVER_IP + "imGroup/delUserInGroup";

    /** IM退出群聊URL */
    public static final String IM_EXIT_GROUP_URL = SERVER_IP + "imGroup/exitUserInGroup";

    /** IM邀请成员加入群聊URL */
    public static final String IM_INVITATION_JOIN_GROUP_URL = SERVER_IP + "imGroup/inviteUserJoinGroup";

    /** 查询用户信息 */
    public static final String USER_INFOR_URL = SERVER_IP + "operate/lookThisUserInfo";

    /** IM查询某群下的全部人员URL */
    public static final String IM_QUERY_CHAT_MEMBER_URL = SERVER_IP + "organization/getGroupChatUserList";

    /** 推送接受邀请后 调用该接口，并将操作结果传到后台 */
    public static final String PUSH_PROJECT_ADD_PROJECT_URL = SERVER_IP + "project_user/handJoinProject";

    /**
     * Company-invitation counterpart of PUSH_PROJECT_ADD_PROJECT_URL. It addresses
     * organization/handleUserJoinCompany, the path that FRAMEWORK_HANDLE_USER_JOIN_COMPANY also
     * names from the SERVER_URL root.
     */
    public static final String PUSH_COMPANY_ADD_COMPANY_URL = SERVER_IP + "/organization/handleUserJoinCompany";

    /**
     * collectType 收藏类型 0-随笔 1-活动 2-资讯 3-标注
     * */
    public static final String USERCENTER_OPERATE_COLLECTION = SERVER_URL + "/operate/collectObject";

    /** 我的收藏 */
    public static final String USERCENTER_MY_COLLECTION = SERVER_URL + "/user_center/myCollect";

    /** 我的积分/查询用户个人信息 */
    public static final String USERCENTER_QUERY_USER_CONFIG = SERVER_URL + "/user_center/queryUserConfig";

    /** 修改用户个人信息 */
    public static final String USERCENTER_UPDATE_USER_CONFIG = SERVER_URL + "/user_center/updateUserConfig";

    /** 我的二维码 */
    public static final String USER_ERWEIMA = SERVER_URL + "/user_center/getUserQRCode";

    /** 雷达-关闭雷达 */
    public static final String RADAR_CLOSE = SERVER_URL + "/colseRadar";

    /** 查询或搜索周围的人 */
    public static final String RADAR_SEARCH_USER = SERVER_URL + "/radar";

    /** --------------- 项目架构 新接口 ------------------------------------------------------------------ */

    /** 02,超级管理员添加部门 */
    public static final String FRAMEWORK_ADD_DEPARTMENT = SERVER_URL + "/organization/addDepartment";

    /** 03,超级管理员修改部门名称 */
    public static final String FRAMEWORK_UPDATE_DEPARTMENT_NAME = SERVER_URL + "/organization/updateDepartmentName";

    /** 04,超级管理员删除部门 */
    public static final String FRAMEWORK_DELETE_DEPARTMENT = SERVER_URL + "/organization/delDepartment";

    /** 05,超级管理员修改组织成员真实姓名 */
    public static final String FRAMEWORK_UPDATE_MEMBER_REALNAME = SERVER_URL + "/organization/updateMemberRealName";

    /** 06,单个添加用户URL */
    public static final String FRAMEWORK_ADD_USER_BY_RADAR_OR_SAOYISAO = SERVER_URL + "/organization/addUser";

    /** 07,存在部门中的成员转入默认（你的团队）部门 */
    public static final String FRAMEWORK_ADD_DEFAULT_DEPARTMENT = SERVER_URL + "/organization/addDefaultDepartment";

    /** 08,超级管理员删除部门人员接口 */
    public static final String FRAMEWORK_DELETE_DEPARTMENT_USER = SERVER_URL + "/organization/delDepartmentUser";

    /** 09,存在部门中的成员变更 */
    public static final String FRAMEWORK_CHANGE_DEPARTMENT = SERVER_URL + "/organization/changeDepartment";

    /** 10，企业邀请企业成员API */
    public static final String FRAMEWORK_INVITE_MEMBER = SERVER_URL + "/organization/addMember";

    /** 11，是否为管理员 */
    public static final String FRAMEWORK_QUREY_IS_COMPANY_ADMIN = SERVER_URL + "/organization/getCompanyIsAdmin";

    /** 12，微雷达/扫一扫新接口提供查询用户信息API */
    public static final String FRAMEWORK_QUERY_BUDDY_FROM_RADAR_OR_SAOYISAO = SERVER_URL + "/organization/radarOrSaoYiSao";

    /** 13，查询企业下 未绑定到部门的自己创建的第三方并且没有 注册的 */
    public static final String FRAMEWORK_THIRDPARTYINVITE_BY_COMPANY = SERVER_URL
            + "/organization/getThirdPartyInviteInfoByCompany";

    /** 查询部门，不过滤 */
    public static final String FRAMEWORK_QUERY_DEPARTMENT_LIST = SERVER_URL + "/organization/departmentList";

    /** 查询部门人员接口 */
    public static final String FRAMEWORK_QUERY_DEPARTMENT_USER = SERVER_URL + "/organization/departmentUser";

    /** 超级管理员添加成员搜索 */
    public static final String FRAMEWORK_ADD_MEMBER_SEARCH = SERVER_URL + "/organization/search";

    /** 不需要自己审核直接加入企业 */
    public static final String FRAMEWORK_HANDLE_USER_JOIN_COMPANY = SERVER_URL
            + "/organization/handleUserJoinCompany";

    /** 15,根据手机号和邮箱查询该用户在公司中的信息 */
    public static final String FRAMEWORK_SELECT_USER_BY_TEL = SERVER_URL + "/organization/selectUserByTel";

    /** 项目成员显示分配到部门下的成员 */
    public static final String MEMBER_PROJECT_DEPARTMENT = SERVER_URL + "/project_user/getProjectDepartment";

    /** 邀请项目成员接口（ByUserId） */
    public static final String MEMBER_INVITE_USER_JOIN_BY_USERID = SERVER_URL + "/project_user/inviteUserJoinByUserId";

    /** 检查用户是否可以加入项目 */
    public static final String MEMBER_CHECK_USER_JOIN_PROJECT = SERVER_URL + "/project_user/checkUserJoinProject";

    /** 邀请项目成员接口(ByPhoneList) */
    public static final String MEMBER_INVITE_USER_JOIN_PROJECT_BY_PHONE_EMAIL = SERVER_URL
            + "/project_user/inviteUserJoinProjectByPhone";

    /**
     * 邀请项目成员接口（ByUserId） 有url修改为 addUsersToProjectDepartment
     * */
    public static final String MEMBER_INVITE_USER_JOIN_BY_MULTI_USERID = SERVER_URL
            + "/project_user/addUsersToProjectDepartment";

    /**
     * Looks up project users by phone or email through project_user/getProjectUser. Like every
     * constant built on SERVER_URL, its path carries its own leading slash.
     */
    public static final String MEMBER_SEARCH_PROJECTUSER_BY_PHONE_EMAIL = SERVER_URL + "/project_user/getProjectUser";

    /** 获取项目所有成员 */
    public static final String MEMBER_ALL_PROJECT_USER = SERVER_URL + "/project_user/getAllProjectUser";

    /**
     * Path for adding a department inside a project. The MEMBER_* paths around it read project
     * departments or move users into them.
     */
    public static final String MEMBER_ADD_PROJECT_DEPARTMENT = SERVER_URL + "/project_user/addProjectDepartment";

    /**
     * Singular addUserToProjectDepartment, which is distinct from the plural
     * addUsersToProjectDepartment held by MEMBER_INVITE_USER_JOIN_BY_MULTI_USERID. The two paths
     * differ by one letter, so check which one a call site needs.
     */
    public static final String MEMBER_MOVE_USER_TO_PROJECT_DEPARTMENT = SERVER_URL + "/project_user/addUserToProjectDepartment";

    /**
     * Same project_user/applyJoinProject path as MYAPP_REQUEST_JOIN_PROJECT, built from SERVER_URL
     * instead of SERVER_IP. With a '/' separator, both resolve to the same string.
     */
    public static final String MEMBER_APPLY_JOIN_PROJECT = SERVER_URL + "/project_user/applyJoinProject";

    /**
     * Path for removing a user from a project.
     */
    public static final String MEMBER_DELETE_USER_FROM_PROJECT = SERVER_URL + "/project_user/delFromProject";

    /** 第三方登陆：QQ */
    public static final String QQ_LOGIN = SERVER_URL + "/user/loginByQQ";

    /** 第三方登陆：微信 */
    public static final String WEIXIN_LOGIN = SERVER_URL + "/user/loginByWeiXin";

    /** 第三方登陆：微博 */
    public static final String WEIBO_LOGIN = SERVER_URL + "/user/loginByWeiBo";

    /** 发布评论接口 */
    public static final String ADDREVIEW = SERVER_URL + "/comment/doComment";

    /** 查询某个示例的评论接口 */
    public static final String QUERYREVIEW = SERVER_URL + "/comment/getCommentPage";

    /** 删除评论 */
    public static final String DELREVIEW = SERVER_URL + "/comment/delComment";

    /** 赞评论 */
    public static final String PRAISEREVIEW = SERVER_URL + "/comment/zanComment";

    /** 不带类型获取评论接口 */
    public static final String QUERY_NO_TYPE = SERVER_URL + "/comment/getCommentPageNoType";

    /** 查询企业用户是否已下载通讯录 */
    public static final String CHECK_USER_PHONE_BOOK = SERVER_URL + "/operate/checkUserPhonebook";

    /** 我的所有项目URL */
    public static final String MY_ALL_PROJECT = SERVER_URL + "/productApp/allProject";

}
