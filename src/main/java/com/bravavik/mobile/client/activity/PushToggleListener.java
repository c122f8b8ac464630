package com.bravavik.mobile.client.activity;

import android.widget.CompoundButton;

class PushToggleListener
        implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final PersonActivity activity;

    PushToggleListener(PersonActivity personactivity)
    {
        activity = personactivity;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if(flag)
        {
            activity.userSession.setPushEnabled(true);
            if(activity.userSession.getPushSetting() != null)
                activity.userSession.getPushSetting().enable();
        } else
        {
            activity.userSession.setPushEnabled(false);
            if(activity.userSession.getPushSetting() != null)
                activity.userSession.getPushSetting().disable();
        }
    }
}
