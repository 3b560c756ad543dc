/*
 * Carries out the float-view actions that ForegroundWatcher posts, on the handler's thread. Code
 * 10 swaps in views for a new game, 20 hides them and clears AppState.currentState, and 30 shows
 * them again; any other code is ignored.
 */
package cn.fendedex.assistant.service;

import android.os.Handler;
import android.os.Message;

import cn.fendedex.assistant.common.AppState;

class FloatViewHandler extends Handler{
    final FloatViewService service;

    FloatViewHandler(FloatViewService em){
        this.service = em;
    }
    @Override
    public void handleMessage(Message msg) {
        // Only code 10 reads this package name; the other codes act on whatever views the service
        // already holds.
        String packageName = (String) msg.obj;

        switch (msg.what) {

            // 进入游戏状态下，切换到下一个游戏
            case 10: {
                service.removeFloatViews();
                service.addFloatView(packageName);
            }
            break;

            // 状态变化：由游戏状态变到非游戏状态
            case 20: {
                service.hideFloatViews();
                // 当前游戏发生了变化
                AppState.currentState = "";
            }
            break;

            // 状态变化：由非游戏状态到游戏状态
            case 30: {
                service.showFloatViews();
            }
            break;

            default:
                break;
        }
    }

}
