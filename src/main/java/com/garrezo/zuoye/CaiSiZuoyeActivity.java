/*
 * Shows one class's homework in two tabs: a "latest" list that can be filtered by teacher, and a
 * "my" list whose items can be deleted by long press. Each list is filled by GetWorkListAsyn
 * requests of kind "new" or "my", whose results come back through sp_classlist or sp_classlisttwo.
 * Those callbacks replace the rows when their page counter is 1 and append them otherwise.
 * GetWorkTeacherAsyn feeds getTeacher, which builds the teacher dropdown shown by pupUp. Deleted
 * work ids are collected and handed back to the caller with result code 4 when the screen closes.
 */
package com.garrezo.zuoye;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.AlertDialogBase;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.SPFUtile;
import com.garrezo.viewutil.MorePageListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Targets JELLY_BEAN because View.setBackground, used throughout for the arrow icons, first
 * appeared at that API level.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN) public class CaiSiZuoyeActivity extends Activity
    implements View.OnClickListener, View.OnKeyListener {

  /**
   * Only the starting list handed to the latest-tab adapter; later results are kept in list_two
   * and pushed in through reloadData.
   */
  List<WorkListModel> list = new ArrayList<>();
  MorePageListView listview;
  TextView tv_newimage;
  TextView title_text;
  TextView tv_new;
  RelativeLayout title_bar_layout;
  Button leftBtn;
  LinearLayout linear_new;
  MorePageListView my_listview;
  RelativeLayout tv_myrelative;
  TextView tv_my;
  ZuoYeAdapter adapter;
  /**
   * Rows of the latest tab; the item click handler indexes it, so it must match what the adapter
   * currently shows.
   */
  List<WorkListModel> list_two = new ArrayList<>();
  boolean flag = true;
  boolean flag_two = true;
  AddPopBianJiWindow addpopwindow;
  TextView tv_quiz;
  WindowManager.LayoutParams params;
  RequestQueue mQueue;
  /**
   * "0" while the latest tab is active and "1" for the my tab; it is passed unchanged to the
   * detail screen.
   */
  String type = "0";
  /**
   * True while the teacher dropdown is treated as open, or right after switching to the my tab;
   * the latest-tab click closes or skips the popup when this is true and opens it otherwise.
   */
  boolean flag_three = false;
  boolean flag_four = false;
  boolean flag_five = false;
  TextView tv_zuoyebianji;
  PopupWindow popupWindow;
  PupGridviewTwoAdapter pupGridviewAdapter;
  String[] title;
  /**
   * Last index picked in the teacher grid, re-highlighted each time the popup is rebuilt; 0 is the
   * placeholder entry.
   */
  int position;
  boolean flag_sex = true;
  /**
   * Empty means no teacher filter; it is sent with every "new" list request.
   */
  String teacher_id = "";
  MyApplication application;
  ImageView zuixin_xian;
  ImageView my_xian;
  Drawable xia_red;
  Drawable arrow_three;
  Drawable arrow_sh;
  ZuoYeAdapter adaptermy;
  /**
   * 1-based page counters for the latest and my lists; every request asks for 10 rows, and page 1
   * makes the callback clear old rows first.
   */
  int page = 1;
  int pagetwo = 1;
  /**
   * Tells search() which tab's list to reload: "latest" or "my".
   */
  String getType = "latest";
  /**
   * Index 0 always holds the placeholder entry added by getTeacher, so grid position N maps
   * directly to list_teachertwo.get(N).
   */
  List<TeacherListBean> list_teachertwo = new ArrayList<>();
  /**
   * Ids deleted during this visit, reported back to the caller by delList.
   */
  List<String> work_id_list = new ArrayList<>();
  /**
   * Index into listbean chosen for deletion, kept so delect can remove the row after the server
   * replies.
   */
  int pos;
  /**
   * Rows of the my tab, indexed with position - 1 by its click and long-press handlers.
   */
  List<WorkListModel> listbean = new ArrayList<>();
  ChangeColorUtil changeColorUtil;
  Button btn_clear_search_text;
  EditText et_search;
  String string = "";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_caisizuoye);
    arrow_sh = getResources().getDrawable(R.drawable.shang_red);
    arrow_sh.setBounds(0, 0, arrow_sh.getMinimumWidth(), arrow_sh.getMinimumHeight());
    xia_red = getResources().getDrawable(R.drawable.xia_red);
    xia_red.setBounds(0, 0, xia_red.getMinimumWidth(), xia_red.getMinimumHeight());
    arrow_three = getResources().getDrawable(R.drawable.xia_huise);
    arrow_three.setBounds(0, 0, arrow_three.getMinimumWidth(), arrow_three.getMinimumHeight());
    // Registers this screen with the application and reuses its shared Volley queue for all
    // requests.
    application = (MyApplication) getApplicationContext();
    application.addActivity(this);
    mQueue = application.getRequestQueue();
    // initView must run before changeColer, because changeColer uses views that are only looked up
    // in initView.
    initView();
    changeColer();
  }

  /**
   * Tints the title bar, the latest-tab label, both tab underlines and the edit label with the
   * configured color. When the is_custom preference is "1", it also swaps in icon bitmaps loaded
   * by file name through changeColorUtil.getPic.
   */
  public void changeColer() {
    changeColorUtil = new ChangeColorUtil(this);
    title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
    title_bar_layout.setBackgroundColor(changeColorUtil.color());
    tv_new.setTextColor(changeColorUtil.color());
    zuixin_xian.setBackgroundColor(changeColorUtil.color());
    my_xian.setBackgroundColor(changeColorUtil.color());
    tv_zuoyebianji.setTextColor(changeColorUtil.color());
    if ("1".equals(SPFUtile.getSharePreferensFinals("is_custom", CaiSiZuoyeActivity.this))) {
      Bitmap bitmap;
      Drawable drawable;
      bitmap = changeColorUtil.getPic("bianji_red.png");
      drawable = new BitmapDrawable(bitmap);
      // Compound drawables need explicit bounds, unlike backgrounds, which are stretched to the
      // view.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      tv_zuoyebianji.setCompoundDrawables(drawable, null, null, null);
      bitmap = changeColorUtil.getPic("xia_red.png");

      drawable = new BitmapDrawable(bitmap);
      tv_newimage.setBackground(drawable);
      bitmap = changeColorUtil.getPic("new_dozuoye.png");

      drawable = new BitmapDrawable(bitmap);
      tv_quiz.setBackground(drawable);
    }
  }

  //初始化组件
  private void initView() {
    // Looked up first because the startup requests below read the search text, which is empty at
    // this point.
    et_search = (EditText) findViewById(R.id.et_search);
    new GetWorkTeacherAsyn(this).postHttp(mQueue, getIntent().getStringExtra("class_id"));
    new GetWorkListAsyn(this).postHttp(mQueue, "new", getIntent().getStringExtra("class_id"),
        teacher_id, "1", "10", et_search.getText().toString());

    params = this.getWindow().getAttributes();
    linear_new = (LinearLayout) findViewById(R.id.new_linear);
    linear_new.setOnClickListener(this);
    listview = (MorePageListView) findViewById(R.id.listview);
    title_text = (TextView) findViewById(R.id.title_text);
    tv_new = (TextView) findViewById(R.id.tv_new);
    tv_myrelative = (RelativeLayout) findViewById(R.id.tv_myrelative);
    tv_myrelative.setOnClickListener(this);
    tv_quiz = (TextView) findViewById(R.id.tv_quiz);
    tv_quiz.setOnClickListener(this);
    tv_newimage = (TextView) findViewById(R.id.tv_newimage);
    tv_zuoyebianji = (TextView) findViewById(R.id.tv_zuoyebianji);
    tv_zuoyebianji.setOnClickListener(this);
    zuixin_xian = (ImageView) findViewById(R.id.zuixin_xian);
    my_xian = (ImageView) findViewById(R.id.my_xian);
    title_text.setText("作业");
    leftBtn = (Button) findViewById(R.id.leftBtn);
    leftBtn.setOnClickListener(this);
    my_listview = (MorePageListView) findViewById(R.id.my_listview);
    tv_my = (TextView) findViewById(R.id.tv_my);
    // Positions are shifted by one before indexing list_two, so position 1 opens the first work
    // item.
    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(CaiSiZuoyeActivity.this, CaisiZuoyeDetailActivity.class);
        intent.putExtra("work_id", list_two.get(position - 1).getWork_id() + "");
        intent.putExtra("type", type);
        intent.putExtra("memid", list_two.get(position - 1).getMemid() + "");
        intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
        intent.putExtra("title", list_two.get(position - 1).getWork_title());

        // onActivityResult acts only on request code 100, so returning from the detail screen
        // leaves both lists as they are.
        startActivityForResult(intent, 200);
      }
    });

    listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {
      //加载
      @Override public void onLoadMore() {
        // The page is incremented before the request, so sp_classlist sees a page other than 1 and
        // appends. For example, after page 1 the next load asks for page 2, rows 11 to 20.
        page = page + 1;
        new GetWorkListAsyn(CaiSiZuoyeActivity.this).postHttp(mQueue, "new",
            getIntent().getStringExtra("class_id"), teacher_id, page + "", "10",
            et_search.getText().toString());
      }
    });
    //刷新
    listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {
      @Override public void onRefresh() {
        // Resetting to page 1 makes the callback clear list_two instead of appending duplicates.
        page = 1;
        new GetWorkListAsyn(CaiSiZuoyeActivity.this).postHttp(mQueue, "new",
            getIntent().getStringExtra("class_id"), teacher_id, "1", "10",
            et_search.getText().toString());
      }
    });
    adapter = new ZuoYeAdapter(this, list, "1");
    listview.setAdapter(adapter);

    my_listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {
      @Override public void onLoadMore() {
        pagetwo = pagetwo + 1;
        // The my list is never teacher-filtered, so an empty teacher id is sent.
        new GetWorkListAsyn(CaiSiZuoyeActivity.this).postHttp(mQueue, "my",
            getIntent().getStringExtra("class_id"), "", pagetwo + "", "10",
            et_search.getText().toString());
      }
    });
    my_listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {
      @Override public void onRefresh() {
        pagetwo = 1;
        new GetWorkListAsyn(CaiSiZuoyeActivity.this).postHttp(mQueue, "my",
            getIntent().getStringExtra("class_id"), "", "1", "10",
            et_search.getText().toString());
      }
    });
    my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        intent.setClass(CaiSiZuoyeActivity.this, CaisiZuoyeDetailActivity.class);
        intent.putExtra("work_id", listbean.get(position - 1).getWork_id() + "");
        intent.putExtra("type", type);
        intent.putExtra("memid", listbean.get(position - 1).getMemid() + "");
        intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
        intent.putExtra("title", listbean.get(position - 1).getWork_title());

        startActivityForResult(intent, 200);
      }
    });
    my_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
          long id) {
        // Opens the delete confirmation for the data row; returning true consumes the long press
        // so the item click does not also open the detail screen.
        onClick(position - 1);
        return true;
      }
    });

    adaptermy = new ZuoYeAdapter(this, listbean, "1");
    my_listview.setAdapter(adaptermy);
    // The my tab's first page is also requested at startup, so both tabs are filled before the
    // user switches.
    new GetWorkListAsyn(this).postHttp(mQueue, "my", getIntent().getStringExtra("class_id"), "",
        "1", "10", et_search.getText().toString());

    et_search.setOnKeyListener(this);
    btn_clear_search_text = (Button) findViewById(R.id.btn_clear_search_text);
    btn_clear_search_text.setOnClickListener(this);
  }

  /**
   * 完成刷新操作，重置状态
   */
  public void overRefresh() {
    // Returns quietly if the list view has not been bound yet.
    if (listview == null) return;
    listview.onRefreshComplete();
    listview.onLoadMoreComplete();
  }

  public void overRefreshmy() {
    if (my_listview == null) return;
    my_listview.onRefreshComplete();
    my_listview.onLoadMoreComplete();
  }

  public void delList() {
    // A result is set only when something was deleted; otherwise the screen finishes without
    // setting any result.
    if (work_id_list.size() > 0) {
      Intent intent = new Intent();
      intent.putExtra("work_id", (Serializable) work_id_list);
      setResult(4, intent);
    }
    finish();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key goes through delList, so deletions are reported the same way as with the title
    // bar button.
    if (event.KEYCODE_BACK == keyCode) {
      delList();
    }
    return false;
  }

  /**
   * 单击事件监听
   *
   * @param v 界面控件
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.leftBtn:
        delList();
        break;
      case R.id.new_linear:
        getType = "latest";
        tv_zuoyebianji.setVisibility(View.INVISIBLE);
        if (tv_zuoyebianji.getVisibility() == View.INVISIBLE) {
          adapter.notifyDataSetChanged();
        }

        type = "0";
        zuixin_xian.setVisibility(View.VISIBLE);
        my_xian.setVisibility(View.GONE);
        tv_my.setTextColor(getResources().getColor(R.color.text));
        tv_new.setTextColor(changeColorUtil.color());
        // The popup counts as open, or the my tab was just left, so only the full window alpha and
        // the down arrow are restored.
        if (flag_three) {
          flag_three = false;
          params.alpha = 1F;
          this.getWindow().setAttributes(params);
          if ("1".equals(SPFUtile.getSharePreferensFinals("is_custom", CaiSiZuoyeActivity.this))) {
            Bitmap bitmap;
            bitmap = changeColorUtil.getPic("xia_red.png");
            Drawable drawable = new BitmapDrawable(bitmap);
            tv_newimage.setBackground(drawable);
          } else {
            tv_newimage.setBackground(xia_red);
          }
        } else {
          // pupUp creates a fresh pupGridviewAdapter, so the previous selection is re-applied
          // after it returns.
          pupUp(list_teachertwo, zuixin_xian);
          pupGridviewAdapter.selectItem(position);
          pupGridviewAdapter.notifyDataSetChanged();

          flag_three = true;
          flag_four = true;
        }
        my_listview.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);

        break;
      case R.id.tv_myrelative:
        getType = "my";
        flag_sex = false;
        // Setting flag_three here means the next latest-tab click just switches back without
        // opening the dropdown.
        flag_three = true;
        tv_zuoyebianji.setVisibility(View.GONE);
        type = "1";
        my_xian.setVisibility(View.VISIBLE);
        zuixin_xian.setVisibility(View.GONE);
        tv_my.setTextColor(changeColorUtil.color());
        tv_new.setTextColor(getResources().getColor(R.color.text));

        tv_newimage.setBackground(arrow_three);

        my_listview.setVisibility(View.VISIBLE);
        listview.setVisibility(View.GONE);

        break;

      case R.id.btn_clear_search_text:
        // This button runs a search with whatever text is currently in et_search.
        search();
        break;

      case R.id.tv_quiz:
        Intent intent = new Intent(CaiSiZuoyeActivity.this, UploadingDataTwoActivity.class);
        // The teacher list is sent with its placeholder entry at index 0; the result of request
        // 100 is handled in onActivityResult.
        intent.putExtra("list_teachertwo", (Serializable) list_teachertwo);
        intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
        startActivityForResult(intent, 100);

        break;
    }
  }

  /**
   * 教师筛选下拉列表
   *
   * @param title 列表标题
   * @param tv 相应关联的控件
   */
  public void pupUp(List<TeacherListBean> title, final ImageView tv) {
    // Builds a new popup on every call: a grid of teachers under the given view, with the window
    // dimmed to half alpha and the arrow pointing up. Alpha goes back to 1 on selection or
    // dismiss.
    flag = false;
    LinearLayout ll_popup = new LinearLayout(this);
    ll_popup.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    ll_popup.setBackgroundResource(R.color.white);
    LayoutInflater inflater =
        (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);     // 利用布局解释器，将布局文件实例化
    View layout = inflater.inflate(R.layout.activity_pupupgradelist, null);
    final GridView gv = (GridView) layout.findViewById(R.id.pupup_grid);
    pupGridviewAdapter = new PupGridviewTwoAdapter(title, this);
    gv.setAdapter(pupGridviewAdapter);
    params.alpha = 0.5F;
    this.getWindow().setAttributes(params);

    if ("1".equals(SPFUtile.getSharePreferensFinals("is_custom", CaiSiZuoyeActivity.this))) {
      Bitmap bitmap;
      bitmap = changeColorUtil.getPic("arrow_sh.png");
      Drawable drawable = new BitmapDrawable(bitmap);
      tv_newimage.setBackground(drawable);
    } else {
      tv_newimage.setBackground(arrow_sh);
    }
    gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is the placeholder "最新" entry, so the filter is cleared. Any other position
        // filters the list by that teacher's memid.
        if (position == 0) {
          page = 1;
          teacher_id = "";
          new GetWorkListAsyn(CaiSiZuoyeActivity.this).postHttp(mQueue, "new",
              getIntent().getStringExtra("class_id"), teacher_id, "1", "10",
              et_search.getText().toString());
        } else {
          page = 1;
          new GetWorkListAsyn(CaiSiZuoyeActivity.this).postHttp(mQueue, "new",
              getIntent().getStringExtra("class_id"), list_teachertwo.get(position).getMemid() + "",
              "1", "10", et_search.getText().toString());
          teacher_id = list_teachertwo.get(position).getMemid() + "";
        }
        CaiSiZuoyeActivity.this.position = position;
        pupGridviewAdapter.selectItem(CaiSiZuoyeActivity.this.position);
        pupGridviewAdapter.notifyDataSetChanged();
        // The tab label shows the chosen teacher's name, or "最新" for entry 0.
        tv_new.setText(list_teachertwo.get(position).getTeacher_name());
        // Dismissing also runs the dismiss listener below, which resets flag_three and restores
        // the non-custom arrow.
        popupWindow.dismiss();
        params.alpha = 1F;
        CaiSiZuoyeActivity.this.getWindow().setAttributes(params);
        if ("1".equals(SPFUtile.getSharePreferensFinals("is_custom", CaiSiZuoyeActivity.this))) {
          Bitmap bitmap;
          bitmap = changeColorUtil.getPic("xia_red.png");
          Drawable drawable = new BitmapDrawable(bitmap);
          tv_newimage.setBackground(drawable);
        }
      }
    });

    // 创建PopupWindow对象，指定宽度和高度
    popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // A non-null background lets outside touches and the back key dismiss the popup on older
    // platform versions.
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    // 设置可以获取焦点
    popupWindow.setFocusable(true);
    // 设置可以使用外部点击关闭
    popupWindow.setOutsideTouchable(true);
    // 设置弹窗位置
    popupWindow.showAsDropDown(tv);
    // Registered after showing; it still runs on any later dismissal, whether from a grid pick or
    // an outside touch.
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override public void onDismiss() {
        flag_three = false;
        params.alpha = 1F;
        CaiSiZuoyeActivity.this.getWindow().setAttributes(params);
        if ("1".equals(SPFUtile.getSharePreferensFinals("is_custom", CaiSiZuoyeActivity.this))) {
          Bitmap bitmap;
          bitmap = changeColorUtil.getPic("xia_red.png");
          Drawable drawable = new BitmapDrawable(bitmap);
          tv_newimage.setBackground(drawable);
        } else {
          tv_newimage.setBackground(xia_red);
        }
      }
    });
  }

  /**
   * Asks for confirmation before deleting row position of the my list. The index is saved in pos
   * because the OK listener, and later delect, run after this method has returned.
   */
  public void onClick(final int position) {
    pos = position;
    final AlertDialogBase alertDialogBase = new AlertDialogBase(this, 0.80, -1);
    alertDialogBase.setTitle("提示");
    alertDialogBase.setMessage("确定要删除此作业？");
    alertDialogBase.setCanceledOnTouchOutside(false);
    alertDialogBase.show();
    alertDialogBase.setCancle("取消");
    alertDialogBase.setCancleListner(new AlertDialogBase.OnBtnClickListener() {
      @Override public void onBtnClicked() {
        adapter.notifyDataSetChanged();
        alertDialogBase.dismiss();
      }
    });
    alertDialogBase.setOK("确定");
    alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() {
      @Override public void onBtnClicked() {
        new DelWorkAsyn(CaiSiZuoyeActivity.this).postHttp(mQueue,
            listbean.get(pos).getWork_id() + "");
        alertDialogBase.dismiss();
      }
    });
  }

  //刷新作业，最新列表
  public void sp_classlist(List<WorkListModel> list1) {
    // An empty page turns off load-more but keeps pull-to-refresh available.
    if (list1.size() == 0) {
      listview.setCanLoadMore(false);
      listview.setCanRefresh(true);
    } else {
      listview.setVisibility(View.VISIBLE);
    }
    overRefresh();
    // Page 1 replaces the rows; any later page is appended.
    if (page == 1) {
      list_two.clear();
    }
    list_two.addAll(list1);
    // Fewer than 10 rows marks the last page. For example, 7 rows stops further loads, while
    // exactly 10 allows one more load, which may come back empty.
    if (list1.size() < 10) {
      listview.setCanLoadMore(false);
    } else {
      listview.setCanLoadMore(true);
    }

    adapter.reloadData(list_two);
  }

  //获取教师列表
  public void getTeacher(List<TeacherListBean> to) {

    // Rebuilt from scratch on each response; the placeholder entry has only a name, so its memid
    // is never read in pupUp.
    list_teachertwo.clear();
    TeacherListBean tlb = new TeacherListBean();
    tlb.setTeacher_name("最新");
    list_teachertwo.add(tlb);
    if (to.size() > 0) {
      for (int i = 0; i < to.size(); i++) {
        list_teachertwo.add(to.get(i));
      }
    }
  }

  //删除作业
  public void delect(String work_id) {
    // Removes the row saved in pos from the my list and records the id for delList.
    listbean.remove(pos);
    work_id_list.add(work_id);
    adaptermy.notifyDataSetChanged();

    // The same work may also appear in the latest list, so matching ids are removed there too,
    // comparing as strings.
    for (int i = 0; i < list_two.size(); i++) {
      if (work_id.equals(list_two.get(i).getWork_id() + "")) {
        list_two.remove(i);
      }
    }
    adapter.notifyDataSetChanged();

    Toast.makeText(CaiSiZuoyeActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled screen or one that returns no data changes nothing.
    if (data == null) {
      return;
    }
    // The upload screen returns "flag_five" as a string; "true" reloads both lists from page 1,
    // keeping the current teacher filter and search text.
    if (requestCode == 100) {
      String flag = data.getStringExtra("flag_five");
      flag_sex = false;
      if (flag.equals("true")) {
        page = 1;
        pagetwo = 1;
        new GetWorkListAsyn(this).postHttp(mQueue, "my", getIntent().getStringExtra("class_id"),
            "", "1", "10", et_search.getText().toString());
        new GetWorkListAsyn(this).postHttp(mQueue, "new", getIntent().getStringExtra("class_id"),
            teacher_id, "1", "10", et_search.getText().toString());
      }
    }
  }

  /**
   * Same paging rules as sp_classlist, applied to pagetwo and the my list. The parameter shadows
   * the field, hence the this. qualifiers.
   */
  public void sp_classlisttwo(List<WorkListModel> listbean) {
    if (listbean.size() == 0) {
      my_listview.setCanLoadMore(false);
      my_listview.setCanRefresh(true);
    }
    overRefreshmy();
    if (pagetwo == 1) {
      this.listbean.clear();
    }
    this.listbean.addAll(listbean);
    if (listbean.size() < 10) {
      my_listview.setCanLoadMore(false);
    } else {
      my_listview.setCanLoadMore(true);
    }

    adaptermy.reloadData(this.listbean);
    adaptermy.notifyDataSetChanged();
  }

  /**
   * 软件盘搜索回车事件
   */
  @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
    // Acts only on the key-down half of Enter: it hides the keyboard, then searches. Returning
    // false lets the event go on to default handling.
    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
      ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
          et_search.getWindowToken(), 0);
      search();
    }
    return false;
  }

  /**
   * Resets both page counters but reloads only the tab named by getType, so the other tab keeps
   * its old results until refreshed. Requests read et_search directly rather than the stored
   * string field.
   */
  private void search() {
    page = 1;
    pagetwo = 1;
    string = et_search.getText().toString();
    if (getType.equals("my")) {
      new GetWorkListAsyn(CaiSiZuoyeActivity.this).postHttp(mQueue, "my",
          getIntent().getStringExtra("class_id"), "", "1", "10", et_search.getText().toString());
    } else {
      new GetWorkListAsyn(CaiSiZuoyeActivity.this).postHttp(mQueue, "new",
          getIntent().getStringExtra("class_id"), teacher_id, "1", "10",
          et_search.getText().toString());
    }
  }
}
