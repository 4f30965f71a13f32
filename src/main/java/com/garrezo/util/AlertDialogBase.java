/*
 * Shows a confirmation dialog built from an inflated layout and sized as fractions of the display.
 * It has a title, a scrollable message, an optional amount row and two buttons. The constructor
 * looks up each view once and registers the dialog itself as click handler for both buttons. The
 * setters then fill or hide those views, and onClick routes each button to a listener the caller
 * supplies. Colours come from ChangeColorUtil, which reads the stored "is_custom" and "color"
 * preferences. Cancel dismisses after its listener runs, but OK only calls its listener, so a
 * confirm listener has to dismiss the dialog itself.
 */
package com.garrezo.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrezo.R;

import java.util.EventListener;

/**
 * 提示对话框基类
 *
 */
@SuppressLint("InflateParams")
public class AlertDialogBase extends Dialog implements android.view.View.OnClickListener {
    private TextView titleTV, gold_no, money_tv;
    private TextView messageTV;
    private Button positiveBtn;
    private Button negativeBtn;
    private View view;
    private View line;
    private ChangeColorUtil changeColorUtil;
    private RelativeLayout rl;
    private OnBtnClickListener okListner;
    private OnBtnClickListener cancleListner;

    /**
     * @param context
     * @param percentMessage 弹出框宽度占屏幕比例， 0.7 表示占 70%
     * @param percentBtn     弹出框高度占屏幕比例，不大于0时不设置高度
     */
    public AlertDialogBase(Context context, double percentMessage, double percentBtn) {
        super(context, R.style.easy_dialog_style1);
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_default_layout, null);
        setContentView(view);
        changeColorUtil = new ChangeColorUtil(context);
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        // Width is a fraction of the display width, e.g. 1080 px × 0.8 = 864 px, with the cast
        // truncating any fraction.
        p.width = (int) (d.getWidth() * percentMessage);
        // Height is overridden only when percentBtn is positive, so passing -1 keeps the height
        // the layout gives.
        if (percentBtn > 0) {
            p.height = (int) (d.getHeight() * percentBtn);
        }
        getWindow().setAttributes(p);

        titleTV = (TextView) view.findViewById(R.id.title);

        rl = (RelativeLayout) view.findViewById(R.id.rl);
        gold_no = (TextView) view.findViewById(R.id.gold_no);
        gold_no.setTextColor(changeColorUtil.color());
        money_tv = (TextView) view.findViewById(R.id.money_tv);
        line = view.findViewById(R.id.line);
        messageTV = (TextView) view.findViewById(R.id.dlg_message);
        // Without a scrolling movement method a long message would be clipped instead of scrolling
        // inside the text view.
        messageTV.setMovementMethod(ScrollingMovementMethod.getInstance());
        positiveBtn = (Button) view.findViewById(R.id.btn_ok);
        positiveBtn.setOnClickListener(this);
        negativeBtn = (Button) view.findViewById(R.id.btn_off);
        negativeBtn.setOnClickListener(this);

        // Only when the stored flag equals "1" do both buttons get a filled background in the
        // stored colour with 5 dp rounded corners; otherwise they keep the layout's styling.
        if ("1".equals(SPFUtile.getSharePreferensFinals("is_custom", context))) {
            ChangeColorUtil.BitmapDra(positiveBtn, changeColorUtil.color(), DensityUtil.dip2px(context, 5));
            ChangeColorUtil.BitmapDra(negativeBtn, changeColorUtil.color(), DensityUtil.dip2px(context, 5));
        }
    }


    /**
     * Kept only for callers through the two accessors below; nothing in this class reads it.
     */
    private boolean isFlag = false;

    public void setisFlag(boolean flag) {
        isFlag = flag;
    }

    public boolean getIsflag() {
        return isFlag;
    }

    /**
     * 设置弹出框信息
     *
     * @param message
     */
    public void setMessage(String message) {
        if (message != null && messageTV != null) {
            messageTV.setText(message);
        }
    }

    /**
     * 设置弹出框信息
     *
     * @param message
     */
    public void setMessages(String message) {
        if (message != null && messageTV != null) {
            // Wraps the amount in a font tag coloured with the theme hex string from getColors(),
            // then parses the whole sentence as HTML; message is placed inside the tag as is.
            messageTV.setText(Html.fromHtml("向平台支付<font color='" + changeColorUtil.getColors() + "'>" + message + "</font>金米购买该课程"));
        }
    }

    /**
     * 设置弹出框标题
     *
     * @param title
     */
    public void setTitle(String title) {
        if (title != null && titleTV != null) {
            titleTV.setText(title);
        }

    }

    /**
     * Hides the title together with its separator line, so no divider is left above the message.
     */
    public void setGond() {
        if (titleTV != null) {
            titleTV.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    /**
     * 设置确认按钮标题
     *
     * @param ok
     */
    public void setOK(String ok) {
        // Setting a label is also what makes the button visible; a null label leaves both its text
        // and its visibility unchanged.
        if (ok != null) {
            if (positiveBtn != null) {
                positiveBtn.setVisibility(View.VISIBLE);
            }
            positiveBtn.setText(ok);
        }

    }

    /**
     * 设置取消按钮标题
     *
     * @param cancle
     */
    public void setCancle(String cancle) {
        if (cancle != null) {
            if (negativeBtn != null) {
                negativeBtn.setVisibility(View.VISIBLE);
            }
            negativeBtn.setText(cancle);
        }
    }

    /**
     * When vis is true the amount row is shown, with money drawn in the theme colour. gold_no is
     * hidden only when str is exactly "0", and str must be non-null here. When vis is false the
     * whole row is hidden and money and str are not read.
     */
    public void setViewVisite(boolean vis, String money, String str) {
        if (rl != null) {
            if (vis) {
                rl.setVisibility(View.VISIBLE);
                money_tv.setText(money);
                money_tv.setTextColor(changeColorUtil.color());
                if (str.equals("0")) {
                    gold_no.setVisibility(View.GONE);
                } else {
                    gold_no.setVisibility(View.VISIBLE);
                }
            } else {
                rl.setVisibility(View.GONE);
            }
        }
    }

    public void setOkListner(OnBtnClickListener OkListner) {
        this.okListner = OkListner;
    }

    public void setCancleListner(OnBtnClickListener cancleListner) {
        this.cancleListner = cancleListner;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Only the cancel branch calls dismiss(), so a dialog stays open
        // after OK unless its listener closes it.
        switch (v.getId()) {
            case R.id.btn_ok:
                if (okListner != null) {
                    okListner.onBtnClicked();
                }
                break;

            case R.id.btn_off:
                if (cancleListner != null) {
                    cancleListner.onBtnClicked();
                }
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Argument-less callback; onClick calls it only for the button it was registered on, and only
     * when it is non-null.
     */
    public interface OnBtnClickListener extends EventListener {
        void onBtnClicked();
    }

}
