/*
 * Routes a tap on one of four menu layouts to its screen, then finishes the screen named by the
 * screen string. Diagnose and How-to first ask CarrierChecker. Off the Singtel network they open
 * NonSingtelActivity instead. Each close helper finishes an activity through a static field on
 * that activity's class, and does so only when passed true. Any exception, such as the field being
 * null because that screen was never opened, is caught and printed, so navigation carries on. The
 * new activity is always started before the old one is finished.
 */
package com.briletia.singtel.activity;

import android.content.Context;
import android.content.Intent;

import com.evdeza.singtelassist.R;

public final class NavigationHelper
{
  /**
   * screen should be Broadband, Diagnose, Shortcut or More. Any other value starts the target but
   * closes nothing. A viewId that matches none of the four layouts does nothing.
   */
  public static void navigate(Context context, int viewId, String screen)
  {
    if (viewId == R.id.dianose_layout)
    {
      if (CarrierChecker.isSingtelNetwork(context))
      {
        context.startActivity(new Intent(context, ActivityDiagnoseResult.class));
        // The calling screen is closed unless it is the target. From Diagnose, tapping Diagnose
        // passes false, so the old instance stays and a new one is started on top.
        if (screen.equals("Broadband"))
          closeBroadband(true);
        else if (screen.equals("Diagnose"))
          closeDiagnose(false);
        else if (screen.equals("Shortcut"))
        {
          if (CarrierChecker.isSingtelNetwork(context))
            closeShortcut(true);
        }
        else if (screen.equals("More"))
          closeMoreAndAbout(true);
      }
      else
      {
        closeMoreAndAbout(false);
        context.startActivity(new Intent(context, NonSingtelActivity.class));
      }
    }
    else if (viewId == R.id.howto_layout)
    {
      if (CarrierChecker.isSingtelNetwork(context))
      {
        context.startActivity(new Intent(context, ActivityShortcut.class));
        if (screen.equals("Broadband"))
          closeBroadband(true);
        else if (screen.equals("Diagnose"))
          closeDiagnose(true);
        else if (screen.equals("Shortcut"))
          closeShortcut(false);
        else if ((screen.equals("More")) && (CarrierChecker.isSingtelNetwork(context)))
          closeMoreAndAbout(true);
      }
      else
      {
        closeBroadband(false);
        context.startActivity(new Intent(context, NonSingtelActivity.class));
      }
    }
    else if (viewId == R.id.about_layout)
    {
      context.startActivity(new Intent(context, ActivityMore.class));
      if (screen.equals("Broadband"))
        closeBroadband(true);
      else if (screen.equals("Diagnose"))
        closeDiagnose(true);
      else if (screen.equals("Shortcut"))
        closeShortcut(true);
      else if (screen.equals("More"))
        closeMoreAndAbout(false);
    }
    else if (viewId == R.id.broadband_layout)
    {
      context.startActivity(new Intent(context, ActivityBroadband.class));
      if (screen.equals("Broadband"))
        closeBroadband(false);
      else if (screen.equals("Diagnose"))
        closeDiagnose(true);
      else if (screen.equals("Shortcut"))
        closeShortcut(true);
      else if (screen.equals("More"))
        closeMoreAndAbout(true);
    }
  }

  /**
   * When close is false this does nothing.
   */
  private static void closeBroadband(boolean close)
  {
    if (close)
    {
      try
      {
        ActivityBroadband.currentActivity.finish();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  private static void closeDiagnose(boolean close)
  {
    if (close)
    {
      try
      {
        ActivityDiagnoseResult.instance.finish();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Each finish has its own try, so a missing More screen does not stop About from closing.
   */
  private static void closeMoreAndAbout(boolean close)
  {
    if (close)
    {
      try
      {
        ActivityMore.instance.finish();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      try
      {
        ActivityAbout.instance.finish();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  private static void closeShortcut(boolean close)
  {
    if (close)
    {
      try
      {
        ActivityShortcut.instance.finish();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
