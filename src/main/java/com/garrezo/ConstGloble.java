/*
 * Collects the app's shared constants in one place: key strings (the same literals other classes
 * use with SPFUtile, such as token, memid, phone and password), integer request codes, identifiers
 * for third-party services, and the server endpoints. Each endpoint is the base url followed by a
 * relative PHP path, so all of them move together when url changes. Every field is public static
 * final. The only one computed at run time is externalStorageDirectory, which calls Environment
 * when the class is first initialized and keeps that path with a trailing slash appended.
 */
package com.garrezo;

import android.os.Environment;

/**
 * Has no instance fields or methods; callers read every field statically, as in ConstGloble.login.
 */
public class ConstGloble {
    public static final String AccountType = "YOUR_ACCOUNT_TYPE" ;
    /**
     * A path relative to some server root, with no scheme, host or leading slash, so it only
     * becomes a usable address once joined to a base.
     */
    public static final String Meming = "data/upload/document/1/default_memimg.png" ;
    /**
     * The two image result codes differ (1001 and 1002), so one result handler can tell the
     * local-image result from the camera one by the code alone.
     */
    public static final int RESULT_LOCAL_IMAGE = 1001;
    public static final int RESULT_CAMERA_IMAGE = 1002;

    /*sp*/
    public static final String PICNAME = "picname" ;
    /**
     * Like the other key strings under the sp heading, changing one of these values means data
     * written under the old string is no longer found under the new one.
     */
    public static final String CLASS_LOGO="class_logo" ;
    public static final String IS_CUSTOM="is_custom" ;
    public static final String SOCKET_TYPE="SXH";
    public static final String SPACECOLOR="spacecolor";
    public static final String RGB ="rgb" ;/*浅百分比*/
    public static final String COLOR ="color" ;/*深颜色*/
    public static final String FONTCOLOR ="fontcolor" ;/*字体颜色--*/
    public static final String NUMS ="nums" ;
    public static final String HOME_FIND ="home_find" ;
    public static final String GIFT ="gift" ;
    public static final String GOLD ="gold" ;
    /**
     * Distinct from the commitQuestionnaire endpoint further down: this one is only the word
     * itself, that one is a full URL, and the two names differ only in case.
     */
    public static final String COMMITQUESTIONNAIRE ="commitQuestionnaire" ;
    /**
     * The chat server is addressed on its own, apart from url, so it does not move when the API
     * base changes.
     */
    public static final String CHAT_SERVER_URL = "http://203.0.113.10:9100";
    //本地路径
    public static final String externalStorageDirectory = Environment.getExternalStorageDirectory() + "/";

    /**
     * AppIdAt3rdint and AppIdAt3rd are separate fields, an int and a String; changing one does not
     * update the other.
     */
    public static final int AppIdAt3rdint=0 ;
    public static final String AppIdAt3rd ="YOUR_IM_APP_ID" ;
    public static final String FIRSTWELCOME ="FIRSTWELCOME" ;
    public static final String FILEPATH ="filepath" ;
    public static final String FILENAME ="filename" ;
    public static final String DOWNFILLPATH ="downfillpath" ;
    /**
     * The field name starts with a lowercase l, and its value is the word fragment, not the field
     * name.
     */
    public static final String lOGINFRAGMENT ="fragment" ;


    public static final String START_PLAY ="start_play" ;/*直播*/
    /**
     * The request-style ints in this class are 1001, 1002, 2, 6 and 1, all distinct; keep new ones
     * distinct too if they are handled in the same place.
     */
    public static final int CAMERA = 2;
    public static final int WRITE_EXTERNAL_STORAGE = 6;
    public static final int REQUEST_EXTERNAL_STORAGE = 1;//权限授予

    /*轻聊*/
    public static final String TOKEN ="token" ;
    public static final String MEMID ="memid" ;
    public static final String MEMNO ="memno" ;
    public static final String MEMNAME ="memname" ;
    public static final String USERSIG ="usersig" ;
    public static final String PASSWORD ="password" ;

    public static final String TYPE ="type" ;/*文档下载类型*/
    public static final String CHAT ="chat" ;
    public static final String CAPTURE ="capture" ;

    /*图片*/
    public static final String PIC_URL="http://pictures.example/";
    public static final String appid="YOUR_COS_APP_ID";

    //线上生产接口地址
    public static final String url="http://api.example/app/";
    public static final String PHONE ="phone" ;
    public static final String getsign=url+"cos/getCosSign.php";//获取签名
    public static final String STATE ="state" ;

    /**
     * 部门架构模块接口
     */
    public static final String getKzSubjectList=url+"geniiCommon/getKzSubjectList.php";//部门架构列表

    public static final String newWealthDocument=url+"WealthDocument/newWealthDocument.php";//上传文档
    public static final String getDocumentList=url+"WealthDocument/getDocumentList.php";//获取文档列表
    public static final String delDocument=url+"WealthDocument/delDocument.php";//删除文档
    public static final String updateModuleOrder=url+"geniiCustom/updateModuleOrder.php";//修改模块排序

    public static final String newWork=url+"work/newWork.php";//作品增加
    public static final String getWorkList=url+"work/getWorkList.php";//作品列表
    public static final String getWorkDetail=url+"work/getWorkDetail.php";//作品详情
    public static final String getWorkTeacher=url+"work/getWorkTeacher.php";//作品评论老师列表
    public static final String delwork=url+"work/delwork.php";//作品删除
    public static final String getPracQues=url+"newexam/getPracQues.php";//答案解析

    public static final String commitPracQues=url+"newexam/commitPracQues.php";//练习提交

    public static final String getAudioCourseList=url+"course/getAudioCourseList.php";//首页音频列表

    public static final String getThemeList=url+"course/getThemeList.php";//专题列表
    public static final String getCourseList=url+"course/getCourseList.php";//课程列表
    public static final String getCourseQues=url+"course/getCourseQues.php";//练习

    public static final String courseDetail=url+"course/courseDetail.php";//课程详情
    public static final String recordCourseTime=url+"course/recordCourseTime.php";//课程详情播放记录
    public static final String commitCourseQues=url+"course/commitCourseQues.php";//提交练习

    public static final String getBulletinList=url+"bulletin/getBulletinList.php";//获取系统公告列表
    public static final String getVideoPlayList=url+"vod/getVideoPlayList.php";//直播业务首页视频点播列表

    public static final String getLatest3Cover=url+"vod/getLatest3Cover.php";//获得最新封面
    /**
     * Shares its file name with wealthVodgetLiveInfo but lives under vod/ instead of wealthVod/;
     * the two are different server scripts.
     */
    public static final String getLiveInfo=url+"vod/getLiveInfo.php";//查询直播间信息

    public static final String getLiveComment=url+"vod/getLiveComment.php";//获取直播间评论列表


    /***
     * 工作****/
    public static final String addReport=url+"report/addReport.php";//工作汇报

    public static final String delLiveRecord=url+"vod/delLiveRecord.php";//直播广播、回看都删除

    public static final String liveStart=url+"vod/liveStart.php";///  直播开始 返回直播间信息
    public static final String liveEnd=url+"vod/liveEnd.php";//// 直播结束，

    public static final String logout=url+"app/logout.php";// 退出登录

    public static final String verifyVcode=url+"app/verifyVcode.php";//验证手机验证码

    public static final String getMyLearnInfo=url+"classLearn/getMyLearnInfo.php";//个人中心首页
    public static final String getStudentListByZt=url+"classLearn/getStudentListByZt.php";// 班级全部学生详情
    public static final String getClassInfo=url+"geniiCustom/getClassInfo.php";//班级首页

    public static final String recordLiveCourseTime=url+"vod/recordLiveCourseTime.php";//直播观看记录

    public static final String wealthVodgetLiveInfo=url+"wealthVod/getLiveInfo.php";//**查询直播间信息
    public static final String customIndex=url+"geniiCustom/customIndex.php";//****首页
    public static final String getQuestionnaireList=url+"geniiCustom/getQuestList.php";//获取调查问卷、早晚读列表
    public static final String getReadPartyList=url+"geniiCustom/getReadPartyList.php";//获取党员早晚读
    public static final String classList=url+"geniiCustom/classList.php";//班级列表
    public static final String columnDetail=url+"geniiCustom/columnDetail.php";//专栏详情
    public static final String sectionDetail=url+"geniiCustom/sectionDetail.php";//章节详情
    /**
     * The field name and the script differ: zhuanlanList calls getColumnList.php.
     */
    public static final String zhuanlanList=url+"geniiCustom/getColumnList.php";//专栏列表
    public static final String docIndex=url+"docIndex/index.php";//文档首页
    public static final String smscode=url+"app/smscode.php";//发送手机验证码

    public static final String getPaperQuesList=url+"newexam/getPaperQuesList.php";//获取真题考卷解析试题列表
    public static final String getMemInfo=url+"app/getMemInfo.php";//获取个人信息

    public static final String getPaperList=url+"newexam/getPaperList.php";//获取真题列表

    public static final String getLiveList_livelist=url+"wealthVod/getLiveList.php";//**直播列表 接口

    public static final String getCourseCommentlayer=url+"wealth/getCourseCommentlayer.php";//根据课程id获取直播间评论列表

    public static final String getDocumentDetail=url+"WealthDocument/getDocumentDetail.php";//**文档详情
    public static final String searchIndex=url+"docIndex/searchIndex.php";//* 首页搜索

    public static final String keepPaper=url+"newexam/keepPaper.php";//暂存答案
    public static final String commitPaper=url+"newexam/commitPaper.php";//考卷提交
    public static final String commitQuestionnaire=url+"newexam/commitQuestionnaire.php";//提交调查问卷
    public static final String register=url+"app/register.php";//用户注册验证
    public static final String getClassKZB=url+"geniiCustom/KZB.php";//开罩版信息

    public static final String login=url+"app/login.php";//登录
    /**
     * asavemember points at savemember.php, while the field named savemember points at
     * savememberDetail.php; pick by the path, not by the name.
     */
    public static final String asavemember=url+"app/savemember.php";//保存用户信息
    public static final String resetpwd=url+"app/resetpwd.php";// 重置密码

    public static final String upload=url+"app/upload.php";//头像上传
    public static final String savemember=url+"app/savememberDetail.php";//修改用户信息
    public static final String getUserSign=url+"app/getUserSign.php";//获取用户签名

    public static final String wealthVodapplyLive=url+"wealthVod/applyLive.php";//直播申请

    public static final String getAllMembers=url+"groupManagement/getAllMembers.php";//获取全部成员

    public static final String getWwcCourse=url+"classLearn/getWwcCourse.php";//匹配课程列表


    /***考试****/
    public static final String examFirstPage=url+"newexam/examFirstPage.php";//试卷首页
    public static final String getExamList=url+"newexam/getExamList.php";//获取考卷列表
    public static final String getClassPaperList=url+"newexam/getClassPaperList.php";//获取课时考卷列表

    public static final String getQuesTypeNumList=url+"newexam/getQuesTypeNumList.php";//分类获取试题数量
    public static final String getQuesListByType=url+"newexam/getQuesListByType.php";//试题列表
    /**
     * collectOperate and collectoperate differ only in case and call different scripts,
     * profession/ for the first and newexam/ for the second, so an autocomplete slip sends the
     * request to the other one without any error.
     */
    public static final String collectOperate=url+"profession/collectOperate.php";//收藏、取消收藏
    public static final String collectoperate=url+"newexam/collectOperate.php";//收藏试题操作
    public static final String addComment=url+"wealth/addComment.php";//添加评论
    public static final String addCommentLayer=url+"wealth/addCommentLayer.php";//直播间评论评论功能
    public static final String getFirstComment=url+"wealth/getFirstComment.php";//获取评论列表
    /**
     * getChildComment calls getCommentDetail.php, not a script named after the field.
     */
    public static final String getChildComment=url+"wealth/getCommentDetail.php";//获取评论详情

    public static final String clickGood=url+"wealth/clickGood.php";//点赞、取消点赞
    public static final String courseScore=url+"wealth/courseScore.php";//添加评分

    public static final String myCollectionList=url+"series/myCollectionList.php";
    public static final String privilegeBind=url+"privilege/privilegeBind.php";//抽奖
    public static final String getCertificateList=url+"newexam/getCertificateList.php";//获取证书列表

    /*****弱点辅导***/
    public static final String getClassLearnInfo=url+"classLearn/getClassLearnInfo.php";//班级学习信息
    public static final String deleteWrongRecord=url+"newexamWrongs/deleteWrongRecord.php";//	*删除错题记录
    public static final String doClassPaper=url+"newexam/doClassPaper.php";//课时考卷进入

    public static final String doSimulatePaper=url+"newexam/doSimulatePaper.php";//考卷进入

    public static final String doQuestionnaire=url+"newexam/doQuestionnaire.php";//调查问卷进入
    public static final String cancelCourse=url+"series/cancelCourse.php";//课程是否已取消订单
    public static final String buySubject=url+"newexam/buySubject.php";//购买科目
    public static final String getWrongListByType=url+"newexamWrongs/getWrongListByType.php";//错题列表
    public static final String wrongList=url+"newexamWrongs/wrongList.php";//错题列表更新

    /**
     * The field names yijian and notice do not match the scripts they call, addAdvice.php and
     * sandNotice.php.
     */
    public static final String yijian=url+"person/addAdvice.php";//意见
    public static final String notice=url+"sand/sandNotice.php";//公告、打赏

    /*直播**/
    public static final String	clickgoodtwo=url+"vod/clickgood.php";//点赞
    public static final String	addCommentTwo=url+"vod/addComment.php";//加评论
    public static final String	sendFlowerTwo=url+"vod/sendFlower.php";//打赏

    public static final String	deleteComment=url+"wealth/deleteComment.php";//回复删除
    public static final String	deleteCommentlayer=url+"wealth/deleteCommentlayer.php";//评论删除

    public static final String	signIn=url+"privilege/signIn.php";//签到

    public static final String	resetDefaultOrder=url+"geniiCustom/resetDefaultOrder.php";//重置默认排序


}
