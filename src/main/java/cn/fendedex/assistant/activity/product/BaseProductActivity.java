package cn.fendedex.assistant.activity.product;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.fendedex.assistant.activity.BaseActivity;

/**
 * Base for product screens: onCreate runs the layout and the four hooks in a fixed order.
 */
public abstract class BaseProductActivity extends BaseActivity {

    /**
     * On create.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because subclasses look up their views there.
        setContentView(getLayoutId());
        initViews();
        // Listeners and data loading come after the views exist, so these hooks can rely on them.
        initListeners();
        loadData();
    }

    /**
     * Método para recoger el id del layout de la actividad.
     * 
     * @return el id del layout.
     */
    protected abstract int getLayoutId();

    /**
     * Método para enlazar datos con la vista.
     */
    protected abstract void initViews();

    /**
     * Método para inicializar los listeners.
     */
    protected abstract void initListeners();

    /**
     * Método para cargar datos iniciales de esta actividad.
     */
    protected abstract void loadData();

    /**
     * Tecla atrás: se registra para seguimiento, o en SDK antiguos se trata
     * como onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Apps targeting below ECLAIR leave on key-down. Newer targets only start tracking,
            // and the framework calls onBackPressed on key-up.
            if (getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.ECLAIR) {
                onBackPressed();
            } else {
                event.startTracking();
            }
            // Back is always reported as consumed, so the superclass never handles it.
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Método para cerrar esta actividad.
     */
    public void finishActivity() {
        this.finish();
    }

    /**
     * Método para hacer el finish de esta actividad.
     */
    @Override
    public void onBackPressed() {
        finishActivity();
    }

}
