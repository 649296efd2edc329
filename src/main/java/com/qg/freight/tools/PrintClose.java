/*
 * Closes HomeActivity.printer after a set number of seconds using a one-second Timer. initClose
 * cancels any running countdown and starts a new one, CloseTime stops it, and RemindTask counts
 * ticks under the same lock.
 */
package com.qg.freight.tools;

import com.qg.freight.activity.home.HomeActivity;

import java.util.Timer;
import java.util.TimerTask;

public class PrintClose
{
	Timer timer = null;

	boolean DEFAULT_Run;
	int gTime = 0;
	int jLTime = 0;

	public synchronized void initClose(int mytime)
	{
		if (HomeActivity.printer.isOpen)
		{
			CloseTime();
			DEFAULT_Run = true;
			gTime = mytime;
			jLTime = 0;

			if (gTime != 0)
			{
				timer = new Timer();
				// The first tick runs immediately and counts as one, so initClose(30) closes the
				// printer about 29 seconds later; a negative time never matches and keeps ticking
				// until CloseTime.
				timer.schedule(new RemindTask(), 0, 1000);
			}
		}
	}

	public synchronized void CloseTime()
	{
		DEFAULT_Run = false;

		try
		{
			if (timer != null)
			{
				timer.cancel();
				timer = null;
			}
			jLTime = 0;
			gTime = 0;
		} catch (Exception e)
		{
		}
	}

	/** 每秒计数一次，到达设定秒数后关闭打印机 */
	private class RemindTask extends TimerTask
	{

		@Override
		public void run()
		{
			synchronized (PrintClose.this)
			{
				if (!DEFAULT_Run)
				{
					if (timer != null)
					{
						timer.cancel();
					} else
					{
						cancel();
					}
				} else
				{
					jLTime = jLTime + 1;
					if (jLTime == gTime)
					{
						DEFAULT_Run = false;
						jLTime = 0;
						gTime = 0;

						HomeActivity.printer.close();
					}
				}
			}
		}

	}
}
