/*
 * Holds one page's data as a tree of plain value objects: the outer object keeps a list for each
 * kind of entry shown, plus one Class_info and one MyLearnInfo object, and each nested type is a
 * bag of String fields with getters and setters. Every list starts as an empty ArrayList and every
 * nested String starts as "", so a freshly built instance hands back no null until a setter stores
 * one. Setters keep the passed reference as is and getters return the stored one, so caller and
 * model share the same lists and objects. Every type here implements Serializable, so the whole
 * tree can be written and read as one object graph. No method calls another and no call order is
 * needed.
 */
package com.garrezo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The outer fields have no access modifier, so any class in com.garrezo.model can read or replace
 * them directly, skipping the setters; the nested classes go further and make their fields public.
 * No serialVersionUID is declared anywhere, so Java derives one from each class's shape, and
 * adding, removing or retyping a field makes earlier serialized bytes fail to read back with
 * InvalidClassException.
 */
public class CustomIndexModel implements Serializable {

    /**
     * 轮播图数据
     */
    List<CycleList> cycleList = new ArrayList<>();

    /**
     * Returns the stored list itself rather than a copy, so cycleList.add(x) on the result grows
     * the model's list; a fresh model gives an empty list of size 0, not null.
     */
    public List<CycleList> getCycleList() {
        return cycleList;
    }

    /**
     * Stores the argument reference without copying or checking it; passing null makes
     * getCycleList() return null afterwards and the empty-list default is gone for good.
     */
    public void setCycleList(List<CycleList> cycleList) {
        this.cycleList = cycleList;
    }

    /**
     * 公告数据
     */
    List<Bulletin> bulletin = new ArrayList<>();

    /**
     * Same sharing rule as getCycleList: removing an entry from the returned list removes it from
     * the model.
     */
    public List<Bulletin> getBulletin() {
        return bulletin;
    }

    /**
     * A null argument is stored as is, so code iterating getBulletin() after this must cope with
     * null.
     */
    public void setBulletin(List<Bulletin> bulletin) {
        this.bulletin = bulletin;
    }

    /**
     * 关于底部按钮的数据
     */
    List<ButtonList> buttonList = new ArrayList<>();

    /**
     * Returns the live list; sorting it in place reorders the model's buttons as well.
     */
    public List<ButtonList> getButtonList() {
        return buttonList;
    }

    /**
     * After setButtonList(list), later changes made through list are visible through
     * getButtonList(), since both hold one object.
     */
    public void setButtonList(List<ButtonList> buttonList) {
        this.buttonList = buttonList;
    }

    /**
     * 模板数据和问题定义数据
     */
    List<ModuleList> moduleList = new ArrayList<>();

    /**
     * Returns the stored module list; on a new model its size is 0.
     */
    public List<ModuleList> getModuleList() {
        return moduleList;
    }

    /**
     * Replaces the whole list reference; entries held by the old list are not merged into the new
     * one.
     */
    public void setModuleList(List<ModuleList> moduleList) {
        this.moduleList = moduleList;
    }

    /**
     * 我的学习数据
     */
    MyLearnInfo myLearnInfo = new MyLearnInfo();

    /**
     * Returns the single MyLearnInfo object, which is created with the model, so on a new instance
     * every field read through it yields "".
     */
    public MyLearnInfo getMyLearnInfo() {
        return myLearnInfo;
    }

    /**
     * Stores the given object itself; setting null makes getMyLearnInfo().getToday() throw
     * NullPointerException instead of returning "".
     */
    public void setMyLearnInfo(MyLearnInfo myLearnInfo) {
        this.myLearnInfo = myLearnInfo;
    }

    /**
     * 视频课程数据
     */
    List<Video_courseList> video_courseList = new ArrayList<>();

    /**
     * Returns the stored video list itself, empty on a new model.
     */
    public List<Video_courseList> getVideo_courseList() {
        return video_courseList;
    }

    /**
     * The list passed in becomes the model's list; no element type check beyond generics happens
     * here.
     */
    public void setVideo_courseList(List<Video_courseList> video_courseList) {
        this.video_courseList = video_courseList;
    }

    /**
     * 音频课程数据
     */
    List<Voice_courseList> voice_courseList = new ArrayList<>();

    /**
     * Same sharing rule as the other list getters: the audio list is returned, not a copy.
     */
    public List<Voice_courseList> getVoice_courseList() {
        return voice_courseList;
    }

    /**
     * A null argument replaces the empty default, so readers must then check for null.
     */
    public void setVoice_courseList(List<Voice_courseList> voice_courseList) {
        this.voice_courseList = voice_courseList;
    }

    /**
     * These seven lists follow the same rule as the ones above: each starts as its own empty
     * ArrayList, so no two fields ever share a list on a new instance.
     */
    List<LiveList> liveList = new ArrayList<>();
    List<ColumnList> columnList = new ArrayList<>();
    List<ReadPartyList> readPartyList = new ArrayList<>();
    List<DocList> docList = new ArrayList<>();
    List<WorkList> workList = new ArrayList<>();
    List<ExamList> examList = new ArrayList<>();
    List<QuestionnaireList> questionnaireList = new ArrayList<>();
    /**
     * Built eagerly like myLearnInfo, so getClass_info() on a new model returns an object whose
     * nine strings are all "".
     */
    Class_info class_info = new Class_info();

    /**
     * Returns the stored live list, letting callers add LiveList entries in place.
     */
    public List<LiveList> getLiveList() {
        return liveList;
    }

    /**
     * Keeps the passed reference; later edits to that list show up here.
     */
    public void setLiveList(List<LiveList> liveList) {
        this.liveList = liveList;
    }

    /**
     * Returns the live column list, empty until filled or replaced.
     */
    public List<ColumnList> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<ColumnList> columnList) {
        this.columnList = columnList;
    }

    /**
     * The returned list is the model's own, so clearing it empties the model's section too.
     */
    public List<ReadPartyList> getReadPartyList() {
        return readPartyList;
    }

    public void setReadPartyList(List<ReadPartyList> readPartyList) {
        this.readPartyList = readPartyList;
    }

    /**
     * Returns the stored document list itself.
     */
    public List<DocList> getDocList() {
        return docList;
    }

    public void setDocList(List<DocList> docList) {
        this.docList = docList;
    }

    /**
     * Returns the stored work list itself; size 0 on a new model.
     */
    public List<WorkList> getWorkList() {
        return workList;
    }

    public void setWorkList(List<WorkList> workList) {
        this.workList = workList;
    }

    /**
     * Returns the stored exam list itself.
     */
    public List<ExamList> getExamList() {
        return examList;
    }

    public void setExamList(List<ExamList> examList) {
        this.examList = examList;
    }

    /**
     * Returns the stored questionnaire list itself.
     */
    public List<QuestionnaireList> getQuestionnaireList() {
        return questionnaireList;
    }

    public void setQuestionnaireList(List<QuestionnaireList> questionnaireList) {
        this.questionnaireList = questionnaireList;
    }

    /**
     * Returns the stored Class_info object, so setting a colour on the result changes the model
     * directly.
     */
    public Class_info getClass_info() {
        return class_info;
    }

    /**
     * Stores the reference as is; null here makes later field reads through getClass_info() throw
     * NullPointerException.
     */
    public void setClass_info(Class_info class_info) {
        this.class_info = class_info;
    }



    

    /**
     * 模块class_info数据
     */
    public static class Class_info implements Serializable{
        /**
         * Colours, ids, links and flags are all kept as text exactly as set; nothing here parses a
         * colour value or checks a link, so a bad format only surfaces where the text is used.
         */
        public String getSpace_color() {
            return space_color;
        }

        public void setSpace_color(String space_color) {
            this.space_color = space_color;
        }

        public String getBack_color() {
            return back_color;
        }

        public void setBack_color(String back_color) {
            this.back_color = back_color;
        }

        public String getFont_color() {
            return font_color;
        }

        public void setFont_color(String font_color) {
            this.font_color = font_color;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getTheme_url() {
            return theme_url;
        }

        public void setTheme_url(String theme_url) {
            this.theme_url = theme_url;
        }

        /**
         * is_custom is a String, not a boolean, so callers compare it with equals against the
         * producer's values; the default "" matches none of them unless "" itself is one.
         */
        public String getIs_custom() {
            return is_custom;
        }

        public void setIs_custom(String is_custom) {
            this.is_custom = is_custom;
        }

        public String getClass_logo() {
            return class_logo;
        }

        public void setClass_logo(String class_logo) {
            this.class_logo = class_logo;
        }

        /**
         * version is the one field of this class with no note; it is stored and returned as text
         * with no comparison logic here.
         */
        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        /**
         * back_color_dz is kept apart from back_color; setting one never changes the other.
         */
        public String getBack_color_dz() {
            return back_color_dz;
        }

        public void setBack_color_dz(String back_color_dz) {
            this.back_color_dz = back_color_dz;
        }

        //空间底色
        public String space_color = "";
        //背景色
        public String back_color = "";
        //字体颜色
        public String font_color = "";
        //班级id
        public String class_id = "";
        //首页显示单独背景图片
        public String theme_url = "";
        //是否自定义背景色字段
        public String is_custom = "";
        //班级logo
        public String class_logo = "";
        public String version = "";
        //班级名称
        public String class_name = "";
        //最底部区域颜色储存
        public String back_color_dz = "";
    }


    /**
     * 模块问卷调查数据
     */
    public static class QuestionnaireList implements Serializable{
        /**
         * Holds one questionnaire entry; every field is text, including the done flag, so a fresh
         * entry reads "" for each.
         */
        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getQues_id() {
            return ques_id;
        }

        public void setQues_id(String ques_id) {
            this.ques_id = ques_id;
        }

        public String getQues_name() {
            return ques_name;
        }

        public void setQues_name(String ques_name) {
            this.ques_name = ques_name;
        }

        /**
         * hasdone is a String; a caller testing it should use equals, because == on Strings
         * compares references and can be false for equal text.
         */
        public String getHasdone() {
            return hasdone;
        }

        public void setHasdone(String hasdone) {
            this.hasdone = hasdone;
        }
        //创建时间
        public String createtime="";
        //问卷id
        public String ques_id="";
        //问卷名称
        public String ques_name="";
        //是否已完成
        public String hasdone="";
    }

    /**
     * 模块考试数据
     */
    public static class ExamList implements Serializable {
        /**
         * Holds one exam entry with a picture link, id and name, all stored as given with "" as
         * the unset value.
         */
        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        /**
         * subject_id is text, so ids such as "007" keep their leading zeros, which a numeric field
         * would drop.
         */
        public String getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        //图片地址
        public String pic_url = "";
        //考试id
        public String subject_id = "";
        //考试名称
        public String subject_name = "";
    }

    /**
     * 模块在线作业数据
     */
    public static class WorkList implements Serializable {
        /**
         * Holds one work entry; numeric-looking fields such as count, score and teacher_weight are
         * text, so arithmetic needs parsing first.
         */
        public String getWork_id() {
            return work_id;
        }

        public void setWork_id(String work_id) {
            this.work_id = work_id;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        /**
         * Integer.parseInt(getCount()) gives 3 for "3" but throws NumberFormatException for the
         * default "", so parsing callers must handle the unset case.
         */
        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getWork_title() {
            return work_title;
        }

        public void setWork_title(String work_title) {
            this.work_title = work_title;
        }

        /**
         * teacher_mem_ids is one String even though the name is plural; any splitting into several
         * ids is left to the reader.
         */
        public String getTeacher_mem_ids() {
            return teacher_mem_ids;
        }

        public void setTeacher_mem_ids(String teacher_mem_ids) {
            this.teacher_mem_ids = teacher_mem_ids;
        }

        public String getMemimg() {
            return memimg;
        }

        public void setMemimg(String memimg) {
            this.memimg = memimg;
        }

        /**
         * score is text: "85" parses to 85, while "" and "85.5" both make Integer.parseInt throw
         * NumberFormatException, the latter needing Double.parseDouble instead.
         */
        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getFile_type() {
            return file_type;
        }

        public void setFile_type(String file_type) {
            this.file_type = file_type;
        }

        public String getFile_type_name() {
            return file_type_name;
        }

        public void setFile_type_name(String file_type_name) {
            this.file_type_name = file_type_name;
        }

        public String getWork_content() {
            return work_content;
        }

        public void setWork_content(String work_content) {
            this.work_content = work_content;
        }

        public String getMemno() {
            return memno;
        }

        public void setMemno(String memno) {
            this.memno = memno;
        }

        /**
         * teacher_weight is text and carries the same parsing caveat as score.
         */
        public String getTeacher_weight() {
            return teacher_weight;
        }

        public void setTeacher_weight(String teacher_weight) {
            this.teacher_weight = teacher_weight;
        }

        public String getMemid() {
            return memid;
        }

        public void setMemid(String memid) {
            this.memid = memid;
        }

        //id
        public String work_id = "";
        //路径
        public String file_path = "";
        //时间
        public String createtime = "";
        //数量
        public String count = "";
        //班级id
        public String class_id = "";
        //标题
        public String work_title = "";
        //老师id
        public String teacher_mem_ids = "";
        //图
        public String memimg = "";
        //分数
        public String score = "";
        //文件类型
        public String file_type = "";
        //文件类型名称
        public String file_type_name = "";
        //内容
        public String work_content = "";
        //no
        public String memno = "";
        //老师权重
        public String teacher_weight = "";
        //memid
        public String memid = "";
    }


    /**
     * 模块文档数据
     */
    public static class DocList implements Serializable {


        /**
         * Holds one document entry; single_file_type, document_type and document_type_name are
         * three independent fields, and setting one leaves the other two untouched.
         */
        public String getDocument_title() {
            return document_title;
        }

        public void setDocument_title(String document_title) {
            this.document_title = document_title;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        /**
         * Returns single_file_type as stored; no mapping from it to document_type happens here.
         */
        public String getSingle_file_type() {
            return single_file_type;
        }

        public void setSingle_file_type(String single_file_type) {
            this.single_file_type = single_file_type;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getDocument_id() {
            return document_id;
        }

        public void setDocument_id(String document_id) {
            this.document_id = document_id;
        }

        public String getMemimg() {
            return memimg;
        }

        public void setMemimg(String memimg) {
            this.memimg = memimg;
        }

        public String getDocument_content() {
            return document_content;
        }

        public void setDocument_content(String document_content) {
            this.document_content = document_content;
        }

        public String getDocument_type_name() {
            return document_type_name;
        }

        public void setDocument_type_name(String document_type_name) {
            this.document_type_name = document_type_name;
        }

        /**
         * thumbnail_path and file_path are separate, so a document may have one without the other;
         * each defaults to "".
         */
        public String getThumbnail_path() {
            return thumbnail_path;
        }

        public void setThumbnail_path(String thumbnail_path) {
            this.thumbnail_path = thumbnail_path;
        }

        public String getMemname() {
            return memname;
        }

        public void setMemname(String memname) {
            this.memname = memname;
        }

        public String getMemid() {
            return memid;
        }

        public void setMemid(String memid) {
            this.memid = memid;
        }

        public String getDocument_type() {
            return document_type;
        }

        public void setDocument_type(String document_type) {
            this.document_type = document_type;
        }

        //标题
        public String document_title = "";
        //文件路径
        public String file_path = "";
        //创建时间
        public String createtime = "";
        //文件类型
        public String single_file_type = "";
        //班级id
        public String class_id = "";
        //自定义id
        public String document_id = "";
        //照片
        public String memimg = "";
        //描述
        public String document_content = "";
        //文件类型
        public String document_type_name = "";
        //照片地址
        public String thumbnail_path = "";
        //老师姓名等信息
        public String memname = "";
        //老师memid
        public String memid = "";
        //文档类型
        public String document_type = "";
    }

    /**
     * 模块党课微课数据
     */
    public static class ReadPartyList implements Serializable {


        /**
         * Holds one course entry of this list; clicknum is text, so a count of 1200 arrives as
         * "1200" and sorting by it as text puts "1200" before "900".
         */
        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getCourse_type() {
            return course_type;
        }

        public void setCourse_type(String course_type) {
            this.course_type = course_type;
        }

        public String getCodname() {
            return codname;
        }

        public void setCodname(String codname) {
            this.codname = codname;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * custom is a free String with no rule attached in this class.
         */
        public String getCustom() {
            return custom;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        public String getClicknum() {
            return clicknum;
        }

        public void setClicknum(String clicknum) {
            this.clicknum = clicknum;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCourse_brief() {
            return course_brief;
        }

        public void setCourse_brief(String course_brief) {
            this.course_brief = course_brief;
        }

        //课程id
        public String course_id = "";
        //老师名称
        public String teacher_name = "";
        //课程类型
        public String course_type = "";
        //书名
        public String codname = "";
        //创建时间
        public String create_time = "";
        //自定义
        public String custom = "";
        //点击数
        public String clicknum = "";
        //图片路径
        public String pic_path = "";
        //标题题目
        public String title = "";
        //课程简介
        public String course_brief = "";
    }

    /**
     * 模块摘抄专栏数据
     */
    public static class ColumnList implements Serializable {

        /**
         * Holds one column entry; module_id is kept as plain text and this class performs no
         * lookup from it into moduleList.
         */
        public String getColumn_id() {
            return column_id;
        }

        public void setColumn_id(String column_id) {
            this.column_id = column_id;
        }

        public String getModule_id() {
            return module_id;
        }

        public void setModule_id(String module_id) {
            this.module_id = module_id;
        }

        public String getColumn_name() {
            return column_name;
        }

        public void setColumn_name(String column_name) {
            this.column_name = column_name;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        //摘抄专栏信息id
        public String column_id = "";
        //模块id
        public String module_id = "";
        //摘抄专栏名称
        public String column_name = "";
        //摘抄专栏页面图片路径
        public String pic_path = "";
    }

    /**
     * 模块直播列表数据
     */
    public static class LiveList implements Serializable {
        /**
         * Holds one live entry; each field's note sits at its declaration below, and every value,
         * including date and live_status, is text with no parsing or state rules here.
         */
        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        /**
         * directcode is returned exactly as stored; this class does not build or check it.
         */
        public String getDirectcode() {
            return directcode;
        }

        public void setDirectcode(String directcode) {
            this.directcode = directcode;
        }

        public String getDevice_type() {
            return device_type;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPlayurl() {
            return playurl;
        }

        public void setPlayurl(String playurl) {
            this.playurl = playurl;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getPlay_type() {
            return play_type;
        }

        public void setPlay_type(String play_type) {
            this.play_type = play_type;
        }

        /**
         * popularity is text, so "1500" compared with compareTo to "900" sorts lower; numeric
         * order needs Integer.parseInt first, which throws on "".
         */
        public String getPopularity() {
            return popularity;
        }

        public void setPopularity(String popularity) {
            this.popularity = popularity;
        }

        public String getMemno() {
            return memno;
        }

        public void setMemno(String memno) {
            this.memno = memno;
        }

        public String getVideo_flag() {
            return video_flag;
        }

        public void setVideo_flag(String video_flag) {
            this.video_flag = video_flag;
        }

        public String getMemid() {
            return memid;
        }

        public void setMemid(String memid) {
            this.memid = memid;
        }

        /**
         * live_status is text; any allowed set of states is decided by whoever fills it, not
         * enforced here.
         */
        public String getLive_status() {
            return live_status;
        }

        public void setLive_status(String live_status) {
            this.live_status = live_status;
        }

        public String date = "";//时间
        public String groupid = "";//班级id
        public String directcode = "";//直播码
        public String device_type = "";//直播与回放
        public String title = "";//标题
        public String playurl = "";//视频播放地址
        public String cover = "";//图片地址
        public String live_id = "";//直播id
        public String play_type = "";//播放类型
        public String popularity = "";//人气
        public String memno = "";//被管理者id
        public String video_flag = "";//直播明细
        public String memid = "";//管理老师id
        public String live_status = "";//直播状态
    }


    /**
     * 音频课程数据
     */
    public static class Voice_courseList implements Serializable {
        /**
         * Has the same seven fields as Video_courseList but neither class extends the other, so
         * turning one into the other means copying field by field.
         */
        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getCourse_type() {
            return course_type;
        }

        public void setCourse_type(String course_type) {
            this.course_type = course_type;
        }

        public String getCourse_status() {
            return course_status;
        }

        public void setCourse_status(String course_status) {
            this.course_status = course_status;
        }

        /**
         * clicknum is text, and "" is what an entry never given a value returns.
         */
        public String getClicknum() {
            return clicknum;
        }

        public void setClicknum(String clicknum) {
            this.clicknum = clicknum;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        //课程id
        public String course_id = "";
        //课程时间
        public String datetime = "";
        //音频课程类型
        public String course_type = "";
        //课程状态
        public String course_status = "";
        //点击数
        public String clicknum = "";
        //图片地址
        public String pic_path = "";
        //标题
        public String title = "";
    }


    /**
     * 视频课程数据
     */
    public static class Video_courseList implements Serializable {
        /**
         * Same field set as Voice_courseList; a change to one class's fields does not carry over
         * to the other.
         */
        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getCourse_type() {
            return course_type;
        }

        public void setCourse_type(String course_type) {
            this.course_type = course_type;
        }

        public String getCourse_status() {
            return course_status;
        }

        public void setCourse_status(String course_status) {
            this.course_status = course_status;
        }

        /**
         * clicknum here is text as well; Integer.parseInt("42") yields 42 while "" throws
         * NumberFormatException.
         */
        public String getClicknum() {
            return clicknum;
        }

        public void setClicknum(String clicknum) {
            this.clicknum = clicknum;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        //课程id
        public String course_id = "";
        //课程时间
        public String datetime = "";
        //视频类型
        public String course_type = "";
        //课程状态
        public String course_status = "";
        //播放次数
        public String clicknum = "";
        //图片路径
        public String pic_path = "";
        //视频标题
        public String title = "";
    }

    /**
     * 我的学习数据
     */
    public static class MyLearnInfo implements Serializable {
        /**
         * Holds the learning summary; every value, counts included, is text, so "12" and "" both
         * read back unchanged and any sum needs parsing.
         */
        public String getToday() {
            return today;
        }

        public void setToday(String today) {
            this.today = today;
        }

        /**
         * Returns xxcgrs exactly as stored; the getter does no conversion.
         */
        public String getXxcgrs() {
            return xxcgrs;
        }

        public void setXxcgrs(String xxcgrs) {
            this.xxcgrs = xxcgrs;
        }

        public String getYxxwks() {
            return yxxwks;
        }

        public void setYxxwks(String yxxwks) {
            this.yxxwks = yxxwks;
        }

        /**
         * joinday is text; Integer.parseInt("30") gives 30, and the default "" must be handled
         * before parsing.
         */
        public String getJoinday() {
            return joinday;
        }

        public void setJoinday(String joinday) {
            this.joinday = joinday;
        }

        public String getMemid() {
            return memid;
        }

        public void setMemid(String memid) {
            this.memid = memid;
        }

        //今天时间
        public String today = "";
        //学习成功人数
        public String xxcgrs = "";
        //有效学习小时数
        public String yxxwks = "";
        //加入天数
        public String joinday = "";
        //MemID
        public String memid = "";
    }


    /**
     * 模板数据和问题定义数据
     */
    public static class ModuleList implements Serializable {

        /**
         * Holds one module entry; display is a String flag with no allowed values enforced here,
         * so code that hides modules decides by comparing text.
         */
        public String getBelow_pic() {
            return below_pic;
        }

        public void setBelow_pic(String below_pic) {
            this.below_pic = below_pic;
        }

        public String getModule_id() {
            return module_id;
        }

        public void setModule_id(String module_id) {
            this.module_id = module_id;
        }

        /**
         * Returns display as stored; a fresh entry returns "", which equals no non-empty flag
         * value.
         */
        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getModule_name() {
            return module_name;
        }

        public void setModule_name(String module_name) {
            this.module_name = module_name;
        }

        //图片路径
        public String below_pic = "";
        //模块id
        public String module_id = "";
        //是否显示
        public String display = "";
        //模块名称
        public String module_name = "";
    }

    /**
     * 选择课堂下面按键数据
     */
    public static class ButtonList implements Serializable {

        /**
         * Holds one button entry of three text fields; module_id here is plain text with no link
         * to any other list checked by this class.
         */
        public String getModule_pic() {
            return module_pic;
        }

        public void setModule_pic(String module_pic) {
            this.module_pic = module_pic;
        }

        public String getModule_id() {
            return module_id;
        }

        public void setModule_id(String module_id) {
            this.module_id = module_id;
        }

        public String getModule_name() {
            return module_name;
        }

        public void setModule_name(String module_name) {
            this.module_name = module_name;
        }

        //动作图片
        public String module_pic = "";
        //动作id
        public String module_id = "";
        //动作名称
        public String module_name = "";

    }


    /**
     * 公告数据
     */
    public static class Bulletin implements Serializable {

        /**
         * Holds one bulletin entry; url is kept as text and not checked as a valid link, so
         * openers must deal with "" or malformed values.
         */
        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getModule_id() {
            return module_id;
        }

        public void setModule_id(String module_id) {
            this.module_id = module_id;
        }

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBulletin_id() {
            return bulletin_id;
        }

        public void setBulletin_id(String bulletin_id) {
            this.bulletin_id = bulletin_id;
        }

        /**
         * Returns url as stored; "" on an entry that never had one set.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        //创建时间
        public String createtime = "";
        //模块id
        public String module_id = "";
        //班级id
        public String class_id = "";
        //标题
        public String title = "";
        //公告id
        public String bulletin_id = "";
        //跳转地址
        public String url = "";
    }

    /**
     * 轮播图数据
     */
    public static class CycleList implements Serializable {
        /**
         * Holds one cycle entry; several status fields (ques_status, custom, course_status,
         * is_payed, ques_done_status) are text flags with no values enforced here.
         */
        public String getModule_id() {
            return module_id;
        }

        public void setModule_id(String module_id) {
            this.module_id = module_id;
        }

        public String getPic_id() {
            return pic_id;
        }

        public void setPic_id(String pic_id) {
            this.pic_id = pic_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getModule_type() {
            return module_type;
        }

        public void setModule_type(String module_type) {
            this.module_type = module_type;
        }

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public String getQues_status() {
            return ques_status;
        }

        public void setQues_status(String ques_status) {
            this.ques_status = ques_status;
        }

        /**
         * custom here has no tie to ReadPartyList.custom; the two classes share only the field
         * name.
         */
        public String getCustom() {
            return custom;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }

        public String getCourse_status() {
            return course_status;
        }

        public void setCourse_status(String course_status) {
            this.course_status = course_status;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        /**
         * is_payed is text; checking it with equals keeps a null-safe order only if the constant
         * comes first, since getIs_payed() returns null after setIs_payed(null).
         */
        public String getIs_payed() {
            return is_payed;
        }

        public void setIs_payed(String is_payed) {
            this.is_payed = is_payed;
        }

        /**
         * ques_done_status is stored apart from ques_status, so setting one leaves the other
         * unchanged.
         */
        public String getQues_done_status() {
            return ques_done_status;
        }

        public void setQues_done_status(String ques_done_status) {
            this.ques_done_status = ques_done_status;
        }

        //模块id
        public String module_id = "";
        //轮播图id
        public String pic_id = "";
        //主页轮播图创建时间
        public String create_time = "";
        //模块类型
        public String module_type = "";
        //模块名称
        public String module = "";
        //是否开始答题
        public String ques_status = "";
        //是否开始考试
        public String custom = "";
        //课程状态
        public String course_status = "";
        //轮播图图片路径
        public String pic_path = "";
        //是否支付
        public String is_payed = "";
        //是否做试题
        public String ques_done_status = "";
    }

}
