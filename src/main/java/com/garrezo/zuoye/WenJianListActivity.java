/*
 * Lets the user pick a local file and hands its path and name back to the caller. onCreate colors
 * the title bar, shows a progress dialog and starts ScannerAnsyTask. That task walks external
 * storage on a worker thread through getVideoFile and appends each matching file's name and
 * absolute path to the parallel lists name_list and path_list. Back on the UI thread,
 * onPostExecute dismisses the dialog and binds name_list to the list view, so row i maps to
 * path_list entry i. Tapping a row returns both strings with result code 1000 and finishes.
 */
package com.garrezo.zuoye;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.tencent.upload.task.VideoInfo;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件列表
 */
public class WenJianListActivity extends Activity implements View.OnClickListener{

    private TextView title;
    private Button leftBtn;
    private Button rightBtn;
    ListView wenjian_listview;

    private ProgressDialog progressDialog;
    MyApplication application;

    /**
     * Filled in step with path_list, one entry per accepted file, so the two lists share indexes.
     * They are written on the worker thread, and rows exist only after onPostExecute sets the
     * adapter.
     */
    List<String> name_list=new ArrayList<>();
    List<String> path_list=new ArrayList<>();
    ChangeColorUtil changeColorUtil;
    RelativeLayout title_bar_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wenjian_list);

        application = (MyApplication) getApplicationContext();
        application.addActivity(this);

        changeColer();
        initView();
    }
    public void changeColer() {
        changeColorUtil = new ChangeColorUtil(this);
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    private void initView(){
        // Shown before the scan starts and dismissed in onPostExecute. Because it is cancelable,
        // Back can close the dialog while the scan keeps running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(DensityUtil.getView(this, "正在获取数据"));

        title=(TextView)findViewById(R.id.title_text);
        title.setText("文件列表");
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setOnClickListener(this);
        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.GONE);

        wenjian_listview=(ListView)findViewById(R.id.wenjian_listview);

        // Position i indexes both lists. The caller receives the "path" and "name" extras under
        // result code 1000.
        wenjian_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent();
                intent.putExtra("path",path_list.get(i).toString());
                intent.putExtra("name",name_list.get(i).toString());
                setResult(1000,intent);
                finish();
            }
        });

        // Started after the click listener is set. Rows appear only once the task's onPostExecute
        // installs the adapter.
        new ScannerAnsyTask().execute();


    }
    //遍历制定目录
    private List<VideoInfo> getVideoFile(final List<VideoInfo> list, File file) {
        // listFiles is called only for the filter's side effects, and its returned array is
        // discarded. accept records each matching file and recurses into each subdirectory itself,
        // returning false for directories. Each match adds one empty VideoInfo to list, so the
        // size of list equals that of name_list.
        file.listFiles(new FileFilter() {

            @Override
            public boolean accept(File file) {
                String tmp = file.getName();
                // The suffix starts at the last dot, so "a.b.pdf" yields ".pdf". Names are
                // compared case-insensitively, so "X.PDF" matches.
                int posi = tmp.lastIndexOf('.');
                // A file without a dot is skipped. A directory whose name contains a dot fails
                // this test and still reaches the recursion branch below.
                if (posi != -1 && !file.isDirectory()) {
                    String suffix = tmp.substring(posi);
                    // The accepted suffixes are .txt, .mp3, .mp4, .doc, .docx, .xls, .xlsx, .ppt,
                    // .pptx and .pdf, and each branch records the file the same way. A name ending
                    // in ".docx" yields the suffix ".docx", which does not match ".doc".
                    if (suffix.equalsIgnoreCase(".txt")) { // 可以设置多个
                        VideoInfo info = new VideoInfo();
                        name_list.add(file.getName());
                        path_list.add(file.getAbsolutePath());
                        list.add(info);
                        return true;
                    }else if(suffix.equalsIgnoreCase(".mp3")){
                        VideoInfo info = new VideoInfo();
                        name_list.add(file.getName());
                        path_list.add(file.getAbsolutePath());
                        list.add(info);
                        return true;
                    }else if(suffix.equalsIgnoreCase(".mp4")){
                        VideoInfo info = new VideoInfo();
                        name_list.add(file.getName());
                        path_list.add(file.getAbsolutePath());
                        list.add(info);
                        return true;
                    }else if(suffix.equalsIgnoreCase(".doc")){
                        VideoInfo info = new VideoInfo();
                        name_list.add(file.getName());
                        path_list.add(file.getAbsolutePath());
                        list.add(info);
                        return true;
                    }else if(suffix.equalsIgnoreCase(".docx")){
                        VideoInfo info = new VideoInfo();
                        name_list.add(file.getName());
                        path_list.add(file.getAbsolutePath());
                        list.add(info);
                        return true;
                    }else if(suffix.equalsIgnoreCase(".xls")){
                        VideoInfo info = new VideoInfo();
                        name_list.add(file.getName());
                        path_list.add(file.getAbsolutePath());
                        list.add(info);
                        return true;
                    }else if(suffix.equalsIgnoreCase(".xlsx")){
                        VideoInfo info = new VideoInfo();
                        name_list.add(file.getName());
                        path_list.add(file.getAbsolutePath());
                        list.add(info);
                        return true;
                    }else if(suffix.equalsIgnoreCase(".ppt")){
                        VideoInfo info = new VideoInfo();
                        name_list.add(file.getName());
                        path_list.add(file.getAbsolutePath());
                        list.add(info);
                        return true;
                    }else if(suffix.equalsIgnoreCase(".pptx")){
                        VideoInfo info = new VideoInfo();
                        name_list.add(file.getName());
                        path_list.add(file.getAbsolutePath());
                        list.add(info);
                        return true;
                    }else if(suffix.equalsIgnoreCase(".pdf")){
                        VideoInfo info = new VideoInfo();
                        name_list.add(file.getName());
                        path_list.add(file.getAbsolutePath());
                        list.add(info);
                        return true;
                    }
                } else if (file.isDirectory()) {
                    // The recursion goes as deep as the directory tree and adds to the same three
                    // lists.
                    getVideoFile(list, file);
                }

                return false;
            }
        });
        // Returns the very list it was given, now holding one entry per accepted file.
        return list;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back arrow finishes without calling setResult, so the caller gets the default
            // canceled result and no path.
            case R.id.leftBtn:
                finish();
                break;
            default:
                break;
        }
    }


    public class ScannerAnsyTask extends AsyncTask<Void, Integer, List<VideoInfo>> {

        /**
         * getVideoFile hands this same list back, so the reassignment in doInBackground keeps this
         * object.
         */
        private List<VideoInfo> videoInfos = new ArrayList<VideoInfo>();

        @Override
        protected List<VideoInfo> doInBackground(Void... params) {

            // Runs on the worker thread. The whole storage tree is walked before onPostExecute can
            // run.
            videoInfos = getVideoFile(videoInfos,
                    Environment.getExternalStorageDirectory());

            return videoInfos;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }

        @Override
        protected void onPostExecute(List<VideoInfo> result) {
            super.onPostExecute(result);

            DensityUtil.dismissDialog(progressDialog);
            // The adapter shows name_list, and the click handler relies on its order matching
            // path_list.
            ChooseWenJianAdapter wenJianAdapter = new ChooseWenJianAdapter(WenJianListActivity.this, name_list);
            wenjian_listview.setAdapter(wenJianAdapter);
            wenJianAdapter.notifyDataSetChanged();

        }
    }
}
