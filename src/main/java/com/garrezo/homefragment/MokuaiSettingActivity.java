/*
 * Lets the user split the modules passed in the launching intent into a shown group and a hidden
 * group, then submit the combined order. onCreate reads the "moduleList" extra, and getValues
 * copies each entry into no_yinchang (display "1") or yinchang (any other display). Two
 * DragListAdapters show these lists, and tapping an item moves a copy to the other list with its
 * display flag flipped, marking the screen as changed through isFlag. "完成", or the save prompt on
 * back, builds tijiaoList and posts it with the intent's class_id. When success() runs, it hands
 * that list back with result code 2, and a default-order reply rebuilds both lists through
 * successresetDefaultOrder.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.asyn.ResetDefaultOrderasyn;
import com.garrezo.asyn.UpdateModuleOrderasyn;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.model.CustomIndexModel.ModuleList;
import com.garrezo.util.AlertDialogBase;
import com.garrezo.util.AlertDialogBase.OnBtnClickListener;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.DragListAdapter;
import com.garrezo.viewutil.DragListAdapter.ClickImage;
import com.garrezo.viewutil.DragListView;
import com.garrezo.viewutil.DragListView.MyDragListener;
import com.garrezo.viewutil.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class MokuaiSettingActivity extends Activity implements View.OnClickListener {
    TextView                                    top_tv;
    TextView                                    bottom_tv;
    private Button                              left;
    private Button                              right;
    TextView                                    huifu;
    /**
     * Hosts no_adapter, so it shows the hidden list yinchang.
     */
    NoScrollListView                            no_listview;
    /**
     * Hosts adapter, so it shows the displayed list no_yinchang.
     */
    DragListView                                listview;
    /**
     * Flat copy of both lists in submit order, rebuilt by each submitValues call and returned to
     * the caller by success().
     */
    List<ModuleList>                            tijiaoList = new ArrayList<CustomIndexModel.ModuleList>();
    MyApplication                               application;
    /**
     * Source list from the intent or from a reset; getValues derives both display lists from it.
     */
    List<ModuleList>                            moduleListModels = new ArrayList<CustomIndexModel.ModuleList>();
    float                                       lastX;
    float                                       lastY;
    /**
     * Entries whose display is "1". The adapter holds this same list object, so it must be changed
     * in place rather than reassigned.
     */
    List<ModuleList>                            no_yinchang = new ArrayList<CustomIndexModel.ModuleList>();
    /**
     * Entries whose display is not "1", held by no_adapter; the same in-place rule applies.
     */
    List<ModuleList>                            yinchang = new ArrayList<CustomIndexModel.ModuleList>();
    DragListAdapter                             adapter;
    DragListAdapter                             no_adapter;
    private RelativeLayout                      title_bar_layout;
    ChangeColorUtil                             changeColorUtil;
    /**
     * Set once any item is moved between lists; it decides whether back asks to save or just
     * finishes.
     */
    boolean                                     isFlag = false;
    TextView                                    title;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_mokuai_setting);
        application = (MyApplication) getApplicationContext();
        application.addActivity(this);
        // getValues iterates this list, so the launching intent must carry a "moduleList" extra.
        moduleListModels = (List<ModuleList>) getIntent().getSerializableExtra("moduleList");
        changeColorUtil = new ChangeColorUtil(MokuaiSettingActivity.this);
        initView();
        changeColor();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With unsaved moves the user is asked first; otherwise the screen closes without setting
        // a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFlag) {
                showDialog();
            } else {
                finish();
            }
        }

        return false;
    }

    @SuppressLint("NewApi")
    public void initView() {
        top_tv = (TextView) findViewById(R.id.top_tv);
        bottom_tv = (TextView) findViewById(R.id.bottom_tv);
        huifu = (TextView) findViewById(R.id.huifu);
        huifu.setOnClickListener(this);
        huifu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        no_listview = (NoScrollListView) findViewById(R.id.no_listview);
        no_listview.setFocusable(false);
        no_listview.setDividerHeight(0);
        
        listview = (DragListView) findViewById(R.id.listview);
        listview.setFocusable(false);
        listview.setDividerHeight(0);
        left = (Button) findViewById(R.id.leftBtn);
        left.setVisibility(View.GONE);
        right = (Button) findViewById(R.id.rightBtn);
        right.setVisibility(View.VISIBLE);
        right.setBackgroundDrawable(null);
        right.setText("完成");
        right.setTextSize(14);
        right.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title_text);
        title.setText("栏目个性设置");

        // getValues must fill both lists before the adapters below wrap them. values needs top_tv
        // and bottom_tv, which are found above.
        getValues();
        values();
        adapter = new DragListAdapter(MokuaiSettingActivity.this, no_yinchang, new ClickImage() {

            @Override
            public void changeTextBack(int position) {
                // Skips positions past the source list's size.
                if (position > moduleListModels.size()) {
                    return;
                }
                // A new entry is built with display "0", and it is appended to the end of the
                // hidden list, so its earlier place is lost.
                ModuleList l = new ModuleList();
                l.setDisplay("0");
                l.setModule_id(no_yinchang.get(position).getModule_id());
                l.setModule_name(no_yinchang.get(position).getModule_name());
                no_yinchang.remove(position);
                yinchang.add(l);
                // Both adapters are notified because both lists changed. values then hides a
                // header whose list became empty.
                adapter.notifyDataSetChanged();
                no_adapter.notifyDataSetChanged();
                values();
                isFlag = true;
            }
        }, "1");
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listview.setMyDragListener(new MyDragListener() {

            @Override
            public void onDragFinish(int fromposition, int toposition) {

            }
        });
        no_adapter = new DragListAdapter(MokuaiSettingActivity.this, yinchang, new ClickImage() {

            @Override
            public void changeTextBack(int position) {
                if (position > yinchang.size()) {
                    return;
                }
                // Mirror of the move above: the entry gets display "1" and is appended to the end
                // of the shown list.
                ModuleList l = new ModuleList();
                l.setDisplay("1");
                l.setModule_id(yinchang.get(position).getModule_id());
                l.setModule_name(yinchang.get(position).getModule_name());
                yinchang.remove(position);
                no_yinchang.add(l);
                adapter.notifyDataSetChanged();
                no_adapter.notifyDataSetChanged();
                values();
                isFlag = true;
            }
        }, "2");
        no_listview.setAdapter(no_adapter);
        no_adapter.notifyDataSetChanged();
    }

    /**
     * Appends without clearing, so callers must empty both lists first. For example, displays
     * "1","0","1" put the first and third entries in no_yinchang and the second in yinchang. A
     * null display also lands in yinchang.
     */
    public void getValues() {
        for (int i = 0; i < moduleListModels.size(); i++) {
            if ("1".equals(moduleListModels.get(i).getDisplay())) {
                ModuleList l = new ModuleList();
                l.setDisplay(moduleListModels.get(i).getDisplay());
                l.setModule_id(moduleListModels.get(i).getModule_id());
                l.setModule_name(moduleListModels.get(i).getModule_name());
                no_yinchang.add(l);
            } else {
                ModuleList l = new ModuleList();
                l.setDisplay(moduleListModels.get(i).getDisplay());
                l.setModule_id(moduleListModels.get(i).getModule_id());
                l.setModule_name(moduleListModels.get(i).getModule_name());
                yinchang.add(l);

            }
        }

    }

    /**
     * Each header is shown only while its list has at least one entry. For example, hiding every
     * module removes top_tv.
     */
    public void values() {
        if (yinchang.size() <= 0) {
            bottom_tv.setVisibility(View.GONE);
        } else {
            bottom_tv.setVisibility(View.VISIBLE);
        }

        if (no_yinchang.size() <= 0) {
            top_tv.setVisibility(View.GONE);
        } else {
            top_tv.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("ResourceAsColor")
    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Requests the default order for this class_id. The reply arrives in
            // successresetDefaultOrder.
            case R.id.huifu:// 恢复默认
                new ResetDefaultOrderasyn(MokuaiSettingActivity.this).postHttp(application.getRequestQueue(),
                        getIntent().getStringExtra("class_id"));
                break;
            case R.id.rightBtn:// 完成提交
                submitValues();
                break;
        }
    }

    /**
     * Returns the last submitted list as a Serializable extra under "moduleList" with result code
     * 2.
     */
    public void success() {
        Intent i = new Intent();
        i.putExtra("moduleList", (Serializable) tijiaoList);
        setResult(2, i);
        finish();
    }

    public void successresetDefaultOrder(List<ModuleList> moduleListModels) {
        // Both display lists are cleared in place so the adapters, which hold these objects, see
        // the rebuilt contents after notify.
        this.moduleListModels.clear();
        no_yinchang.clear();
        yinchang.clear();
        // The field now refers to the reply list, and getValues reads from it.
        this.moduleListModels = moduleListModels;
        getValues();
        values();
        adapter.notifyDataSetChanged();
        no_adapter.notifyDataSetChanged();
    }

    public void showDialog() {
        final AlertDialogBase alertDialogBase = new AlertDialogBase(MokuaiSettingActivity.this, 0.8, -1);
        alertDialogBase.setTitle("提示");
        alertDialogBase.setMessage("栏目调整后未保存,是否保存?");
        alertDialogBase.setCanceledOnTouchOutside(false);
        alertDialogBase.show();
        alertDialogBase.setCancle("取消");
        // Cancel discards all moves and closes without a result.
        alertDialogBase.setCancleListner(new OnBtnClickListener() {

            @Override
            public void onBtnClicked() {
                alertDialogBase.dismiss();
                finish();
            }
        });
        alertDialogBase.setOK("完成");
        // OK only starts the submit. The dialog closes, and the activity stays open until
        // success() finishes it.
        alertDialogBase.setOkListner(new OnBtnClickListener() {

            @Override
            public void onBtnClicked() {
                submitValues();
                alertDialogBase.dismiss();
            }
        });
    }

    public void submitValues() {
        // Cleared first so that repeated submits do not append duplicates.
        tijiaoList.clear();
        // Shown entries come first, then hidden ones, each keeping its display flag. For example,
        // shown [A,B] and hidden [C] give [A("1"),B("1"),C("0")].
        for (int i = 0; i < no_yinchang.size(); i++) {
            ModuleList l = new ModuleList();
            l.setDisplay(no_yinchang.get(i).getDisplay());
            l.setModule_id(no_yinchang.get(i).getModule_id());
            l.setModule_name(no_yinchang.get(i).getModule_name());
            tijiaoList.add(l);
        }
        for (int j = 0; j < yinchang.size(); j++) {
            ModuleList l = new ModuleList();
            l.setDisplay(yinchang.get(j).getDisplay());
            l.setModule_id(yinchang.get(j).getModule_id());
            l.setModule_name(yinchang.get(j).getModule_name());
            tijiaoList.add(l);
        }
        // Nothing is posted when both lists are empty.
        if (tijiaoList.size() > 0) {
            new UpdateModuleOrderasyn(MokuaiSettingActivity.this).postHttp(application.getRequestQueue(),
                    getIntent().getStringExtra("class_id"), tijiaoList);
        }

    }
}
