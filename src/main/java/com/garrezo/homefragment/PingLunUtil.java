/*
 * Builds a reusable comment-list block from a list of getDiscussDetailModel and handles what the
 * user does on each row. The constructor inflates the layout, and initVie binds a CommentAdapter
 * that reports row actions through the handler field and a reply callback. Message 10 opens either
 * a report/reply/copy popup for other people's comments or a delete dialog for the user's own
 * comment. Message 11 stores the row position and its TextView in ps and tv and sends a like
 * request. The host later passes the response to dianzhan, which changes that row through the same
 * ps and tv. The context must be an Activity, because replies are started with
 * startActivityForResult through a cast.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.garrezo.R;
import com.garrezo.asyn.ClickGoodasyn;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DeleDialogUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;
import com.garrezo.viewutil.MyPopupWindow;
import com.garrezo.viewutil.NoScrollListView;
import com.garrezo.zuoye.CaisiReportActivity;
import com.garrezo.zuoye.getDiscussDetailModel;

import java.util.List;

/**
 * Inflating with a null parent in the constructor and in jubao is what the InflateParams
 * suppression covers.
 */
@SuppressLint("InflateParams")
public class PingLunUtil {
    Context context;
    /**
     * This list is shared with the adapter and changed in place by dianzhan; the positions carried
     * in handler messages index into it.
     */
    List<getDiscussDetailModel> list;
    View view;
    ChangeColorUtil changeColorUtil;
    private TextView tv;
    RequestQueue mQueue;
    TextView title, quanbu;
    NoScrollListView pinglun_list;
    private CommentAdapter adapter;
    /**
     * type "1" shows the link to the full comment list when there are comments;
     * QuanBuPingLunActivity passes "2", so the link stays hidden on that screen.
     */
    String course_id, class_id, type;
    protected MyPopupWindow m_picDownPop;

    public PingLunUtil(Context context, List<getDiscussDetailModel> list, RequestQueue mQueue, String course_id, String class_id, String type) {
        this.context = context;
        this.list = list;
        this.mQueue = mQueue;
        this.course_id = course_id;
        this.class_id = class_id;
        this.type = type;
        this.view = LayoutInflater.from(context).inflate(R.layout.acrivity_pinglun, null);
        changeColorUtil = new ChangeColorUtil(context);
        initVie(view);
    }

    public View getView() {
        return view;
    }

    public void initVie(View view) {
        quanbu = (TextView) view.findViewById(R.id.quanbu);
        quanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuanBuPingLunActivity.class);
                intent.putExtra("course_id", course_id);
                intent.putExtra("class_id", class_id);
                context.startActivity(intent);
            }
        });
        title = (TextView) view.findViewById(R.id.title);
        pinglun_list = (NoScrollListView) view.findViewById(R.id.pinglun_list);
        // The title view is shown only for an empty list. With one or more comments it is hidden,
        // and the link to the full list is shown only when type is "1".
        if (list.size() <= 0) {
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
            if ("1".equals(type)) {
                quanbu.setVisibility(View.VISIBLE);
            }
        }
        // The reply callback starts PingLunCommentActivity on the host Activity with request code
        // 1 and the row's comment_id, so the host's onActivityResult sees the reply.
        adapter = new CommentAdapter(context, list, R.layout.comment_item, handler, handlers, new CommentAdapter.updataList() {
            @Override
            public void updataAdapter(int position, LinearLayout lin) {
                Intent intent = new Intent(context, PingLunCommentActivity.class);
                intent.putExtra("course_id", course_id);
                intent.putExtra("class_id", class_id);
                intent.putExtra("comment_id", list.get(position).getComment_id());
                ((Activity) context).startActivityForResult(intent, 1);
            }
        }, "1");
        pinglun_list.setAdapter(adapter);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                // The stored memid is compared as text with "" + getMemid(). A different id opens
                // the report popup. The same id opens the delete dialog for that comment, with its
                // position and -1.
                if (!SPFUtile.getSharePreferensFinals("memid", context).equals("" + list.get((Integer) msg.obj).getMemid())) {
                    jubao((Integer) msg.obj);
                } else {
                    DeleDialogUtil.showDelDialog(context, mQueue, list.get((Integer) msg.obj).getComment_id(), (Integer) msg.obj, -1);
                }
            } else if (msg.what == 11) {
                // ps and tv are kept so that dianzhan, which runs when the like response arrives,
                // updates the same row and icon.
                ps = msg.arg1;
                tv = (TextView) msg.obj;
                // arg2 1 sends "0" as the second argument and any other value sends "1". For
                // example, arg2 0 at row 2 posts "1", "1" with row 2's comment_id.
                if (msg.arg2 == 1) {
                    new ClickGoodasyn(context).postHttp(mQueue, "1", "0", "", list.get(msg.arg1).getComment_id(), "");
                } else {
                    new ClickGoodasyn(context).postHttp(mQueue, "1", "1", "", list.get(msg.arg1).getComment_id(), "");

                }
            }
        }
    };
    private int ps;

    /**
     * Shows a bottom popup for the comment at pos with report, reply, copy and cancel buttons; the
     * xianhua button is hidden.
     */
    private void jubao(final int pos) {
        m_picDownPop = new MyPopupWindow(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popwnd_cancle_layout, null);
        Button btnCaptureImage = (Button) view.findViewById(R.id.popwnd_buttonCaptureImage);
        Button btnChooseFromLocal = (Button) view.findViewById(R.id.popwnd_buttonChooseFromLocal);
        Button xh = (Button) view.findViewById(R.id.xianhua);
        Button huifu = (Button) view.findViewById(R.id.huifu);
        Button fuzhi = (Button) view.findViewById(R.id.fuzhi);
        btnCaptureImage.setText("举报");
        btnCaptureImage.setTextColor(changeColorUtil.color());
        btnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_picDownPop.dismiss();
                Intent intent = new Intent(context, CaisiReportActivity.class);
                intent.putExtra("nick", list.get(pos).getMemno());
                intent.putExtra("memings", list.get(pos).getMemimg());
                intent.putExtra("content", list.get(pos).getComment());
                intent.putExtra("comment_id", list.get(pos).getComment_id());
                // The report screen gets the author's memno, image and text, with report_type "3"
                // and isanonymous "0".
                intent.putExtra("report_type", "3");
                intent.putExtra("isanonymous", "0");
                context.startActivity(intent);
            }
        });
        xh.setVisibility(View.GONE);
        btnChooseFromLocal.setText("取消");
        btnChooseFromLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_picDownPop.dismiss();
            }
        });
        huifu.setText("回复");
        huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reply from the popup uses request code 1, like the adapter's reply callback,
                // and also passes type "2".
                Intent intent = new Intent(context, PingLunCommentActivity.class);
                intent.putExtra("course_id", course_id);
                intent.putExtra("type", "2");
                intent.putExtra("class_id", class_id);
                intent.putExtra("comment_id", list.get(pos).getComment_id());
                ((Activity) context).startActivityForResult(intent, 1);
                m_picDownPop.dismiss();
            }
        });
        fuzhi.setText("复制");
        fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the comment text at pos, then shows a toast and closes the popup.
                cm.setText(list.get(pos).getComment());
                Toast.makeText(context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
                m_picDownPop.dismiss();
            }
        });

        m_picDownPop.setParentView(pinglun_list);
        m_picDownPop.setDimBackGroud(true);
        m_picDownPop.setContentView(view);
        // The popup is the full screen width and 260 dp tall, converted to pixels for this device.
        m_picDownPop.setWindowSize(DensityUtil.getScreenWidth(context), DensityUtil.dip2px(context, 260));
        m_picDownPop.setAnimationStyle(R.style.AnimationBottomUp);
        m_picDownPop.showAsLocation(Gravity.BOTTOM, 0, 0);

    }

    @SuppressLint("HandlerLeak")
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };

    /**
     * Only goodType "1" is handled. requStatus "1" marks row ps as liked, switches tv to the
     * highlighted icon and adds one to the count, so 4 becomes 5. Any other status shows the grey
     * icon, clears the flag and subtracts one. notifyDataSetChanged then redraws the rows from the
     * list.
     */
    public void dianzhan(String requStatus, String goodType) {
        if (goodType.equals("1")) {
            if (requStatus.equals("1")) {
                list.get(ps).setIsclickgood(1);
                changeColorUtil.change(tv, "newgood_h.png", R.drawable.newgood_h);
                list.get(ps).setClickgoodcount(list.get(ps).getClickgoodcount() + 1);
                adapter.notifyDataSetChanged();
            } else {
                tv.setBackgroundResource(R.drawable.newgood_hui);
                list.get(ps).setIsclickgood(0);
                list.get(ps).setClickgoodcount(list.get(ps).getClickgoodcount() - 1);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
