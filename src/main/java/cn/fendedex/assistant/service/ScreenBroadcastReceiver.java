/*
 * Forwards screen-on and screen-off broadcasts to a single ScreenListener. Other actions, such as
 * user-present, are recorded but not forwarded.
 */
package cn.fendedex.assistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenBroadcastReceiver extends BroadcastReceiver
{
	private ScreenListener listener;
	/**
	 * Holds the action of the most recent broadcast, of any kind.
	 */
	private String lastAction = null;
	
	public interface ScreenListener
	{
		public void onScreenOn();
		public void onScreenOff();
	}
	
	public ScreenBroadcastReceiver(ScreenListener l)
	{
		listener = l;
	}
	
	public ScreenBroadcastReceiver() 
	{
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		lastAction = intent.getAction();
		
		if (Intent.ACTION_SCREEN_ON.equals(lastAction))
		{
			listener.onScreenOn();
		}
		else if (Intent.ACTION_SCREEN_OFF.equals(lastAction))
		{

			listener.onScreenOff();
		}

	}

}
