/*
 * Connects the push switch on the person screen to the settings. The checked state is saved with
 * setSwitch. When a push agent exists, it is enabled or disabled to match.
 */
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
            activity.settings.setSwitch(true);
            // With no push agent, only the saved flag changes.
            if(activity.settings.getPushAgent() != null)
                activity.settings.getPushAgent().enable();
        } else
        {
            activity.settings.setSwitch(false);
            if(activity.settings.getPushAgent() != null)
                activity.settings.getPushAgent().disable();
        }
    }
}
