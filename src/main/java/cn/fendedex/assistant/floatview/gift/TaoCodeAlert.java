/*
 * Alert shown with the title "淘号成功！" and a warning that the code may already have been redeemed
 * and should be checked in the game soon. It reuses the payment layout and hides the amount row.
 * The field shows the code read-only, and the close and pay buttons are rebound to close and copy
 * listeners.
 */
package cn.fendedex.assistant.floatview.gift;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;

public class TaoCodeAlert extends FvBaseAlert {
    String code;
    Handler handler;
    public TaoCodeAlert(Context context,String code,Handler handler) {
        super(context);
        this.code=code;
        this.handler=handler;
    }

    @Override
    public void showContent() {
        setContentLayout(R.layout.fv_alert_libao_get_success);
        ((TextView)findViewById(R.id.title)).setText("淘号成功！");
        ((TextView)findViewById(R.id.libao_code)).setText("淘出来的礼包可能已被兑换，请您尽早进游戏查验使用");
        findViewById(R.id.fv_need_pay_num).setVisibility(View.GONE);
        EditText et = (EditText) findViewById(R.id.fv_pay_pwd);
        // The copy listener reads the code field rather than this EditText, so it copies the value
        // given to the constructor.
        et.setEnabled(false);
        et.setText(code);

        ImageButton ib = (ImageButton) findViewById(R.id.fv_dialog_cancel);
        ib.setOnClickListener(new TaoCloseListener(this));

        Button btn = (Button) findViewById(R.id.fv_btn_pay);
        btn.setText("一键复制");
        btn.setOnClickListener(new TaoCopyListener(this));

    }
}
