/*
 * Alert shown after a gift is claimed. It reuses the payment layout and hides its amount row. The
 * password field becomes a read-only display of the code, and the close and pay buttons are
 * rebound to close and copy listeners. The handler supplied at construction gets what 18 when the
 * close button is pressed.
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

public class LibaoCodeAlert extends FvBaseAlert {
    private static final int MSG_CLOSE = 18;
    String code;
    Handler handler;
    public LibaoCodeAlert(Context context,String code,Handler handler) {
        super(context);
        this.code=code;
        this.handler=handler;
    }

    @Override
    public void showContent() {
        setContentLayout(R.layout.fv_alert_libao_get_success);
        ((TextView)findViewById(R.id.title)).setText("领取成功！");
        ((TextView)findViewById(R.id.libao_code)).setText("礼包兑换码");
        findViewById(R.id.fv_need_pay_num).setVisibility(View.GONE);
        EditText et = (EditText) findViewById(R.id.fv_pay_pwd);
        // The copy listener reads the code field rather than this EditText, so it copies the value
        // given to the constructor.
        et.setEnabled(false);
        et.setText(code);

        ImageButton ib = (ImageButton) findViewById(R.id.fv_dialog_cancel);
        ib.setOnClickListener(new LibaoCloseListener(this));

        Button btn = (Button) findViewById(R.id.fv_btn_pay);
        btn.setText("一键复制");
        btn.setOnClickListener(new LibaoCopyListener(this));

    }
}
