/*
 * Polls the foreground app once a second and turns changes into messages for FloatViewService's
 * handler. It shares em.lastPackageName and em.floatViewShown with the service. The first picks
 * between code 10 (a different game) and 30 (the same game again), and the second keeps codes 20
 * and 30 from being resent on every tick. The loop stops only when em.running turns false.
 */
package cn.fendedex.assistant.service;

import android.os.Message;

import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.util.StringUtils;

class ForegroundWatcher implements Runnable{
    final FloatViewService em;

    ForegroundWatcher(FloatViewService em){
        this.em = em;
    }

    @Override
    public void run() {
        while (em.running) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt is only logged, so the loop keeps polling until em.running is
                // false.
                e.printStackTrace();
            }

            String topPackageName = em.getForegroundPackage();//检测当前活动应用的包名

            //特殊界面的包名无法获取到，直接抛弃不做处理
            if( StringUtils.isEmpty(topPackageName))
                continue;

            // 检测是否是游戏
            if (AppState.gameWhiteMap.containsKey(topPackageName)) {

                // 1、检测是否是已浮现的游戏
                if(topPackageName.equals(AppState.currentState)) {
                    em.removeFloatViews();// 移除浮标，显得当前浮标是新的
                }

                // Example: going from game A to the home screen and back to A sends 20 and then
                // 30, while going from A to game B sends 10 and sets lastPackageName to B.
                if (em.lastPackageName.equals(topPackageName)) {// 仍是上次的游戏
                    if(! em.floatViewShown) {//有悬浮窗显示则不发送
                        Message msg = Message.obtain();
                        msg.what = 30;
                        msg.obj = topPackageName;
                        em.handler.sendMessage(msg);
                    }
                } else {
                    em.lastPackageName = topPackageName;
                    // 发送重大变化消息
                    Message msg = Message.obtain();
                    msg.what = 10;
                    msg.obj = topPackageName;
                    em.handler.sendMessage(msg);
                }

                em.floatViewShown = true;// 无论是否消息发送成功了，都提示了浮标
            } else {

                if (em.floatViewShown) { // 浮窗显示了才发
                    em.floatViewShown = false;

                    Message msg = Message.obtain();
                    msg.obj = topPackageName;
                    msg.what = 20;
                    em.handler.sendMessage(msg);
                }
            }
        }
    }
}
